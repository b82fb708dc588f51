/*
 * Runs the track playback screen for the device the application holds as current. An option dialog
 * built by initDialog collects a time window, a location-source filter, a display mode, a stop
 * threshold and a playback speed. read_data then downloads the track, DelData thins it and reports
 * the numbers of dropped points back through DelDate, and orbitdata filters the rest into
 * pbInfoList. DrawBaidu or DrawGoogle paints the whole track, and BaiduPlay or GooglePlay step the
 * shared index through pbInfoList on a java.util.Timer, posting Google map work and top-bar text
 * to the main-thread handler. Pause, stop and the seek bar cancel that timer and reset STATE and
 * index, while marker taps and seeks open a popup with the point's time, stay length and
 * reverse-geocoded address. Most views and both map objects are bound only inside initDialog, so
 * it has to run before drawing, playback or the popups can work.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.LvAdapter;
import com.melvidor.gps.base.BaseContentActivity;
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
import com.melvidor.gps.widget.SeekBarHint;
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
 * 轨迹回放页面
 * <p>
 * Plays back a device's recorded track on a Google or Baidu map.
 * <p>
 * Screen that fetches a device's stored track for the period in txtStartTime..txtEndTime and
 * writes it to a file, either as a Baidu map page with playback (getFileBD) or as a Google KML
 * document (getFileGG). It also keeps the state of the playback option buttons.
 */
