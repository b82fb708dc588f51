package com.melvidor.gps.menuact;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.MapFragment;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

@SuppressLint("ShowToast")
public class GMapActivity extends BaseActivity implements OnMapLoadedCallback {

	private Context mContext = null;

	/*控制自定义布局*/
	private LinearLayout layoutCarInfo;
	private View layout;
	private RelativeLayout layoutGoogleMap = null;
	private GoogleMap mGoogleMap = null;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;

	/*tab 定义*/
	private TextView tViewIcon;//icon or car
	TextView tViewBaise;//地图 or 卫星
	TextView tViewLine0;
	TextView tViewLine1;
	TextView tViewLine2;
	private int w;
	private int h;

	/*date time select*/
	TextView tViewSelimei;
	TextView tViewStartDate;
	TextView tViewEndDate;
	TextView tViewSpeedType;
	TextView tViewStopTime;
	TextView tViewDispM;
	TextView rrb111;//前一天
	TextView rrb222;//今天
	TextView rrb333;//后一天
	TextView local_type1;//全部
	TextView local_type2;//GPS
	TextView local_type3;//WIFI
	TextView local_type4;//LBS
	TextView playspd1;//快速
	TextView playspd2;//正常
	TextView playspd3;//慢速
	TextView map_stop1;//无
	TextView map_stop2;//10
	TextView map_stop3;//30
	TextView map_stop4;//60
	TextView draw1;//点
	TextView draw2;//线
	TextView draw3;//线+点

	private int sel = 1;// 1开始时间 2结束时间
	private int time = 3;// 2 3 5 8
	private int speedType = 0;// 0 快 1 正常 2 慢
	private int stopTime = 99999;
	private TextView tViewMore;

	private boolean isBaiseOn = true;
	private int zoom=16;

	/*全局变量*/
	Timer timer = null;
	private int mins = 0;
	private TextView tvLocType;
	private int locType = -1;
	private int dispType = 1;
	TextView tvstop;
	TextView tvpause;
	TextView tvplay;
	TextView tvout;
	TextView tvin;
	private Boolean play = false;
	private int pause = 0;
	private List<DeviceInfo> carlist;
	private DeviceInfo device;
	private PopupWindow popup = null;

	String selimei="";
	// 轨迹重放
	TimeThread sent;

