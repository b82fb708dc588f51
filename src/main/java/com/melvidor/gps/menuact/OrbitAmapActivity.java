/*
 * Plays back a tracking device's recorded route for one chosen time window on an AMap map.
 * onCreate takes the current device from the application and picks a default day. GetDate then
 * opens the query dialog built by initDialog, and confirming that dialog fetches the route through
 * update and read_data. DelData drops duplicate and stationary points and reports their numbers to
 * the server through DelDate; orbitdata filters the rest by location source into pbInfoList, which
 * DrawAmap renders as markers, a textured polyline, or both. AmapPlay then steps a Timer through
 * pbInfoList, and the timer thread, handler, seek bars and marker taps share index, STATE, ntt and
 * gpspt. The dialog's download button instead saves the same route as a standalone web page
 * through getFileBD.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.mapapi.utils.DistanceUtil;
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
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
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
import org.json.JSONObject;

public class OrbitAmapActivity extends BaseActivity implements AMap.OnMarkerClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Message code the playback timer sends to handler with a String[3]; only elements 1 and 2 are
     * read, filling the two info lines above the map.
     */
    private static final int MSG_TOP_BAR = 1;
    /**
     * Message code that opens the playback summary dialog. It shares the value 6 with
     * E_TIME_DIALOG_ID without clashing, because one is a handler "what" code and the other a
     * showDialog id.
     */
    private static final int MSG_MAP_FINISH = 6;
    // 显示开始时间对话框
    private static final int S_TIME_DIALOG_ID = 4;
    /**
     * updateTimeDisplay is passed the dialog id minus 4, so start time arrives as flag 0 and end
     * time as flag 2.
     */
    private static final int E_TIME_DIALOG_ID = 6;
    // 停留时间
    private static final int STOP_TIME_DIALOG_ID = 7;
    // 自定义回放速度
    private static final int SPEED_TYPE_DIALOG_ID = 8;
    // 显示日期对话框
    private static final int DATE_DIALOG_ID = 1;
    /**
     * Message code for saleHandler; receiving it opens the DATE_DIALOG_ID date picker through the
     * activity's managed dialogs.
     */
    private static final int SHOW_DATAPICK = 0;
    private Marker LocatBmarker = null;
    /**
     * The moving device icon during playback. Each timer tick removes it and adds a new marker at
     * the next point, and the finishing tick removes it for good.
     */
    private Marker DeviceBMarker = null;
    /**
     * Filled in onCreate in the order red, green, blue, purple, so a segment's texture index
     * selects its colour: 0 for speed at or above speed_limit, 1 for GPS, 2 for source 2 (and
     * source 0 in playback), 3 for source 3.
     */
    List<BitmapDescriptor> texTuresList = new ArrayList<>();
    /**
     * Reason code read by updateTimer5 to choose its toast: 8 shows no data, 6 and 11 show the GPS
     * error text, and any other value shows no data followed by the number itself.
     */
    int mode = 0;
    private String uptime = "null";
    MapView amapView;
    private AMap amapMap;

    /**
     * Distance summed point to point during playback and shown with a km suffix. It is reset by
     * read_data, read_mdata and the first tick of each AmapPlay run.
     */
    private double totalDistance = 0;
    /**
     * Point count that moves through three meanings: the raw JSON length in DelData, then the kept
     * count, then the source-filtered count in orbitdata. The play and route buttons act only
     * while it is above 1.
     */
    private int ntt = 0;
    private TextView tvCal;
    private TextView tViewMore;
    // 起始日期
    TextView tViewStartDate;
    TextView tViewEndDate;
    // 停留时间
    TextView tViewStopTime;
    // 地图类型切换
    TextView tViewBaise;
    private TextView tViewSpeedType, tv_Route, tv_play, tv_stop, tv_in, tv_out;
    private TextView tvcalendar;
    private TextView tViewBSelimei;
    private int playtime = 1;             //播放次数
    private boolean carmodeline = false;
    /**
     * True draws every point up front in DrawAmap. False draws only the start and end markers and
     * lets the playback timer add icons and segments as it reaches each point. tv_Route toggles
     * it.
     */
    private boolean drawlinefrist = true;
    /**
     * Set once read_mdata gets any reply. After that the calendar button opens CalActivity
     * directly, without asking the server again.
     */
    private boolean mdata = false;   //是否有数据
    /**
     * The date last chosen as start time. The end-date picker opens on it. selmm keeps the
     * zero-based month so it can go straight back into DatePickerDialog.
     */
    private String selyy = "", seldd = "";         //选中的日期
    private int icon = 0;
    private TextView tViewLineB = null;
    private int h;
    private int w;
    private String selmm = "", selimei;
    private String imei = "";
    /**
     * Read by DrawAmap and the playback timer. Icons are drawn for 1 and 3, the polyline for 2 and
     * 3.
     */
    private int showType = 1;        //2 显示线路 1 显示小图标   3双开
    /**
     * Base step in milliseconds; the timer period is speedType * speedTypetime. The three presets
     * are 1, 50 and 100. The spp_progress bar can set any value from 1 to 100.
     */
    private int speedType = 50;        //播放速度
    /**
     * Set by AmapPlay from the point count so long tracks step faster, for example 15 for up to
     * 100 points and 2 for more than 2000.
     */
    private int speedTypetime = 5;        //播放间隔倍数
    View view = null;
    private String starttime = null;
    private String endtime = null;
    private int sel = 1;
    private List<BitmapDescriptor> runBitmap = new ArrayList<>();
    private Polyline dpolyline1 = null;
    TextView tvvTitle;
    private TextView draw1, draw2, draw3;
    private TextView local_type1, local_type2, local_type3, local_type4;
    private TextView map_stop1, map_stop2, map_stop3, map_stop4;
    private TextView tv_show, map_stop;
    private TextView playspd1, playspd2, playspd3;
    private LinearLayout layoutCarInfo;
    private ProgressBar progress;
    CheckBox item_cb;
    ListView lvTest;
    TextView item_tv;
    private LvAdapter lvAdapter;
    private ArrayList<String> tlist;
    private List<DeviceInfo> carlist;
    private int checkNum;
    /**
     * The most devices the IMEI chooser lets the user tick at once.
     */
    int max = 3;        //最大选择条目
    private AlertDialog dialog;        //对话框
    private Context mContext = null;
    private TextView tViewBack;
    /**
     * Raw JSON of the last route that contained "source"; reset to empty when a reply had no
     * points.
     */
    private String OrbitData = "";
    private TextView txt_disp_show;
    private DeviceInfo device;
    /**
     * Playback state: 0 stopped or finished, 1 playing (set by the timer thread each tick), 2
     * paused by the play button or the progress bar.
     */
    private int STATE = 0;
    private int refreshTime = 10;
    /**
     * Minutes between consecutive points that count as a stop and get a stop icon or a stay line
     * in the popup. 99999 turns stops off, and every stop check tests for it.
     */
    private int stopTime = 99999;        //停留时间(分钟)，99999 不显示
    /**
     * Taken from device.overspeed. A point whose spd is at or above it paints its segment with
     * texture 0. A value of 0 or less turns this off.
     */
    int speed_limit = 999;
    /**
     * True means the normal map type, false means satellite. initDialog reapplies it, so the
     * choice survives reopening the dialog.
     */
    private boolean isBaiseOn = true;
    private int zoom = 16;
    /**
     * Position in pbInfoList that the next timer tick draws. The seek bar, stop() and updateTimer5
     * set it back to 0, and dragging sbh_progress moves it to the dragged point.
     */
    private int index = 0;
    /**
     * Non-null only while playback runs. Every stop path cancels it and sets it to null, so a null
     * check is enough to know nothing is ticking.
     */
    Timer timer = null;
    private int mins = 0;
    /**
     * Start and end times of the last playback run, shown in the summary dialog. Confirming the
     * query dialog clears both.
     */
    private String recordStartTime = null;
    private String recordEndTime = null;
    /**
     * The points that passed both DelData and the location-type filter. Drawing, playback, popups
     * and marker z-indexes all index into this list.
     */
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<>();
    /**
     * Current and previous point, shared as scratch fields by DrawAmap, the playback timer and
     * showPopup. Their values mean nothing between calls.
     */
    PlaybackDeviceInfo aPlaybackDeviceInfo;
    PlaybackDeviceInfo bPlaybackDeviceInfo;
    /**
     * Points kept by DelData before the location-type filter. It stays in memory so a repeated
     * query for the same window can be filtered again without a new request.
     */
    List<PlaybackDeviceInfo> points = null;
    /**
     * Number of points orbitdata copied into pbInfoList. It bounds the drawing and playback loops,
     * and sbh_progress's maximum is one less than it.
     */
    int gpspt = 0;
    /**
     * Window and IMEI of the last reply that held points. lastst and lastet carry the ":00"
     * seconds suffix, because read_data receives the times in that form.
     */
    String lastst = "", lastet = "", lastimei = "";
    private PopupWindow popup = null;
    /**
     * Created during activity construction, so it runs on the main thread. The playback timer
     * thread posts its text and finish messages here, so the views and dialogs are changed from
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOP_BAR:
                    // Element 0 of the array is never filled; 1 holds speed, direction and
                    // distance, and 2 holds the point time.
                    String[] ss = (String[]) msg.obj;
                    tViewLine1.setText(ss[1]);
                    tViewLine2.setText(ss[2]);
                    tViewLine1.setVisibility(View.VISIBLE);
                    tViewLine2.setVisibility(View.VISIBLE);
                    break;
                case MSG_MAP_FINISH:
                    // Distance is rounded to three decimals by scaling: 12.34567 becomes
                    // Math.round(12345.67) = 12346, then 12.346.
                    String msg1 = UIUtils.getString(R.string.start_time) + ":" + recordStartTime + "\n" + UIUtils.getString(R.string.end_time) + ":" + recordEndTime+"\n"+
                            UIUtils.getString(R.string.distance) +":"+(Math.round(totalDistance * 1000.0) / 1000.0)+"km";
                    new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.playback_finish)).setMessage(msg1).setPositiveButton(UIUtils.getString(R.string.submit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // 取消弹出框
                                    dialog.cancel();
                                }
                            }
                    ).show().show();
                    // The finishing tick has already cancelled the timer; this repeats the cancel
                    // on the UI thread in case a pause or drag raced with it.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    int ttt = 0;
    /**
     * Posted with a 100 ms delay whenever a query or playback cannot go on. It shows a toast
     * chosen by mode, resets the playback state and opens a fresh query dialog.
     */
    private Runnable updateTimer5 = new Runnable() {
        public void run() {
            tv_play.setBackgroundResource(R.drawable.btn_play);
            // The first and third branches test the same value and show the same text.
            if (mode == 8) {
                Toast.makeText(OrbitAmapActivity.this, UIUtils.getString(R.string.nodata) + " ! ", Toast.LENGTH_LONG).show();
            } else if (mode == 6 || mode == 11) {
                Toast.makeText(OrbitAmapActivity.this, UIUtils.getString(R.string.gps_err) + " ! ", Toast.LENGTH_LONG).show();
            } else if (mode == 8) {
                Toast.makeText(OrbitAmapActivity.this, UIUtils.getString(R.string.nodata) + " ! ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(OrbitAmapActivity.this, UIUtils.getString(R.string.nodata) + " !! " + mode, Toast.LENGTH_LONG).show();
            }
            // Clears the filtered list and rewinds, so the next confirm starts from an empty
            // playback. Exceptions, for example from views not yet bound, are swallowed so the
            // runnable still finishes.
            try {
                STATE = 0;
                index = 0;
                ntt = 0;
                pbInfoList.clear();
                sbh_progress.setProgress(0);
                initDialog();
            } catch (Exception e) {
            }
            // Drops any further queued copies of this runnable, so several failures posted close
            // together produce one toast and dialog rather than a burst.
            handler.removeCallbacks(updateTimer5);
        }
    };
    SeekBarHint sbh_progress;
    SeekBarHint spp_progress;
    /**
     * Posted 600 ms after the speed bar is released while playing. It restarts AmapPlay so the new
     * speedType takes effect from the current index.
     */
    private Runnable updateTimer3 = new Runnable() {
        public void run() {
            handler.removeCallbacks(updateTimer3);
            AmapPlay();
        }
    };
    private String sttime = "";
    /**
     * Posted one second after the route button toggles drawlinefrist. It redraws the map in the
     * new mode.
     */
    private Runnable routeTimer = new Runnable() {
        public void run() {
            handler.removeCallbacks(routeTimer);
            DrawAmap();
        }
    };
    private TextView txtStartTime;
    private TextView txtEndTime;
    private TextView txtLocalType;
    private TextView txtStop;
    private TextView txtShow;
    private TextView txtPlayBack;
    private TextView txt_map_date1, txt_map_date2, txt_map_date3;
    TextView tViewLine1, tViewLine2;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int locType;
    private int mHour;
    private int mMinute;
    /**
     * Only stores the picked date. The DATE_DIALOG_ID dialog uses it, and onPrepareDialog feeds
     * the stored values back the next time that dialog opens.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                }
            };
    /**
     * Stores the start hour and minute, then refreshes the start label through flag 0
     * (S_TIME_DIALOG_ID - 4).
     */
    private TimePickerDialog.OnTimeSetListener mSTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                    updateTimeDisplay(S_TIME_DIALOG_ID - 4);
                }
            };
    private int mEHour;
    private int mEMinute;
    /**
     * Same as the start listener, for the end time, with flag 2.
     */
    private TimePickerDialog.OnTimeSetListener mETimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mEHour = hourOfDay;
                    mEMinute = minute;
                    updateTimeDisplay(E_TIME_DIALOG_ID - 4);
                }
            };
    /**
     * Turns a SHOW_DATAPICK message into the managed date dialog, so any thread with this handler
     * can ask for the picker.
     */
    Handler saleHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SHOW_DATAPICK) {
                showDialog(DATE_DIALOG_ID);
            }
        }
    };
    private int totalsel = 1;
    /**
     * A single listener for every control in the track_select view. It branches on view id, and
     * most branches just update a setting field and its label or highlight.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String et;
            Date date;
            Calendar calendar;
            switch (v.getId()) {
                // Moves the whole-day window back one day, using the date part of the current
                // start text. Calendar handles month and year rollover, and the times are reset to
                // the full day 00:00 to 23:59.
                case R.id.sdate1:
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // Start text shorter than ten characters, or not in yyyy-MM-dd form,
                        // throws into the empty catch and leaves both fields unchanged.
                        String datetime = txtStartTime.getText().toString().substring(0, 10);
                        Date dateobj1 = sdf.parse(datetime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dateobj1);
                        cal.add(Calendar.DAY_OF_MONTH, -1);//当前时间减去一天，即一天前的时间
                        date = cal.getTime();
                        datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
                        txtStartTime.setText(datetime + " 00:00");
                        txtEndTime.setText(datetime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.sdate2:
                    // Sets the window to the whole of today in the device's default time zone.
                    date = new Date();
                    calendar = new GregorianCalendar();
                    date = calendar.getTime();
                    et = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
                    txtStartTime.setText(et + " 00:00");
                    txtEndTime.setText(et + " 23:59");
                    break;
                // Mirror of sdate1: moves the window forward one day from the start field's date.
                case R.id.sdate3:
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        String datetime = txtStartTime.getText().toString().substring(0, 10);
                        Date dateobj1 = sdf.parse(datetime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dateobj1);
                        cal.add(Calendar.DAY_OF_MONTH, +1);//当前时间加上一天，即一天后的时间
                        Date date3 = cal.getTime();
                        datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date3);
                        txtStartTime.setText(datetime + " 00:00");
                        txtEndTime.setText(datetime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                // Buttons map to location types 0 all, 1 GPS, 2 LBS, 3 WIFI. orbitdata compares
                // these numbers with each point's source field.
                case R.id.local_type1:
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
                // The first button means no stop marking and stores the 99999 sentinel; the others
                // store 10, 30 or 60 minutes.
                case R.id.map_stop1:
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
                // tsime reads the speedType field, not its argument, so the field is set first.
                case R.id.playspd1:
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
                // 1 shows icons only, 2 the line only, 3 both. showdraw stores the value in
                // showType.
                case R.id.draw1:
                    showdraw(1);
                    break;
                case R.id.draw2:
                    showdraw(2);
                    break;
                case R.id.draw3:
                    showdraw(3);
                    break;
                case R.id.txt_map_stop:
                    // The local array shadows the stopTime field. Inside the click handler the
                    // field is reached through OrbitAmapActivity.this.
                    String[] stopTime = {UIUtils.getString(R.string.no_set), "10" + UIUtils.getString(R.string.mins), "30" + UIUtils.getString(R.string.mins), "60" + UIUtils.getString(R.string.mins)};
                    new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.stop_remark)).setItems(stopTime,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtStop.setText(stopTime[which]);
                                    // Maps the list position to minutes. Position 0, shown as not
                                    // set, becomes the 99999 sentinel that turns stop marking off.
                                    Integer[] stopTime = {99999, 10, 30, 60};
                                    OrbitAmapActivity.this.stopTime = stopTime[which];
                                }
                            }
                    ).create().show();
                    break;
                case R.id.txt_map_show:
                    // List position 0, 1 or 2 becomes showType 1, 2 or 3 through the type array
                    // below.
                    String[] showType = {UIUtils.getString(R.string.display_icon), UIUtils.getString(R.string.display_line), UIUtils.getString(R.string.display_icon)+" + "+UIUtils.getString(R.string.display_line)};
                    new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.display_mode)).setItems(showType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtShow.setText(showType[which]);
                                    Integer[] type = {1, 2, 3};
                                    OrbitAmapActivity.this.showType = type[which];
                                }
                            }
                    ).create().show();
                    break;
                case R.id.txt_map_playback:      //播放方式
                    // The list order fast, normal, slow matches speedType 1, 50 and 100.
                    String[] playbackType = {UIUtils.getString(R.string.speed_type_fast), UIUtils.getString(R.string.speed_type_normal), UIUtils.getString(R.string.speed_type_slow)};
                    new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.playback_speed)).setItems(playbackType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Integer[] speedtype = {1, 50, 100};
                                    txtPlayBack.setText(playbackType[which]);
                                    speedType = speedtype[which];
                                }
                            }
                    ).create().show();
                    break;
                case R.id.txt_map_local_type:     //定位方式
                    // The list position is used directly as locType, so this order must stay in
                    // step with the local_type buttons and the source numbers.
                    String[] locationType = {UIUtils.getString(R.string.all), "GPS", "LBS", "WIFI"};
                    new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.loc_type)).setItems(locationType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtLocalType.setText(locationType[which]);
                                    locType = which;
                                }
                            }
                    ).create().show();
                    break;
                case R.id.tvcalendar:
                    // Asks the server which days have data the first time; after any reply, mdata
                    // is set and later taps go straight to CalActivity.
                    if (!mdata) {
                        read_mdata();
                    } else {
                        Intent intent = new Intent(OrbitAmapActivity.this, CalActivity.class);
                        startActivityWithAnim(intent);
                    }
                    break;
                case R.id.tViewEndDate:            // 结束时间
                    // The end picker opens on today, unless a start date has been picked, in which
                    // case it opens on that day. The time picker then starts at 23:59.
                    calendar = Calendar.getInstance();
                    int eMyear = calendar.get(Calendar.YEAR);
                    int eMmonth = calendar.get(Calendar.MONTH);
                    int eMday = calendar.get(Calendar.DAY_OF_MONTH);
                    // selyy and selmm are filled together in the start picker, so a non-empty year
                    // means the month and day are set too.
                    if (!selyy.equals("")) {
                        eMyear = Integer.valueOf(selyy);
                        eMmonth = Integer.valueOf(selmm);
                        eMday = Integer.valueOf(seldd);
                    }
                    new DatePickerDialog(OrbitAmapActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                // 绑定监听器
                                public void onDateSet(DatePicker dp, final int years, final int monthOfYear, final int dayOfMonth) {
                                    // 弹出时间对话框
                                    new TimePickerDialog(OrbitAmapActivity.this,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view,
                                                                      int hourOfDay, final int minute) {
                                                    // DatePicker months are zero-based, so one is added
                                                    // before padding. Month index 2, day 5, 9:07 becomes
                                                    // year-03-05 09:07.
                                                    endtime = years + "-"
                                                            + IOUtils.DIG(String.valueOf(monthOfYear
                                                            + 1), 2) + "-"
                                                            + IOUtils.DIG(String.valueOf(dayOfMonth), 2) + " "
                                                            + IOUtils.DIG(String.valueOf(hourOfDay), 2) + ":"
                                                            + IOUtils.DIG(String.valueOf(minute), 2);
                                                    txtEndTime.setText(endtime);
                                                }
                                            }, 23, 59, true).show();
                                }
                            }, eMyear, eMmonth, eMday).show();
                    break;
                case R.id.tViewStartDate:            // 起始时间
                    // These locals shadow the mYear, mMonth and mDay fields, so this picker always
                    // opens on today.
                    calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    new DatePickerDialog(OrbitAmapActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                // 绑定监听器
                                public void onDateSet(DatePicker dp, final int years, final int monthOfYear, final int dayOfMonth) {
                                    new TimePickerDialog(OrbitAmapActivity.this,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view,
                                                                      int hourOfDay, final int minute) {
                                                    // Remembers the picked day for the end picker,
                                                    // keeping the month zero-based because
                                                    // DatePickerDialog expects that.
                                                    selyy = String.valueOf(years);
                                                    selmm = IOUtils.DIG(String.valueOf(monthOfYear), 2);
                                                    seldd = IOUtils.DIG(String.valueOf(dayOfMonth), 2);
                                                    // Picking a start time also resets the end to 23:59
                                                    // of the same day, so the window always stays within
                                                    // the one-day limit checked on confirm.
                                                    starttime = years + "-"
                                                            + IOUtils.DIG(String.valueOf(monthOfYear
                                                            + 1), 2) + "-"
                                                            + IOUtils.DIG(String.valueOf(dayOfMonth), 2) + " "
                                                            + IOUtils.DIG(String.valueOf(hourOfDay), 2) + ":"
                                                            + IOUtils.DIG(String.valueOf(minute), 2);
                                                    txtStartTime.setText(starttime);
                                                    // Overwrites any end time chosen earlier.
                                                    endtime = years + "-"
                                                            + IOUtils.DIG(String.valueOf(monthOfYear
                                                            + 1), 2) + "-"
                                                            + IOUtils.DIG(String.valueOf(dayOfMonth), 2) + " 23:59";
                                                    txtEndTime.setText(endtime);
                                                }
                                            }, 0, 0, true).show();
                                }
                            }, mYear, mMonth, mDay).show();
                    break;
                case R.id.tViewBSelimei:
                    // Builds the device chooser. Its list rows are "IMEI name" strings from
                    // initImei, and selimei collects the chosen IMEIs separated by spaces.
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrbitAmapActivity.this);
                    final View dialog_setIMEI = View.inflate(OrbitAmapActivity.this.getApplicationContext(), R.layout.dialog_set_imei, null);
                    Button btnSure = (Button) dialog_setIMEI.findViewById(R.id.btnConfirmimei);
                    TextView btnCancel = (TextView) dialog_setIMEI.findViewById(R.id.btnCancelimei);
                    // These fields are reassigned each time the chooser opens, so they always
                    // refer to the newest dialog's views.
                    lvTest = (ListView) dialog_setIMEI.findViewById(R.id.lv);
                    item_tv = (TextView) dialog_setIMEI.findViewById(R.id.item_tv);
                    item_cb = (CheckBox) dialog_setIMEI.findViewById(R.id.item_cb);
                    tv_show = (TextView) dialog_setIMEI.findViewById(R.id.tv);
                    // Starts each opening with no selection, even though the label may still show
                    // an earlier choice.
                    tlist = new ArrayList<>();
                    checkNum = 0;
                    selimei = "";
                    initImei();
                    lvAdapter = new LvAdapter(tlist, OrbitAmapActivity.this);
                    lvTest.setAdapter(lvAdapter);
                    lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            LvAdapter.ViewHolder holder = (LvAdapter.ViewHolder) view.getTag();
                            holder.cb.toggle(); // 更改CheckBox状态
                            LvAdapter.getIsSelected().put(position, holder.cb.isChecked()); // 记录各CheckBox选中状态
                            // Three outcomes after the toggle: checked below the limit appends the
                            // IMEI; unchecked removes it; checked at the limit undoes the tick and
                            // warns. With three already chosen, a fourth tap turns its box on,
                            // finds checkNum == max and turns it off again.
                            if (holder.cb.isChecked() && checkNum < max) { // 如果是被选中
                                // Takes the first 15 characters of the row, which initImei fills
                                // with the IMEI first.
                                selimei = selimei + (holder.tv.getText().toString().substring(0, 15)) + " ";
                                checkNum++;
                            } else if (!holder.cb.isChecked()) { // 取消选中
                                // Removes the IMEI together with its trailing space, so the
                                // remaining entries keep single-space separation.
                                selimei = selimei.replace((holder.tv.getText().toString().substring(0, 15) + " "), "");
                                checkNum--;
                            } else if (checkNum == max) {
                                holder.cb.setChecked(false); // 重点, 否则状态错乱
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                            }
                            totalsel = checkNum;
                        }
                    });
                    //取消按钮
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            dialog.dismiss();
                        }
                    });
                    // 确定按钮
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Font size follows text length: one 15-digit IMEI fits at 16sp, two
                            // (15 + 1 + 15 = 31 characters) use 13sp, and three (47 characters)
                            // fall to 11sp.
                            if (selimei.trim().length() > 0 && selimei.trim().length() <= 16) {
                                selimei = selimei.trim();
                                //设置按钮字体大小
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(16);
                            } else if (selimei.trim().length() < 40) {
                                //设置按钮字体大小
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(13);
                            } else if (selimei.trim().length() >= 40) {
                                //设置按钮字体大小
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(11);
                            } else {
                                selimei = "";
                                tViewBSelimei.setTextSize(16);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Keeps the built dialog in the dialog field, because the cancel and confirm
                    // listeners above close it through that field.
                    builder.setView(dialog_setIMEI);
                    dialog = builder.create();
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * Sets up the screen for MelviDorApplication.currentDevice. It stops early if there is none or
     * the service has expired. Otherwise it picks the day to show, prepares the map and buttons,
     * and, when online, opens the query dialog through GetDate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.orbitamap);
        mContext = this;
        // With no current device the method returns here, leaving the bare layout with no
        // listeners and no dialog.
        try {
            device = MelviDorApplication.currentDevice;
            imei = device.imei;
            speed_limit = device.overspeed;
        } catch (Exception e) {
            return;
        }
        // The app-wide demo flag is set purely from whether the IMEI equals this literal.
        if (device.imei == "200000000000001" || device.imei.equals("200000000000001")) {
            MelviDorApplication.demo = true;
        } else {
            MelviDorApplication.demo = false;
        }

        // A negative device.stop ends the activity with an expiry toast. Values from 0 to 14 only
        // warn and carry on. Toast length 0 is LENGTH_SHORT.
        try {
            double endexp2 = device.stop;
            if (endexp2 < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), 0).show();
                finish();
                return;
            } else if (endexp2 <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, 0).show();
            }
        } catch (Exception e) {

        }
        // sbh_progress tracks the playback position and indexes pbInfoList. spp_progress sets the
        // speed. Both report to this activity's SeekBar callbacks.
        sbh_progress = (SeekBarHint) findViewById(R.id.sbh_progress);
        // 回放进度
        sbh_progress.setOnSeekBarChangeListener(this);
        spp_progress = (SeekBarHint) findViewById(R.id.spp_progress);
        spp_progress.setOnSeekBarChangeListener(this);
        tvvTitle = (TextView) findViewById(R.id.tvvTitle);
        tvvTitle.setText(device.name);

        try {
            double endexp = device.stop;
            if (endexp < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), 0).show();
                finish();
                return;
            } else if (endexp <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, 0).show();
            }
        } catch (Exception e) {

        }
        // The spinner made here is hidden at once; initDialog replaces it with a new one each time
        // the query dialog is rebuilt.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        // The default day is the date part of the device's last reported time, or today if that
        // fails to convert. It is published in Config.SELDATE.
        Date date = new Date();
        String datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        try {
            datetime = (DateUtil.transform(device.time)).substring(0, 10);
        } catch (Exception e) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            datetime = sdf.format(date);
        }
        starttime = datetime + " 00:00";
        endtime = datetime + " 23:59";
        Config.SELDATE = datetime;
        // The MapView needs its onCreate call before getMap in initMap. Its resume, pause and
        // destroy are forwarded from this activity's lifecycle methods.
        amapView = (MapView) findViewById(R.id.amapView);
        amapView.onCreate(savedInstanceState);
        initMap();

        tv_Route = (TextView) findViewById(R.id.tv_Route);
        // Toggles between full drawing and start-and-end-only drawing, then redraws through
        // routeTimer after one second. The spinner is shown only when switching back to full
        // drawing, and DrawAmap hides it.
        tv_Route.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                // With one point or none, nothing can be drawn, so only the GPS error toast is
                // shown.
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
                } else {
                    Toast.makeText(OrbitAmapActivity.this, UIUtils.getString(R.string.gps_err), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_play = (TextView) findViewById(R.id.tv_play);
        // The play button pauses when playing, and otherwise starts or resumes. With too few
        // points it sends mode 0 to updateTimer5, which shows the no-data toast and reopens the
        // query dialog.
        tv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ntt > 1) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    // Pausing keeps index where it is, so the next press resumes from the same
                    // point.
                    if (STATE == 1) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        tv_play.setBackgroundResource(R.drawable.btn_play);
                        tv_Route.setVisibility(View.VISIBLE);
                        STATE = 2;
                    } else if (STATE == 0 || STATE == 2) {
                        tv_play.setBackgroundResource(R.drawable.btn_pause);
                        // A finished run leaves the bar at its maximum, and a stopped state always
                        // replays from the first point.
                        if (sbh_progress.getProgress() == sbh_progress.getMax() || STATE == 0) {
                            index = 0;
                            sbh_progress.setProgress(index);
                            AmapPlay();
                        } else {
                            AmapPlay();
                        }
                    }
                } else {
                    // mode 0 falls to updateTimer5's last branch, which appends the number to the
                    // no-data text.
                    mode = 0;
                    handler.postDelayed(updateTimer5, 100);
                }
            }
        });
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
        /*
         * locType 0 显示所有，其它按定位方式过滤
         * showType 1 图标；2 线路；3 双开
         * stopTime 99999 不显示，10、30、60 显示
         * */
        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
            // These models default to GPS points drawn as a line; all others default to every
            // source drawn as icons. initview later highlights whichever values are set here.
            locType = 1;
            showType = 2;
        } else {
            locType = 0;
            showType = 1;
        }
        // Without a network the query dialog is not opened here.
        if (device.stop >= 0) {
            if (isNetworkConnected(this)) {
                GetDate();
            }
        }
        // The order of these four textures fixes the meaning of the texture indexes 0 to 3 used in
        // DrawAmap and the playback timer.
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.red_arrow_amap));
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.green_arrow_amap));
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.blue_arrow_amap));
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.purple_arrow_amap));
    }

    /**
     * Gets the map from the view, picks the map language from Config.LANG, hides the compass and
     * zoom buttons, keeps the scale bar, and routes marker taps to onMarkerClick.
     */
    private void initMap() {
        MapUtil.getzone(this);
        amapMap = amapView.getMap();
        // Only the two Chinese codes get Chinese map labels; every other language gets English.
        if (Config.LANG.equals("chs") || Config.LANG.equals("chi"))
            amapMap.setMapLanguage("zh_cn");
        else
            amapMap.setMapLanguage("en");
        UiSettings mMapSetting = amapMap.getUiSettings();
        mMapSetting.setCompassEnabled(false);
        mMapSetting.setScaleControlsEnabled(true);
        mMapSetting.setZoomControlsEnabled(false);
        amapMap.setOnMarkerClickListener(this);
    }

    /**
     * Stops playback and rewinds index to the first point. The map, the progress bar and
     * STATE-independent drawings stay as they are, so the next play starts from the first point.
     */
    private void stop() {
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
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
    }

    /**
     * Sets the query window to the whole day of the device's last GPS fix, the first
     * comma-separated field of device.gps, then opens the query dialog. Every path calls
     * initDialog; mode 2, 3 or 4 also queues a failure toast.
     */
    private void GetDate() {
        String gps_time = device.gps;
        try {
            // A null gps string throws here and lands in the outer catch, which gives mode 4.
            String[] sgps = gps_time.split(",");
            // The literal text "null" or "NULL" means there is no fix; that path opens the dialog
            // with mode 3.
            if (gps_time != null && !gps_time.equals("null") && !gps_time.equals(null) && !gps_time.equals("NULL")) {
                try {
                    String datetime = DateUtil.transform(sgps[0]);
                    if (!datetime.equals("null")) {
                        datetime = datetime.substring(0, 10);
                        starttime = datetime + " 00:00";
                        endtime = datetime + " 23:59";
                    } else {
                        // DateUtil.transform gave back the text "null", so the window keeps its
                        // earlier value.
                        mode = 2;
                        handler.postDelayed(updateTimer5, 100);
                    }
                    initDialog();
                } catch (Exception e) {
                    initDialog();
                }
            } else {
                initDialog();
                mode = 3;
                handler.postDelayed(updateTimer5, 100);
            }
        } catch (Exception e) {
            initDialog();
            mode = 4;
            handler.postDelayed(updateTimer5, 100);
        }
    }

    /**
     * Resumes the map, then takes a day chosen in CalActivity, passed back in Config.ROUTERDATE.
     * It expects txtStartTime to exist, so initDialog must have run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (amapView != null) {
            amapView.onResume();
        }
        // Only a ten-character yyyy-MM-dd value is used. It is cleared afterwards, so it applies
        // once and later resumes keep the user's fields.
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
        if (amapView != null) {
            amapView.onPause();
        }
    }

    /**
     * Stops the timer before the map is destroyed, so no later tick draws on a map that is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
        if (amapView != null) {
            amapView.onDestroy();
        }
    }

    /**
     * ntt is cleared first, so the play and route buttons stay inert until the new reply has been
     * processed.
     */
    private void update(String sd, String ed) {
        ntt = 0;
        String netok = isConnected();
        if (!netok.equals("NULL")) {
            Config.logTime = System.currentTimeMillis();
            read_data(sd, ed);
        } else {
            Toast.makeText(this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns "Wifi", "GSM" or "NULL". With no active network, getActiveNetworkInfo gives null,
     * isConnected throws, and the catch returns "NULL".
     */
    private String isConnected() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo net = conMgr.getActiveNetworkInfo();
                // A network that exists but is not connected falls through to the final "NULL".
                if (net.isConnected()) {
                    if (net != null && net.getType() == ConnectivityManager.TYPE_WIFI) {
                        return "Wifi";
                    } else {
                        return "GSM";
                    }
                }
            }
        } catch (Exception e) {
            return "NULL";
        }
        return "NULL";
    }

    // 读取轨迹数据

    private void read_data(String sd, String ed) {
        // Fetches the points for the window from sd to ed; both are "yyyy-MM-dd HH:mm:ss" local
        // times. The spinner stays up until the callback dismisses it.
        mProgressDilog.showProgressDilog(null);
        totalDistance = 0;
        mins = 0;
        String url = null;
        try {
            // Both bounds are converted to UTC and URL-encoded, and the zone from MapUtil.getzone
            // is sent along. If building the URL fails, url stays null.
            url = Config.SERVER_URL + "api_route.php?imei=" + device.imei + "&sd=" + URLEncoder.encode(DateUtil.zone2UTC(sd), "UTF-8") + "&ed=" + URLEncoder.encode(DateUtil.zone2UTC(ed), "UTF-8") + "&tm=" + MapUtil.getzone(this);
        } catch (Exception e) {
        }
        // The date part of the start is published as the selected day, before any reply arrives.
        Config.SELDATE = sd.substring(0, 10);
        IOUtils.log(this, "read_data " + url);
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
                    public void onResponse(String str, int id) {
                        IOUtils.log(getApplicationContext(), str);
                        // Config.logTime was set just before the request, so this measures the
                        // round trip in whole seconds. More than 5 seconds calls
                        // IOUtils.ChangeIP(2).
                        long linktime = System.currentTimeMillis() - Config.logTime;
                        linktime = linktime / 1000;
                        if (linktime > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A reply of exactly 18 characters, or one containing "Err", is treated as
                        // a failure. It only hides the spinner, with no message.
                        if (str.length() != 18 && str.contains("Err") == false) {
                            ttt = 0;
                            // Only a reply containing "source" is parsed as points. The window is
                            // recorded as the cached query only after DelData has run.
                            if (str.indexOf("source") > -1) {
                                lastimei = device.imei;
                                OrbitData = str;
                                DelData(str);
                                lastst = sd;
                                lastet = ed;
                            } else {
                                // A reply with no points clears the cache keys and lists. points
                                // is still null before the first successful parse, so the clear
                                // throws into the empty catch.
                                mode = 5;
                                handler.postDelayed(updateTimer5, 100);
                                OrbitData = "";
                                ntt = 0;
                                lastst = "";
                                lastet = "";
                                try {
                                    points.clear();
                                    pbInfoList.clear();
                                } catch (Exception e) {

                                }
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        } else {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    }
                });
    }

    // 点击marker事件
    @Override
    public boolean onMarkerClick(final Marker marker) {

        // DrawAmap gives each point marker its pbInfoList index as z-index, so the z-index leads
        // back to the point. The device marker's 1000 is clamped by the seek bar to its maximum.
        int zIndex = (int) marker.getZIndex();
        // Tapping the marker already selected, while its popup is open, closes the popup instead
        // of reopening it.
        if (zIndex == sbh_progress.getProgress()) {
            try {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    return true;
                }
            } catch (Exception e) {

            }
        }
        // Moving the bar to the tapped point lets showPopup read the point from the bar's
        // progress.
        sbh_progress.setProgress(zIndex);
        showPopup();
        // Returning false leaves the map's default marker handling in place after the popup is
        // shown.
        return false;
    }

    // 过滤轨迹点：重复或停留的点记入删除列表，其余加入 points
    private void DelData(String omeData) {
        // Walks the reply once and keeps a point unless it repeats or barely moves from the last
        // kept point. Dropped point numbers are collected and sent to the server, and the
        // survivors go to orbitdata. The first and last points are always kept, and replies of
        // three points or fewer are kept whole.
        try {
            JSONArray jResults = new JSONArray(omeData);
            if (points != null) {
                points.clear();
            } else {
                points = new ArrayList<>();
            }
            Double lat_start = 0.00, lng_start = 0.00, lat_end = 0.00, lng_end = 0.00;
            // ttt keeps the raw count so orbitdata can reset ntt from it.
            int tt = jResults.length();
            ntt = tt;
            ttt = ntt;
            // One point cannot make a route, so mode 6 shows the GPS error toast.
            if (tt <= 1) {
                mode = 6;
                handler.postDelayed(updateTimer5, 100);
                return;
            }
            // star_* 为上一个保留点的编号、时间和定位方式
            String star_num = "0", Delgps = "", star_datetime = "", star_typ = "";
            // fristreview becomes false on the first point whenever the middle points will be
            // compared (more than three points), so the dist <= 20 branch is reachable.
            boolean fristreview = true;
            int DL = 0;
            // The star_* values describe the last kept point. Its number, time and source start
            // empty or "0", and only the first point's time and coordinates are set before the
            // loop compares anything.
            for (int i = 0; i < tt; i++) {
                JSONObject jResult = jResults.getJSONObject(i);
                int source = 0;
                int spd = 0;
                String num = "";
                String updatetime = "";
                // Missing keys leave the defaults: source 0, speed 0, empty num and time.
                if (jResult.has("source"))
                    source = jResult.getInt("source");
                if (jResult.has("deg"))
                    jResult.getInt("deg");
                if (jResult.has("spd"))
                    spd = jResult.getInt("spd");
                if (jResult.has("num"))
                    num = jResult.getString("num");
                if (jResult.has("updatetime"))
                    updatetime = jResult.getString("updatetime");  //GPS时间
                String baidu = "";
                try {
                    if (jResult.has("baidu"))
                        baidu = jResult.getString("baidu");
                } catch (Exception e) {
                }
                boolean ok = false;

                // A first point with missing or malformed "baidu" coordinates throws here. The
                // whole parse fails and ends in mode 7.
                if (i == 0) {
                    // Comparisons use the "baidu" field pair, latitude first. Drawing later uses
                    // the lat_google and lng_google fields of the parsed object instead.
                    lat_start = Double.parseDouble(baidu.split(",")[0]);
                    lng_start = Double.parseDouble(baidu.split(",")[1]);
                    ok = true;
                    star_datetime = updatetime;
                    // With more than three points, the middle points are tested against the last
                    // kept point; with three or fewer, every point is kept as-is.
                    if (tt > 3) {
                        fristreview = false;
                    }
                } else {
                    ok = true;
                    // The last point skips the tests and is always kept, so the route keeps its
                    // true end.
                    if (i + 1 != tt && tt > 3) {
                        ok = false;
                        lat_end = Double.parseDouble(baidu.split(",")[0]);
                        lng_end = Double.parseDouble(baidu.split(",")[1]);
                        com.baidu.mapapi.model.LatLng pointA = new com.baidu.mapapi.model.LatLng(lat_start, lng_start);
                        com.baidu.mapapi.model.LatLng pointB = new com.baidu.mapapi.model.LatLng(lat_end, lng_end);
                        // DistanceUtil returns metres, so the thresholds below mean under 1 m and
                        // up to 20 m.
                        Double dist = DistanceUtil.getDistance(pointA, pointB);        //计算两点间的距离
                        // Minutes from the last kept point to this one, from getDateMin.
                        long stopminta = getDateMin(star_datetime, updatetime); //得到两点时间间隔
                        // An identical time string to the last kept point is treated as a
                        // duplicate and handled in the final else branch.
                        boolean datemin = star_datetime.equals(updatetime);
                        if (datemin == false) {
                            // isMing is true when the gap exceeds 8 * 60 * 60 = 28800 of the
                            // minutes getDateMin returns. Such a point is kept whatever its
                            // distance.
                            boolean isMing = stopminta > 8 * 60 * 60;
                            // A point less than a metre from the last kept one is dropped. The
                            // drop list is capped below 10000 characters, and num "0" is never
                            // listed; in either of those cases the point is kept.
                            if (isMing == false && dist < 1) {
                                // The 10000-character cap keeps the delete request's query string
                                // bounded. Once it is reached, points that would be dropped are
                                // kept instead.
                                if (Delgps.length() < 10000 && !num.equals("0")) {
                                    IOUtils.log(this, "del 2:  dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                    Delgps = Delgps + num + ";";
                                    DL++;
                                } else {
                                    ok = true;
                                }
                            } else if (isMing == false && dist <= 20 && !fristreview) {
                                // Within 20 m, the choice depends on the sources. A kept LBS point
                                // followed by a non-LBS point puts the earlier point's number on
                                // the drop list and keeps the new one. The earlier point stays in
                                // the local list.
                                if (star_typ.equals("2") && source != 2) {
                                    Delgps = Delgps + star_num + ";";
                                    IOUtils.log(this, "del 3  dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                    ok = true;
                                } else if (spd >= 10) {
                                    // Within 20 m, a speed of 10 or more means the device is
                                    // moving, so the point is kept.
                                    ok = true;
                                } else if (star_typ.equals("1")) {
                                    // After a kept GPS point, a slow nearby point is dropped.
                                    // Example: last kept GPS, next LBS 5 m away and 2 minutes
                                    // later at speed 3, so it is dropped.
                                    if (Delgps.length() < 10000 && !num.equals("0")) {
                                        Delgps = Delgps + num + ";";
                                        IOUtils.log(this, "del 4 dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                        DL++;
                                    } else {
                                        ok = true;
                                    }
                                } else if (source == 1) {
                                    // A GPS point near a kept non-GPS point replaces it. The
                                    // earlier number goes on the drop list and this one is kept.
                                    Delgps = Delgps + star_num + ";";
                                    IOUtils.log(this, "del 5 dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                    DL++;
                                    ok = true;
                                } else {
                                    // Any other slow nearby point is dropped, with the same cap
                                    // and "0" guard.
                                    if (Delgps.length() < 10000 && !num.equals("0")) {
                                        Delgps = Delgps + num + ";";
                                        IOUtils.log(this, "del 6 dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                        DL++;
                                    } else
                                        ok = true;
                                }
                            } else {
                                ok = true;
                            }
                        } else {
                            // Same time as the last kept point: dropped as a duplicate, with the
                            // same cap and "0" guard.
                            if (Delgps.length() < 10000 && !num.equals("0")) {
                                IOUtils.log(this, "del 1:" + num + " dist:" + (int) Math.round(dist) + " ut:" + updatetime + " typ:" + source);
                                Delgps = Delgps + num + ";";
                                DL++;
                            } else {
                                ok = true;
                            }
                        }
                    }
                    // Only a kept point becomes the new reference. Dropped points never move the
                    // comparison base, so a slow drift is measured from where it started.
                    if (ok) {
                        star_typ = String.valueOf(source);
                        star_datetime = updatetime;
                        star_num = num;
                        lat_start = lat_end;
                        lng_start = lng_end;
                        fristreview = false;
                    }
                }
                // PlaybackDeviceInfo is built from the full JSON object; its source, spd, time and
                // both coordinate pairs are read later.
                if (ok) {
                    PlaybackDeviceInfo earthq = new PlaybackDeviceInfo(jResult);
                    points.add(earthq);
                }
            }
            // A list of at least two characters, one number and a semicolon, is sent.
            if (Delgps.length() > 2) {
                // star_num starts as "0" and the first point does not update it, so an early del 3
                // or del 5 can add "0;". Only a leading one is removed.
                if (Delgps.startsWith("0;")) {
                    Delgps = Delgps.substring(2);
                }
                IOUtils.log(this, "ntt:" + ntt + " tt del :" + DL);
                DelDate(Delgps);
            }

            // ntt and ttt now count only the kept points.
            ntt = points.size();
            ttt = ntt;
            orbitdata();
            return;
        } catch (Exception e) {

        }
        // Reached only through an exception, such as a malformed point. The bar is emptied and
        // mode 7 shows the no-data toast.
        ntt = 0;
        sbh_progress.setMax(0);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        mode = 7;
        handler.postDelayed(updateTimer5, 100);
    }

    /**
     * Copies from points into pbInfoList those whose source equals locType, or all of them when
     * locType is 0, then sizes the seek bar and draws. It is called after every parse and again on
     * a cached query, so changing the location type refilters without a new request.
     */
    private void orbitdata() {
        IOUtils.log(this, "orbitdata");
        playtime = 1;

        pbInfoList.clear();
        gpspt = 0;
        try {
            // Starts from DelData's kept count, because an earlier run left ntt at the smaller
            // filtered size.
            ntt = ttt;
            if (ntt > 1) {
                sbh_progress.setEnabled(true);
                for (int i = 0; i < ntt; i++) {
                    try {
                        aPlaybackDeviceInfo = points.get(i);
                        // Example: locType 1 with sources 1, 2, 1 copies the first and third
                        // points, so gpspt becomes 2.
                        if (locType == aPlaybackDeviceInfo.source || locType == 0) {
                            pbInfoList.add(aPlaybackDeviceInfo);
                            gpspt++;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception r) {

        }

        // From here, ntt and gpspt both equal pbInfoList.size().
        ntt = pbInfoList.size();
        tvvTitle.setText(device.name + " " + ntt);
        try {
            if (gpspt > 1) {
                // The seek bar's progress is a pbInfoList index: 120 points give a maximum of 119.
                sbh_progress.setMax(gpspt - 1);
                DrawAmap();
            } else {
                mode = 8;
                handler.postDelayed(updateTimer5, 100);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns a coloured arrow icon for a numeric source string: 1 green, 0 and 2 blue, 3 purple,
     * 4 red. Other numbers return null, and text that is not a number throws
     * NumberFormatException.
     */
    private BitmapDescriptor getColor(java.lang.String str) {
        switch (Integer.parseInt(str)) {
            case 1:
                return BitmapDescriptorFactory.fromAsset("green_arrow.png");
            case 0:
            case 2:
                return BitmapDescriptorFactory.fromAsset("blue_arrow.png");
            case 3:
                return BitmapDescriptorFactory.fromAsset("purple_arrow.png");
            case 4:
                return BitmapDescriptorFactory.fromAsset("red_arrow.png");
        }
        return null;
    }

    /**
     * 绘制轨迹：showType 1 显示小图标，2 显示线路，3 双开
     */
    private void DrawAmap() {
        // Clears all markers and lines, then either draws every point or only the start and end.
        // It finishes by fitting the camera to all points. Any exception leaves the map partly
        // drawn; the spinner is still dismissed at the end.
        amapMap.clear();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        tvvTitle.setText(device.name + " (" + ntt + ")");
        Double lat_start = 0.0, lng_start = 0.0;
        //声明LatLngBounds类
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            // Full drawing: start and end icons, stop or source icons in between for showType 1
            // and 3, and a coloured line for 2 and 3.
            if (drawlinefrist) {
                int iii = 0;
                for (int i = 0; i < gpspt; i++) {
                    aPlaybackDeviceInfo = pbInfoList.get(i);
                    lat_start = aPlaybackDeviceInfo.lat_google;
                    lng_start = aPlaybackDeviceInfo.lng_google;
                    LatLng loc = new LatLng(lat_start, lng_start);
                    // Points with source 1 are converted from GPS coordinates with
                    // MapUtil.convert; other sources use their stored lat_google and lng_google as
                    // they are.
                    if (aPlaybackDeviceInfo.source == 1) {
                        loc = MapUtil.convert(new LatLng(lat_start, lng_start), CoordinateConverter.CoordType.valueOf("GPS"), this);
                    }
                    // Every point is added to the bounds, whether or not it gets an icon, so the
                    // camera frames the whole route.
                    builder.include(loc);
                    //添加描述点
                    Resources resource = getResources();
                    InputStream is = null;
                    Boolean isIcon = false;
                    // iii runs in step with i. Index 0 always gets the start icon and index ntt -
                    // 1 the end icon.
                    if (iii == 0) {
                        is = resource.openRawResource(R.drawable.icon_st_128);
                        isIcon = true;
                    } else if (iii == ntt - 1) {
                        is = resource.openRawResource(R.drawable.icon_en_128);
                        isIcon = true;
                    } else {
                        // Previous point, used to measure the stay time before this one.
                        bPlaybackDeviceInfo = pbInfoList.get(iii - 1);

                        long stopminta = 0;
                        // Gaps are computed only when stops are on. With 99999, stopminta stays 0
                        // and never reaches the threshold. Example: stopTime 10, points 25 minutes
                        // apart, so the stop icon is used.
                        if (stopTime < 99999) {
                            try {
                                stopminta = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (showType == 1 || showType == 3) {
                            if (stopminta >= stopTime) {
                                is = resource.openRawResource(R.drawable.icon_stop_128);
                                isIcon = true;
                            } else {
                                if (aPlaybackDeviceInfo.source == 1 && showType != 2) {
                                    is = resource.openRawResource(R.drawable.ic_pin_gps_128);
                                    isIcon = true;
                                } else if (aPlaybackDeviceInfo.source == 2 && showType != 2) {
                                    is = resource.openRawResource(R.drawable.ic_pin_lbs_128);
                                    isIcon = true;
                                } else if (aPlaybackDeviceInfo.source == 3 && showType != 2) {
                                    is = resource.openRawResource(R.drawable.ic_pin_wifi_128);
                                    isIcon = true;
                                }
                            }
                        }


                    }
                    BitmapDrawable bmpDraw1 = null;
                    Bitmap bitmap1 = null;
                    // With showType 2, middle points load no icon, so only the start and end
                    // markers are added.
                    if (isIcon == true) {
                        try {
                            bmpDraw1 = new BitmapDrawable(is);
                            bitmap1 = bmpDraw1.getBitmap();
                            // The z-index is the point's pbInfoList index, which onMarkerClick
                            // turns back into a seek bar position.
                            MarkerOptions ooA = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap1)).position(loc).draggable(true).zIndex(iii);
                            amapMap.addMarker(ooA);

                        } catch (Exception e) {

                        }

                    }
                    // When no icon was loaded, bitmap1 is null and the recycle throws into the
                    // empty catch.
                    try {
                        bitmap1.recycle();
                    } catch (Exception e) {

                    }
                    iii++;
                }
                //设置显示属性
                if (showType == 2 || showType == 3) {
                    // Each point after the first adds one texture index for the segment that ends
                    // at it, so n points give n - 1 indexes. Example: speed_limit 80 and spd 95
                    // gives index 0, the red texture.
                    List<Integer> texIndexList = new ArrayList<>();
                    PolylineOptions mOverlayOptionslu = new PolylineOptions();
                    mOverlayOptionslu.width(20);
                    iii = 0;
                    for (int i = 0; i < gpspt; i++) {
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        lat_start = aPlaybackDeviceInfo.lat_google;
                        lng_start = aPlaybackDeviceInfo.lng_google;
                        LatLng loc = new LatLng(lat_start, lng_start);
                        if (aPlaybackDeviceInfo.source == 1) {
                            loc = MapUtil.convert(new LatLng(lat_start, lng_start), CoordinateConverter.CoordType.valueOf("GPS"), this);
                        }
                        // Source values other than 1 to 3 add no texture index for their segment.
                        if (iii > 0) {
                            if (aPlaybackDeviceInfo.spd >= speed_limit && (speed_limit > 0)) {
                                texIndexList.add(0);
                            } else {
                                if (aPlaybackDeviceInfo.source == 1)  //GPS
                                    texIndexList.add(1);
                                else if (aPlaybackDeviceInfo.source == 2)  //基站
                                    texIndexList.add(2);
                                else if (aPlaybackDeviceInfo.source == 3)  //Wi_Fi
                                    texIndexList.add(3);
                            }
                            mOverlayOptionslu.add(loc);
                        } else {
                            mOverlayOptionslu.add(loc);//第一个点
                        }
                        iii++;
                    }
                    // A z-index of -100 keeps the line beneath every marker, which use 0 and up.
                    mOverlayOptionslu.setCustomTextureList(texTuresList).zIndex(-100);
                    mOverlayOptionslu.setCustomTextureIndex(texIndexList).zIndex(-100);
                    amapMap.addPolyline(mOverlayOptionslu);
                }
                // Fits the camera to all points with 100 pixels of padding.
                amapMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            } else {
                // Start-and-end mode: only the bounds and two markers are drawn. The playback
                // timer adds the rest as it moves.
                for (int i = 0; i < ntt; i++) {
                    aPlaybackDeviceInfo = pbInfoList.get(i);
                    lat_start = aPlaybackDeviceInfo.lat_google;
                    lng_start = aPlaybackDeviceInfo.lng_google;
                    if (aPlaybackDeviceInfo.source == 1) {
                        LatLng loc = MapUtil.convert(new LatLng(lat_start, lng_start), CoordinateConverter.CoordType.valueOf("GPS"), this);
                        builder.include(loc);
                    } else {
                        builder.include(new LatLng(lat_start, lng_start));
                    }
                }

                // The start marker keeps z-index 0, matching seek bar position 0.
                aPlaybackDeviceInfo = pbInfoList.get(0);
                lat_start = aPlaybackDeviceInfo.lat_google;
                lng_start = aPlaybackDeviceInfo.lng_google;
                LatLng loc = new LatLng(lat_start, lng_start);
                if (aPlaybackDeviceInfo.source == 1) {
                    loc = MapUtil.convert(new LatLng(lat_start, lng_start), CoordinateConverter.CoordType.valueOf("GPS"), this);
                }
                //添加描述点
                Resources resource = getResources();
                InputStream is = resource.openRawResource(R.drawable.icon_st_128);
                BitmapDrawable bmpDraw1 = new BitmapDrawable(is);
                Bitmap bitmap1 = bmpDraw1.getBitmap();
                MarkerOptions ooA = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap1)).position(loc).draggable(true).zIndex(0);
                amapMap.addMarker(ooA);

                // The end marker's z-index is the last list index, so tapping it selects the last
                // point.
                bPlaybackDeviceInfo = pbInfoList.get(pbInfoList.size() - 1);
                lat_start = bPlaybackDeviceInfo.lat_google;
                lng_start = bPlaybackDeviceInfo.lng_google;
                loc = new LatLng(lat_start, lng_start);
                if (bPlaybackDeviceInfo.source == 1) {
                    loc = MapUtil.convert(new LatLng(lat_start, lng_start), CoordinateConverter.CoordType.valueOf("GPS"), this);
                }
                is = resource.openRawResource(R.drawable.icon_en_128);
                bmpDraw1 = new BitmapDrawable(is);
                bitmap1 = bmpDraw1.getBitmap();
                ooA = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap1)).position(loc).draggable(true).zIndex(pbInfoList.size() - 1);
                amapMap.addMarker(ooA);
                bitmap1.recycle();
                amapMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));

            }
        } catch (Exception e) {

        }
        // The route button shows the spinner before the redraw; it is dismissed here.
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    /**
     * Sends the semicolon-separated numbers of the dropped points to the server for this IMEI. The
     * reply is only logged, and local data does not wait for it or depend on it.
     */
    private void DelDate(String Delgps) {
        String url;
        // The list goes into the query string as it is, which is why DelData caps its length.
        url = Config.SERVER_URL + "api_delroute.php?imei=" + device.imei + "&del=" + Delgps + "&tm=" + MapUtil.getzone(this);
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
                        IOUtils.ChangeIP(39);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        IOUtils.log(getApplicationContext(), str);

                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    // 开始回放
    private void AmapPlay() {
        // In start-and-end mode, the map is reset to just those two markers, and the ticks then
        // add each point's icon and segment.
        if (!drawlinefrist) {
            DrawAmap();
        }
        // A one-element array, so the anonymous timer task can change it. It is made fresh on each
        // call, so resuming after a pause restarts the distance total and start time at the resume
        // point.
        Boolean START[] = {true};
        // Longer tracks get a smaller multiplier. With normal speed 50, 1500 points step every 50
        // * 5 = 250 ms; at slow speed 100, 50 points step every 100 * 15 = 1500 ms.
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
        aPlaybackDeviceInfo = null;
        bPlaybackDeviceInfo = null;
        tViewLine1.setVisibility(View.VISIBLE);
        tViewLine2.setVisibility(View.VISIBLE);
        IOUtils.log(this, " amap showType:" + showType + " playtime:" + playtime);
        // The first tick runs at once, because the start is new Date(). Later ticks follow the
        // period speedType * speedTypetime milliseconds.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Runs on the Timer thread, not the UI thread; text views are updated only through
            // handler messages or runOnUiThread, while map calls are made here directly.
            public synchronized void run() {
                Bitmap pic = null;
                try {
                    // Only one device marker exists at a time: each tick removes the previous one
                    // before adding the next.
                    if (DeviceBMarker != null) {
                        DeviceBMarker.remove();
                        DeviceBMarker = null;
                    }
                    Resources resource = getResources();
                    InputStream is = null;
                    String cmmpic = null;

                    // Marker styles 0 to 10 use bundled drawables, style 11 uses a custom image
                    // for this IMEI, and any other value uses the m11_amap drawable.
                    switch (device.marker) {
                        case 0:
                            is = resource.openRawResource(R.drawable.m0_amap);
                            BitmapDrawable bmpDraw0 = new BitmapDrawable(is);
                            pic = bmpDraw0.getBitmap();
                            break;
                        case 1:
                            is = resource.openRawResource(R.drawable.m1_amap);
                            BitmapDrawable bmpDraw = new BitmapDrawable(is);
                            pic = bmpDraw.getBitmap();
                            break;
                        case 2:
                            is = resource.openRawResource(R.drawable.m2_amap);
                            BitmapDrawable bmpDraw2 = new BitmapDrawable(is);
                            pic = bmpDraw2.getBitmap();
                            break;
                        case 3:
                            is = resource.openRawResource(R.drawable.m3_amap);
                            BitmapDrawable bmpDraw3 = new BitmapDrawable(is);
                            pic = bmpDraw3.getBitmap();
                            break;
                        case 4:
                            is = resource.openRawResource(R.drawable.m4_amap);
                            BitmapDrawable bmpDraw4 = new BitmapDrawable(is);
                            pic = bmpDraw4.getBitmap();
                            break;
                        case 5:
                            is = resource.openRawResource(R.drawable.m5_amap);
                            BitmapDrawable bmpDraw5 = new BitmapDrawable(is);
                            pic = bmpDraw5.getBitmap();
                            break;
                        case 6:
                            is = resource.openRawResource(R.drawable.m6_amap);
                            BitmapDrawable bmpDraw6 = new BitmapDrawable(is);
                            pic = bmpDraw6.getBitmap();
                            break;
                        case 7:
                            is = resource.openRawResource(R.drawable.m7_amap);
                            BitmapDrawable bmpDraw7 = new BitmapDrawable(is);
                            pic = bmpDraw7.getBitmap();
                            break;
                        case 8:
                            is = resource.openRawResource(R.drawable.m8_amap);
                            BitmapDrawable bmpDraw8 = new BitmapDrawable(is);
                            pic = bmpDraw8.getBitmap();
                            break;
                        case 9:
                            is = resource.openRawResource(R.drawable.m9_amap);
                            BitmapDrawable bmpDraw9 = new BitmapDrawable(is);
                            pic = bmpDraw9.getBitmap();
                            break;
                        case 10:
                            is = resource.openRawResource(R.drawable.m10_amap);
                            BitmapDrawable bmpDraw10 = new BitmapDrawable(is);
                            pic = bmpDraw10.getBitmap();
                            break;
                        // For style 11 only the cache path is set here; the image is loaded below.
                        case 11:
                            cmmpic = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + device.imei + ".ads";
                            break;
                        default:
                            is = resource.openRawResource(R.drawable.m11_amap);
                            BitmapDrawable bmpDraw11 = new BitmapDrawable(is);
                            pic = bmpDraw11.getBitmap();
                            break;
                    }
                    try {
                        // The image comes from a cached local file if one exists, otherwise from
                        // the network when connected. If loading throws, the bundled m11_amap
                        // image is used instead.
                        if (device.marker == 11) {
                            File file = new File(cmmpic);
                            if (file.exists()) {
                                pic = DrawableUtil.getLoacalBitmap(cmmpic);
                            } else if (isNetworkConnected(OrbitAmapActivity.this)) {
                                String path = "https://assets.example/icon/" + device.imei + ".png";
                                pic = ImageUtil.getWebPicture(OrbitAmapActivity.this, path, device.imei, 1);
                            }
                        }
                    } catch (Exception e) {
                        is = resource.openRawResource(R.drawable.m11_amap);
                        BitmapDrawable bmpDraw = new BitmapDrawable(is);
                        pic = bmpDraw.getBitmap();
                    }
                } catch (Exception r) {
                    // If the icon cannot be loaded, the tick ends without drawing or advancing
                    // index, and the next tick tries again.
                    return;
                }
                try {
                    // The bar shows the point about to be drawn, so a pause leaves it on the last
                    // point shown.
                    sbh_progress.setProgress(index);
                    if (index < gpspt) {
                        IOUtils.log(OrbitAmapActivity.this, "Play timer1 " + gpspt + " " + ntt + " i:" + index + " pt:" + playtime);
                        aPlaybackDeviceInfo = pbInfoList.get(index);
                        Double lat_start1 = aPlaybackDeviceInfo.lat_google;
                        Double lng_start1 = aPlaybackDeviceInfo.lng_google;
                        // Source 1 points are converted from GPS coordinates to map coordinates,
                        // the same way DrawAmap does it.
                        LatLng loc = new LatLng(lat_start1, lng_start1);
                        if (aPlaybackDeviceInfo.source == 1) {
                            loc = MapUtil.convert(new LatLng(lat_start1, lng_start1), CoordinateConverter.CoordType.valueOf("GPS"), OrbitAmapActivity.this);
                        }
                        // Z-index 1000 keeps the device icon above the point markers, which use
                        // their list index.
                        MarkerOptions ooA1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(pic)).position(loc).draggable(true).zIndex(1000);
                        DeviceBMarker = amapMap.addMarker(ooA1);
                        amapMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                        LatLng lastpoint = null;
                        // The first tick of a run records the start time and resets the distance.
                        // Later ticks add the step from the previous point.
                        if (index != 0 && START[0] != true) {
                            bPlaybackDeviceInfo = pbInfoList.get(index - 1);
                            Double lat_last = bPlaybackDeviceInfo.lat_google;
                            Double lng_last = bPlaybackDeviceInfo.lng_google;
                            lastpoint = new LatLng(lat_last, lng_last);
                            if (bPlaybackDeviceInfo.source == 1)
                                lastpoint = MapUtil.convert(new LatLng(lat_last, lng_last), CoordinateConverter.CoordType.valueOf("GPS"), OrbitAmapActivity.this);
                            // Distance is measured between the baidu coordinate pairs, while
                            // drawing uses the converted map coordinates.
                            totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);
                            recordEndTime = aPlaybackDeviceInfo.UpDateTime;
                        } else {
                            // The first tick draws no segment, because no earlier point exists in
                            // this run.
                            recordStartTime = aPlaybackDeviceInfo.UpDateTime;
                            totalDistance = 0;
                            START[0] = false;
                        }

                        //显示小图标
                        if (!drawlinefrist && index > 0) {
                            // Icons follow the same rules as DrawAmap: a stop icon when the gap
                            // reaches stopTime, otherwise a GPS, LBS or WIFI pin. Sources other
                            // than 1 and 2 get the WIFI pin.
                            if (showType == 1 || showType == 3) {
                                IOUtils.log(OrbitAmapActivity.this, "Play loc icon " + gpspt + " " + ntt + " i:" + index + " showType:" + showType);
                                long stopminta = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime));
                                // The 99999 test stops a huge gap from being marked as a stop when
                                // stop marking is off.
                                if (stopminta >= stopTime && stopTime < 99999) {
                                    ooA1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_stop_128)).position(loc).draggable(true).zIndex(index);
                                } else {
                                    if (aPlaybackDeviceInfo.source == 1) {
                                        ooA1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps_128)).position(loc).draggable(true).zIndex(index);
                                    } else if (aPlaybackDeviceInfo.source == 2) {
                                        ooA1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs_128)).position(loc).draggable(true).zIndex(index);
                                    } else {
                                        ooA1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi_128)).position(loc).draggable(true).zIndex(index);
                                    }
                                }
                                amapMap.addMarker(ooA1);
                                IOUtils.log(OrbitAmapActivity.this, "Play loc icon1 st:" + stopminta + " " + ntt + " i:" + index + " showType:" + showType);
                            } else {
                                IOUtils.log(OrbitAmapActivity.this, "Play loc no icon " + gpspt + " " + ntt + " i:" + index + " showType:" + showType);
                            }

                            // Adds one two-point segment per tick, coloured by the same texture
                            // indexes as the full line. Here source 0 also maps to texture 2.
                            if (showType >= 2) {
                                List<Integer> texIndexList = new ArrayList<>();
                                PolylineOptions mOverlayOptionslu = new PolylineOptions();
                                mOverlayOptionslu.width(20);
                                mOverlayOptionslu.add(lastpoint);
                                mOverlayOptionslu.add(loc);
                                if (aPlaybackDeviceInfo.spd >= speed_limit && (speed_limit > 0)) {
                                    texIndexList.add(0);
                                } else if (aPlaybackDeviceInfo.source == 1)  //GPS
                                    texIndexList.add(1);
                                else if (aPlaybackDeviceInfo.source == 0)  //基站
                                    texIndexList.add(2);
                                else if (aPlaybackDeviceInfo.source == 2)  //基站
                                    texIndexList.add(2);
                                else if (aPlaybackDeviceInfo.source == 3)  //Wi_Fi
                                    texIndexList.add(3);
                                mOverlayOptionslu.setCustomTextureList(texTuresList).zIndex(-100);
                                mOverlayOptionslu.setCustomTextureIndex(texIndexList).zIndex(-100);
                                amapMap.addPolyline(mOverlayOptionslu);
                            }
                        }

                        // The text goes to the handler rather than straight to the views, because
                        // this runs on the timer thread.
                        String[] info = new String[3];
                        info[1] = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg) + "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000.0) / 1000.0) + UIUtils.getString(R.string.km);
                        info[2] = UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime;
                        Message msg = new Message();
                        msg.what = MSG_TOP_BAR;
                        msg.obj = info;
                        handler.sendMessage(msg);

                        IOUtils.log(OrbitAmapActivity.this, " amap run2 " + ntt + " " + gpspt + " " + index);
                        // More points remain, so the state stays playing. The last point instead
                        // sends the summary, resets the play button on the UI thread, and cancels
                        // the timer from inside its own task.
                        if (gpspt > index + 1) {
                            IOUtils.log(OrbitAmapActivity.this, " amap run3 " + ntt + " " + gpspt + " " + index);
                            STATE = 1;
                        } else {
                            // Reached on the last point. STATE 0 makes the next play press rewind
                            // to the start.
                            IOUtils.log(OrbitAmapActivity.this, " amap run4 " + ntt + " " + gpspt + " " + index);
                            msg = new Message();
                            msg.what = MSG_MAP_FINISH;
                            handler.sendMessage(msg);
                            STATE = 0;
                            // View changes from the timer thread go through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sbh_progress.setEnabled(true);
                                    tv_play.setBackgroundResource(R.drawable.btn_play);
                                }
                            });
                            // Cancelling from inside the running task lets this tick finish and
                            // prevents any later ones.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (DeviceBMarker != null) {
                                DeviceBMarker.remove();
                                DeviceBMarker = null;
                            }
                        }
                        IOUtils.log(OrbitAmapActivity.this, " amap run8 " + ntt + " " + gpspt + " " + index);
                    } else {
                        // Fallback for an index at or beyond gpspt: it re-centres, adds the last
                        // step's distance and finishes the same way as the last point.
                        IOUtils.log(OrbitAmapActivity.this, " amap else last " + ntt + " " + index);
                        aPlaybackDeviceInfo = pbInfoList.get(index);
                        Double lat_start1 = aPlaybackDeviceInfo.lat_google;
                        Double lng_start1 = aPlaybackDeviceInfo.lng_google;
                        LatLng loc = new LatLng(lat_start1, lng_start1);
                        if (aPlaybackDeviceInfo.source == 1) {
                            loc = MapUtil.convert(new LatLng(lat_start1, lng_start1), CoordinateConverter.CoordType.valueOf("GPS"), OrbitAmapActivity.this);
                        }
                        amapMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                        recordEndTime = aPlaybackDeviceInfo.UpDateTime;
                        bPlaybackDeviceInfo = pbInfoList.get(index - 1);
                        totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);

                        String[] info = new String[3];
                        info[1] = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg) + "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000.0) / 1000.0) + UIUtils.getString(R.string.km);
                        info[2] = UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime;
                        Message msg = new Message();
                        msg.what = MSG_TOP_BAR;
                        msg.obj = info;
                        handler.sendMessage(msg);
                        msg = new Message();
                        msg.what = MSG_MAP_FINISH;
                        handler.sendMessage(msg);
                        STATE = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sbh_progress.setEnabled(true);
                                tv_play.setBackgroundResource(R.drawable.btn_play);
                            }
                        });
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (DeviceBMarker != null) {
                            DeviceBMarker.remove();
                            DeviceBMarker = null;
                        }
                    }
                    // Advances only after a tick draws successfully. An exception above leaves
                    // index unchanged, so the same point is tried again next tick.
                    index++;
                    pic.recycle();
                } catch (Exception e) {
                }
            }
        }, new Date(), speedType * speedTypetime);
        // Clears the scratch fields right after scheduling, while the timer task keeps its own
        // references.
        aPlaybackDeviceInfo = null;
        bPlaybackDeviceInfo = null;
    }

    // 更新时间显示
    private void updateTimeDisplay(int flag) {
        // Pads single-digit hours and minutes with a zero, so 9 and 5 show as 09:05.
        if (S_TIME_DIALOG_ID - 4 == flag) {
            tViewStartDate.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour)
                    .append(":").append(mMinute < 10 ? "0" + mMinute : mMinute));
        } else if (E_TIME_DIALOG_ID - 4 == flag) {
            tViewEndDate.setText(new StringBuilder().append(mEHour < 10 ? "0" + mEHour : mEHour)
                    .append(":").append(mEMinute < 10 ? "0" + mEMinute : mEMinute));
        }
    }

    /**
     * 创建对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the dialogs requested through showDialog; the activity caches them by id. The
        // stop and speed cases build and show a single-choice list that writes its field and
        // label, then closes.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            case S_TIME_DIALOG_ID:
                return new TimePickerDialog(this, mSTimeSetListener, mHour, mMinute, true);
            case E_TIME_DIALOG_ID:
                return new TimePickerDialog(this, mETimeSetListener, mEHour, mEMinute, true);
            // The stop list preselects the current setting: 10, 30 and 60 minutes map to rows 1, 2
            // and 3, and any other value to row 0, meaning none.
            case STOP_TIME_DIALOG_ID:
                int st = 0;
                // Without a matching case, st stays 0, which preselects the none row.
                switch (stopTime) {
                    case 10:
                        st = 1;
                        break;
                    case 30:
                        st = 2;
                        break;
                    case 60:
                        st = 3;
                        break;
                }

                // The none row sets the 99999 sentinel that turns stop marking off.
                return new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.stop_remark))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(
                                new String[]{"" + UIUtils.getString(R.string.none), "10" + UIUtils.getString(R.string.mins), "30" + UIUtils.getString(R.string.mins), "60" + UIUtils.getString(R.string.mins)}, st,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        switch (whichButton) {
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
            // Rows 0, 1 and 2 set speedType to 1, 50 and 100.
            case SPEED_TYPE_DIALOG_ID:
                return new AlertDialog.Builder(OrbitAmapActivity.this).setTitle(UIUtils.getString(R.string.playback_speed))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(
                                new String[]{UIUtils.getString(R.string.speed_type_fast), UIUtils
                                        .getString(R.string.speed_type_normal), UIUtils.getString(R.string.speed_type_slow)}, speedType,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        switch (whichButton) {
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
        return null;
    }

    /**
     * Managed dialogs are created once and reused, so each time the date dialog opens it is
     * refreshed with the last stored date.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * Same as the dialog's calendar button: the first use fetches the days that have data, later
     * uses open CalActivity directly.
     */
    private void initCal() {
        if (!mdata) {
            read_mdata();
        } else {
            Intent intent;
            intent = new Intent(this, CalActivity.class);
            startActivityWithAnim(intent);
        }
    }

    /**
     * Stops any playback, rebinds the main screen's buttons, and builds and shows a new query
     * dialog from the current settings. It runs at startup, after failures through updateTimer5,
     * from the more button, and after an export.
     */
    private void initDialog() {
        tv_play.setBackgroundResource(R.drawable.btn_play);
        tv_Route.setVisibility(View.VISIBLE);
        STATE = 0;
        index = 0;
        tv_play.setBackgroundResource(R.drawable.btn_play);
        // A playback that is still running would keep drawing under the new dialog, so it is
        // cancelled first.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
        // The info lines are hidden until playback sends its first text.
        tViewLine1 = (TextView) findViewById(R.id.tViewLine1);
        tViewLine2 = (TextView) findViewById(R.id.tViewLine2);
        tViewLine1.setVisibility(View.GONE);
        tViewLine2.setVisibility(View.GONE);
        // A new spinner each time; later callbacks use whichever instance the field holds when
        // they run.
        mProgressDilog = new MProgressDilog(mContext);
        layoutCarInfo = (LinearLayout) findViewById(R.id.layoutCarInfo);
        // The alpha runs from 0 to 255, and 120 leaves the panel about half transparent.
        layoutCarInfo.getBackground().setAlpha(120); // 设置背景透明程度，范围从0到255，越小越透明
        tViewBack = (TextView) findViewById(R.id.tViewBack);
        // The back button closes the activity.
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        // The more button reopens this dialog. getFileBD also triggers it with performClick after
        // an export.
        tViewMore = (TextView) findViewById(R.id.tViewMore);
        tViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                initDialog();
            }
        });
        // The calendar button uses the same logic as the one inside the dialog.
        tvCal = (TextView) findViewById(R.id.tvCal);
        tvCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                initCal();
            }
        });
        // Switches between normal and satellite map, and keeps the choice in isBaiseOn so it
        // survives rebuilding the dialog.
        tViewBaise = (TextView) findViewById(R.id.tViewBaise);
        tViewBaise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isBaiseOn) {
                    tViewBaise.setBackgroundResource(R.drawable.loc_map);
                    amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isBaiseOn = false;
                } else {
                    tViewBaise.setBackgroundResource(R.drawable.loc_map_p);
                    amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isBaiseOn = true;
                }
            }
        });

        // A stored refresh time of 0 falls back to 10.
        carlist = MelviDorApplication.currentDeviceList;
        refreshTime = preferenceUtil.getInt("refresh_time");
        if (refreshTime == 0) {
            refreshTime = 10;
        }

        // A new view is inflated each time, so the txt* fields below always point at the dialog
        // being shown.
        view = LayoutInflater.from(this).inflate(R.layout.track_select, null);
        // Each opening resets the chooser's selection to the current device.
        selimei = device.imei;
        sel = 1;

        LinearLayout layoutlimei = (LinearLayout) view.findViewById(R.id.layoutlimei);
        txtStartTime = (TextView) view.findViewById(R.id.tViewStartDate);
        txtEndTime = (TextView) view.findViewById(R.id.tViewEndDate);
        tvcalendar = (TextView) view.findViewById(R.id.tvcalendar);
        txtLocalType = (TextView) view.findViewById(R.id.txt_map_local_type);
        txtPlayBack = (TextView) view.findViewById(R.id.txt_map_playback);
        txtStop = (TextView) view.findViewById(R.id.txt_map_stop);
        txtShow = (TextView) view.findViewById(R.id.txt_map_show);
        tViewBSelimei = (TextView) view.findViewById(R.id.tViewBSelimei);
        tViewBSelimei.setText(device.imei);
        txt_map_date1 = (TextView) view.findViewById(R.id.sdate1);
        txt_map_date2 = (TextView) view.findViewById(R.id.sdate2);
        txt_map_date3 = (TextView) view.findViewById(R.id.sdate3);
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
        //初始化
        initview();
        // The fields show the current window, which GetDate, onResume or an earlier confirm may
        // have changed.
        txtStartTime.setText(starttime);
        txtEndTime.setText(endtime);

        // Labels follow the current settings, so a reopened dialog shows what is in force.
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
        }
        // 99999 shows as not set; any other value is shown as minutes.
        if (stopTime != 99999) {
            txtStop.setText(stopTime + UIUtils.getString(R.string.mins));
        } else {
            txtStop.setText(UIUtils.getString(R.string.no_set));
        }
        switch (showType) {
            case 1:
                txtShow.setText(UIUtils.getString(R.string.display_icon));
                break;
            case 2:
                txtShow.setText(UIUtils.getString(R.string.display_line));
                break;
            case 3:
                txtShow.setText(UIUtils.getString(R.string.display_icon)+" + "+UIUtils.getString(R.string.display_line));
                break;
        }

        // Every control shares onClickListener, which branches on view id.
        txtStartTime.setOnClickListener(onClickListener);
        tvcalendar.setOnClickListener(onClickListener);
        txtEndTime.setOnClickListener(onClickListener);
        txtLocalType.setOnClickListener(onClickListener);
        txtPlayBack.setOnClickListener(onClickListener);
        txtStop.setOnClickListener(onClickListener);
        txtShow.setOnClickListener(onClickListener);
        txt_map_date1.setOnClickListener(onClickListener);
        txt_map_date2.setOnClickListener(onClickListener);
        txt_map_date3.setOnClickListener(onClickListener);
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

        //权限判断
        if (device.imei.startsWith("00") || Config.VIP.equals("TEST")) {
            // The device chooser is active only for IMEIs starting with "00" or when Config.VIP is
            // "TEST". Otherwise its button background is removed, and taps do nothing.
            tViewBSelimei.setOnClickListener(onClickListener);
        } else {
            tViewBSelimei.setBackground(null);
        }

        // Confirm runs the query, Cancel closes the whole activity, and the neutral button exports
        // the route as a web page.
        AlertDialog selectALF = new AlertDialog.Builder(OrbitAmapActivity.this).setView(view).setPositiveButton(UIUtils
                .getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // 确定执行操作
                long stopminta = 2000;
                // The window may span at most 1440 minutes. 00:00 to 23:59 gives 1439 and passes.
                // If parsing fails, the preset 2000 is kept and the query is refused.
                try {
                    String datetime1 = txtStartTime.getText().toString() + ":00";
                    String datetime2 = txtEndTime.getText().toString() + ":00";
                    stopminta = getDateMin(datetime1, datetime2);
                } catch (ParseException e) {
                }
                if (stopminta > 60 * 24) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), 0).show();
                } else {
                    // The fields keep minutes only. ":00" is added when the window is compared or
                    // sent.
                    starttime = txtStartTime.getText().toString();
                    endtime = txtEndTime.getText().toString();
                    recordStartTime = null;
                    recordEndTime = null;
                    // The same window and device as the last reply reuse the points in memory:
                    // orbitdata refilters with the new location type and redraws without a
                    // request.
                    if (lastst.equals(starttime + ":00") && lastet.equals(endtime + ":00") && lastimei.equals(device.imei)) {
                        // A cached query with too few points shows mode 11 when nothing passed the
                        // filter, and mode 10 otherwise.
                        if (ttt > 1) {
                            orbitdata();
                        } else {
                            if (gpspt == 0) {
                                mode = 11;
                            } else {
                                mode = 10;
                            }
                            handler.postDelayed(updateTimer5, 100);
                        }
                    } else if (isNetworkConnected(OrbitAmapActivity.this)) {
                        // An uncached query goes to the network only when one is available;
                        // otherwise the dialog simply closes.
                        update(starttime + ":00", endtime + ":00");
                    }
                }
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            // Cancelling the query dialog leaves the screen entirely.
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNeutralButton(UIUtils.getString(R.string.download), new DialogInterface.OnClickListener() {
            // The export uses the same 1440-minute limit as confirm, and needs a network.
            public void onClick(DialogInterface dialog, int whichButton) {
                long stopminta = 2000;
                try {
                    String str1 = txtStartTime.getText().toString() + ":00";
                    String str2 = txtEndTime.getText().toString() + ":00";
                    stopminta = getDateMin(str1, str2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (stopminta > 60 * 24) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), 0).show();
                } else {
                    if (isNetworkConnected(OrbitAmapActivity.this)) {
                        mProgressDilog.showProgressDilog(null);
                        getFileBD();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), 0).show();
                    }
                }

            }
        }).setCancelable(true).create();// 创建
        selectALF.show();// 显示

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String et = sdf.format(new Date());


        sbh_progress.setProgress(0);
        // Reapplies the map type the user last chose, since it may have been toggled while the
        // dialog was closed.
        if (isBaiseOn) {
            tViewBaise.setBackgroundResource(R.drawable.loc_map_p);
            amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            tViewBaise.setBackgroundResource(R.drawable.loc_map);
            amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }

    }

    /**
     * Fetches the route for the dialog's window with map=1 and writes it into a standalone web
     * page. The page plots the points with BMap objects, joins them with a polyline and animates a
     * marker along them with BMapLib.LuShu. IOUtils.bdlog saves the page, and the query dialog is
     * reopened afterwards.
     */
    private void getFileBD() {
        String path = IOUtils.DataLoc(this, "kml");
        index = 0;
        List<String> filelist = new ArrayList<>();
        String et = null;
        String st = null;
        try {
            st = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8");
            et = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        // Same endpoint and parameters as read_data, plus map=1, with the times taken straight
        // from the dialog fields.
        StringBuffer buffer = new StringBuffer(Config.SERVER_URL + "api_route.php");
        buffer.append("?sd=" + st);
        buffer.append("&ed=" + et);
        buffer.append("&imei=" + device.imei);
        buffer.append("&tm=" + MapUtil.getzone(this));
        buffer.append("&map=1");
        OkHttpUtils
                .get()
                .url(buffer.toString())
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(40);

                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), 0).show();
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        IOUtils.log(getApplicationContext(), str);

                        // The elapsed time is measured from the Config.logTime set by the last
                        // read_data or read_mdata, because this request does not reset it.
                        long linktime = System.currentTimeMillis() - Config.logTime;
                        linktime = linktime / 1000;
                        if (linktime > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        if (str.length() != 18 && str.contains("Err") == false) {
                            // Replies of ten characters or fewer are ignored apart from dismissing
                            // the spinner.
                            if (str.length() > 10) {
                                JSONArray jResults = null;
                                // These locals shadow the query fields and only label the page
                                // title, so exporting never changes the window used for playback.
                                String starttime = "";
                                String endtime = "";
                                try {
                                    jResults = new JSONArray(str);
                                    int tt = jResults.length();
                                    String points = "";
                                    String markers = "";
                                    String markerH = "";
                                    String comment = "";
                                    String html = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><title>";
                                    // Three strings are built in one pass: the point array, the
                                    // marker array with polyline, and the LuShu landmark list with
                                    // a time, source and speed label per point.
                                    for (int i = 0; i < tt; i++) {
                                        JSONObject jResult = jResults.getJSONObject(i);
                                        int source = 0;
                                        int spd = 0;
                                        if (jResult.has("source"))
                                            source = jResult.getInt("source");
                                        if (jResult.has("spd"))
                                            spd = jResult.getInt("spd");
                                        String baidu = "";
                                        if (jResult.has("baidu"))
                                            baidu = jResult.getString("baidu");
                                        // A point without baidu coordinates throws at this split.
                                        // The whole export is abandoned in the empty catch, and
                                        // the spinner is dismissed below.
                                        String lat_c = baidu.split(",")[0];
                                        String lng_c = baidu.split(",")[1];
                                        String updatetime = "";
                                        if (jResult.has("updatetime"))
                                            updatetime = jResult.getString("updatetime"); //GPS时间
                                        // The converted time gives the page title's range, and its
                                        // text from index 11 (the time of day) labels each
                                        // landmark.
                                        updatetime = DateUtil.transform(updatetime);
                                        String ts = updatetime.substring(11);
                                        String typ1 = null;
                                        if (source == 1)
                                            typ1 = "GPS";
                                        else if (source == 2)
                                            typ1 = "LBS";
                                        else if (source == 3)
                                            typ1 = "WIFI";
                                        comment = comment + "//" + updatetime + " " + baidu + " " + typ1 + " " + spd + ";\n";

                                        // The array punctuation depends on position: the first
                                        // point opens the arrays, the last closes them, and the
                                        // others add a trailing comma.
                                        if (!baidu.equals("")) {
                                            if (i == 0) {
                                                starttime = updatetime;
                                                points = points + "var point = new BMap.Point(" + lng_c + "," + lat_c + ");\n" + "var points = [\n";
                                                points = points + "new BMap.Point(" + lng_c + "," + lat_c + "),";
                                                markers = markers + "var markers = [" + "points[" + i + "],";
                                                markerH = markerH + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + ts + " " + typ1 + " " + spd + "KM',pauseTime:1},\n";

                                            } else if (i == tt - 1) {
                                                // The closing bracket is written only by the last
                                                // point, so the page is well-formed only when the
                                                // last point has coordinates.
                                                endtime = updatetime;
                                                points = points + "new BMap.Point(" + lng_c + "," + lat_c + ")\n];\n";
                                                markers = markers + "points[" + i + "]\n];\n";
                                                markerH = markerH + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + ts + " " + typ1 + " " + spd + "KM',pauseTime:1}\n" + "],\n";
                                            } else {
                                                points = points + "new BMap.Point(" + lng_c + "," + lat_c + "),";
                                                markers = markers + "points[" + i + "]" + ",";
                                                markerH = markerH + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + ts + " " + typ1 + " " + spd + "KM',pauseTime:1},\n";
                                            }
                                        }
                                    }

                                    String html1 = "defaultContent: '" + device.imei + "', speed: 1000,\n" + "icon: new BMap.Icon('https://assets.example/images/m" + device.marker + ".png', new BMap.Size(72, 72), {anchor: new BMap.Size(25, 45)}),\nautoView: false,enableRotation: false});\n";
                                    String html2 = "var icon1 = new BMap.Icon('https://assets.example/images/m" + device.marker + ".png', new BMap.Size(72,72),{anchor: new BMap.Size(20, 40)});\nfor (i=0;i<markers.length;i++){map.addOverlay(new BMap.Marker(markers[i],{icon:icon1}));}\n";
                                    String html3 = "map.centerAndZoom(point, 12 );\nlushu.start();\nmap.addEventListener('click',startlushu);\nfunction startlushu(e){\nif (!!e.overlay) { var markerId = lushu._marker.ba; if (e.overlay.ba == markerId) { alert('速度即将变快'); lushu._opts.speed = lushu._opts.speed+1000;}}}\n</script></body></html>";
                                    String html32 = "</title>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,maximum-scale=1.3, user-scalable=no\">\n" + "<meta name=\"description\" content=\"\"><meta name=\"keywords\" content=\"百度 API\"><meta name=\"author\" content=\"dev\">";
                                    String html33 = "<style>html,body,#map{height: 100%;width: 100%;margin: 0;}</style>" + "\n<script src=\"http://api.map.baidu.com/api?v=1.4\"></script>";
                                    String html34 = "<script type=\"text/javascript\" src=\"http://api.map.baidu.com/getscript?v=2.0&amp;ak=YOUR_BAIDU_AK&amp;services=&amp;t=20181017141800\"></script>" + "\n<script src=\"http://api.map.baidu.com/library/LuShu/1.2/src/LuShu_min.js\"></script>";
                                    String html35 = "<body><div id=\"map\"></div>" + "<script>\n";
                                    String html36 = "var bmap = document.getElementById('map');\nvar map = new BMap.Map(\"map\"); \nmap.enableScrollWheelZoom(true);\n";

                                    // The file name is the IMEI plus the start and end dates with
                                    // dashes removed.
                                    String filename = device.imei + "_" + txtStartTime.getText().toString().substring(0, 10).replace("-", "") + "_" + txtEndTime.getText().toString().substring(0, 10).replace("-", "");
                                    html = html + starttime + " - " + endtime + html32 + html33 + html34 + html35 + html36;

                                    markers = markers + "var polyline = new BMap.Polyline(points, {strokeColor:\"#5298ff\", strokeWeight:6, strokeOpacity:0.8}); \n" + "map.addOverlay(polyline);\n";
                                    String lushu1 = "var lushu = new BMapLib.LuShu(map, points, {\nlandmarkPois:[\n";
                                    // bdlog returns the saved name, or an empty string when saving
                                    // failed; the toasts below rely on that.
                                    filename = IOUtils.bdlog(getApplicationContext(), filename, html + points + markers + lushu1 + markerH + html1 + html2 + html3 + "\n\n\n");
                                    if (filename.equals("")) {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), 0).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + filename, 0).show();
                                    }
                                    // Reopens the query dialog after export. That makes a new
                                    // spinner, so the one shown for the export closes first.
                                    mProgressDilog.dissmissProgressDilog();
                                    tViewMore.performClick();//监听事件
                                } catch (Exception e1) {
                                }
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        } else {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    }
                });
    }

    /**
     * Returns whole minutes from str1 to str2, truncated toward zero and negative when str2 is
     * earlier. Example: 10:00:00 to 10:25:59 gives 25. Both strings must be "yyyy-MM-dd HH:mm:ss",
     * or a ParseException is thrown.
     */
    private long getDateMin(String str1, String str2) throws ParseException {
        Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(str2);
        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(str1);
        long diff = d1.getTime() - d.getTime();
        return (diff / (60 * 1000));
    }

    //判断是否有网络连接
    private boolean isNetworkConnected(Context context) {
        // True only when an active network exists and reports itself available. A null context, no
        // network or any exception gives false.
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
     * Brings the four button rows in line with the current settings. local_type, stopmin and
     * showdraw also write their value back to the field.
     */
    private void initview() {
        local_type(locType);
        tsime(speedType);
        stopmin(stopTime);
        showdraw(showType);
    }

    //定位方式 0 全部，其它按定位来源过滤
    private void local_type(final int speed) {
        // The parameter named speed is the location type, 0 to 3. Every button is grayed first,
        // then only the chosen one is highlighted; values outside 0 to 3 leave all gray but are
        // still stored.
        local_type1.setBackgroundResource(R.drawable.graybt);
        local_type2.setBackgroundResource(R.drawable.graybt);
        local_type3.setBackgroundResource(R.drawable.graybt);
        local_type4.setBackgroundResource(R.drawable.graybt);
        local_type1.setTextColor(Color.BLACK);
        local_type2.setTextColor(Color.BLACK);
        local_type3.setTextColor(Color.BLACK);
        local_type4.setTextColor(Color.BLACK);
        if (speed == 0) {
            local_type1.setBackgroundResource(R.drawable.redbt);
            local_type1.setTextColor(Color.RED);
        } else if (speed == 1) {
            local_type2.setBackgroundResource(R.drawable.redbt);
            local_type2.setTextColor(Color.RED);
        } else if (speed == 2) {
            local_type3.setBackgroundResource(R.drawable.redbt);
            local_type3.setTextColor(Color.RED);
        } else if (speed == 3) {
            local_type4.setBackgroundResource(R.drawable.redbt);
            local_type4.setTextColor(Color.RED);
        }
        locType = speed;
    }

    //speedType	播放时间
    private void tsime(final int speed) {
        // Reads the speedType field, not its argument, so callers set the field first. Only the
        // presets 1, 50 and 100 highlight a button.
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

    /**
     * Grays all three display buttons, highlights the chosen one and stores it in showType. The
     * combined label is rebuilt each time from string resources.
     */
    private void showdraw(int show) {
        draw3.setText(UIUtils.getString(R.string.display_icon)+" + "+UIUtils.getString(R.string.display_line));
        draw1.setBackgroundResource(R.drawable.graybt);
        draw2.setBackgroundResource(R.drawable.graybt);
        draw3.setBackgroundResource(R.drawable.graybt);
        draw1.setTextColor(Color.BLACK);
        draw2.setTextColor(Color.BLACK);
        draw3.setTextColor(Color.BLACK);
        if (show == 1) {
            draw1.setBackgroundResource(R.drawable.redbt);
            draw1.setTextColor(Color.RED);
        } else if (show == 2) {
            draw2.setBackgroundResource(R.drawable.redbt);
            draw2.setTextColor(Color.RED);
        } else if (show == 3) {
            draw3.setBackgroundResource(R.drawable.redbt);
            draw3.setTextColor(Color.RED);
        }
        showType = show;
    }

    /**
     * Only 99999, 10, 30 and 60 highlight a button; any other value still becomes stopTime.
     */
    private void stopmin(int stoptime) {
        map_stop1.setBackgroundResource(R.drawable.graybt);
        map_stop2.setBackgroundResource(R.drawable.graybt);
        map_stop3.setBackgroundResource(R.drawable.graybt);
        map_stop4.setBackgroundResource(R.drawable.graybt);
        map_stop1.setTextColor(Color.BLACK);
        map_stop2.setTextColor(Color.BLACK);
        map_stop3.setTextColor(Color.BLACK);
        map_stop4.setTextColor(Color.BLACK);
        if (stoptime == 99999) {
            map_stop1.setBackgroundResource(R.drawable.redbt);
            map_stop1.setTextColor(Color.RED);
        } else if (stoptime == 10) {
            map_stop2.setBackgroundResource(R.drawable.redbt);
            map_stop2.setTextColor(Color.RED);
        } else if (stoptime == 30) {
            map_stop3.setBackgroundResource(R.drawable.redbt);
            map_stop3.setTextColor(Color.RED);
        } else if (stoptime == 60) {
            map_stop4.setBackgroundResource(R.drawable.redbt);
            map_stop4.setTextColor(Color.RED);
        }
        stopTime = stoptime;
    }

    /**
     * Builds the chooser rows as "IMEI name". The selection code relies on the IMEI being the
     * first 15 characters.
     */
    private void initImei() {
        for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
            DeviceInfo device = MelviDorApplication.currentDeviceList.get(i);
            String str = device.imei + " " + device.name;
            tlist.add(str);
        }
    }

    /**
     * Turns a source number into a label: 1 GPS, 0 and 2 LBS, 3 WIFI. Null and unlisted numbers
     * give GPS, and text that is not a number throws NumberFormatException.
     */
    private String localType(String source) {
        String typ = "GPS";
        if (source == null) {
            return typ;
        }
        switch (Integer.parseInt(source)) {
            case 1:
                typ = "GPS";
                break;
            case 0:
            case 2:
                typ = "LBS";
                break;
            case 3:
                typ = "WIFI";
                break;
        }
        return typ;
    }

    // 拖动条文本变化是调用
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The progress bar is handled only when dragging stops; changes while dragging do nothing.
        switch (seekBar.getId()) {
            case R.id.sbh_progress:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // 拖动到停止是调用
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the progress bar pauses at the dragged point and shows its popup. Releasing
        // the speed bar recomputes speedType and, if playback was running, restarts it after 600
        // ms.
        switch (seekBar.getId()) {
            case R.id.sbh_progress:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                tv_play.setBackgroundResource(R.drawable.btn_play);
                if (ntt > 1) {
                    STATE = 2;
                    // The next play press resumes from here, because STATE 2 skips the rewind.
                    index = sbh_progress.getProgress();
                    tViewLine1.setVisibility(View.GONE);
                    tViewLine2.setVisibility(View.GONE);
                    showPopup();
                } else {
                    sbh_progress.setProgress(0);
                }
                break;
            // A running timer is cancelled first so the new period applies. start records whether
            // to restart it.
            case R.id.spp_progress:
                Boolean start = false;
                if (STATE == 1) {
                    start = true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                // The bar is reversed, because a larger speedType means a slower step. Progress 30
                // gives speedType 70.
                speedType = (100 - spp_progress.getProgress());

                // Progress at or above 100 is pinned to 100 and gives the fastest step, 1 ms;
                // progress below 1 gives 100.
                if (spp_progress.getProgress() >= 100) {
                    spp_progress.setProgress(100);
                    speedType = 1;
                } else if (spp_progress.getProgress() < 1) {
                    speedType = 100;
                }
                // The restart goes through updateTimer3 so AmapPlay builds a new timer with the
                // new period from the current index.
                if (start) {
                    handler.postDelayed(updateTimer3, 600);
                }
                break;
        }
    }

    /**
     * Formats the gap from str1 to str2 as a stay line in hours, minutes and seconds, skipping
     * zero parts. It returns an empty string when all three parts are zero.
     */
    private String getDateHSM(String str1, String str2) throws ParseException {
        String datetime = "";
        Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(str1);
        Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(str2);
        long diff = (d2.getTime() - d1.getTime());
        // Example: a gap of 1 h 5 min 30 s is 3930000 ms; 3930000 % 3600000 = 330000, so 5
        // minutes; hour = 1; (3930000 % 60000) / 1000 = 30 seconds.
        long ms = diff % 3600000;
        long min = ms / 60000;
        long hour = diff / 3600000;
        long s = (diff % 60000) / 1000;
        if (hour + min + s == 0) {
            return datetime;
        }
        datetime = datetime + UIUtils.getString(R.string.stay);
        if (hour != 0) {
            datetime = datetime + hour + UIUtils.getString(R.string.hrs);
        }
        if (min != 0) {
            datetime = datetime + min + UIUtils.getString(R.string.mins);
        }
        if (s != 0) {
            datetime = datetime + s + UIUtils.getString(R.string.second);
        }

        return datetime;
    }

    /**
     * Shows a popup for the point at the seek bar's position, with its time, source, speed for
     * some models, and a stay line when stops are on. It centres the map on the point at zoom 15
     * and asks a geocoder for the address, which fills in when the reply arrives. If the position
     * is beyond pbInfoList, the outer catch skips the popup.
     */
    private void showPopup() {
        try {
            DisplayMetrics dm = new DisplayMetrics(); //获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            try {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            } catch (Exception e) {

            }
            LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //加载布局
            View contentView = layoutInflater.inflate(R.layout.view_orbit_map, viewGroup);
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.popup);
            TextView textTime = (TextView) contentView.findViewById(R.id.tViewTime);
            TextView comm = (TextView) contentView.findViewById(R.id.tVcomm);
            TextView addr1;
            TextView addr2;
            // Both names refer to the same view: it is cleared below, and the geocoder callback
            // fills it later.
            addr1 = addr2 = (TextView) contentView.findViewById(R.id.tViewAddr);
            popup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

            sttime = "";
            // The progress value is used directly as the pbInfoList index.
            bPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress());
            Double lat_start1 = 0.00;
            Double lng_start1 = 0.00;
            String lat = String.valueOf(bPlaybackDeviceInfo.lat_baidu);
            String lng = String.valueOf(bPlaybackDeviceInfo.lng_baidu);

            //根据坐标反查地址
            final String[] addres = {""};
            // The geocoder takes the point's baidu coordinates, latitude first, and the device's
            // language.
            String url = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + lat + "," + lng + "&ak=YOUR_BAIDU_GEOCODER_AK&language=" + Locale.getDefault().getLanguage();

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
                        public void onResponse(String str, int id) {
                            IOUtils.log(getApplicationContext(), str);
                            try {
                                JSONObject jObject = new JSONObject(str);
                                String status = jObject.getString("status");
                                // A status of "OK" or "0" counts as success. The text is built
                                // from formatted_address followed by sematic_description.
                                if (status.equals("OK") || status.equals("0")) {// 请求服务器成功，请求成功 。
                                    JSONObject result = jObject.getJSONObject("result");
                                    String formatted_address = result.getString("formatted_address");
                                    String sematic_description = result.getString("sematic_description");
                                    addres[0] = formatted_address + " " + sematic_description;
                                    addr2.setText(addres[0]);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
            lat_start1 = bPlaybackDeviceInfo.lat_google;
            lng_start1 = bPlaybackDeviceInfo.lng_google;
            LatLng loc = new LatLng(lat_start1, lng_start1);
            if (bPlaybackDeviceInfo.source == 1) {
                loc = MapUtil.convert(new LatLng(lat_start1, lng_start1), CoordinateConverter.CoordType.valueOf("GPS"), OrbitAmapActivity.this);
            }
            // Zoom 15 is applied on every popup, whatever the user's current zoom.
            amapMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));

            // The stay line needs a previous point, so it is skipped at position 0.
            if (sbh_progress.getProgress() > 0) {
                try {
                    aPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress() - 1);
                    // Only gaps of at least stopTime minutes produce a stay line, and the 99999
                    // sentinel turns this off.
                    if (stopTime < 99999 && Math.abs(getDateMin(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
                        sttime = getDateHSM(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime); //得到两点时间间隔
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String sp = String.valueOf(bPlaybackDeviceInfo.spd);
            // The speed is shown only for models containing "C", model 615, or a device.speed
            // value of 5 or more. A non-numeric device.speed throws, and the popup is skipped.
            if (device.device.contains("C") || device.device.equals("615") || Integer.valueOf(device.speed) >= 5) {
                textTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime + " " + localType(String.valueOf(bPlaybackDeviceInfo.source)) + " " + sp + UIUtils.getString(R.string.km));
            } else {
                textTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime + " " + localType(String.valueOf(bPlaybackDeviceInfo.source)));
            }

            if (sttime.equals("") == false) {
                comm.setVisibility(View.VISIBLE);
                comm.setText(sttime);
            } else {
                comm.setVisibility(View.GONE);
            }
            addr1.setText("");
            // The vertical offset comes from the screen height: up to 1280 gives -130, below 1920
            // gives -260, exactly 1920 gives -220, above 1920 gives -280.
            int moveY = -30;
            if (screenHeight <= 1280) {
                moveY = -130;
            } else if (screenHeight < 1920) {
                moveY = -260;
            } else if (screenHeight == 1920) {
                moveY = -220;
            } else if (screenHeight > 1920) {
                moveY = -280;
            }
            try {
                // The width is six eighths of the screen, with integer division first: 1080 wide
                // gives 1080 / 8 * 6 = 810.
                popup.setWidth(screenWidth / 8 * 6);
                //需要设置一下此参数，点击外边可消失
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.showAtLocation(contentView, Gravity.CENTER, 0, moveY);
            } catch (Exception e) {
            }
            addr2.setText(addres[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Back closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks the server which days have data for this IMEI, stores the reply in Config.ALLROUTER and
     * opens CalActivity. CalActivity opens on failure too, with mdata left false so the next tap
     * retries.
     */
    private void read_mdata() {
        mProgressDilog.showProgressDilog(null);
        totalDistance = 0;
        mins = 0;
        String et = null;
        String st = null;
        try {
            // The first ten characters, the date, are dropped from each encoded UTC value, so only
            // the encoded time of day is sent. The end uses ":59" seconds.
            st = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8").substring(10).trim();
            et = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":59"), "UTF-8").substring(10).trim();
        } catch (Exception e) {

        }
        String url = null;
        try {
            // ds is fixed at 31.
            url = Config.SERVER_URL + "api_routedate.php?imei=" + device.imei + "&ds=" + 31 + "&st=" + st + "&et=" + et + "&tm=" + MapUtil.getzone(this);
        } catch (Exception e) {
        }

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
                        IOUtils.ChangeIP(137);
                        Intent intent = new Intent(OrbitAmapActivity.this, CalActivity.class);
                        startActivityWithAnim(intent);
                        // Left false so the next calendar tap asks the server again.
                        mdata = false;
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        IOUtils.log(getApplicationContext(), str);
                        // Any reply sets mdata, even a failed one, so later taps skip the request.
                        mdata = true;
                        long linktime = System.currentTimeMillis() - Config.logTime;
                        linktime = linktime / 1000;
                        if (linktime > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        if (str.length() != 18 && str.contains("Err") == false) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            // A reply is stored only when it is longer than 10 characters and
                            // contains "d"; otherwise the shared value is cleared.
                            if (str.indexOf("d") > -1 && str.length() > 10) {
                                Config.ALLROUTER = str;
                            } else {
                                Config.ALLROUTER = "";
                            }
                            // After a usable reply, CalActivity opens with the updated
                            // Config.ALLROUTER. A failed reply only hides the spinner.
                            Intent intent = new Intent(OrbitAmapActivity.this, CalActivity.class);
                            startActivityWithAnim(intent);
                        } else {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    }
                });
    }

    private void smooth() {
        int stop = 0;
        if (ntt > stop) {
            Double lat_start1 = 0.00;
            Double lng_start1 = 0.00;
            aPlaybackDeviceInfo = pbInfoList.get(stop);
            lat_start1 = aPlaybackDeviceInfo.lat_google;
            lng_start1 = aPlaybackDeviceInfo.lng_google;
            LatLng loc = new LatLng(lat_start1, lng_start1);
            if (aPlaybackDeviceInfo.source == 1) {
                loc = MapUtil.convert(new LatLng(lat_start1, lng_start1), CoordinateConverter.CoordType.valueOf("GPS"), OrbitAmapActivity.this);
            }
        }
    }
}
