package com.melvidor.gps.menuact;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.ItemAlertInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.UIUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Chat screen where the user holds a button to record a voice message (AMR files) and releases it
 * to send. The adapter below lists alert messages.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,OnFtpAudioActivitiyListener,Serializable{

	private MediaRecorder recorder;
	private File audiofile;
	private boolean isSend;
	private String myName,myIMEI; //当前设备名称，IMEI
	private int myType;
	private LinearLayout recordingContainer;//录音容器
	private TextView recordingHint;//录音提示
	private ItemChatInfo currItemChatInfo;//当前ItemChatInfo
	
	/**自定义监听器，实现按下录音，滑动取消录音，松开发送用户留言**/
	public class PressToSpeakListen implements View.OnTouchListener{
		private String chatTimeFormat;

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN://按下
				// Without record permission the touch returns false, so this gesture's later
				// events are not delivered to the listener.
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				// The press time is kept in the static Config.logTime. ACTION_UP reads it back to
				// measure how long the button was held.
				Config.logTime = System.currentTimeMillis();
				// With no network nothing is recorded. The progress dialog is closed so it is not
				// left showing.
				if(!isNetworkConnected(ChatActivity.this)){
					if(mProgressDilog!=null){
						mProgressDilog.dissmissProgressDilog();	//无网络时，关闭进度对话框
					}
					return false;
				}
				// A recorder left over from an earlier press is stopped and released before a new
				// one is made. stop() throws IllegalStateException if it never started; that is
				// only logged, and release() still runs.
				if (recorder != null) {
					try {
						recorder.setOnErrorListener(null);
						recorder.setOnInfoListener(null);
						recorder.setPreviewDisplay(null);
						recorder.stop();
					} catch (IllegalStateException e) {
						IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e29");
					}
					recorder.release();
					recorder = null;
				}
				//录音文件目录
				File file = new File(IOUtils.DataLoc(getBaseContext(),"chat"));
				if(file.exists()){
					//生成ItemChatInfo实体对象
					try{
						currItemChatInfo = new ItemChatInfo();
						currItemChatInfo.msgType = 2;
						currItemChatInfo.date = new Date();
						currItemChatInfo.setDate();
						currItemChatInfo.senderName = myName;
						currItemChatInfo.senderType = myType;
						// The file prefix is name#IMEI#ftp-date. createTempFile adds random digits
						// between the prefix and ".amr", so two presses never reuse a file. A
						// prefix under 3 characters makes it throw, and that is caught and logged
						// here.
						String name = myName+"#"+myIMEI+"#"+currItemChatInfo.getFtpDateFormat();
						audiofile = File.createTempFile(name,".amr", file);//创建临时文件
					}catch(Exception e){
						IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e30");
					}
				}
				//开始录音
				recorder = new MediaRecorder(); //创建MediaRecorder		
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// audiofile still holds the previous press's file if the chat directory is missing
				// or file creation failed.
				recorder.setOutputFile(audiofile.getAbsolutePath());
				try {
					recorder.prepare();
					recorder.start();//开始录音
					//录音超时后自动停止并发送
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if(recordingContainer.getVisibility()==View.VISIBLE){
								stopRecoder();
								recordingContainer.setVisibility(View.INVISIBLE);
								//发送文件
								if(isSend) {
									new SubmitChatItemTask(currItemChatInfo).execute();
								}
							}
						}
					}, 30050);
				} catch (Exception e) {
					IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e31");
				}

				//更新话筒状态
				updateMicStatus();
				// The container is shown after start(). Its visibility is the "recording in
				// progress" flag checked by the timeout and by ACTION_UP.
				recordingContainer.setVisibility(View.VISIBLE);
				recordingHint.setText(UIUtils.getString(R.string.slide_cancel_send));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				return true;
			case MotionEvent.ACTION_MOVE: 
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				// getY() is relative to the pressed view, so a negative value means the finger
				// moved above the button's top edge.
				if (event.getY() < 0) {
					isSend = false;
					recordingHint.setText(UIUtils.getString(R.string.up_cancel_send));
				} else {
					isSend = true;
					recordingHint.setText(UIUtils.getString(R.string.slide_cancel_send));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			case MotionEvent.ACTION_UP: //松开
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				try{
					// A hold shorter than 1000 ms counts as too short. The container is hidden and
					// nothing is sent. Example: pressed at 5000 ms and released at 5600 ms gives s
					// = 600, which is discarded.
					long s = System.currentTimeMillis() - Config.logTime;
					if (s < 1000) {
						recordingContainer.setVisibility(View.INVISIBLE);// 隐藏
						return false;
					}
					mProgressDilog.showProgressDilog(null);
					// stopRecoder runs only if the timeout has not already stopped the recording
					// and hidden the container.
					if(recordingContainer.getVisibility()==View.VISIBLE){
						stopRecoder();
					}
				}catch(Exception e){
					IOUtils.log(getApplicationContext(),"Chat Exception e32");
				}
				try{
					// Hiding the container here is what keeps the pending timeout runnable from
					// acting later.
					recordingContainer.setVisibility(View.INVISIBLE);
					//发送文件
					if(isSend) {
						new SubmitChatItemTask(currItemChatInfo).execute();
					}
				}catch(Exception e){
					IOUtils.log(getApplicationContext(),"Chat Exception e32");
				}
				return true;
			}
			return false;
		}	
	}//PressToSpeakListen end
	/**
	 * Binds alert items. The time, the IMEI in brackets and a localized message are shown.
	 */
	public class MsgAdapter extends CommonAdapter<ItemAlertInfo>{

		public MsgAdapter(Context context, List<ItemAlertInfo> list, int position) {
			super(context, list, position);
		}

		@Override
		public void convert(ViewHolder viewHodler, ItemAlertInfo item) {
			String msg = "";
			viewHodler.setText(R.id.tvTime, DateUtil.transform(item.getUpdatetime()));
			viewHodler.setText(R.id.tvImei, "["+item.getImei()+"]");
			try{
				// A numeric msg from 1 to 80 maps to the matching alert_type string. A non-numeric
				// or out-of-int-range msg throws NumberFormatException and falls to the catch
				// below, which applies the same prefix translation as the default case.
				switch (Integer.valueOf(Integer.parseInt(item.getMsg()))) {
					case 1: msg=UIUtils.getString(R.string.alert_type_1);break;
					case 2: msg=UIUtils.getString(R.string.alert_type_2);break;
					case 3: msg=UIUtils.getString(R.string.alert_type_3);break;
					case 4: msg=UIUtils.getString(R.string.alert_type_4);break;
					case 5: msg=UIUtils.getString(R.string.alert_type_5);break;
					case 6: msg=UIUtils.getString(R.string.alert_type_6);break;
					case 7: msg=UIUtils.getString(R.string.alert_type_7);break;
					case 8: msg=UIUtils.getString(R.string.alert_type_8);break;
					case 9: msg=UIUtils.getString(R.string.alert_type_9);break;
					case 10: msg=UIUtils.getString(R.string.alert_type_10);break;
					case 11: msg=UIUtils.getString(R.string.alert_type_11);break;
					case 12: msg=UIUtils.getString(R.string.alert_type_12);break;
					case 13: msg=UIUtils.getString(R.string.alert_type_13);break;
					case 14: msg=UIUtils.getString(R.string.alert_type_14);break;
					case 15: msg=UIUtils.getString(R.string.alert_type_15);break;
					case 16: msg=UIUtils.getString(R.string.alert_type_16);break;
					case 17: msg=UIUtils.getString(R.string.alert_type_17);break;
					case 18: msg=UIUtils.getString(R.string.alert_type_18);break;
					case 19: msg=UIUtils.getString(R.string.alert_type_19);break;
					case 20: msg=UIUtils.getString(R.string.alert_type_20);break;
					case 21: msg=UIUtils.getString(R.string.alert_type_21);break;
					case 22: msg=UIUtils.getString(R.string.alert_type_22);break;
					case 23: msg=UIUtils.getString(R.string.alert_type_23);break;
					case 24: msg=UIUtils.getString(R.string.alert_type_24);break;
					case 25: msg=UIUtils.getString(R.string.alert_type_25);break;
					case 26: msg=UIUtils.getString(R.string.alert_type_26);break;
					case 27: msg=UIUtils.getString(R.string.alert_type_27);break;
					case 28: msg=UIUtils.getString(R.string.alert_type_28);break;
					case 29: msg=UIUtils.getString(R.string.alert_type_29);break;
					case 30: msg=UIUtils.getString(R.string.alert_type_30);break;
					case 31: msg=UIUtils.getString(R.string.alert_type_31);break;
					case 32: msg=UIUtils.getString(R.string.alert_type_32);break;
					case 33: msg=UIUtils.getString(R.string.alert_type_33);break;
					case 34: msg=UIUtils.getString(R.string.alert_type_34);break;
					case 35: msg=UIUtils.getString(R.string.alert_type_35);break;
					case 36: msg=UIUtils.getString(R.string.alert_type_36);break;
					case 37: msg=UIUtils.getString(R.string.alert_type_37);break;
					case 38: msg=UIUtils.getString(R.string.alert_type_38);break;
					case 39: msg=UIUtils.getString(R.string.alert_type_39);break;
					case 40: msg=UIUtils.getString(R.string.alert_type_40);break;
					case 41: msg=UIUtils.getString(R.string.alert_type_41);break;
					case 42: msg=UIUtils.getString(R.string.alert_type_42);break;
					case 43: msg=UIUtils.getString(R.string.alert_type_43);break;
					case 44: msg=UIUtils.getString(R.string.alert_type_44);break;
					case 45: msg=UIUtils.getString(R.string.alert_type_45);break;
					case 46: msg=UIUtils.getString(R.string.alert_type_46);break;
					case 47: msg=UIUtils.getString(R.string.alert_type_47);break;
					case 48: msg=UIUtils.getString(R.string.alert_type_48);break;
					case 49: msg=UIUtils.getString(R.string.alert_type_49);break;
					case 50: msg=UIUtils.getString(R.string.alert_type_50);break;
					case 51: msg=UIUtils.getString(R.string.alert_type_51);break;
					case 52: msg=UIUtils.getString(R.string.alert_type_52);break;
					case 53: msg=UIUtils.getString(R.string.alert_type_53);break;
					case 54: msg=UIUtils.getString(R.string.alert_type_54);break;
					case 55: msg=UIUtils.getString(R.string.alert_type_55);break;
					case 56: msg=UIUtils.getString(R.string.alert_type_56);break;
					case 57: msg=UIUtils.getString(R.string.alert_type_57);break;
					case 58: msg=UIUtils.getString(R.string.alert_type_58);break;
					case 59: msg=UIUtils.getString(R.string.alert_type_59);break;
					case 60: msg=UIUtils.getString(R.string.alert_type_60);break;
					case 61: msg=UIUtils.getString(R.string.alert_type_61);break;
					case 62: msg=UIUtils.getString(R.string.alert_type_62);break;
					case 63: msg=UIUtils.getString(R.string.alert_type_63);break;
					case 64: msg=UIUtils.getString(R.string.alert_type_64);break;
					case 65: msg=UIUtils.getString(R.string.alert_type_65);break;
					case 66: msg=UIUtils.getString(R.string.alert_type_66);break;
					case 67: msg=UIUtils.getString(R.string.alert_type_67);break;
					case 68: msg=UIUtils.getString(R.string.alert_type_68);break;
					case 69: msg=UIUtils.getString(R.string.alert_type_69);break;
					case 70: msg=UIUtils.getString(R.string.alert_type_70);break;
					case 71: msg=UIUtils.getString(R.string.alert_type_71);break;
					case 72: msg=UIUtils.getString(R.string.alert_type_72);break;
					case 73: msg=UIUtils.getString(R.string.alert_type_73);break;
					case 74: msg=UIUtils.getString(R.string.alert_type_74);break;
					case 75: msg=UIUtils.getString(R.string.alert_type_75);break;
					case 76: msg=UIUtils.getString(R.string.alert_type_76);break;
					case 77: msg=UIUtils.getString(R.string.alert_type_77);break;
					case 78: msg=UIUtils.getString(R.string.alert_type_78);break;
					case 79: msg=UIUtils.getString(R.string.alert_type_79);break;
					case 80: msg=UIUtils.getString(R.string.alert_type_80);break;
					default : 
						// Any other number, or any text msg, is checked for a leading exit word
						// (Simplified Chinese, English or Traditional Chinese) or back word.
						// String.replace swaps every occurrence of that word, not only the leading
						// one. Text without a known prefix is shown as is.
						msg = item.getMsg().toString().startsWith("离开")?item.getMsg().toString().replace("离开",UIUtils.getString(R.string.exit)):
							item.getMsg().toString().startsWith("Leave")?item.getMsg().toString().replace("Leave",UIUtils.getString(R.string.exit)):
								item.getMsg().toString().startsWith("離開")?item.getMsg().toString().replace("離開",UIUtils.getString(R.string.exit)):
									item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
										item.getMsg().toString().startsWith("Back")?item.getMsg().toString().replace("Back",UIUtils.getString(R.string.back)):
											item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
											item.getMsg()
										
										;break;
				}
			}catch(Exception e){
				// Same translation as the default case, used when msg is not a number.
				msg = item.getMsg().toString().startsWith("离开")?item.getMsg().toString().replace("离开",UIUtils.getString(R.string.exit)):
					item.getMsg().toString().startsWith("Leave")?item.getMsg().toString().replace("Leave",UIUtils.getString(R.string.exit)):
						item.getMsg().toString().startsWith("離開")?item.getMsg().toString().replace("離開",UIUtils.getString(R.string.exit)):
							item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
								item.getMsg().toString().startsWith("Back")?item.getMsg().toString().replace("Back",UIUtils.getString(R.string.back)):
									item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
									item.getMsg()
									
									;
				IOUtils.log(getApplicationContext(),"Chat Exception e36");
			}
			viewHodler.setText(R.id.tvMsg, msg);
		}

			
		
	}
}
