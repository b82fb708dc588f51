package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.LvAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import java.util.ArrayList;
import java.util.List;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

	private BaiduMap mBaiduMap;
	private Marker mMoveMarker;
	private Handler mHandler;
	private MapView mMapView = null;
	private DeviceInfo device;
	
	private ProgressBar mProgressBar;
	private AlertDialog dialog;
	private View layout;
	ListView lvTest;
	TextView tv_show;
	TextView tvvTitle;
	CheckBox item_cb;
	TextView item_tv;

	private LvAdapter lvAdapter;
	private int checkNum;
	private ArrayList<String> list ;
	
	TextView draw1, draw2,draw3;
	TextView map_stop1, map_stop2, map_stop3,map_stop4;
	TextView local_type1, local_type2, local_type3,local_type4;
	TextView playspd1, playspd2, playspd3;
	TextView tViewStartDate;
	TextView tViewEndDate;
	TextView tViewSelimei;

	List<LatLng> LatLngss = new ArrayList<LatLng>();
	
	private int time = 3;
	private int speedType = 0;
	private int stopTime = 99999;
	private int seltime = 0;
	private int zoom = 16;
	private int index = 0;
	private double totalDistance = 0;
	private String recordStartTime = null;
	private String recordEndTime = null;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	private int locType = -1;

	private int dispType = 1;
	private Boolean play = false;
	private int pause = 0;
	
	PlaybackDeviceInfo aPlaybackDeviceInfo;
	PlaybackDeviceInfo bPlaybackDeviceInfo;
	private Handler handler1 = new Handler();
	

	
  /** 发送回放状态信息 **/
	private void msgdata(int msg) {
		// Builds the three info lines for point msg and passes them to handler as message 1.
		double distance = 0;
		String sendmsg[] = new String[3];
		DeviceInfo device = this.device;
		sendmsg[0] = UIUtils.getString(R.string.device) + " " + device.name + " ["
				+ device.imei + "]";
		// Point 0 starts a new run, so the running distance is reset.
		if (msg == 0)
			totalDistance=0;

		
			// msg indexes both pbInfoList and LatLngss, so the two lists must stay the same length
			// and in the same order.
			aPlaybackDeviceInfo = pbInfoList.get(msg);

			// Every point but the last adds the distance to the next point; the progress bar shows
			// msg + 1 points reached.
			if (msg < LatLngss.size() - 1) {
				mProgressBar.setProgress(msg + 1);
				bPlaybackDeviceInfo = pbInfoList.get(msg + 1);
				if (msg == 0) {
					// The start time is taken only at point 0; the end time moves forward with
					// each segment.
					recordStartTime = aPlaybackDeviceInfo.UpDateTime;
				}
				recordEndTime = bPlaybackDeviceInfo.UpDateTime;

				distance = MapUtil.getDistance(
						aPlaybackDeviceInfo.lat_baidu,
						aPlaybackDeviceInfo.lng_baidu,
						bPlaybackDeviceInfo.lat_baidu,
						bPlaybackDeviceInfo.lng_baidu);
				totalDistance += distance;
			} else {			
				aPlaybackDeviceInfo = pbInfoList.get(msg);
			}
			sendmsg[1] = UIUtils.getString(R.string.speed) + "："
					+ aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  "
					+ getDirection(aPlaybackDeviceInfo.deg) + "  "
					+ UIUtils.getString(R.string.distance) + ": "
					+ Math.round((totalDistance) * 1000) / 1000.000
					+ UIUtils.getString(R.string.km) + " ";
					
			
			sendmsg[2] = UIUtils.getString(R.string.time) + "："+ aPlaybackDeviceInfo.UpDateTime;
		
		Message msghandler = new Message();
		msghandler.what = 1;
		msghandler.obj = sendmsg;
		handler.sendMessage(msghandler);
	}

	
	
	class tdOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showDialog(13);
		}
	}
	
	private void initview(){
				local_type(locType);
				tsime(speedType);
				stopmin(stopTime);
				showdraw(dispType);
			
	}
	/**
	 * Highlights the chosen location type button in red, sets the others to gray, and stores the
	 * choice. An id outside 0 to 3 leaves every button gray but is still stored.
	 */
	private void local_type(int id) {
		local_type1.setBackgroundResource(R.drawable.graybt);
		local_type2.setBackgroundResource(R.drawable.graybt);
		local_type3.setBackgroundResource(R.drawable.graybt);
		local_type4.setBackgroundResource(R.drawable.graybt);
		local_type1.setTextColor(Color.BLACK);
		local_type2.setTextColor(Color.BLACK);
		local_type3.setTextColor(Color.BLACK);
		local_type4.setTextColor(Color.BLACK);
		if (id == 0) {
			local_type1.setBackgroundResource(R.drawable.redbt);
			local_type1.setTextColor(Color.RED);

		} else if (id == 1) {
			local_type2.setBackgroundResource(R.drawable.redbt);
			local_type2.setTextColor(Color.RED);
		} else if (id == 2) {
			local_type3.setBackgroundResource(R.drawable.redbt);
			local_type3.setTextColor(Color.RED);
		} else if (id == 3) {
			local_type4.setBackgroundResource(R.drawable.redbt);
			local_type4.setTextColor(Color.RED);
			
		}

		locType = id;
		
			
	}

	/**
	 * Maps speed type 0, 1 and 2 to a step delay of 2, 5 and 8. Any other id changes only
	 * speedType and keeps the old delay.
	 */
	private void tsime(int id) {
		playspd1.setBackgroundResource(R.drawable.graybt);
		playspd2.setBackgroundResource(R.drawable.graybt);
		playspd3.setBackgroundResource(R.drawable.graybt);
		playspd1.setTextColor(Color.BLACK);
		playspd2.setTextColor(Color.BLACK);
		playspd3.setTextColor(Color.BLACK);
		if (id == 0) {
			playspd1.setBackgroundResource(R.drawable.redbt);
			playspd1.setTextColor(Color.RED);	
			time = 2;
		} else if (id == 1) {
			playspd2.setBackgroundResource(R.drawable.redbt);
			playspd2.setTextColor(Color.RED);
			time = 5;
		} else if (id == 2) {
			playspd3.setBackgroundResource(R.drawable.redbt);
			playspd3.setTextColor(Color.RED);
			time = 8;
		}

		speedType = id;
		
		
		}

	/**
	 * Resets the third label text before highlighting, then marks the chosen display type.
	 */
	private void showdraw(int id) {
		draw3.setText(UIUtils.getString(R.string.display_icon) + " + "
				+ UIUtils.getString(R.string.display_line));
		draw1.setBackgroundResource(R.drawable.graybt);
		draw2.setBackgroundResource(R.drawable.graybt);
		draw3.setBackgroundResource(R.drawable.graybt);
		draw1.setTextColor(Color.BLACK);
		draw2.setTextColor(Color.BLACK);
		draw3.setTextColor(Color.BLACK);
		if (id == 0) {
			draw1.setBackgroundResource(R.drawable.redbt);
			draw1.setTextColor(Color.RED);

		} else if (id == 1) {
			draw2.setBackgroundResource(R.drawable.redbt);
			draw2.setTextColor(Color.RED);

		} else if (id == 2) {
			draw3.setBackgroundResource(R.drawable.redbt);
			draw3.setTextColor(Color.RED);

		}
		dispType = id;
	}

	/**
	 * The id is the stop time itself: 99999 marks the first button and 10, 30 and 60 the others.
	 * Any other value leaves all four gray.
	 */
	private void stopmin(int id){
		map_stop1.setBackgroundResource(R.drawable.graybt);
		map_stop2.setBackgroundResource(R.drawable.graybt);
		map_stop3.setBackgroundResource(R.drawable.graybt);
		map_stop4.setBackgroundResource(R.drawable.graybt);
		map_stop1.setTextColor(Color.BLACK);
		map_stop2.setTextColor(Color.BLACK);
		map_stop3.setTextColor(Color.BLACK);
		map_stop4.setTextColor(Color.BLACK);
		if (id == 99999) {
			map_stop1.setBackgroundResource(R.drawable.redbt);
			map_stop1.setTextColor(Color.RED);
			
		} else if (id == 10) {
			map_stop2.setBackgroundResource(R.drawable.redbt);
			map_stop2.setTextColor(Color.RED);	
		} else if (id == 30) {
			map_stop3.setBackgroundResource(R.drawable.redbt);
			map_stop3.setTextColor(Color.RED);
		} else if (id == 60) {
			map_stop4.setBackgroundResource(R.drawable.redbt);
			map_stop4.setTextColor(Color.RED);
		}

		stopTime = id;
		}



	 /**
	  * Returns false for a null context, no active network, or any exception thrown during the
	  * lookup.
	  */
	 private boolean isNetworkConnected(Context context){
			if(context!=null){
				try{
					ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
					if(mNetworkInfo!=null){
						return mNetworkInfo.isAvailable();
						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return false;
		}
	 

	
	@Override
	public void onMapLoaded() {

	}
	
		class imeiButtonOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// The selection dialog opens only for devices whose IMEI starts with "00".
			if(!device.imei.startsWith("00")){ return;}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(GMapActivity.this);
			View layout = View.inflate(getApplicationContext(), R.layout.dialog_set_imei, null);
			
			
			Button btnConfirmimei = (Button) layout
					.findViewById(R.id.btnConfirmimei); // 确定
			TextView btnCancelimei = (TextView) layout
					.findViewById(R.id.btnCancelimei);// 取消
			
			lvTest = (ListView) layout.findViewById(R.id.lv);
			item_tv = (TextView) layout.findViewById(R.id.item_tv);
			item_cb = (CheckBox) layout.findViewById(R.id.item_cb);
			tv_show = (TextView) layout.findViewById(R.id.tv);
			tvvTitle = (TextView) layout.findViewById(R.id.tvvTitle);
			
			list = new ArrayList<String>();	
			checkNum=0;
			selimei="";
			initImei();
			lvAdapter = new LvAdapter(list,GMapActivity.this);			
			lvTest.setAdapter(lvAdapter);									 //设置勾选框
			lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
			
					LvAdapter.ViewHolder vh = (LvAdapter.ViewHolder) view.getTag(); //获取状态值
					vh.cb.toggle();       // 改变状态
					LvAdapter.getIsSelected().put(position, vh.cb.isChecked());

					// checkNum记录选中的数量
					if (vh.cb.isChecked() && checkNum < max) {
						selimei = selimei
								+ vh.tv.getText().toString().substring(0, 15)  +" ";

						checkNum++;

					} else if (!vh.cb.isChecked()) {

						// Removes the entry by its full text, which matches the added text only
						// when that text is exactly 15 characters long.
						selimei = selimei.replace(vh.tv.getText().toString() +" ", "");

						checkNum--;
					} else if (checkNum == max) {
						vh.cb.setChecked(false);
						
						Toast.makeText(
								getApplicationContext(),
								UIUtils.getString(R.string.input_error), 0)
								.show();

					}
					tvvTitle.setText("IMEI"+" ("+checkNum+")");
				}
				
			});

			
			btnCancelimei.setOnClickListener(new View.OnClickListener() { // 取消

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});


			btnConfirmimei.setOnClickListener(new View.OnClickListener() { // 确认

				@Override
				public void onClick(View v) {
					
					
					// The field is updated only when at least one full 15-character entry is
					// selected.
					if(selimei.trim().length()>=15){
					tViewSelimei.setText(selimei);
					}
					dialog.dismiss();

				}
			});
			builder.setView(layout);
			dialog = builder.create();
			dialog.show();
		}
	}
		
		
		class bfOnClickListener implements android.view.View.OnClickListener {
			@Override
			public void onClick(View arg0) {
				showDialog(12);
			}
		}
	// 时间选择
	class SDateButtonOnClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View view) {
			Message msg = new Message();
			// 开始日期按钮接受的值为0
			if (tViewStartDate.equals(view)) {
				// seltime records which date is being picked, 1 for start and 2 for end;
				// saleHandler then opens dialog 1 or 2 from msg.what.
				seltime = 1;
				msg.what = 0;
			}
			saleHandler.sendMessage(msg);
		}
	}

	// 开始时间
		class StarTimeButtonOnClickListener implements
				android.view.View.OnClickListener {
			@Override
			public void onClick(View arg0) {
				
				showDialog(4);
			}
		}

	// 结束
	class EDateButtonOnClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View view) {
			Message msg = new Message();
			// 结束日期按钮接受的值为5
			if (tViewEndDate.equals(view)) {
				seltime = 2;

				msg.what = 5;

			} 
			saleHandler.sendMessage(msg);
		}
	}
		
		
	// 结束时间
			class EndTimeButtonOnClickListener implements
					android.view.View.OnClickListener {
				@Override
				public void onClick(View arg0) {
					showDialog(6);

				}
			}
		
		class LocTypeOnClickListener implements
				android.view.View.OnClickListener {
			@Override
			public void onClick(View view) {

				showDialog(10);		
						
			}
		}
		
	    //显示图形
				class DispTypeOnClickListener implements
						android.view.View.OnClickListener {
					@Override
					public void onClick(View view) {
						showDialog(11);
						

					}
				}

		//设置播放速度
		class SpeedTypeOnClickListener implements
				android.view.View.OnClickListener {
			@Override
			public void onClick(View view) {
				showDialog(8);
				
			}
		}
		//设置停留时间
				class StopTimeOnClickListener implements
						android.view.View.OnClickListener {
					@Override
					public void onClick(View view) {
						showDialog(7);
						
					}
				}
		 /**
         * 日期选择对话框
         */
        Handler saleHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    showDialog(1);
                    break;
                case 5:
                    showDialog(2);
                    break;
         
                }
                
            }
        };
        
 // 设置imei界面dialog
        String selimei="";
        int max=3;
                
     public class TimeThread extends Thread {

     	@Override
     	public void run() {
     		
     		super.run();

     		// Removes any pending updateTimer before posting it again, so only one is queued one
     		// second from now.
     		handler1.removeCallbacks(updateTimer);
     		handler1.postDelayed(updateTimer, 1000);// 1秒后执行
     		// Returns before playing only when the thread is interrupted and playback is not on.
     		if(sent.isInterrupted()){
     			if(!play)
     				return;
     		}

     		// Stops one short of the end because each pass needs point i + 1; with fewer than two
     		// points the loop body never runs.
     		for (int i = index; i < LatLngss.size() - 1; i++) {
     			final LatLng startPoint = LatLngss.get(i);
     			final LatLng endPoint = LatLngss.get(i + 1);

     			// This position is set from the worker thread; every later marker and camera
     			// change is posted through mHandler instead.
     			mMoveMarker.setPosition(startPoint);

     			mHandler.post(new Runnable() {
     				public void run() {
     					// Posted work can run after the map view is cleared, so each runnable
     					// checks mMapView before it touches the marker or map.
     					if (mMapView == null) {
     						return;
     					}

     					mMoveMarker.setRotate((float) getAngle(startPoint,
     							endPoint));

     				}
     			});

     			// 是否正向滑动
     			boolean isYInverted = false;
     			double slope = getSlope(startPoint, endPoint);

     			if (startPoint.latitude > endPoint.latitude) {
     				isYInverted = true;

     			}

     			double intercept = getInterception(slope, startPoint);
     			// The step is subtracted from j each time, so it is negated when latitude must
     			// increase and kept positive when it must fall.
     			double xMoveDistance = isYInverted ? getXMoveDistance(slope)
     					: -1 * getXMoveDistance(slope);

     			msgdata(i);
     			
     			// Records the current segment so that playback can resume from it through index.
     			pause = i;

     			// Walks latitude from the start point toward the end point; the XOR with
     			// isYInverted makes the stop test work both ways, ending once j passes the end
     			// latitude in the direction of travel.
     			for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isYInverted);

     			j = j - xMoveDistance) {
     				LatLng latLng = null;

     				// A slope of Double.MAX_VALUE stands for a segment with no defined slope, so
     				// the longitude stays fixed and only the latitude moves.
     				if (slope == Double.MAX_VALUE) {
     					// 斜率不存在是时
     					 latLng = new LatLng(j,startPoint.longitude);
     				} else {
     					// Longitude comes from the segment's line equation solved for x, using the
     					// slope and intercept of this segment.
     					latLng = new LatLng(j,  (j - intercept) / slope);
     				}

     				final LatLng finalLatLng = latLng;
     				mHandler.post(new Runnable() {
     					public void run() {
     						if (mMapView == null) {
     							return;
     						}
     						mMoveMarker.setPosition(finalLatLng);						
     						MapStatusUpdate msu = MapStatusUpdateFactory
     								.newLatLngZoom(finalLatLng, zoom);
     						mBaiduMap.animateMapStatus(msu);	
     					}
     				});

     				try {
     					// Each sub-step sleeps time * 2 milliseconds, so the speed choice sets the
     					// pace: 4, 10 or 16 ms per step for speed types 0, 1 and 2.
     					Thread.sleep(time * 2);
     				} catch (InterruptedException e) {

     					e.printStackTrace();
     					// An interrupt during the sleep ends the run at once, so terminate() is
     					// not reached and play and pause keep their values.
     					return;
     				}
     			}
     		}
     		// Reached only after every segment has been walked; clears the play flag and the
     		// resume position.
     		terminate();
     	}
     	public void terminate() {
     		play = false;
     		pause=0;
     	}   	
     }

     public static boolean isAllow(double a, double b, double c, double d) {
     		// True only when a and b both have a nonzero integer part; c and d are never read. A
     		// value between -1 and 1 counts as zero.
     		return !(((int) a == 0) || ((int) b == 0)) ? true : false;

     }
     TimeThread sent;
}
