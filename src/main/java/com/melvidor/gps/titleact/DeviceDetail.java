/*
 * Shows details of the currently selected device as a list of icon-and-text rows and acts on taps
 * on them. onCreate binds the views, rotates a banner image through a shared counter, and takes
 * the device from MelviDorApplication.currentDevice and the account name from preferences. It then
 * calls initData, which builds index-aligned icon and text arrays into SetItemBean rows for
 * SetAdapter. Each row string holds a label and a value joined by a space, and SetAdapter splits
 * them at the first space into two columns. onItemClick maps row positions to copying values,
 * renaming, sharing the location, and a log upload set off by the fifth IMEI tap. In demo mode the
 * account and IMEI are blank and most taps do nothing.
 */
package com.melvidor.gps.titleact;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.SetItemBean;
import com.melvidor.gps.net.JsonLogin;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.ToastUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;

public class DeviceDetail extends BaseActivity implements AdapterView.OnItemClickListener {	

    /**
     * Rows are stored in a fixed order that onItemClick depends on: 0 account, 1 type, 2 IMEI, 3
     * name, 4 icon, 5 status, 6 map coordinate, 7 version, 8 ICCID, 9 active time, 10 expire time,
     * 11 gg time.
     */
    private List<SetItemBean> itemBeans;
    private SetAdapter adapter;
    private DeviceInfo device;
    private String userName;
    private TextView tvvTitle;
    private String iccid;
    private String opentime;
    
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.listview)
    ListView listview;
    private ImageView banner;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.setting);
		ButterKnife.bind(this);
		tvvTitle = (TextView) findViewById(R.id.tvvTitle);
		tvvTitle.setText(UIUtils.getString(R.string.customer_details));		
				
		// The dialog field comes from BaseActivity and is dismissed straight after creation; it is
		// not shown anywhere else in this class.
		mProgressDilog=new MProgressDilog(this);
		if (mProgressDilog!=null) {
			mProgressDilog.dissmissProgressDilog();
		}
		
		banner = (ImageView) findViewById(R.id.banner);
		banner.setVisibility(View.VISIBLE);
		// Config.advno is static, so the banner changes on each opening across instances. Starting
		// from 0, the openings show a1, a2, a3 and a4; on a4 the counter resets to 0, so the next
		// opening shows a1 again. If the counter starts outside 0 to 3, no branch matches and the
		// banner keeps its layout background.
		Config.advno++;
		if (Config.advno==1) {
			banner.setBackgroundResource(R.drawable.a1);
		}else if(Config.advno==2){
			banner.setBackgroundResource(R.drawable.a2);
		}else if(Config.advno==3){
			banner.setBackgroundResource(R.drawable.a3);
		}else if(Config.advno==4){
			banner.setBackgroundResource(R.drawable.a4);
			Config.advno=0;
		}	
		
		TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
		tViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				

			}
		});
		
		// Failures are swallowed. If device stays null, initData's first device.marker access
		// throws, its outer catch leaves the list without an adapter, and the screen shows no
		// rows.
		try {
			device = MelviDorApplication.currentDevice;
		} catch (Exception e) {
			

		}
		try {
			userName = preferenceUtil.getString("userName");
		} catch (Exception e) {
			

		}
		initData();
	}
		
	/**
	 * Every failure here is swallowed by the outer catch, so a bad device field leaves the list
	 * blank rather than crashing.
	 */
	public void initData(){
		try {
			itemBeans = new ArrayList<>();
			// 数据 
			int[] imgs =null;
			
			
			// Only row 4's icon differs between branches: marker 0 to 9 picks p0 to p9, and any
			// other value shows the logo. The other eleven icons are the same everywhere.
			if (device.marker==0) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p0,
					  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==1) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p1,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==2) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p2,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==3) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p3,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==4) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p4,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==5) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p5,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==6) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p6,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==7) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p7,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==8) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p8,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else if (device.marker==9) {
				  imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.p9,
						  R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}else {
				imgs= new int[]{R.drawable.d_ac,R.drawable.d_type,R.drawable.d_imei, R.drawable.d_name,R.drawable.logo,
						R.drawable.d_status, R.drawable.d_bd,R.drawable.d_ver,R.drawable.d_iccid, R.drawable.d_open,R.drawable.d_exp,R.drawable.d_gg};
			}			
			
			
			// A state of 0 shows offline, 2 shows no data, and any other value shows online.
			String status = initStr(R.string.online);
			if (device.state == 0) {
				status = initStr(R.string.offline);
			} else if (device.state == 2) {
				status = initStr(R.string.nodata);
			}
			String map="";
			// A map type preference of 1 shows the R.string.baidu label with device.bd; any other
			// value, including an unset one, shows the R.string.google label with device.gg.
			if (preferenceUtil.getInt(Config.ZX_MAP_TYPE)==1) {
				map=initStr(R.string.baidu)+" "+ device.bd;
			}else {
				map=initStr(R.string.google)+" "+ device.gg;
			}
			iccid="";			
			// Each optional text field is kept only if it is not "NULL", "null" or empty. A null
			// field throws in equals, and the catch leaves the value as "".
			try {
				if (!device.iccid.equals("NULL")&&!device.iccid.equals(null)&&!device.iccid.equals("null")&&!device.iccid.equals(""))iccid= device.iccid;
			} catch (Exception e) {
			}
			
			String act_time="";	
			try {
				if (!device.createtime.equals("NULL")&&!device.createtime.equals(null)&&!device.createtime.equals("null")&&!device.createtime.equals(""))act_time= device.createtime;
			} catch (Exception e) {
			}
			
			String gg_time="";	
			try {
				if (!device.ggexp.equals("NULL")&&!device.ggexp.equals(null)&&!device.ggexp.equals("null")&&!device.ggexp.equals(""))gg_time= device.ggexp;
			} catch (Exception e) {
			}
			
			String exp_time="";	
			try {
				if (!device.exp.equals("NULL")&&!device.exp.equals(null)&&!device.exp.equals("null")&&!device.exp.equals(""))exp_time= device.exp;						
			} catch (Exception e) {
			}
			
			
			// In demo mode the account and IMEI values are blank, but the labels keep their
			// trailing space, so SetAdapter's split at the first space still finds one.
			String[] names;
			if (!MelviDorApplication.demo) 
					 names = new String[]{initStr(R.string.account)+" "+ userName,
					initStr(R.string.device_type)+" "+device.device,initStr(R.string.imei)+" "+ device.imei, initStr(R.string.name)+" "+device.name,
					initStr(R.string.display_icon)+" "+initStr(R.string.icon_set),initStr(R.string.status)+" "+status, map
					,initStr(R.string.version_name)+" "+ android.os.Build.MODEL+"@"+android.os.Build.VERSION.SDK_INT+"@"+device.ver
					,"ICCID "+iccid,initStr(R.string.active_time)+" "+act_time,initStr(R.string.expire_time)+" "+exp_time,initStr(R.string.gg_time)+" "+gg_time};
			else
				 names = new String[]{initStr(R.string.account)+" ",
						initStr(R.string.device_type)+" "+device.device,initStr(R.string.imei)+" ", initStr(R.string.name)+" "+device.name,
						initStr(R.string.display_icon)+" "+initStr(R.string.icon_set),initStr(R.string.status)+" "+status, map
						,initStr(R.string.version_name)+" "+ android.os.Build.MODEL+"@"+android.os.Build.VERSION.SDK_INT+"@"+device.ver
						,"ICCID "+iccid,initStr(R.string.active_time)+" "+act_time,initStr(R.string.expire_time)+" "+exp_time,initStr(R.string.gg_time)+" "+gg_time};					 																					

			
			
			// names must have at least as many entries as imgs (both have 12 here), or indexing
			// throws part-way and no adapter is set. Each ImageView exists only to carry its
			// drawable to SetAdapter.
			for (int i = 0; i < imgs.length; i++) {
				ImageView img = new ImageView(this);
				img.setImageResource(imgs[i]);
				SetItemBean bean = new SetItemBean();
				bean.setIv(img);
				bean.setStr(names[i]);
				itemBeans.add(bean);
			}
			adapter = new SetAdapter(this, itemBeans, R.layout.item_setting);
			listview.setAdapter(adapter);
			// This activity handles taps itself through onItemClick.
			listview.setOnItemClickListener(this);
		} catch (Exception ex) {

		}
	}
	
	public String initStr(int id) {
		return UIUtils.getString(id);
	}
	
	/**
	 * Puts the text on the clipboard as a plain-text clip and shows a toast with the copied text.
	 */
	private void copy(String str){
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
		ClipData clipData = ClipData.newPlainText("text", str);
		clip.setPrimaryClip(clipData);
		
		ToastUtil.show(getApplicationContext(),str+"\n"+UIUtils.getString(R.string.Copied));
	}
	
	/**
	 * Counts IMEI-row taps for the life of this screen and is never reset. Tap 1 copies the IMEI;
	 * tap 5 starts SubmitLogTask if the device type starts with "8"; taps 2 to 4 and from 6 on do
	 * nothing.
	 */
	int times=0;	
	 @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        switch (position) {	           
	            case 2:  
	            	if (!MelviDorApplication.demo) {
	            		times++;		
		        		if (times==5&&!MelviDorApplication.demo) {
		        			if (device.device.startsWith("8")) {
		        				new SubmitLogTask().execute();	
							}
		        			
						}
		        		
		        		if (!MelviDorApplication.demo)
		        		if (times==1) {
		        			copy(device.imei);											
						}        		           			
					}	            	            	
	                break;
	                
	            // Rows 3 and 4 both open CustomNameActivity and close this screen, so it is
	            // rebuilt when it is opened again.
	            case 3:		
	            	//改名
	            	if (!MelviDorApplication.demo) {
	            		startActivityWithAnim(new Intent(this, CustomNameActivity.class));
	            		finish();
					}	            		            			            	
	                break;	  
	                	                
	            case 4:		
	            	//更改设置
	            	if (!MelviDorApplication.demo) {
	            		startActivityWithAnim(new Intent(this, CustomNameActivity.class));
	            		finish();
					}	            		            			            	
	                break;
	                
	            // Shares the current coordinates as text through the system chooser. Map type 1
	            // uses the latitude_baidu and longitude_baidu fields; any other type uses the
	            // google fields in a maps query URL. Any exception shows the "open failed" toast.
	            case 6:
	            	//分享地址
	            	try {
	    				if (!MelviDorApplication.demo) 
	    				{
							if (preferenceUtil.getInt(Config.ZX_MAP_TYPE) == 1) {
							String shareurl = "";
							// java.util.Base64 exists on Android only from API 26. Newer devices
							// send the UTF-8 bytes of "lat,lng," Base64-encoded in one m
							// parameter; older ones send lat and lng as separate plain parameters.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								byte[] encodedBytes = Base64.getEncoder().encode((device.latitude_baidu+","+device.longitude_baidu+",").getBytes("UTF-8"));
								String latlon = new String(encodedBytes);
								shareurl = "http://www.gps-share.example/share.php?m="+latlon;
							}else {
								shareurl = "http://www.gps-share.example/share.php?"
										+"lat="+device.latitude_baidu
										+"&lng="+device.longitude_baidu+"&addr=";
							}						
							Intent intent1 = new Intent(Intent.ACTION_SEND);
							intent1.setType("text/plain");
							intent1.putExtra(Intent.EXTRA_SUBJECT, UIUtils.getString(R.string.loc_share));
							// 2 为该分享设置标题
							intent1.putExtra(Intent.EXTRA_TITLE, UIUtils.getString(R.string.loc_share));
							// 3 为该分享设置文本内容
							intent1.putExtra(Intent.EXTRA_TEXT, "IMEI "+device.imei+
									"\n"+device.latitude_baidu+","+device.longitude_baidu+
									"\n"+shareurl);
							// 4 启动分享的Activity
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(intent1, UIUtils.getString(R.string.loc_share)));
				
						}							
						else {
							
							String  location=device.latitude_google+","+device.longitude_google+",";										
							String  shareurl="http://maps.google.com/maps?q="+device.latitude_google+","+device.longitude_google;				
							 					
							Intent intent1 = new Intent(Intent.ACTION_SEND);
							intent1.setType("text/plain");			
							intent1.putExtra(Intent.EXTRA_SUBJECT, UIUtils.getString(R.string.loc_share));				
							 
							intent1.putExtra(Intent.EXTRA_TITLE, UIUtils.getString(R.string.loc_share));				
							 			
							intent1.putExtra(Intent.EXTRA_TEXT, "IMEI "+device.imei+
									"\n"+device.latitude_google+","+device.longitude_google+ 
									"\n"+shareurl);
							 			
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(intent1, UIUtils.getString(R.string.loc_share)));
							
							}
							}

					} catch (Exception e) {
						ToastUtil.show(getApplicationContext(), UIUtils.getString(R.string.openfailed)+" ");		
					}
	                break;	
	                
	            // Copies the same MODEL@SDK@ver string that row 7 shows.
	            case 7:
	            	if (!MelviDorApplication.demo) {		  	    
						copy(android.os.Build.MODEL+"@"+android.os.Build.VERSION.SDK_INT+"@"+device.ver);
				}
	                break;
	                
	            case 8:
	            	if (!MelviDorApplication.demo) {		       								
                		// Tests for null before any equals call, so a missing ICCID simply copies
                		// nothing instead of throwing.
                		if (device.iccid != null&&!device.iccid.equals("NULL")&&!device.iccid.equals(null)&&!device.iccid.equals("null")&&!device.iccid.equals("")) {                		
                			copy(device.iccid);	
						}                						
					}	            	            	
	                break;
	        }
	    }
	 /**
	  * Runs in the background from the fifth IMEI tap. It sends the device IMEI to the server's
	  * log endpoint through JsonLogin.getPost, then reads the reply on the UI thread.
	  */
	 @SuppressLint("WrongThread")
	private class SubmitLogTask extends AsyncTask<String, Integer, String> {
	
			@Override
			protected String doInBackground(String... params) {
				JsonLogin jsonLogin = new JsonLogin();
				String url=null;
				try {
					// Built from Config.SERVER_URL and the IMEI. If building fails, url stays null
					// and is still passed to getPost.
					url = Config.SERVER_URL+ "n365_log.php?imei="+device.imei+"&hw=apk";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return jsonLogin.getPost(url);
			}
	
			@Override
			protected void onPostExecute(String response) {
				try {
					// A reply of {"result":"Y"} shows a "*" toast. Any other result shows nothing,
					// and a null or non-JSON reply only prints a stack trace.
					JSONObject jsons = new JSONObject(response);
					String result = jsons.getString("result");
					if (result.equals("Y")) {			
						ToastUtil.show(getApplicationContext(), "*");						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    	

	/**
	 * Returns true only when an active network exists and reports itself available. A null
	 * context, no active network or any exception gives false.
	 */
	private boolean isNetworkConnected(Context context) {
		if (context != null) {
			try {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					return mNetworkInfo.isAvailable();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

    /**
     * Binds one SetItemBean to the item_setting layout: the icon comes from the bean's ImageView
     * and the text is split into two views.
     */
    public class SetAdapter extends CommonAdapter<SetItemBean> {
		public SetAdapter(Context context, List<SetItemBean> datas, int layoutId) {
		super(context, datas, layoutId);
		}
		@Override 
		public void convert(ViewHolder holder, SetItemBean item) {
		holder.setImageDrawable(R.id.iv, item.getIv().getDrawable());
		// Splits at the first space: "ICCID abc" shows "ICCID" in tvName and "abc" in tvpoint.
		// Labels therefore must not contain spaces, and every row string needs one, which initData
		// always adds.
		holder.setText(R.id.tvName, item.getStr().substring(0,item.getStr().indexOf(" ")));
		holder.setText(R.id.tvpoint, item.getStr().substring(item.getStr().indexOf(" ")+1));
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();

    }

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		 // Drops this screen from ActivityCollector's tracked activities once it is destroyed.
		 ActivityCollector.removeActivity(this);
	}
}
