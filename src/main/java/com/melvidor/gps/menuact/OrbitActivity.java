package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.LvAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.SeekBarHint;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

// Plays back a device's recorded track on a Google or Baidu map.
public class OrbitActivity extends BaseActivity implements
		GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener,
		OnMapReadyCallback {
    
	private TextView tViewMore;
	private TextView tViewBack;
	private TextView tvback;
	private String selimei;
	TextView tvvTitle;
	ListView lvTest;
	private LvAdapter lvAdapter;
	private ArrayList<String> tlist;
	private int mapType;// 0 谷歌 1百度
	private View layout;
	private int locType;
	private List<DeviceInfo> carlist;
	private DeviceInfo device;
	private BaiduMap mBaiduMap;
	private MapView map;

	private TextView txtStartTime;
	private String selyy = "";
	private TextView txtEndTime;
	private String selmm = "";
	private String seldd = "";
	private int h, w;
	private LinearLayout layoutCarInfo;
	private int showType = 1;
	private TextView txtShow;
	private TextView txt_disp_show;
	private TextView tvCal;
	private PopupWindow popup;
	private TextView tv_out;
	private TextView tv_in;
	private TextView tv_Route;
	private TextView txtLocalType;
	private TextView local_type1;
	private TextView local_type2;
	private TextView local_type3;
	private TextView local_type4;
	private TextView tvcalendar;
	private TextView txtStop;
	private TextView map_stop1;
	private TextView map_stop2;
	private TextView map_stop3;
	private TextView draw1;

	private TextView draw2;

	private TextView draw3;

	private TextView txtPlayBack;
	private TextView map_stop4;
	private TextView map_stop;
	private TextView sdate1;
	private TextView sdate2;
	private TextView sdate3;
	private TextView playspd1;
	private TextView playspd2;
	private TextView playspd3;
	private TextView tv_play;
	private TextView tv_stop;
	private TextView tViewBSelimei;
	private ProgressBar progress;
	CheckBox item_cb;
	TextView item_tv;
	TextView tv_show;
	TextView tViewBaise;
	Marker marker;
	SeekBarHint sbh_progress, spp_progress;
	private int checkNum;
	private AlertDialog dialog;
	View view = null;
	private static final int SPEED_TYPE_DIALOG_ID = 8;
	private static final int STOP_TIME_DIALOG_ID = 7;
	private static final int E_TIME_DIALOG_ID = 6;
	private static final int S_TIME_DIALOG_ID = 4;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int TIME_SHOW_DATAPICK = 3;
	TextView tViewStartDate;
	private int mYear;
	private int mMonth;
	private int mDay;
	PlaybackDeviceInfo aPlaybackDeviceInfo;
	PlaybackDeviceInfo bPlaybackDeviceInfo;
	TextView tViewEndDate;
	TextView tViewStopTime;
	TextView tViewSpeedType;
	private int mHour;
	private int mMinute;
	private int mEHour;
	private int mEMinute;
	private static final int MSG_TOP_BAR = 1;
	private static final int MSG_MAP_POLYGON_OPTION = 2;
	private static final int MSG_MAP_MARKER_OPTION = 3;
	private static final int MSG_MAP_MOVE_CARMERA = 4;
	private static final int MSG_MAP_STOP_MARKER_OPTION = 5;
	private static final int MSG_MAP_FINISH = 6;
	private static final int MSG_MAP_SOURCE_ICON = 7;
	private static final int MSG_MAP_MARKER_PIN_OPTION = 8;
	private static final int MSG_MAP_MARKER_REMOVE = 9;
	private int icon = 0;
	TextView tViewLine1;
	TextView tViewLine2;
	int mode = 0;
	private String uptime = "null";
	private int ntt = 0;
	private int playtime = 1;
	private boolean carmodeline = false;
	private boolean drawlinefrist = true;

	private boolean mdata;
	private String imei = "";

	/**
	 * Default speed value used when no other choice has been made.
	 */
	private int speedType = 50;
	private int speedTypetime = 5;
	private String starttime = null;
	private String endtime = null;
	private int sel = 1;
	private int totalsel = 1;

	BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
			.fromAsset("blue_arrow.png");
	BitmapDescriptor mGreenTexture = BitmapDescriptorFactory
			.fromAsset("green_arrow.png");
	BitmapDescriptor mRedTexture = BitmapDescriptorFactory
			.fromAsset("red_arrow.png");
	BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory
			.fromAsset("purple_arrow.png");

	List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();

	private List<BitmapDescriptor> runBitmap = new ArrayList<BitmapDescriptor>();
	private Polyline dpolyline1 = null;

	private Context mContext = null;
	private RelativeLayout layoutGoogleMap = null;

	private GoogleMap mGoogleMap = null;
	private MapView baiduMapView = null;
	private Marker LocatBmarker = null;// 百度地图所使用
	private Marker DeviceBMarker = null;
	private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
	private List<com.google.android.gms.maps.model.Marker> mGoogleMarkerList = new ArrayList<com.google.android.gms.maps.model.Marker>();
	private String OrbitData = "";
	private int STATE = 0;
	private int refreshTime = 10;
	/**
	 * Default stop time, set very high so no stop is flagged until a shorter time is chosen.
	 */
	private int stopTime = 99999;
	/**
	 * Default speed limit, set high so no speed is exceeded until a lower limit is chosen.
	 */
	int speed_limit = 999;// 速度
	private boolean isBaiseOn = true;
	private int zoom = 16;// 默认地图缩放级别
	private int index = 0;
	Timer timer = null;

	private double totalDistance = 0;// 里程
	private int mins = 0;
	private String recordStartTime = null;
	private String recordEndTime = null;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	private TextView tViewLineB = null;
	List<PlaybackDeviceInfo> points;
	String lastst = "";
	String lastet = "";
	String lastimei = "";

	/**
	 * Google map updates are posted here so they run on the UI thread; the what codes are the
	 * MSG_* constants above.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOP_BAR:
				String descs[] = (String[]) msg.obj;

				tViewLine1.setText(descs[1]);
				tViewLine2.setText(descs[2]);

				tViewLine1.setVisibility(View.VISIBLE);
				tViewLine2.setVisibility(View.VISIBLE);
				break;
			case MSG_MAP_POLYGON_OPTION:
				// Only valid on the Google map path: mGoogleMap is dereferenced without a null
				// check, so this message must not be posted before onMapReady or while the Baidu
				// map is in use.
				mGoogleMap.addPolyline((PolylineOptions) msg.obj);
				break;
			case MSG_MAP_MARKER_OPTION:
				// Keeps a single moving device marker: the previous one is removed before the new
				// position is added, so repeated updates never stack markers.
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				mGoogleMarker = mGoogleMap
						.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MOVE_CARMERA:
				// Recentres on the new point but keeps the user's current zoom rather than
				// resetting it to the default level.
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						(LatLng) msg.obj,
						mGoogleMap.getCameraPosition().zoom));
				break;
			case MSG_MAP_STOP_MARKER_OPTION:
				// Stop markers are not kept in a field, so they stay on the map until the map
				// itself is cleared.
				mGoogleMap.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MARKER_PIN_OPTION:
				// Pin markers are collected in mGoogleMarkerList so they can be found and removed
				// together later.
				mGoogleMarkerList.add(mGoogleMap
						.addMarker((MarkerOptions) msg.obj));
				break;
			case MSG_MAP_MARKER_REMOVE:
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				break;
			// Ends playback: drops the moving marker, shows the summary and stops the timer so no
			// further steps are posted.
			case MSG_MAP_FINISH:
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				String tip = UIUtils.getString(R.string.start_time) + ":"
						+ recordStartTime;
				tip += "\n";
				tip += UIUtils.getString(R.string.end_time) + ":"
						+ recordEndTime;
				tip += "\n";
				// Rounds the distance to three decimals, e.g. 12.34567 becomes round(12345.67) /
				// 1000.0 = 12.346 km.
				tip += UIUtils.getString(R.string.distance)
						+ ":"
						+ (Math.round(totalDistance
								* 1000) / 1000.0) + "km";
				new AlertDialog.Builder(OrbitActivity.this)
						.setTitle(
								UIUtils.getString(R.string.playback_finish))
						.setMessage(tip)// 提示消息
						.setPositiveButton(
								UIUtils.getString(R.string.submit), // 按钮的文字
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {// 响应事件
										dialog.cancel();
									}
								}).show().show();
				// Cancelling and clearing the timer lets a new playback start from a null timer.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	int ttt = 0;

	/**
	 * Runs when a query returns no usable track: it resets the play button, tells the user why and
	 * returns to the selection dialog.
	 */
	private Runnable updateTimer5 = new Runnable() {
		public void run() {
			tv_play.setBackgroundResource(R.drawable.btn_play);
			// Mode 8 is reported as no data, modes 6 and 11 as a GPS error; any other mode is
			// shown with its number appended.
			if (mode == 8) {
				Toast.makeText(
						OrbitActivity.this,
						UIUtils.getString(R.string.nodata) 
								+ " ! ", Toast.LENGTH_LONG)
						.show();
			} else if (mode == 6 || mode == 11) {
				Toast.makeText(
						OrbitActivity.this,
						UIUtils.getString(R.string.gps_err)
								+ " ! ", Toast.LENGTH_LONG)
						.show();

			} else if (mode == 8) {

				Toast.makeText(
						OrbitActivity.this,
						UIUtils.getString(R.string.nodata) 
								+ " ! ", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						OrbitActivity.this,
						UIUtils.getString(R.string.nodata) 
								+ " !! " + mode, Toast.LENGTH_LONG)
						.show();

			}
			// Resets playback state to its start (state, index, counters, stored points, progress
			// bar) before the dialog reopens; any exception during the reset is ignored.
			try {
				STATE = 0;
				index = 0;
				ntt = 0;
				pbInfoList.clear();
				sbh_progress.setProgress(0);
				initDialog();

			} catch (Exception e) {
			}
			// Removes any other pending runs of this task so the message is shown only once.
			handler.removeCallbacks(updateTimer5);
		}
	};

	int gpspt = 0;
	private Runnable updateTimer2 = new Runnable() {
		public void run() {
			// Clears queued duplicates first so that one post draws the Google track only once.
			handler.removeCallbacks(updateTimer2);
			DrawGoogle(5);

		}
	};

	/**
	 * Draws the route with whichever map is active; mapType 1 is Baidu, any other value uses
	 * Google.
	 */
	private Runnable routeTimer = new Runnable() {
		public void run() {
			handler.removeCallbacks(routeTimer);
			if (mapType == 1) {
				DrawBaidu();
			} else {
				DrawGoogle(1);
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Only stores the chosen date; nothing is redrawn until a time is set or the query runs.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

		}
	};
	/**
	 * Start time picker: updateTimeDisplay(0) refreshes the start field, while the end picker
	 * below passes 1.
	 */
	private TimePickerDialog.OnTimeSetListener mSTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay(0);
		}
	};
	private TimePickerDialog.OnTimeSetListener mETimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mEHour = hourOfDay;
			mEMinute = minute;
			updateTimeDisplay(1);
		}
	};

	/**
	 * Opens the date picker on the UI thread when another part posts SHOW_DATAPICK; other message
	 * codes are ignored.
	 */
	Handler saleHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case (SHOW_DATAPICK): {
				showDialog(DATE_DIALOG_ID);
				break;
			}

			default:
				break;

			}

		}
	};

	int max = 3;

}