public class OrbitActivity extends BaseActivity implements
		GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener,
		OnMapReadyCallback {
    
	private TextView tViewMore;
	private TextView tViewBack;
	private TextView tvback;
	/**
	 * Space-separated IMEIs picked in the IMEI dialog, each taken as the first 15 characters of a
	 * list row. initDialog resets it to the current device's IMEI, and the Confirm handler trims
	 * it and chooses the label size from its length.
	 */
	private String selimei;
	TextView tvvTitle;
	/**
	 * List, adapter and rows of the IMEI selection dialog, rebuilt each time that dialog opens.
	 * tlist rows are "imei name" strings filled by initImei.
	 */
	ListView lvTest;
	private LvAdapter lvAdapter;
	private ArrayList<String> tlist;
	// 1:百度电子地图 其他:GOOGLE地图
	//地图类型。1：百度，其他：谷歌
	private int mapType;// 0 谷歌 1百度
	private View layout;
	//显示位置模式，0：混合定位，1：GPS，2：LBS，3：WIFI
	//默认定位方式
	private int locType; // 定位类型：0所有 1GPS 2LBS 3WIFI
	private List<DeviceInfo> carlist;
	private DeviceInfo device;//设备信息
	/**
	 * 百度地图对象
	 */
	private BaiduMap mBaiduMap;                                             //**百度地图**
	private MapView map;

	/**
	 * Holds the start of the query window as "yyyy-MM-dd HH:mm". The confirm and download handlers
	 * append ":00" before parsing or sending it, and the day buttons rewrite it together with
	 * txtEndTime.
	 */
	private TextView txtStartTime; // 开始时间、结束时间
	/**
	 * selyy, selmm and seldd keep the date last chosen for the start. selmm holds the zero-based
	 * month so the end picker can pass it straight back to DatePickerDialog, and an empty selyy
	 * means no start date has been picked yet.
	 */
	private String selyy = "";
	private TextView txtEndTime;
	private String selmm = "";
	private String seldd = "";
	private int h, w;
	/**
	 * Info strip behind the top-bar lines; initDialog sets its background alpha to 120 of 255.
	 */
	private LinearLayout layoutCarInfo;
	/**
	 * showType 1 to 3 matches the three display-mode choices. 1 is the first choice, icons only.
	 */
	// 显示类型，点显示，还是轨迹显示
	//默认显示类别
	private int showType = 1; //显示类型
	/**
	 * Label in the option dialog showing the chosen display mode; the mode dialog writes one of
	 * three strings here together with showType.
	 */
	private TextView txtShow;
	private TextView txt_disp_show;
	private TextView tvCal;
	private PopupWindow popup;//保存popupWindow的指针遍于关闭
	private TextView tv_out;
	private TextView tv_in;
	private TextView tv_Route;
	/**
	 * Label showing the chosen location-source filter (All, GPS, LBS or WIFI), kept in step with
	 * locType.
	 */
	private TextView txtLocalType; // label
	/**
	 * The four filter buttons; local_type highlights one of them and stores its code in locType.
	 */
	private TextView local_type1;//定位选择
	private TextView local_type2;
	private TextView local_type3;
	private TextView local_type4;
	private TextView tvcalendar;
	private TextView txtStop;
	/**
	 * Buttons for the four stop thresholds; stopmin highlights one of them and stores the minutes
	 * in stopTime.
	 */
	private TextView map_stop1;
	private TextView map_stop2;
	private TextView map_stop3;
	private TextView draw1;//显示类别

	private TextView draw2;

	private TextView draw3;

	/**
	 * Label in the option dialog for the playback speed, written from the speed dialog and, in
	 * initDialog, from speedType.
	 */
	private TextView txtPlayBack;
	private TextView map_stop4;
	private TextView map_stop;
	/**
	 * Previous-day, today and next-day shortcuts; each one sets a whole-day window from 00:00 to
	 * 23:59.
	 */
	private TextView sdate1;
	private TextView sdate2;
	private TextView sdate3;
	private TextView playspd1;//播放速度，分别为 1、50、100
	private TextView playspd2;
	private TextView playspd3;
	/**
	 * Play/pause button; its background flips between btn_play and btn_pause to show the playback
	 * state.
	 */
	private TextView tv_play;
	private TextView tv_stop;
	/**
	 * Shows the chosen IMEIs; it only reacts to taps when initDialog wires it up.
	 */
	private TextView tViewBSelimei;
	private ProgressBar progress;
	CheckBox item_cb;
	TextView item_tv;
	TextView tv_show;
	TextView tViewBaise;
	/**
	 * Baidu marker added by setMapOverLay at the device's current position.
	 */
	Marker marker;
	/**
	 * sbh_progress is the track position slider, with its max set to gpspt - 1 so every value is a
	 * valid pbInfoList index. spp_progress is the speed slider, whose value p becomes speedType =
	 * 100 - p when it is released.
	 */
	SeekBarHint sbh_progress, spp_progress;
	/**
	 * Number of IMEIs ticked in the selection dialog, kept between 0 and max.
	 */
	private int checkNum;
	/**
	 * The IMEI selection dialog, kept so its Confirm and Cancel buttons can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * The track_select options layout inflated by initDialog and used as the content of the option
	 * dialog.
	 */
	View view = null;
	/**
	 * Ids for the legacy showDialog and onCreateDialog mechanism. onCreateDialog handles 1, 4, 6,
	 * 7 and 8, while SHOW_DATAPICK is the message code that saleHandler turns into the date
	 * dialog.
	 */
	private static final int SPEED_TYPE_DIALOG_ID = 8;
	private static final int STOP_TIME_DIALOG_ID = 7;
	private static final int E_TIME_DIALOG_ID = 6;
	private static final int S_TIME_DIALOG_ID = 4;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int TIME_SHOW_DATAPICK = 3;
	TextView tViewStartDate;
	/**
	 * Date fed to DATE_DIALOG_ID; mDateSetListener stores the pick and onPrepareDialog pushes it
	 * back into the cached dialog.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	// 百度坐标
	PlaybackDeviceInfo aPlaybackDeviceInfo;
	/**
	 * Together with aPlaybackDeviceInfo, these are scratch references shared by the draw, play and
	 * popup code. While playing, a is the current point and b the one before it, but spop and
	 * showPopup use b for the selected point and a for the one before. Both the timer thread and
	 * the UI thread write them.
	 */
	PlaybackDeviceInfo bPlaybackDeviceInfo;
	TextView tViewEndDate;
	TextView tViewStopTime;
	TextView tViewSpeedType;
	/**
	 * Start time picked in dialog 4 and end time picked in dialog 6, formatted by
	 * updateTimeDisplay.
	 */
	private int mHour;
	private int mMinute;
	private int mEHour;
	private int mEMinute;
	/**
	 * Message codes handled by handler. The draw and play code sends these as the literal numbers
	 * 1, 2, 3, 4, 6 and 8 rather than through the constants, so a value changed here must also be
	 * changed at those senders.
	 */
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
	/**
	 * Reason code read by updateTimer5 to choose its toast. 6 and 11 give the GPS error text, 8
	 * gives the plain no-data text, and every other value gives no-data followed by the code, such
	 * as "!! 5" after a reply without track data.
	 */
	int mode = 0;
	private String uptime = "null";
	//显示的点数
	// 跑动点数量
	private int ntt = 0; // 轨迹坐标数量
	//播放速度
	// 运行的次数
	private int playtime = 1;//回放次数
	private boolean carmodeline = false;
	/**
	 * Starts true: the route line is shown. Each Route tap flips it and the redraw, run one second
	 * later by routeTimer, follows the new value.
	 */
	// 第一次画点
	private boolean drawlinefrist = true; // 画轨迹线，第一次

	// 是否返回数据
	private boolean mdata;
	private String imei = "";// IMEI号

	/**
	 * Default speed value used when no other choice has been made.
	 * <p>
	 * The default of 50 is the normal playback speed, the middle option in the speed dialog.
	 */
	// 播放速度
	//默认播放速度
	private int speedType = 50; //回放速度
	/**
	 * Multiplier on speedType that gives the timer period in milliseconds. BaiduPlay and
	 * GooglePlay set it from the point count: over 2000 gives 2, over 1000 gives 5, over 500 gives
	 * 8, over 100 gives 11, and anything else gives 15. Example: 300 points at normal speed 50
	 * tick every 50 * 11 = 550 ms.
	 */
	private int speedTypetime = 5; // 回放定时器间隔倍数
	/**
	 * Window shown in the option dialog as "yyyy-MM-dd HH:mm". onCreate, GetDate, onResume and the
	 * date pickers set these, and the confirm button copies them back from the labels.
	 */
	private String starttime = null;
	private String endtime = null;
	/**
	 * totalsel mirrors checkNum after each tap in the IMEI dialog; sel is reset to 1 in
	 * initDialog.
	 */
	private int sel = 1;
	private int totalsel = 1;

	/**
	 * Arrow textures for the Baidu dotted track line. onCreate adds them to textureList in the
	 * order red, green, blue, purple, and that order is what the texture indexes in DrawBaidu and
	 * BaiduPlay refer to: 0 overspeed, 1 GPS, 2 LBS, 3 WIFI.
	 */
	BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
			.fromAsset("blue_arrow.png");
	BitmapDescriptor mGreenTexture = BitmapDescriptorFactory
			.fromAsset("green_arrow.png");
	BitmapDescriptor mRedTexture = BitmapDescriptorFactory
			.fromAsset("red_arrow.png");
	BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory
			.fromAsset("purple_arrow.png");

	// GPS，LBS，WiFi 对应图标
	List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();

	private List<BitmapDescriptor> runBitmap = new ArrayList<BitmapDescriptor>();
	/**
	 * Baidu line overlay returned for the segment drawn by the current BaiduPlay tick; it is reset
	 * to null straight after.
	 */
	private Polyline dpolyline1 = null;

	private Context mContext = null;
	/**
	 * Container of the Google map fragment, shown only when mapType is 2.
	 */
	private RelativeLayout layoutGoogleMap = null;

	/**
	 * Set only in onMapReady, after initDialog calls getMapAsync. The Baidu branch of initDialog
	 * sets it to null, so every Google path depends on mapType being 2 and on that callback having
	 * run.
	 */
	private GoogleMap mGoogleMap = null;                                        //***谷歌地图
	/**
	 * Baidu map view found in initDialog. onMapReady sets it to null once a Google map is ready,
	 * which turns off the lifecycle forwarding in onResume, onPause and onDestroy.
	 */
	private MapView baiduMapView = null;
	private Marker LocatBmarker = null;// 百度地图所使用
	/**
	 * Moving device marker on the Baidu map; BaiduPlay removes and re-adds it on each tick.
	 */
	private Marker DeviceBMarker = null;
	/**
	 * Moving device marker on the Google map. MSG_MAP_MARKER_OPTION replaces it so only one
	 * exists, and MSG_MAP_MARKER_REMOVE and MSG_MAP_FINISH remove it.
	 */
	private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
	/**
	 * Pins added through MSG_MAP_MARKER_PIN_OPTION. GooglePlay clears this list at each start,
	 * which drops the references without taking the pins off the map.
	 */
	private List<com.google.android.gms.maps.model.Marker> mGoogleMarkerList = new ArrayList<com.google.android.gms.maps.model.Marker>();
	/**
	 * Raw JSON of the last reply that contained track data; it is set to empty after a reply
	 * without track data.
	 */
	private String OrbitData = "";
	/**
	 * STATE 1 means the play timer is running, and 2 means paused at a sought position.
	 */
	// 播放或暂停状态
	private int STATE = 0;
	/**
	 * Read from the "refresh_time" preference in initDialog, with 0 replaced by 10.
	 */
	private int refreshTime = 10;
	/**
	 * Default stop time, set very high so no stop is flagged until a shorter time is chosen.
	 * <p>
	 * 99999 is the value for the "no set" stop option, the same as map_stop1 and index 0 of the
	 * stop dialog.
	 * <p>
	 * 99999 is the "no stay filter" value checked by stopmin and spop.
	 */
	// 停留时间,分钟
	private int stopTime = 99999;
	/**
	 * Default speed limit, set high so no speed is exceeded until a lower limit is chosen.
	 */
	// 设定的限制速度
	int speed_limit = 999;// 速度
	/**
	 * True while the normal map type is shown; each tViewBaise tap flips it and switches between
	 * normal and satellite.
	 */
	private boolean isBaiseOn = true;
	/**
	 * Zoom level used for camera moves; the zoom buttons keep it in step with the map.
	 */
	private int zoom = 16;// 默认地图缩放级别
	// 当前地图需要定位到那个点
	private int index = 0;
	/**
	 * Drives playback, and its task runs on the Timer's own thread. Pause, stop, seek, a new
	 * option dialog, reaching the end and onDestroy all cancel it and set it to null, and each
	 * play start creates a new one.
	 */
	Timer timer = null;

	/**
	 * Kilometres covered in the current playback run. The play tasks sum it point to point and
	 * show it rounded to three decimals.
	 */
	private double totalDistance = 0;// 里程
	private int mins = 0;
	/**
	 * Timestamps of the first and last points reached in the run, shown in the finish dialog; the
	 * confirm button resets both to null.
	 */
	private String recordStartTime = null;
	private String recordEndTime = null;
	/**
	 * Points left after thinning (DelData) and the location-type filter (orbitdata). Drawing,
	 * playback, the slider and the popups all index into this list.
	 */
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	private TextView tViewLineB = null;
	/**
	 * Points kept by DelData before the location-type filter. orbitdata re-filters from this list,
	 * so a new filter on the same window needs no download.
	 */
	List<PlaybackDeviceInfo> points;
	/**
	 * Window and IMEI of the last successful download, with the ":00" suffix that read_data
	 * receives. The confirm button compares against them to reuse the points instead of fetching
	 * again.
	 */
	String lastst = "";
	String lastet = "";
	String lastimei = "";

	/**
	 * Built in a field initializer on the main thread, so its messages run on the UI thread. The
	 * Timer task in GooglePlay sends Google map work and top-bar text here, and the draw code
	 * queues its markers the same way.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOP_BAR:
				// obj is a three-element array; index 0 is unused and senders leave it null.
				String descs[] = (String[]) msg.obj;

				tViewLine1.setText(descs[1]);
				tViewLine2.setText(descs[2]);

				tViewLine1.setVisibility(View.VISIBLE);
				tViewLine2.setVisibility(View.VISIBLE);
				break;
			case MSG_MAP_POLYGON_OPTION:
				mGoogleMap.addPolyline((PolylineOptions) msg.obj);
				break;
			case MSG_MAP_MARKER_OPTION:
				// Keeps a single moving device marker by removing the previous one first.
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				mGoogleMarker = mGoogleMap
						.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MOVE_CARMERA:
				// Recentres on the point but keeps the map's present zoom, so a zoom the user
				// makes during playback survives.
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						(LatLng) msg.obj,
						mGoogleMap.getCameraPosition().zoom));
				break;
			case MSG_MAP_STOP_MARKER_OPTION:
				// Stop markers are added without keeping a reference, unlike pins.
				mGoogleMap.addMarker((MarkerOptions) msg.obj);
				break;
			case MSG_MAP_MARKER_PIN_OPTION:
				// Pins are kept in mGoogleMarkerList as well as drawn on the map.
				mGoogleMarkerList.add(mGoogleMap
						.addMarker((MarkerOptions) msg.obj));
				break;
			case MSG_MAP_MARKER_REMOVE:
				if (mGoogleMarker != null) {
					mGoogleMarker.remove();
					mGoogleMarker = null;
				}
				break;
			case MSG_MAP_FINISH:
				// Runs when the play task reaches the last point: it removes the moving marker,
				// shows the start time, end time and distance, and cancels the timer. Distance is
				// rounded to three decimals, so 12.34567 km becomes Math.round(12345.67) / 1000.0
				// = 12.346 km.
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
				// Senders normally cancel the timer already; this covers a message that arrives
				// while a timer still exists.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	//轨迹点数
	int ttt = 0;

	/**
	 * Posted with a short delay by every failure path. It shows a toast for the mode code, resets
	 * STATE, index, ntt, pbInfoList and the slider, and reopens the option dialog through
	 * initDialog so another window can be chosen.
	 */
	private Runnable updateTimer5 = new Runnable() {
		public void run() {
			tv_play.setBackgroundResource(R.drawable.btn_play);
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
			// Errors here are swallowed so resetting the dialog cannot throw out of the Runnable.
			try {
				STATE = 0;
				index = 0;
				ntt = 0;
				pbInfoList.clear();
				sbh_progress.setProgress(0);
				initDialog();

			} catch (Exception e) {
			}
			// Removes any copies of this Runnable still waiting in the queue, so several failures
			// in a burst end in one toast and one dialog rather than a stack of them.
			handler.removeCallbacks(updateTimer5);
		}
	};

	//符合显示模式的点数
	int gpspt = 0;
	/**
	 * Posted by DrawGoogle(2) after the first draw. It redraws with type 5, which does not post
	 * again, so the second pass happens only once.
	 */
	private Runnable updateTimer2 = new Runnable() {
		public void run() {
			handler.removeCallbacks(updateTimer2);
			DrawGoogle(5);

		}
	};

	/**
	 * Posted one second after a Route tap; it redraws with the new drawlinefrist value on
	 * whichever map is active.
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

	/**
	 * Used only by DATE_DIALOG_ID; it stores the date without touching any label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

		}
	};
	/**
	 * Time listeners for dialogs 4 and 6. Each stores the pick and refreshes its label through
	 * updateTimeDisplay with flag 0 or 1.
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
	 * Only SHOW_DATAPICK does anything here: it opens DATE_DIALOG_ID through showDialog.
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

	/**
	 * Highest number of IMEIs that can be ticked at once in the selection dialog.
	 */
	int max = 3;

    /**
     * One listener shared by the option-dialog views that initDialog wires up; each case changes
     * one setting and its label or highlight.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.draw1:
                    // The draw buttons set showType through showdraw, which also moves the
                    // highlight.
                    showdraw(1);
                    break;
                case R.id.draw2:
                    showdraw(2);
                    break;
                case R.id.draw3:
                    showdraw(3);
                    break;
                case R.id.map_stop1:
                    // 99999 stands for no stop marking; the other buttons are thresholds in
                    // minutes.
                    stopmin(99999);
                    break;
                case R.id.map_stop2:
                    stopmin(10);
                    break;
                case R.id.map_stop3:
                    stopmin(30);
                    break;
                case R.id.map_stop4:
                    stopmin(60);
                    break;
                case R.id.playspd1:
                    // speedType is set before tsime is called because tsime reads the field to
                    // choose the highlight.
                    speedType = 1;
                    tsime(speedType);
                    break;
                case R.id.playspd2:
                    speedType = 50;
                    tsime(speedType);
                    break;
                case R.id.playspd3:
                    speedType = 100;
                    tsime(speedType);
                    break;
                case R.id.sdate1:
                    // Parses the first ten characters of the start label as yyyy-MM-dd, steps back
                    // one day and sets a whole-day window; Calendar rolls the month and year over
                    // as needed. A label that does not parse leaves both labels as they were.
                    try {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date mDate = sDateFormat.parse(txtStartTime.getText().toString().substring(0, 10));
                        Calendar c = Calendar.getInstance();
                        c.setTime(mDate);
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        Date m = c.getTime();
                        String mDateTime = sDateFormat.format(m);
                        txtStartTime.setText(mDateTime + " 00:00");
                        txtEndTime.setText(mDateTime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.sdate2:
                    // Today's date by the device clock, set as a whole-day window.
                    Date mData = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    String cdatetime = sdf.format(mData);
                    txtStartTime.setText(cdatetime + " 00:00");
                    txtEndTime.setText(cdatetime + " 23:59");
                    break;
                case R.id.sdate3:
                    // Same as the previous-day shortcut, but one day forward.
                    try {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date mDate = sDateFormat.parse(txtStartTime.getText().toString().substring(0, 10));
                        Calendar c = Calendar.getInstance();
                        c.setTime(mDate);
                        c.add(Calendar.DAY_OF_MONTH, +1);
                        Date m = c.getTime();
                        String mDateTime = sDateFormat.format(m);
                        txtStartTime.setText(mDateTime + " 00:00");
                        txtEndTime.setText(mDateTime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.local_type1:
                    // Codes 0 to 3 mean all, GPS, LBS and WIFI; local_type stores the code in
                    // locType.
                    local_type(0);
                    break;
                case R.id.local_type2:
                    local_type(1);
                    break;
                case R.id.local_type3:
                    local_type(2);
                    break;
                case R.id.local_type4:
                    local_type(3);
                    break;
                case R.id.tvcalendar:
                    // The first tap downloads the list of dates that have tracks, and read_mdata
                    // opens CalActivity when that reply arrives. Later taps open CalActivity
                    // directly.
                    if (!mdata) {
                        read_mdata();
                    } else {
                        Intent intent = new Intent(OrbitActivity.this, CalActivity.class);
                        startActivityWithAnim(intent);
                    }
                    break;
                case R.id.txt_map_show:
                    // Dialog index 0, 1, 2 maps to showType 1, 2, 3, so icons only is 1, line only
                    // is 2 and both is 3.
                    final String[] showTypes = {
                            UIUtils.getString(R.string.display_icon),
                            UIUtils.getString(R.string.display_line),
                            UIUtils.getString(R.string.display_icon) + " + " + UIUtils.getString(R.string.display_line)
                    };
                    AlertDialog mapShowTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.display_mode))
                            .setItems(showTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtShow.setText(showTypes[which]);
                                    showType = new Integer[]{1, 2, 3}[which];
                                }
                            }).create();
                    mapShowTypeDialog.show();
                    break;
                case R.id.txt_map_stop:
                    // Index 0 to 3 maps to 99999, 10, 30 and 60 minutes. 99999 switches stop
                    // markers off, because every stop check requires stopTime below 99999.
                    final String[] stopTypes = {
                            UIUtils.getString(R.string.no_set),
                            "10" + UIUtils.getString(R.string.mins),
                            "30" + UIUtils.getString(R.string.mins),
                            "60" + UIUtils.getString(R.string.mins)
                    };
                    AlertDialog mapStopTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.stop_remark))
                            .setItems(stopTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtStop.setText(stopTypes[which]);
                                    stopTime = new Integer[]{99999, 10, 30, 60}[which];
                                }
                            }).create();
                    mapStopTypeDialog.show();
                    break;
                case R.id.txt_map_playback:
                    // Fast, normal and slow map to speedType 1, 50 and 100. speedType is
                    // multiplied by speedTypetime to get the timer period, so a bigger value plays
                    // more slowly.
                    final String[] speedDialogs = {
                            UIUtils.getString(R.string.speed_type_fast),
                            UIUtils.getString(R.string.speed_type_normal),
                            UIUtils.getString(R.string.speed_type_slow)

                    };
                    AlertDialog speedTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.playback_speed))
                            .setItems(speedDialogs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtPlayBack.setText(speedDialogs[which]);
                                    speedType = new Integer[]{1, 50, 100}[which];
                                }
                            }).create();
                    speedTypeDialog.show();
                    break;
                case R.id.txt_map_local_type:
                    final String[] locTypes = {
                            UIUtils.getString(R.string.all),
                            "GPS",
                            "LBS",
                            "WIFI"
                    };
                    AlertDialog locTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.loc_type))
                            .setItems(locTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtLocalType.setText(locTypes[which]);
                                    // The index is stored directly, so the locTypes order must
                                    // match the locType codes: 0 all, 1 GPS, 2 LBS, 3 WIFI.
                                    locType = which;
                                }
                            }).create();
                    locTypeDialog.show();
                    break;
                case R.id.tViewBSelimei:
                    // Multi-select dialog over the account's devices; each time it opens, the
                    // selection starts empty.
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrbitActivity.this);

                    View dialogView = View.inflate(getApplicationContext(),
                            R.layout.dialog_set_imei, null);
                    Button btnConfirm = (Button) dialogView
                            .findViewById(R.id.btnConfirmimei);
                    TextView btnCancel = (TextView) dialogView
                            .findViewById(R.id.btnCancelimei);

                    lvTest = (ListView) dialogView.findViewById(R.id.lv);
                    item_tv = (TextView) dialogView.findViewById(R.id.item_tv);
                    item_cb = (CheckBox) dialogView.findViewById(R.id.item_cb);
                    tv_show = (TextView) dialogView.findViewById(R.id.tv);

                    tlist = new ArrayList<String>();
                    checkNum = 0; // 记录选中的条目数量
                    selimei = "";

                    // tlist has to be filled before the adapter is built on it.
                    initImei();

                    // 设置adapter
                    lvAdapter = new LvAdapter(tlist, OrbitActivity.this);
                    lvTest.setAdapter(lvAdapter);
                    lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Toggles the row's checkbox and records the new state in the
                            // adapter's map. A checked row under the max appends its first 15
                            // characters plus a space, an unchecked row removes that same text,
                            // and a tick beyond the max is undone with a toast. Example: the row
                            // "123456789012345 Van" appends "123456789012345 ".
                            LvAdapter.ViewHolder holder = (LvAdapter.ViewHolder) view.getTag();
                            holder.cb.toggle(); // 反选CheckBox
                            LvAdapter.getIsSelected().put(position, holder.cb.isChecked()); // 将CheckBox的选中状况记录下来
                            if (holder.cb.isChecked() == true && checkNum < max) {
                                selimei = selimei + holder.tv.getText().toString().substring(0, 15) + " ";
                                ++checkNum;
                            } else if (holder.cb.isChecked() == false) {
                                selimei = selimei.replace(holder.tv.getText().toString().substring(0, 15) + " ", "");
                                --checkNum;
                            } else if (checkNum == max) { // 用于拦截多选项中超过max项的情况
                                holder.cb.setChecked(false);
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                            }

                            totalsel = checkNum;
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Text size follows the trimmed length: one IMEI of 15 characters gets
                            // 16sp, two joined by a space (31 characters) get 13sp, and three (47
                            // characters) get 11sp. An empty selection has length 0, so it fails
                            // the first test, lands in the second and leaves blank text at 13sp.
                            if (selimei.trim().length() > 0 && selimei.trim().length() <= 16) {
                                selimei = selimei.trim();
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(16);
                            } else if (selimei.trim().length() < 40) {
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(13);
                            } else if (selimei.trim().length() >= 40) {
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(11);
                            } else {
                                selimei = "";
                                tViewBSelimei.setTextSize(16);
                            }

                            dialog.dismiss();
                        }
                    });

                    builder.setView(dialogView);
                    dialog = builder.create();
                    dialog.show();
                    break;
                case R.id.tViewStartDate:
                    // The date picker opens on today, followed by a time picker at 00:00. After
                    // both are set, the start is the chosen moment and the end is 23:59 of the
                    // same day.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(OrbitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(OrbitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // selmm keeps the zero-based month from the picker, while the
                                    // labels below add 1. The end picker relies on that difference
                                    // to reopen on the same month.
                                    selyy = String.valueOf(year);
                                    selmm = IOUtils.DIG(String.valueOf(monthOfYear), 2);
                                    seldd = IOUtils.DIG(String.valueOf(dayOfMonth), 2);

                                    // starttime and the start label get the same "yyyy-MM-dd
                                    // HH:mm" text, built from the padded parts.
                                    starttime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString();

                                    txtStartTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString());


                                    // Choosing a start also moves the end to 23:59 of that day, so
                                    // the window stays within one day unless the end is picked
                                    // afterwards.
                                    endtime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" 23:59")
                                            .toString();

                                    txtEndTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" 23:59")
                                            .toString());

                                }
                            }, 0, 0, true);
                            timePickerDialog.show();
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                    break;
                case R.id.tViewEndDate:
                    // The end picker opens on the start date if one was picked in this dialog,
                    // otherwise on today, and then on a time picker set to 23:59. Only the end
                    // changes.
                    Calendar calendar2 = Calendar.getInstance();
                    int year2 = calendar2.get(Calendar.YEAR);
                    int month2 = calendar2.get(Calendar.MONTH);
                    int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                    // These are the values stored by the start picker, with the month still
                    // zero-based as DatePickerDialog expects.
                    if (!selyy.equals("")) {
                        year2 = Integer.valueOf(selyy);
                        month2 = Integer.valueOf(selmm);
                        day2 = Integer.valueOf(seldd);
                    }
                    DatePickerDialog datePickerDialog2 = new DatePickerDialog(OrbitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(OrbitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    endtime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString();

                                    txtEndTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString());

                                }
                            }, 23, 59, true);
                            timePickerDialog.show();
                        }
                    }, year2, month2, day2);
                    datePickerDialog2.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posted 600 ms after the speed slider is released during playback. It starts a new timer with
     * the new period, and because index is left alone, play resumes where it stopped.
     */
    private Runnable updateTimer3 = new Runnable() {
        public void run() {
            handler.removeCallbacks(updateTimer3);
            if (mapType == 1) { // 百度电子地图
                BaiduPlay();
            } else {
                GooglePlay();
            }
        }
    };

    /**
     * Stay text for the popup, built by getDateHSM when the gap to the previous point reaches
     * stopTime; an empty value hides the stay line.
     */
    private String sttime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: keep the screen on, clear the route-date globals, read the
        // current device (leaving at once if there is none), check expiry, bind the controls, pick
        // the default day, and finally call GetDate, which opens the option dialog.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.orbit);

        // Clearing ROUTERDATE stops onResume from applying a date left over from an earlier visit
        // to the calendar screen.
        Config.ROUTERDATE = "";
        Config.ALLROUTER = "";
        Config.SELDATE = "";
        mContext = this;
        try {
            // Without a current device, reading its imei throws and onCreate returns with only the
            // bare layout set.
            device = MelviDorApplication.currentDevice;
            imei = device.imei;
            speed_limit = device.overspeed;
        } catch (Exception e) {
            return;
        }

        // One fixed IMEI switches the app-wide demo flag on; any other IMEI switches it off.
        if (device.imei == "200000000000001" || device.imei.equals("200000000000001"))
            MelviDorApplication.demo = true;
        else {
            MelviDorApplication.demo = false;
        }
        if (device.device.startsWith("8")) {
            if (device.loc.indexOf("HK") > -1) {

            }

        }

        // A negative device.stop shows the expiry with a renew hint and closes the screen; a value
        // from 0 to 14 only shows the expiry.
        try {
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + ((" " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew))), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

        // Both sliders report to this activity; only the release callback does any work.
        sbh_progress = (SeekBarHint) findViewById(R.id.sbh_progress);
        sbh_progress.setOnSeekBarChangeListener(this);
        spp_progress = (SeekBarHint) findViewById(R.id.spp_progress);
        spp_progress.setOnSeekBarChangeListener(this);


        // A stored 3 is treated as 1, and 4 later hands off to OrbitAmapActivity. Drawing and
        // playback then test mapType == 1 for Baidu and take the Google path for any other value,
        // while the zoom and map-type buttons test for 2.
        mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);

        if(mapType == 3)
        {
            mapType = 1;
        }


        tvvTitle = (TextView) findViewById(R.id.tvvTitle);
        tvvTitle.setText(device.name);
        try {
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + ((" " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew))), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
        // Creates the spinner and dismisses it at once, so it exists for later show and dismiss
        // calls; initDialog replaces it with a new one.
        mProgressDilog = new MProgressDilog(OrbitActivity.this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        // The default day is today, replaced by the date of device.time when DateUtil.transform
        // gives a usable string. GetDate may replace it again from device.gps.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateSting = formatter.format(currentTime);
        try {
            String d = DateUtil.transform(device.time);
            dateSting = d.substring(0, 10);
        } catch (Exception e) {
        }

        // Config.SELDATE shares the selected day with the calendar screen.
        Config.SELDATE = dateSting;
        starttime = dateSting + " 00:00";
        endtime = dateSting + " 23:59";

        tv_Route = (TextView) findViewById(R.id.tv_Route);
        tv_Route.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Any open spinner and popup are closed before the track is redrawn.
                if(mProgressDilog!=null){
                    mProgressDilog.dissmissProgressDilog();
                }

                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }


                // Needs at least two points; otherwise a GPS-error toast is shown and nothing
                // changes. Turning the line back on shows the spinner, which the redraw dismisses.
                if (ntt > 1) {
                    if (drawlinefrist) {

                        tv_Route.setBackgroundResource(R.drawable.nr_off);
                        drawlinefrist = false;
                    } else {
                        mProgressDilog.showProgressDilog(null);
                        tv_Route.setBackgroundResource(R.drawable.nr_on);
                        drawlinefrist = true;
                    }
                   handler.postDelayed(routeTimer, 1000);
                } else
                    Toast.makeText(OrbitActivity.this, UIUtils.getString(R.string.gps_err), Toast.LENGTH_SHORT).show();
            }
        });
        tv_in = (TextView) findViewById(R.id.tv_in);
        tv_in.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Google zoom only goes up while it is below the map's maximum; zoom is then read
                // from the camera plus one to match the animation.
                if (mapType == 2) {
                    if (mGoogleMap.getMaxZoomLevel() > zoom) {
                        zoom = (int) mGoogleMap.getCameraPosition().zoom + 1;
                        mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
                    }
                } else {
                    // On Baidu, zoom and the map status both rise by one, with no upper bound
                    // checked here.
                    zoom++;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom + 1));
                }

            }
        });
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Play and pause need at least two points. From STATE 1 a tap pauses: the timer is
                // cancelled and STATE becomes 2. From STATE 0 or 2 a tap plays: a fresh start or a
                // slider at its end redraws from point 0, then a new timer starts from index.
                if (ntt > 1) {
                    if (mapType == 1) {
                        mBaiduMap.hideInfoWindow();
                    } else if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    if (STATE == 1) {//如果是播放状态，就停止
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        tv_play.setBackgroundResource(R.drawable.btn_play);
                        tv_Route.setVisibility(View.VISIBLE);
                        STATE = 2;
                    }
                    else if (STATE == 0 || STATE == 2) {//如果是停止的状态，就开始播放
                        tv_play.setBackgroundResource(R.drawable.btn_pause);
                        // Example with 100 points: paused at 40, play resumes at 40 without
                        // redrawing. With the slider at 99 (the max), or from STATE 0, play
                        // restarts at 0 after a redraw.
                        if (sbh_progress.getProgress() == sbh_progress.getMax() || STATE == 0) {//如果行程是从头开始播放的
                            index = 0;
                            sbh_progress.setProgress(0);
                            if (mapType == 1) {
                                DrawBaidu();
                            } else {
                                DrawGoogle(6);
                            }
                        }
                        if (ntt > 1) {
                            if (mapType == 1) {
                                BaiduPlay();
                            } else {
                                GooglePlay();
                            }
                        } else {
                            mode = 1;
                            handler.postDelayed(updateTimer5, 100);
                        }
                    }

                } else {
                    // With fewer than two points, mode 0 shows the no-data toast and reopens the
                    // dialog.
                    mode = 0;
                    handler.postDelayed(updateTimer5, 100);
                }

            }
        });
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // stop() rewinds to the start but leaves the drawn track on the map.
                stop();
            }
        });
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mirror of the zoom-in handler, bounded by the Google minimum zoom.
                if (mapType == 2) {
                    if (mGoogleMap.getMinZoomLevel() < zoom) {
                        zoom = (int) mGoogleMap.getCameraPosition().zoom - 1;
                        mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
                    }
                } else {
                    zoom--;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom - 1));
                }
            }
        });
        // Models "605" and "615", and any model string containing C, A or S, default to GPS only
        // and line display. This runs before initDialog reads these fields into the option dialog.
        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C") || device.device.contains("A") || device.device.contains("S")) {
            locType = 1;
            showType = 2;
        } else {
            locType = 0;
            showType = 1;
        }

        //判断设备是否过期
        if (device.stop >= 0) {
            // GetDate, and through it initDialog, is reached only for a device that has not
            // expired and has a network connection; otherwise the option dialog and the map views
            // are not set up here.
            if(isNetworkConnected(this))
            {
                GetDate();
            }

        }


        // Type 4 moves to OrbitAmapActivity and closes this screen. This check comes after
        // GetDate, so the option dialog may already have been built.
        if (mapType == 4)//高德地图
        {

            startActivityWithAnim(new Intent(mContext, OrbitAmapActivity.class));
            finish();
            return;
        }


        // The add order fixes texture indexes 0 to 3 used for the Baidu track line.
        textureList.add(mRedTexture);
        textureList.add(mGreenTexture);
        textureList.add(mBlueTexture);
        textureList.add(mPurpleTexture);
    }

    /**
     * Stops playback and rewinds: it closes the popup, cancels the timer, and resets the play
     * button, STATE and index. Drawn overlays stay on the map, and with STATE 0 the next play
     * redraws from point 0.
     */
    private void stop() {
        try {

            if (popup != null && popup.isShowing())
                popup.dismiss();

        } catch (Exception e) {

        }
        try {

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {

        }

        tv_play.setBackgroundResource(R.drawable.btn_play);
        tv_Route.setVisibility(View.VISIBLE);
        STATE = 0;
        index = 0;
        if (mapType == 1) {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Takes the default day from the first comma-separated field of device.gps and then opens the
     * option dialog. A "null" or "NULL" text gives mode 3, a transform result of "null" gives mode
     * 2, and an exception from split, as with a null gps, gives mode 4. Each of these also posts
     * updateTimer5.
     */
    private void GetDate() {
        String alltime = "";
        alltime = device.gps;
        try {
            String[] locat = alltime.split(",");
            if (alltime != null && !alltime.equals("null") && !alltime.equals(null) && !alltime.equals("NULL")) {
                try {
                    String datetime = DateUtil.transform(locat[0]);
                    if (!datetime.equals("null")) {
                        String dataString = datetime.substring(0, 10);
                        starttime = dataString + " 00:00";
                        endtime = dataString + " 23:59";
                    } else {
                        mode = 2;
                        handler.postDelayed(updateTimer5, 100);
                    }
                    initDialog();
                } catch (Exception ee) {
                    initDialog();
                }
            } else {
                initDialog();
                mode = 3;
                handler.postDelayed(updateTimer5, 100);
            }
        } catch (Exception e2) {
            initDialog();
            mode = 4;
            handler.postDelayed(updateTimer5, 100);
        }

    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the Baidu view, then applies a day picked on the calendar
        // screen.
        super.onResume();
        if(baiduMapView!=null){
            baiduMapView.onResume();
            baiduMapView.showZoomControls(false);
        }

        // A 10-character ROUTERDATE is a yyyy-MM-dd day from the calendar screen. It becomes a
        // whole-day window and is then cleared, so it is applied only once.
        if (Config.ROUTERDATE.length() == 10) {
            starttime = Config.ROUTERDATE + " 00:00";
            endtime = Config.ROUTERDATE + " 23:59";
            txtStartTime.setText(starttime);
            txtEndTime.setText(endtime);
            Config.SELDATE = Config.ROUTERDATE;
            Config.ROUTERDATE = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(baiduMapView!=null){
            baiduMapView.onPause();
        }
        // Clearing the Google map on pause removes every overlay, so the track has to be redrawn
        // after the screen returns.
        if(mGoogleMap!=null){
            mGoogleMap.clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels playback so no timer task runs after the views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(baiduMapView!=null){
            baiduMapView.onDestroy();
        }
        if(mGoogleMap!=null){
            mGoogleMap.clear();
        }

    }

    private void update(final String startTime, final String endTime) {

        // ntt is zeroed before the request, so play and Route report no data until the reply has
        // been parsed.
        ntt = 0;
        if (!isConnected().equals("NULL")) {
            Config.logTime = System.currentTimeMillis();
            read_data(startTime, endTime);
        } else
            Toast.makeText(OrbitActivity.this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_LONG).show();

    }

    /**
     * Returns "NULL" when no network is connected, "Wifi" for type 1
     * (ConnectivityManager.TYPE_WIFI) and "GSM" for any other connected type.
     */
    private String isConnected() {
        String str = "NULL";
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return "NULL";
            }
            NetworkInfo mWifi = manager.getActiveNetworkInfo();
            if (mWifi != null && mWifi.isConnected() == true) {
                if (mWifi == null || mWifi.getType() != 1) {
                    str = "GSM";
                } else {
                    str = "Wifi";
                }
            }
        } catch (Exception e) {
        }

        return str;
    }

    private void read_data(final String startTime, final String endTime) {

        // Downloads the track for the window. The times are local "yyyy-MM-dd HH:mm:ss", converted
        // by DateUtil.zone2UTC and URL-encoded, and the zone from MapUtil.getzone is sent with
        // them. A good reply goes to DelData, and a reply without track data posts mode 5.
        mProgressDilog.showProgressDilog(null);
        totalDistance = 0;
        mins = 0;
        String url = null;
        try {
            url = Config.SERVER_URL + "api_route.php?imei=" +device.imei+ "&sd=" + URLEncoder.encode(DateUtil.zone2UTC(startTime),"UTF-8") +
                    "&ed=" + URLEncoder.encode(DateUtil.zone2UTC(endTime),"UTF-8") + "&tm=" + MapUtil.getzone(OrbitActivity.this);

        } catch (Exception e) {

        }
        // The date part of the start becomes the selected day shared with the calendar screen.
        Config.SELDATE = startTime.substring(0, 10);
        Config.logTime = System.currentTimeMillis();
        IOUtils.log(getApplicationContext(), url);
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
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.ChangeIP(36);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);

                        // Elapsed seconds use integer division, so 5999 ms gives 5 and no call
                        // while 6000 ms gives 6. Above five seconds the IOUtils.ChangeIP calls are
                        // made.
                        if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                            IOUtils.ChangeIP(37);
                        }
                        if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A reply of exactly 18 characters, or one containing "Err", is treated as
                        // a server error and dropped.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        ttt = 0;
                        // A reply containing "source" is track data; only then are OrbitData and
                        // the cache key in lastst, lastet and lastimei updated.
                        if (response.indexOf("source") > -1) {


                            lastimei = device.imei;
                            OrbitData = response;
                            DelData(OrbitData);
                            lastst = startTime;
                            lastet = endTime;
                        } else {
                            // No track data gives mode 5, and the cached data and key are cleared
                            // so the next confirm downloads again. points is still null before the
                            // first success, and the empty catch absorbs the resulting exception.
                            mode = 5;
                            handler.postDelayed(updateTimer5, 100);
                            OrbitData = "";
                            ntt = 0;
                            lastst = "";
                            lastet = "";
                            try {
                                points.clear();
                                pbInfoList.clear();
                            } catch (Exception ee) {
                            }
                        }


                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * Returns the arrow asset for a source code: 0 and 2 blue, 1 green, 3 purple, 4 red, and null
     * for anything else. A non-numeric string makes parseInt throw.
     */
    private BitmapDescriptor getColor(String source) {
        int sourceInt = Integer.parseInt(source);
        switch(sourceInt) {
            case 0://混合定位
            case 2://LBS
                return BitmapDescriptorFactory.fromAsset("icon_road_blue_arrow.png");
            case 1://GPS
                return BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
            case 3://WIFI
                return BitmapDescriptorFactory.fromAsset("icon_road_purple_arrow.png");
            case 4:
                return BitmapDescriptorFactory.fromAsset("icon_road_red_arrow.png");
        }
        return null;
    }

    /**
     * Parses the reply into points and drops points that add little. Each kept point becomes the
     * anchor, and later points are judged by their distance from it in metres (DistanceUtil) and
     * the minutes since it. Numbers of dropped points collect in delete as "n;n;" and go to
     * DelDate, and orbitdata then applies the location filter. Fewer than two points give mode 6,
     * and any parse failure gives mode 7 with ntt 0.
     */
    private void DelData(String str){
        try {
            JSONArray jsonArray = new JSONArray(str);
            JSONObject aJSONObject;
            // The list is reused across downloads, so it is cleared rather than replaced.
            if (points != null) {
                points.clear();
            } else {
                points = new ArrayList<PlaybackDeviceInfo>();
            }
            int length = jsonArray.length();// 原始点数，未过滤
            ntt = ttt = length;

            // A track with one point or none cannot be drawn or played.
            if (length <= 1) {
                mode=6;
                handler.postDelayed(updateTimer5, 100);
                return;
            }
            int source;
            String LocationDate =  "";//上一个保留点的时间
            int mi = 0;//第几个点
            String delete = "";//需要删除的点编号，以;分隔
            int keep = 1;
            int spd = 0; //速度
            Double lat1 = 0.0,lon1 = 0.0,lat2=0.0,lon2=0.0;
            String num="",num2="0";//当前点编号，上一个保留点编号
            String lastSource = "";//上一个保留点的定位类型
            Boolean point = true;
            for(int i = 0; i < length; i++)
            {
                aJSONObject = jsonArray.getJSONObject(i);
                // Missing fields default to source 0, speed 0, an empty number and an empty time.
                source = aJSONObject.has("source") ? aJSONObject.getInt("source") : 0;
                if (aJSONObject.has("deg")) {
                    aJSONObject.getInt("deg");
                }
                spd = aJSONObject.has("spd") ? aJSONObject.getInt("spd") : 0;
                num = aJSONObject.has("num") ? aJSONObject.getString("num") : "";
                String date = aJSONObject.has("updatetime") ? aJSONObject.getString("updatetime") : "";
                String latlng;
                try {
                    // The coordinate pair matches the map in use: "baidu" for mapType 1 and
                    // "google" otherwise.
                    if (mapType == 1) {
                        latlng = aJSONObject.has("baidu") ? aJSONObject.getString("baidu") : "";
                    } else {
                        latlng = aJSONObject.has("google") ? aJSONObject.getString("google") : "";
                    }
                } catch (Exception e) {
                    latlng = "";
                }
                point=false;
                mi++;
                // The first point is always kept and becomes the anchor. num2 keeps its starting
                // "0" here, which is why a leading "0;" is stripped after the loop.
                if (mi == 1) {
                    //第一个点总是保留
                    lat1 = Double.parseDouble(latlng.split(",")[0]);
                    lon1 = Double.parseDouble(latlng.split(",")[1]);
                    point = true;
                    if (length > 3) {
                        keep = 0;
                    }
                    LocationDate = date;
                } else if (mi != length && length > 3) {
                    lat2 = Double.parseDouble(latlng.split(",")[0]);
                    lon2 = Double.parseDouble(latlng.split(",")[1]);
                    double distance = DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(lat1, lon1),
                            new com.baidu.mapapi.model.LatLng(lat2, lon2));
                    // source 为 1 的点距离阈值为 20 米，其他为 60 米
                    int maxDistance = source == 1 ? 20 : 60;
                    // dateMin is in minutes and compared against 8 * 60, so points more than
                    // eight hours after the last kept point are never dropped.
                    long dateMin = getDateMin(LocationDate, date);

                    // 判断当前点是否可以删除（480 分钟即 8 小时）
                    boolean canDrop;
                    // Drop rules, in order: a point with the same time as the anchor; a point
                    // under 1 m away within eight hours; a point within 20 m (GPS) or 60 m (other
                    // sources) within eight hours, unless the source changes away from LBS, the
                    // speed is 10 or more, or a GPS point follows a non-GPS anchor; and otherwise
                    // a non-GPS point within 100 m and eight hours. Example: an LBS point 80 m and
                    // 3 minutes from the anchor fails the 60 m rule but passes the 100 m rule, so
                    // it is dropped.
                    if (LocationDate.equals(date)) {
                        canDrop = true;
                    } else if (dateMin <= 8 * 60L && distance < 1.0) {
                        canDrop = true;
                    } else if (dateMin <= 8 * 60L && distance <= maxDistance && keep == 0) {
                        // Leaving an LBS anchor, or reaching GPS from a non-GPS anchor, marks the
                        // anchor itself (num2) for deletion and keeps this point as the new
                        // anchor. The old anchor stays in the local list; only the server is told
                        // to delete it.
                        if (lastSource.equals("2") && source != 2) {
                            delete = delete + num2 + ";";
                            canDrop = false;
                        } else if (spd >= 10) {
                            canDrop = false;
                        } else if (lastSource.equals("1") || source != 1) {
                            canDrop = true;
                        } else {
                            delete = delete + num2 + ";";
                            canDrop = false;
                        }
                    } else {
                        canDrop = dateMin <= 8 * 60L && distance <= 100.0 && source != 1;
                    }

                    // A droppable point is kept anyway once the delete list reaches 10000
                    // characters, or when its number is "0".
                    if (canDrop && delete.length() < 10000 && !num.equals("0")) {
                        delete = delete + num + ";";
                    } else {
                        // Keeping a point makes it the anchor for distance, time and source.
                        lastSource = String.valueOf(source);
                        point = true;
                        lat1 = lat2;
                        lon1 = lon2;
                        num2 = num;
                        LocationDate = date;
                        keep = 0;
                    }
                } else {
                    //最后一个点或点数较少时直接保留
                    lastSource = String.valueOf(source);
                    point = true;
                    num2 = num;
                    lat1 = lat2;
                    lon1 = lon2;
                    keep = 0;
                    LocationDate = date;
                }
                // Only kept points are turned into PlaybackDeviceInfo objects.
                if (point) {
                    points.add(new PlaybackDeviceInfo(aJSONObject));
                }
            }

            //判断是否有需要删除的点
            if (delete.length()>2)
            {
                // A leading "0;" comes from num2's starting value and is removed; the rest goes to
                // the server in one request.
                if(delete.substring(0,2).equals("0;")){
                    delete = delete.substring(2);
                }
                DelDate(delete);//调用删除点的方法
            }
            // ttt and ntt now hold the thinned count, which orbitdata filters.
            ttt = ntt = points.size();
            orbitdata();
        } catch (Exception e) {
            // The slider max drops to 0 so no seek can index into an empty list.
            ntt = 0;
            sbh_progress.setMax(0);
            if (mProgressDilog!= null) {
                mProgressDilog.dissmissProgressDilog();
            }
            mode=7;
            handler.postDelayed(updateTimer5, 100);
        }
    }

    private void orbitdata(){
        // Resets the per-run state, then copies into pbInfoList the points whose source equals
        // locType, or all points when locType is 0. gpspt counts them and the slider max becomes
        // gpspt - 1. Example: 120 points with 90 GPS and locType 1 give gpspt 90 and a slider from
        // 0 to 89. Fewer than two matches give mode 8.
        playtime = 1;
        pbInfoList.clear();
        gpspt = 0;
        try {
            ntt = ttt;
            if (ntt > 1) {
                sbh_progress.setEnabled(true);

                for (int i = 0; i < ntt; i++) {
                    try {
                        aPlaybackDeviceInfo = points.get(i);
                        if (locType == aPlaybackDeviceInfo.source || locType == 0) {
                            pbInfoList.add(aPlaybackDeviceInfo);
                            gpspt++;
                        }
                    }catch (Exception ex){

                    }
                }
            }
        } catch (Exception ex) {

        }
        ntt = pbInfoList.size();
        // The title shows the device name and how many points passed the filter.
        tvvTitle.setText(device.name + " " + ntt);

        try {
            if (gpspt > 1) {
                sbh_progress.setMax(gpspt - 1);
                if(mapType==1)
                    DrawBaidu();
                else
                    DrawGoogle(2);
            } else {
                mode=8;
                handler.postDelayed(updateTimer5, 100);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Redraws the track on the Google map. It clears the map and centres on the device's current
     * position. With the route line off it adds only the start and end markers; with it on it
     * draws every segment coloured by the later point, plus start, pin, stop and end markers, and
     * fits the camera to all points with 100 px padding. Markers are titled with their index so a
     * tap can seek there, and type 2 schedules one more pass through updateTimer2.
     */
    private void DrawGoogle(int type){
        tvvTitle.setText(device.name+" ("+ntt+")");
        try {
            if(mGoogleMap!=null)
                mGoogleMap.clear();
            if(mGoogleMarker!=null)
                mGoogleMarker.remove();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (popup != null && popup.isShowing())
            popup.dismiss();
        try {
            Double lat=device.latitude_google;
            Double lng=device.longitude_google;
            // When MapUtil.outOfChina is false and the device is located in "CN" or "HK",
            // coordinates go through MapUtil.GJ_GPS (HK, non-GPS source) or MapUtil.GPS_GJ (CN,
            // GPS source); other points are used as stored. Here the source is that of whichever
            // point aPlaybackDeviceInfo last held.
            if(!MapUtil.outOfChina(lat,lng) && (device.loc.equals("CN") || device.loc.equals("HK"))){
                if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                    String gg[] = MapUtil.GJ_GPS(lat, lng).split(",");
                    lat = Double.valueOf(gg[0]);
                    lng = Double.valueOf(gg[1]);
                }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                    String gg[] = MapUtil.GPS_GJ(lat, lng).split(",");
                    lat = Double.valueOf(gg[0]);
                    lng = Double.valueOf(gg[1]);
                }
            }
            LatLng latLng = new LatLng(lat, lng);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } catch (Exception e) {
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        try {
            // Route line off: only the bounds and the start and end markers.
            if(!drawlinefrist){
                for(int i=0;i<ntt;i++){
                    try {
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        Double lat=aPlaybackDeviceInfo.lat_google;
                        Double lng=aPlaybackDeviceInfo.lng_google;
                        // The same per-point conversion rule is applied to each point before it
                        // enters the bounds.
                        if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                            String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                            String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }
                        boundsBuilder.include(new LatLng(lat,lng));
                    } catch (Exception e) {
                    }
                }
                index = 0;
                if(ntt>1){
                    aPlaybackDeviceInfo = pbInfoList.get(index);
                    Double lat=aPlaybackDeviceInfo.lat_google;
                    Double lng=aPlaybackDeviceInfo.lng_google;
                    if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                        String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                        lat = Double.valueOf(gg[0]);
                        lng = Double.valueOf(gg[1]);
                    }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                        String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                        lat = Double.valueOf(gg[0]);
                        lng = Double.valueOf(gg[1]);
                    }
                    LatLng position=new LatLng(lat, lng);
                    bPlaybackDeviceInfo = pbInfoList.get(ntt-1);
                    Double lat1=bPlaybackDeviceInfo.lat_google;
                    Double lng1=bPlaybackDeviceInfo.lng_google;
                    if(device.loc.equals("HK") && bPlaybackDeviceInfo.source!=1) {
                        String gg[]=MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                        lat1 = Double.valueOf(gg[0]);
                        lng1 = Double.valueOf(gg[1]);
                    }else if(device.loc.equals("CN") && bPlaybackDeviceInfo.source==1){
                        String gg[]=MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                        lat1 = Double.valueOf(gg[0]);
                        lng1 = Double.valueOf(gg[1]);
                    }
                    LatLng position1=new LatLng(lat1, lng1);
                    // The titles "0" and ntt - 1 let the marker tap handler parse the title back
                    // into a track index.
                    com.google.android.gms.maps.model.BitmapDescriptor b=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    MarkerOptions op1=new MarkerOptions().position(position).icon(b).title("0");
                    Message msg = new Message();
                    msg.what =8;
                    msg.obj =op1;
                    handler.sendMessage(msg);
                    com.google.android.gms.maps.model.BitmapDescriptor b2=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    MarkerOptions op2=new MarkerOptions().position(position1).icon(b2).title(""+(ntt-1));
                    Message msg2 = new Message();
                    msg2.what =8;
                    msg2.obj =op2;
                    handler.sendMessage(msg2);

                    // Fits the camera around every point with 100 px padding.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
                    if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
                }else{
                    mode=9;
                    handler.postDelayed(updateTimer5, 100);//延迟100毫秒执行
                    if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
                }
            }else{
                com.baidu.mapapi.model.LatLng geoPointes[] = new com.baidu.mapapi.model.LatLng[ntt-1];
                for (int i = 0; i < ntt; i++) {
                    try {
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        Double lat=aPlaybackDeviceInfo.lat_google;
                        Double lng=aPlaybackDeviceInfo.lng_google;
                        if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                            String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                            String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }
                        LatLng position=new LatLng(lat, lng);
                        boundsBuilder.include(position);
                        List<LatLng> polylist = new ArrayList<LatLng>();
                        // Draws the segment from the previous point to this one when lines are
                        // shown. It is red when this point's speed reaches speed_limit and the
                        // limit is positive, otherwise green for GPS, blue for sources 0 and 2,
                        // and purple for 3.
                        if (showType >=2 && i > 0) {
                            bPlaybackDeviceInfo = pbInfoList.get(i-1);
                            Double alat = bPlaybackDeviceInfo.lat_google;
                            Double alng =bPlaybackDeviceInfo.lng_google;
                            if(device.loc.equals("HK") && bPlaybackDeviceInfo.source!=1) {
                                String gg[]=MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                                alat = Double.valueOf(gg[0]);
                                alng = Double.valueOf(gg[1]);
                            }else if(device.loc.equals("CN") && bPlaybackDeviceInfo.source==1){
                                String gg[]=MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                                alat = Double.valueOf(gg[0]);
                                alng = Double.valueOf(gg[1]);
                            }
                            polylist.add(new LatLng(alat, alng));
                            polylist.add(position);
                            PolylineOptions ooPolyline =null;
                            if(aPlaybackDeviceInfo.spd>=speed_limit && speed_limit>0){
                                ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.RED).zIndex(-100);
                            }else{
                                if(aPlaybackDeviceInfo.source==1){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.GREEN).zIndex(-100);
                                }else if(aPlaybackDeviceInfo.source==0 || aPlaybackDeviceInfo.source==2){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.BLUE).zIndex(-100);
                                }else if(aPlaybackDeviceInfo.source==3){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(this.getResources().getColor(R.color.PURPLE)).zIndex(-100);
                                }
                            }
                            Message msg = new Message();
                            msg.what =2;
                            msg.obj =ooPolyline;
                            handler.sendMessage(msg);
                            polylist.clear();
                        }
                        //set marker
                        if(i==0){
                            try {
                                com.google.android.gms.maps.model.BitmapDescriptor b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                                MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+i);
                                Message msg = new Message();
                                msg.what =8;
                                msg.obj =op;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(i<ntt-1){
                            try {
                                if(showType !=2){
                                    long between = 0;
                                    bPlaybackDeviceInfo = pbInfoList.get(i-1);
                                    com.google.android.gms.maps.model.BitmapDescriptor b = null;
                                    // Example with stopTime 10: a 12-minute gap gives the stop
                                    // icon, and an 8-minute gap gives a source pin.
                                    if(stopTime<99999){
                                        between = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime,aPlaybackDeviceInfo.UpDateTime));
                                        if(between >= stopTime){
                                            b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                                        }else{
                                            if(aPlaybackDeviceInfo.source==1) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                            else if(aPlaybackDeviceInfo.source==2) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                            else b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                        }
                                    }else{
                                        if(aPlaybackDeviceInfo.source==1) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                        else if(aPlaybackDeviceInfo.source==2) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                        else b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                    }
                                    MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+i);
                                    Message msg = new Message();
                                    msg.what =8;
                                    msg.obj =op;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {}
                        }else{
                            try {
                                com.google.android.gms.maps.model.BitmapDescriptor b=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                                MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+(ntt-1));
                                Message msg = new Message();
                                msg.what =8;
                                msg.obj =op;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The camera is fitted to all points once every segment and marker has been
                // queued.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
                if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
            }

        } catch (Exception e) {
        }

        // Only the call from orbitdata passes 2, so only the first draw after a download gets the
        // second pass.
        if(type==2){
            handler.postDelayed(updateTimer2, 100);//延迟100毫秒执行
            if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
        }

    }
    /**
     * Redraws the track on the Baidu map. With the route line on, one loop over gpspt points
     * collects the markers and, in line modes, a single dotted textured polyline whose texture
     * indexes choose a colour per segment. With the line off, only the start and end markers are
     * added. Markers carry their track index in an "INDEX" extra for the tap handler, and the
     * camera then fits all points.
     */
    private void DrawBaidu(){
        mBaiduMap.clear();
        if (popup != null && popup.isShowing())
            popup.dismiss();

        tvvTitle.setText(device.name+" ("+ntt+")");
        com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
        try {
            if(drawlinefrist){
                List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                List<com.baidu.mapapi.model.LatLng> mPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
                List<Integer> colors = new ArrayList<Integer>();
                List<Integer> ttureIndex = new ArrayList<Integer>();
                for(int i=0;i<gpspt;i++){
                    aPlaybackDeviceInfo = pbInfoList.get(i);
                    boolean isMarker=false;
                    Double latitude=aPlaybackDeviceInfo.lat_baidu;
                    Double longitude=aPlaybackDeviceInfo.lng_baidu;
                    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude, longitude);
                    mPoints.add(ll);
                    BitmapDescriptor b = null;
                    // Start and end points always get markers. A middle point gets a stop icon
                    // when its gap from the previous point reaches stopTime, even in line-only
                    // mode; otherwise it gets a source pin unless showType is 2.
                    if(i==0){
                        isMarker=true;
                        b=BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    }else if(i==gpspt-1){
                        isMarker=true;
                        b=BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    }else{
                        long between = 0;
                        bPlaybackDeviceInfo = pbInfoList.get(i-1);
                        if(stopTime<99999){
                            try {
                                between = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime,aPlaybackDeviceInfo.UpDateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if(between >= stopTime){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                            }else{
                                if(aPlaybackDeviceInfo.source==1 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                }else if(aPlaybackDeviceInfo.source==2 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                }else if(aPlaybackDeviceInfo.source==3 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                }
                            }
                        }else{
                            if(aPlaybackDeviceInfo.source==1 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                            }else if(aPlaybackDeviceInfo.source==2 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                            }else if(aPlaybackDeviceInfo.source==3 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                            }
                        }
                    }

                    // One texture index per segment from point 1 on, chosen by this point: 0 for
                    // overspeed (with a positive limit), 1 GPS, 2 LBS, 3 WIFI, matching the order
                    // of textureList.
                    if(i>0 && (showType==2 || showType==3)){
                        if(aPlaybackDeviceInfo.spd>=speed_limit && speed_limit>0){
                            colors.add(0xffff0000);
                            ttureIndex.add(0);
                        }else{
                            if(aPlaybackDeviceInfo.source==1){
                                colors.add(0xff00ff00);
                                ttureIndex.add(1);
                            }else if(aPlaybackDeviceInfo.source==2){
                                colors.add(Color.BLUE);
                                ttureIndex.add(2);
                            }else if(aPlaybackDeviceInfo.source==3){
                                colors.add(this.getResources().getColor(R.color.PURPLE));
                                ttureIndex.add(3);
                            }
                        }
                    }

                    if (isMarker) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("INDEX", i);
                        OverlayOptions option = new com.baidu.mapapi.map.MarkerOptions().position(ll).icon(b).extraInfo(bundle).zIndex(-100);
                        options.add(option);
                    }
                    builder.include(ll);
                }
                // The whole track is one overlay, so a single addOverlay call draws every segment.
                if(showType==2 || showType==3){
                    com.baidu.mapapi.map.PolylineOptions poption = new com.baidu.mapapi.map.PolylineOptions().width(20).dottedLine(true)
                            .points(mPoints).customTextureList(textureList)
                            .textureIndex(ttureIndex).zIndex(-100);// 添加折线点
                    // 在地图上绘制一条轨迹
                    mBaiduMap.addOverlay(poption);
                }
                mBaiduMap.addOverlays(options);
            }else{
                try {
                    // Route line off: all points still go into the bounds, so the camera fits the
                    // whole track.
                    for(int i=0;i<ntt;i++){
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu);
                        builder.include(ll);
                    }
                    aPlaybackDeviceInfo = pbInfoList.get(0);
                    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu);
                    BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    Bundle bundle = new Bundle();
                    bundle.putInt("INDEX", 0);
                    OverlayOptions option = new com.baidu.mapapi.map.MarkerOptions().position(ll).icon(b).extraInfo(bundle).zIndex(-100);
                    mBaiduMap.addOverlay(option);
                    builder.include(new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu));
                    bPlaybackDeviceInfo = pbInfoList.get(pbInfoList.size()-1);
                    com.baidu.mapapi.model.LatLng cc = new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu);
                    BitmapDescriptor dd = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("INDEX", pbInfoList.size()-1);
                    OverlayOptions option2 = new com.baidu.mapapi.map.MarkerOptions().position(cc).icon(dd).extraInfo(bundle1).zIndex(-100);
                    mBaiduMap.addOverlay(option2);
                    builder.include(new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu,bPlaybackDeviceInfo.lng_baidu));
                    dd.recycle();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        try {
            // Fits the bounds, then steps one zoom level out so the track sits inside the screen
            // with some space around it.
            MapStatusUpdate u=MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mBaiduMap.setMapStatus(u);
            u=MapStatusUpdateFactory.zoomOut();
            mBaiduMap.setMapStatus(u);
            if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
        }catch (Exception e){}
    }

      /**
       * Sends the numbers of thinned points to the server as "n;n;" in the del parameter. The
       * reply is only logged, and both success and error close the spinner.
       */
      private void DelDate(String tm) {
        String url = Config.SERVER_URL + "api_delroute.php?imei=" + device.imei
                + "&del=" + tm + "&tm=" + MapUtil.getzone(this);

        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get().url(url)
                .addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                IOUtils.ChangeIP(39);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String result, int i) {
                IOUtils.log(getApplicationContext(), result);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

        });
    }

    /**
     * Plays the track on the Google map from the current index, with a Timer firing every
     * speedType * speedTypetime ms. Each tick moves the slider, updates the distance and the top
     * bar, and, when the route line is off, draws the segment and pin just passed. It then moves
     * the device marker and recentres through the handler. At the last point it stops, shows the
     * finish dialog and resets the play button. Example: 1200 points tick every 5 ms at fast speed
     * 1 and every 500 ms at slow speed 100.
     */
    private void GooglePlay() {
        if (ntt > 2000) {
            speedTypetime = 2;
        } else if (ntt > 1000) {
            speedTypetime = 5;
        } else if (ntt > 500) {
            speedTypetime = 8;
        } else if (ntt > 100) {
            speedTypetime = 11;
        } else {
            speedTypetime = 15;
        }
        mGoogleMarkerList.clear();
        // A one-element array so the anonymous task can clear the flag. The first tick of each
        // start resets the distance and start time, even when resuming mid-track.
        Boolean[] START = {true};
        timer = new Timer();
        timer.schedule(new TimerTask() { // 开启定时器画轨迹线
            @Override
            public synchronized void run() {
                try {

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    Double Lb_lat_google = 0.00;
                    Double Lb_lng_google = 0.00;

                    // The slider follows index, so a later seek or pause starts from here.
                    sbh_progress.setProgress(index);

                    if (index < ntt) {
                        aPlaybackDeviceInfo = pbInfoList.get(index);
                        Double gglat = aPlaybackDeviceInfo.lat_google;
                        Double gglng = aPlaybackDeviceInfo.lng_google;
                        if (device.loc.equals("HK") && aPlaybackDeviceInfo.source != 1) {
                            String ggll_st = MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            String[] slgga_st = ggll_st.split(",");
                            gglat = Double.valueOf(slgga_st[0]);
                            gglng = Double.valueOf(slgga_st[1]);
                        } else if (device.loc.equals("CN") && aPlaybackDeviceInfo.source == 1) {
                            String ggll_st = MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            String[] slgga_st = ggll_st.split(",");
                            gglat = Double.valueOf(slgga_st[0]);
                            gglng = Double.valueOf(slgga_st[1]);
                        }

                        if (index == 0 || START[0]) {
                            recordStartTime = aPlaybackDeviceInfo.UpDateTime;
                            totalDistance = 0.0;
                            START[0] = false;
                        } else {
                            bPlaybackDeviceInfo = pbInfoList.get(index - 1);
                            Lb_lat_google = bPlaybackDeviceInfo.lat_google;
                            Lb_lng_google = bPlaybackDeviceInfo.lng_google;
                            if (device.loc.equals("HK") && bPlaybackDeviceInfo.source != 1) {
                                String ggll_st = MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google);
                                String[] slgga_st = ggll_st.split(",");
                                Lb_lat_google = Double.valueOf(slgga_st[0]);
                                Lb_lng_google = Double.valueOf(slgga_st[1]);
                            } else if (device.loc.equals("CN") && bPlaybackDeviceInfo.source == 1) {
                                String ggll_st = MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google);

                                String[] slgga_st = ggll_st.split(",");

                                Lb_lat_google = Double.valueOf(slgga_st[0]);
                                Lb_lng_google = Double.valueOf(slgga_st[1]);
                            }

                            // Distance is measured on the stored Google coordinates, before any
                            // conversion.
                            double tmpdis = MapUtil.getDistance(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google,
                                    aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            totalDistance += tmpdis;

                            recordEndTime = aPlaybackDeviceInfo.UpDateTime;
                        }

                        LatLng llc = new LatLng(gglat, gglng);
                        builder.include(llc);

                        String speed = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " +
                                getDirection(aPlaybackDeviceInfo.deg) + "  " + UIUtils.getString(R.string.distance) + ": " + Math.round(totalDistance * 1000) / 1000.0 + UIUtils.getString(R.string.km);
                        String time = UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime;

                        Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.obj = new String[]{null, speed, time};
                        handler.sendMessage(msg1);

                        if (!drawlinefrist) {
                            // Lb_lat_google stays 0 unless the previous point was read on this
                            // tick, so the first tick after a start draws no segment.
                            if (index > 0 && (Lb_lat_google > 0 || Lb_lat_google < 0)) {
                                List<LatLng> pointst = new ArrayList<LatLng>();
                                pointst.add(new LatLng(Lb_lat_google, Lb_lng_google));
                                pointst.add(llc);
                                if (showType >= 2) {
                                    PolylineOptions temp = null;
                                    if (aPlaybackDeviceInfo.spd >= speed_limit && speed_limit > 0) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.RED).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 1) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.GREEN).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 0 || aPlaybackDeviceInfo.source == 2) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.BLUE).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 3) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(getResources().getColor(R.color.PURPLE)).zIndex(-100);
                                    }
                                    Message msg3 = new Message();
                                    msg3.what = 2;
                                    msg3.obj = temp;
                                    handler.sendMessage(msg3);
                                    pointst.clear();
                                }

                                // No pin for the last point or in line-only mode; the stop icon
                                // rule matches DrawGoogle.
                                if ((showType != 2) && (ntt > index + 1)) {
                                    com.google.android.gms.maps.model.BitmapDescriptor mCurrentMarker = null;
                                    if (stopTime < 99999) {
                                        if (stopTime < 99999 && Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                                        } else if (aPlaybackDeviceInfo.source == 1) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                        } else if (aPlaybackDeviceInfo.source == 2) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                        } else {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                        }

                                    } else if (aPlaybackDeviceInfo.source == 1) {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                    } else if (aPlaybackDeviceInfo.source == 2) {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                    } else {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                    }
                                    MarkerOptions oopt = new MarkerOptions().position(llc).icon(mCurrentMarker).title(index + "");
                                    Message msg4 = new Message();
                                    msg4.what = 8;
                                    msg4.obj = oopt;
                                    handler.sendMessage(msg4);
                                }
                            }
                        }

                        com.google.android.gms.maps.model.BitmapDescriptor mCurrentMarker = null;
                        // device.marker 0 to 10 picks a built-in icon. 11 uses the custom image
                        // "<imei>.ads" in the "chat" data folder, or m11 when that file is missing
                        // or fails to load.
                        if (device.marker == 0) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
                        } else if (device.marker == 1) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
                        } else if (device.marker == 2) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
                        } else if (device.marker == 3) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
                        } else if (device.marker == 4) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
                        } else if (device.marker == 5) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
                        } else if (device.marker == 6) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
                        } else if (device.marker == 7) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
                        } else if (device.marker == 8) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
                        } else if (device.marker == 9) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
                        } else if (device.marker == 10) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                        } else if (device.marker == 11) { //自定
                            String fileName = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + device.imei + ".ads";
                            try {
                                File file = new File(fileName);
                                if (file.exists()) {
                                    mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(DrawableUtil.getLoacalBitmap(fileName));
                                } else {
                                    mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
                                    isNetworkConnected(OrbitActivity.this);
                                }
                            } catch (Exception e) {
                                mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
                            }
                        }
                        MarkerOptions oo = new MarkerOptions().position(llc).icon(mCurrentMarker).title(index + "");
                        Message msg2 = new Message();
                        msg2.what = 3;
                        msg2.obj = oo;
                        handler.sendMessage(msg2);

                        // The bounds hold one point, so their centre is that point, and the
                        // handler recentres there at the present zoom.
                        LatLngBounds llb = builder.build();
                        Message msg3 = new Message();
                        msg3.what = 4;
                        msg3.obj = llb.getCenter();
                        handler.sendMessage(msg3);

                        STATE = 1;

                        // Reaching the last filtered point ends the run: the timer is cancelled,
                        // the finish dialog is posted, STATE goes back to 0 and playtime is
                        // counted up.
                        if (gpspt == (index + 1)) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            Message msgs = new Message();
                            msgs.what = 6;
                            handler.sendMessage(msgs);

                            STATE = 0;
                            playtime++;
                            // Called from the timer thread; the play button is reset on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_play.setBackgroundResource(R.drawable.btn_play);
                                }
                            });
                            try {
                                if (mGoogleMarker != null) {
                                    mGoogleMarker.remove();
                                    mGoogleMarker = null;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // index moves on after every tick, including the last, so after a finished run
                    // its value is gpspt.
                    index++;
                } catch (Exception errr) {
                    errr.printStackTrace();
                }
            }
        }, new Date(), speedType * speedTypetime);
    }

	/**
	 * Baidu counterpart of GooglePlay, with the same period table. Each tick replaces the device
	 * marker and recentres on the next point; when the route line is off and playtime is 1, it
	 * also adds the segment and pin just passed. When index + 1 reaches gpspt, the last distance
	 * and text are posted, the finish dialog is shown and the timer is cancelled.
	 */
	private void BaiduPlay() {
		// A one-element array so the task can clear it; the first tick resets the distance and
		// start time.
		final Boolean[] START = { true };
		if (ntt > 2000)
			speedTypetime = 2;
		else if (ntt > 1000)
			speedTypetime = 5;
		else if (ntt > 500)
			speedTypetime = 8;
		else if (ntt > 100)
			speedTypetime = 11;
		else
			speedTypetime = 15;

		aPlaybackDeviceInfo = null;
		bPlaybackDeviceInfo = null;
		tViewLine1.setVisibility(View.VISIBLE);
		tViewLine2.setVisibility(View.VISIBLE);

		final List<com.baidu.mapapi.model.LatLng> tPoint1 = new ArrayList<com.baidu.mapapi.model.LatLng>();

		final List<Integer> indexList = new ArrayList<Integer>();

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public synchronized void run() {
				try {
					// The device marker is removed before either branch runs, so at most one is on
					// the map.
					if (DeviceBMarker != null) {
						DeviceBMarker.remove();
						DeviceBMarker = null;
					}
					BitmapDescriptor bdi;
					if (device.marker == 0)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m0);
					else if (device.marker == 1)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m1);
					else if (device.marker == 2)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m2);
					else if (device.marker == 3)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m3);
					else if (device.marker == 4)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m4);
					else if (device.marker == 5)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m5);
					else if (device.marker == 6)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m6);
					else if (device.marker == 7)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m7);
					else if (device.marker == 8)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m8);
					else if (device.marker == 9)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m9);
					else if (device.marker == 10)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m10);
					else {
						String ads_pic = IOUtils.DataLoc(getApplicationContext(), "chat");
						ads_pic = ads_pic + "/" + device.imei + ".ads";
						try {
							File file = new File(ads_pic);
							if (file.exists()) {
								Bitmap bitmap = DrawableUtil.getLoacalBitmap(ads_pic);
								bdi = BitmapDescriptorFactory.fromBitmap(bitmap);
							} else {
								bdi = BitmapDescriptorFactory.fromResource(R.drawable.m11);
								isNetworkConnected(OrbitActivity.this);
							}
						} catch (Exception e) {
							bdi = BitmapDescriptorFactory.fromResource(R.drawable.m11);
						}
					}
					sbh_progress.setProgress(index);
					// End branch: the step to the last point adds the final distance and text but
					// no marker, then stops.
					if (index + 1 >= gpspt) {
						aPlaybackDeviceInfo = pbInfoList.get(index);
						recordEndTime = aPlaybackDeviceInfo.UpDateTime;
						bPlaybackDeviceInfo = pbInfoList.get(index - 1);
						totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu);

						String recordText = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg)
								+ "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000) / (double) 1000) + UIUtils.getString(R.string.km);

						// 设置更新数据
						String[] para = { null, recordText, UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime };
						Message msg = new Message();
						msg.what = 1;
						msg.obj = para;
						handler.sendMessage(msg);

						Message msg2 = new Message();
						msg2.what = 6;
						handler.sendMessage(msg2);
						STATE = 0;
						// Views may only be touched on the UI thread, so the play button is
						// reset there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sbh_progress.setEnabled(true);
								tv_play.setBackgroundResource(R.drawable.btn_play);
							}
						});
						com.baidu.mapapi.model.LatLng p = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);

						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (DeviceBMarker != null) {
							DeviceBMarker.remove();
							DeviceBMarker = null;
						}

					} else {
						aPlaybackDeviceInfo = pbInfoList.get(index);

						// The first tick of a start, or index 0, resets the distance and records
						// the start time.
						if (index != 0 && START[0] == false) {
							bPlaybackDeviceInfo = pbInfoList.get(index - 1);
							totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu,
									aPlaybackDeviceInfo.lng_baidu);
							recordEndTime = aPlaybackDeviceInfo.UpDateTime;
						} else {
							recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							totalDistance = 0;
							START[0] = false;
						}

						// Progressive drawing only applies when the track was not pre-drawn.
						// orbitdata sets playtime to 1, and only GooglePlay raises it.
						if (drawlinefrist == false && playtime == 1 && index > 0) {
							if (showType >= 2) {

								// 画已跑的轨迹点
								com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu,
										bPlaybackDeviceInfo.lng_baidu);
								com.baidu.mapapi.model.LatLng point2 = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,
										aPlaybackDeviceInfo.lng_baidu);
								tPoint1.add(point);
								tPoint1.add(point2);

								if (showType == 2 || showType == 3) {
									if (aPlaybackDeviceInfo.spd >= speed_limit && speed_limit > 0)
										indexList.add(0);
									else if (aPlaybackDeviceInfo.source == 1)
										indexList.add(1);
									else if (aPlaybackDeviceInfo.source == 2)
										indexList.add(2);
									else if (aPlaybackDeviceInfo.source == 3)
										indexList.add(3);
								}
								// Each tick adds a two-point overlay with one texture index, then
								// clears both lists for the next tick.
								OverlayOptions mOverlayOptions1 = new com.baidu.mapapi.map.PolylineOptions().width(20).dottedLine(true).points(tPoint1)
										.customTextureList(textureList).textureIndex(indexList).zIndex(-100);

								dpolyline1 = (Polyline) mBaiduMap.addOverlay(mOverlayOptions1);

								tPoint1.clear();
								indexList.clear();
								dpolyline1 = null;
							}
							if (showType != 2) {

								// 画点的风格
								BitmapDescriptor pin = null;
								// Uses the stop icon when the gap from the previous point reaches
								// stopTime, otherwise a pin by source; any source other than 1 or
								// 2 is shown as WIFI.
								if (stopTime < 99999 && stopTime < 99999 && Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
									pin = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
								} else if (stopTime < 99999) {
									if (aPlaybackDeviceInfo.source == 1)
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
									else if (aPlaybackDeviceInfo.source == 2)
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
									else
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
								} else if (aPlaybackDeviceInfo.source == 1)
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
								else if (aPlaybackDeviceInfo.source == 2)
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
								else
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);

								Bundle b = new Bundle();
								b.putInt("INDEX", index);
								com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);
								com.baidu.mapapi.map.MarkerOptions mOverlayOptions = new com.baidu.mapapi.map.MarkerOptions().position(point).icon(pin).extraInfo(b).zIndex(-100);
								mBaiduMap.addOverlay(mOverlayOptions);
								pin.recycle();
							}
						}

						String recordText = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg)
								+ "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000) / (double) 1000) + UIUtils.getString(R.string.km);

						String[] para = { null, recordText, UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime };
						Message msg = new Message();
						msg.what = 1;
						msg.obj = para;
						handler.sendMessage(msg);

						com.baidu.mapapi.model.LatLng point3 = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);
						// 配置MarkerOptions对象
						com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions();
						// 设置marker的位置
						markerOptions.position(point3);
						// 设置marker的图标
						markerOptions.icon(bdi);
						// 设置marker的是否在拖拽，默认不可拖拽
						markerOptions.draggable(false);
						markerOptions.anchor((float) 0.5, 1);
						markerOptions.alpha(0.8f);
						markerOptions.zIndex(10000);

						Bundle b = new Bundle();
						b.putInt("INDEX", index);
						// z-index 1000 keeps the device marker above the track overlays at -100.
						com.baidu.mapapi.map.MarkerOptions option2 = new com.baidu.mapapi.map.MarkerOptions().position(point3).icon(bdi).extraInfo(b).zIndex(1000);
						DeviceBMarker = (Marker) mBaiduMap.addOverlay(option2);
						mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point3));
						STATE = 1;
						// index advances only in this branch; the end branch leaves it at the last
						// point.
						index = index + 1;
						bdi.recycle();
					}

				} catch (Exception e) {

				}

			}
		}, new Date(), speedType * speedTypetime);
		aPlaybackDeviceInfo = null;
		bPlaybackDeviceInfo = null;
	}

	// 更新时间显示
	private void updateTimeDisplay(int flag) {
		// Flag 0 formats the start time and flag 1 the end time, as HH:mm with zero padding, so 7
		// and 5 give "07:05".
		if (flag == 0) {
			tViewStartDate.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":")
					.append((mMinute < 10) ? "0" + mMinute : mMinute));
		} else if (1 == flag) {

			tViewEndDate.setText(new StringBuilder().append(mEHour < 10 ? "0" + mEHour : mEHour).append(":")
					.append((mEMinute < 10) ? "0" + mEMinute : mEMinute));

		}

	}

	/**
	 * Builds the dialogs for the legacy showDialog calls: 1 is the date, 4 and 6 the times, 7 the
	 * stop threshold and 8 the playback speed. Cases 7 and 8 show the dialog while building it and
	 * then return it, and unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case 1:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		case 4:
			return new TimePickerDialog(this, mSTimeSetListener, mHour, mMinute, true);
		case 6:
			return new TimePickerDialog(this, mETimeSetListener, mEHour, mEMinute, true);
		case 7: {

			// Pre-selects the current threshold: 10, 30 and 60 give rows 1 to 3, and anything
			// else, including 99999, gives row 0.
			int it = 0;
			if (stopTime == 10)
				it = 1;
			else if (stopTime == 30)
				it = 2;
			else if (stopTime == 60)
				it = 3;
			return new AlertDialog.Builder(OrbitActivity.this).setTitle(UIUtils.getString(R.string.stop_remark)).setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(new String[] { "" + UIUtils.getString(R.string.none), "10" + UIUtils.getString(R.string.mins), "30" + UIUtils.getString(R.string.mins), "60" + UIUtils.getString(R.string.mins) }, it,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										stopTime = 99999;
										tViewStopTime.setText(UIUtils.getString(R.string.none));
										break;
									case 1:
										stopTime = 10;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									case 2:
										stopTime = 30;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									case 3:
										stopTime = 60;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									}
									dialog.cancel();
								}
							}).show();
		}
		case 8: {
			// speedType 对应列表中的选项
			int checkedSpeed = -1;
			// A speedType set by the speed slider, such as 73, matches no row, so nothing is
			// pre-selected (-1).
			if (speedType == 1)
				checkedSpeed = 0;
			else if (speedType == 50)
				checkedSpeed = 1;
			else if (speedType == 100)
				checkedSpeed = 2;
			return new AlertDialog.Builder(OrbitActivity.this).setTitle(UIUtils.getString(R.string.playback_speed)).setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(
							new String[] { UIUtils.getString(R.string.speed_type_fast), UIUtils.getString(R.string.speed_type_normal), UIUtils.getString(R.string.speed_type_slow) }, checkedSpeed,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										speedType = 1;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_fast));
										break;
									case 1:
										speedType = 50;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_normal));
										break;
									case 2:
										speedType = 100;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_slow));
										break;
									}
									dialog.cancel();
								}
							}).show();
		}
		}

		return null;
	}

	/**
	 * The framework keeps the built dialog, so the stored date is pushed back in each time dialog
	 * 1 reopens.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;

		}

	}

	/**
	 * Reverse-geocodes a coordinate through the map web service and shows formatted_address in
	 * tViewLineB when status is "0" or "OK". An error-shaped reply (18 characters or containing
	 * "Err") only closes the spinner, and a JSON failure shows a network-error toast.
	 */
	private void sendaddress(final double lon, final double lat) {
		Config.logTime = System.currentTimeMillis();
		String url; // 解析经纬度URL
		try {
			url = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
					+ lon + "," + lat + "&ak=YOUR_BAIDU_API_KEY";
		} catch (Exception e) {
			e.printStackTrace();
			url = null;
		}
		if (!url.equals("")) {
			OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT)
					.build().connTimeOut(15000L)
					.readTimeOut(15000L)
					.writeTimeOut(15000L)
					.execute(new StringCallback() {

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
							if (mProgressDilog != null) {
								mProgressDilog.dissmissProgressDilog();
							}
							IOUtils.ChangeIP(13);
						}

						@Override
						public void onResponse(String response, int arg1) {
							IOUtils.log(getApplicationContext(), response);
							long costTime = (System.currentTimeMillis() - Config.logTime) / 1000;
							if(costTime > 5){
								IOUtils.ChangeIP(2);
							}
							if (response.length() == 18
									|| response.contains("Err")) {
								if (mProgressDilog != null) {
									mProgressDilog.dissmissProgressDilog();
								}
							} else {
								try {
									if (response != null) {
										JSONObject jsonObject = new JSONObject(
												response);

										String status = jsonObject
												.getString("status");
										if (status.equals("0")
												|| status.equals("OK")) {
											String result = jsonObject
													.getString("result");
											JSONObject object = new JSONObject(
													result);
											String address = object
													.getString("formatted_address");
											tViewLineB.setText(address);

										}
									}
								} catch (JSONException e) {
									Toast.makeText(
											OrbitActivity.this,
											UIUtils.getString(R.string.net_error),
											Toast.LENGTH_SHORT).show();

									e.printStackTrace();
									return;
								}
								if (mProgressDilog != null) {
									mProgressDilog.dissmissProgressDilog();
								}
							}
						}
					});
		}
	}

	private void initCal() {
		// Same flow as the calendar button: download the date list once, then open CalActivity
		// directly.
		if (!mdata) {
			read_mdata();
		}else {
			Intent intent = new Intent(this, CalActivity.class);
			startActivityWithAnim(intent);
		}
	}

	/**
	 * Resets playback and rebuilds the screen. It stops the timer, hides the top bar, binds the
	 * buttons, sets up whichever map mapType selects, and then shows the option dialog filled from
	 * the current settings. It is called from GetDate, the More button, updateTimer5 and, after an
	 * export, through a click on More, so each call creates a new spinner, a new options view and
	 * a new dialog.
	 */
	private void initDialog() {
		tv_play.setBackgroundResource(R.drawable.btn_play);
		tv_Route.setVisibility(View.VISIBLE);
		STATE = 0;
		index = 0;
		try {
			if (mapType == 1) {
				mBaiduMap.hideInfoWindow();
			}
		} catch (Exception e) {
		}
		tv_play.setBackgroundResource(R.drawable.btn_play);
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {

		}
		// The top-bar lines stay hidden until playback posts text to them.
		tViewLine1 = (TextView) findViewById(R.id.tViewLine1);
		tViewLine2 = (TextView) findViewById(R.id.tViewLine2);
		tViewLine1.setVisibility(View.GONE);
		tViewLine2.setVisibility(View.GONE);

		mProgressDilog = new MProgressDilog(mContext);
		layoutCarInfo = (LinearLayout) findViewById(R.id.layoutCarInfo);
		layoutCarInfo.getBackground().setAlpha(120);
		tvback = (TextView) findViewById(R.id.tViewBack);
		tvback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tViewMore = (TextView) findViewById(R.id.tViewMore);
		// More reopens the option dialog without leaving the screen.
		tViewMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrbitActivity.this.initDialog();
			}
		});
		tvCal = (TextView) findViewById(R.id.tvCal);
		tvCal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrbitActivity.this.initCal();
			}
		});

		tViewBaise = (TextView) findViewById(R.id.tViewBaise);
		// Switches the active map between normal and satellite.
		tViewBaise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!isBaiseOn) {
					isBaiseOn = !isBaiseOn;
					if (mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					} else {
						mBaiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL);
					}
				} else {
					isBaiseOn = !isBaiseOn;
					if (mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					} else {
						mBaiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
					}
				}
			}
		});

		carlist = MelviDorApplication.currentDeviceList;
		refreshTime = preferenceUtil.getInt("refresh_time");
		if (refreshTime == 0) {
			refreshTime = 10;
		}

		layoutGoogleMap = (RelativeLayout) findViewById(R.id.layoutGoogleMap);
		FragmentManager fm = getFragmentManager();
		Fragment f = fm.findFragmentById(R.id.googleMapFragment);
		baiduMapView = (MapView) findViewById(R.id.baiduMapView);
		mBaiduMap = baiduMapView.getMap();
		// mapType 2 shows the Google fragment and waits for onMapReady; any other value shows the
		// Baidu view and installs its tap handlers.
		if (mapType == 2) {
			layoutGoogleMap.setVisibility(View.VISIBLE);
			baiduMapView.setVisibility(View.GONE);
			MapFragment mf = ((MapFragment) f);
			mf.getMapAsync(this);
		} else {
			layoutGoogleMap.setVisibility(View.GONE);
			baiduMapView.setVisibility(View.VISIBLE);
			mBaiduMap = baiduMapView.getMap();

			mBaiduMap
					.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
						// A tap on an empty part of the map closes the Baidu info window.
						public void onMapClick(
								com.baidu.mapapi.model.LatLng point) {
							mBaiduMap.hideInfoWindow();// 当点击在空白处时，隐藏掉信息窗口
						}

						public void onMapPoiClick(MapPoi poi) {
						}
					});
			mBaiduMap
					.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						// The tapped marker's INDEX extra is the track point, and a marker without
						// the extra gives -1. A second tap on the point already selected closes
						// its popup; otherwise the slider moves to that point and spop opens the
						// popup.
						public boolean onMarkerClick(final Marker marker) {
							Bundle b = marker.getExtraInfo();
							int index = -1;
							if (b != null) {
								index = b.getInt("INDEX", -1);
							}
							if (index == sbh_progress.getProgress()) {
								try {
									if (popup != null && popup.isShowing()) {
										popup.dismiss();
										return true;
									}
								} catch (Exception e) {
								}
							}
							sbh_progress.setProgress(index);
							spop();
							return false;
						}
					});

			mGoogleMap = null;
		}

		view = LayoutInflater.from(this).inflate(R.layout.track_select, null);
		// The IMEI selection starts from the current device each time the dialog is built.
		selimei = device.imei;// imei
		sel = 1;

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layoutlimei);

		txtStartTime = (TextView) view.findViewById(R.id.tViewStartDate);
		txtEndTime = (TextView) view.findViewById(R.id.tViewEndDate);
		tvcalendar = (TextView) view.findViewById(R.id.tvcalendar);
		txtLocalType = (TextView) view.findViewById(R.id.txt_map_local_type);
		txtPlayBack = (TextView) view.findViewById(R.id.txt_map_playback);
		txtStop = (TextView) view.findViewById(R.id.txt_map_stop);
		txtShow = (TextView) view.findViewById(R.id.txt_map_show);

		tViewBSelimei = (TextView) view.findViewById(R.id.tViewBSelimei);
		tViewBSelimei.setText(device.imei);

		sdate1 = (TextView) view.findViewById(R.id.sdate1);
		sdate2 = (TextView) view.findViewById(R.id.sdate2);
		sdate3 = (TextView) view.findViewById(R.id.sdate3);

		local_type1 = (TextView) view.findViewById(R.id.local_type1);
		local_type2 = (TextView) view.findViewById(R.id.local_type2);
		local_type3 = (TextView) view.findViewById(R.id.local_type3);
		local_type4 = (TextView) view.findViewById(R.id.local_type4);

		playspd1 = (TextView) view.findViewById(R.id.playspd1);
		playspd2 = (TextView) view.findViewById(R.id.playspd2);
		playspd3 = (TextView) view.findViewById(R.id.playspd3);

		txt_disp_show = (TextView) view.findViewById(R.id.txt_disp_show);

		map_stop = (TextView) view.findViewById(R.id.map_stop);
		map_stop1 = (TextView) view.findViewById(R.id.map_stop1);
		map_stop2 = (TextView) view.findViewById(R.id.map_stop2);
		map_stop3 = (TextView) view.findViewById(R.id.map_stop3);
		map_stop4 = (TextView) view.findViewById(R.id.map_stop4);

		draw1 = (TextView) view.findViewById(R.id.draw1);
		draw2 = (TextView) view.findViewById(R.id.draw2);
		draw3 = (TextView) view.findViewById(R.id.draw3);

		// Highlights the buttons from the current fields; the buttons above have to be bound
		// first.
		initview();

		txtStartTime.setText(starttime);
		txtEndTime.setText(endtime);
		// The labels mirror the current settings; a speedType set by the slider matches no case
		// and leaves its label unchanged.
		switch (locType) {
		case 0:
			txtLocalType.setText(UIUtils.getString(R.string.all));
			break;
		case 1:
			txtLocalType.setText("GPS");
			break;
		case 2:
			txtLocalType.setText("LBS");
			break;
		case 3:
			txtLocalType.setText("WIFI");
			break;

		default:
			break;
		}
		switch (speedType) {
		case 1:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_fast));
			break;
		case 50:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_normal));
			break;
		case 100:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_slow));
			break;
		default:
			break;
		}
		if (stopTime == 99999) {
			txtStop.setText(UIUtils.getString(R.string.no_set));
		} else {
			txtStop.setText(stopTime + UIUtils.getString(R.string.mins));
		}
		switch (showType) {
		case 1:
			txtShow.setText(UIUtils.getString(R.string.display_icon));
			break;
		case 2:
			txtShow.setText(UIUtils.getString(R.string.display_line));
			break;
		case 3:
			txtShow.setText(UIUtils.getString(R.string.display_icon) + " + "
					+ UIUtils.getString(R.string.display_line));
			break;

		default:
			break;
		}

		txtStartTime.setOnClickListener(onClickListener);
		tvcalendar.setOnClickListener(onClickListener);
		txtEndTime.setOnClickListener(onClickListener);

		txtLocalType.setOnClickListener(onClickListener);
		txtPlayBack.setOnClickListener(onClickListener);
		txtStop.setOnClickListener(onClickListener);
		txtShow.setOnClickListener(onClickListener);

		sdate1.setOnClickListener(onClickListener);
		sdate2.setOnClickListener(onClickListener);
		sdate3.setOnClickListener(onClickListener);

		local_type1.setOnClickListener(onClickListener);
		local_type2.setOnClickListener(onClickListener);
		local_type3.setOnClickListener(onClickListener);
		local_type4.setOnClickListener(onClickListener);

		map_stop.setOnClickListener(onClickListener);
		map_stop1.setOnClickListener(onClickListener);
		map_stop2.setOnClickListener(onClickListener);
		map_stop3.setOnClickListener(onClickListener);
		map_stop4.setOnClickListener(onClickListener);

		playspd1.setOnClickListener(onClickListener);
		playspd2.setOnClickListener(onClickListener);
		playspd3.setOnClickListener(onClickListener);

		txt_disp_show.setOnClickListener(onClickListener);

		draw1.setOnClickListener(onClickListener);
		draw2.setOnClickListener(onClickListener);
		draw3.setOnClickListener(onClickListener);

		// The IMEI picker responds only for IMEIs starting with "00" or when Config.VIP is "TEST";
		// otherwise the label loses its button background.
		if (device.imei.startsWith("00") || Config.VIP.equals("TEST")) {
			tViewBSelimei.setOnClickListener(onClickListener);
		} else {
			tViewBSelimei.setBackground(null);
		}

		new AlertDialog.Builder(this)
				.setView(view)

				.setPositiveButton(UIUtils.getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Checks the window length. tmit starts at 2000 minutes, so a
								// parse failure counts as too long. 00:00 to 23:59 gives 1439
								// minutes and passes; anything over 1440 shows the prompt and
								// fetches nothing.
								long tmit = 2000;
								try {
									tmit = getDateMin(txtStartTime.getText()
											.toString() + ":00", txtEndTime
											.getText().toString() + ":00");
								} catch (ParseException e) {
								}
								if (tmit > 24 * 60) {
									Toast.makeText(
											getApplicationContext(),
											UIUtils.getString(R.string.pls_select_starttime_endtime),
											Toast.LENGTH_SHORT).show();
								} else {
									starttime = txtStartTime.getText()
											.toString();
									endtime = txtEndTime.getText().toString();
									recordStartTime = null;
									recordEndTime = null;
									int lastMapType = mapType;
									// Same window and device as the last download: the points are
									// reused and re-filtered through orbitdata, so a changed
									// location filter needs no request. With one point or none,
									// mode 11 is used when nothing passed the filter and 10
									// otherwise.
									if (lastst.equals(starttime + ":00")
											&& lastet.equals(endtime + ":00")
											&& lastimei.equals(device.imei)) {// 与上次一样
										if (ttt > 1) {
											orbitdata();
										} else {
											if(gpspt==0){
												mode = 11;
											}else {
												mode = 10;
											}
											handler.postDelayed(updateTimer5,
													100);

										}

									} else {
										// A different window or device downloads again, with ":00"
										// appended so the times carry seconds.
										if (isNetworkConnected(OrbitActivity.this)) {
											update(txtStartTime.getText()
													.toString() + ":00",
													txtEndTime.getText()
															.toString()
															+ ":00");
										}
									}
								}
							}
						})
				.setNegativeButton(UIUtils.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancel closes the whole screen, not just the dialog.
								finish();
							}
						})
				.setNeutralButton(UIUtils.getString(R.string.download),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								long tmit = 2000;
								try {
									tmit = getDateMin(txtStartTime.getText()
											.toString() + ":00", txtEndTime
											.getText().toString() + ":00");
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (tmit > 24 * 60) {
									Toast.makeText(
											getApplicationContext(),
											UIUtils.getString(R.string.pls_select_starttime_endtime),
											Toast.LENGTH_SHORT).show();
								} else {
									if (isNetworkConnected(OrbitActivity.this)) {
										mProgressDilog.showProgressDilog(null);
										// The export format follows Config.mapType: 1 writes a
										// Baidu HTML page and any other value a KML file. This is
										// a separate value from the mapType field used for
										// drawing.
										if (Config.mapType == 1) {
											getFileBD();
										} else {
											getFileGG();
										}
									} else {
										Toast.makeText(
												getApplicationContext(),
												UIUtils.getString(R.string.net_no_link),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).setCancelable(true).create().show();
		sbh_progress.setProgress(0);
	}

    /**
     * Downloads the window with map=1 and writes it as a self-contained HTML page. The page's
     * script holds a points array, markers pointing into it, a polyline over all points, and a
     * route animation created with those points and one landmark entry per point giving its time,
     * source and speed. Times pass through escapeMarkup and escapeScript, and coordinates through
     * coordinate, before they are pasted into the script. Any failure while building stops the
     * export without a message.
     */
    private void getFileBD() {  // 生成百度轨迹
        index = 0;
        String startTime = null, endTime = null;
        try {
            startTime = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb_url = new StringBuffer(Config.SERVER_URL + "api_route.php").append("?sd=" + startTime).append("&ed=" + endTime).append("&imei=" + device.imei).append("&tm=" + MapUtil.getzone(this)).append("&map=1");
        OkHttpUtils
                .get()
                .url(sb_url.toString())
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {//callback

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(40);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        String path = "", markers = "", points = "", lables = "";
                        String sTime = "", fTime = "", lat = "";
                        int i = 0;
                        // Replies of ten characters or fewer produce no file.
                        if (response.length()>10){
                        try {
                            JSONArray jArray = new JSONArray(response);
                            int iLen = jArray.length();
                            for (i = 0; i < iLen; i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                int stype = (json_data.has("source")) ? json_data.getInt("source") : 0;
                                int sspd = (json_data.has("spd")) ? json_data.getInt("spd") : 0;
                                String info = (json_data.has("baidu")) ? json_data.getString("baidu") : "";
                                // coordinate throws on non-numeric text, which ends the export
                                // through the catch below.
                                lat = coordinate(info.split(",")[0]);
                                String lng = coordinate(info.split(",")[1]);
                                String sTime1 = DateUtil.transform((json_data.has("updatetime")) ? json_data.getString("updatetime") : "");
                                String sTime2 = escapeScript(escapeMarkup(sTime1.substring(11)));
                                //定位方式
                                String etype = null;
                                // Sources 1, 2 and 3 are labelled GPS, LBS and WIFI. Source 0
                                // leaves etype null, which is printed as "null" in the labels.
                                if (stype == 1) {
                                    etype = "GPS";
                                }
                                if (stype == 2) {
                                    etype = "LBS";
                                }
                                if (stype == 3) {
                                    etype = "WIFI";
                                }
                                path = path + "//" + sTime1 + " " + info + " " + etype + " " + sspd + ";\n";

                                if (info.equals("")){
                                }else {
                                    // The first point also opens the arrays and sets the centre
                                    // point and the title start; the last point closes the arrays
                                    // and sets the title end; middle points are appended with
                                    // trailing commas.
                                    if (i == 0) {
                                        points = points + "var point = new BMap.Point(" + lng + "," + lat + ");\n" + "var points = [\n";
                                        points = points + "new BMap.Point(" + lng + "," + lat + "),";
                                        markers = markers + "var markers = [points[" + i + "],";
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1},\n";
                                        fTime = sTime1;
                                    } else if (i == iLen - 1) {
                                        points = points + "new BMap.Point(" + lng + "," + lat + ")\n" + "];\n";
                                        markers = markers + "points[" + i + "]\n" + "];\n";
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1}\n" + "],\n";
                                        sTime = sTime1;
                                    } else {
                                        points = points + "new BMap.Point(" + lng + "," + lat + "),";
                                        markers = markers + "points[" + i + "],";
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1},\n";
                                        if (locType == 0) {
                                        } else if (locType == 1 && stype == 1) {
                                        } else if (locType == 2 && stype == 3) {
                                        }
                                    }
                                }}
                            String header = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><title>" + escapeMarkup(fTime) + " - " + escapeMarkup(sTime)
                                    + "</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,"
                                    + "maximum-scale=1.3, user-scalable=no\">\n" + "<meta name=\"description\" content=\"\">"
                                    + "<meta name=\"keywords\" content=\"百度 API\"><meta name=\"author\" content=\"lh\">"
                                    + "<style>html,body,#map{height: 100%;width: 100%;margin: 0;}</style>\n"
                                    + "<script src=\"http://api.map.baidu.com/api?v=1.4\"></script><script type=\"text/javascript\" src=\"http://api.map.baidu.com/getscript?v=2.0&amp;ak=YOUR_BAIDU_AK&amp;services=&amp;t=20181017141800\"></script>\n"
                                    + "<script src=\"http://api.map.baidu.com/library/LuShu/1.2/src/LuShu_min.js\"></script>"
                                    + "<body><div id=\"map\"></div><script>\n" + "var bmap = document.getElementById('map');\n"
                                    + "var map = new BMap.Map(\"map\"); \n" + "map.enableScrollWheelZoom(true);\n";
                            // Closes the animation options, using the device's IMEI as the label
                            // text and its marker number in the icon address. The page centres on
                            // the first point at zoom 12 and starts the animation, and a click on
                            // the moving marker raises its speed by 1000.
                            String end = "defaultContent: '" + escapeScript(String.valueOf(device.imei)) + "', speed: " + 1000 + ",\n"
                                    + "icon: new BMap.Icon('http://www.tracker-images.example/images/m" + escapeScript(String.valueOf(device.marker)) + ".png', new BMap.Size(72, 72), {anchor: new BMap.Size(25, 45)}),\n"
                                    + "autoView: false,enableRotation: false});\n"
                                    + "var icon1 = new BMap.Icon('http://www.tracker-images.example/images/m" + escapeScript(String.valueOf(device.marker)) + ".png', new BMap.Size(72,72),{anchor: new BMap.Size(20, 40)});\n"
                                    + "for (i=0;i<markers.length;i++){map.addOverlay(new BMap.Marker(markers[i],{icon:icon1}));}\n" + "map.centerAndZoom(point, 12 );\n"
                                    + "lushu.start();\n"
                                    + "map.addEventListener('click',startlushu);\n"
                                    + "function startlushu(e){\n" + "if (!!e.overlay) { var markerId = lushu._marker.ba; "
                                    + "if (e.overlay.ba == markerId) { alert('速度即将变快'); lushu._opts.speed = lushu._opts.speed+1000;}}}\n"
                                    + "</script></body></html>";
                            // The file name is the IMEI plus the start and end dates without
                            // dashes. IOUtils.bdlog returns an empty name on failure, which is
                            // reported as a failed update.
                            String fileName = IOUtils.bdlog(getApplicationContext(), device.imei + "_" + txtStartTime.getText().toString().substring(0, 10).replace("-", "") + "_" + txtEndTime.getText().toString().substring(0, 10).replace("-", ""), header + points + markers + "var polyline = new BMap.Polyline(points, {strokeColor:\"#5298ff\", strokeWeight:6, strokeOpacity:0.8}); \n" + "map.addOverlay(polyline);\n" + "var lushu = new BMapLib.LuShu(map, points, {\n" + "landmarkPois:[\n" + lables + end + "\n\n\n");
                            if (fileName.equals("")) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + fileName, Toast.LENGTH_SHORT).show();
                            }
                            // The click on tViewMore only happens after a write attempt; it is
                            // skipped if an exception was thrown above. It makes a new spinner,
                            // so the one shown for the export closes first.
                            mProgressDilog.dissmissProgressDilog();
                            tViewMore.performClick();
                        } catch (Exception e) {
                        }
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * Downloads the window with map=2 and writes a KML document: one LineString through all
     * points, plus a Placemark per point styled as start for the first and last points and by
     * source in between. KML coordinates are "lng,lat,alt", and the speed is written in the third
     * slot. GPS points of a "CN" device whose model does not start with "8" go through
     * MapUtil.GPS_GJ first.
     */
    private void getFileGG() {  // 生成谷歌轨迹
        IOUtils.DataLoc(this, "kml");
        index = 0;
        new ArrayList<>();
        String startTime = null, endTime = null;
        try {
            startTime = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb_url = new StringBuffer(Config.SERVER_URL + "api_route.php").append("?sd=" + startTime).append("&ed=" + endTime).append("&imei=" + device.imei).append("&tm=" + MapUtil.getzone(this)).append("&map=2");
        OkHttpUtils
                .get()
                .url(sb_url.toString())
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {//callback

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(127);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        // An error-shaped reply shows the no-data toast instead of writing a file.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int i = 0;
                        try {
                            JSONArray markArray = new JSONArray(response);
                            String str_coord = "", str_place = "";
                            for (i = 0; i < markArray.length(); i++) {
                                JSONObject json_data = markArray.getJSONObject(i);
                                int stype = (json_data.has("source")) ? json_data.getInt("source") : 0;
                                int sspd = (json_data.has("spd")) ? json_data.getInt("spd") : 0;
                                String info = (json_data.has("google")) ? json_data.getString("google") : "";
                                String lat = coordinate(info.split(",")[0]);
                                String lng = coordinate(info.split(",")[1]);
                                if (stype == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) { // 中国地区的GPS数据转火星坐标
                                    String lat_lng_gj = MapUtil.GPS_GJ(Double.valueOf(lat), Double.valueOf(lng));
                                    String[] arr_lat_lng = lat_lng_gj.split(",");
                                    lat = arr_lat_lng[0];
                                    lng = arr_lat_lng[1];
                                }
                                String sTime2 = escapeMarkup(DateUtil.transform((json_data.has("updatetime")) ? json_data.getString("updatetime") : ""));
                                // Start and end both use the start style. Middle points of source
                                // 0 are part of the line but get no Placemark.
                                if (info.equals("")) {
                                } else if (i == 0 || i == markArray.length() - 1) {
                                    str_coord = str_coord + lng + "," + lat + "," + sspd + " ";
                                    //起点、终点标记
                                    if (stype == 1) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + " " + sspd + "KM</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    }
                                } else {
                                    str_coord = str_coord + lng + "," + lat + "," + sspd + " ";
                                    if (stype == 1) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + " " + sspd + "KM</name><styleUrl>#iconStyle_gps</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else if (stype == 2) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_lbs</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else if (stype == 3) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_wifi</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    }
                                }
                            }
                            String header = "<kml><Document><name>" + txtStartTime.getText().toString() + "-" + txtEndTime.getText().toString()
                                    + "</name><Style id=\"lineStyle\"><LineStyle><color>64eeee17</color><width>6</width></LineStyle></Style>\n"
                                    + "<Style id=\"iconStyle_st\"><IconStyle><Icon><href>https://www.tracker-images.example/images/icon_st.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_en\"><IconStyle><Icon><href>https://www.tracker-images.example/images/icon_en.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_gps\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_gps.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_wifi\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_wifi.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_lbs\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_lbs.png</href></Icon></IconStyle></Style>\n"
                                    + "<Folder><name>Path</name><Folder><name>Normal</name><Placemark><name>Normal</name><styleUrl>#lineStyle</styleUrl><LineString><coordinates>\n";

                            // The file name is the IMEI, a space and the start label; an empty
                            // returned name means the write failed.
                            String fileName = IOUtils.kmllog(getApplicationContext(), device.imei + " " + txtStartTime.getText().toString(), header + str_coord + "</coordinates></LineString></Placemark></Folder></Folder>\n"
                                    + "<Folder><name>Points</name><Folder><name></name>\n" + str_place + "</Folder></Folder>" + "</Document></kml>");
                            if (fileName.equals("")) Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                            else Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + fileName, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });

    }

    /**
     * Checks that the text parses as a double and returns it unchanged, so only numeric text
     * reaches the generated page or KML; anything else throws NumberFormatException. For example,
     * "22.54" passes and "22.5');" throws.
     */
    private static String coordinate(String value) {
        Double.parseDouble(value);
        return value;
    }

    /**
     * Escapes HTML and XML entities. & is replaced first so the entities added after it are not
     * escaped again, which turns "a<b&c" into "a&lt;b&amp;c". A null argument becomes the text
     * "null".
     */
    private static String escapeMarkup(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String escapeScript(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns whole minutes from startTime to endTime, both in "yyyy-MM-dd HH:mm:ss" and the
     * default time zone. Division truncates toward zero, and an end before the start gives a
     * negative value. Example: 10:00:00 to 10:09:59 is 599000 ms, which gives 9 minutes. Text that
     * does not parse throws ParseException.
     */
    private long getDateMin(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date1 = format.parse(startTime);
        Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(endTime);
        long msecond = date2.getTime() - date1.getTime();
        long minute = msecond / 1000 / 60;
        return minute;
    }

    /**
     * Returns true when there is an active network that reports itself available; a null context
     * or any exception gives false.
     */
    private boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                return (info != null) && (info.isAvailable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //初始化轨迹回放界面
    private void initview() {
        // Applies the current settings to the option buttons. local_type, stopmin and showdraw
        // also write the value back to their fields, while tsime only changes the highlight.
        local_type(locType);//定位选择
        tsime(speedType);//播放速度
        stopmin(stopTime);//停留时间
        showdraw(showType);//显示类别
    }

    //local_type control
    private void local_type(int type) {
        // Greys all four buttons, turns the one matching type red, and stores type in locType. A
        // value outside 0 to 3 leaves all four grey but is still stored.
        local_type1.setBackgroundResource(R.drawable.graybt);
        local_type2.setBackgroundResource(R.drawable.graybt);
        local_type3.setBackgroundResource(R.drawable.graybt);
        local_type4.setBackgroundResource(R.drawable.graybt);
        local_type1.setTextColor(Color.BLACK);
        local_type2.setTextColor(Color.BLACK);
        local_type3.setTextColor(Color.BLACK);
        local_type4.setTextColor(Color.BLACK);
        if (type == 0) {
            local_type1.setBackgroundResource(R.drawable.redbt);
            local_type1.setTextColor(Color.RED);
        } else if (type == 1) {
            local_type2.setBackgroundResource(R.drawable.redbt);
            local_type2.setTextColor(Color.RED);
        } else if (type == 2) {
            local_type3.setBackgroundResource(R.drawable.redbt);
            local_type3.setTextColor(Color.RED);
        } else if (type == 3) {
            local_type4.setBackgroundResource(R.drawable.redbt);
            local_type4.setTextColor(Color.RED);
        }
        locType = type;
    }

    /**
     * The highlight is chosen from the speedType field, and every caller here either sets that
     * field first or passes it. A slider value other than 1, 50 or 100 leaves all three buttons
     * grey.
     */
    private void tsime(int type) {
        playspd1.setBackgroundResource(R.drawable.graybt);
        playspd2.setBackgroundResource(R.drawable.graybt);
        playspd3.setBackgroundResource(R.drawable.graybt);
        playspd1.setTextColor(Color.BLACK);
        playspd2.setTextColor(Color.BLACK);
        playspd3.setTextColor(Color.BLACK);
        if (speedType == 1) {
            playspd1.setBackgroundResource(R.drawable.redbt);
            playspd1.setTextColor(Color.RED);
        } else if (speedType == 50) {
            playspd2.setBackgroundResource(R.drawable.redbt);
            playspd2.setTextColor(Color.RED);
        } else if (speedType == 100) {
            playspd3.setBackgroundResource(R.drawable.redbt);
            playspd3.setTextColor(Color.RED);
        }
    }

    // showdraw control
    private void showdraw(int type) {
        // Resets draw3's label to the combined icon-plus-line text, greys all three buttons, turns
        // the chosen one red and stores the choice in showType.
        draw3.setText(UIUtils.getString(R.string.display_icon) + " + " + UIUtils.getString(R.string.display_line));
        draw1.setBackgroundResource(R.drawable.graybt);
        draw2.setBackgroundResource(R.drawable.graybt);
        draw3.setBackgroundResource(R.drawable.graybt);
        draw1.setTextColor(Color.BLACK);
        draw2.setTextColor(Color.BLACK);
        draw3.setTextColor(Color.BLACK);
        if (type == 1) {
            draw1.setBackgroundResource(R.drawable.redbt);
            draw1.setTextColor(Color.RED);
        } else if (type == 2) {
            draw2.setBackgroundResource(R.drawable.redbt);
            draw2.setTextColor(Color.RED);
        } else if (type == 3) {
            draw3.setBackgroundResource(R.drawable.redbt);
            draw3.setTextColor(Color.RED);
        }
        showType = type;
    }

  /**
   * The parameter shadows the field. The greying and highlighting use the argument, and the last
   * line copies it into the field; 99999 highlights the no-stop button.
   */
  private void stopmin(int stopTime) {
    map_stop1.setBackgroundResource(R.drawable.graybt);
    map_stop2.setBackgroundResource(R.drawable.graybt);
    map_stop3.setBackgroundResource(R.drawable.graybt);
    map_stop4.setBackgroundResource(R.drawable.graybt);

    map_stop1.setTextColor(Color.BLACK);
    map_stop2.setTextColor(Color.BLACK);
    map_stop3.setTextColor(Color.BLACK);
    map_stop4.setTextColor(Color.BLACK);

    if (stopTime == 99999) {
      map_stop1.setBackgroundResource(R.drawable.redbt);
      map_stop1.setTextColor(Color.RED);
    } else if (stopTime == 10) {
      map_stop2.setBackgroundResource(R.drawable.redbt);
      map_stop2.setTextColor(Color.RED);
    } else if (stopTime == 30) {
      map_stop3.setBackgroundResource(R.drawable.redbt);
      map_stop3.setTextColor(Color.RED);
    } else if (stopTime == 60) {
      map_stop4.setBackgroundResource(R.drawable.redbt);
      map_stop4.setTextColor(Color.RED);
    }

    this.stopTime = stopTime;

  }

  private void initImei() {
    // Rows are "imei name" for every device in the current list; the selection code relies on the
    // IMEI filling the first 15 characters of each row.
    for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
      DeviceInfo info = MelviDorApplication.currentDeviceList.get(i);
      String item = info.imei + " " + info.name;
      tlist.add(item);
    }
  }

  // Maps the location source code to its label: 0 and 2 are LBS, 3 is WIFI, the rest GPS.
  private String localType(String source) {
    // A null source also gives GPS; a non-numeric string makes parseInt throw.
    if (source == null) {
      return "GPS";
    }
    int type = Integer.parseInt(source);
    if (type != 0 && type != 2) {
      if (type != 3) {
        return "GPS";
      }
      return "WIFI";
    }
    return "LBS";
  }


  /**
   * Shows the device's current position as a single marker. On Google (mapType 2) it clears the
   * map, chooses the icon the same way the play code does and recentres at the stored zoom.
   * Otherwise it adds a Baidu marker using m0 to m10, with m10 for any other number, and animates
   * to it.
   */
  private void setMapOverLay() {

    if (mapType == 2) {
      try {
      mGoogleMap.clear();
      if (mGoogleMarker != null){
        mGoogleMarker.remove();
      }
      } catch (Exception e) {
        e.printStackTrace();
      }
      com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;

      if (device.marker == 0) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
      } else if (device.marker == 1) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
      } else if (device.marker == 2) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
      } else if (device.marker == 3) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
      } else if (device.marker == 4) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
      } else if (device.marker == 5) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
      } else if (device.marker == 6) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
      } else if (device.marker == 7) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
      } else if (device.marker == 8) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
      } else if (device.marker == 9) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
      } else if (device.marker == 10) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
      } else if (device.marker == 11) {
        String iconNameBase64Url = IOUtils.DataLoc(getApplicationContext(), "chat") + "/"
            + device.imei + ".ads";
        try {
          File file = new File(iconNameBase64Url);
          if (file.exists()) {
            Bitmap bm = DrawableUtil.getLoacalBitmap(iconNameBase64Url);
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
          } else {
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
            isNetworkConnected(OrbitActivity.this);
          }
        } catch (Exception e) {
          bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);

        }
      } else {
        String iconNameBase64Url = IOUtils.DataLoc(getApplicationContext(), "chat") + "/"
            + device.imei + ".ads";
        try {
          File file = new File(iconNameBase64Url);
          if (file.exists()) {
            Bitmap bm = DrawableUtil.getLoacalBitmap(iconNameBase64Url);
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
          } else {
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
            isNetworkConnected(OrbitActivity.this);
          }
        } catch (Exception e) {
          bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);

        }
      }

      Double xx = device.latitude_google;
      Double yy = device.longitude_google;
      if (!MapUtil.outOfChina(xx, yy)) {
        String[] lxy = null;
        if ((device.loc.equals("CN") || device.loc.equals("HK"))) {
          // The conversion uses the source of whichever point aPlaybackDeviceInfo last held.
          if (device.loc.equals("HK") && aPlaybackDeviceInfo.source != 1) {
            lxy = MapUtil.GJ_GPS(xx, yy).split(",");
            xx = Double.valueOf(lxy[0]);
            yy = Double.valueOf(lxy[1]);
          } else if (device.loc.equals("CN") && aPlaybackDeviceInfo.source == 1) {
            lxy = MapUtil.GPS_GJ(xx, yy).split(",");
            xx = Double.valueOf(lxy[0]);
            yy = Double.valueOf(lxy[1]);
          }
        }
      }
      LatLng latLng = new LatLng(xx, yy);

      mGoogleMarker = mGoogleMap
          .addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor));

      mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));


    } else {
      com.baidu.mapapi.model.LatLng latLng =
          new com.baidu.mapapi.model.LatLng(device.latitude_baidu, device.longitude_baidu);
      switch (device.marker) {
        case 0:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m0))));
          break;
        case 1:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m1))));
          break;
        case 2:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m2))));
          break;
        case 3:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m3))));
          break;
        case 4:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m4))));
          break;
        case 5:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m5))));
          break;
        case 6:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m6))));
          break;
        case 7:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m7))));
          break;
        case 8:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m8))));
          break;
        case 9:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m9))));
          break;
        case 10:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m10))));
          break;
        default:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m10))));
          break;
      }

      // 生成新的地图状态并以动画方式移动地图到该位置
      MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
      try {
        mBaiduMap.animateMapStatus(u);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }


  /**
   * Nothing happens while a slider is being dragged; both sliders act only on release.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean fromuser) {
    switch (seekBar.getId()) {
      case R.id.sbh_progress:
        break;
      case R.id.spp_progress:
        break;
    }
  }


  /**
   * Speed slider: p becomes speedType = 100 - p, with p at 100 mapped to 1 and p below 1 mapped to
   * 100, so the period never reaches 0, which java.util.Timer rejects. A running play is cancelled
   * and restarted 600 ms later at the new speed. Position slider: playback pauses (STATE 2) at the
   * chosen index and the popup for that point opens.
   */
  @Override
  public void onStopTrackingTouch(SeekBar v) {

    switch (v.getId()) {

      case R.id.spp_progress:
        Boolean xbz = false;
        if (STATE == 1) {
          if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
          }
          xbz = true;
        }

        speedType = 100 - spp_progress.getProgress();

        // Example: p = 30 gives 70, while p = 100 would give 0 and is replaced by 1.
        if (spp_progress.getProgress() >= 100) {
          spp_progress.setProgress(100);
          speedType = 1;
        } else if (spp_progress.getProgress() < 1) {
          speedType = 100;
        }
        if (xbz) {
          handler.postDelayed(updateTimer3, 600);
        }
        break;
      case R.id.sbh_progress:
        // Seeking always cancels the timer, so playback resumes only through the play button.
        if (this.timer != null) {
          this.timer.cancel();
          this.timer = null;
        }

        tv_play.setBackgroundResource(R.drawable.btn_play);
        // With fewer than two points the slider snaps back to 0.
        int ccount = ntt;
        if (ccount > 1) {
          STATE = 2;
          index = sbh_progress.getProgress();

          tViewLine1.setVisibility(View.GONE);
          tViewLine2.setVisibility(View.GONE);

          if (mapType == 1) {
            spop();
          } else {

            showPopup();
          }
        } else {
          sbh_progress.setProgress(0);
        }
        break;
    }
  }

  /**
   * Formats the gap between the two times as a stay text of hours, minutes and seconds, leaving
   * out parts that are zero. Example: 3725 s gives 1 hour, 2 minutes and 5 seconds. A gap of less
   * than one second returns an empty string.
   */
  private String getDateHSM(String startTime, String endTime) throws ParseException {
    SimpleDateFormat format =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    Date d1 = format.parse(startTime);
    Date d2 = format.parse(endTime);

    long diff = d2.getTime() - d1.getTime();
    long hours = diff / (1000 * 60 * 60);
    long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
    long seconds =
        (diff % (1000 * 60 * 60) % (1000 * 60)) / 1000;
    long ccs = hours + minutes + seconds;
    if (ccs == 0) {
      return "";
    }

    StringBuffer sb = new StringBuffer(UIUtils.getString(R.string.stay));
    if (hours != 0) {
      sb.append(hours + UIUtils.getString(R.string.hrs));
    }
    if (minutes != 0) {
      sb.append(minutes + UIUtils.getString(R.string.mins));
    }
    if (seconds != 0) {
      sb.append(seconds + UIUtils.getString(R.string.second));
    }
    return sb.toString();
  }


  /**
   * Opens the popup for the point at the slider position on the Baidu map. It recentres there and
   * shows the time, the source and, for some models, the speed. It adds a stay line when the gap
   * from the previous point reaches stopTime, and starts a reverse-geocode request whose reply
   * fills in the address line.
   */
  private void spop() {
    try {
      DisplayMetrics displaysMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
      int screenWidth = displaysMetrics.widthPixels;
      int screenHeight = displaysMetrics.heightPixels;
      try {
        if (popup != null && popup.isShowing()) {
          popup.dismiss();
        }
      } catch (Exception e) {

      }

      LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);
      View view =
          ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.view_orbit_map, viewGroup);

      LinearLayout pop = (LinearLayout) view.findViewById(R.id.popup);
      TextView tViewTime = (TextView) view.findViewById(R.id.tViewTime);
      TextView tVcomm = (TextView) view.findViewById(R.id.tVcomm);
      final TextView tViewAddr = (TextView) view.findViewById(R.id.tViewAddr);
      popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
      // A one-element array so the request callback can store the address.
      final String[] addStr = {""};
      sttime = "";
      // Here bPlaybackDeviceInfo is the selected point, not the later point of a pair.
      bPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress());

      double xx = bPlaybackDeviceInfo.lat_baidu;
      double yy = bPlaybackDeviceInfo.lng_baidu;

      String qq = String.valueOf(bPlaybackDeviceInfo.lat_baidu);
      String ww = String.valueOf(bPlaybackDeviceInfo.lng_baidu);
      String lat0 = qq;
      String lng0 = ww;
      String urlString = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + lat0 + "," + lng0
          + "&ak=YOUR_BAIDU_AK&language=" + Locale.getDefault().getLanguage();
      OkHttpUtils.get().url(urlString)
          .addHeader("User-Agent", Config.AGENT)
          .build().connTimeOut(12000L)
          .readTimeOut(12000L)
          .writeTimeOut(12000L)
          .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
              IOUtils.log(getApplicationContext(), response);
              try {
                JSONObject jsob = new JSONObject(response);
                String statusString = jsob.getString("status");
                if (statusString.equals("OK") || statusString.equals("0")) {

                  JSONObject jsonArrayObject = jsob.getJSONObject("result");
                  String formatted_address = jsonArrayObject.getString("formatted_address");
                  String addrshort = jsonArrayObject.getString("sematic_description");
                  addStr[0] = formatted_address + " " + addrshort;
                  tViewAddr.setText(addStr[0]);
                }
              } catch (Exception e) {

              }
            }
          });

      // Recentres the Baidu map on the selected point.
      MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(xx, yy));
      mBaiduMap.animateMapStatus(u);

      // A stay text needs a previous point, so point 0 never shows one.
      if (sbh_progress.getProgress() > 0) {

        try {
          aPlaybackDeviceInfo =
              pbInfoList.get(sbh_progress.getProgress() - 1);
          if (stopTime < 99999) {
            if (Math.abs(getDateMin(aPlaybackDeviceInfo.UpDateTime,
                bPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
              sttime =
                  getDateHSM(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime);
            }
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }

      String speeds = String.valueOf(bPlaybackDeviceInfo.spd);

      // Speed is shown for models containing C, for "615", and when device.speed is 5 or more.
      if (device.device.contains("C") || device.device.equals("615")
          || Integer.valueOf(device.speed).intValue() >= 5) {
        tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time)
            + ": " + bPlaybackDeviceInfo.UpDateTime + " "
            + localType(String.valueOf(bPlaybackDeviceInfo.source)) + " " + speeds
            + UIUtils.getString(R.string.km));
      } else {
        tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time)
            + ": " + bPlaybackDeviceInfo.UpDateTime + " "
            + localType(String.valueOf(bPlaybackDeviceInfo.source)));
      }

      if (!sttime.equals("")) {
        tVcomm.setVisibility(View.VISIBLE);
        tVcomm.setText(sttime);
      } else {
        tVcomm.setVisibility(View.GONE);
      }
      tViewAddr.setText("");
      // Vertical offset by screen height in pixels: up to 1280 gives -130, under 1920 gives -260,
      // exactly 1920 gives -220, and above 1920 gives -280.
      int yy1 = -30;
      if (screenHeight <= 1280) {
        yy1 = -130;
      } else if (screenHeight < 1920) {
        yy1 = -260;
      } else if (screenHeight == 1920) {
        yy1 = -220;
      } else if (screenHeight > 1920) {
        yy1 = -280;
      }

      try {
        // The width is six eighths of the screen width with integer division: 1080 px gives 1080 /
        // 8 * 6 = 810 px.
        popup.setWidth(screenWidth / 8 * 6);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(view, Gravity.CENTER, 0, yy1);
      } catch (Exception e) {

      }
      // The geocode reply normally arrives later and sets the address itself; this line only shows
      // text that has already been stored.
      tViewAddr.setText(addStr[0]);

    } catch (Exception e) {

    }
  }

	/**
	 * Google counterpart of spop. It geocodes from the Baidu coordinates, moves the camera to the
	 * converted Google position, and uses a wider model test to decide whether to show speed.
	 */
	@SuppressWarnings("deprecation")
	private void showPopup() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			LinearLayout layout;
			try {
				if (popup != null && popup.isShowing())
					popup.dismiss();
			} catch (Exception e) {
			}
			layout = (LinearLayout) this.findViewById(R.id.popup);

			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(com.melvidor.gps.R.layout.view_orbit_map, layout);

			LinearLayout layout_item_root = (LinearLayout) view
					.findViewById(R.id.popup);
			TextView tViewTime = (TextView) view.findViewById(R.id.tViewTime);
			TextView tVcomm = (TextView) view.findViewById(R.id.tVcomm);
			TextView tViewAddr = (TextView) view.findViewById(R.id.tViewAddr);
			popup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

			sttime = "";
			// 根据坐标获取详细地址
			String getDeviceLocUrl;
			String lat = String.valueOf(pbInfoList.get(sbh_progress.getProgress()).lat_baidu);
			String lng = String.valueOf(pbInfoList.get(sbh_progress.getProgress()).lng_baidu);
			bPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress());
			final String[] addStr = { "" };
			getDeviceLocUrl = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
					+ lat
					+ ","
					+ lng
					+ "&ak=YOUR_BAIDU_AK&language="
					+ Locale.getDefault().getLanguage();
			OkHttpUtils
					.get()
					.url(getDeviceLocUrl)
					.addHeader("User-Agent", Config.AGENT)
					.build()
					.connTimeOut(12000)
					.readTimeOut(12000)
					.writeTimeOut(12000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								String s = jsonObject.getString("status");
								if (s.equals("OK") || s.equals("0")) {
									JSONObject results = jsonObject
											.getJSONObject("result");
									String s1 = results
											.getString("formatted_address");
									String s2 = results
											.getString("sematic_description");
									addStr[0] = s1 + " " + s2;
									tViewAddr.setText(addStr[0]);
								}
							} catch (Exception e) {
							}
						}
					});
			Double lat_google = bPlaybackDeviceInfo.lat_google;
			Double lng_google = bPlaybackDeviceInfo.lng_google;

			// The same HK/CN conversion as in the draw code, based on the selected point's source.
			if (device.loc.equals("HK")
					&& bPlaybackDeviceInfo.source != 1) {
				String[] stWorlds = MapUtil.GJ_GPS(
						bPlaybackDeviceInfo.lat_google,
						bPlaybackDeviceInfo.lng_google).split(",");
				lat_google = Double.valueOf(stWorlds[0]);
				lng_google = Double.valueOf(stWorlds[1]);
			} else if (device.loc.equals("CN")
					&& bPlaybackDeviceInfo.source == 1) {
				String[] stWorlds = MapUtil.GPS_GJ(
						bPlaybackDeviceInfo.lat_google,
						bPlaybackDeviceInfo.lng_google).split(",");
				lat_google = Double.valueOf(stWorlds[0]);
				lng_google = Double.valueOf(stWorlds[1]);
			}
			LatLng p2 = new LatLng(lat_google, lng_google);
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(p2));

			// 车辆停留时间
			if (sbh_progress.getProgress() > 0) {
				try {
					aPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress() - 1);
					if (stopTime < 99999) {
						long iTime = Math.abs(getDateMin(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime));
						if (iTime >= stopTime) {
							sttime = getDateHSM(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			String speed = String.valueOf(bPlaybackDeviceInfo.spd);
			String LOCstring = "";
			// The km unit is added for models containing C, A or S, for "615", and when
			// device.speed is 5 or more; the next test uses the same set.
			if (device.device.contains("C")
					||  device.device.equals("615") ||  Integer.valueOf(device.speed) >= 5 || device.device.contains("A")
					|| device.device.contains("S"))
				LOCstring = UIUtils.getString(R.string.km);
			if (device.device.contains("C")
					|| device.device.contains("A")
					|| device.device.contains("S")
					|| device.device.equals("615")
					|| Integer.valueOf(device.speed) >= 5) {
				tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime
						+ " " + localType(String.valueOf(bPlaybackDeviceInfo.source)) + " " + speed + LOCstring);
			} else {
				tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime
						+ " " + localType(String.valueOf(bPlaybackDeviceInfo.source)));
			}
			if (!sttime.equals("")) {
				tVcomm.setVisibility(View.VISIBLE);
				tVcomm.setText(sttime);
			} else {
				tVcomm.setVisibility(View.GONE);
			}
			tViewAddr.setText("");
			// 按屏幕高度调整弹窗纵向位置
			int ypos = -230;
			// Offset chosen from the h field: up to 1280 gives -160, under 1920 gives -290,
			// exactly 1920 gives -250, and above 1920 gives -320.
			if (h <= 1280) {
				ypos = -160;
			} else if (h < 1920) {
				ypos = -290;
			} else if (h == 1920) {
				ypos = -250;
			} else if (h > 1920) {
				ypos = -320;
			}
			try {
				popup.setWidth(w / 8 * 6);
				popup.setBackgroundDrawable(new BitmapDrawable());
				popup.showAtLocation(view, Gravity.CENTER, 0, ypos);
			} catch (Exception e) {
			}
			tViewAddr.setText(addStr[0]);
		} catch (Exception ex) {
		}
	}

	/**
	 * 点击返回键退出
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 获取当天的轨迹日期数据
	 */
	private void read_mdata() {
		// Downloads the dates that have track data, covering 31 days back from today, then opens
		// CalActivity. The reply is stored in Config.ALLROUTER when it contains "d" and is longer
		// than 10 characters; otherwise ALLROUTER is cleared. mdata becomes true on any reply, so
		// later taps skip the download. A network error opens the calendar anyway and leaves mdata
		// false, so the next tap tries again.
		mProgressDilog.showProgressDilog(null);
		String mdateUrl = null;
		totalDistance = 0;
		mins = 0;
		// 当前日期 结束时间
		String et = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
				.format(new Date());
		String st = DateUtil.zone2UTC(et + " 00:00:00");
		et = DateUtil.zone2UTC(et + " 23:59:59");
		try {
			// For a result shaped "yyyy-MM-dd HH:mm:ss", URLEncoder turns the space into + and
			// each colon into %3A, so substring(10) drops the ten-character date and keeps
			// "+HH%3Amm%3Ass".
			st = URLEncoder.encode(st, "UTF-8").substring(10).trim();
			et = URLEncoder.encode(et, "UTF-8").substring(10).trim();
		} catch (Exception e) {
		}
		try {
			mdateUrl = Config.SERVER_URL + "api_routedate.php?imei="
					+ device.imei + "&ds=" + 31 + "&st=" + st + "&et=" + et
					+ "&tm=" + MapUtil.getzone(OrbitActivity.this);
		} catch (Exception e) {
		}
		Config.logTime = System.currentTimeMillis();
		IOUtils.log(this.getApplicationContext(), mdateUrl);

		OkHttpUtils.get().url(mdateUrl).addHeader("User-Agent", Config.AGENT)
				.build().connTimeOut(15000).readTimeOut(12000)
				.writeTimeOut(12000).execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
						IOUtils.ChangeIP(137);
						Intent intent = new Intent(OrbitActivity.this,
								CalActivity.class);
						startActivityWithAnim(intent);
						mdata = false;
					}

					@Override
					public void onResponse(String response, int id) {
						IOUtils.log(getApplicationContext(), response);
						mdata = true;
						if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
							IOUtils.ChangeIP(2);
						}

						// An error-shaped reply (18 characters or containing "Err") only closes
						// the spinner and does not open the calendar.
						if (response.length() != 18 && !response.contains("Err")) {
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
							if (response.indexOf("d") > -1 && response.length() > 10) {
								Config.ALLROUTER = response;
							} else {
								Config.ALLROUTER = "";
							}
							Intent intent = new Intent(OrbitActivity.this,
									CalActivity.class);
							startActivityWithAnim(intent);
						} else {
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
						}
					}
				});
	}

	/**
	 * 地图就绪回调函数
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// A null map or any setup exception stores map type 4 in preferences, hides the satellite
		// toggle and hands off to BaseContentActivity. On success, the Google marker and map tap
		// handlers are installed and the Baidu references are dropped.
		try {
			mGoogleMap = googleMap;
			if (googleMap == null) {
				tViewBaise.setVisibility(View.GONE);
				Config.mapType = 4;
				preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
				startActivityWithAnim(new Intent(this, BaseContentActivity.class));
				finish();
				return;
			}
			googleMap.setOnMapLoadedCallback(this);
			mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
					// 标记的标题保存轨迹点序号
					String title = marker.getTitle();
					marker.hideInfoWindow();
					try {
						// Titles hold track indexes as text. Tapping the point already selected
						// closes its popup, and tapping any other marker seeks there and opens
						// showPopup. A non-numeric title throws and leaves index unchanged.
						if (Integer.parseInt(title) == index) {
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
								return true;
							}
							index = Integer.parseInt(title);
						} else {
							index = Integer.parseInt(title);
						}
					} catch (Exception e) {
					}
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
					sbh_progress.setProgress(index);
					showPopup();
					return true;
				}
			});
			// A tap on an empty part of the map closes the popup.
			mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
				}
			});
		} catch (Exception e) {
			Config.mapType = 4;
			tViewBaise.setVisibility(View.GONE);
			preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
			startActivityWithAnim(new Intent(this, BaseContentActivity.class));
			finish();
			return;
		}
		// From here on, the Baidu lifecycle calls in onResume, onPause and onDestroy are skipped.
		baiduMapView = null;
		mBaiduMap = null;
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

}
