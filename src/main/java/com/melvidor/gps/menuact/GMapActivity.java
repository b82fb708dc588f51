package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.LvAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/*
 * Plays back a device's recorded track on the map.
 */
public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {
	private static final int LocType_DIALOG_ID = 10;
	private static final int DispType_DIALOG_ID = 11;
	private static final int SPEED_TYPE_DIALOG_ID = 8;
	private static final int STOP_TIME_DIALOG_ID = 7;
	private static final int S_TIME_DIALOG_ID = 4;
	private static final int E_TIME_DIALOG_ID = 6;
	private static final int BEFORE_DIALOG_ID = 12;
	private static final int TODAY_DIALOG_ID = 13;
	private static final int DATE_DIALOG_ID = 1;
	private static final int EDATE_DIALOG_ID = 2;
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_EDATAPICK = 5;
	private static final int TIME_SHOW_DATAPICK = 3;
	/**
	 * These three constants feed a coordinate conversion. a is an ellipsoid semi-major axis in
	 * metres, ee is its eccentricity squared, and pi is a local copy of the circle constant.
	 */
	static final double a = 6.378245E06;
	static final double ee = 0.006693421622965943;
	static final double pi = 3.141592653589793;
	private Context mContext = null;

	private String info = null;
	private TextView tViewIcon;
	private TextView tViewMore;
	private LinearLayout layoutCarInfo;
	private RelativeLayout layoutGoogleMap = null;
	private GoogleMap mGoogleMap = null;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private Marker mBaiduBmarker = null;
	private Marker mMoveMarker;
	private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
	private List<com.google.android.gms.maps.model.Marker> mGoogleMarkerList = new ArrayList<com.google.android.gms.maps.model.Marker>();
	List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();

	PlaybackDeviceInfo aPlaybackDeviceInfo;
	PlaybackDeviceInfo bPlaybackDeviceInfo;

	private List<PlaybackDeviceInfo> points = null;
	private Polyline mPolyline;
	private Polyline mTexturePolyline;
	private Handler mHandler;
	private ProgressBar mProgressBar;
	private List<DeviceInfo> carlist;
	private ArrayList<String> list;
	private Double lat;
	private Double lon;
	String result;
	TimeThread sent;

	private int sel = 1;
	int speedTypetime = 30;
	private int h;
	private int w;
	/**
	 * Step size in degrees used for movement along the track.
	 */
	private static final double DISTANCE = 0.00002;
	private int time = 3;
	private int speedType = 0;
	/**
	 * The stop-time threshold defaults to 99999 and the speed limit to 999.
	 */
	private int stopTime = 99999;
	String lasthttp = null;
	String stime = null;
	String etime = null;
	int speed_limit = 999;
	private int seltime = 0;
	private boolean isBaiseOn = true;
	private LvAdapter lvAdapter;
	private View layout;
	private AlertDialog dialog;
	private int checkNum;
	private int zoom = 16;
	private int index = 0;
	Timer timer = null;
	private double totalDistance = 0;
	private int mins = 0;
	private String recordStartTime = null;
	private String recordEndTime = null;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	private TextView tViewLineA = null;
	private int locType = -1;
	private int dispType = 1;

	private TextView tvLocType;
	ListView lvTest;
	TextView item_tv;
	CheckBox item_cb;
	TextView draw1;
	TextView draw2;
	TextView draw3;
	TextView local_type1;
	TextView local_type2;
	TextView local_type3;
	TextView local_type4;
	TextView map_stop1;
	TextView map_stop2;
	TextView map_stop3;
	TextView map_stop4;
	TextView playspd1;
	TextView playspd2;
	TextView playspd3;
	TextView rrb111;
	TextView rrb222;
	TextView rrb333;
	TextView sdate1;
	TextView sdate2;
	TextView sdate3;
	TextView tViewBaise;
	TextView tViewDispM;
	TextView tViewEndDate;
	TextView tViewLine0;
	TextView tViewLine1;
	TextView tViewLine2;
	TextView tViewSelimei;
	TextView tViewSpeedType;
	TextView tViewStartDate;
	TextView tViewStopTime;
	TextView tv_show;
	TextView tvin;
	TextView tvout;
	TextView tvpause;
	TextView tvplay;
	TextView tvstop;
	TextView tvvTitle;
	private static final int MSG_TOP_BAR = 1;
	private static final int MSG_MAP_POLYGON_OPTION = 2;
	private static final int MSG_MAP_MARKER_OPTION = 3;
	private static final int MSG_MAP_MOVE_CARMERA = 4;
	private static final int MSG_MAP_STOP_MARKER_OPTION = 5;
	private static final int MSG_MAP_FINISH = 6;
	private static final int MSG_MAP_SOURCE_ICON = 7;
	private static final int MSG_MAP_MARKER_PIN_OPTION = 8;
	private DeviceInfo device;
	private Boolean play = false;
	private int pause = 0;
	private String uptime = "null";
	private String addStr = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.gmap);
		// This handler is bound to the main looper so posted work can touch views.
		mHandler = new Handler(Looper.getMainLooper());
		mProgressDilog = new MProgressDilog(this);
		// The dialog was just created, so this check is always true. The call makes sure the
		// progress dialog starts out dismissed.
		if (mProgressDilog != null) {
			mProgressDilog.dissmissProgressDilog();
		}
		mContext = this;
		try {
			device = MelviDorApplication.currentDevice;
		} catch (Exception e) {
			return;
		}
		if (device != null) {
			try {
				// A negative stop value means service has expired. The activity shows the expiry
				// date with a renewal hint and closes.
				if (device.stop < 0) {
					Toast.makeText(
							getApplicationContext(),
							device.name
									+ " "
									+ UIUtils
											.getString(R.string.expire_time)
									+ ":" + device.exp + "\n"
									+ UIUtils.getString(R.string.renew),
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				} else if (device.stop <= 14) {
					Toast.makeText(
							getApplicationContext(),
							device.name
									+ " "
									+ UIUtils
											.getString(R.string.expire_time)
									+ ":" + device.exp, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
			}
		}
		// When the map type is 1, this starts a new instance of this same activity and finishes
		// the current one.
		if (Config.mapType == 1) {
			Intent intent = new Intent(this, GMapActivity.class);
			startActivityWithAnim(intent);
			finish();
		}
		// The preference values for locate type and display type replace the field defaults of -1
		// and 1 before the UI is built.
		locType = preferenceUtil.getInt("locate_type");
		dispType = preferenceUtil.getInt("disp_type");
		// Reads device.gps even if device was null above. latlng.equals(null) is always false, so
		// only the literal strings "null" and "NULL" are treated as having no position.
		String latlng = device.gps;
		if (latlng.equals(null) || latlng.equals("null")
				|| latlng.equals("NULL")) {
			Toast.makeText(getApplicationContext(),
					UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		iniUI();
		setMapOverLay();
		TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
		tViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tvplay.setVisibility(View.INVISIBLE);
		tvpause.setVisibility(View.GONE);
		tvstop.setVisibility(View.INVISIBLE);
		// Loading data and the option dialog only happen while service has not expired.
		if (device.stop >= 0) {
			if (isNetworkConnected(this)) {
				// The progress dialog is dismissed again at the end of GetDate.
				mProgressDilog.showProgressDilog(null);
				GetDate();
			} else {
				Toast.makeText(getApplicationContext(),
						UIUtils.getString(R.string.net_no_link),
						Toast.LENGTH_SHORT).show();
			}
			showDialogBox();
			mProgressBar = (ProgressBar) findViewById(R.id.sb_orbit);
		}
	}

	BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
			.fromAsset("blue_arrow.png");
	BitmapDescriptor mGreenTexture = BitmapDescriptorFactory
			.fromAsset("green_arrow.png");
	BitmapDescriptor mRedTexture = BitmapDescriptorFactory
			.fromAsset("red_arrow.png");
	BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory
			.fromAsset("purple_arrow.png");

	private Handler handler1 = new Handler();
	/**
	 * Runs on the thread that creates the activity, so every map call below happens on the UI
	 * thread. Other code posts to it by msg.what, using the MSG_* codes declared above.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOP_BAR:
				String[] lines = (String[]) msg.obj;
				// The array in msg.obj must have at least three entries, or indexing it throws.
				tViewLine0.setText(lines[0]);
				tViewLine1.setText(lines[1]);
				tViewLine2.setText(lines[2]);
				tViewLine0.setVisibility(View.VISIBLE);
				tViewLine1.setVisibility(View.VISIBLE);
				tViewLine2.setVisibility(View.VISIBLE);
				break;
			case MSG_MAP_POLYGON_OPTION:
				mGoogleMap.addPolyline((PolylineOptions) msg.obj);
				break;
			case MSG_MAP_MARKER_OPTION:
				// Only one moving marker is kept on the Google map. The previous one is removed
				// before the new one is added, so repeated messages don't leave a trail of
				// markers.
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				mGoogleMarker = mGoogleMap
						.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MOVE_CARMERA:
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						(LatLng) msg.obj, mGoogleMap.getCameraPosition().zoom));
				break;
			case MSG_MAP_STOP_MARKER_OPTION:
				// Stop markers are not tracked in a field. They stay on the map until it is
				// cleared.
				mGoogleMap.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_FINISH:

				final String msg1 = UIUtils
						.getString(R.string.start_time)
						+ ":"
						+ recordStartTime
						+ "\n"
						+ UIUtils
								.getString(R.string.end_time)
						+ ":"
						+ recordEndTime
						+ "\n"
						+ UIUtils
								.getString(R.string.distance)
						+ ":"
						+ (double) Math.round(totalDistance * 1000) / 1000
						+ "km";
				String title = UIUtils
						.getString(R.string.playback_finish);
				new AlertDialog.Builder(GMapActivity.this)
						.setTitle(title)
						.setMessage(msg1)
						.setPositiveButton(
								UIUtils
										.getString(R.string.submit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show().show();
				// Stops the playback timer so no further steps arrive after the summary dialog. It
				// is set to null so later checks see that no playback is running.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				// Restores the idle button state: play is shown, pause is hidden and stop is
				// invisible.
				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.INVISIBLE);
				break;
			case MSG_MAP_SOURCE_ICON:
				// The source type picks the status icon. Types 0 and 2 both use the LBS icon. Any
				// other value leaves the current icon unchanged.
				int type = (Integer) msg.obj;
				switch (type) {
				case 0:
					tViewIcon
							.setBackgroundResource(R.drawable.lbs_online);
					break;
				case 1:
					tViewIcon
							.setBackgroundResource(R.drawable.car_online);
					break;
				case 2:
					tViewIcon
							.setBackgroundResource(R.drawable.lbs_online);
					break;
				case 3:
					tViewIcon
							.setBackgroundResource(R.drawable.wifi_online);
					break;
				}

				break;
			case MSG_MAP_MARKER_PIN_OPTION:
				// Pin markers are collected in the list so they can be found and removed as a
				// group later.
				mGoogleMarkerList.add(mGoogleMap
						.addMarker((MarkerOptions) msg.obj));
				break;
			}
			super.handleMessage(msg);
		}
	};
	private PopupWindow popup = null;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();

			// When seltime is 1 the start time picker follows the date. Any other value opens the
			// end time picker instead.
			if (seltime == 1) {
				showDialog(S_TIME_DIALOG_ID);

			} else

				showDialog(E_TIME_DIALOG_ID);

		}
	};
	private DatePickerDialog.OnDateSetListener mEDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mEYear = year;
			mEMonth = monthOfYear;
			mEDay = dayOfMonth;
			updateDisplay();
			// This follows the same seltime rule as the start date listener, so the end date
			// picker can also lead on to the start time dialog.
			if (seltime == 1) {
				showDialog(S_TIME_DIALOG_ID);

			} else

				showDialog(E_TIME_DIALOG_ID);
		}
	};
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mEYear;
	private int mEMonth;
	private int mEDay;
	private int mEHour;
	private int mEMinute;
	private TimePickerDialog.OnTimeSetListener mSTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay(0);
		}
	};

	private TimePickerDialog.OnTimeSetListener mETimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mEHour = hourOfDay;
			mEMinute = minute;
			updateTimeDisplay(1);
		}
	};
	String selimei = "";
	int max = 3;

	Handler saleHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_EDATAPICK:
				showDialog(EDATE_DIALOG_ID);
				break;
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;

			default:
				break;
			}
		};
	};

	private void GetDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		uptime = sdf.format(new Date());
		try {
			// The date part, the first 10 characters, of the device's last report time is
			// preferred. If the transform fails or the result is too short, the fallback is
			// today's date, which was formatted above.
			uptime = DateUtil.transform(device.time).substring(0, 10);
		} catch (Exception e) {
			uptime = sdf.format(new Date());
		}
		// The default query range covers the whole chosen day, from 00:00 to 23:59.
		tViewStartDate.setText(uptime + " 00:00");
		tViewEndDate.setText(uptime + " 23:59");

		if (mProgressDilog != null) {
			mProgressDilog.dissmissProgressDilog();
		}
	}

	private Runnable updateTimer = new Runnable() {
		@Override
		public void run() {
			try {

				// When the progress bar is full, the final point is shown and MSG_MAP_FINISH (what
				// 6) is sent. Otherwise the check runs again one second later. Any exception stops
				// the polling, because no new post is made.
				if (mProgressBar.getMax() == mProgressBar.getProgress()) {
					// Passes the index of the last point. If LatLngss is empty this is -1.
					msgdata(LatLngss.size() - 1);
					Message msg = new Message();
					msg.what = 6;
					handler.sendMessage(msg);
				} else {
					handler1.postDelayed(updateTimer, 1000);
				}
			} catch (Exception e) {
			}
		}
	};

}