	/**
	 * Reads the screen size and binds the map screen's controls: the track query panel (inflated,
	 * not attached here), playback buttons, zoom and map-type toggles. device must be set before
	 * this runs, since its imei, device and stop fields are read directly.
	 */
	private void iniUI(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;

		tViewIcon = (TextView) findViewById(R.id.tViewIcon);
		tViewLine0 = (TextView) findViewById(R.id.tViewLine0);
		tViewLine1 = (TextView) findViewById(R.id.tViewLine1);
		tViewLine2 = (TextView) findViewById(R.id.tViewLine2);
		tViewLine0.setVisibility(View.GONE);
		tViewLine1.setVisibility(View.GONE);
		tViewLine2.setVisibility(View.GONE);
		mProgressDilog = new MProgressDilog(mContext);
		/*下面部分*/

		layoutCarInfo = (LinearLayout)findViewById(R.id.layoutCarInfo);
		layoutCarInfo.getBackground().setAlpha(120);
		layout = getLayoutInflater().inflate(R.layout.gmap_select,null);
		layout.setBackgroundColor(Color.WHITE);
		tViewSelimei =(TextView)layout.findViewById(R.id.tViewSelimei);
		tViewSelimei.setText(device.imei);
		// The date panel always reopens on the start-time field; 1 selects the start time and 2
		// the end time.
		sel = 1;// 1开始时间 2结束时间
		LinearLayout ll = (LinearLayout)layout.findViewById(R.id.layoutlimei);
		// Only IMEIs beginning with "00" keep the tappable selector; any other IMEI drops the
		// background so the label reads as fixed text.
		if (!device.imei.startsWith("00")){
			tViewSelimei.setBackground(null);

		}else{
			tViewSelimei.setOnClickListener(new imeiButtonOnClickListener());
		}
		// Starts the queried IMEI as the device's own; the IMEI selector can change it later.
		selimei = device.imei;

		tViewStartDate = (TextView)layout.findViewById(R.id.tViewStartDate);
		tViewEndDate = (TextView)layout.findViewById(R.id.tViewEndDate);
		tViewDispM = (TextView)layout.findViewById(R.id.tViewDispM);
		tvLocType = (TextView)layout.findViewById(R.id.tvLocTypeBtn);
		try{
			rrb111 = (TextView)layout.findViewById(R.id.rb111);//前一天
			rrb222 = (TextView)layout.findViewById(R.id.rb222);//今天
			rrb333 = (TextView)layout.findViewById(R.id.rb333);//后一天
			local_type1 = (TextView)layout.findViewById(R.id.local_type1);//全部
			local_type2 = (TextView)layout.findViewById(R.id.local_type2);//GPS
			local_type3 = (TextView)layout.findViewById(R.id.local_type3);//WIFI
			local_type4 = (TextView)layout.findViewById(R.id.local_type4);//LBS
			playspd1 = (TextView)layout.findViewById(R.id.playspd1);//快速
			playspd2 = (TextView)layout.findViewById(R.id.playspd2);//正常
			playspd3 = (TextView)layout.findViewById(R.id.playspd3);//慢速
			map_stop1 = (TextView)layout.findViewById(R.id.map_stop1);//无
			map_stop2 = (TextView)layout.findViewById(R.id.map_stop2);//10
			map_stop3 = (TextView)layout.findViewById(R.id.map_stop3);//30
			map_stop4 = (TextView)layout.findViewById(R.id.map_stop4);//60
			draw1 = (TextView)layout.findViewById(R.id.draw1);//点
			draw2 = (TextView)layout.findViewById(R.id.draw2);//线
			draw3 = (TextView)layout.findViewById(R.id.draw3);//线+点
		}catch (Exception e){
		}
		// Shifts the whole query window to the day before the current start date. The first 10
		// characters of the start text are parsed as yyyy-MM-dd, so "2020-03-01 08:00" becomes
		// "2020-02-29 00:00" to "2020-02-29 23:59". Text that does not parse leaves both fields
		// unchanged.
		rrb111.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(tViewStartDate.getText().toString().substring(0,10));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					calendar.add(Calendar.DAY_OF_MONTH,-1);
					Date date1 = calendar.getTime();
					String s = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH).format(date1);
					tViewStartDate.setText(s+" 00:00");
					tViewEndDate.setText(s+" 23:59");
				}catch (Exception e){

				}
			}
		});
		// Same as the previous-day button but one day forward; Calendar rolls month and year, so
		// 12-31 becomes 01-01 of the next year.
		rrb333.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(tViewStartDate.getText().toString().substring(0, 10));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					calendar.add(Calendar.DAY_OF_MONTH, +1);
					Date date1 = calendar.getTime();
					String s = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date1);
					tViewStartDate.setText(s + " 00:00");
					tViewEndDate.setText(s + " 23:59");
				}catch (Exception e){

				}
			}
		});
		// Resets the window to today, from 00:00 to 23:59 in the device's default time zone.
		rrb222.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Date date = new Date();
					GregorianCalendar currentTime1 = new GregorianCalendar();
					String s = "";
					s = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
					tViewStartDate.setText(s+" 00:00");
					tViewEndDate.setText(s+" 23:59");
			}
		});

		local_type1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				local_type(0);
			}
		});
		local_type2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				local_type(1);
			}
		});
		local_type3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				local_type(2);
			}
		});
		local_type4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				local_type(3);
			}
		});
		playspd1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tsime(0);
			}
		});
		playspd2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tsime(1);
			}
		});
		playspd3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tsime(2);
			}
		});
		map_stop1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopmin(99999);
			}
		});
		map_stop2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopmin(10);
			}
		});
		map_stop3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopmin(30);
			}
		});

		map_stop4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopmin(60);
			}
		});
		draw1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showdraw(0);
			}
		});
		draw2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showdraw(1);
			}
		});
		draw3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showdraw(2);
			}
		});
		// -1 means no stored choice yet. Devices "605", "615" and any model containing "C" default
		// to GPS-only points drawn as a line; all others default to all sources drawn as icons.
		// The defaults are saved, so this runs only until a choice exists.
		if (this.locType == -1 || this.dispType == -1){
			if (device.device.equals("605")||device.device.equals("615")||device.device.contains("C")){
				this.locType = 1;
				this.dispType = 1;
			}else{
				this.locType = 0;
				this.dispType = 0;
			}
			preferenceUtil.putInt("locate_type", this.locType);
			preferenceUtil.putInt("disp_type", this.dispType);
		}
		// Index order matches the buttons: 0 all, 1 GPS, 2 WIFI, 3 LBS. Any other value leaves the
		// label unchanged.
		switch (locType){
			case 0:
				tvLocType.setText(UIUtils.getString(R.string.all));
				break;
			case 1:
				tvLocType.setText("GPS");
				break;
			case 2:
				tvLocType.setText("WIFI");
				break;
			case 3:
				tvLocType.setText("LBS");
				break;
		}

		tViewSpeedType = (TextView)layout.findViewById(R.id.tViewSpeedType);
		// Maps the speed choice to the replay interval value: fast 2, normal 5, slow 8. A larger
		// value gives slower playback.
		switch (speedType){
			case 0:
				tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_fast));
				time = 2;//快速
				break;
			case 1:
				tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_normal));
				time = 5;//正常
				break;
			case 2:
				tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_slow));
				time = 8;//慢速
				break;
		}

		tViewStopTime = (TextView)layout.findViewById(R.id.tViewStopTime);
		// 99999 is the "no stop filter" value; every other value is shown as minutes.
		if (stopTime != 99999)
			tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
		else{
			tViewStopTime.setText(UIUtils.getString(R.string.none));
		}

		tViewMore = (TextView)this.findViewById(R.id.tViewMore);
		// Opening the query dialog first resets playback to the stopped state: play shown, pause
		// hidden, stop hidden, pause position cleared. It also interrupts the replay thread and
		// cancels the timer so no old track keeps drawing behind the dialog. Only devices with
		// stop >= 0 get the dialog.
		tViewMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (device.stop>=0){
					tvplay.setVisibility(View.VISIBLE);
					tvpause.setVisibility(View.GONE);
					tvstop.setVisibility(View.INVISIBLE);
					pause = 0;
					play = false;
					try{
						// sent may still be null when nothing has played yet; the catch absorbs
						// that.
						sent.interrupt();
					}catch (Exception e){

					}
					// The timer is cancelled and then nulled, so later checks of timer != null
					// stay accurate and a second cancel is not attempted.
					if (timer != null){
						timer.cancel();
						timer = null;
					}
					showDialogBox();
				}
			}
		});
		tViewStartDate.setOnClickListener(new SDateButtonOnClickListener());
		tViewEndDate.setOnClickListener(new EDateButtonOnClickListener());
		tViewSpeedType.setOnClickListener(new SpeedTypeOnClickListener());
		tViewStopTime.setOnClickListener(new StopTimeOnClickListener());
		tvLocType.setOnClickListener(new LocTypeOnClickListener());
		tViewDispM.setOnClickListener(new DispTypeOnClickListener());
		switch (dispType){
			case 0:
				tViewDispM.setText(UIUtils.getString(R.string.display_icon));
				break;
			case 1:
				tViewDispM.setText(UIUtils.getString(R.string.display_line));
				break;
			case 2:
				String str = UIUtils.getString(R.string.display_icon)+" + "+UIUtils.getString(R.string.display_line);
				tViewDispM.setText(str);
				break;
			default:
				tViewDispM.setText(UIUtils.getString(R.string.display_icon));
				break;
		}

		setDateTime();


		tViewBaise =(TextView) findViewById(R.id.tViewBaise);
		tViewBaise.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Toggles between normal and satellite tiles. The flag flips for either map
				// provider, but only the Google map has its type changed here.
				if (!isBaiseOn) {
					isBaiseOn = !isBaiseOn;
					if (Config.mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					}
				} else {
					isBaiseOn = !isBaiseOn;
					if (Config.mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					}
				}
			}
		});
		tvin =(TextView) findViewById(R.id.tvin);
		tvin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Config.mapType == 2) {
					// zoom tracks the camera level locally. It changes only while it stays inside
					// the map's min and max, so repeated taps at a limit do nothing.
					if (mGoogleMap.getMaxZoomLevel() > zoom) {
						zoom++;
						mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
					}
				}
			}
		});
		tvout = (TextView) findViewById(R.id.tvout);
		tvout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Config.mapType == 2) {
					if (mGoogleMap.getMinZoomLevel() < zoom) {
						zoom--;
						mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
					}
				}
			}
		});

		tvplay =(TextView)findViewById(R.id.tvplay);
		tvplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while already playing, so a double tap cannot start two replays. Any
				// open marker popup is closed first so it does not cover the moving track.
				if (device.stop>= 0 && !play) {
					if (popup!=null && popup.isShowing()){
						popup.dismiss();
					}
					tvplay.setVisibility(View.GONE);
					tvpause.setVisibility(View.VISIBLE);
					tvstop.setVisibility(View.VISIBLE);
					play = true;
					if (pause > 0){
						Playback();
					}else{
						Playback();
					}
				}
			}
		});
		// Pause keeps pause and the stop button visible, so play can pick up from the saved
		// position. Stop, below, also resets pause to 0.
		tvpause =(TextView)findViewById(R.id.tvpause);
		tvpause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.VISIBLE);
				if (timer != null){
					timer.cancel();
					timer = null;
				}
				try{
					sent.interrupt();
				}catch (Exception e){

				}
				play = false;

			}
		});
		tvstop = (TextView)findViewById(R.id.tvstop);
		tvstop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.INVISIBLE);
				if (timer != null){
					timer.cancel();
					timer = null;
				}
				try{
					sent.interrupt();
				}catch (Exception e){

				}
				play = false;
				pause = 0;
			}
		});
		carlist = MelviDorApplication.currentDeviceList;

		/*
		 * 地图查询
		 * */
		layoutGoogleMap =(RelativeLayout)findViewById(R.id.layoutGoogleMap);
		//google
		FragmentManager fm = getFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.googleMapFragment);

		//百度地图
		mMapView = (MapView) findViewById(R.id.baiduMapView);
		mBaiduMap = mMapView.getMap();


		// mapType 2 selects Google Maps: the Baidu view is hidden and the fragment loads
		// asynchronously. mGoogleMap stays null until the callback runs, so the zoom and satellite
		// buttons rely on the callback having fired.
		if (Config.mapType == 2) {
			layoutGoogleMap.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
			((MapFragment) fragment).getMapAsync(googleMap -> {
				mGoogleMap = googleMap;
				if (mGoogleMap != null) {
					// Each marker title holds the index of its track point. A title that is not a
					// number gives -1, which is still passed to showNPopup.
					mGoogleMap.setOnMarkerClickListener(marker -> {
						String title = marker.getTitle();
						marker.hideInfoWindow();
						int index = -1;
						try {
							index = Integer.parseInt(title);
						} catch (Exception e) {

						}
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
						showNPopup(index);

						View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.track_details, null);
						contentView.getBackground().setAlpha(120);

						TextView txt_map_details_date = (TextView) contentView.findViewById(R.id.txt_map_details_date);
						TextView txt_map_details_time = (TextView) contentView.findViewById(R.id.txt_map_details_time);
						TextView txt_map_details_address = (TextView) contentView.findViewById(R.id.txt_map_details_address);
						if (stopTime < 99999) {
							txt_map_details_time.setText(time);
						}

						contentView.setOnClickListener(view -> {
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
							}
						});
						// Returning true consumes the click, so the default info window and camera
						// move do not happen; hideInfoWindow above closes any that was already
						// open.
						return true;
					});
				} else {
					// A null map means Google Maps is not usable on this device, so the map-type
					// and icon controls are hidden.
					tViewIcon.setVisibility(View.GONE);
					tViewBaise.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.map_cannot_use), Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	class StopTimeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View pView) {
			// Dialog ids used by this screen: 7 stop time, 8 speed, 10 location type, 11 display
			// mode.
			showDialog(7);
		}

	}

	class SpeedTypeOnClickListener implements OnClickListener{
		@Override
		public void onClick(View pView) {
			showDialog(8);
		}
	}

	class SDateButtonOnClickListener implements OnClickListener{
		@Override
		public void onClick(View pView) {
			Message m = new Message();
			// The message what is set only when the click came from the start-date field; what 0
			// is the start-date message, and seltime 1 marks the start time as the one being
			// edited.
			if( tViewStartDate.equals((TextView)pView) ){
				seltime = 1;
				m.what = 0;
			}
			saleHandler.sendMessage(m);
		}
	}

	class LocTypeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View pView) {
			showDialog(10);
		}

	}

	class EDateButtonOnClickListener implements OnClickListener{
		@Override
		public void onClick(View pView) {
			Message m = new Message();
			// Same pattern for the end date: what 5 with seltime 2.
			if( tViewEndDate.equals((TextView)pView) ){
				seltime = 2;
				m.what = 5;
			}
			saleHandler.sendMessage(m);
		}
	}

	class DispTypeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View pView) {
			showDialog(11);
		}

	}
}
