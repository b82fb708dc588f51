/*
 * Shows the signed-in account's tracked devices as a list with All, Online, Offline and search
 * views, built from MelviDorApplication.currentDeviceList. DeviceInfos polls the server, or
 * getAgentDeviceInfos does in agent mode. Either one saves the returned JSON array under
 * ZX_LOCATE_INFO, calls MelviDorApplication.initData, then rebuilds the rows with initAllData and
 * initOtherData. The SELECTSTATUS preference records which list is shown (-1 all, 0 offline, 1
 * online, 2 search). Clicks and refreshes use it to pick their list, so it must always match the
 * adapter on screen. Config.LOADING is true while a request is pending and blocks leaving the
 * screen, and a Handler repeats the poll every refreshTime seconds while the activity is resumed.
 */
package com.melvidor.gps.titleact;

import static com.melvidor.gps.MelviDorApplication.currentDevice;
import static com.melvidor.gps.MelviDorApplication.currentIcon;
import static com.melvidor.gps.MelviDorApplication.currentImei;
import static com.melvidor.gps.MelviDorApplication.currentName;
import static com.melvidor.gps.MelviDorApplication.demo;
import static com.melvidor.gps.util.Config.AGENT;
import static com.melvidor.gps.util.Config.ILIST;
import static com.melvidor.gps.util.Config.SELECTSTATUS;
import static com.melvidor.gps.util.Config.VIP;
import static com.melvidor.gps.util.Config.ZX_LOCATE_INFO;
import static com.melvidor.gps.util.Config.ZX_LOGIN_MODE;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.DeviceListBean;
import com.melvidor.gps.menuact.Health_GroupActivity;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceListActivity extends BaseActivity implements OnItemClickListener {
   /**
    * Views injected by ButterKnife.bind in onCreate; none of them may be touched before that call.
    */
   @BindView(R.id.listview)
   ListView listview;
   @BindView(R.id.tvAgent)
   TextView tvAgent;
   @BindView(R.id.tbCancel)
   TextView tbCancel;
   @BindView(R.id.finddevice)
   EditText finddevice;
   @BindView(R.id.tvAll)
   TextView tvAll;
   @BindView(R.id.tvOnline)
   TextView tvOnline;
   @BindView(R.id.tvOffline)
   TextView tvOffline;
   @BindView(R.id.tbFind)
   TextView tbFind;
   @BindView(R.id.tvTemp)
   ImageView tvTemp;
   @BindView(R.id.tvAllDeivces)
   TextView tvAllDeivces;
   @BindView(R.id.tvDevices)
   TextView tvDevices;

   private AlertDialog dialog2;
   private SwipeRefreshLayout mRefreshLayout;
   /**
    * allListBeans holds one row per device in currentDeviceList order, and initOtherData copies
    * references from it into the online and offline lists. findListBeans is refilled by each
    * search keystroke. onItemClick indexes these lists by click position, so each must stay in the
    * same order as the adapter showing it.
    */
   private List<DeviceListBean> allListBeans = new ArrayList<DeviceListBean>();
   private List<DeviceListBean> onlineListBeans = new ArrayList<DeviceListBean>();
   private List<DeviceListBean> offlineListBeans = new ArrayList<DeviceListBean>();
   private List<DeviceListBean> findListBeans = new ArrayList<DeviceListBean>();
   /**
    * Each adapter wraps exactly one of the lists above. The online and offline adapters are only
    * created when their tab is tapped, and each tab tap or search replaces the adapter with a new
    * one.
    */
   private DeviceAdapter allAdapter, onlineAdapter, offlineAdapter, findAdapter;
   /**
    * Spins while a list request is in flight; DeviceInfos starts it and both request callbacks
    * clear it.
    */
   private ImageView ntvRefresh;
   private Animation animation;
   private DeviceInfo device;
   private String username, password, postNameStr;
   /**
    * Cancelled and set to null on manual refresh, screen on/off, pause and destroy; every cancel
    * site checks for null first because after the first cancel the field stays null.
    */
   private Timer timer = new Timer();


    
    	/**
    	 * Back is ignored while Config.LOADING is true, so the activity is not finished while a
    	 * list request callback is still pending.
    	 */
    	@Override
    	public void onBackPressed() {
    		if (!Config.LOADING) 	
            finish();
    	};
    
    /**
     * Binds the views first, then wires refresh, screen and search listeners, and fills the list
     * either from agent data or from the device list already held in MelviDorApplication.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.device_lists);
      ButterKnife.bind(this);
      // Keeps the soft keyboard closed on entry even though the search box is part of the layout.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      TextView ntvBack = (TextView)findViewById(R.id.tViewBack);
      ntvBack.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
        	if (!Config.LOADING)  
            finish();
         }
      });
      // Saved credentials used by every DeviceInfos call from this screen; onResume re-reads them.
      username = preferenceUtil.getString("userName");
      password = preferenceUtil.getString("passWord");
      mRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.mRefreshLayout);
      // Pull-to-refresh only acts outside agent mode. The spinner is turned off right away because
      // DeviceInfos turns it back on when it actually sends the request (request code 6).
      mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {   
          @Override
          public void onRefresh() {
              mRefreshLayout.post(new Runnable() {       
                  @Override
                  public void run() {       
                	  if (!Config.agent) {
						if (!isConnected().equals("NULL")) {
						  	  mRefreshLayout.setRefreshing(false);
							  DeviceInfos(username, password, 6);
						  } else {
							  Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
						  }
                	  }
                  }
              });
          }
      });
      this.ntvRefresh = (ImageView)findViewById(R.id.tvRefresh);
      // Registers for screen on/off broadcasts; any exception is swallowed so the rest of onCreate
      // still runs.
      try {
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
         intentFilter.addAction(Intent.ACTION_SCREEN_ON);
         registerReceiver(receiver, intentFilter);
      } catch (Exception e) {}
      listview.setOnItemClickListener(this);
      // Agent mode: the list is filled later by the response to getAgentDeviceInfos, so the
      // adapter is attached to the still-empty allListBeans now and notified when the rows arrive.
      if(Config.agent){
    	  try {
    		  tvAgent.setVisibility(View.INVISIBLE);
  	    	  // Config.MasterAgent is a semicolon-separated record parsed by getAgentDeviceInfos;
  	    	  // an empty value skips the request.
  	    	  String magent = Config.MasterAgent;
  	    	   if(!magent.equals("")){
  	    		   magent = Config.MasterAgent;
  	    		  if(!isConnected().equals("NULL")){
		  	    	   getAgentDeviceInfos(magent);
		  	    	  }else {
		   				Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
		   		}  
  	    	   }
  	    	   allAdapter = new DeviceAdapter(this, this.allListBeans, R.layout.item_devicelist);
  	           listview.setAdapter(allAdapter);
        } catch (Exception e) {}
      	} else {
      		// Normal mode builds rows from the device list already loaded, so something shows
      		// before the first network response arrives in onResume.
      		try {
            	tvAgent.setVisibility(View.INVISIBLE);
            	initAllData();
            	initOtherData();
              allAdapter = new DeviceAdapter(this, this.allListBeans, R.layout.item_devicelist);
              listview.setAdapter(allAdapter);
            } catch (Exception e) {
            }
      	}
      	
      	// The text watcher drives searching. The key listener consumes Enter key-down so pressing
      	// Enter in the box does nothing.
      	try {
        	finddevice = (EditText)findViewById(R.id.finddevice);
            finddevice.addTextChangedListener(textWatcher);
            finddevice.setOnKeyListener(new OnKeyListener() {
   		      @Override
   		      public boolean onKey(View v, int keyCode, KeyEvent event) {
   		         if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
   		            return true;
   		         else
   		            return false;
   		      }
   		    });
         } catch (Exception e1) {}
      
         // The show-all-on-map button appears only for login mode 0; the temperature/health button
         // is always visible.
         int status = preferenceUtil.getInt(ZX_LOGIN_MODE);
         tvTemp.setVisibility(View.VISIBLE);
         if (status == 0) {
             tvAllDeivces.setVisibility(View.VISIBLE); 
         }
         
   }
   

   private void initEvent() {	
      listview.setOnItemClickListener(this);
   }

   /**
    * Must run after initAllData. It splits allListBeans by flag, and rows flagged "empty" go into
    * neither list. Example: five devices with two online, one offline and two without data give
    * online and offline lists of sizes 2 and 1.
    */
   private void initOtherData() {
      onlineListBeans.clear();
      offlineListBeans.clear();
      for (int i = 0; i < allListBeans.size(); i++) {
         DeviceListBean deviceListBean = allListBeans.get(i);
         if (deviceListBean.getFlag().equals("online")) {
            onlineListBeans.add(deviceListBean);
         }
         if (deviceListBean.getFlag().equals("offline")) {
            offlineListBeans.add(deviceListBean);
         }
      }
   }
   /**
    * Set true by initAllData as soon as any device code contains B or S, and never set back to
    * false; the tvTemp button opens the health screen only when it is true.
    */
   boolean health = false;
   boolean p1 = false;
   boolean p2 = false;
   boolean p3 = false;
   boolean p4 = false;
   boolean p5 = false;
   boolean p6 = false;
   /**
    * Rebuilds allListBeans from currentDeviceList and sets the three tab titles. Each row's device
    * text is "name[imei]  temp" and its status line goes into the bean's imei slot. The real IMEI
    * is kept in the bean id for icon lookups. The left icon reflects connection type and state,
    * and the right icon reflects the marker code.
    */
   private void initAllData() {
      DeviceInfo deviceInfo;
      allListBeans.clear(); 
      // allname counts every device. online and offline count only devices whose GPS record has at
      // least five fields, so rows with a log but a short GPS record appear in the tab lists
      // without being counted in the titles.
      int online = 0;
      int allname = 0;
      int offline = 0;
      // icon ids keep their last value when a device reports an unknown code
      int iconid = 0;
      // imageid also carries over from the previous device when the connection code is not 0 to 3.
      int imageid = 0;
      for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
         deviceInfo = MelviDorApplication.currentDeviceList.get(i);
         String name = deviceInfo.name;
         String imei = deviceInfo.imei;
         String db = deviceInfo.ver;
         String device = deviceInfo.device;
         String bat = deviceInfo.bat;
         String log = deviceInfo.log;
         String temp = deviceInfo.temp;
         String icon = deviceInfo.marker + "";
         allname++;
         String status = deviceInfo.icon + "";
         String gps = deviceInfo.gps;
         // The GPS record is comma-separated. Field 0 is the fix time, field 3 the speed and field
         // 4 the direction value, and fewer than five fields sends the device to the data-error
         // branches below.
         String[] gar = gps.split(",");
         DeviceListBean deviceListBean = new DeviceListBean();
         if(device.indexOf("B")>-1||device.indexOf("S")>-1)  health = true;;
         String lastVersion="";
          try{   	    	
    	    	  String push= preferenceUtil.getString("");
    	    	  if(!push.equals("") && !push.equals(null) && !push.equals("null")){
    	    		  lastVersion= push.substring(push.indexOf("M"+deviceInfo.device));
    	    		  lastVersion=lastVersion.substring(lastVersion.indexOf("v")+1);
    	    		  lastVersion=lastVersion.substring(0,lastVersion.indexOf(",")-1);
    	    	  }
          }catch (Exception e) {
          }
         // Both branches build the same text. onItemClick recovers the name and IMEI by cutting at
         // the first "[" and the first "]", so this layout must stay in step with it.
         if (demo)
            name = name + "[" + imei + "]  " + temp;
         else
            name = name + "[" + imei + "]  " + temp;
         Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
         calendar.add(Calendar.HOUR, -8);
         // Picks the timestamp by log prefix. "IN" uses the GPS fix time in field 0, and
         // "Out"/"OUT" uses the log from index 4, after the word and one separator. A log starting
         // with "20" is used whole, and anything else gives an empty string.
         String online_utc ="";
         if (log.startsWith("IN")) {
         	try {
         		online_utc=gar[0];
			} catch (Exception e) {
				online_utc =log.substring(3);
			}
         }
         else if (log.startsWith("Out") || log.startsWith("OUT")) {
         	online_utc =log.substring(4);
         }
         else if (log.startsWith("20")) {
         	online_utc =log;
         }else{
         	online_utc =""; 
         }
         
         if(!online_utc.equals("")){
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
         ParsePosition parsePosition = new ParsePosition(0);
         Date parse = simpleDateFormat.parse(online_utc, parsePosition);
         long minsBetween = MapUtil.minsBetween(parse, calendar.getTime());
         }
         // The transformed timestamp is compared with now; now is formatted and parsed back so
         // both sides lose milliseconds. MapUtil.getDatePoor turns the gap into display text, and
         // any failure leaves time_s empty, which the online branch reads as the device moving.
         String time_s = "";
         try {
        	
			time_s = DateUtil.transform(online_utc);
			Date d1 = new Date();
		      Date d2 = new Date();
		      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
		      String today = df.format(d1);
		      try {
		          d1 = df.parse(today);
		          d2 = df.parse(time_s);
		      } catch (Exception e1) {
		          e1.printStackTrace();
		      }
		      time_s = MapUtil.getDatePoor(d1, d2);
		} catch (Exception e1) {
			e1.printStackTrace();
			time_s = "";
		}
         String status2="";
         // Three cases. A log with a full GPS record gives a real status. A log with a short or
         // missing GPS record gives an online/offline data-error line. No log at all gives an
         // "empty" data-error row.
         if(log!=null && !log.equals("null")&& gar.length>=5){
        	 if (log.startsWith("IN") && gps != null && !gps.equals("null")) {
        		 online++;
        		 deviceListBean.setFlag("online");
        		 // A non-empty elapsed time means the device is holding position. typ 1 adds the
        		 // connected-to-power prefix, and typ 0 and all other values share the plain text.
        		 if(time_s!="" && !time_s.equals("")){
        			 if(deviceInfo.typ == 0)//Hold
        				 status2 =UIUtils.getString(R.string.hold) + " "+ time_s+" "+temp ;
        			 else if(deviceInfo.typ == 1) //DC
        				 status2 =UIUtils.getString(R.string.connected_to_power) +" "+ UIUtils.getString(R.string.hold) + " "+ time_s+" "+temp ;
        			 else
        				 status2 =UIUtils.getString(R.string.hold) + " "+ time_s+" "+temp ;
        		 }else{
        			 // No elapsed time means the device is shown as in motion. Model codes 605 and
        			 // 615, and codes containing C, A or S, say "driving"; all others say
        			 // "moving", each with the power prefix when typ is 1.
        			 if(deviceInfo.device.equals("605")|| deviceInfo.device.equals("615")||  deviceInfo.device.contains("C")|| deviceInfo.device.contains("A")|| deviceInfo.device.contains("S")){
        				 if(deviceInfo.typ == 1) //DC
        					 status2 =UIUtils.getString(R.string.connected_to_power) +" "+ UIUtils.getString(R.string.driving) ;
        				 else        				 
        					 status2 =UIUtils.getString(R.string.driving);
        			 }else{
        				 if(deviceInfo.typ == 1) //DC
        					 status2 =UIUtils.getString(R.string.connected_to_power) +" "+ UIUtils.getString(R.string.moving);
        				 else
        				 status2 =UIUtils.getString(R.string.moving);
        			 }
        		 }
        		 // The connection code comes from deviceInfo.icon. Codes 0 and 2 share the LBS
        		 // icon, 1 is network and 3 is Wi-Fi, and any other code keeps the previous
        		 // device's imageid.
        		 switch (status) {
                 case "0":
                    imageid = R.drawable.lbs_online;
                    break;
                 case "1":
                    imageid = R.drawable.net_online;
                    break;
                 case "2":
                    imageid = R.drawable.lbs_online;
                    break;
                 case "3":
                    imageid = R.drawable.wifi_online;
                    break;
                 default:
                    break;
                 }
            } else if (log.startsWith("Out") || log.startsWith("OUT")) {
               offline++;
               deviceListBean.setFlag("offline");
               try {
            	   status2 ="";
            	   if(deviceInfo.typ == 2) {
	        	      status2 =UIUtils.getString(R.string.shutdown) +" "+  time_s+" "+temp; 
        		   }else if(deviceInfo.typ == 3) {
        			   status2 =UIUtils.getString(R.string.alert_type_69) +" "+  time_s+" "+temp; 
        		    }else if(deviceInfo.typ == 4) {
        			   status2 =UIUtils.getString(R.string.alert_type_70) +" "+  time_s+" "+temp; 
        		    }else if(deviceInfo.typ == 5) {
        			   status2 =UIUtils.getString(R.string.alert_type_71) +" "+  time_s+" "+temp; 
        		    }else {
        			   status2 =UIUtils.getString(R.string.offline)+" "+ time_s+" "+temp;     
        		   }
			} catch (Exception e) {
				status2 =""; 
			}
              
               
               switch (status) {
               case "0":
                    imageid = R.drawable.lbs_offline;
                    break;
                 case "1":
                    imageid = R.drawable.net_offline;
                    break;
                 case "2":
                    imageid = R.drawable.lbs_offline;
                    break;
                 case "3":
                    imageid = R.drawable.wifi_offline;
                    break;
                 default:
                    break;
                 }
            } else {
            	imageid = R.drawable.nodata;
               deviceListBean.setFlag("empty");
               status2 = UIUtils.getString(R.string.data_error);
               UIUtils.getString(R.string.data_error);
            }
            
            // Reads fix time, speed and direction. A failed read leaves that value empty instead
            // of aborting the row.
            if (gps != null  && !gps.equals("null")) {
            	String gettime ="";
            	String speed="";
            	try {
            		gettime=gar[0];
            		speed =gar[3];
				} catch (Exception e) {
					e.printStackTrace();
				}
            	String direction="";
            	try {
            		direction=getDirection(Integer.parseInt(gar[4]));
				} catch (Exception e) {
					e.printStackTrace();
				}
                
              String osInfo="";
              // The speed line appears only for a non-zero speed of at least 5, a device code
              // containing C, an IN log, and a fix less than four minutes old. Example: speed "12"
              // with a fix two minutes old gives minute 2, so the speed and direction are shown;
              // at minute 4 they are left out.
              if(!"0".equals(speed) && speed != null &&!"null".equals(speed)) {	
            	  if((device.indexOf("C")>=0 && log.startsWith("IN"))) {
            		  if((device.indexOf("C")>-1 || device.indexOf("A")>-1 || device.indexOf("S")>-1) &&  Integer.valueOf(speed)>=5) {
                		  Date d1 = new Date();
        			      Date d2 = new Date();
        			      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        			      String today = df.format(d1);
        			      try {
        			          d1 = df.parse(today);
        			          d2 = df.parse(gettime);
        			      } catch (Exception e1) {
        			          e1.printStackTrace();
        			      }
        			     // Now minus the fix time in whole minutes; a fix time that fails to parse
        			     // leaves d2 as now, giving 0.
        			     long minute = getminPoor(d1, d2);    			      
        			      if(minute<4){//4 minutes older
      			    	  	osInfo=  UIUtils.getString(R.string.speed)+":"+speed+UIUtils.getString(R.string.km)+"  " + direction ;
        			      }else{
        			    	  osInfo="";
        			    	  }    				    
            				}
            	  }
                }
            	// The battery prefix is added only for a non-negative numeric value. Example: bat
            	// "87" gives "87%  <status> <speed line>", while a null, "null" or negative value
            	// gives the status alone.
            	if (bat == null || "null".equals(bat))
            		status2=status2+" "+osInfo;
            	else if (Integer.valueOf(bat) >= 0)
            		status2=bat + "%  " + status2+" "+osInfo;
            	else
            		status2=status2+" "+osInfo;
            }else {
            	imageid = R.drawable.nodata;          	
               deviceListBean.setFlag("empty");
               status2 = UIUtils.getString(R.string.data_error);
            }
            
         }else if(log!=null && !log.equals("null") && (gar.length<5 || gps == null || gps.equals("null"))){
          
           if (log.startsWith("IN") ) {
           deviceListBean.setFlag("online");
            		 
               if (bat == null || "null".equals(bat))
                  status2=UIUtils.getString(R.string.online)+" "+UIUtils.getString(R.string.data_error);
               else if (Integer.valueOf(bat) >= 0)
                  status2 = bat + "% "+UIUtils.getString(R.string.online)+" "+UIUtils.getString(R.string.data_error);
               else
                  status2 = UIUtils.getString(R.string.online)+" "+UIUtils.getString(R.string.data_error);
         } else  if (log.startsWith("OUT") || log.startsWith("Out")) {
               deviceListBean.setFlag("offline");
               if (bat == null || "null".equals(bat))
            	     status2 = UIUtils.getString(R.string.offline)+" "+UIUtils.getString(R.string.data_error);
                  else if (Integer.valueOf(bat) >= 0)
                     status2 = bat + "% "+UIUtils.getString(R.string.offline)+" "+UIUtils.getString(R.string.data_error);
                  else
                     status2 = UIUtils.getString(R.string.offline)+" "+UIUtils.getString(R.string.data_error);
         }else{
             status2 = UIUtils.getString(R.string.data_error);
             deviceListBean.setFlag("empty");
         }
         imageid = R.drawable.nodata;
         }else{
         imageid = R.drawable.nodata;
         deviceListBean.setFlag("empty");
         status2 = UIUtils.getString(R.string.data_error);;
         }
         // Marker codes 0 to 11 select the right-hand icon, and any other code keeps the previous
         // device's value. Code 11 is also where DeviceAdapter looks for a downloaded per-device
         // image.
         switch (icon) {
         case "0":
            iconid = R.drawable.m0;
            break;
         case "1":
            iconid = R.drawable.m1;
            break;
         case "2":
            iconid = R.drawable.m2;
            break;
         case "3":
            iconid = R.drawable.m3;
            break;
         case "4":
            iconid = R.drawable.m4;
            break;
         case "5":
            iconid = R.drawable.m5;
            break;
         case "6":
            iconid = R.drawable.m6;
            break;
         case "7":
            iconid = R.drawable.m7;
            break;
         case "8":
            iconid = R.drawable.m8;
            break;
         case "9":
            iconid = R.drawable.m9;
            break;
         case "10":
            iconid = R.drawable.m10;
            break;
         case "11":
             iconid = R.drawable.m11;
             break;
         default:
            break;
         }
         // setImei receives the status line, not the IMEI, because the adapter shows getImei in
         // the second text line. The IMEI goes into setId for icon file names.
         deviceListBean.setDevice(name);
         deviceListBean.setImei(status2);
     
         deviceListBean.setLeftIcon(imageid);
         deviceListBean.setRightIcon(iconid);
         deviceListBean.setMarker(Integer.valueOf(icon));
         deviceListBean.setId(imei);
         this.allListBeans.add(deviceListBean);
      }
      // Tab titles carry the counts, e.g. four devices with two online and one offline give
      // "All(4)", "Online(2)" and "Offline(1)" built from those string resources.
      tvAll.setText(UIUtils.getString(R.string.all) + "(" + allname + ")");
      this.tvOnline.setText(UIUtils.getString(R.string.online) + "(" + online + ")");
      this.tvOffline.setText(UIUtils.getString(R.string.offline) + "(" + offline + ")");
   }

   /**
    * Integer division truncates toward zero: a gap of 119999 ms gives 1 and a gap of -90000 ms
    * gives -1, so a fix time in the future yields zero or a negative value.
    */
   public static long getminPoor(Date date1, Date date2) {
      long diff=0;
       diff = date1.getTime() - date2.getTime();
       long minute = (diff / (1000 * 60)) ;
      return minute;
  }

   /**
    * Refills findListBeans with devices whose name contains aa ignoring case, or whose IMEI
    * contains aa exactly. Rows are simpler than in initAllData: no temperature, no elapsed time,
    * and the speed line uses a three-minute limit instead of four. A toast appears when nothing
    * matched, leaving the list empty.
    */
   private void initfindData(String aa) {
      DeviceInfo deviceInfo;
      findListBeans.clear();
      Boolean flag = false;
      // icon ids keep their last value when a device reports an unknown code
      int iconid = 0;
      int imageid = 0;
      for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
         deviceInfo = MelviDorApplication.currentDeviceList.get(i);
         String name = deviceInfo.name;
         String imei = deviceInfo.imei;
        
         // Example: "car" matches a device named "MyCar", and "8612" matches any IMEI containing
         // those digits.
         if (name.toUpperCase().indexOf(aa.toUpperCase()) > -1 || imei.indexOf(aa) > -1) {
            flag = true;
            String bat = deviceInfo.bat;
            String log = deviceInfo.log;
            String icon = deviceInfo.marker + "";
            
            String status = deviceInfo.icon + "";           
            String gps = deviceInfo.gps;
            String device=deviceInfo.device;
            String[] gar = gps.split(",");
            DeviceListBean deviceListBean = new DeviceListBean();

            // Same "name[imei]" layout that onItemClick parses, without the temperature suffix.
            if (demo)
               name = name + "[" + imei + "]";
            else
               name = name + "[" + imei + "]";
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
            calendar.add(Calendar.HOUR, -8);
            String online_utc="";
            if (log.startsWith("IN")) {
            	try {
            		online_utc=gar[0];
				} catch (Exception e) {
					online_utc =log.substring(3);
				}
            }
            else if (log.startsWith("Out") || log.startsWith("OUT")) {
            	online_utc =log.substring(4);
            }
            else if (log.startsWith("20")) {
            	online_utc =log;
            }else{
            	online_utc ="";
            }
            if(!online_utc.equals("")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
            ParsePosition parsePosition = new ParsePosition(0);
            Date parse = simpleDateFormat.parse(online_utc, parsePosition);
            long minsBetween = MapUtil.minsBetween(parse, calendar.getTime());
            }
            String status2;            
            // With at least five GPS fields, IN gives an online row with a connection icon, and
            // OUT/Out an offline row whose text depends on typ as in initAllData.
            if(log!=null && !log.equals("null")&& gar.length>=5){
           	 if (log.startsWith("IN") ) {
           		 deviceListBean.setFlag("online");
            		 status2 = UIUtils.getString(R.string.online);
                    switch (status) {
                       case "0":
                          imageid = R.drawable.lbs_online;
                          break;
                       case "1":
                          imageid = R.drawable.net_online;
                          break;
                       case "2":
                          imageid = R.drawable.lbs_online;
                          break;
                       case "3":
                          imageid = R.drawable.wifi_online;
                          break;
                       default:
                          break;
                    }
               } else if (log.startsWith("OUT") || log.startsWith("Out")) {
                  deviceListBean.setFlag("offline");
                  try {
                      String time_s = DateUtil.transform(log.substring(4));
                  } catch (Exception e1) {
					e1.printStackTrace();
                  }

                     switch (status) {
                     case "0":
                        imageid = R.drawable.lbs_offline;
                        break;
                     case "1":
                        imageid = R.drawable.net_offline;
                        break;
                     case "2":
                        imageid = R.drawable.lbs_offline;
                        break;
                     case "3":
                        imageid = R.drawable.wifi_offline;
                        break;
                     default:
                        break;
                     }
                	  
                	   if(deviceInfo.typ == 2) {
   	        	      status2 =UIUtils.getString(R.string.shutdown)  ; 
           		   }else if(deviceInfo.typ == 3) {
           			   status2 =UIUtils.getString(R.string.alert_type_69);
           		    }else if(deviceInfo.typ == 4) {
           			   status2 =UIUtils.getString(R.string.alert_type_70);
           		    }else if(deviceInfo.typ == 5) {
           			   status2 =UIUtils.getString(R.string.alert_type_71) ; 
           		    }else {
           			   status2 =UIUtils.getString(R.string.offline);  
           		   }
              } else {
                  status2=null;
                  deviceListBean.setFlag("empty");
                  UIUtils.getString(R.string.data_error);
                  imageid = R.drawable.nodata;
               }

              // speed ends up holding speedInfo, so the text appended after the status is the
              // speed line or an empty string, never the raw speed.
              String gettime ="";
              String speed=null;
              String speedInfo="";
              if (gps != null) {
                gettime = DateUtil.transform(gar[0]);
               	try {
            		speed =gar[3];
				} catch (Exception e) {
					e.printStackTrace();
				}
               	String direction="";
            	try {
            		direction=getDirection(Integer.parseInt(gar[4]));
				} catch (Exception e) {
					e.printStackTrace();
				}
            	if (log.startsWith("IN") ) {
               // For C, A or S codes moving at 5 or more with a fix under three minutes old, the
               // status is replaced by "driving" and the speed and direction line is added.
               if((device.indexOf("C")>-1 || device.indexOf("A")>-1 || device.indexOf("S")>-1) &&  Integer.valueOf(speed)>=5) {
            	   Date d1 = new Date();
      		      Date d2 = new Date();
      		      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
      		      String today = df.format(d1);
      		      try {
      		          d1 = df.parse(today);
      		          d2 = df.parse(gettime);
      		      } catch (Exception e1) {
      		          e1.printStackTrace();
      		      }
      		     long minute = getminPoor(d1, d2);
      		      
      		      if(minute<3){//3 minutes older
    			    	  	speedInfo= UIUtils.getString(R.string.speed)+":"+speed+UIUtils.getString(R.string.km)+"  " + direction ;
    			    	  	status2 = UIUtils.getString(R.string.driving);
    			     }    			    
               }
            	}
            	speed = speedInfo;
              }
  				// Same battery rule as the main list: the numeric non-negative value is prefixed
  				// with "%".
  				if (bat == null || "null".equals(bat))
  					status2=status2+" "+speed;
  		          else if (Integer.valueOf(bat) >= 0)
  		        	status2=bat + "%  " + status2+" "+speed;
  		          else
  		        	status2=status2+" "+speed;
              
           } else {
        	   imageid = R.drawable.nodata;
               deviceListBean.setFlag("empty");
               status2 = UIUtils.getString(R.string.data_error);
            }
            

            // Same marker-to-icon mapping as initAllData, with the same carry-over for unknown
            // codes.
            switch (icon) {
            case "0":
               iconid = R.drawable.m0;
               break;
            case "1":
               iconid = R.drawable.m1;
               break;
            case "2":
               iconid = R.drawable.m2;
               break;
            case "3":
               iconid = R.drawable.m3;
               break;
            case "4":
               iconid = R.drawable.m4;
               break;
            case "5":
               iconid = R.drawable.m5;
               break;
            case "6":
               iconid = R.drawable.m6;
               break;
            case "7":
               iconid = R.drawable.m7;
               break;
            case "8":
               iconid = R.drawable.m8;
               break;
            case "9":
               iconid = R.drawable.m9;
               break;
            case "10":
               iconid = R.drawable.m10;
               break;
            case "11":
                iconid = R.drawable.m11;
                break;
            default:
               break;
            }
           
            deviceListBean.setDevice(name);
            deviceListBean.setImei(status2);
           
            deviceListBean.setLeftIcon(imageid);
            deviceListBean.setRightIcon(iconid);
            deviceListBean.setId(imei);
            deviceListBean.setMarker(Integer.valueOf(icon));
            this.findListBeans.add(deviceListBean);
         }
      }
      if(!flag) Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.data_error), Toast.LENGTH_SHORT).show();

   }

   /**
    * Non-empty text switches to search mode: SELECTSTATUS becomes 2, all tabs are un-highlighted
    * and the cancel button is shown. The search is rebuilt on every keystroke. Empty text restores
    * the All tab exactly as tapping it does.
    */
   private TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
         String k = finddevice.getText().toString();
         if (!k.equals("") && !k.equals(null)) {
            preferenceUtil.putInt(SELECTSTATUS, 2);
            tvAll.setTextColor(Color.BLUE);
            tvOnline.setTextColor(Color.BLUE);
            tvOffline.setTextColor(Color.BLUE);
            tvAll.setBackground(null);
            tvOnline.setBackground(null);
            tvOffline.setBackground(null);
            tbCancel.setVisibility(View.VISIBLE);
            // The server-lookup button is offered only to the TEST VIP build or the DEMOUSER
            // account, and only when the text is exactly 15 characters long.
            if ((VIP.equals("TEST")||username.toUpperCase().equals("DEMOUSER")) && k.length()==15) {
               tbFind.setVisibility(View.VISIBLE);
            }else  tbFind.setVisibility(View.GONE);
            // With no devices loaded, the search list and adapter are left unchanged.
            if (MelviDorApplication.currentDeviceList.size() > 0) {
               initfindData(finddevice.getText().toString());
               findAdapter = new DeviceAdapter(DeviceListActivity.this, findListBeans, R.layout.item_devicelist);
               listview.setAdapter(findAdapter);
            }
         } else {
        	 tbCancel.setVisibility(View.GONE);
             tbFind.setVisibility(View.GONE);
            preferenceUtil.putInt(SELECTSTATUS, -1);
            tvAll.setTextColor(Color.WHITE);
            tvOnline.setTextColor(Color.BLUE);
            tvOffline.setTextColor(Color.BLUE);
            tvAll.setBackgroundResource(R.drawable.blue_bt);
            tvOnline.setBackground(null);
            tvOffline.setBackground(null);
            allAdapter = new DeviceAdapter(DeviceListActivity.this, allListBeans, R.layout.item_devicelist);
            listview.setAdapter(allAdapter);
         }
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

      @Override
      public void afterTextChanged(Editable arg0) {;}
   };

   @SuppressWarnings("deprecation")
   public class DeviceAdapter extends CommonAdapter<DeviceListBean> {
      public DeviceAdapter(Context context, List<DeviceListBean> datas, int ItemlayoutId) {
         super(context, datas, ItemlayoutId);
      }
      @Override
      public void convert(ViewHolder helper, DeviceListBean item) {
        
         helper.setBackgroundRes(R.id.netState, item.getLeftIcon());
         helper.setText(R.id.tvDevice, item.getDevice());
         helper.setText(R.id.tvImei, item.getImei());
         if(item.getMarker()==11){
         try {
             String localpath = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + item.getId()+ ".ads";   
             File localpic = new File(localpath);
             if(localpic.exists()) {
            	 Bitmap bm =DrawableUtil.getLoacalBitmap(localpath);
            	 helper.setBackgroundRes(R.id.tvIcon,R.drawable.nodata);
            	 helper.setImageBitmap(R.id.tvIcon, bm);
             }else {
            	 helper.setBackgroundRes(R.id.tvIcon, item.getRightIcon());
            	    if (!isConnected().equals("NULL")) {     	    	
    	    	           String cpicurl="https://www.icons.example/icon/" + item.getId()+".png";
    	    	           Bitmap cBitmap =ImageUtil.getWebPicture(DeviceListActivity.this, cpicurl, item.getId(),1);	
   	        	           if (cBitmap.equals(null)){
   	        	        	BitmapDescriptorFactory.fromResource(R.drawable.m11);	
   	 	                 ImageUtil.saveBitmap(cBitmap, localpath);
   	           }
    }
             }
         } catch (Exception e1) {
        	 helper.setBackgroundRes(R.id.tvIcon, item.getRightIcon());
         }
         }else {
        	 helper.setBackgroundRes(R.id.tvIcon, item.getRightIcon());
         }
      }
   }

   /**
    * The SELECTSTATUS value chooses which list the click position indexes, so it must match the
    * adapter on screen. Any other value leaves str empty; then substring throws and the outer
    * catch ends the click with nothing done.
    */
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	   try {
		      String str ="";
	         int status = preferenceUtil.getInt(SELECTSTATUS);
	         switch (status) {
	         case -1:
	        	 DeviceListBean dlbean = allListBeans.get(position);
				 str = dlbean.getDevice();
	            break;
	         case 0:
	        	 dlbean = offlineListBeans.get(position);
	        	 str = dlbean.getDevice();
	            break;
	         case 1:
	            DeviceListBean deviceListBean1 = onlineListBeans.get(position);
	            str = deviceListBean1.getDevice();
	            
	            break;
	         case 2:
	            DeviceListBean deviceListBean2 = findListBeans.get(position);
	            str = deviceListBean2.getDevice();
	            break;
	         }
	         // Example: "Truck[12345]  25" gives currentName "Truck" and currentImei "12345".
	         currentName =str.substring(0,str.indexOf("["));
			 currentImei	 = str.substring(str.indexOf("[") + 1,str.indexOf("]"));
			   
	         preferenceUtil.putInt("lvselposi", position);
			 // The order matters: currentDevice is read just after these calls have been made with
			 // the tapped IMEI.
			 MelviDorApplication.getSelDevice(currentImei,true);
			 preferenceUtil.putString("preimei", currentImei);				 
			 MelviDorApplication.initData(currentImei);
			  
			 device = currentDevice;
			 currentIcon=device.marker;
			 // Config.state mirrors whether the selected device's state is 1.
			 if(device.state==1){
			 	Config.state = true;
			 }else {
				Config.state= false; 
			}
			
			 Config.NAME = device.name;
        // For marker 11, fetches the device's custom image when it is not cached yet and a network
        // is available.
        if(device.marker==11) {
			 try {
				  String path = IOUtils.DataLoc(getApplicationContext(), "chat")+"/"+ device.imei+".ads";   
		    	   File file = new File(path);		    	   
			 if (!isConnected().equals("NULL")) { 
			  if(!file.exists()) {
	        	    String cpicurl="https://www.icons.example/icon/" + device.imei+".png";
	        	    Bitmap cBitmap =ImageUtil.getWebPicture(DeviceListActivity.this, cpicurl, device.imei,1);	
	        	    if (cBitmap.equals(null)){
	        	       BitmapDescriptorFactory.fromResource(R.drawable.m11);	
	 	               ImageUtil.saveBitmap(cBitmap, path);
	        	    }
			  }
			}
		} catch (Exception e) {
			}
        }
        // Agent mode skips the expiry checks and opens the device screen directly, unless a
        // request is pending.
        if(Config.agent) {
        	  if(!Config.LOADING)  {
 				 startActivityWithAnim(new Intent(DeviceListActivity.this, BaseContentActivity.class));	
 				finish();
 			  }
              return;
          }
        	 try {
				// A negative stop value blocks opening and shows the expiry date with a renewal
				// hint. A value from 0 to 14 shows the expiry date as a warning and then opens the
				// device screen.
				if (device.stop < 0) {
                     Toast
                        .makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n"+ UIUtils.getString(R.string.renew),
                           Toast.LENGTH_SHORT).show();
                     return;
                  } else if (device.stop <= 14) {
                     Toast.makeText(getApplicationContext(),device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
                  }
			} catch (Exception e2) {
				
			}
              
        		 try {
					if(!Config.LOADING)  {
					 startActivityWithAnim(new Intent(DeviceListActivity.this, BaseContentActivity.class));	
					 finish();
					}
				} catch (Exception e) {
						
				}
		   
			} catch (Exception e1) {
				
			}
   }
 
   /**
    * Tab buttons write SELECTSTATUS and attach a fresh adapter together, so clicks and refresh
    * notifications target the list on screen.
    */
   @OnClick({R.id.tvRefresh, R.id.tvAll, R.id.tvAgent, R.id.tvOnline, R.id.tbCancel, R.id.tvOffline,R.id.tbFind,R.id.tvAllDeivces,R.id.tvTemp})
   public void onClick(View v) {
      switch (v.getId()) {
      case R.id.tvRefresh:
    	    // flag marks a manual refresh; the refresh button uses request code 5, which shows
    	    // "refresh finished" on success.
    	    flag = true;
    	    if(timer != null) {
   			this.timer.cancel();
   			this.timer = null;
   			}
			if (!isConnected().equals("NULL")) {
				DeviceInfos(username, password, 5);
			} else {
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
			}
    	  break;
      case R.id.tvAgent:
    	  if (!Config.LOADING)  {
              finish();
          }
         break;
      case R.id.tvTemp:
   	
    	  // Opens the health screen only if some device code contained B or S in the last list
    	  // build.
    	  if(health) startActivityWithAnim(new Intent(this,Health_GroupActivity.class)); 
          else Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show(); 
          break;
         
      case R.id.tbFind:
    	  // Looks up a single 15-character IMEI on the server, passing it as the user name with an
    	  // empty password and request code 9. Other lengths show a no-data toast.
    	  if(finddevice.getText().toString().length()==15){ 
    		  if (!isConnected().equals("NULL")) {
    			  DeviceInfos(finddevice.getText().toString(), "", 9);
      			} else {
      				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
      			}
    	  }else{
    		  Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
    	  }
    	  
    	  break; 
      case R.id.tbCancel:
    	  // Clearing the text fires the watcher, which returns to the All list.
    	  finddevice.setText("");
    	  break;    	 
      case R.id.tvAll:
         preferenceUtil.putInt(SELECTSTATUS, -1);
         tvAll.setTextColor(Color.WHITE);
         tvOnline.setTextColor(Color.BLUE);
         tvOffline.setTextColor(Color.BLUE);
         tvAll.setBackgroundResource(R.drawable.blue_bt);
         tvOnline.setBackground(null);
         tvOffline.setBackground(null);
         allAdapter = new DeviceAdapter(DeviceListActivity.this, allListBeans, R.layout.item_devicelist);
         listview.setAdapter(allAdapter);
         break;
      case R.id.tvAllDeivces:  
	        // Passes the current list selection so the map screen can show the same device set.
	        Intent intent = new Intent(this, DeviceLocationActivity.class);
	        intent.putExtra("state", preferenceUtil.getInt(SELECTSTATUS));
	        startActivityWithAnim(intent);
	 	      break;   

      case R.id.tvOnline:
         preferenceUtil.putInt(SELECTSTATUS, 1);
         tvAll.setBackground(null);
         tvOnline.setBackgroundResource(R.drawable.blue_bt);
         tvAll.setTextColor(Color.BLUE);
         tvOnline.setTextColor(Color.WHITE);
         tvOffline.setTextColor(Color.BLUE);
         tvOffline.setBackground(null);
         onlineAdapter = new DeviceAdapter(DeviceListActivity.this, onlineListBeans, R.layout.item_devicelist);
         listview.setAdapter(onlineAdapter);
         break;
      case R.id.tvOffline:
         preferenceUtil.putInt(SELECTSTATUS, 0);
         tvAll.setBackground(null);
         tvOnline.setBackground(null);
         tvAll.setTextColor(Color.BLUE);
         tvOnline.setTextColor(Color.BLUE);
         tvOffline.setTextColor(Color.WHITE);
         tvOffline.setBackgroundResource(R.drawable.blue_bt);
         offlineAdapter = new DeviceAdapter(DeviceListActivity.this, offlineListBeans, R.layout.item_devicelist);
         listview.setAdapter(offlineAdapter);
         break;
      default:
      break;
      }
   }
   /**
    * Restarts polling at 60 seconds. The pending callback is removed first so repeated resumes
    * never run two loops. Request code 1 is never throttled, so an immediate refresh always goes
    * out outside agent mode.
    */
   @Override
      protected void onResume() {
         super.onResume();
         refreshTime = 60;
         handler.removeCallbacks(updateTimer); 
         handler.postDelayed(updateTimer, refreshTime*1000);
         // If the All list is on screen, SELECTSTATUS is forced back to -1 so clicks index
         // allListBeans.
         if (listview.getAdapter() == allAdapter) preferenceUtil.putInt(SELECTSTATUS, -1);
         username =  preferenceUtil.getString("userName");
         password = preferenceUtil.getString("passWord");
         if(!Config.agent) {
        	 try {
        		 if(!isConnected().equals("NULL")){
         		    DeviceInfos(username, password,1);   
         		}else{
         			Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
         		 }
				} catch (Exception e) {
				}
         }
      }
   
   /**
    * Screen on and screen off both cancel and clear the timer; the Handler polling loop is not
    * affected.
    */
   public class ScreenStatusReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         if (Intent.ACTION_SCREEN_ON.equals(action)) {
        	 if(timer != null) {
        			DeviceListActivity.this.timer.cancel();
        			DeviceListActivity.this.timer = null;
        	 }
         } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        	 if(timer != null) {
      			DeviceListActivity.this.timer.cancel();
      			DeviceListActivity.this.timer = null;
        	 }
         }
      }
   }

   private ScreenStatusReceiver receiver;
   /**
    * Set by the refresh button and cleared after the next successful list response; the agent
    * response also shows a toast while it is set.
    */
   private Boolean  flag = false;
   /**
    * Poll interval in seconds.
    */
   private int refreshTime = 60;
   private Handler handler = new Handler();
   /**
    * Reposts itself before doing any work, so the loop continues even if the request fails; polls
    * use request code 2.
    */
   private Runnable updateTimer = new Runnable() {
       public void run() {
           handler.postDelayed(updateTimer, refreshTime*1000);
           try {
				if (!isConnected().equals("NULL")) {
					DeviceInfos(username, password ,2);
				} else {
					Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
				}
		} catch (Exception e) {
			 
		}
        
       }
   };
   

	/**
	 * magent fields, split on ";": 0 agent, 1 type, 2 sub, 3 level. Only type "1" builds a
	 * request, and it needs all four fields; any other type leaves the path empty so nothing is
	 * sent.
	 */
	public void getAgentDeviceInfos(String magent) {
		String path = null;
		String agent[] = magent.split(";");
		String typ = agent[1];
		if (typ.equals("1")) {
			path = Config.SERVER_URL + "api_aglist.php?typ=" + typ + "&level=" + agent[3] + "&agent=" + agent[0]
					+ "&sub=" + agent[2] + "&tm=" + MapUtil.getzone(this);
			;
		} else {
			path = "";
		}
		IOUtils.log(getApplicationContext(), path);
		if (!path.equals("")) {
			Config.LOADING = true;
			// All three timeouts are 15 seconds; LOADING stays true until one of the callbacks
			// clears it.
			OkHttpUtils.get().url(path).addHeader("User-Agent", AGENT).build()
					.connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int i){
							Config.LOADING = false;
							IOUtils.ChangeIP(99);
							Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_error),Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onResponse(String response, int i) {	
							Config.LOADING = false;
							IOUtils.log(getApplicationContext(), response);
								// A response exactly 18 characters long or containing "Err" is
								// treated as a failure and ignored.
								if (response.length() == 18 || response.contains("Err")) {
									return;
								}
								// The difference divided by 1000 is in seconds, so a response
								// arriving more than 5 seconds after Config.logTime triggers
								// IOUtils.ChangeIP(2).
								long  timecurrent = System.currentTimeMillis();	
								long minute = (timecurrent - Config.logTime)/1000;
								if(minute> 5) IOUtils.ChangeIP(2); 
								if (response.length() == 18 || response.contains("Err")) {
									try {
										if (mProgressDilog != null) {
											mProgressDilog.dissmissProgressDilog();
										}
									} catch (Exception e) {
									
									}
									return;
								}
								try {
									int s = 0;
									String counterid = "";
									// When the response lists devices, the first one becomes the
									// current device if none is selected yet, and the login flags
									// are set.
									int k = response.indexOf("device");
									if (k > -1) {
										JSONArray jsonarray_online = new JSONArray(response);
										for (int i2 = 0; i2 < jsonarray_online.length(); i2++) {
											JSONObject obj = jsonarray_online.getJSONObject(i2);											
											String device = obj.getString("device");
											String id = obj.getString("imei");
											String nm = obj.getString("name");
											int icon = obj.getInt("marker");
											if (currentName == null || currentName.equals("") || currentName.equals(null))
											{
												currentName = nm;
												currentImei = id;
												  
												currentIcon=icon;
												preferenceUtil.putString("preimei", currentImei);	
												MelviDorApplication.initData(currentImei);
											}
											String add = obj.toString();
											counterid = counterid + add + ",";
											s=s+1;
											  
										}
										preferenceUtil.putInt(Config.ZX_LOCSIZE, s );
										
										String jsonStr = "[]";
										if (!TextUtils.isEmpty(counterid)) {
											jsonStr = "[" + counterid.substring(0, counterid.length() - 1) + "]";
										}
										
										preferenceUtil.putBoolean(Config.ISLOGIN, true);
										preferenceUtil.putBoolean(Config.ISREGU, true);
									}
									// Re-serializes every object into a JSON array string for
									// ZX_LOCATE_INFO. Example: two objects give "[{...},{...}]",
									// and an empty array gives "[]", because the trailing comma is
									// cut only when there is text.
									JSONArray jsonarray = new JSONArray(response);
									counterid ="";
									for (int i2 = 0; i2 < jsonarray.length(); i2++) {
										JSONObject obj = jsonarray.getJSONObject(i2);											
										String device = obj.getString("device");
										String add = obj.toString();
										counterid = counterid + add + ",";
										s=s+1;
									}
									preferenceUtil.putInt(Config.ZX_LOCSIZE, s );
									
									String jsonStr = "[]";
									if (!TextUtils.isEmpty(counterid)) {
										jsonStr = "[" + counterid.substring(0, counterid.length() - 1) + "]";
									}
									  
									preferenceUtil.putString(ZX_LOCATE_INFO, jsonStr);
									preferenceUtil.putBoolean(Config.ISLOGIN, true);
									// Rebuilds the rows and notifies only the adapter for the
									// current tab; a search list (status 2) is not refreshed.
									MelviDorApplication.initData(currentImei);
									initAllData();
									initOtherData();
									   int status = preferenceUtil.getInt(SELECTSTATUS);
									   switch (status) {
							         case -1:
							        	 allAdapter.notifyDataSetChanged();
							            break;
							         case 0:
							        	 offlineAdapter.notifyDataSetChanged();
							            break;
							         case 1:
							        	 onlineAdapter.notifyDataSetChanged();
							            break;
									   }
									
									if (flag) {
						               Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.refresh_finish), Toast.LENGTH_SHORT).show();
						               flag = false;
						            }
								} catch (Exception e) {
									
									e.printStackTrace();
								}
						}
					});;

		}
	}
	
   /**
    * Request codes used here: 1 resume, 2 poll, 5 refresh button, 6 pull-to-refresh, 9 IMEI
    * lookup. Codes above 1 are dropped when less than 300 ms have passed since Config.logTime.
    * Example: a poll 100 ms after a resume request is skipped.
    */
   private void DeviceInfos(String username2, String password2, int req) {
	    animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
	    LinearInterpolator lin = new LinearInterpolator();
	    animation.setInterpolator(lin);
	    ntvRefresh.startAnimation(animation);
		String path = "";
	    long  currentTime = System.currentTimeMillis();		
		if(currentTime - Config.logTime < 300 && req>1) return;
    	Config.logTime = System.currentTimeMillis();	
		// URL by login mode. Mode 0 lists the account, or a single IMEI when the TEST VIP search
		// text is 15 characters. Mode 1 needs a 15-character IMEI user name, or the path stays
		// empty and nothing is sent. Every other mode lists the account with the time zone.
		int typ = preferenceUtil.getInt(ZX_LOGIN_MODE);
		if (typ == 0) { 
			if (Config.VIP.equals("TEST") && finddevice.getText().length()==15) {
				path = Config.SERVER_URL + "api_slist.php?imei=" + username2 + "&exp=1&app=n365&tm=" + Config.TM
						+ "&s=1";
			} else {
				path = Config.SERVER_URL + "api_mlist.php?login=" + username2 + "&pw=" + NetUtil.toURLEncoded(password2) + "&exp=1&app=n365&tm="
						+ Config.TM + "&s=3";
			}

		} else if (typ == 1) {
			if(username2.length()==15)
				path = Config.SERVER_URL + "api_ilist.php?imei=" + username2 + "&pw=" + NetUtil.toURLEncoded(password2) + "&exp=1&app=n365&tm=" + Config.TM + "&s=4";
		}
		else {
			path = Config.SERVER_URL + "api_mlist.php?login=" + username2 + "&pw=" + NetUtil.toURLEncoded(password2) + "&exp=1&s=2&tm=" + MapUtil.getzone(this);
		}
		  
		// the password is masked before the request URL is written to the log
		IOUtils.log(getApplicationContext(),"List "+req+" DeviceInfos "+ path.replace("&pw=" + NetUtil.toURLEncoded(password2), "&pw=***"));
		if (!path.equals("")) {
			 
			// Raises LOADING, which blocks back and item navigation, and shows the refresh spinner
			// until a callback clears both.
			Config.LOADING =true;
			mRefreshLayout.setRefreshing(true);
			OkHttpUtils.get().url(path).addHeader("User-Agent", AGENT).build()
					.connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
					.execute(new StringCallback() {
						@SuppressWarnings("deprecation")
						@Override
						public void onError(Call call, Exception e, int i){
							Config.LOADING = false;
							IOUtils.ChangeIP(10);
							mRefreshLayout.setRefreshing(false);
							ntvRefresh.clearAnimation();
						}
						
						@Override
						public void onResponse(String response, int i) {
							Config.LOADING = false;
							IOUtils.log(getApplicationContext(), response);
							   mRefreshLayout.setRefreshing(false);
							   ntvRefresh.clearAnimation();
								// An 18-character response or one containing "Error" is treated as
								// rejected credentials: the saved password and login flags are
								// removed and the login screen opens in place of this one.
								if (response.length() == 18 || response.contains("Error")) {
									preferenceUtil.remove("passWord");
									preferenceUtil.remove(Config.ISLOGIN);
									preferenceUtil.remove(Config.ISREGU);							
									Intent intent = new Intent(DeviceListActivity.this, LoginActivity.class);
									startActivityWithAnim(intent);
									finish();
									return;
								}
								try {
									JSONArray jsonarray;
									jsonarray = new JSONArray(response);
								  
									 // The raw response is kept under ILIST only when it mentions
									 // "device".
									 int k = response.indexOf("device");
						               if(k>-1) {
						            	    preferenceUtil.putString(ILIST, response);
						               }
									String counterid = "";
									Boolean ftp=false;
									int s = 0;
									// Joins each object into the array string and counts it.
									// Marker 11 devices have their custom image fetched when it is
									// missing. An existing image is fetched again on manual
									// refreshes (codes 5 and 6) or once it is more than 7 whole
									// days old.
									for (int i2 = 0; i2 < jsonarray.length(); i2++) {
										JSONObject obj = jsonarray.getJSONObject(i2);
										String type = obj.getString("device");
										String id = obj.getString("imei");
										int icon = obj.getInt("marker");
										String add = obj.toString();
										counterid = counterid + add + ",";
										s++;
										DeviceInfo deviceInfo1 = new DeviceInfo(obj);
										if(icon==11) {
									         try {
									        	 
									        	 String path = IOUtils.DataLoc(getApplicationContext(), "chat")+"/"+ id+".ads";   
									        	 File file = new File(path);
											        if(!isConnected().equals("NULL")) {
											        if(!file.exists()) {
									        	    String cpicurl="https://www.icons.example/icon/" + id+".png";
									        	    Bitmap cBitmap =ImageUtil.getWebPicture(DeviceListActivity.this, cpicurl, id,1);							        	    
									        	    if (!cBitmap.equals(null)) {
									        	    	BitmapDescriptorFactory.fromBitmap(cBitmap);
									        	    	
									        	 }	
									        	 }else {
									        	     int t = req;	
									        		 if(t==5 || t==6 ) { 
												    	    String cpicurl="https://www.icons.example/icon/" + id+".png";
												    	    Bitmap cBitmap =ImageUtil.getWebPicture(DeviceListActivity.this, cpicurl, id,1);							        
											    	 }else  {
										        		 // Whole days since the file changed: 8 days gives 8
										        		 // and a new fetch, while 7 days and 23 hours gives 7
										        		 // and none.
										        		 long day = (System.currentTimeMillis() - (file.lastModified()))/1000/60/60/24;
										        		 if (day >7){
													    		String cpicurl="https://www.icons.example/icon/" + id+".png";
													    	    Bitmap cBitmap =ImageUtil.getWebPicture(DeviceListActivity.this, cpicurl, id,1);	
									    			 }
								    		    	}
									        	 }
									        	 
									        
									          }
									         } catch (Exception e1) {
									        	  
									        }
								         
									}
									}
									// Stores the number of devices in the response.
									preferenceUtil.putInt(Config.ZX_LOCSIZE, s);
									  
									String jsonStr = "[]";
									if (!TextUtils.isEmpty(counterid)) {
										jsonStr = "[" + counterid.substring(0, counterid.length() - 1) + "]";
									}
									preferenceUtil.putString(ZX_LOCATE_INFO, jsonStr);
									// Builds the device data for the selected IMEI from the stored
									// list, then rebuilds the rows and notifies the adapter for
									// the current tab.
									MelviDorApplication.initData(currentImei);
									initAllData();
									 initOtherData();
									   int status = preferenceUtil.getInt(SELECTSTATUS);
									   switch (status) {
							         case -1:
							        	 allAdapter.notifyDataSetChanged();
							            break;
							         case 0:
							        	 offlineAdapter.notifyDataSetChanged();
							            break;
							         case 1:
							        	 onlineAdapter.notifyDataSetChanged();
							            break;
									   }
									if (flag) {
						               flag = false;
						            }
						            // Only manual refreshes (codes 5 and 6) confirm completion to
						            // the user.
						            if(req==5 || req == 6) Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.refresh_finish), Toast.LENGTH_SHORT).show();
									IOUtils.SaveIP();
								} catch (Exception e) {
									
								}
						// Runs even when parsing failed, so the spinner and any progress dialog
						// are always dismissed.
						mRefreshLayout.setRefreshing(false);
						if (mProgressDilog != null) {
							mProgressDilog.dissmissProgressDilog();
						}
					}
				});;

		}
	}
   /**
    * Stops polling while the screen is not visible; onResume restarts it.
    */
   @Override
   protected void onPause() {
      super.onPause();
		if(timer != null) {
			this.timer.cancel();
			this.timer = null;
			}
      handler.removeCallbacks(updateTimer); 
   }

   /**
    * Removes the pending poll so the Handler no longer holds a Runnable that refers to this
    * activity.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
		if(timer != null) {
			this.timer.cancel();
			this.timer = null;
			}
      handler.removeCallbacks(updateTimer);
   }

   /**
    * Returns "Wifi" for a connected Wi-Fi network, "GSM" for any other connected type, and "NULL"
    * otherwise. With no active network the lookup throws inside the try, which also ends in
    * "NULL"; callers only compare against "NULL".
    */
   private String isConnected() {
      try {
         ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
         if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo.isConnected()) {
               if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                  return "Wifi";
               } else {
                  return "GSM";
               }
            }
         }
      } catch (Exception e) {
        
      }
      return "NULL";
   }
   
 /**
  * Background task bound to one IMEI: it builds the "<imei>.png" path in the "chat" data folder,
  * asks FtpUtil.getFile for that file name, and always returns null.
  */
 private class CheckFtpImageTask extends AsyncTask<String,Integer,String>
     {
      String timei;
         
         CheckFtpImageTask(String t) {
           timei = t;	   
         }

    	@Override
         public String doInBackground(String... arg0) {
            try {
               String path = IOUtils.DataLoc(DeviceListActivity.this, "chat")+"/"+ timei+".png";   
       	        File file = new File(path);	        
     	        FtpUtil.getFile("", timei+".png", "", 2L, 3);
    	    } catch (Exception e) {
    	       e.printStackTrace();
    	    }
            return null;
         }
    	
    	 }

}
