/*
 * Replays a tracking device's recorded positions for a chosen time window on a Google map, or
 * saves that window as a KML file; when Config.mapType is 1 it hands off to OrbitActivity instead.
 * onCreate checks the current device, iniUI wires the selection dialog (window, source filter,
 * speed, stop threshold, display mode) and the map controls, and the dialog's buttons lead to
 * getData or getFileGG. getData fetches or reuses the server's JSON rows, filters them into points
 * by source and calls Playback, which keeps pairs of valid points in pbInfoList and runs a Timer
 * whose task posts markers, segments, camera moves and the three-line status bar to the
 * main-thread handler. The fields index, pause, play and timer tie play, pause, stop and resume
 * together, since pause holds the last step drawn. DrawBaiduLine, DrawBaiduLine2, MoveLine and
 * TimeThread do the same job on a Baidu map, sliding an arrow marker along LatLngss in small
 * latitude steps.
 */
package com.melvidor.gps.menuact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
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
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays back a device's recorded track on the map.
 * <p>
 * Activity that lets the user pick a time window for one device, then either replays its track or
 * downloads that track as a KML file.
 * <p>
 * Track playback screen that draws a device's recorded points on a Baidu map, then animates an
 * arrow marker along the drawn route.
 */
@SuppressLint("ShowToast")
public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {
	/**
	 * Dialog ids handed to showDialog and matched in onCreateDialog and onPrepareDialog. The
	 * listener classes further down pass the same numbers as literals, e.g. showDialog(7) for
	 * STOP_TIME_DIALOG_ID, so renumbering a constant means changing those literals as well.
	 * onCreateDialog has a case only for 1, 2, 4, 6, 7, 8, 10 and 11 and returns null for any
	 * other id.
	 */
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
	/**
	 * These two are saleHandler message codes rather than dialog ids: what 0 opens the start date
	 * picker (dialog 1) and what 5 opens the end date picker (dialog 2).
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_EDATAPICK = 5;
	private static final int TIME_SHOW_DATAPICK = 3;
	static final double a = 6.378245E06;
	static final double ee = 0.006693421622965943;
	static final double pi = 3.141592653589793;
	private Context mContext = null;

	private String info = null;
	/**
	 * Its background follows the source of the step being drawn through MSG_MAP_SOURCE_ICON, and
	 * it is hidden when the Google map cannot be obtained.
	 */
	private TextView tViewIcon;//icon or car
	private TextView tViewMore;
	/*控制自定义布局*/
	private LinearLayout layoutCarInfo;
	private RelativeLayout layoutGoogleMap = null;
	/**
	 * Assigned only inside the getMapAsync callback in iniUI, so it stays null until the map has
	 * been delivered; Playback and setMapOverLay test it before drawing.
	 */
	private GoogleMap mGoogleMap = null; //map
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * MoveLine removes this marker, if one is set, before placing the arrow.
	 */
	private Marker mBaiduBmarker = null;
	/**
	 * Arrow marker created by MoveLine and moved by TimeThread along LatLngss, both its position
	 * and its rotation.
	 */
	private Marker mMoveMarker;
	/**
	 * The single moving device marker on the Google map; MSG_MAP_MARKER_OPTION and setMapOverLay
	 * remove the old one before adding a new one, so at most one is kept here.
	 */
	private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
	/**
	 * Collects the pin markers added through MSG_MAP_MARKER_PIN_OPTION. Playback empties the list
	 * before each run, while the markers themselves leave the map only when mGoogleMap.clear()
	 * runs on a fresh start or in close().
	 */
	private List<com.google.android.gms.maps.model.Marker> mGoogleMarkerList = new ArrayList<com.google.android.gms.maps.model.Marker>(); //覆盖物集合
	/**
	 * Baidu route used by MoveLine, TimeThread and msgdata. DrawBaiduLine adds the start of each
	 * kept pair plus the final end point, and adds to pbInfoList at the same moments, so on that
	 * path position i in both lists refers to the same point.
	 */
	List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();// 路径点

	// 两个点
	PlaybackDeviceInfo aPlaybackDeviceInfo;
	/**
	 * Together with aPlaybackDeviceInfo above, the pair being processed. Both are written by the
	 * Playback filter loop, its timer task, both Baidu drawers and msgdata; the timer task runs on
	 * the Timer thread, so these fields are shared between threads.
	 */
	PlaybackDeviceInfo bPlaybackDeviceInfo;

	/**
	 * Server rows that passed the locType source filter, in response order; rebuilt by getData and
	 * getData3 on each parse and read by Playback and the Baidu drawers.
	 */
	private List<PlaybackDeviceInfo> points = null;       //历史路径数据
	/**
	 * Invisible polyline added by MoveLine; getAngle(int) reads its points to orient the arrow at
	 * the start of the animation.
	 */
	private Polyline mPolyline;
	// 当前路径的折线
	private Polyline mTexturePolyline;
	/**
	 * Handler on the main looper that TimeThread posts arrow rotations, positions and camera moves
	 * to; close() sets it to null.
	 */
	private Handler mHandler;
	/**
	 * Progress bar for the playback step. The Google timer task sets its maximum to
	 * pbInfoList.size() - 1 and its progress to the step index; MoveLine sets the maximum to
	 * LatLngss.size() - 1 and msgdata advances it on the Baidu path.
	 */
	private ProgressBar mProgressBar;
	private List<DeviceInfo> carlist;
	/**
	 * IMEI-and-name rows for the multi-select dialog, rebuilt from the device list each time the
	 * IMEI field is tapped.
	 */
	private ArrayList<String> list;
	private Double lat;
	private Double lon;
	/**
	 * Last successful response body, kept together with stime and etime so that asking again for
	 * the same window reparses it instead of going to the network.
	 */
	String result;//历史数据返回字串
	// 轨迹重放
	TimeThread sent;

	/**
	 * Starts as the start/end selector marker, but getData overwrites it with the number of
	 * space-separated IMEIs in tViewSelimei, and getData's response handler parses the body only
	 * when that count is 1.
	 */
	private int sel = 1;// 1开始时间 2结束时间
	/**
	 * Milliseconds per unit of time for the Google Timer period: time 2, 5 or 8 gives a step every
	 * 60, 150 or 240 ms.
	 */
	int speedTypetime = 30;
	/**
	 * Screen height and width in pixels, read in iniUI; showPopup uses them for the popup height
	 * band and a width of six eighths, e.g. a 1080 px wide screen gives 1080 / 8 * 6 = 810.
	 */
	private int h;
	private int w;
	private static final double DISTANCE = 0.00002;
	/**
	 * Speed factor set from speedType to 2, 5 or 8. The Google timer period is time *
	 * speedTypetime and TimeThread sleeps time * 2 ms per arrow position, so a larger value plays
	 * more slowly.
	 */
	private int time = 3;// 2 3 5 8
	private int speedType = 0;// 0 快 1 正常 2 慢
	/**
	 * The stop-time threshold defaults to 99999 and the speed limit to 999.
	 * <p>
	 * 99999 means no stop filter. Only 10, 30, 60 and 99999 are assigned by the stop dialog.
	 * <p>
	 * 99999 and 999 act as "off" values for the stop and overspeed checks.
	 * <p>
	 * 99999 means stop detection is off: pause lengths are recorded and stop markers are set only
	 * when this is set below 99999.
	 */
	// 停留超时时间
	private int stopTime = 99999;// 停留报警
	String lasthttp = null;
	/**
	 * stime and etime hold the URL-encoded UTC bounds of the cached result; getData and getData3
	 * compare their converted arguments with them to decide whether the cache can be reused.
	 */
	String stime = null;
	String etime = null;
	/**
	 * Speed above which a segment is coloured red. On the Google path the red branch is reached
	 * only when the end point's source is not 0 to 3; the Baidu drawers test speed before source.
	 */
	int speed_limit = 999;// 超速报警
	/**
	 * 1 after the start date field is tapped, 2 after the end date field. The date listeners use
	 * it to choose which time picker follows the date picker, and updateTimeDisplay reads it as a
	 * fallback.
	 */
	private int seltime = 0;
	/**
	 * True while the normal map type is shown; each tap on tViewBaise flips it and, on the Google
	 * map, switches between normal and satellite.
	 */
	private boolean isBaiseOn = true;
	private LvAdapter lvAdapter;
	/**
	 * Selection dialog content inflated once in iniUI and reused by the cached mAlertDialog, so
	 * the field values survive between openings.
	 */
	private View layout;
	/**
	 * IMEI picker dialog, kept in a field so the picker's own buttons can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Number of IMEIs currently ticked in the picker, kept between 0 and max by the item click
	 * handler.
	 */
	private int checkNum;
	/**
	 * Zoom level mirrored from the zoom buttons and from showPopup; showNPopup and TimeThread move
	 * the camera at this level, so the view keeps the zoom the user picked. Starts at 16.
	 */
	private int zoom = 16;
	/**
	 * Shared step cursor. Playback's filter loop and timer task, both Baidu drawers, MoveLine and
	 * getData all assign it, so starting one of them moves the position the others see.
	 */
	private int index = 0;
	/**
	 * Timer driving the Google playback; each pause, stop, new request and finish cancels it and
	 * sets it to null before a new one is created.
	 */
	Timer timer = null;
	/**
	 * Kilometres covered so far, summed step by step from MapUtil.getDistance; Playback resets it
	 * only on a fresh start, so a resumed run keeps counting.
	 */
	private double totalDistance = 0; // 总里程
	/**
	 * Minutes between the two copies of a single point, set only in Playback's one-point branch.
	 */
	private int mins = 0;
	/**
	 * Time labels of the first step and the latest step drawn; both appear in the finish dialog.
	 */
	private String recordStartTime = null;// 当前轨迹信息
	private String recordEndTime = null;// 当前轨迹信息
	/**
	 * Points kept for animation. Playback adds both points of every accepted pair, so consecutive
	 * pairs (0,1), (1,2) give p0, p1, p1, p2, and the timer walks consecutive entries: p0 to p1, a
	 * zero-length step p1 to p1, then p1 to p2.
	 */
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	/**
	 * Text view of the popup built by showPopup; it starts empty and receives the pause length
	 * when stop detection is on.
	 */
	private TextView tViewLineA = null;
	/**
	 * The filter is -1 until it is set. That value matches none of the branches below.
	 * <p>
	 * -1 shows the location type dialog with no row checked until a choice is made.
	 */
	private int locType = -1;//0:全部定位，1：只显示卫星定位，2：只显示基站定位，3：只显示WIFI定位
	/**
	 * 0 draws markers only, 1 draws lines only, 2 draws both.
	 * <p>
	 * 0 draws only waypoint markers, 1 only the track segments, 2 both. Stop markers are drawn in
	 * every mode.
	 */
	// 路径标记
	// 0途经点1轨迹2轨迹+途经点
	private int dispType = 1; //0、回放但非分屏显示 1、回放且非分屏显示 2、分屏显示

	private TextView tvLocType;
	ListView lvTest;
	TextView item_tv;
	CheckBox item_cb;
	TextView draw1;//点
	TextView draw2;//线
	TextView draw3;//线+点
	TextView local_type1;//全部
	TextView local_type2;//GPS
	TextView local_type3;//WIFI
	TextView local_type4;//LBS
	TextView map_stop1;//无
	TextView map_stop2;//10
	TextView map_stop3;//30
	TextView map_stop4;//60
	TextView playspd1;//快速
	TextView playspd2;//正常
	TextView playspd3;//慢速
	TextView rrb111;//前一天
	TextView rrb222;//今天
	TextView rrb333;//后一天
	TextView sdate1;
	TextView sdate2;
	TextView sdate3;
	TextView tViewBaise;//地图 or 卫星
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
	/**
	 * tvplay, tvpause and tvstop act as a three-state control: play is shown while idle, pause and
	 * stop while running, and the places that start or end playback set all three together.
	 */
	TextView tvpause;
	TextView tvplay;// 播放按钮
	TextView tvstop;
	TextView tvvTitle;
	/**
	 * Message codes for handler. The timer task, updateTimer and showPopup send the same values as
	 * literals (1 to 8), so renumbering these means changing those literals too.
	 */
	private static final int MSG_TOP_BAR = 1;
	private static final int MSG_MAP_POLYGON_OPTION = 2;
	private static final int MSG_MAP_MARKER_OPTION = 3;
	private static final int MSG_MAP_MOVE_CARMERA = 4;
	private static final int MSG_MAP_STOP_MARKER_OPTION = 5;
	private static final int MSG_MAP_FINISH = 6;
	private static final int MSG_MAP_SOURCE_ICON = 7;
	private static final int MSG_MAP_MARKER_PIN_OPTION = 8;
	//设备
	private DeviceInfo device;
	/**
	 * True from a play tap until pause, stop, a new request or the last step; tvplay ignores taps
	 * while it is true.
	 */
	private Boolean play = false; // 是否播放过动画了
	/**
	 * Step index saved by the timer task or TimeThread as it draws. Playback resumes at pause - 1
	 * and MoveLine at pause, and 0 means start over, which also clears the map and the distance.
	 */
	private int pause = 0; // 是否暂停过动画了
	/**
	 * Date part yyyy-MM-dd of the device's last update, set by GetDate with today's date as the
	 * fallback.
	 */
	private String uptime = "null";
	/**
	 * Address text that showNPopup writes into the popup before the geocoder answers; showPopup
	 * resets it to empty.
	 */
	private String addStr = "";

	/**
	 * Checks the current device, redirects to OrbitActivity when Config.mapType is 1, and
	 * otherwise builds the screen and opens the window-selection dialog. The order matters: iniUI
	 * must run before GetDate and showDialogBox because those write into views it looks up, and
	 * GetDate then replaces today's date, written by setDateTime inside iniUI, with the device's
	 * own last-update date.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which the platform enforces;
		// keeping the screen on stops the device sleeping during a long playback.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.gmap);
		mHandler = new Handler(Looper.getMainLooper());
		// The first progress dialog is created and dismissed at once; iniUI later replaces it with
		// a new one built on mContext.
		mProgressDilog = new MProgressDilog(this);
		if (mProgressDilog != null) {
			mProgressDilog.dissmissProgressDilog();
		}
		mContext = this;
		try {
			// If reading the shared device throws, onCreate returns without building anything
			// further.
			device = MelviDorApplication.currentDevice;
		} catch (Exception e) {
			return;
		}
		if (device != null) {
			try {
				// A negative stop value shows the expiry date with a renewal hint and closes the
				// screen; a value from 0 to 14 only shows the expiry date and continues.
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
		// When the map type is 1 (Baidu), playback opens on OrbitActivity, which draws the Baidu
		// map, and this screen closes.
		if (Config.mapType == 1) {
			Intent intent = new Intent(this, OrbitActivity.class);
			startActivityWithAnim(intent);
			finish();
			return;
		}
		// Saved source filter and display mode; iniUI replaces a stored -1 with device-based
		// defaults and writes those back.
		locType = preferenceUtil.getInt("locate_type");
		dispType = preferenceUtil.getInt("disp_type");
		String latlng = device.gps;
		// A device whose stored fix is the text null or NULL has nothing to play back, so the
		// screen closes with a no-data message.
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
		// The playback controls stay hidden until a track has been fetched and Playback starts.
		tvplay.setVisibility(View.INVISIBLE);
		tvpause.setVisibility(View.GONE);
		tvstop.setVisibility(View.INVISIBLE);
		// The date fields are filled from the device's last update only when a network is
		// available; the selection dialog opens either way, and the progress bar is looked up
		// last.
		if (device.stop >= 0) {
			if (isNetworkConnected(this)) {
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

	/**
	 * Arrow textures for Baidu segments: red above speed_limit, blue for sources 0 and 2, green
	 * for 1, purple for 3.
	 */
	BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
			.fromAsset("blue_arrow.png");
	BitmapDescriptor mGreenTexture = BitmapDescriptorFactory
			.fromAsset("green_arrow.png");
	BitmapDescriptor mRedTexture = BitmapDescriptorFactory
			.fromAsset("red_arrow.png");
	BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory
			.fromAsset("purple_arrow.png");

	/**
	 * Runs updateTimer once a second while the Baidu arrow animation is active.
	 */
	private Handler handler1 = new Handler();
	/**
	 * Created with the activity on the main thread, this handler performs the map and status-bar
	 * changes requested by the Google timer task, which runs on the Timer thread and only builds
	 * option objects. msg.obj carries the payload for each code: three strings, PolylineOptions,
	 * MarkerOptions, a LatLng, or a source number.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOP_BAR:
				String[] lines = (String[]) msg.obj;
				// The three lines are the device name with IMEI, speed with heading and distance,
				// and the time, as built by the timer task, showPopup and msgdata.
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
				// Removing the previous marker first keeps exactly one moving marker on the map.
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				mGoogleMarker = mGoogleMap
						.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MOVE_CARMERA:
				// Recentres on the pair's midpoint while keeping the zoom the map currently has.
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						(LatLng) msg.obj, mGoogleMap.getCameraPosition().zoom));
				break;
			case MSG_MAP_STOP_MARKER_OPTION:
				// Stop markers are added without a title, so tapping one leaves index -1 in the
				// marker click listener.
				mGoogleMap.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_FINISH:

				// Distance is rounded to three decimals: 12.34567 km gives round(12345.67) =
				// 12346, divided back to 12.346 km.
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
				// Cancelling here also covers the updateTimer path, which sends code 6 without
				// touching the Timer itself.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.INVISIBLE);
				break;
			case MSG_MAP_SOURCE_ICON:
				// Sources 0 and 2 share the LBS icon; a value outside 0 to 3 leaves the icon
				// unchanged.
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
				// Pins are kept in mGoogleMarkerList as well as on the map.
				mGoogleMarkerList.add(mGoogleMap
						.addMarker((MarkerOptions) msg.obj));
				break;
			}
			super.handleMessage(msg);
		}
	};
	private PopupWindow popup = null;

	/**
	 * Start-date picker result. updateDisplay rewrites both fields from the stored dates with
	 * times 00:00 and 23:59, then a time picker follows: the start one when seltime is 1,
	 * otherwise the end one.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();

			if (seltime == 1) {
				showDialog(S_TIME_DIALOG_ID);

			} else

				showDialog(E_TIME_DIALOG_ID);

		}
	};
	/**
	 * End-date picker result, handled the same way with the end fields; because both listeners
	 * branch on seltime, either date picker leads to the time picker of the field tapped last.
	 */
	private DatePickerDialog.OnDateSetListener mEDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mEYear = year;
			mEMonth = monthOfYear;
			mEDay = dayOfMonth;
			updateDisplay();
			if (seltime == 1) {
				showDialog(S_TIME_DIALOG_ID);

			} else

				showDialog(E_TIME_DIALOG_ID);
		}
	};
	/**
	 * Start fields m* and end fields mE*; months are zero-based as in Calendar, which is why
	 * updateDisplay and updateTimeDisplay add 1 before printing.
	 */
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
	/**
	 * Time picker results store the hour and minute, then updateTimeDisplay rewrites one field
	 * with them; the start listener passes 0 and the end listener passes 1.
	 */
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
	// 设置imei界面dialog
	String selimei = "";
	/**
	 * At most three IMEIs can be ticked in the picker, matching the imei1 to imei3 parameters
	 * getData can send.
	 */
	int max = 3;

	/**
	 * 日期选择对话框
	 */
	Handler saleHandler = new Handler() {
		// Opens the date dialogs through a message rather than from the click itself; codes other
		// than 0 and 5 are ignored.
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

	/**
	 * Fills the window with the whole day of the device's last update:
	 * DateUtil.transform(device.time) is cut to its first ten characters (yyyy-MM-dd), and on any
	 * failure today's date is used, giving yyyy-MM-dd 00:00 to yyyy-MM-dd 23:59. It also closes
	 * the progress dialog opened in onCreate.
	 */
	private void GetDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		uptime = sdf.format(new Date());
		try {
			uptime = DateUtil.transform(device.time).substring(0, 10);
		} catch (Exception e) {
			uptime = sdf.format(new Date());
		}
		tViewStartDate.setText(uptime + " 00:00");
		tViewEndDate.setText(uptime + " 23:59");

		if (mProgressDilog != null) {
			mProgressDilog.dissmissProgressDilog();
		}
	}

	/**
	 * Polled by handler1 every second once TimeThread starts. When the progress bar reaches its
	 * maximum it sends the final status line and code 6 for the finish dialog; otherwise it
	 * schedules itself again. Any exception stops the polling without a message.
	 */
	private Runnable updateTimer = new Runnable() {
		@Override
		public void run() {
			try {

				if (mProgressBar.getMax() == mProgressBar.getProgress()) {
					// msgdata with the last index fills the status bar with the track's final
					// point before the finish dialog opens.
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

    // 显示选择时段对话框
    private void showDialogBox() {
        // Shows the window-selection dialog, building it once and reusing mAlertDialog afterwards.
        // initview first re-highlights the buttons from the current fields. Submit and Download
        // both stop any running playback and accept only a window longer than zero and at most 24
        // hours; Cancel closes the whole screen, not just the dialog.
        if (device.stop >= 0) {
            initview();
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(this).setView(layout).setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pause = 0;
                        play = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                            Date fStartDt = format.parse(tViewStartDate.getText().toString());
                            Date fEndDt = format.parse(tViewEndDate.getText().toString());
                            // Seconds between the two fields: 00:00 to 23:59 on one day gives
                            // 86340, inside the accepted range of 1 to 86400; an end before the
                            // start, equal times, or a span over a day is refused with a message.
                            long time = (fEndDt.getTime() - fStartDt.getTime()) / 1000;
                            if (time <= 0 || time > 24 * 3600) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), Toast.LENGTH_SHORT).show();
                            } else {
                                mProgressDilog.showProgressDilog(null);
                                update(tViewStartDate.getText().toString() + ":0", tViewEndDate.getText().toString() + ":0");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNeutralButton(UIUtils.getString(R.string.download), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pause = 0;
                        play = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                            Date fStartDt = format.parse(tViewStartDate.getText().toString());
                            Date fEndDt = format.parse(tViewEndDate.getText().toString());
                            long time = (fEndDt.getTime() - fStartDt.getTime()) / 1000;
                            if (time <= 0 || time > 24 * 3600)
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), Toast.LENGTH_SHORT).show();
                            else {
                                mProgressDilog.showProgressDilog(null);
                                // Download uses the same validation but writes a KML file instead
                                // of playing the track.
                                getFileGG();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } else
                mAlertDialog.show();
        }
    }

    // 下载轨迹并保存为 KML 文件
    private void getFileGG() {
        // Downloads the selected window for the current device and saves it as KML through
        // IOUtils.kmllog. The bounds are converted with DateUtil.zone2UTC and URL-encoded; the tab
        // parameter is latlng plus the IMEI from index 13 on, so a 15-character IMEI contributes
        // its last two characters. The request always asks for map=2.
        IOUtils.DataLoc(this, "kml");
        index = 0;
        new ArrayList<>();
        String startTime = null, endTime = null;
        try {
            startTime = URLEncoder.encode(DateUtil.zone2UTC(tViewStartDate.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(tViewEndDate.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_route.php")
                .append("?sd=" + startTime).append("&ed=" + endTime)
                .append("&imei=" + device.imei).append("&map=2").append("&tm=" + MapUtil.getzone(this))
                .append("&tab=latlng" + device.imei.substring(13));
        OkHttpUtils.get().url(sb.toString()).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception e, int id) {
                IOUtils.ChangeIP(127);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                IOUtils.log(getApplicationContext(), response);
                // More than five seconds since Config.logTime also calls IOUtils.ChangeIP, the
                // same check getData and getData3 make after a response.
                if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5)
                    IOUtils.ChangeIP(2);
                // A body of exactly 18 characters or one containing Err is treated as no data.
                if (response.length() == 18 || response.contains("Err")) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // KML header: one line style and five icon styles (start, end, GPS, WiFi,
                        // LBS), then the opening of the Path folder whose LineString receives the
                        // coordinates collected below.
                        String header = "<kml><Document><name>" + tViewStartDate.getText() + "-" + tViewEndDate.getText()
                                + "</name><Style id=\"lineStyle\"><LineStyle><color>64eeee17</color><width>6</width></LineStyle></Style>\n<Style id=\"iconStyle_st\"><IconStyle><Icon><href>http://www.gpsicons.example/images/icon_st.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_en\"><IconStyle><Icon><href>http://www.gpsicons.example/images/icon_en.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_gps\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_gps.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_wifi\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_wifi.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_lbs\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_lbs.png</href></Icon></IconStyle></Style>\n<Folder><name>Path</name><Folder><name>Normal</name><Placemark><name>Normal</name><styleUrl>#lineStyle</styleUrl><LineString><coordinates>\n";
                        JSONArray array = new JSONArray(response);
                        String coor = "";
                        String routes = "";
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = array.getJSONObject(i);
                            int source = obj.has("source") ? obj.getInt("source") : 0; //1=GPS;2=LBS;3=WiFi
                            int spd = obj.has("spd") ? obj.getInt("spd") : 0;
                            // The google field holds lat,lng text; KML wants longitude first, so
                            // the pieces are written swapped, with the speed in the third slot
                            // that KML uses for altitude.
                            String latlng = obj.has("google") ? obj.getString("google") : "";
                            String lat = latlng.split(",")[0];
                            String lng = latlng.split(",")[1];
                            // Raw GPS fixes (source 1) from devices whose loc is CN and whose type
                            // does not start with 8 are passed through MapUtil.GPS_GJ before use;
                            // the same test recurs in Playback and both popups.
                            if (source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) { //GPS转换google标准
                                String[] latlngGG = MapUtil.GPS_GJ(Double.valueOf(lat), Double.valueOf(lng)).split(",");
                                lat = latlngGG[0];
                                lng = latlngGG[1];
                            }
                            String updatetime = DateUtil.transform(obj.has("updatetime") ? obj.getString("updatetime") : "");
                            if (!latlng.equals("")) {
                                // 中间点按定位来源选择图标
                                if (i != 0 && i != array.length() - 1) {
                                    // Middle points join the line and get a placemark styled by
                                    // source 1, 2 or 3; a middle point of source 0 joins the line
                                    // without a placemark.
                                    coor += lng + "," + lat + "," + spd + " ";
                                    if (source == 1) {
                                        routes += "<Placemark><name>" + updatetime + " " + spd + "KM</name><styleUrl>#iconStyle_gps</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    } else if (source == 2) {
                                        routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_lbs</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    } else if (source == 3) {
                                        routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_wifi</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    }
                                    continue;
                                }
                                // 首尾点使用起点图标
                                coor += lng + "," + lat + "," + spd + " ";
                                // Only GPS end points carry the speed in the placemark name; other
                                // sources show just the time.
                                if (source == 1) {
                                    routes += "<Placemark><name>" + updatetime + " " + spd + "KM</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                } else {
                                    routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                }
                            }
                        }
                        // The name handed to IOUtils.kmllog is the IMEI, a space, and the start
                        // date without dashes (yyyyMMdd). An empty return is reported as a failed
                        // save; any other return is shown after the success text.
                        String result = IOUtils.kmllog(getApplicationContext(),
                                device.imei + " " + tViewStartDate.getText().toString().substring(0, 10).replace("-", ""),
                                header + coor + "</coordinates></LineString></Placemark></Folder></Folder>\n<Folder><name>Points</name><Folder><name></name>\n"
                                        + routes + "</Folder></Folder></Document></kml>");
                        if (result.equals("")) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    // Reached after success or after any swallowed exception, so the progress
                    // dialog closes on this branch in both cases.
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

	/**
	 * Looks up and wires the views: the selection layout inflated from gmap_select with its
	 * quick-day, source, speed, stop and display buttons, the playback and zoom controls, and the
	 * Google map fragment. It also settles locType and dispType defaults, writes the labels from
	 * the fields, and asks for the Google map asynchronously; the marker click listener is
	 * installed only once the map arrives.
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
		// The status lines stay hidden until the first MSG_TOP_BAR message.
		tViewLine0.setVisibility(View.GONE);
		tViewLine1.setVisibility(View.GONE);
		tViewLine2.setVisibility(View.GONE);
		mProgressDilog = new MProgressDilog(mContext);
		/*下面部分*/

		layoutCarInfo = (LinearLayout)findViewById(R.id.layoutCarInfo);
		// An alpha of 120 out of 255 makes the info bar a little under half opaque.
		layoutCarInfo.getBackground().setAlpha(120);
		layout = getLayoutInflater().inflate(R.layout.gmap_select,null);
		layout.setBackgroundColor(Color.WHITE);
		tViewSelimei =(TextView)layout.findViewById(R.id.tViewSelimei);
		tViewSelimei.setText(device.imei);
		sel = 1;// 1开始时间 2结束时间
		LinearLayout ll = (LinearLayout)layout.findViewById(R.id.layoutlimei);
		// Only IMEIs starting with 00 open the multi-device picker; other devices lose the field's
		// background so it no longer looks like a button.
		if (!device.imei.startsWith("00")){
			tViewSelimei.setBackground(null);

		}else{
			tViewSelimei.setOnClickListener(new imeiButtonOnClickListener());
		}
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
		// Previous day: parses the date part of the start field, subtracts one day with Calendar,
		// which carries across month and year ends, and sets the window 00:00 to 23:59 of that
		// day. A start field that does not parse leaves both fields unchanged.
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
		// Next day: the same steps with one day added, also based on the start field.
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
		// Today: the window becomes today's 00:00 to 23:59 whatever the fields held before.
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

		// The source, speed, stop and display buttons only update their field and highlight;
		// nothing is fetched until the dialog's submit button is pressed.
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
		// 99999 is passed for the none button, the value Playback and the Baidu drawers treat as
		// stop detection off.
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
		// With nothing saved (-1), types 605 and 615 and any type containing C default to GPS-only
		// points drawn as lines, all others to every source drawn as markers. The defaults are
		// written back to preferences so later visits read them.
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
		// Label for the source filter; a value outside 0 to 3 leaves whatever text the layout
		// holds.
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
		// speedType starts at 0, so a fresh screen plays at the fast setting with time 2.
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
		if (stopTime != 99999)
			tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
		else{
			tViewStopTime.setText(UIUtils.getString(R.string.none));
		}

		tViewMore = (TextView)this.findViewById(R.id.tViewMore);
		// Reopens the selection dialog after stopping everything: TimeThread is interrupted (the
		// exception when none exists is ignored), the Timer is cancelled, and pause is cleared so
		// the next run starts over.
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
						sent.interrupt();
					}catch (Exception e){

					}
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

		// Seeds both date fields with today's date; GetDate, called later from onCreate, may
		// replace them.
		setDateTime();


		tViewBaise =(TextView) findViewById(R.id.tViewBaise);
		tViewBaise.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The satellite/normal switch applies only to the Google map; with other map types
				// the tap just flips the flag.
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
					// zoom follows the buttons one level at a time and stops at the map's maximum;
					// the zoom-out button mirrors this at the minimum.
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
				// Play starts only when the device's stop value is not negative and nothing is
				// playing. Both branches call Playback, which itself chooses between resuming at
				// pause - 1 and starting over.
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
		tvpause =(TextView)findViewById(R.id.tvpause);
		// Pause keeps the pause index set by the drawing thread, so the next play resumes near the
		// same step; the stop button stays visible.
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
		// Stop also resets pause to 0, so the next play clears the map and the distance and starts
		// from the first point.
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
		// The Google fragment and the Baidu view both live in the layout; with Config.mapType 2
		// the Google container is shown and the Baidu view hidden.
		Fragment fragment = fm.findFragmentById(R.id.googleMapFragment);

		//百度地图
		mMapView = (MapView) findViewById(R.id.baiduMapView);
		mBaiduMap = mMapView.getMap();


		if (Config.mapType == 2) {
			layoutGoogleMap.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
			((MapFragment) fragment).getMapAsync(googleMap -> {
				// The map arrives later through this callback, so mGoogleMap stays null until it
				// runs.
				mGoogleMap = googleMap;
				if (mGoogleMap != null) {
					// Tapping a marker reads its title as an index into pbInfoList (the timer task
					// titles markers with their step index) and opens the detail popup for that
					// point. Returning true suppresses the map's default info window and camera
					// move.
					mGoogleMap.setOnMarkerClickListener(marker -> {
						String title = marker.getTitle();
						marker.hideInfoWindow();
						int index = -1;
						try {
							// Untitled stop markers fail the parse and leave -1.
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
							txt_map_details_time.setText(String.valueOf(time));
						}

						contentView.setOnClickListener(view -> {
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
							}
						});
						return true;
					});
				} else {
					// Without a map the source icon and the map-type switch are hidden and a
					// message is shown.
					tViewIcon.setVisibility(View.GONE);
					tViewBaise.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.map_cannot_use), Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	/**
	 * Opens the stop-threshold dialog (STOP_TIME_DIALOG_ID).
	 */
	class StopTimeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View pView) {
			showDialog(7);
		}

	}

	/**
	 * Opens the location-source dialog (LocType_DIALOG_ID).
	 */
	class LocTypeOnClickListener implements OnClickListener{

		@Override
		public void onClick(View pView) {
			showDialog(10);
		}

	}

    /**
     * Places the device's own icon at its last Google position and zooms the camera to level 18.
     * It draws only when mGoogleMap has already been assigned by the getMapAsync callback. Marker
     * values 0 to 10 pick m0 to m10, and any other value also uses m10.
     */
    private void setMapOverLay() {
        if (Config.mapType == 2) {
            if (mGoogleMap != null) {
                if (mGoogleMarker != null) {
                    mGoogleMarker.remove();
                    mGoogleMarker = null;
                }

                com.google.android.gms.maps.model.BitmapDescriptor bitmap = null;
                if (device.marker == 0) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
                } else if (device.marker == 1) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
                } else if (device.marker == 2) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
                } else if (device.marker == 3) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
                } else if (device.marker == 4) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
                } else if (device.marker == 5) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
                } else if (device.marker == 6) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
                } else if (device.marker == 7) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
                } else if (device.marker == 8) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
                } else if (device.marker == 9) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
                } else if (device.marker == 10) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                } else {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                }

                LatLng point = new LatLng(device.latitude_google, device.longitude_google);
                MarkerOptions option1 = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);

                mGoogleMarker = mGoogleMap.addMarker(option1);

                LatLng point1 = new LatLng(device.latitude_google, device.longitude_google);
                // Level 18 shows the device close up before any track is drawn.
                CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point1, 18);
                mGoogleMap.moveCamera(cameraSourceLatLng);
            }


        }
    }

    /**
     * Builds a popup for one pbInfoList entry, sized from the screen, and sends the device, speed
     * and time lines to the status bar. An id below 0 skips all point-specific work. The camera
     * recentres on the point at the current zoom when both Google coordinates are nonzero, after
     * the usual GPS conversion.
     */
    private void showPopup(int id) {

        this.addStr = "";

        PlaybackDeviceInfo playinfo = null;
        if (id > -1) {
            playinfo = pbInfoList.get(id);
        }
        LinearLayout l = (LinearLayout) findViewById(R.id.popup);
        LayoutInflater mLayo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = mLayo.inflate(R.layout.view_dialog_map, l);

        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.popup);

        ll.getBackground().setAlpha(240);

        ImageView ivLevel = (ImageView) layout.findViewById(R.id.ivkm);
        ivLevel.setVisibility(View.GONE);

        tViewLineA = (TextView) layout.findViewById(R.id.tViewOn);

        tViewLineA.setTextColor(Color.BLACK);
        tViewLineA.setTextSize(16);
        tViewLineA.setText("");
        String sInfo = UIUtils.getString(R.string.device) + " " + device.name + " [" + device.imei + "]";
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popup.setWidth(w / 8 * 6);
        if (playinfo != null) {

            if (Config.mapType == 2) {
                zoom = (int) mGoogleMap.getCameraPosition().zoom;

                if ((playinfo.lat_google != 0) && (playinfo.lng_google != 0)) {
                    Double lat = playinfo.lat_google;
                    Double lng = playinfo.lng_google;
                    if (playinfo.source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) {
                        String[] locstr = MapUtil.GPS_GJ(playinfo.lat_google, playinfo.lng_google).split(",");
                        lat = Double.valueOf(locstr[0]);
                        lng = Double.valueOf(locstr[1]);
                    }

                    LatLng point2 = new LatLng(lat, lng);
                    CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point2, zoom);
                    mGoogleMap.moveCamera(cameraSourceLatLng);
                }
            }


            int speed = playinfo.spd;

            // The taller popup is used when the point carries a pause length and stop detection is
            // on: screens up to 1080 px high get 200 px and taller ones 260 px, versus 180 and 220
            // otherwise.
            if (playinfo.mins > 0 && stopTime < 99999) {
                if (h <= 1080) {
                    popup.setHeight(200);
                } else {
                    popup.setHeight(260);
                }


                if (tViewLineA.getText().toString().length() > 0) {
                    tViewLineA.setText(UIUtils.getString(R.string.stay) + ":" + playinfo.mins + UIUtils.getString(R.string.mins) + "\n" + tViewLineA.getText().toString());
                } else {
                    tViewLineA.setText(UIUtils.getString(R.string.stay) + ":" + playinfo.mins + UIUtils.getString(R.string.mins));
                }

            } else {
                if (h <= 1080) {
                    popup.setHeight(180);
                } else {
                    popup.setHeight(220);
                }
                if (tViewLineA.getText().toString().length() > 0) {

                } else {
                    tViewLineA.setText("");
                }
            }


            String bjTime = playinfo.UpDateTime;


            double totalDistance = playinfo.totalDistance;
            // Rounds to metres: 3.14159 km becomes round(3141.59) / 1000.0 = 3.142.
            double dou = Math.round(totalDistance * 1000.0) / 1000.0;
            String s = " ";
            String dis = UIUtils.getString(R.string.distance) + ": " + dou + UIUtils.getString(R.string.km);
            String speedstr = UIUtils.getString(R.string.speed) + "：" + speed + UIUtils.getString(R.string.km) + "  " + getDirection(playinfo.deg) + "  " + dis + s;
            String time = UIUtils.getString(R.string.time) + "：" + bjTime;

            Message msg = new Message();
            msg.what = 1;

            msg.obj = new String[]{sInfo, speedstr, time};
            handler.sendMessage(msg);
        }

        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());


    }

    /**
     * Shows the detail popup for a tapped point: speed, heading and time at once, the street
     * address when the reverse geocoder answers. It recentres the map on the point at the stored
     * zoom and picks the geocoder: Google with the device's own key when gggkey has at least 35
     * characters, Google with the app key when ggstop is not negative, otherwise HERE. The whole
     * body is wrapped, so any exception ends the method silently.
     */
    private void showNPopup(int id) {

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            try {

                // The previous popup is closed before a new one replaces it.
                if (this.popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }

                }
            } catch (Exception e) {

            }


            LinearLayout l = (LinearLayout) findViewById(R.id.popup);

            LayoutInflater mLayo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = mLayo.inflate(R.layout.view_dialog_map, l);

            LinearLayout l1 = (LinearLayout) layout.findViewById(R.id.popup);

            l1.getBackground().setAlpha(240);

            TextView tVAcc = (TextView) layout.findViewById(R.id.tViewOn);
            TextView tVACCOnTime = (TextView) layout.findViewById(R.id.tViewOnTime);
            TextView tViewBat = (TextView) layout.findViewById(R.id.tViewBat);
            TextView tViewKM = (TextView) layout.findViewById(R.id.tViewKM);
            TextView tViewalt = (TextView) layout.findViewById(R.id.tViewalt);
            TextView tVSp = (TextView) layout.findViewById(R.id.tViewTime);
            TextView tVcomm = (TextView) layout.findViewById(R.id.tVcomm);

            TextView tViewAddr = (TextView) layout.findViewById(R.id.tViewAddr);
            ImageView ivKM = (ImageView) layout.findViewById(R.id.ivkm);
            ImageView ivalt = (ImageView) layout.findViewById(R.id.ivalt);
            ImageView ivBatLvl = (ImageView) layout.findViewById(R.id.ivbat);
            ImageView ivLevel = (ImageView) layout.findViewById(R.id.ivlevel);
            ivBatLvl.setImageDrawable(null);
            ivLevel.setImageDrawable(null);

            // Battery, ACC, mileage and altitude rows are hidden; track points show only speed,
            // heading, time and address.
            tVAcc.setVisibility(View.GONE);
            tVACCOnTime.setVisibility(View.GONE);
            tViewBat.setVisibility(View.GONE);
            tViewKM.setVisibility(View.GONE);
            tViewalt.setVisibility(View.GONE);
            ivKM.setVisibility(View.GONE);
            ivalt.setVisibility(View.GONE);
            ivBatLvl.setVisibility(View.GONE);
            ivLevel.setVisibility(View.GONE);

            popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            PlaybackDeviceInfo playinfo = null;
            // With id -1 playinfo stays null; on a connected device the coordinate read below then
            // throws, and the outer catch returns without a popup.
            if (id > -1) {
                playinfo = pbInfoList.get(id);
            }
            if (isNetworkConnected(GMapActivity.this)) {

                Double lat = playinfo.lat_google;
                Double lng = playinfo.lng_google;

                if (playinfo.source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) {
                    String[] locstr = MapUtil.GPS_GJ(playinfo.lat_google, playinfo.lng_google).split(",");
                    lat = Double.valueOf(locstr[0]);
                    lng = Double.valueOf(locstr[1]);
                }

                LatLng point2 = new LatLng(lat, lng);

                CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point2, zoom);
                mGoogleMap.moveCamera(cameraSourceLatLng);
                String url;
                // The key test is by length alone: 35 or more characters count as the device's own
                // Google key.
                if (device.gggkey.length() >= 35) {
                    url = "https://maps.googleapis.com/maps/api/geocode/json?key=" + device.gggkey + "&latlng=" + lat + "," + lng + "&sensor=false&language=" + Locale.getDefault().getLanguage();
                } else if (device.ggstop >= 0) {

                    url = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&latlng=" + lat + "," + lng + "&sensor=false&language=" + Locale.getDefault().getLanguage();
                } else {
                    url = "https://revgeocode.search.hereapi.com/v1/revgeocode?at=" + lat + "," + lng + "&apikey=YOUR_HERE_API_KEY&lang=" + Locale.getDefault().getLanguage();
                }
                // the API key is masked before the URL is logged
                IOUtils.log(getApplicationContext(), url.replaceAll("key=[^&]*", "key=***"));
                OkHttpUtils
                        .get()
                        .url(url)
                        .addHeader("User-Agent", Config.AGENT)
                        .build()
                        .connTimeOut(12000)
                        .readTimeOut(12000)
                        .writeTimeOut(12000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                IOUtils.ChangeIP(128);
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                IOUtils.log(getApplicationContext(), response);
                                // The parser is chosen by the URL built above: Google JSON or HERE
                                // text.
                                if (url.indexOf("googleapis") > -1) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(response);
                                        String ret = jsonObj.getString("status");
                                        // Google answers with status OK; 0 is accepted as well.
                                        if (ret.equals("OK") || ret.equals("0")) {
                                            JSONArray json = new JSONArray(jsonObj.getString("results"));
                                            // The fixed indexes 6, 5, 4, 1 and 0 are used; with
                                            // fewer than seven results only position 0 is.
                                            String addr1 = json.length() > 6 ? json.getJSONObject(6).getString("formatted_address") : "";
                                            String addr2 = (json.length() > 6 ? json.getJSONObject(5).getString("formatted_address") + json.getJSONObject(4).getString("formatted_address") + json.getJSONObject(1).getString("formatted_address") : "") + json.getJSONObject(0).getString("formatted_address");
                                            // Text from the postal-code marker onward is cut,
                                            // along with the one character just before it.
                                            if (addr2.indexOf("邮政编码") > -1) {
                                                addr2 = addr2.substring(0, addr2.indexOf("邮政编码") - 1);
                                            }

                                            // addr1 is removed from addr2 before joining so that
                                            // text present in both appears once.
                                            tViewAddr.setText(addr1 + addr2.replace(addr1, ""));

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Google key is invalid", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        // When parsing fails and the device supplied its own key,
                                        // an invalid-key message in the body is reported to the
                                        // user.
                                        if (device.gggkey.length() >= 35 && response.indexOf("API key is invalid") > -1) {
                                            Toast.makeText(getApplicationContext(), "Google key is invalid", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // HERE: an ApiKey invalid reply leaves the address empty;
                                    // otherwise the first title value in the body is shown.
                                    if (response.indexOf("ApiKey invalid") > -1) {

                                    } else if (response.indexOf("title") > -1) {
                                        // skip past title":" to the value
                                        response = response.substring(response.indexOf("title") + 8);
                                        response = response.substring(0, response.indexOf("\""));
                                        tViewAddr.setText(response);

                                    }
                                }
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }

                            }

                        });

            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            }
            try {
                ivKM.setVisibility(View.GONE);
                ivBatLvl.setVisibility(View.GONE);
                ivLevel.setVisibility(View.GONE);
                ivBatLvl.setVisibility(View.GONE);
            } catch (Exception e) {

            }

            ivLevel.setVisibility(View.GONE);

            try {
                tVSp.setText(UIUtils.getString(R.string.speed) + "：" + playinfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(playinfo.deg) + "  ");
                tVcomm.setText(UIUtils.getString(R.string.time) + "：" + playinfo.UpDateTime);
                // Runs before the geocoder replies, so the address starts as addStr and is
                // replaced when the response handler runs later.
                tViewAddr.setText(addStr);
            } catch (Exception e) {

            }
            // Vertical offset from the centre: screens up to 1280 px high use -100, 1920 px and
            // more -180, and those in between keep -230, e.g. 1600 px gives -230.
            int heigh = -230;
            if (screenHeight <= 1280) {
                heigh = -100;
            } else if (screenHeight >= 1920) {
                if (screenHeight >= 1920)
                    heigh = -180;
            }
            popup.setWidth(screenWidth / 8 * 6);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.showAtLocation(layout, Gravity.CENTER, 0, heigh);

        } catch (Exception e) {

        }


    }

    /**
     * The Baidu MapView needs onResume forwarded to it; the Google MapFragment follows the
     * activity lifecycle by itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * close() stops the animations and clears both maps once the activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        close();
    }

    /**
     * Stops both animation paths and clears both maps. sent is null unless MoveLine ran, and the
     * resulting exception is ignored. mHandler is set to null and updateTimer is removed from
     * handler1.
     */
    private void close() {
        try {
            sent.interrupt();
        } catch (Exception e) {
        }
        play = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        if (mHandler != null) {
            mHandler = null;
        }
        try {
            handler1.removeCallbacks(updateTimer);
        } catch (Exception e1) {

        }
    }

    /**
     * Sets time from speedType (fast 2, normal 5, slow 8) before fetching, so the Timer Playback
     * builds uses the chosen speed. Without a network the progress dialog closes and a message is
     * shown instead.
     */
    private void update(String stime, String etime) {

        if (isNetworkConnected(GMapActivity.this)) {
            switch (speedType) {
                case 0:
                    time = 2;
                    break;

                case 1:
                    time = 5;
                    break;
                case 2:
                    time = 8;
                    break;
            }
            getData(stime, etime);
        } else {
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }


    }
	/**
	 * Google playback in two phases. First it walks points in pairs, converting GPS fixes when
	 * needed, drops pairs with a zero coordinate or, away from the first and last pairs, under 50
	 * m apart, marks stops, and appends both points of each kept pair to pbInfoList while widening
	 * a bounds builder. Then it starts a Timer whose task draws one step of pbInfoList per tick by
	 * sending messages to handler. Nothing happens when points is empty or mGoogleMap is null.
	 */
	private void Playback() {
		//回放
		if(points.size()>0){
			pbInfoList.clear();
			LatLngss.clear();
			if(mGoogleMap!=null){
				LatLngBounds LatLngBound;
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				// Only a fresh start clears the map and the distance; a resume keeps what was
				// already drawn.
				if(pause==0){
					mGoogleMap.clear();
					totalDistance=0;
				}
				index=0;
				// Filtering always starts at 0, so pbInfoList matches the saved pause index when
				// resuming.
				for(;index < points.size();index++)
				{
					try {
						List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();
						if(index+1<points.size()){
							aPlaybackDeviceInfo = points.get(index);
							bPlaybackDeviceInfo = points.get(index + 1);
							//默认有停留备注的点为FALSE
							aPlaybackDeviceInfo.hasStopRemark = false;
	
							// 位置开始下标
							Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
							Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
							Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
							Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;

							// GPS fixes are converted only for devices whose loc is CN and whose
							// type does not start with 8; the converted text is split on the comma
							// into latitude and longitude.
							if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
								String[] split = gj.split(",");
								Dot1_Latitude=Double.valueOf(split[0]);
								Dot1_Longitude=Double.valueOf(split[1]);
							}
							if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
								String[] split = gj.split(",");
								Dot2_Latitude=Double.valueOf(split[0]);
								Dot2_Longitude=Double.valueOf(split[1]);
							}	
						
							if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
								try {
									//每次新增一个位置时，判断当前时间与新增前的上一个时间间隔是否大于临界值
									//统计位置在50米以内的驻留时间，超过停留时长阈值时标注停留点
									double distance = (MapUtil.getDistance(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude))*1000;
									
									// distance above is in metres (kilometres times 1000). In the
									// filter below, with 10 points pairs 0 to 2 are always kept,
									// pairs 3 to 6 are dropped when 50 m or shorter, and pairs 7
									// and 8 are kept because 10 - 7 = 3 is not more than 3.
									int minsBetween=MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate, bPlaybackDeviceInfo.UpDateDate);
									//间距不大于50米的点舍弃，前3个和后3个点不舍弃
									if(!(distance<=50&&index>2&&points.size()-index>3)){
										// With stop detection on, the gap is stored on the later
										// point and the earlier point is marked once the gap
										// reaches stopTime, e.g. a 35-minute gap with stopTime 30
										// marks it.
										if(stopTime<99999){
											//记录当前的分钟间隔
											bPlaybackDeviceInfo.mins=minsBetween;
											//标注打点备注
											if(minsBetween>=stopTime)
												aPlaybackDeviceInfo.hasStopRemark=true;
										}
										//google上的点
										LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
										LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
										
										// Both ends are added, so pbInfoList grows by two entries
										// per kept pair.
										pbInfoList.add(aPlaybackDeviceInfo);
										pbInfoList.add(bPlaybackDeviceInfo);
										
										builder.include(Dot1);
										builder.include(Dot2);
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else{
							// A single point is paired with itself so the timer has one step to
							// draw; its gap is 0 minutes.
							if(points.size()==1){
	
								aPlaybackDeviceInfo = points.get(index);
								bPlaybackDeviceInfo = points.get(index);
	
								// 位置开始下标
								Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
								Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
								Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
								Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;
	
								Double Dot3_Latitude = aPlaybackDeviceInfo.lat_google+0.3;
								Double Dot3_Longitude = aPlaybackDeviceInfo.lng_google+0.3;
	
								if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
									String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
									String[] split = gj.split(",");
									Dot1_Latitude=Double.valueOf(split[0]);
									Dot1_Longitude=Double.valueOf(split[1]);
								}
								if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
									String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
									String[] split = gj.split(",");
									Dot2_Latitude=Double.valueOf(split[0]);
									Dot2_Longitude=Double.valueOf(split[1]);
								}		
											
								if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
	
									try {
										//每次新增一个位置时，判断当前时间与新增前的上一个时间间隔是否大于临界值
										
											//统计驻留时间，超过停留时长阈值时标注停留点
											int minsBetween=MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate, bPlaybackDeviceInfo.UpDateDate);
											this.mins=minsBetween;
			
												if(stopTime<99999){
													//记录当前的分钟间隔
													bPlaybackDeviceInfo.mins=minsBetween;
													//标注打点备注
													if(mins>=stopTime)
														aPlaybackDeviceInfo.hasStopRemark=true;
												}
									} catch (Exception e) {
										e.printStackTrace();
									}
									//google上的点
									LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
									LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
									pbInfoList.add(aPlaybackDeviceInfo);
									pbInfoList.add(bPlaybackDeviceInfo);
									builder.include(Dot1);
									builder.include(Dot2);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// LatLngBounds.Builder.build needs at least one included point, so the camera is
				// only moved when some pair passed isAllow and the filter.
				if(!pbInfoList.isEmpty()){
					LatLngBound = builder.build();
		    		mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngBound.getCenter(), 15));
				}
				if(pause>0){
					// Resumes one step before the last one drawn: with pause 7 the task restarts
					// at index 6, redraws that step and then continues.
					index=pause-1;
				}else{
					index=0;
				}
				// Only the list is reset; pins already on the map stay when resuming.
				mGoogleMarkerList.clear();
				timer = new Timer();
				// The first tick runs at once (the start time is now) and then every time *
				// speedTypetime ms. The task only builds option objects and hands them to handler,
				// because Google map calls have to run on the main thread while this runs on the
				// Timer thread.
				timer.schedule(new TimerTask() {
				@Override
				public synchronized void run() {
					try {
						// A fresh bounds builder per tick holds just this pair, whose centre
						// becomes the camera target.
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						List<LatLng> list = new ArrayList<com.google.android.gms.maps.model.LatLng>();
						// Each tick draws the step from entry index to index + 1; when no such
						// pair remains the run ends.
						if(index+1<pbInfoList.size()){
							mProgressBar.setMax(pbInfoList.size()-1);
							mProgressBar.setProgress(index);
							// pause records the step being drawn so pause and resume know where to
							// restart.
							pause=index;
							aPlaybackDeviceInfo = pbInfoList.get(index);
							bPlaybackDeviceInfo = pbInfoList.get(index + 1);
							if(index==0)
								recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							recordEndTime = bPlaybackDeviceInfo.UpDateTime;

							// 位置开始下标
							Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
							Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
							Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
							Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;

							if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
								String[] split = gj.split(",");
								Dot1_Latitude=Double.valueOf(split[0]);
								Dot1_Longitude=Double.valueOf(split[1]);
							}
							if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
								String[] split = gj.split(",");
								Dot2_Latitude=Double.valueOf(split[0]);
								Dot2_Longitude=Double.valueOf(split[1]);
							}          	
							if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
								//google上的点
								LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
								LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
								list.add(Dot1);	
								builder.include(Dot1);				
								list.add(Dot2);	
								builder.include(Dot2);														

								DeviceInfo device1=device;
								// Distance accumulates in kilometres; the status line rounds it to
								// three decimals.
								totalDistance+=MapUtil.getDistance(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude);
								//消息绘图模式
								String deviceAndUser=UIUtils.getString(R.string.device)+" "+device1.name+" ["+device1.imei+"]";
								String spdStr=UIUtils.getString(R.string.speed)+"："+bPlaybackDeviceInfo.spd+UIUtils.getString(R.string.km)+"  "+getDirection(bPlaybackDeviceInfo.deg)+"   "+UIUtils.getString(R.string.distance)+": "+Math.round(totalDistance*1000)/1000.0+UIUtils.getString(R.string.km);
								String timeStr=UIUtils.getString(R.string.time)+"："+bPlaybackDeviceInfo.UpDateTime;
								// With a single point both ends are the same, and the total is
								// forced back to 0.
								if(points.size()==1){
									totalDistance=0;
								}
								String[] sss={deviceAndUser,spdStr,timeStr};
            					Message infoMessage = new Message();
            					infoMessage.what=1;
            					infoMessage.obj=sss;
            					handler.sendMessage(infoMessage);
            					
            					com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor_1 = null;
            					// dispType 0 draws a pin at the step's start point, titled with
            					// its index (start icon at index 0, stop icon for marked points,
            					// otherwise by source); dispType 1 draws a segment coloured by the
            					// end point's source; dispType 2 draws both.
            					if(dispType==0){
									if(index==0){
										MarkerOptions markerOptions_1;
										bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
										markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
										Message msg=new Message();
										msg.what=8;
										msg.obj=markerOptions_1;
										handler.sendMessage(msg);
									}else{
										MarkerOptions markerOptions_1;
										// Sources outside 0 to 3 set no icon descriptor.
										switch (aPlaybackDeviceInfo.source) {
											case 0:
											case 2:
												//驻留时间超过停留时长阈值时显示停留图标
												//备注lbs
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
												}
												break;
											case 1:
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
												}
												break;
											case 3:
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
												}
												break;
											default:
												break;
										}
										//表示一个点，不显示弹框，后继点添加到绘轨
										markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
										Message msg=new Message();
										msg.what=8;
										msg.obj=markerOptions_1;
										handler.sendMessage(msg);
									}
            					}else if(dispType==1){
									//绘制轨迹
									PolylineOptions polylineOptions = null;
									//蓝色
									int sourceByDB = bPlaybackDeviceInfo.source;
									// Blue for sources 0 and 2, green for GPS, cyan for source 3;
									// the speed test is reached only for other sources.
									if(sourceByDB==0||sourceByDB==2){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.BLUE); //线粗 颜色和点列表
									//绿色
									}else if(sourceByDB==1){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.GREEN);
									//青色
									}else if(sourceByDB==3){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.CYAN); 
									//红色
									}else if(aPlaybackDeviceInfo.spd > speed_limit){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.RED); 
									}
									Message msg=new Message();
									msg.what=2;
									msg.obj=polylineOptions;
									handler.sendMessage(msg);
            					}else if(dispType==2){
            						MarkerOptions markerOptions_1;
            						bitmapDescriptor_1 = null;									
            						if(index==0){
            							bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            						}else{
										switch (aPlaybackDeviceInfo.source) {
										case 0:
										case 2:
											//驻留时间超过停留时长阈值时显示停留图标
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
	            								bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
	            								bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                							}
											break;
										case 1:
											//GPS定位
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
                								bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
                        						bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);                						
                							}
											break;
										case 3:
											//WIFI定位
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
                								bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
                        						bitmapDescriptor_1 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);                						
                							}											
                							break;
										default:
											break;
										}        							
            						}
            						//表示一个点，不显示弹框，后继点添加到绘轨
        							markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
    					        	Message markerMessage=new Message();
    					        	markerMessage.what=8;
    					        	markerMessage.obj=markerOptions_1;
    					        	handler.sendMessage(markerMessage);
            						//蓝色
    								PolylineOptions polylineOptions = null;
									
									int sourceByDB = bPlaybackDeviceInfo.source;
									if(sourceByDB==0||sourceByDB==2){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.BLUE); //线粗 颜色和点列表
									//绿色
									}else if(sourceByDB==1){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.GREEN); 
									//青色
									}else if(sourceByDB==3){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.CYAN); 
									//红色
									}else if(aPlaybackDeviceInfo.spd > speed_limit){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.RED); 
									}
        							Message msg=new Message();
        							msg.what=2;
        							msg.obj=polylineOptions;
        							handler.sendMessage(msg);
            					}
            					
	        					MarkerOptions markerOptions_2;
	        					com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor_2;
								// The moving marker shows the end flag on the last step (index + 1
								// is the last entry), the stop icon on a marked step, and
								// otherwise the device's icon: m0 to m10 by marker value, else a
								// custom image file named after the IMEI when present, else m11.
								// Its title is index + 1 so tapping it opens that point.
								if((index+1)==(pbInfoList.size()-1)){
	        						//当前设备图标到达队列尾点，结束旗帜
	        						bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
								}else{
									if(aPlaybackDeviceInfo.hasStopRemark){
										bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
									}else{
										if (device1.marker == 0) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
										}else if (device1.marker == 1) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
										}else if (device1.marker == 2) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
										}else if (device1.marker == 3) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
										}else if (device1.marker == 4) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
										}else if (device1.marker == 5) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
										}else if (device1.marker == 6) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
										}else if (device1.marker == 7) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
										}else if (device1.marker == 8) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
										}else if (device1.marker == 9) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
										}else if (device1.marker == 10) {
											bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
										}else{
		                    				// The custom icon is looked for as <IMEI>.ads under
		                    				// the folder IOUtils.DataLoc returns for chat; a
		                    				// missing file or a failed load falls back to m11.
		                    				String ads = IOUtils.DataLoc(GMapActivity.this.getApplicationContext(),"chat")+"/"+device1.imei+".ads";
			                				try {
			                    				File f = new File(ads);
			                    				if (f.exists()) {
			                						bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(DrawableUtil.getLoacalBitmap(ads));
			                    				}else {
			                        				bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
			                    				}
			                				} catch (Exception e) {
			                    				//加载失败时使用默认图标
					        					bitmapDescriptor_2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
			                				}
										}
									}
								}
	        					//表示一个点，不显示弹框，后继点添加到绘轨
	        					markerOptions_2 = new MarkerOptions().position(Dot2).icon(bitmapDescriptor_2).title(""+(index+1));
	        					Message msg=new Message();
	        					msg.what=3;
	        					msg.obj=markerOptions_2;
								handler.sendMessage(msg);
								// A marked step also gets a separate, untitled stop marker at its
								// start point.
								if(aPlaybackDeviceInfo.hasStopRemark){
									MarkerOptions markerOptions_3;
									com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor_3;
									bitmapDescriptor_3 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
									markerOptions_3 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_3);
									Message stopMessage=new Message();
		        					stopMessage.what=5;
		        					stopMessage.obj=markerOptions_3;
									handler.sendMessage(stopMessage);
								}
								Message sourceMessage=new Message();
								sourceMessage.what=7;
								sourceMessage.obj=aPlaybackDeviceInfo.source;
								handler.sendMessage(sourceMessage);
							}
							// The camera follows the centre of this pair at the current zoom
							// through code 4.
							LatLngBounds LatLngBound = builder.build();
							Message centreMessage=new Message();
							centreMessage.what=4;
							centreMessage.obj=LatLngBound.getCenter();
							handler.sendMessage(centreMessage);
							index++;
						}else{
							mProgressBar.setProgress(mProgressBar.getMax());
							timer.cancel();
							Message endMessage=new Message();
							endMessage.what=6;
							handler.sendMessage(endMessage);
							play=false;
							pause=0;
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Date(), time * speedTypetime);
			}
		}
	}

    /**
     * Fetches the multi-device route for the window, or reuses the cached response, then filters
     * rows into points by locType and starts Playback. The bounds are converted with
     * DateUtil.zone2UTC and URL-encoded; a failure there leaves the raw arguments in place. A
     * request is made only when the converted bounds differ from stime and etime.
     */
    private void getData(String Sd, String Ed) {
        index = 0;

        try {
            String Start = DateUtil.zone2UTC(Sd + ":00");

            Start = URLEncoder.encode(Start, "UTF-8");

            String End = DateUtil.zone2UTC(Ed + ":00");

            End = URLEncoder.encode(End, "UTF-8");

            Sd = Start;
            Ed = End;

        } catch (Exception e1) {
        }

        // Same window as the cached response: the body is parsed again with the current locType,
        // so changing only the source filter needs no network call. A null cache is reported as no
        // data.
        if (Sd.equals(this.stime) && Ed.equals(this.etime)) {
            if (this.result == null) {

                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String result1 = this.result;

                try {
                    JSONArray ja = new JSONArray(result1);//取JSON具体内容
                    if (points != null) {
                        points.clear();
                    }
                    points = new ArrayList<PlaybackDeviceInfo>();
                    for (int index = 0; index < ja.length(); index++) {
                        try {
                            JSONObject jobj = ja.getJSONObject(index);
                            int iSource = 0;
                            if (jobj.has("source")) {
                                iSource = jobj.getInt("source");
                            }
                            // Source filter: 0 keeps every row, 1 keeps source 1 (labelled GPS), 2
                            // keeps source 3 (labelled WIFI), 3 keeps sources 0 and 2 (labelled
                            // LBS); -1 or any other value keeps none.
                            if (locType == 0) {//全部
                                PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                points.add(pinfo);
                            } else if (locType == 1) {//卫星
                                if (iSource == 1) {//只显示gps
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 2) {//基站
                                if (iSource == 3) {//只显示基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 3) {//WIFI
                                if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            }

                        } catch (JSONException e) {
                            // One malformed row aborts the whole parse with a no-data message.
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }
                    }
                    // Playback starts straight away and the controls switch to their playing
                    // state; an empty filtered list leaves them unchanged.
                    if (points.size() > 0) {
                        tvplay.setVisibility(View.GONE);
                        tvpause.setVisibility(View.VISIBLE);
                        tvstop.setVisibility(View.VISIBLE);
                        Playback();
                    }

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();

                } catch (JSONException e) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }

            }

        } else {

            StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_groute.php?");

            // The picker leaves IMEIs separated by spaces with a trailing space; split drops the
            // trailing empty string, so one pick gives one element and is sent trimmed as imei1,
            // while two or three picks become imei1 to imei3.
            String[] simeis = tViewSelimei.getText().toString().split(" ");
            // sel is reused to remember the count; the response handler parses only when it is 1.
            sel = simeis.length;
            if (sel <= 1) {
                sb.append("imei1=" + tViewSelimei.getText().toString().trim());
            } else if (sel == 2) {
                sb.append("imei1=" + simeis[0]);
                sb.append("&imei2=" + simeis[1]);
            } else if (sel == 3) {
                sb.append("imei1=" + simeis[0]);
                sb.append("&imei2=" + simeis[1]);
                sb.append("&imei3=" + simeis[2]);
            }

            sb.append("&sd=" + Sd)
                    .append("&ed=" + Ed)
                    .append("&tm=" + MapUtil.getzone(this))
                    .append("&map=" + Config.mapType);

            final String finalSd = Sd;
            final String finalEd = Ed;
            OkHttpUtils
                    .get()
                    .url(sb.toString())
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Reports the failure to IOUtils.ChangeIP with this call site's code
                            // and closes the progress dialog before clearing the cache.
                            IOUtils.ChangeIP(153);
                            if (GMapActivity.this.mProgressDilog != null)
                                GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                            // A failed request clears result, stime and etime, so asking again for
                            // the same range retries the request.
                            GMapActivity.this.result = null;
                            GMapActivity.this.stime = null;
                            GMapActivity.this.etime = null;
                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            IOUtils.log(getApplicationContext(), response);

                            long v = System.currentTimeMillis()
                                    - Config.logTime;
                            if (v / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // 18-character or Err bodies close the progress dialog without a
                            // message; bodies of 30 characters or fewer count as no data and clear
                            // result.
                            if (response.length() == 18 || response.contains("Err")) {

                                if (GMapActivity.this.mProgressDilog != null)
                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                            } else {
                                if (response.length() <= 30) {
                                    GMapActivity.this.result = null;
                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                } else {

                                    if (GMapActivity.this.sel == 1) {

                                        try {
                                            JSONArray ja = new JSONArray(response);//取JSON具体内容
                                            // The cache is filled only once the body parses as a
                                            // JSON array.
                                            GMapActivity.this.result = response;
                                            GMapActivity.this.stime = finalSd;
                                            GMapActivity.this.etime = finalEd;

                                            if (GMapActivity.this.points != null) {
                                                GMapActivity.this.points.clear();
                                            }
                                            GMapActivity.this.points = new ArrayList<>();
                                            for (int index = 0; index < ja.length(); index++) {
                                                try {
                                                    JSONObject jobj = ja.getJSONObject(index);
                                                    int iSource = 0;
                                                    if (jobj.has("source")) {
                                                        iSource = jobj.getInt("source");
                                                    }
                                                    if (GMapActivity.this.locType == 0) {//全部
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    } else if (GMapActivity.this.locType == 1) {//卫星
                                                        if (iSource == 1) {//只显示gps
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    } else if (GMapActivity.this.locType == 2) {//基站
                                                        if (iSource == 3) {//只显示基站
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    } else if (GMapActivity.this.locType == 3) {//WIFI
                                                        if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                                    if (GMapActivity.this.mProgressDilog != null)
                                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                                    return;
                                                }

                                            }

                                            if (GMapActivity.this.points.size() > 0) {
                                                GMapActivity.this.tvplay.setVisibility(View.GONE);
                                                GMapActivity.this.tvpause.setVisibility(View.VISIBLE);
                                                GMapActivity.this.tvstop.setVisibility(View.VISIBLE);
                                                GMapActivity.this.Playback();
                                            }

                                        } catch (JSONException e) {
                                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                        }

                                    } else if (GMapActivity.this.sel == 2) {

                                    } else if (GMapActivity.this.sel == 3) {

                                    }

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        }
                    });


        }


    }

    /**
     * Single-device variant of getData: the same conversion, cache check and source filter, but
     * the request goes to api_route.php with one imei, the tab suffix from index 13 of the IMEI,
     * and map set from Config.mapType, and it parses the response whatever sel holds.
     */
    private void getData3(String Sd, String Ed) {
        index = 0;

        try {
            String Start = DateUtil.zone2UTC(Sd + ":00");

            Start = URLEncoder.encode(Start, "UTF-8");

            String End = DateUtil.zone2UTC(Ed + ":00");

            End = URLEncoder.encode(End, "UTF-8");

            Sd = Start;
            Ed = End;

        } catch (Exception e1) {
        }

        if (Sd.equals(this.stime) && Ed.equals(this.etime)) {
            if (this.result == null) {

                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String result1 = this.result;

                try {
                    JSONArray ja = new JSONArray(result1);//取JSON具体内容
                    if (points != null) {
                        points.clear();
                    }
                    points = new ArrayList<PlaybackDeviceInfo>();
                    for (int index = 0; index < ja.length(); index++) {
                        try {
                            JSONObject jobj = ja.getJSONObject(index);
                            int iSource = 0;
                            if (jobj.has("source")) {
                                iSource = jobj.getInt("source");
                            }
                            if (locType == 0) {//全部
                                PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                points.add(pinfo);
                            } else if (locType == 1) {//卫星
                                if (iSource == 1) {//只显示gps
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 2) {//基站
                                if (iSource == 3) {//只显示基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 3) {//WIFI
                                if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }
                    }
                    if (points.size() > 0) {
                        tvplay.setVisibility(View.GONE);
                        tvpause.setVisibility(View.VISIBLE);
                        tvstop.setVisibility(View.VISIBLE);
                        Playback();
                    }

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();

                } catch (JSONException e) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }

            }

        } else {

            // tab is latlng followed by the IMEI from index 13, the same suffix getFileGG uses.
            StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_route.php");

            sb.append("?sd=" + Sd)
                    .append("&ed=" + Ed)
                    .append("&imei=" + device.imei)
                    .append("&tm=" + MapUtil.getzone(this))
                    .append("&map=" + Config.mapType)
                    .append("&tab=latlng" + device.imei.substring(13));

            final String finalSd1 = Sd;
            final String finalEd1 = Ed;
            OkHttpUtils
                    .get()
                    .url(sb.toString())
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            IOUtils.ChangeIP(129);
                            if (GMapActivity.this.mProgressDilog != null)
                                GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                            // A failed request clears result, stime and etime, so asking again for
                            // the same range retries the request.
                            GMapActivity.this.result = null;
                            GMapActivity.this.stime = null;
                            GMapActivity.this.etime = null;
                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            IOUtils.log(getApplicationContext(), response);

                            long v = System.currentTimeMillis()
                                    - Config.logTime;
                            if (v / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            if (response.length() == 18 || response.contains("Err")) {

                                if (GMapActivity.this.mProgressDilog != null)
                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                            } else {
                                if (response.length() <= 30) {
                                    GMapActivity.this.result = null;
                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                } else {


                                    try {
                                        JSONArray ja = new JSONArray(response);//取JSON具体内容
                                        GMapActivity.this.result = response;
                                        GMapActivity.this.stime = finalSd1;
                                        GMapActivity.this.etime = finalEd1;

                                        if (GMapActivity.this.points != null) {
                                            GMapActivity.this.points.clear();
                                        }
                                        GMapActivity.this.points = new ArrayList<>();
                                        for (int index = 0; index < ja.length(); index++) {
                                            try {
                                                JSONObject jobj = ja.getJSONObject(index);
                                                int iSource = 0;
                                                if (jobj.has("source")) {
                                                    iSource = jobj.getInt("source");
                                                }
                                                if (GMapActivity.this.locType == 0) {//全部
                                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                    GMapActivity.this.points.add(pinfo);
                                                } else if (GMapActivity.this.locType == 1) {//卫星
                                                    if (iSource == 1) {//只显示gps
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                } else if (GMapActivity.this.locType == 2) {//基站
                                                    if (iSource == 3) {//只显示基站
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                } else if (GMapActivity.this.locType == 3) {//WIFI
                                                    if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                                if (GMapActivity.this.mProgressDilog != null)
                                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                                return;
                                            }

                                        }

                                        if (GMapActivity.this.points.size() > 0) {
                                            GMapActivity.this.tvplay.setVisibility(View.GONE);
                                            GMapActivity.this.tvpause.setVisibility(View.VISIBLE);
                                            GMapActivity.this.tvstop.setVisibility(View.VISIBLE);
                                            GMapActivity.this.Playback();
                                        }

                                        if (GMapActivity.this.mProgressDilog != null)
                                            GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                                    } catch (JSONException e) {
                                        if (GMapActivity.this.mProgressDilog != null)
                                            GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                        Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }
                        }
                    });


        }
    }


    /**
     * Puts today's date into both the start and end values and prints them as a full day.
     */
    private void setDateTime() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mEYear = c.get(Calendar.YEAR);
        mEMonth = c.get(Calendar.MONTH);
        mEDay = c.get(Calendar.DAY_OF_MONTH);

        updateDisplay();

    }

	/**
	 * Writes both fields as yyyy-MM-dd with fixed times 00:00 and 23:59, so picking a date resets
	 * any time chosen before. Month index 2 and day 5 print as -03-05: Calendar months start at 0,
	 * hence the + 1, and single digits get a leading zero.
	 */
	private void updateDisplay() {
		tViewStartDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1))
				.append("-").append(mDay < 10 ? ("0" + mDay) : mDay).append(" 00:00"));
		tViewEndDate.setText(new StringBuilder().append(mEYear).append("-").append((mEMonth + 1) < 10 ? ("0" + (mEMonth + 1)) : (mEMonth + 1))
				.append("-").append(mEDay < 10 ? ("0" + mEDay) : mEDay).append(" 23:59"));
	}
	private void updateTimeDisplay(int seltime) {
		// the argument picks the start or end field, falling back to the currently selected one
		if (seltime == 0 || this.seltime == 1) {
			// Hour 9 and minute 5 are written as 09:05 after the start date.
			tViewStartDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1))
					.append("-").append(mDay < 10 ? ("0" + mDay) : mDay).append(" ").append(mHour < 10 ? ("0" + mHour) : mHour).append(":")
					.append(mMinute < 10 ? ("0" + mMinute) : mMinute));
		} else if (seltime == 1 || this.seltime == 2) {
			tViewEndDate.setText(new StringBuilder().append(mEYear).append("-").append((mEMonth + 1) < 10 ? ("0" + (mEMonth + 1)) : (mEMonth + 1))
					.append("-").append(mEDay < 10 ? ("0" + mEDay) : mEDay).append(" ").append(mEHour < 10 ? ("0" + mEHour) : mEHour).append(":")
					.append(mEMinute < 10 ? ("0" + mEMinute) : mEMinute));
		}
	}
	/**
	 * Adds one "IMEI name" row per device in MelviDorApplication.currentDeviceList; the picker
	 * later takes the first 15 characters of a row as the IMEI.
	 */
	private void initImei() {
		 for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
			 DeviceInfo deviceInfo = MelviDorApplication.currentDeviceList.get(i);
			 String imei1 = deviceInfo.imei;
			 String name1 = deviceInfo.name;
			 String imei_name1 = imei1 +" "+ name1;
			 list.add(imei_name1);
		 }
	}
	/**
	 * Builds the managed dialogs for showDialog. The activity caches each dialog by id after the
	 * first call, so the checked row in the choice dialogs reflects the field at first display;
	 * the date pickers are refreshed in onPrepareDialog instead. Ids without a case return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// set date picker as current date
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		case 2:
			return new DatePickerDialog(this, mEDateSetListener, mEYear, mEMonth, mEDay);
		case 4:
			return new TimePickerDialog(this, mSTimeSetListener, mHour, mMinute, true);
		case 6:
			return new TimePickerDialog(this, mETimeSetListener, mEHour, mEMinute, true);
		// Speed choice: stores speedType and sets time to 2, 5 or 8 for fast, normal or slow; the
		// dialog closes on the first tap.
		case 8:
			 return new AlertDialog.Builder(this)
			 .setTitle(UIUtils.getString(R.string.playback_speed))
			 .setIcon(android.R.drawable.ic_dialog_info)
			 .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.speed_type_fast),
					 							 UIUtils.getString(R.string.speed_type_normal),
					 							 UIUtils.getString(R.string.speed_type_slow)},
												 speedType,
										 new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													switch (which){
													case 0:
														speedType = 0;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_fast));
														time = 2;
														break;
													case 1:
														speedType = 1;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_normal));
														time = 5;
														break;
													case 2:
														speedType = 2;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_slow));
														time = 8;
														break;
													}
													dialog.cancel();
												}
											})
						.show();
		// Source filter choice: each row saves its index in preferences as locate_type, so it
		// survives restarts, and updates tvLocType. The row order matches the filter values used
		// in getData.
		case 10:
	        return new AlertDialog.Builder(this)
	        .setTitle(UIUtils.getString(R.string.loc_type))
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.all),
											   "GPS",
											   "WIFI",
											   "LBS"},locType,
									new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
										case 1:
											preferenceUtil.putInt("locate_type", 1);
											locType = 1;
											tvLocType.setText("GPS");
											break;
										case 2:
											preferenceUtil.putInt("locate_type", 2);
											locType = 2;
											tvLocType.setText("WIFI");
											break;
										case 3:
											preferenceUtil.putInt("locate_type", 3);
											tvLocType.setText("LBS");
											locType = 3;
											break;
										case 0:
											preferenceUtil.putInt("locate_type", 0);
											locType = 0;
											tvLocType.setText(UIUtils.getString(R.string.all));
											break;
										}
										
										dialog.cancel();
									}
								})
				.show();
		// timet maps the stored threshold to the checked row: 10 to row 1, 30 to row 2, 60 to row
		// 3, and anything else, 99999 included, to row 0.
		case 7:
			int timet; 
			switch (stopTime) {
			case 10:
				timet = 1;
				break;
			case 30:
				timet = 2;
				break;
			case 60:
				timet = 3;
				break;
			default:
				timet = 0;
			 	break;
			}
			return new AlertDialog.Builder(this)
			.setTitle(UIUtils.getString(R.string.stop_remark))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(new String[]{""+UIUtils.getString(R.string.none),
											   "10"+UIUtils.getString(R.string.mins),
											   "30"+UIUtils.getString(R.string.mins),
											   "60"+UIUtils.getString(R.string.mins)},timet,
										 new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int which) {
											switch (which){
											case 1:
												stopTime = 10;
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
											case 2:
												stopTime = 30;// 30 minutes
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
											case 3:
												stopTime = 60;// 60 minutes
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
					 						case 0:
												stopTime = 99999;
					 							tViewStopTime.setText(UIUtils.getString(R.string.none));
					 							break;
											}
											dialog.cancel();
										}
									})
				.show();
		// Display mode: row 0 markers, 1 lines, 2 both; the choice is saved in preferences as
		// disp_type.
		case 11:
			return new AlertDialog.Builder(this)
				   .setTitle(UIUtils.getString(R.string.display_mode))
				   .setIcon(android.R.drawable.ic_dialog_info)
				   .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.display_icon),
												   	  UIUtils.getString(R.string.display_line),
												   	  UIUtils.getString(R.string.display_icon)+" + " +UIUtils.getString(R.string.display_line)},dispType,
												new DialogInterface.OnClickListener(){
													public void onClick(DialogInterface dialog, int which) {
														switch (which){
														case 1:
															dispType = 1;
															preferenceUtil.putInt("disp_type", 1);
															tViewDispM.setText(UIUtils.getString(R.string.display_line));
															break;
														case 2:
															dispType = 2;
															preferenceUtil.putInt("disp_type", 2);
															tViewDispM.setText(UIUtils.getString(R.string.display_icon)+" + " +UIUtils.getString(R.string.display_line));
															break;
						 								case 0:
															dispType = 0;
															preferenceUtil.putInt("disp_type", 0);
															tViewDispM.setText(UIUtils.getString(R.string.display_icon));
															break;
														}
														
														dialog.cancel();
													}
												})
				.show();
		}
		return null;
	}
	/**
	 * Runs before each showing of a cached dialog; the date pickers are moved to the stored start
	 * or end date so they open on the current value rather than the one they were created with.
	 */
	@Override
	 protected void onPrepareDialog(int id,Dialog dialog) {
	  switch(id){
	   case 1:
	    ((DatePickerDialog)dialog).updateDate(mYear,mMonth,mDay);
	    break;
	   case 2:
	    ((DatePickerDialog)dialog).updateDate(mEYear, mEMonth, mEDay);
	   }
	}
	/**
	 * Heading of the segment starting at startIndex in mPolyline, which MoveLine fills from
	 * LatLngss; asking for the last point or beyond throws.
	 */
	private double getAngle(int startIndex) {
	    if ((startIndex + 1) >= mPolyline.getPoints().size()){
	        throw new RuntimeException("index out of bonds");
	    }
	    com.baidu.mapapi.model.LatLng startPoint= (com.baidu.mapapi.model.LatLng) mPolyline.getPoints().get(startIndex);
	    com.baidu.mapapi.model.LatLng endPoint= (com.baidu.mapapi.model.LatLng) mPolyline.getPoints().get(startIndex+1);
	    return getAngle(startPoint, endPoint);
	}


	/**
	 * Turns a segment into a marker rotation in degrees. Equal longitudes give 0 when heading
	 * north and 180 otherwise. Else it takes atan of the slope in degrees, subtracts 90, and adds
	 * 180 when the latitude change and slope have opposite signs: a north-east step (slope 1)
	 * gives 45 - 90 = -45, a south-west step (slope 1, latitude falling) gives 45 + 180 - 90 =
	 * 135.
	 */
	private double getAngle(com.baidu.mapapi.model.LatLng fromPoint, com.baidu.mapapi.model.LatLng toPoint) {
	    double slope = getSlope(fromPoint, toPoint);
	    if(slope == Double.MAX_VALUE){
	        if(toPoint.latitude > fromPoint.latitude){
	            return 0;
	        }else{
	            return 180;
	        }
	    }
	    float deltAngle = 0;
	    if((toPoint.latitude - fromPoint.latitude)*slope<0){
	        deltAngle = 180;
	    }
	    double radio = Math.atan(slope);
	    double angle = 180*(radio/Math.PI)+deltAngle-90;
	    return angle;
	}
	

	/**
	 * Latitude change per unit of longitude; equal longitudes return Double.MAX_VALUE as a marker
	 * that callers test for instead of dividing by zero.
	 */
	private double getSlope(com.baidu.mapapi.model.LatLng fromPoint, com.baidu.mapapi.model.LatLng toPoint) {
	    if(toPoint.longitude == fromPoint.longitude){
	        return Double.MAX_VALUE;
	    }
	    double slope = ((toPoint.latitude - fromPoint.latitude)/(toPoint.longitude - fromPoint.longitude));
	    return slope;

	}

	/**
	 * Intercept b of the line latitude = slope * longitude + b through point; TimeThread uses it
	 * to turn each stepped latitude back into a longitude.
	 */
	private double getInterception(double slope, com.baidu.mapapi.model.LatLng point) {
	    double interception = point.latitude - slope * point.longitude;
	    return interception;
	}

	// horizontal share of a fixed step of 2e-05 along a line with the given slope
	private double getXMoveDistance(double slope) {
	    // TimeThread uses the result as its latitude step; a segment with equal longitudes gets
	    // the full 2e-05. For slope 1 the value is 2e-05 / sqrt(2), about 1.41e-05.
	    if (slope == Double.MAX_VALUE) {
	        return 2e-05;
	    }
	    return Math.abs((2e-05 * slope) / Math.sqrt(1 + slope * slope));
	}

	/**
	 * Draws the whole track on the Baidu map before animating it. For each pair with nonzero Baidu
	 * coordinates it applies the 50 m thinning and stop marking, adds a dotted textured segment
	 * when dispType is 1 or 2, a pin when dispType is 0 or 2 or the point is a stop, a start flag
	 * at index 0 and an end flag at the last pair, and records the pair's start in pbInfoList and
	 * LatLngss. With more than one point it fits the camera to the track and calls MoveLine; a
	 * single point gets the summary dialog.
	 */
	private void DrawBaiduLine() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}

		if (mBaiduMap != null)
			mBaiduMap.clear();// 删除图层

		try {
			
			tViewLine0.setVisibility(View.GONE);
			tViewLine1.setVisibility(View.GONE);
			tViewLine2.setVisibility(View.GONE);
			
			
			if (points.equals(null)){return ;}

			if (points.size() <= 0){return ;}

			if (mBaiduMap == null)return ;
			
			pbInfoList.clear();
			LatLngss.clear();

			com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();

			// ProgressBar
			mProgressBar.setIndeterminate(false);
			mProgressBar.setMax(points.size());
			this.index = 0;
			mProgressBar.setProgress(this.index);

			for (; this.index < points.size(); this.index++) {
				try {

					if (this.index < points.size() && points.size() > 1) {
						aPlaybackDeviceInfo = points.get(this.index);

						bPlaybackDeviceInfo = points.get(this.index + 1);

						// A pair with any zero coordinate is skipped without adding anything.
						if (!isAllow(aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu))// 有效同行
						{
							continue;
						}

						aPlaybackDeviceInfo.hasStopRemark = false;

						double distance = MapUtil.getDistance(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu) * 1000;// 单位米

						int mins = MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate,bPlaybackDeviceInfo.UpDateDate);

						// The same thinning as Playback: hops of 50 m or less in the middle of the
						// track are skipped, while the first three pairs and the last ones are
						// kept.
						if (distance <= 50 && this.index > 2
								&& this.points.size() - this.index > 3) {
							continue;
						}

						if (stopTime < 99999) {
							aPlaybackDeviceInfo.mins = mins;
							if (mins >= stopTime) {
								aPlaybackDeviceInfo.hasStopRemark = true;
							}
						}

						// 开始结束点
						com.baidu.mapapi.model.LatLng aLatLng = new com.baidu.mapapi.model.LatLng(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu); // 当前点
						com.baidu.mapapi.model.LatLng bLatLng = new com.baidu.mapapi.model.LatLng(
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu); // 下一点

						// 重新维护点集合
						pbInfoList.add(aPlaybackDeviceInfo);
						// 批量添加数据
						List<com.baidu.mapapi.model.LatLng> sPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
						// 重新维护坐标点
						LatLngss.add(aLatLng);

						sPoints.add(aLatLng);
						sPoints.add(bLatLng);
						// 不断包含新点
						builder.include(aLatLng);
						builder.include(bLatLng);

						if (this.dispType == 1 || this.dispType == 2) {
							// 拼凑成集合,更新线
							OverlayOptions mPolyline = null;

							List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
							List<Integer> textureIndexes = new ArrayList<Integer>();
							textureIndexes.add(this.index);

							// Speed is tested first here, so a fast segment is red whatever its
							// source; otherwise the end point's source picks blue, green or
							// purple.
							if (aPlaybackDeviceInfo.spd > speed_limit) {
								textureList.add(mRedTexture);
								mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
										.points(sPoints).dottedLine(true)
										.customTextureList(textureList)
										.textureIndex(textureIndexes);
							} else {
								if (bPlaybackDeviceInfo.source == 0
										|| bPlaybackDeviceInfo.source == 2) {
									textureList.add(mBlueTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								} else if (bPlaybackDeviceInfo.source == 1) {
									textureList.add(mGreenTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								} else if (bPlaybackDeviceInfo.source == 3) {
									textureList.add(mPurpleTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								}
							}

							com.baidu.mapapi.map.Polyline mVirtualPolyline = (com.baidu.mapapi.map.Polyline) mBaiduMap
									.addOverlay(mPolyline);

							mTexturePolyline = null;
						}

						// Stop points get a pin even in line-only mode.
						if (this.dispType == 0 || this.dispType == 2
								|| aPlaybackDeviceInfo.hasStopRemark) {
							BitmapDescriptor mVirtual = null;
							switch (aPlaybackDeviceInfo.source) {
							case 0: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 1: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_gps);
								}
								break;
							}
							case 2: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 3: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_wifi);
								}
								break;
							}
							}
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);

							mBaiduMap.addOverlay(mMarker);
							mVirtual.recycle();
						}

						// 标注开始，结束点
						if (this.index == 0) {
							BitmapDescriptor mVirtual = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_st);
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);
							mVirtual.recycle();
						}

						// From the second-to-last index on, the end point is appended to LatLngss
						// and pbInfoList and gets the end flag, so both lists finish with the
						// track's last point.
						if (this.index >= points.size() - 2) {// 终点

							sPoints.add(bLatLng); // 添加终点坐标
							LatLngss.add(bLatLng); // 添加终点坐标

							pbInfoList.add(bPlaybackDeviceInfo); // 重复点加上

							// 最后一个标注
							BitmapDescriptor mVirtual = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_en);
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index + 1);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(bLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);

							mVirtual.recycle();
						}
					} else if (points.size() == 1) {
						aPlaybackDeviceInfo = points.get(this.index);
						bPlaybackDeviceInfo = points.get(this.index);

						if (!isAllow(aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu))// 有效同行
						{
							continue;
						}
						// 轨迹信息
						try {
							recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							recordEndTime = bPlaybackDeviceInfo.UpDateTime;
							totalDistance = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// 开始结束点
						com.baidu.mapapi.model.LatLng aLatLng = new com.baidu.mapapi.model.LatLng(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu); // 当前点
						com.baidu.mapapi.model.LatLng bLatLng = new com.baidu.mapapi.model.LatLng(
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu); // 下一点

						// 重新维护点集合
						pbInfoList.add(aPlaybackDeviceInfo);
						pbInfoList.add(bPlaybackDeviceInfo);

						// 不断包含新点
						builder.include(aLatLng);
						builder.include(bLatLng);

						if (this.dispType == 0 || this.dispType == 2) {

							BitmapDescriptor mVirtual = null;
							switch (aPlaybackDeviceInfo.source) {
							case 0: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 1: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_gps);
								}
								break;
							}
							case 2: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 3: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_wifi);
								}
								break;
							}
							}
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);
							mVirtual.recycle();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// With more than one point the camera fits the track, the calling thread waits one
			// second, and MoveLine starts the arrow.
			if (points.size() > 1) {
				// 缩放到整条轨迹后开始回放
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(
						builder.build(), mMapView.getWidth(), mMapView.getHeight());
				mBaiduMap.animateMapStatus(update);
				Thread.sleep(1000);
				MoveLine();
			} else {
				// 只有一个点，直接显示轨迹信息
				String message = UIUtils.getString(R.string.start_time) + ":" + recordStartTime
						+ "\n" + UIUtils.getString(R.string.end_time) + ":" + recordEndTime
						+ "\n" + UIUtils.getString(R.string.distance) + ":"
						+ Math.round(totalDistance * 1000.0) / 1000.0 + "km";
				new AlertDialog.Builder(this)
						.setTitle(UIUtils.getString(R.string.playback_finish))
						.setMessage(message)
						.setPositiveButton(UIUtils.getString(R.string.submit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show().show();

				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// play and pause are reset on the way out whether drawing succeeded or not.
			play = false;
			pause = 0;
		}
	}




    /**
     * Variant of DrawBaiduLine that reads the b-prefixed fields (blat_baidu, bsource, bspd,
     * bUpDateDate, bUpDateTime) and keeps every pair with nonzero coordinates, with no 50 m
     * thinning. The rest matches: segments and pins by dispType, stop marks by stopTime, start and
     * end flags, then the bounds fit and MoveLine, or the summary dialog for a single point.
     */
    private void DrawBaiduLine2() {

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        com.baidu.mapapi.model.LatLngBounds.Builder builder = null;
        try {

            tViewLine0.setVisibility(View.GONE);
            tViewLine1.setVisibility(View.GONE);
            tViewLine2.setVisibility(View.GONE);


            if (!points.equals(null) && points.size() > 0) {
                if (mBaiduMap != null) {

                    pbInfoList.clear();
                    LatLngss.clear();

                    builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setMax(points.size());

                    index = 0;
                    mProgressBar.setProgress(0);

                    // index is the shared field, advanced at the bottom of the loop even after an
                    // exception, so one bad pair does not stall the walk.
                    while (!(index >= points.size())) {

                        // 单个点出错时只打印异常，继续处理下一个点
                        try {
                            if (index < points.size() && points.size() > 1) {

                                aPlaybackDeviceInfo = points.get(index);
                                bPlaybackDeviceInfo = points.get(index + 1);

                                if (isAllow(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu)) {

                                    aPlaybackDeviceInfo.hasStopRemark = false;

                                    try {

                                        MapUtil.getDistance(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);
                                        int mins = 0;
                                        mins = MapUtil.minsBetween(aPlaybackDeviceInfo.bUpDateDate, bPlaybackDeviceInfo.bUpDateDate);

                                        if (stopTime < 99999) {
                                            aPlaybackDeviceInfo.mins = mins;
                                            if (mins >= stopTime) {
                                                aPlaybackDeviceInfo.hasStopRemark = true;
                                            }
                                        }
                                        com.baidu.mapapi.model.LatLng pointA = new com.baidu.mapapi.model.LatLng(
                                                aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu);
                                        com.baidu.mapapi.model.LatLng pointB = new com.baidu.mapapi.model.LatLng(
                                                bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);


                                        pbInfoList.add(aPlaybackDeviceInfo);

                                        List<BitmapDescriptor> textures = new ArrayList<BitmapDescriptor>();
                                        List<com.baidu.mapapi.model.LatLng> latlng0 = new ArrayList<com.baidu.mapapi.model.LatLng>();

                                        LatLngss.add(pointA);
                                        latlng0.add(pointA);
                                        latlng0.add(pointB);

                                        builder.include(pointA);

                                        builder.include(pointB);


                                        if (dispType == 1 || dispType == 2) {
                                            List<Integer> colorIndex = new ArrayList<Integer>();
                                            colorIndex.add(index);
                                            OverlayOptions ooPolyline = null;
                                            // Speed over the limit wins over source for the
                                            // texture.
                                            if (aPlaybackDeviceInfo.bspd > speed_limit) {
                                                textures.add(mRedTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 0 || bPlaybackDeviceInfo.bsource == 2) {
                                                textures.add(mBlueTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 1) {
                                                textures.add(mGreenTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 3) {
                                                textures.add(mPurpleTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            }

                                            mTexturePolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                                            mTexturePolyline = null;
                                        }


                                        if (dispType == 0 || dispType == 2 || aPlaybackDeviceInfo.hasStopRemark) {
                                            BitmapDescriptor pointIocn = null;

                                            // 定位类型(GPS,LBS,WIFI)
                                            switch (aPlaybackDeviceInfo.bsource) {
                                                case 0: // LBS
                                                case 2: // LBS
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {
                                                        // 标识停留超时落点

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_lbs);

                                                    }

                                                    break;
                                                case 1: // GPS


                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_gps);


                                                    }
                                                    break;
                                                case 3: // WIFI
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {


                                                        // 标识停留超时落点
                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);
                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_wifi);
                                                    }

                                                    break;

                                            }


                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA).icon(pointIocn)
                                                    .extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            pointIocn.recycle();
                                        }

                                        if (index == 0) {
                                            BitmapDescriptor startPointIocn = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_st);
                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA)
                                                    .icon(startPointIocn).extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            startPointIocn.recycle();
                                        }


                                        if (index >= points.size() - 2) {
                                            latlng0.add(pointB);
                                            LatLngss.add(pointB);
                                            pbInfoList.add(bPlaybackDeviceInfo);

                                            BitmapDescriptor endPointIocn = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_en);
                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index + 1);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointB)
                                                    .icon(endPointIocn).extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            endPointIocn.recycle();
                                        }




                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {

                                // A single point is paired with itself; the summary dialog after
                                // the loop takes the place of the animation.
                                if (points.size() == 1) {


                                    aPlaybackDeviceInfo = points.get(index);
                                    bPlaybackDeviceInfo = points.get(index);

                                    if (isAllow(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu)) {


                                        try {

                                            recordStartTime = aPlaybackDeviceInfo.bUpDateTime;
                                            recordEndTime = bPlaybackDeviceInfo.bUpDateTime;
                                            totalDistance = 0;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        com.baidu.mapapi.model.LatLng pointA = new com.baidu.mapapi.model.LatLng(
                                                aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu);
                                        com.baidu.mapapi.model.LatLng pointB = new com.baidu.mapapi.model.LatLng(
                                                bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);


                                        pbInfoList.add(aPlaybackDeviceInfo);
                                        pbInfoList.add(bPlaybackDeviceInfo);


                                        builder.include(pointA);
                                        builder.include(pointB);


                                        if (dispType == 0 || dispType == 2) {
                                            BitmapDescriptor pointIocn = null;
                                            // 定位类型(GPS,LBS,WIFI)
                                            switch (aPlaybackDeviceInfo.bsource) {
                                                case 0: // LBS
                                                case 2: // LBS
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {
                                                        // 标识停留超时落点

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_lbs);

                                                    }

                                                    break;
                                                case 1: // GPS


                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_gps);


                                                    }
                                                    break;
                                                case 3: // WIFI
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {


                                                        // 标识停留超时落点
                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);
                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_wifi);
                                                    }

                                                    break;

                                            }

                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA).icon(pointIocn)
                                                    .extraInfo(param).zIndex(-100);
                                            mBaiduMap.addOverlay(markerOption);
                                            pointIocn.recycle();

                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        index++;
                    }
                    if (points.size() > 1) {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                        Thread.sleep(1000L);
                        MoveLine();

                    } else {

                        String str = UIUtils.getString(R.string.start_time) + ":" + recordStartTime;
                        str += "\n" + UIUtils.getString(R.string.end_time) + ":" + recordEndTime;
                        str += "\n" + UIUtils.getString(R.string.distance) + ":" + Math.round(totalDistance * 1000) / 1000d + "km";
                        final AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle(UIUtils.getString(R.string.playback_finish))
                                .setMessage(str)
                                .setPositiveButton(UIUtils.getString(R.string.submit),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }

                                        }).show();
                        dialog.show();

                        if (timer != null) {

                            // 关闭轨迹回放记时器。结束回放。
                            timer.cancel();
                            timer = null;

                        }
                        tvplay.setVisibility(View.VISIBLE);
                        tvpause.setVisibility(View.GONE);
                        tvstop.setVisibility(View.INVISIBLE);


                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        play = false;
        pause = 0;
    }

    /**
     * Starts the Baidu arrow animation from pause, or from 0. It copies LatLngss from that index
     * up to the second-to-last point and appends the start point again, e.g. 5 points with pause 0
     * give [0, 1, 2, 3, 0]; this list becomes an invisible polyline (width 0, colour 0) that
     * getAngle(0) reads for the arrow's first heading. The arrow is a flat, centre-anchored
     * marker, the camera zooms to 17 on it, and a new TimeThread walks the route.
     */
    private void MoveLine() {
        if (mBaiduBmarker != null) {
            mBaiduBmarker.remove();
            mBaiduBmarker = null;

        }
        if (pause > 0) {
            index = pause;

        } else {
            index = 0;
        }


        List<com.baidu.mapapi.model.LatLng> polylines = new ArrayList<com.baidu.mapapi.model.LatLng>();
        for (int i = index; i < LatLngss.size() - 1; i++)
            polylines.add(LatLngss.get(i));
        com.baidu.mapapi.model.LatLng p = LatLngss.get(index);
        polylines.add(p);
        com.baidu.mapapi.map.PolylineOptions polylineOptions = new com.baidu.mapapi.map.PolylineOptions()
                .points(polylines).width(0).color(0);
        mProgressBar.setIndeterminate(false);
        // The bar's maximum is the number of segments; updateTimer ends playback once progress
        // reaches it.
        mProgressBar.setMax(LatLngss.size() - 1);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow))
                .position(polylines.get(0))
                .rotate((float) getAngle(0));
        // The arrow starts on the first copied point, already turned to the first segment's
        // heading.
        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(polylines.get(0), 17.0f);
        mBaiduMap.animateMapStatus(msu);


        sent = new TimeThread();
        sent.start();
    }
	

	
  /** 发送回放状态信息 **/
	private void msgdata(int msg) {
		// Builds the status lines for step msg of the Baidu path: device name and IMEI, speed with
		// heading and running distance, and time. Step 0 resets the total; for an inner step the
		// bar moves to msg + 1 and the distance from pbInfoList entry msg to msg + 1, in Baidu
		// coordinates, is added. The last index only reports that point.
		double distance = 0;
		String sendmsg[] = new String[3];
		DeviceInfo device = this.device;
		sendmsg[0] = UIUtils.getString(R.string.device) + " " + device.name + " ["
				+ device.imei + "]";
		if (msg == 0)
			totalDistance=0;

		
			aPlaybackDeviceInfo = pbInfoList.get(msg);

			if (msg < LatLngss.size() - 1) {
				mProgressBar.setProgress(msg + 1);
				bPlaybackDeviceInfo = pbInfoList.get(msg + 1);
				if (msg == 0) {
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
		
		// Sent through handler because TimeThread calls this from its own thread.
		Message msghandler = new Message();
		msghandler.what = 1;
		msghandler.obj = sendmsg;
		handler.sendMessage(msghandler);
	}

	
	
	/**
	 * Requests dialog 13, the value of TODAY_DIALOG_ID.
	 */
	class tdOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showDialog(13);
		}
	}
	
	/**
	 * Re-applies the highlight for the current locType, speedType, stopTime and dispType each time
	 * the selection dialog opens, since its view is reused.
	 */
	private void initview(){
				local_type(locType);
				tsime(speedType);
				stopmin(stopTime);
				showdraw(dispType);
			
	}
	/**
	 * Greys all four source buttons, marks the one for id in red, then stores id as locType; an id
	 * outside 0 to 3 highlights none but is still stored.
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
	 * The same pattern for speed: ids 0, 1 and 2 set time to 2, 5 and 8; another id highlights
	 * nothing and keeps the old time while still storing speedType.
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
	 * The same pattern for the display mode; it also sets the combined button's label to the icon
	 * and line strings joined by a plus.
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
	 * The same pattern for the stop threshold; only 99999, 10, 30 and 60 have a button to
	 * highlight.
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
	  * True only when an active network exists and reports itself available; a null context, an
	  * exception from the lookup, or no active network gives false.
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
	 

	
	/**
	 * Required by GoogleMap.OnMapLoadedCallback; nothing happens here.
	 */
	@Override
	public void onMapLoaded() {

	}
	
		/**
		 * Multi-select dialog for choosing up to max IMEIs from the device list, reached only for
		 * IMEIs starting with 00. Each opening rebuilds list and resets selimei and checkNum.
		 * Confirm writes selimei into tViewSelimei when its trimmed text has at least 15
		 * characters, one full entry.
		 */
		class imeiButtonOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			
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
			
					// The row's checkbox is toggled first and the result decides the branch:
					// ticking adds the row's first 15 characters plus a space while fewer than max
					// are chosen, unticking removes that same text, and ticking beyond max is
					// undone with a message. With three chosen, a fourth tap toggles it on and the
					// last branch turns it off again.
					LvAdapter.ViewHolder vh = (LvAdapter.ViewHolder) view.getTag(); //获取状态值
					vh.cb.toggle();       // 改变状态
					LvAdapter.getIsSelected().put(position, vh.cb.isChecked());

					// checkNum记录选中的数量
					if (vh.cb.isChecked() && checkNum < max) {
						selimei = selimei
								+ vh.tv.getText().toString().substring(0, 15)  +" ";

						checkNum++;

					} else if (!vh.cb.isChecked()) {

						// Removes the entry by the same 15-character prefix that was added.
						selimei = selimei.replace(vh.tv.getText().toString().substring(0, 15) +" ", "");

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
					
					
					// With nothing chosen the field keeps its previous IMEI text.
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
		
		
		/**
		 * Requests dialog 12, the value of BEFORE_DIALOG_ID.
		 */
		class bfOnClickListener implements android.view.View.OnClickListener {
			@Override
			public void onClick(View arg0) {
				showDialog(12);
			}
		}
	// 时间选择
	class SDateButtonOnClickListener implements
			android.view.View.OnClickListener {
		/**
		 * Marks the start field as selected and asks saleHandler for the start date picker; a new
		 * Message already has what 0, so the start picker is what opens for any view.
		 */
		@Override
		public void onClick(View view) {
			Message msg = new Message();
			// 开始日期按钮接受的值为0
			if (tViewStartDate.equals(view)) {
				seltime = 1;
				msg.what = 0;
			}
			saleHandler.sendMessage(msg);
		}
	}

	// 开始时间
		class StarTimeButtonOnClickListener implements
				android.view.View.OnClickListener {
			/**
			 * Opens the start time picker (S_TIME_DIALOG_ID) directly.
			 */
			@Override
			public void onClick(View arg0) {
				
				showDialog(4);
			}
		}

	// 结束
	class EDateButtonOnClickListener implements
			android.view.View.OnClickListener {
		/**
		 * Marks the end field and asks for the end date picker with code 5; a view other than
		 * tViewEndDate leaves what at 0, which opens the start date picker instead.
		 */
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
				/**
				 * Opens the end time picker (E_TIME_DIALOG_ID) directly.
				 */
				@Override
				public void onClick(View arg0) {
					showDialog(6);

				}
			}
		
	    //显示图形
				class DispTypeOnClickListener implements
						android.view.View.OnClickListener {
					/**
					 * Opens the display-mode dialog (DispType_DIALOG_ID).
					 */
					@Override
					public void onClick(View view) {
						showDialog(11);
						

					}
				}

		//设置播放速度
		class SpeedTypeOnClickListener implements
				android.view.View.OnClickListener {
			/**
			 * Opens the playback-speed dialog (SPEED_TYPE_DIALOG_ID).
			 */
			@Override
			public void onClick(View view) {
				showDialog(8);
				
			}
		}
                
     /**
      * Background walker that slides mMoveMarker along LatLngss from index to the end. For each
      * segment it posts the new rotation, updates the status line through msgdata and saves the
      * segment in pause, then steps latitude from start to end, derives longitude from the line
      * equation, and posts each position and camera move to mHandler. An interrupt during a sleep
      * returns at once; finishing the route calls terminate.
      */
     public class TimeThread extends Thread {

     	@Override
     	public void run() {
     		
     		super.run();

     		// updateTimer is restarted for this run; it closes playback once the progress bar is
     		// full.
     		handler1.removeCallbacks(updateTimer);
     		handler1.postDelayed(updateTimer, 1000);// 1秒后执行
     		// Checked once, before the loop; after that an interrupt is noticed only through the
     		// sleep.
     		if(sent.isInterrupted()){
     			if(!play)
     				return;
     		}

     		for (int i = index; i < LatLngss.size() - 1; i++) {
     			final com.baidu.mapapi.model.LatLng startPoint = LatLngss.get(i);
     			final com.baidu.mapapi.model.LatLng endPoint = LatLngss.get(i + 1);

     			mMoveMarker.setPosition(startPoint);

     			mHandler.post(new Runnable() {
     				public void run() {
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

     			// isYInverted marks a southward segment; latitude then falls, so the step keeps
     			// its positive sign and is subtracted.
     			if (startPoint.latitude > endPoint.latitude) {
     				isYInverted = true;

     			}

     			double intercept = getInterception(slope, startPoint);
     			// The step is subtracted from j below, so a northward segment uses a negative
     			// value and latitude rises.
     			double xMoveDistance = isYInverted ? getXMoveDistance(slope)
     					: -1 * getXMoveDistance(slope);

     			msgdata(i);
     			
     			pause = i;

     			// Loop guard: northward it runs while j is at most the end latitude, southward
     			// while j is above it. From latitude 0 to 0.0001 with slope 1, steps of about
     			// 1.41e-05 give 8 positions (0 to about 9.9e-05) before j passes the end.
     			for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isYInverted);

     			j = j - xMoveDistance) {
     				com.baidu.mapapi.model.LatLng latLng = null;

     				if (slope == Double.MAX_VALUE) {
     					// 斜率不存在是时
     					 latLng = new com.baidu.mapapi.model.LatLng(j,startPoint.longitude);
     				} else {
     					// Longitude from latitude = slope * longitude + intercept, solved for
     					// longitude.
     					latLng = new com.baidu.mapapi.model.LatLng(j,  (j - intercept) / slope);
     				}

     				final com.baidu.mapapi.model.LatLng finalLatLng = latLng;
     				mHandler.post(new Runnable() {
     					public void run() {
     						if (mMapView == null) {
     							return;
     						}
     						mMoveMarker.setPosition(finalLatLng);						
     						MapStatusUpdate msu = MapStatusUpdateFactory
     								.newLatLngZoom(finalLatLng, zoom);
     						// The camera follows the arrow at the stored zoom.
     						mBaiduMap.animateMapStatus(msu);	
     					}
     				});

     				try {
     					// Sleeps time * 2 ms between positions: 4, 10 or 16 ms for fast, normal
     					// and slow.
     					Thread.sleep(time * 2);
     				} catch (InterruptedException e) {

     					e.printStackTrace();
     					// Returning here skips terminate, so pause keeps the segment index for a
     					// later resume.
     					return;
     				}
     			}
     		}
     		terminate();
     	}
     	/**
     	 * Marks playback finished so the next start begins at the first point.
     	 */
     	public void terminate() {
     		play = false;
     		pause=0;
     	}   	
     }

     public static boolean isAllow(double a, double b, double c, double d) {
     		// True only when all four coordinates are nonzero; a zero value marks a missing fix.
     		return a != 0 && b != 0 && c != 0 && d != 0;

     }

}
