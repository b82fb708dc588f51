/*
 * Lets the user view and edit up to three circular zones, home, school and company, for the
 * current device, on a Baidu, AMap or Google map chosen by Config.mapType. On start it fetches the
 * device's stored range string, and setdata parses it into each zone's centre, radius, name and
 * on/off flag, then centres the map on the home zone. The zone whose radius or name field has
 * focus is the one being edited: map moves write its centre into hLat/hLon, sLat/sLon or
 * cLat/cLon, and seek bars or text set its radius. The radius is drawn as a resized image or a
 * Google circle, and submitting sends all three zones back as query parameters.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 位置范围设置Activity
 */
public class RangeActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        BaiduMap.OnMapStatusChangeListener, SeekBar.OnSeekBarChangeListener, com.google.android.gms.maps.GoogleMap.OnCameraChangeListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMapClickListener,
        OnMapReadyCallback {
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    @BindView(R.id.tb_home)
    ToggleButton tb_home;
    @BindView(R.id.tb_company)
    ToggleButton tb_company;
    @BindView(R.id.tb_school)
    ToggleButton tb_school;
    /**
     * Radius text of the home zone. The etX fields hold radii that EditChangeWatch and sendRange
     * read as integers, while the eX fields below hold zone names.
     */
    @BindView(R.id.et_home)
    EditText etHome;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_school)
    EditText etSchool;
    /**
     * Name of the home zone. Focus on it counts as editing the home zone, the same as focus on
     * etHome.
     */
    @BindView(R.id.ehome)
    EditText eHome;
    @BindView(R.id.eschool)
    EditText eSchool;
    @BindView(R.id.ecompany)
    EditText eCompany;
    /**
     * Radius seek bars. Their changes feed changePB through onProgressChanged, and releasing one
     * writes the value back into the matching radius field.
     */
    @BindView(R.id.sb_home)
    SeekBarHint sbHome;
    @BindView(R.id.sb_school)
    SeekBarHint sbSchool;
    @BindView(R.id.sb_company)
    SeekBarHint sbCompany;
    @BindView(R.id.bmapView)
    com.baidu.mapapi.map.MapView bmapView;// 百度地图
    @BindView(R.id.amapView)
    MapView amapView;// 高德地图
    @BindView(R.id.layoutGoogleMap)
    RelativeLayout layoutGoogleMap;
    /**
     * Image laid over the map whose width and height are set from getPxWidth to show the current
     * radius on the non-Google maps. initData hides it for the Google map, where a Circle is drawn
     * instead.
     */
    @BindView(R.id.iv_range_bg)
    ImageView ivRangeBg;
    /**
     * Made visible only once onMapReady receives a non-null Google map.
     */
    @BindView(R.id.tvMarker)
    TextView tvMarker;
    Marker marker;
    /**
     * Obtained only when mapType is 1 or 3.
     */
    private com.baidu.mapapi.map.BaiduMap baiduMap;
    /**
     * Obtained only when mapType is 4.
     */
    private AMap amapMap;// 高德定位
    /**
     * Trimmed radius texts of the three zones. sendRange refreshes them before validating.
     */
    private String progress1;
    private String progress2;
    private String progress3;
    /**
     * Refers to the same object as MelviDorApplication.currentDevice, so setting device.range
     * after a fetch is also visible through the application field.
     */
    private DeviceInfo device;
    /**
     * Set to true after a fetched range has been handled. Until then, focusing a zone's fields
     * does not recentre the map on it.
     */
    private boolean isInit;
    /**
     * Last radius value from any seek bar or any accepted radius text. It is shared by all three
     * zones, and onStopTrackingTouch raises it to at least 100.
     */
    private int changePB = 100;
    private com.google.android.gms.maps.model.Marker mGoogleMarker = null;// googlemap定位
    static final double eccentricitySquared = 0.00669342162296594323;
    static final double pi = 3.14159265358979324;
    static final double semiMajorAxis = 6378245.0;
    /**
     * Centre of the company zone. It is in Google coordinates on the Google map and in Baidu
     * coordinates otherwise, including on AMap, where onCameraChangeFinish converts to Baidu.
     */
    private double cLat;
    private double cLon;
    private double alat = 0;
    private double alng = 0;
    private double lat = 0;
    private double lng = 0;
    private int scale_M = 200;
    /**
     * Centre of the home zone, in the same coordinate system as cLat/cLon.
     */
    private double hLat;
    private double hLon;
    /**
     * Centre of the school zone, in the same coordinate system as cLat/cLon.
     */
    private double sLat;
    private double sLon;
    private boolean ontouch = false;
    /**
     * Whether each zone is switched on. An off zone is sent as null in sendRange, and its toggle
     * shows the login_bg_off drawable.
     */
    private boolean ishome = false;
    private boolean iscompany = false;
    private boolean isschool = false;
    /**
     * dpWidth times density gives back the screen width in pixels, and getPxWidth scales the
     * overlay from that product.
     */
    private float dpWidth;// 屏幕宽度
    private float density;// 屏幕密度
    /**
     * Last Google camera target, used as the centre of the radius circle. It stays null until the
     * first camera change.
     */
    private LatLng gmCenter;
    /**
     * The single radius circle on the Google map. refreshGoogleMaker removes it before adding a
     * new one.
     */
    private Circle mGoogleCircle = null;
    /**
     * Current integer zoom level, starting at 16. Map callbacks truncate the float zoom into it,
     * and getPxWidth looks it up in a table.
     */
    private int zoom = 16;
    /**
     * Set only in onMapReady. Every Google camera move is guarded by a null check, because the map
     * arrives asynchronously.
     */
    private GoogleMap googleMap;
    private Fragment googleMapFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.range);
        // The progress dialog is created here and dismissed at once. The network callbacks and the
        // dialog buttons dismiss it again later, each with a null check.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e1) {
            return;
        }
        try {
            // A negative stop value means the device has expired: a toast shows the expiry date
            // and a renewal hint, and the screen closes before any view is bound.
            if (device.stop < 0) {// 已过期
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n"
                        + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // A stop value of 0 to 14 only adds a warning toast with the expiry date. Any
            // exception from the device fields falls into the empty catch, and setup continues.
            if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
        // Binding has to follow setContentView and come before any use of the @BindView fields
        // below.
        ButterKnife.bind(this);
        // An alpha of 160 out of 255 makes the overlay about 63 percent opaque, so the map stays
        // visible underneath.
        ivRangeBg.getBackground().setAlpha(160);
        // The AMap view needs its lifecycle forwarded, so it gets onCreate here and onDestroy in
        // onDestroy, both only for map type 4.
        if (Config.mapType == 4) {
            amapView.onCreate(savedInstanceState);
        }
        initData();
        // getDisplayMetrics runs before the asynchronous fetch, so dpWidth and density are set by
        // the time the response reaches setdata and getPxWidth.
        setMapOverLay();
        getDisplayMetrics();
        // In demo mode nothing is fetched, so the fields keep their layout defaults and isInit
        // stays false.
        if (!MelviDorApplication.demo) {
            if (isNetworkConnected(this)) {
                getRangeData();//获取围栏数据
            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            }
        }
        // Focusing the home radius field first makes the home zone the one edited by map moves,
        // because the centre handlers check focus in home, school, company order.
        etHome.setFocusable(true);
        etHome.requestFocus();
    }

    /**
     * Picks the map for Config.mapType, shows its view, hides the others and wires every listener.
     * It runs from onCreate and again at the end of setdata.
     */
    public void initData() {
        tb_home.setEnabled(true);
        tb_school.setEnabled(true);
        tb_company.setEnabled(true);
        if (Config.mapType == 2) {
            try {
                // The Google map is requested asynchronously, and onMapReady stores it later. If
                // the fragment is missing or is not a MapFragment, the cast or the call throws and
                // the catch below switches maps.
                googleMapFragment = getFragmentManager().findFragmentById(R.id.googleMapFragment);
                MapFragment mapFragment = (MapFragment) googleMapFragment;
                mapFragment.getMapAsync(this);
                layoutGoogleMap.setVisibility(View.VISIBLE);
                bmapView.setVisibility(View.GONE);
                ivRangeBg.setVisibility(View.GONE);
            } catch (Exception e) {
                // 缺少谷歌服务
                Config.mapType = 4;
                // The switch to AMap is saved under ZX_MAP_TYPE, BaseContentActivity is started
                // and this screen finishes. The return skips the listener wiring for the closed
                // screen.
                preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
                startActivityWithAnim(new Intent(this, BaseContentActivity.class));
                finish();
                return;
            }
        } else if (Config.mapType == 1 || Config.mapType == 3) {
            // Baidu map status changes feed onMapStatusChange and onMapStatusChangeFinish, which
            // track the zoom and the zone centre.
            baiduMap = bmapView.getMap();
            layoutGoogleMap.setVisibility(View.GONE);
            bmapView.setVisibility(View.VISIBLE);
            ivRangeBg.setVisibility(View.VISIBLE);
            baiduMap.setOnMapStatusChangeListener(this);
        } else if (Config.mapType == 4) {// 高德地图
            MapUtil.getzone(this);
            amapMap = amapView.getMap();
            amapView.setVisibility(View.VISIBLE);
            layoutGoogleMap.setVisibility(View.GONE);
            bmapView.setVisibility(View.GONE);
            // Config.LANG values chs and chi give Chinese map labels, and any other value gives
            // English.
            if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
                amapMap.setMapLanguage("zh_cn");// 中文
            } else {
                amapMap.setMapLanguage("en");// 英文
            }
            UiSettings settings = amapMap.getUiSettings();
            settings.setScaleControlsEnabled(true);// 比例尺控件 flase 不显示
            settings.setZoomControlsEnabled(true);// 缩放控件
            // AMap camera moves feed onCameraChangeFinish. The AMap click and touch listeners are
            // not registered here.
            amapMap.setOnCameraChangeListener(this);
        }
        // Radius and name fields share one focus listener, so focusing either field of a zone
        // selects that zone for editing.
        eHome.setOnFocusChangeListener(this);
        eSchool.setOnFocusChangeListener(this);
        eCompany.setOnFocusChangeListener(this);
        etHome.setOnFocusChangeListener(this);
        etSchool.setOnFocusChangeListener(this);
        etCompany.setOnFocusChangeListener(this);
        sbHome.setOnSeekBarChangeListener(this);
        sbSchool.setOnSeekBarChangeListener(this);
        sbCompany.setOnSeekBarChangeListener(this);
        // The index passed to each watcher picks the zone it updates: 1 home, 2 school, 3 company.
        etHome.addTextChangedListener(new EditChangeWatch(1));
        etSchool.addTextChangedListener(new EditChangeWatch(2));
        etCompany.addTextChangedListener(new EditChangeWatch(3));
    }

    /**
     * 获取围栏数据
     */
    private void getRangeData() {
        // The query carries the current IMEI and the value of MapUtil.getzone. The same endpoint
        // receives the zones in sendRange.
        String athome = Config.SERVER_URL + "api_range.php?imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), athome);
        // Connect, read and write timeouts are each 12 seconds. The callbacks run on the main
        // thread, which is why they can show toasts and touch views.
        OkHttpUtils.get().url(athome).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12 * 1000).readTimeOut(12 * 1000).writeTimeOut(12 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error isInit stays false and no fields are filled.
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        IOUtils.ChangeIP(41);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // IOUtils.ChangeIP(2) is called only when more than 5 whole seconds have
                        // passed since Config.logTime.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A body of exactly 18 characters, or one containing Err, only dismisses
                        // the dialog. Nothing is parsed, and isInit stays false.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        } else {
                            try {
                                // A body containing error returns before the dialog is dismissed
                                // and before isInit is set.
                                if (response == null || response.indexOf("error") > -1) return;
                                // A body containing srange is parsed as a JSON array, and the
                                // srange string of its first element replaces device.range.
                                // Without srange, setdata works from the range already held on the
                                // device.
                                if (response.indexOf("srange") > -1) {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    String srange = jsonObject.getString("srange");
                                    device.range = srange;
                                }
                                // Any exception while parsing or applying the data is swallowed,
                                // and the dialog is still dismissed and isInit set.
                                setdata();
                            } catch (Exception ex) {
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            isInit = true;
                        }
                    }
                });
    }

    /**
     * 设置地图显示数据
     */
    private void setdata() {
        // Applies device.range to the screen. The format is semicolon-separated: three zones of
        // the form prefix letter, latitude, longitude, radius, then up to three names. For example
        // b22.5,114.0,800;null;null turns home on at 22.5, 114.0 with radius 800, while school and
        // company are off with radius 500 at the device's position.
        String range = device.range;
        // With no stored range, all zones are off with radius 500, every centre is the device's
        // last position and the map centres there.
        if (range.equals(null) || range.equals("null") || range.equals("NULL") || range.equals("") ) {
            etHome.setText("500");
            sbHome.setProgress(500);
            etSchool.setText("500");
            sbSchool.setProgress(500);
            etCompany.setText("500");
            sbCompany.setProgress(500);
            ishome = false;
            tb_home.setBackgroundResource(R.drawable.login_bg_off);
            isschool = false;
            tb_school.setBackgroundResource(R.drawable.login_bg_off);
            iscompany = false;
            tb_company.setBackgroundResource(R.drawable.login_bg_off);
            // The Google map uses the device's Google coordinates, and every other map uses its
            // Baidu coordinates, matching the g and b prefixes sendRange writes.
            if (Config.mapType == 2) {//google地图
                hLat = MelviDorApplication.currentDevice.latitude_google;
                hLon = MelviDorApplication.currentDevice.longitude_google;
                sLat = MelviDorApplication.currentDevice.latitude_google;
                sLon = MelviDorApplication.currentDevice.longitude_google;
                cLat = MelviDorApplication.currentDevice.latitude_google;
                cLon = MelviDorApplication.currentDevice.longitude_google;
            } else {
                hLat = MelviDorApplication.currentDevice.latitude_baidu;
                hLon = MelviDorApplication.currentDevice.longitude_baidu;
                sLat = MelviDorApplication.currentDevice.latitude_baidu;
                sLon = MelviDorApplication.currentDevice.longitude_baidu;
                cLat = MelviDorApplication.currentDevice.latitude_baidu;
                cLon = MelviDorApplication.currentDevice.longitude_baidu;
            }
            // The Google map may not be ready yet, so it is moved only when non-null. AMap and
            // Baidu are moved directly.
            if (Config.mapType == 2) {//google地图
                if (googleMap != null) {
                    move2GLocation(hLat, hLon);
                }
            } else if (Config.mapType == 4) {
                move2ALocation(hLat, hLon);
            } else {
                move2BLocation(hLat, hLon);
            }
        } else {
            device.range = range;
            // String.split drops trailing empty strings, so a range ending in ;; yields fewer
            // parts. For example a;b;c;Home gives 4 parts, and the names are then skipped.
            String[] rangef = range.split(";");
            // Three or more parts hold all three zones. A single part holds only the home zone,
            // handled in the branch further down.
            if (rangef.length >= 3) {
                String rangef1 = rangef[0];
                String rangef2 = rangef[1];
                String rangef3 = rangef[2];
                try {
                    // With five parts the company name is taken as empty. A name equal to null,
                    // NULL or empty leaves the name field as it was.
                    if (rangef.length >= 5) {
                        String r_name0 = rangef[3];
                        String r_name1 = rangef[4];
                        // Index 5 exists only when a non-empty company name follows the school
                        // name.
                        String r_name2 = rangef.length > 5 ? rangef[5] : "";
                        if (!r_name0.equals("null") && ! r_name0.equals("")  && ! r_name0.equals("NULL") && ! r_name0.equals(null)) {
                            eHome.setText(r_name0);
                        }
                        if (!r_name1.equals("null") && ! r_name1.equals("") && ! r_name1.equals("NULL") && ! r_name1.equals(null)) {
                            eSchool.setText(r_name1);
                        }
                        if (!r_name2.equals("null") && ! r_name2.equals("") && ! r_name2.equals("NULL")&& ! r_name2.equals(null)) {
                            eCompany.setText(r_name2);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An empty or null home zone turns home off with radius 500 and centres it on the
                // device's position.
                if (rangef1.equals("null") || rangef1.equals(null) || rangef1.equals("")) {
                    ishome = false;
                    tb_home.setBackgroundResource(R.drawable.login_bg_off);
                    etHome.setText("500");
                    sbHome.setProgress(500);
                    if (Config.mapType == 2) {//google地图
                        hLat = MelviDorApplication.currentDevice.latitude_google;
                        hLon = MelviDorApplication.currentDevice.longitude_google;
                        // On the Google map, for a device with icon 1, loc CN and an id not
                        // starting with 8, the position is passed through MapUtil.GPS_GJ. Its
                        // comma-separated result replaces the centre.
                        if (MelviDorApplication.currentDevice.icon == 1 && device.loc.equals("CN") && !device.device.startsWith("8")) {
                            String gps = MapUtil.GPS_GJ(MelviDorApplication.currentDevice.latitude_google, MelviDorApplication.currentDevice.longitude_google);
                            String[] g = gps.split(",");
                            hLat = Double.valueOf(g[0]);
                            hLon = Double.valueOf(g[1]);
                        }
                    } else {
                        hLat = MelviDorApplication.currentDevice.latitude_baidu;
                        hLon = MelviDorApplication.currentDevice.longitude_baidu;
                    }
                } else {
                    // An enabled zone reads as prefix letter plus latitude, then longitude, then
                    // radius, split on commas. An empty or null radius falls back to 500.
                    ishome = true;
                    tb_home.setBackgroundResource(R.drawable.login_bg_on);
                    String[] ff1 = rangef1.split(",");
                    if (! ff1[2].equals(null) && ! ff1[2].equals("null") && ! ff1[2].equals("")) {
                        etHome.setText(ff1[2]);
                        sbHome.setProgress(Integer.parseInt(ff1[2]));
                    } else {
                        etHome.setText("500");
                        sbHome.setProgress(500);
                    }
                    String home = ff1[0];
                    // substring(1) drops the one-letter map prefix. For example b22.54321 gives
                    // 22.54321.
                    hLat = Double.parseDouble(home.substring(1, home.length()));
                    hLon = Double.parseDouble(ff1[1]);
                }
                // The map centres on the home zone whatever its state, using the same per-map
                // choice as above.
                if (Config.mapType == 2) {//google地图
                    if (googleMap != null) {
                        move2GLocation(hLat, hLon);
                    }
                } else if (Config.mapType == 4) {
                    move2ALocation(hLat, hLon);
                } else {
                    move2BLocation(hLat, hLon);
                }
                // School and company follow the same rules as home, using sLat/sLon and cLat/cLon.
                // Only home moves the map.
                if (rangef2 == null || rangef2.equals("null") || rangef2.equals("") || rangef2.equals(null)) {
                    isschool = false;
                    tb_school.setBackgroundResource(R.drawable.login_bg_off);
                    etSchool.setText("500");
                    sbSchool.setProgress(500);
                    if (Config.mapType == 2) {//google地图
                        sLat = MelviDorApplication.currentDevice.latitude_google;
                        sLon = MelviDorApplication.currentDevice.longitude_google;
                        if (MelviDorApplication.currentDevice.icon == 1 && device.loc.equals("CN") && !device.device.startsWith("8")) {
                            String gps = MapUtil.GPS_GJ(MelviDorApplication.currentDevice.latitude_google, MelviDorApplication.currentDevice.longitude_google);
                            String[] g = gps.split(",");
                            sLat = Double.valueOf(g[0]);
                            sLon = Double.valueOf(g[1]);
                        }
                    } else {
                        sLat = MelviDorApplication.currentDevice.latitude_baidu;
                        sLon = MelviDorApplication.currentDevice.longitude_baidu;
                    }
                } else {
                    // ff2[2] is the school radius. It is shown in etSchool and sets the seek bar
                    // when present.
                    isschool = true;
                    tb_school.setBackgroundResource(R.drawable.login_bg_on);
                    String[] ff2 = rangef2.split(",");
                    if (ff2[2].equals(null) || ff2[2].equals("null") || ff2[2].equals("") || ff2[2] == null) {
                        etSchool.setText("500");
                        sbSchool.setProgress(500);
                    } else {
                        etSchool.setText(ff2[2]);
                        sbSchool.setProgress(Integer.parseInt(ff2[2]));
                    }
                    String school = ff2[0];
                    sLat = Double.parseDouble(school.substring(1, school.length()));
                    sLon = Double.parseDouble(ff2[1]);
                }
                if (rangef3 == null || rangef3.equals("null") || rangef3.equals("") || rangef3.equals(null) || rangef3 == null) {
                    iscompany = false;
                    tb_company.setBackgroundResource(R.drawable.login_bg_off);
                    etCompany.setText("500");
                    sbCompany.setProgress(500);
                    if (Config.mapType == 2) {//google地图
                        cLat = MelviDorApplication.currentDevice.latitude_google;
                        cLon = MelviDorApplication.currentDevice.longitude_google;
                        if (MelviDorApplication.currentDevice.icon == 1 && device.loc.equals("CN") && !device.device.startsWith("8")) {
                            String gpsc = MapUtil.GPS_GJ(MelviDorApplication.currentDevice.latitude_google, MelviDorApplication.currentDevice.longitude_google);
                            String[] gc = gpsc.split(",");
                            cLat = Double.valueOf(gc[0]);
                            cLon = Double.valueOf(gc[1]);
                        }
                    } else {
                        cLat = MelviDorApplication.currentDevice.latitude_baidu;
                        cLon = MelviDorApplication.currentDevice.longitude_baidu;
                    }
                } else {
                    // ff3[2] is the company radius. It is shown in etCompany and sets the seek bar
                    // when present.
                    iscompany = true;
                    tb_company.setBackgroundResource(R.drawable.login_bg_on);
                    String[] ff3 = rangef3.split(",");
                    if (ff3[2].equals(null) || ff3[2].equals("") || ff3[2].equals("null") || ff3[2] == null) {
                        etCompany.setText("500");
                        sbCompany.setProgress(500);
                    } else {
                        etCompany.setText(ff3[2]);
                        sbCompany.setProgress(Integer.parseInt(ff3[2]));
                    }
                    String company = ff3[0];
                    cLat = Double.parseDouble(company.substring(1, company.length()));
                    cLon = Double.parseDouble(ff3[1]);
                }
            } else if (rangef.length == 1) {
                // A single-part range turns home on from that part. School and company take the
                // device's position, and their toggles and fields are left unchanged.
                ishome = true;
                tb_home.setBackgroundResource(R.drawable.login_bg_on);
                String[] ff1 = rangef[0].split(",");
                if (ff1[2].equals(null) || ff1[2].equals("null") || ff1[2].equals("")) {
                    etHome.setText("500");
                    sbHome.setProgress(500);
                } else {
                    etHome.setText(ff1[2]);
                    sbHome.setProgress(Integer.parseInt(ff1[2]));
                }
                String home = ff1[0];
                hLat = Double.parseDouble(home.substring(1, home.length()));
                hLon = Double.parseDouble(ff1[1]);
                if (Config.mapType == 2) {//google地图
                    if (googleMap != null) {
                        move2GLocation(hLat, hLon);
                    }
                } else if (Config.mapType == 4) {
                    move2ALocation(hLat, hLon);
                } else {
                    move2BLocation(hLat, hLon);
                }
                // The same GPS_GJ condition as above applies to the school and company centres on
                // the Google map.
                if (Config.mapType == 2) {//google地图
                    sLat = MelviDorApplication.currentDevice.latitude_google;
                    sLon = MelviDorApplication.currentDevice.longitude_google;
                    cLat = MelviDorApplication.currentDevice.latitude_google;
                    cLon = MelviDorApplication.currentDevice.longitude_google;
                    if (MelviDorApplication.currentDevice.icon == 1 && device.loc.equals("CN") && !device.device.startsWith("8")) {
                        String gps = MapUtil.GPS_GJ(MelviDorApplication.currentDevice.latitude_google, MelviDorApplication.currentDevice.longitude_google);
                        String[] g = gps.split(",");
                        sLat = Double.valueOf(g[0]);
                        sLon = Double.valueOf(g[1]);
                        cLat = Double.valueOf(g[0]);
                        cLon = Double.valueOf(g[1]);
                    }
                } else {
                    sLat = MelviDorApplication.currentDevice.latitude_baidu;
                    sLon = MelviDorApplication.currentDevice.longitude_baidu;
                    cLat = MelviDorApplication.currentDevice.latitude_baidu;
                    cLon = MelviDorApplication.currentDevice.longitude_baidu;
                }
            }
        }
        // The overlay is sized from the home radius, because the home zone is the one shown after
        // loading. If the text is not an integer, progress stays 0.
        int progress = 0;
        try {
            progress = Integer.parseInt(etHome.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // On the Google map the circle is redrawn around gmCenter. Otherwise the Baidu zoom is set
        // and the overlay image is resized.
        if (Config.mapType == 2) {//google地图
            refreshGoogleMaker(zoom, gmCenter, progress);
        } else {
            MapStatus mMapStatus = new MapStatus.Builder().zoom(zoom).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
            // The overlay is square, so width and height both get getPxWidth rounded to whole
            // pixels.
            ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
            layoutParams.height = (int) Math.round(getPxWidth(zoom, progress));
            layoutParams.width = (int) Math.round(getPxWidth(zoom, progress));
            ivRangeBg.setLayoutParams(layoutParams);
        }
        // initData runs again here, so the map views and listeners are set once more after the
        // data is applied.
        initData();
    }

    private double transformlat(Double lat, Double lon) {
        double ret = lat * 2.0 + -100.0 + lon * 3.0 + 0.2 * lon * lon + 0.1 * lat * lon + 0.2 * Math.sqrt(Math.abs(lat));
        ret += (20.0 * Math.sin(6.0 * lat * pi) + 20.0 * Math.sin(2.0 * lat * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * pi) + 40.0 * Math.sin(lon / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lon / 12.0 * pi) + 320 * Math.sin(lon * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private double transformlng(Double lat, Double lon) {
        double ret = lat + 300.0 + lon * 2.0 + lat * 0.1 * lat + 0.1 * lat * lon + 0.1 * Math.sqrt(Math.abs(lat));
        ret += (20.0 * Math.sin(6.0 * lat * pi) + 20.0 * Math.sin(2.0 * lat * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lat / 12.0 * pi) + 300.0 * Math.sin(lat / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Handles back, the three zone toggles and submit. The on/off state is kept in ishome,
     * isschool and iscompany and shown by swapping the background drawable, not taken from the
     * ToggleButton's checked state.
     */
    @Override
    @OnClick({R.id.btnBack, R.id.tb_company, R.id.tb_school, R.id.tb_home, R.id.tvSumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tb_home:
                // The radius texts are saved here, and sendRange reads them again before it uses
                // them.
                progress1 = etHome.getText().toString().trim();
                progress2 = etSchool.getText().toString().trim();
                progress3 = etCompany.getText().toString().trim();
                if (ishome) {
                    ishome = false;
                    tb_home.setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    ishome = true;
                    tb_home.setBackgroundResource(R.drawable.login_bg_on);
                }
                break;
            case R.id.tb_school:
                progress1 = etHome.getText().toString().trim();
                progress2 = etSchool.getText().toString().trim();
                progress3 = etCompany.getText().toString().trim();
                if (isschool) {
                    isschool = false;
                    tb_school.setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    isschool = true;
                    tb_school.setBackgroundResource(R.drawable.login_bg_on);
                }
                break;
            case R.id.tb_company:
                progress1 = etHome.getText().toString().trim();
                progress2 = etSchool.getText().toString().trim();
                progress3 = etCompany.getText().toString().trim();
                if (iscompany) {
                    iscompany = false;
                    tb_company.setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    iscompany = true;
                    tb_company.setBackgroundResource(R.drawable.login_bg_on);
                }
                break;
            case R.id.tvSumbit:
                // Submitting needs an available network and is refused in demo mode with a toast.
                if (isNetworkConnected(this)) {
                    if (MelviDorApplication.demo) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // In login mode 0 a dialog offers submit for this device (type 1), cancel, and
                    // batch (type 2). Any other login mode submits type 1 directly.
                    if (preferenceUtil.getInt(Config.ZX_LOGIN_MODE) == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setIcon(R.drawable.menu_fence);
                        builder.setTitle(UIUtils.getString(R.string.ic_menu_range));
                        builder.setCancelable(false);
                        // setCancelable(false) means the dialog can only be closed with one of its
                        // three buttons.
                        builder.setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendRange(1);
                            }
                        });
                        builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        });
                        builder.setNeutralButton(UIUtils.getString(R.string.batch), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendRange(2);
                            }
                        });
                        builder.create().show();
                    } else {
                        sendRange(1);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        finish();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    /**
     * Records the position of whichever seek bar moved. This includes setProgress calls made by
     * setdata and EditChangeWatch, so changePB follows the last radius set by any means.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        changePB = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When a seek bar is released, the map recentres on that bar's zone, the radius is raised to
     * at least 100 and written into the zone's text field, and the overlay is resized. For
     * example, releasing at 40 writes 100, and the text watcher then moves the bar to 100.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_home:
                // Each seek bar recentres on the point of the fence being adjusted.
                if (Config.mapType == 2) {//google地图
                    if (googleMap != null) {
                        move2GLocation(hLat, hLon);
                    }
                } else if (Config.mapType == 4) {
                    move2ALocation(hLat, hLon);
                } else {
                    move2BLocation(hLat, hLon);
                }
                if (changePB < 100) {
                    changePB = 100;
                }
                // Setting the text fires EditChangeWatch, which moves the seek bar back to the
                // same value and stores it in changePB again.
                etHome.setText(changePB + "");
                break;
            case R.id.sb_school:
                if (Config.mapType == 2) {//google地图
                    if (googleMap != null) {
                        move2GLocation(sLat, sLon);
                    }
                } else if (Config.mapType == 4) {
                    move2ALocation(sLat, sLon);
                } else {
                    move2BLocation(sLat, sLon);
                }
                if (changePB < 100) {
                    changePB = 100;
                }
                etSchool.setText(changePB + "");
                break;
            case R.id.sb_company:
                if (Config.mapType == 2) {//google地图
                    if (googleMap != null) {
                        move2GLocation(cLat, cLon);
                    }
                } else if (Config.mapType == 4) {
                    move2ALocation(cLat, cLon);
                } else {
                    move2BLocation(cLat, cLon);
                }
                if (changePB < 100) {
                    changePB = 100;
                }
                etCompany.setText(changePB + "");
                break;
            default:
                break;
        }
        // The overlay always uses changePB, the value just released, sized with the current zoom.
        if (Config.mapType == 2) {
            refreshGoogleMaker(zoom, gmCenter, changePB);
        } else {
            ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
            layoutParams.height = (int) Math.round(getPxWidth(zoom, changePB));
            layoutParams.width = (int) Math.round(getPxWidth(zoom, changePB));
            ivRangeBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * 围栏设置上传
     */
    public void sendRange(final int type) {
        // Checks the names and radii and builds one query parameter per zone, r1 home, r2 school
        // and r3 company, then sends them with the names. type 1 sends for this device, and type 2
        // also adds login with the saved user name for the batch option.
        progress1 = etHome.getText().toString().trim();
        progress2 = etSchool.getText().toString().trim();
        progress3 = etCompany.getText().toString().trim();
        String rrr = null;
        String r_name0 = eHome.getText().toString().trim();
        String r_name1 = eSchool.getText().toString().trim();
        String r_name2 = eCompany.getText().toString().trim();
        // The character class covers a space and common ASCII and full-width punctuation. For
        // example a name such as My Home or My.Home is rejected, and nothing is sent.
        Pattern p = Pattern.compile("[`~*#!@$%^&()=|{}''\\[\\].<>/~！@#￥%……&*（）——|{}【】‘；：”“’。、？ ]");
        Matcher m = p.matcher(r_name0);
        Matcher m1 = p.matcher(r_name1);
        Matcher m2 = p.matcher(r_name2);
        if (m.find() || m1.find() || m2.find()) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
        } else {
            // The prefix tells the server which coordinate system the centre is in: g for the
            // Google map, b for Baidu and AMap, whose centres are stored in Baidu coordinates.
            String mapa = "b";
            if (Config.mapType == 2) {
                mapa = "g";
            }
            if (ishome) {
                double lat = hLat;
                double lng = hLon;
                // An enabled zone needs a radius from 100 to 3000 inclusive. Otherwise a toast is
                // shown, and the method returns before any request.
                if (TextUtils.isEmpty(progress1) || Integer.valueOf(progress1) < 100 || Integer.valueOf(progress1) > 3000) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.range_error), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // For example, home at 22.5, 114.0 with radius 800 adds &r1=b22.5,114.0,800.
                    rrr = "&r1=" + mapa + lat + "," + lng + "," + progress1;
                    // The placeholder is set only for an enabled zone. A disabled zone with an
                    // empty name stays empty in the name parameter.
                    if (r_name0.equals("") || r_name0.equals(null)) {
                        r_name0 = "null";//判断输入空格
                    }
                }
            } else {
                // A disabled zone is sent as the literal null, which setdata reads back as off.
                rrr = "&r1=null";
            }
            if (isschool) {
                double lat = sLat;
                double lng = sLon;
                if (TextUtils.isEmpty(progress2) || Integer.valueOf(progress2) < 100 || Integer.valueOf(progress2) > 3000) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.range_error), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    rrr += "&r2=" + mapa + lat + "," + lng + "," + progress2;
                    if (r_name1.equals("") || r_name1.equals(null)) {
                        r_name1 = "null";//判断输入空格
                    }
                }
            } else {
                rrr += "&r2=null";
            }
            if (iscompany) {
                double lat = cLat;
                double lng = cLon;
                if (TextUtils.isEmpty(progress3) || Integer.valueOf(progress3) < 100 || Integer.valueOf(progress3) > 3000) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.range_error), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    rrr += "&r3=" + mapa + lat + "," + lng + "," + progress3;
                    if (r_name2.equals("") || r_name2.equals(null)) {
                        r_name2 = "null";//判断输入空格
                    }
                }
            } else {
                rrr += "&r3=null";
            }
            String athome = null;
            // The name parameter is the three names joined by semicolons, then Config.LANG. For
            // example Home;;;chs has only a home name.
            if (type == 1) {
                if (r_name0.equals("null") && r_name1.equals("null") && r_name2.equals("null")) {
                    // The bare ;LANG form is used only when all three names equal null, which
                    // happens when every zone is enabled with an empty name.
                    athome = Config.SERVER_URL + "api_range.php?imei=" + MelviDorApplication.currentImei + rrr + "&name=" + ";" + Config.LANG + "&tm=" + MapUtil.getzone(this);
                } else {
                    String r_name = r_name0 + ";" + r_name1 + ";" + r_name2;
                    athome = Config.SERVER_URL + "api_range.php?imei=" + MelviDorApplication.currentImei + rrr + "&name=" + r_name + ";" + Config.LANG + "&tm=" + MapUtil.getzone(this);
                }
            } else {
                // The batch request adds login with the user name saved in preferences, ahead of
                // the IMEI.
                String userName = preferenceUtil.getString("userName");
                if (r_name0.equals("null") && r_name1.equals("null") && r_name2.equals("null")) {
                    athome = Config.SERVER_URL + "api_range.php?login=" + userName + "&imei=" + MelviDorApplication.currentImei + rrr + "&name=" + ";" + Config.LANG + "&tm=" + MapUtil.getzone(this);
                } else {
                    String r_name = r_name0 + ";" + r_name1 + ";" + r_name2;
                    athome = Config.SERVER_URL + "api_range.php?login=" + userName + "&imei=" + MelviDorApplication.currentImei + rrr + "&name=" + r_name + ";" + Config.LANG + "&tm=" + MapUtil.getzone(this);
                }
            }
            // Zero or tiny coordinates are refused before sending. For example a centre of 0.0,
            // 0.0 gives b0.0,0.0,500, which contains 0.0,0., and Double.toString prints very small
            // values in a form containing E-.
            if (rrr.indexOf("0.0,0.") > -1 || rrr.indexOf("0E-") > -1 || rrr.indexOf("0.000000,0.") > -1) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                return;
            }
            IOUtils.log(getApplicationContext(), athome);
            // Uses the same endpoint and 12-second timeouts as getRangeData.
            OkHttpUtils.get().url(athome).addHeader("User-Agent", Config.AGENT).build()
                    .connTimeOut(12 * 1000).readTimeOut(12 * 1000).writeTimeOut(12 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IOUtils.ChangeIP(42);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // A body of exactly 18 characters, or one containing Err, only
                            // dismisses the dialog, and no success or failure toast is shown.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            } else {
                                try {
                                    // The body is read as a JSON object whose result field is Y on
                                    // success. Anything else gives the failure toast, and a parse
                                    // error gives the network error toast.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String result = jsonObject.getString("result");
                                    if ("Y".equals(result)) {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                } finally {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * When a radius or name field gains focus, its zone becomes the one being edited. After
     * loading, the map recentres on that zone, and the overlay is resized to the zone's radius.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int progress = 0;
        switch (v.getId()) {
            // The radius field and the name field of a zone share a case, so focusing either
            // selects the same zone.
            case R.id.et_home:
            case R.id.ehome:
                if (hasFocus) {
                    try {
                        progress = Integer.parseInt(etHome.getText().toString().trim());
                        checkzoom(progress);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The map moves only after a range has been loaded. This check comes after the
                    // radius is parsed, so the overlay still resizes before then.
                    if (isInit) {
                        if (Config.mapType == 2) {//google地图
                            if (googleMap != null) {
                                move2GLocation(hLat, hLon);
                            }
                        } else if (Config.mapType == 4) {
                            move2ALocation(hLat, hLon);
                        } else {
                            move2BLocation(hLat, hLon);
                        }
                    }
                }
                break;
            case R.id.et_school:
            case R.id.eschool:
                if (hasFocus) {
                    try {
                        progress = Integer.parseInt(etSchool.getText().toString().trim());
                        checkzoom(progress);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (isInit) {
                        if (Config.mapType == 2) {//google地图
                            if (googleMap != null) {
                                move2GLocation(sLat, sLon);
                            }
                        } else if (Config.mapType == 4) {
                            move2ALocation(sLat, sLon);
                        } else {
                            move2BLocation(sLat, sLon);
                        }
                    }
                }
                break;
            case R.id.et_company:
            case R.id.ecompany:
                // For the company zone, both parsing and recentring wait until after loading.
                // Before then, focusing a company field leaves progress at 0.
                if (hasFocus && isInit) {
                    try {
                        progress = Integer.parseInt(etCompany.getText().toString().trim());
                        checkzoom(progress);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (Config.mapType == 2) {//google地图
                        if (googleMap != null) {
                            move2GLocation(cLat, cLon);
                        }
                    } else if (Config.mapType == 4) {
                        move2ALocation(cLat, cLon);
                    } else {
                        move2BLocation(cLat, cLon);
                    }
                }
                break;
            default:
                break;
        }
        // This runs on focus loss as well. Then progress is still 0, so the overlay image shrinks
        // to 0 size, and on the Google map the circle is redrawn with a radius of 0.
        if (Config.mapType == 2) {
            refreshGoogleMaker(zoom, gmCenter, progress);
        } else {
            ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
            layoutParams.height = (int) Math.round(getPxWidth(zoom, progress));
            layoutParams.width = (int) Math.round(getPxWidth(zoom, progress));
            ivRangeBg.setLayoutParams(layoutParams);
        }
    }

    private void checkzoom(int progress) {
    }

    /**
     * Moves the Baidu map to the point at the current zoom, without animation.
     */
    private void move2BLocation(Double latitudeDouble,
                               Double longitudeDouble) {
        com.baidu.mapapi.model.LatLng p = new com.baidu.mapapi.model.LatLng(latitudeDouble, longitudeDouble);
        MapStatus mMapStatus = new MapStatus.Builder().target(p).zoom(zoom)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * The stored centre is passed to MapUtil.convert with the BAIDU coordinate type, and the AMap
     * camera moves to the returned point at the current zoom. This pairs with
     * onCameraChangeFinish, which converts AMap centres into Baidu coordinates.
     */
    private void move2ALocation(Double latitudeDouble,
                               Double longitudeDouble) {
        com.amap.api.maps.model.LatLng latlng = new com.amap.api.maps.model.LatLng(
                latitudeDouble, longitudeDouble);
        com.amap.api.maps.model.LatLng p_g = MapUtil.convert(latlng,
                CoordinateConverter.CoordType.valueOf("BAIDU"), this);
        com.amap.api.maps.CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(
                p_g, zoom);
        amapMap.moveCamera(mCameraUpdate);
    }

    /**
     * googleMap must be non-null, so every caller checks it before calling.
     */
    private void move2GLocation(Double latitudeDouble,
                               Double longitudeDouble) {
        LatLng p = new LatLng(latitudeDouble, longitudeDouble);
        com.google.android.gms.maps.CameraUpdate mCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(p, zoom);
        googleMap.moveCamera(mCameraUpdate);
    }

    /**
     * Tracks the zoom during Baidu gestures. The float level is truncated, so 16.8 becomes 16,
     * matching the integer keys in getPxWidth.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        zoom = (int) mapStatus.zoom;
    }

    /**
     * When a Baidu map move ends, the rounded centre becomes the centre of whichever zone has
     * focus, and the overlay is resized to that zone's radius. If no zone field has focus, no
     * centre changes and the overlay shrinks to 0.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        com.baidu.mapapi.model.LatLng p = mapStatus.target;
        // Rounding to five decimals keeps the sent coordinates short. For example 22.543216
        // becomes 2254321.6, then 2254322, then 22.54322.
        lat = Math.round(p.latitude * 100000.0) / 100000.0;
        lng = Math.round(p.longitude * 100000.0) / 100000.0;
        int progress = 0;
        // Home is checked first, then school, then company, so only the zone that holds focus is
        // moved.
        if (etHome.hasFocus() || eHome.hasFocus()) {
            hLat = lat;
            hLon = lng;
            try {
                progress = Integer.parseInt(etHome.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (etSchool.hasFocus() || eSchool.hasFocus()) {
            sLat = lat;
            sLon = lng;
            try {
                progress = Integer.parseInt(etSchool.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (etCompany.hasFocus() || eCompany.hasFocus()) {
            cLat = lat;
            cLon = lng;
            try {
                progress = Integer.parseInt(etCompany.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        zoom = (int) mapStatus.zoom;
        ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
        layoutParams.height = (int) Math.round(getPxWidth(zoom, progress));
        layoutParams.width = (int) Math.round(getPxWidth(zoom, progress));
        ivRangeBg.setLayoutParams(layoutParams);
    }

    @Override
    public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {

    }

    /**
     * When an AMap camera move ends, the centre is rounded, converted with the Baidu converter
     * from the COMMON type to Baidu coordinates, rounded again and stored for the focused zone.
     * This keeps AMap centres in the same system as Baidu ones, sent with prefix b.
     */
    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {
        com.amap.api.maps.model.LatLng target = cameraPosition.target;
        lat = Math.round(target.latitude * 100000.0) / 100000.0;
        lng = Math.round(target.longitude * 100000.0) / 100000.0;
        com.baidu.mapapi.model.LatLng sourceLatLng = new com.baidu.mapapi.model.LatLng(lat, lng);
        com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
        // Rounding again after conversion keeps five decimals in what sendRange sends.
        lat = Math.round(desLatLng.latitude * 100000.0) / 100000.0;
        lng = Math.round(desLatLng.longitude * 100000.0) / 100000.0;
        int progress = 0;
        if (etHome.hasFocus() || eHome.hasFocus()) {
            hLat = lat;
            hLon = lng;
            try {
                progress = Integer.parseInt(etHome.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (etSchool.hasFocus() || eSchool.hasFocus()) {
            sLat = lat;
            sLon = lng;
            try {
                progress = Integer.parseInt(etSchool.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (etCompany.hasFocus() || eCompany.hasFocus()) {
            cLat = lat;
            cLon = lng;
            try {
                progress = Integer.parseInt(etCompany.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The zoom is read from the map itself and truncated to an integer for the getPxWidth
        // table.
        zoom = (int) amapMap.getCameraPosition().zoom;
        ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
        layoutParams.height = (int) Math.round(getPxWidth(zoom, progress));
        layoutParams.width = (int) Math.round(getPxWidth(zoom, progress));
        ivRangeBg.setLayoutParams(layoutParams);
    }

    @Override
    public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
        ontouch = true;
    }

    @Override
    public void onTouch(MotionEvent event) {
        ontouch = true;
    }

    /**
     * Every Google camera change moves the focused zone's centre to the rounded camera target. It
     * keeps the unrounded target as the circle centre and redraws the circle with changePB at the
     * new truncated zoom.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//google地图放大，缩小变化监听
        gmCenter = cameraPosition.target;
        lat = Math.round(gmCenter.latitude * 100000.0) / 100000.0;
        lng = Math.round(gmCenter.longitude * 100000.0) / 100000.0;
        if (etHome.hasFocus() || eHome.hasFocus()) {
            hLat = lat;
            hLon = lng;
        } else if (etSchool.hasFocus() || eSchool.hasFocus()) {
            sLat = lat;
            sLon = lng;
        } else if (etCompany.hasFocus() || eCompany.hasFocus()) {
            cLat = lat;
            cLon = lng;
        }
        zoom = (int) googleMap.getCameraPosition().zoom;
        // The circle uses changePB, not the focused zone's own text, so it shows the last radius
        // set through any seek bar or valid text.
        refreshGoogleMaker(zoom, gmCenter, changePB);
    }

    /**
     * Stores the Google map and registers camera changes. A null map or any exception means Google
     * services are unusable, so the screen falls back to AMap the same way initData does.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        try {
            googleMap = map;
            if (googleMap != null) {
                tvMarker.setVisibility(View.VISIBLE);
                googleMap.getUiSettings().setZoomControlsEnabled(true);// 设置缩放
                googleMap.setOnCameraChangeListener(this);
            } else {
                // Here the fallback saves map type 4, starts BaseContentActivity and closes this
                // screen.
                tvMarker.setVisibility(View.INVISIBLE);
                // 缺少谷歌服务
                Config.mapType = 4;
                preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
                startActivityWithAnim(new Intent(this, BaseContentActivity.class));
                finish();
            }
        } catch (Exception e) {
            // 缺少谷歌服务
            Config.mapType = 4;
            preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
            startActivityWithAnim(new Intent(this, BaseContentActivity.class));
            finish();
        }
    }

    /**
     * Replaces the single radius circle with a new one at the centre, using a translucent fill
     * with alpha 0x55 and no stroke. The size comes from getPxWidth. If googleMap is still null,
     * the exception is printed and no circle is left on the map.
     */
    private void refreshGoogleMaker(int zoom, LatLng gmCenter, int progress) {
        if (mGoogleCircle != null) {
            mGoogleCircle.remove();
            mGoogleCircle = null;
        }
        try {
            // The value from getPxWidth is passed straight to CircleOptions.radius.
            double distace = getPxWidth(zoom, progress);
            mGoogleCircle = googleMap.addCircle(new CircleOptions().center(gmCenter).radius(distace)
                    .fillColor(0x55ffb81e).strokeWidth(0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a radius value into an overlay size from a fixed value per zoom level, from 2000000
     * at zoom 3 to 5 at zoom 21. The size grows in proportion to the radius and to the screen
     * width in pixels.
     */
    private double getPxWidth(int zoom, int progress) {
        int getM = 0;
        try {
            switch (zoom) {
                case 3:
                    getM = 2000000;
                    break;
                case 4:
                    getM = 1000000;
                    break;
                case 5:
                    getM = 500000;
                    break;
                case 6:
                    getM = 200000;
                    break;
                case 7:
                    getM = 100000;
                    break;
                case 8:
                    getM = 50000;
                    break;
                case 9:
                    getM = 25000;
                    break;
                case 10:
                    getM = 20000;
                    break;
                case 11:
                    getM = 10000;
                    break;
                case 12:
                    getM = 5000;
                    break;
                case 13:
                    getM = 2000;
                    break;
                case 14:
                    getM = 1000;
                    break;
                case 15:
                    getM = 500;
                    break;
                case 16:
                    getM = 200;
                    break;
                case 17:
                    getM = 100;
                    break;
                case 18:
                    getM = 50;
                    break;
                case 19:
                    getM = 20;
                    break;
                case 20:
                    getM = 10;
                    break;
                case 21:
                    getM = 5;
                    break;
            }
            // unknown zoom levels leave getM at 0, and 0 is returned
            if (getM == 0) {
                return 0;
            }
            // m is the radius doubled, divided by the zoom's table value. For example, radius 500
            // at zoom 16 gives 1000 / 200 = 5.
            double m = progress * 2.0 / getM;
            // dpWidth times density is the screen width in pixels. On a 1080-pixel screen, radius
            // 500 at zoom 16 gives 1080 / 18 * 5 * 2 = 600, and at zoom 15 (value 500) it gives
            // 240.
            return  dpWidth * density / 18.0 * m * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Must run before any getPxWidth call. Until it does, both fields are 0 and every computed
     * size is 0.
     */
    private void getDisplayMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // widthPixels divided by density gives the width in dp. For example 1080 pixels at density
        // 3 gives 360.
        dpWidth = (displayMetrics.widthPixels / displayMetrics.density);
        density = displayMetrics.density;
    }

    /**
     * Centres the chosen map on the home centre. onCreate calls it before any range is loaded,
     * when hLat and hLon are still 0.
     */
    private void setMapOverLay() {
        if (Config.mapType == 2) {//google地图
            if (mGoogleMarker != null) {
                mGoogleMarker.remove();
                mGoogleMarker = null;
            }
            // The Google camera uses zoom 18 here, not the zoom field, and moves only if the map
            // is already set.
            LatLng p = new LatLng(hLat, hLon);
            com.google.android.gms.maps.CameraUpdate mCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(p, 18);
            // the map is delivered asynchronously in onMapReady
            if (googleMap != null) {
                googleMap.moveCamera(mCameraUpdate);
            }
        } else if (Config.mapType == 1 || Config.mapType == 3) {
            // The Baidu map animates to the home centre at the current zoom, and any exception is
            // printed.
            com.baidu.mapapi.model.LatLng p = new com.baidu.mapapi.model.LatLng(hLat, hLon);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(p, zoom);
            try {
                baiduMap.animateMapStatus(mapStatusUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Config.mapType == 4) {
            // For AMap only the zoom is set to 18, and later move2ALocation calls use it.
            zoom = 18;
        }
    }

    /**
     * Returns whether the active network reports itself as available. It returns false for a null
     * context, no active network, or any exception from the system service.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager
                        .getActiveNetworkInfo();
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
     * The Baidu view is destroyed whenever it was bound, even if another map was shown. The AMap
     * view is destroyed only for map type 4, matching the onCreate call it received.
     */
    @Override
    protected void onDestroy() {
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        if (amapView != null && Config.mapType == 4) {
            amapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Keeps a zone's seek bar and the shared overlay in step with its radius text. curIndex 1, 2
     * and 3 select home, school and company.
     */
    public class EditChangeWatch implements TextWatcher {
        private int curIndex;

        public EditChangeWatch(int index) {
            curIndex = index;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Runs after each edit. An empty field counts as 0, and other text is parsed with
         * Integer.parseInt, which throws for text that is not an integer.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int progress = 0;
            if (TextUtils.isEmpty(s.toString().trim())) {

            } else {
                progress = Integer.parseInt(s.toString().trim());
            }
            switch (curIndex) {
                case 1:
                    // Only values from 100 to 3000 move the seek bar, update changePB and
                    // re-enable the toggle. For example, typing 50 leaves the bar where it was.
                    if (progress >= 100 && progress <= 3000) {
                        tb_home.setEnabled(true);
                        sbHome.setProgress(progress);
                        changePB = progress;
                    }
                    break;
                case 2:
                    if (progress >= 100 && progress <= 3000) {
                        tb_school.setEnabled(true);
                        sbSchool.setProgress(progress);
                        changePB = progress;
                    }
                    break;
                case 3:
                    if (progress >= 100 && progress <= 3000) {
                        tb_company.setEnabled(true);
                        sbCompany.setProgress(progress);
                        changePB = progress;
                    }
                    break;
            }
            // The overlay is redrawn for every edit, even outside 100 to 3000. Typing 50 sizes it
            // for 50, and clearing the field sizes it for 0.
            if (Config.mapType == 2) {
                refreshGoogleMaker(zoom, gmCenter, progress);
            } else {
                ViewGroup.LayoutParams layoutParams = ivRangeBg.getLayoutParams();
                layoutParams.height = (int) Math.round(getPxWidth(zoom, progress));
                layoutParams.width = (int) Math.round(getPxWidth(zoom, progress));
                ivRangeBg.setLayoutParams(layoutParams);
            }
        }
    }
}
