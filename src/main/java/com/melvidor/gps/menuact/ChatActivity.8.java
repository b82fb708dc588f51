package com.melvidor.gps.menuact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.AlertInfo;
import com.melvidor.gps.bean.ItemAlertInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.UIUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener,OnFtpAudioActivitiyListener,Serializable
{
    private String myIMEI;
    private Button tvAlert;
    private ImageView ivDel;

    private void init(){
        micImage = (ImageView) this.findViewById(R.id.ivRecordPic);
        recordingHint = (TextView) findViewById(R.id.tvTime);
        recordingContainer = (LinearLayout) findViewById(R.id.recordContainer);
        
    	// The array order is the animation frame order, 01 through 14. Keep new frames in sequence
    	// so any index into this array still lines up.
    	micImages = new Drawable[] { 
        		 getResources().getDrawable(R.drawable.record_animate_01), 	 
        		 getResources().getDrawable(R.drawable.record_animate_02),
        		 getResources().getDrawable(R.drawable.record_animate_03),
        		 getResources().getDrawable(R.drawable.record_animate_04),
        		 getResources().getDrawable(R.drawable.record_animate_05),
        		 getResources().getDrawable(R.drawable.record_animate_06),
        		 getResources().getDrawable(R.drawable.record_animate_07),
        		 getResources().getDrawable(R.drawable.record_animate_08),
        		 getResources().getDrawable(R.drawable.record_animate_09),
        		 getResources().getDrawable(R.drawable.record_animate_10),
        		 getResources().getDrawable(R.drawable.record_animate_11),
        		 getResources().getDrawable(R.drawable.record_animate_12),
        		 getResources().getDrawable(R.drawable.record_animate_13),
        		 getResources().getDrawable(R.drawable.record_animate_14)
                 };
    }

    /**
     * Stops and releases the recorder only when the audio file exists on disk. Nulling the field
     * also ends the updateMicStatus polling loop, which checks for a non-null recorder. Any
     * exception is logged and swallowed, so the caller cannot tell whether the stop worked.
     */
    private void stopRecoder() {
    	try {
	        if(audiofile != null && audiofile.exists()){
	         recorder.stop();
	         recorder.release();
	         recorder = null;
	        }
    	 }catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e32");}
    }
    /**
     * Polls the recorder's level every SPACE ms for as long as the recorder field is non-null, and
     * sends a level value to mHandler as the message code.
     */
    private void updateMicStatus() {
        if (recorder != null) {
         // Integer division, so any amplitude below BASE gives a ratio of 0. Example: an amplitude
         // of 10000 with a BASE of 100 gives a ratio of 100.
         int ratio = recorder.getMaxAmplitude() / BASE;
         int db = 0;// 分贝
         // Only a ratio above 1 is converted, so the result is never negative. A ratio of 100
         // gives 20 * log10(100) = 40 dB.
         if (ratio > 1)
          db = (int) (20 * Math.log10(ratio));
         
         // The timer is re-posted before the level is sent, so the loop keeps going until
         // stopRecoder clears the recorder.
         mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
         // The dB value is halved into the message code. With 40 dB, the code sent is 20.
         mHandler.sendEmptyMessage(db/2);
        }
       }
    
	private ImageView micImage;
	private TextView recordingHint;
	private Drawable[] micImages;
	private LinearLayout recordingContainer;
	private SQLiteHandler sqLiteHandler;
	private List<ItemAlertInfo> itemAlertInfoList;

 	  private MediaRecorder recorder;
 	  private File audiofile;


 	  private int BASE;
 	  private int SPACE;
 	  
     private final Handler mHandler;
     
     private Runnable mUpdateMicStatusTimer;
     
 	int rec_alert;
 	/**
 	 * Rebuilds itemAlertInfoList from the stored alerts for myIMEI and updates the alert button
 	 * count and delete icon. It returns the GMT-0 update time of the first record. When there are
 	 * no records, it returns the literal string "null" and the views are left unchanged.
 	 */
 	private String refreshAlertView(final int REC) {
         if (itemAlertInfoList!=null) itemAlertInfoList.clear();
         JSONArray jsonArray=null;
         String alert_time=null;
         try{
        	 jsonArray = sqLiteHandler.sqlite.alertHelper.getLastRecords(myIMEI, null);
         }catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e33");}
         // rec_alert counts the raw records, including duplicates that are dropped below.
         rec_alert = jsonArray.length();
         if (jsonArray.length()==0){
			return "null";
         }
         
         	
         	if (jsonArray != null && jsonArray.length() > 0)
             {
         		try {
         			// Set when any record is skipped as a duplicate. Only then is the stored table
         			// rewritten.
         			Boolean remove=false;
         			// jsoncc: previous record; jsonsql: all kept records, used to drop duplicates
         			String jsoncc = ""; String jsonsql = "";
 					for (int i = 0; i < jsonArray.length(); i++){
 						JSONObject jsonObj = jsonArray.getJSONObject(i);
 						AlertInfo alertInfo=new AlertInfo(jsonObj);
 					
 					// A record is skipped if its JSON text equals the previous kept record, or
 					// already occurs in the accumulated text of kept records. Only the first
 					// occurrence keeps its place in the list.
 					if (jsoncc.equals(jsonObj.toString()))
						 {remove=true;}
 					else if (jsonsql.indexOf(jsonObj.toString())<0) {
 					ItemAlertInfo itemInfo = new ItemAlertInfo(alertInfo.imei, alertInfo.msg, alertInfo.updatetime,alertInfo.updatetime_GMT_0);
 					itemAlertInfoList.add(itemInfo);
					jsoncc = jsonObj.toString();
					jsonsql = jsonsql + jsonObj.toString()+",";
 					}else 
 						remove=true;
 					
 					// The time is taken from index 0 whether or not that record was kept. Index 0
 					// is always kept, because both strings start empty.
 					if (i==0) {
 						alert_time=alertInfo.updatetime_GMT_0;
 					}
 					
 					}
 	                // Wraps the kept records in a JSON array and removes the trailing comma. For
 	                // example, "{a},{b}," becomes "[{a},{b},]" and then "[{a},{b}]". At least one
 	                // record is always kept here, so the array is never empty.
 	                jsoncc= "["+jsonsql+"]";
 	                jsoncc=jsoncc.replace(",]", "]");
 	                if (remove ) {
 				try {
 					// The stored alerts for this IMEI are deleted and then replaced by the
 					// de-duplicated array. If the insert fails after the delete, the failure is
 					// only logged.
 					sqLiteHandler.sqlite.alertHelper.delrecords(myIMEI);
 					JSONArray jsonArray_new = new JSONArray(jsoncc);
 					sqLiteHandler.sqlite.alertHelper.insert(jsonArray_new);
 					} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e34");}

 			}
 				} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e35");}
 			} 
         			// The count shown is the de-duplicated size, not rec_alert.
         			tvAlert.setText(UIUtils.getString(R.string.alert_msg) + " ("
 					+ itemAlertInfoList.size() + ")");  
         		if (itemAlertInfoList.size() > 0){
 				ivDel.setVisibility(View.VISIBLE);
 			}else{
 				ivDel.setVisibility(View.INVISIBLE);
 			}
		return alert_time;
 	}
      
      /**
       * Turns an alert code into display text. Numeric codes 1 to 80 map to the matching
       * alert_type string resource.
       */
      private String almsg (String alert_msg) {
 		try {
 			// Text that is not a number makes Integer.valueOf throw. The catch block then applies
 			// the same prefix rewriting as the default branch, so text messages and out-of-range
 			// numbers are handled the same way.
 			switch (Integer.valueOf(alert_msg)) {
 			case 1:
 				alert_msg = UIUtils.getString(R.string.alert_type_1);
 				break;
 			case 2:
 				alert_msg = UIUtils.getString(R.string.alert_type_2);
 				break;
 			case 3:
 				alert_msg = UIUtils.getString(R.string.alert_type_3);
 				break;
 			case 4:
 				alert_msg = UIUtils.getString(R.string.alert_type_4);
 				break;
 			case 5:
 				alert_msg = UIUtils.getString(R.string.alert_type_5);
 				break;
 			case 6:
 				alert_msg = UIUtils.getString(R.string.alert_type_6);
 				break;
 			case 7:
 				alert_msg = UIUtils.getString(R.string.alert_type_7);
 				break;
 			case 8:
 				alert_msg = UIUtils.getString(R.string.alert_type_8);
 				break;
 			case 9:
 				alert_msg = UIUtils.getString(R.string.alert_type_9);
 				break;
 			case 10:
 				alert_msg = UIUtils.getString(R.string.alert_type_10);
 				break;
 			case 11:
 				alert_msg = UIUtils.getString(R.string.alert_type_11);
 				break;
 			case 12:
 				alert_msg = UIUtils.getString(R.string.alert_type_12);
 				break;
 			case 13:
 				alert_msg = UIUtils.getString(R.string.alert_type_13);
 				break;
 			case 14:
 				alert_msg = UIUtils.getString(R.string.alert_type_14);
 				break;
 			case 15:
 				alert_msg = UIUtils.getString(R.string.alert_type_15);
 				break;
 			case 16:
 				alert_msg = UIUtils.getString(R.string.alert_type_16);
 				break;
 			case 17:
 				alert_msg = UIUtils.getString(R.string.alert_type_17);
 				break;
 			case 18:
 				alert_msg = UIUtils.getString(R.string.alert_type_18);
 				break;
 			case 19:
 				alert_msg = UIUtils.getString(R.string.alert_type_19);
 				break;
 			case 20:
 				alert_msg = UIUtils.getString(R.string.alert_type_20);
 				break;
 			case 21:
 				alert_msg = UIUtils.getString(R.string.alert_type_21);
 				break;
 			case 22:
 				alert_msg = UIUtils.getString(R.string.alert_type_22);
 				break;
 			case 23:
 				alert_msg = UIUtils.getString(R.string.alert_type_23);
 				break;
 			case 24:
 				alert_msg = UIUtils.getString(R.string.alert_type_24);
 				break;
 			case 25:
 				alert_msg = UIUtils.getString(R.string.alert_type_25);
 				break;
 			case 26:
 				alert_msg = UIUtils.getString(R.string.alert_type_26);
 				break;
 			case 27:
 				alert_msg = UIUtils.getString(R.string.alert_type_27);
 				break;
 			case 28:
 				alert_msg = UIUtils.getString(R.string.alert_type_28);
 				break;
 			case 29:
 				alert_msg = UIUtils.getString(R.string.alert_type_29);
 				break;
 			case 30:
 				alert_msg = UIUtils.getString(R.string.alert_type_30);
 				break;
 			case 31:
 				alert_msg = UIUtils.getString(R.string.alert_type_31);
 				break;
 			case 32:
 				alert_msg = UIUtils.getString(R.string.alert_type_32);
 				break;
 			case 33:
 				alert_msg = UIUtils.getString(R.string.alert_type_33);
 				break;
 			case 34:
 				alert_msg = UIUtils.getString(R.string.alert_type_34);
 				break;
 			case 35:
 				alert_msg = UIUtils.getString(R.string.alert_type_35);
 				break;
 			case 36:
 				alert_msg = UIUtils.getString(R.string.alert_type_36);
 				break;
 			case 37:
 				alert_msg = UIUtils.getString(R.string.alert_type_37);
 				break;
 			case 38:
 				alert_msg = UIUtils.getString(R.string.alert_type_38);
 				break;
 			case 39:
 				alert_msg = UIUtils.getString(R.string.alert_type_39);
 				break;
 			case 40:
 				alert_msg = UIUtils.getString(R.string.alert_type_40);
 				break;
 			case 41:
 				alert_msg = UIUtils.getString(R.string.alert_type_41);
 				break;
 			case 42:
 				alert_msg = UIUtils.getString(R.string.alert_type_42);
 				break;
 			case 43:
 				alert_msg = UIUtils.getString(R.string.alert_type_43);
 				break;
 			case 44:
 				alert_msg = UIUtils.getString(R.string.alert_type_44);
 				break;
 			case 45:
 				alert_msg = UIUtils.getString(R.string.alert_type_45);
 				break;
 			case 46:
 				alert_msg = UIUtils.getString(R.string.alert_type_46);
 				break;
 			case 47:
 				alert_msg = UIUtils.getString(R.string.alert_type_47);
 				break;
 			case 48:
 				alert_msg = UIUtils.getString(R.string.alert_type_48);
 				break;
 			case 49:
 				alert_msg = UIUtils.getString(R.string.alert_type_49);
 				break;
 			case 50:
 				alert_msg = UIUtils.getString(R.string.alert_type_50);
 				break;
 			case 51:
 				alert_msg = UIUtils.getString(R.string.alert_type_51);
 				break;
 			case 52:
 				alert_msg = UIUtils.getString(R.string.alert_type_52);
 				break;
 			case 53:
 				alert_msg = UIUtils.getString(R.string.alert_type_53);
 				break;
 			case 54:
 				alert_msg = UIUtils.getString(R.string.alert_type_54);
 				break;
 			case 55:
 				alert_msg = UIUtils.getString(R.string.alert_type_55);
 				break;
 			case 56:
 				alert_msg = UIUtils.getString(R.string.alert_type_56);
 				break;
 			case 57:
 				alert_msg = UIUtils.getString(R.string.alert_type_57);
 				break;
 			case 58:
 				alert_msg = UIUtils.getString(R.string.alert_type_58);
 				break;
 			case 59:
 				alert_msg = UIUtils.getString(R.string.alert_type_59);
 				break;
 			case 60:
 				alert_msg = UIUtils.getString(R.string.alert_type_60);
 				break;
 			case 61:
 				alert_msg = UIUtils.getString(R.string.alert_type_61);
 				break;
 			case 62:
 				alert_msg = UIUtils.getString(R.string.alert_type_62);
 				break;
 			case 63:
 				alert_msg = UIUtils.getString(R.string.alert_type_63);
 				break;
 			case 64:
 				alert_msg = UIUtils.getString(R.string.alert_type_64);
 				break;
 			case 65:
 				alert_msg = UIUtils.getString(R.string.alert_type_65);
 				break;
 			case 66:
 				alert_msg = UIUtils.getString(R.string.alert_type_66);
 				break;
 			case 67:
 				alert_msg = UIUtils.getString(R.string.alert_type_67);
 				break;
 			case 68:
 				alert_msg = UIUtils.getString(R.string.alert_type_68);
 				break;
 			case 69:
 				alert_msg = UIUtils.getString(R.string.alert_type_69);
 				break;
 			case 70:
 				alert_msg = UIUtils.getString(R.string.alert_type_70);
 				break;
 			case 71:
 				alert_msg = UIUtils.getString(R.string.alert_type_71);
 				break;
 			case 72:
 				alert_msg = UIUtils.getString(R.string.alert_type_72);
 				break;
 			case 73:
 				alert_msg = UIUtils.getString(R.string.alert_type_73);
 				break;
 			case 74:
 				alert_msg = UIUtils.getString(R.string.alert_type_74);
 				break;
 			case 75:
 				alert_msg = UIUtils.getString(R.string.alert_type_75);
 				break;
 			case 76:
 				alert_msg = UIUtils.getString(R.string.alert_type_76);
 				break;
 			case 77:
 				alert_msg = UIUtils.getString(R.string.alert_type_77);
 				break;
 			case 78:
 				alert_msg = UIUtils.getString(R.string.alert_type_78);
 				break;
 			case 79:
 				alert_msg = UIUtils.getString(R.string.alert_type_79);
 				break;
 			case 80:
 				alert_msg = UIUtils.getString(R.string.alert_type_80);
 				break;
 			default:
 				// Recognises leave and return prefixes in several scripts and replaces them with
 				// the localised exit or back string. String.replace changes every occurrence of
 				// the prefix word in the message, not just the leading one.
 				if (alert_msg.toString().startsWith("离开")) 
 					alert_msg = alert_msg.toString().replace("离开",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("Leave"))
 					alert_msg = alert_msg.toString().replace("Leave",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("離開"))
 					alert_msg = alert_msg.toString().replace("離開",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("返回"))
 					alert_msg = alert_msg.toString().replace("返回",
 							UIUtils.getString(R.string.back));
 				else if (alert_msg.toString().startsWith("Back"))
 					alert_msg = alert_msg.toString().replace("Back",
 							UIUtils.getString(R.string.back));
 				else if (alert_msg.toString().startsWith("返回"))
 					alert_msg = alert_msg.toString().replace("返回",
 							UIUtils.getString(R.string.back));
 			}
 		} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e37");
 			// Same prefix rewriting as the default branch, for messages that are not numeric. The
 			// input is returned unchanged if no prefix matches.
 			if (alert_msg.toString().startsWith("离开")) 
 				alert_msg = alert_msg.toString().replace("离开",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("Leave"))
 				alert_msg = alert_msg.toString().replace("Leave",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("離開"))
 				alert_msg = alert_msg.toString().replace("離開",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("返回"))
 				alert_msg = alert_msg.toString().replace("返回",
 						UIUtils.getString(R.string.back));
 			else if (alert_msg.toString().startsWith("Back"))
 				alert_msg = alert_msg.toString().replace("Back",
 						UIUtils.getString(R.string.back));
 			else if (alert_msg.toString().startsWith("返回"))
 				alert_msg = alert_msg.toString().replace("返回",
 						UIUtils.getString(R.string.back));
 			}
 		
 		return alert_msg;
 	}
      
  	
  	/**
  	 * Returns false when the context is null, when there is no active network, or when looking up
  	 * the network throws. Otherwise it returns whether the active network is available.
  	 */
  	private boolean isNetworkConnected(Context context) {
  		if (context != null) {
  			try{
  			ConnectivityManager connectivityManager = (ConnectivityManager) context
  					.getSystemService(Context.CONNECTIVITY_SERVICE);
  			NetworkInfo networkInfo = connectivityManager
  					.getActiveNetworkInfo();
  			if (networkInfo != null) {
  				return networkInfo.isAvailable();
  			}}catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e38");}
  		}
  		return false;
  	}
}
