/*
 * Shows one tracked device on an AMap map, keeps its record fresh from the server, and renders it
 * as a marker plus a status popup. onResume first draws from the cached
 * MelviDorApplication.currentDevice. It then calls refreshData, which schedules the periodic
 * AutoTimer and calls GetNewData; that call replaces the cached device and calls Disp. Disp turns
 * device.gps and device.log into status strings, may reverse-geocode through AM_ADDR, and then
 * calls setMapOverLay and showPopup. A manual refresh (reqloc) asks the server to locate the
 * device and starts ManualTimer, which polls every 19 seconds for six rounds and then hands back
 * to AutoTimer. The visibility of tvSec and the value of second tell both timers which mode is
 * active.
 */
package com.melvidor.gps.menuact;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.Agent_DeviceListActivity;
import com.melvidor.gps.titleact.CustomNameActivity;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.vip.ReplyActivity;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocateAmapActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnMyLocationChangeListener {
    static final double semiMajorAxis = 6378245.0;
    static final double eccentricitySquared = 0.00669342162296594323;
    /**
     * Used by the four transform helpers below. The literal has more digits than a double can
     * hold, and it rounds to the same double as Math.PI.
     */
    static final double pi = 3.14159265358979324;
    /**
     * Created and registered for ACTION_SCREEN_OFF in onCreate, and unregistered in onDestroy.
     * While the screen is off it cancels both refresh timers.
     */
    private ScreenStatusReceiver receiver;
    /**
     * The two location permissions that the btnLocation click requests with request code 12.
     * onRequestPermissionsResult reads the answer for the first entry only.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @BindView(R.id.amapView)
    MapView amapView;
    @BindView(R.id.btntraf)
    ImageView btntraf;
    @BindView(R.id.btnLocation)
    ImageButton btnLocation;
    @BindView(R.id.earth)
    ImageButton EARTH;
    /**
     * The background of des is made partly transparent (alpha 110 of 255) in both onCreate and
     * onResume.
     */
    @BindView(R.id.des)
    LinearLayout des;
    /**
     * refreshData searches this text for the nodata string to choose the short 20-second polling
     * interval.
     */
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * The visibility of tvSec doubles as the manual-refresh flag. It is VISIBLE while ManualTimer
     * counts down and INVISIBLE otherwise, and both AutoTimer and ManualTimer branch on it.
     */
    @BindView(R.id.tvSec)
    TextView tvSec;
    /**
     * Disp sets whether the refresh icon is enabled: it is disabled when device.log starts with
     * "OUT". reqloc only starts a manual locate while the icon is enabled.
     */
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    /**
     * The handler that carries the one-second ManualTimer ticks.
     */
    private Handler handler1 = new Handler();

    /**
     * Disp copies iMarker from device.marker, and it selects the marker bitmap in setMapOverLay.
     * iIcon is the location-source code from the third gps field: 1 is GPS, 2 is LBS, 3 is WIFI.
     */
    private int iMarker, iIcon;
    private TextView tvvTitle;
    private ImageView street, td;
    /**
     * The accuracy circle of the phone location gets a blue outline at alpha 180 and a fill with
     * alpha 0, so only the ring is drawn.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    private AMap amapMap;
    /**
     * The single device marker on the map. setMapOverLay removes the old one before adding a new
     * one, so redraws never stack markers.
     */
    private Marker ALocMarker = null;
    /**
     * The device position in map coordinates, used for the navigation route and for reverse
     * geocoding. onCreate always converts it from GPS; GetNewData converts only when device.icon
     * is 1.
     */
    private Double alat, alon;
    /**
     * Filled only by sodisplay, with the raw stored coordinates or the output of MapUtil.GJ_GPS.
     */
    private Double glat, glon;
    private DeviceInfo device;
    /**
     * second counts the manual countdown down from 19. Because reqloc only starts when second is
     * 19, every path that leaves manual mode resets it to 19. zoom is the camera zoom used for
     * every move to the marker.
     */
    private int second = 19, zoom = 17;
    /**
     * While true, initMap zooms the camera once and then clears the flag. The location-permission
     * paths set it back to true.
     */
    private Boolean flag = true;
    private Animation animation;
    /**
     * ilevel is copied from device.level and picks the signal icon in steps of 20. refreshTime is
     * the AutoTimer period in seconds, recomputed by refreshData. times counts manual polls and is
     * capped at six.
     */
    private int ilevel = 0, refreshTime = 60, times = 0;
    /**
     * Status strings that Disp fills from the device record. showPopup, the share action and
     * sodisplay read them. sate is the satellite count as text and is parsed to int wherever it is
     * compared.
     */
    private String log, sate = "0", time = "", gpstime = "", speed = "", degree = "", kmStatus = "", latlngStatus = "";
    private String timeStatus = "", commStatus = "", onStatus = "", batStatus = "", addrStatus = "", tempStatus = "", altStatus = "";
    /**
     * Filled by Disp and sent as query parameters by sodisplay.
     */
    String timestatus, commtimetatus, gpstimetatus, gpstatus;
    private String userName, passWord;
    /**
     * batteryLevel comes from device.bat and is set to 0 when that value is not a number. online
     * is 0 when idle online, 1 when moving, 2 when offline and 3 when there is no data. showPopup
     * colours 0 red, 1 green and anything else gray.
     */
    private int login_mode, batteryLevel = 100, alt = 0, online = 0;
    /**
     * Counts location callbacks that carry extras. init resets it to 0 each time phone tracking is
     * switched on.
     */
    int locationFixCount = 0;
    /**
     * Holds the wall-clock time of the latest AutoTimer run, in milliseconds.
     */
    long ruplog = 0L;
    /**
     * isBaiseOn true means the normal map type and false means satellite. locfrist stays true
     * until the first phone fix frames both positions. trafMap mirrors the traffic-layer switch.
     */
    private boolean isBaiseOn = true, navi = false, isRefresh, locfrist = true, trafMap = false;

    private Handler handler2 = new Handler();
    /**
     * The periodic poll. Its period is refreshTime seconds, so with refreshTime 30 it runs every
     * 30000 ms until a screen-off, onPause or onDestroy removes it from handler2.
     */
    private Runnable AutoTimer = new Runnable() {
        public void run() {
            // Reposts itself before doing any work. An exception in the body, which the empty
            // catch swallows, therefore cannot break the periodic chain.
            handler2.postDelayed(AutoTimer, refreshTime * 1000);
            ruplog = System.currentTimeMillis();
            try {
                // Outside manual mode it resets the countdown, cancels any stray ManualTimer and
                // fetches with request code 33. During a manual countdown it only redraws from the
                // cached device, so the two timers never fetch together.
                if (tvSec.getVisibility() == View.INVISIBLE) {
                    second = 19;
                    handler1.removeCallbacks(ManualTimer);
                    if (isNetworkConnected(LocateAmapActivity.this)) {
                        GetNewData(33);
                    }
                } else {
                    Disp(7);
                }
            } catch (Exception e) {

            }
        }
    };

    private Handler handler = new Handler();
    /**
     * Posted once from onCreate with a 1000 ms delay. It removes any further pending copy of
     * itself and sets start.
     */
    private Runnable updateTimer = new Runnable() {
        public void run() {
            handler.removeCallbacks(updateTimer);
            start = true;
        }
    };

    /**
     * Disp posts this after Config.uptimer seconds for offline or no-data devices while
     * onresumestart is set. It clears onresumestart first, so the next Disp pass will not post it
     * again, and then fetches with code 88.
     */
    private Runnable upTimer = new Runnable() {
        public void run() {
            handler.removeCallbacks(upTimer);
            onresumestart = false;
            GetNewData(88);
        }
    };

    /**
     * The manual countdown tick. Trace from 19: ticks show 8 down to 1. At 10 the digit is blanked
     * and Disp redraws. Ticks 9 down to 1 follow, and at 0 a poll is sent with code times + 10 (11
     * to 16) and second restarts at 19. That gives one poll every 19 seconds.
     */
    private Runnable ManualTimer = new Runnable() {
        public void run() {
            // Reposts first so that the tick continues until one of the exit paths removes it.
            handler1.postDelayed(ManualTimer, 1 * 1000);
            // Something else can hide tvSec, for example a failed locate request in
            // requestNetData. The else branch then leaves manual mode and restarts AutoTimer after
            // refreshTime seconds.
            if (tvSec.getVisibility() == View.VISIBLE) {
                second--;
                if (second <= 0) {
                    times++;
                    second = 19;
                    try {
                        if (isNetworkConnected(LocateAmapActivity.this)) {
                            tvSec.setText("");
                            GetNewData(times + 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Halfway through each 19-second round the map and popup are redrawn from the
                    // data held now, without a new request.
                    if (second % 10 == 0) {
                        tvSec.setText("");
                        Disp(10);
                    } else {
                        tvSec.setText("" + second % 10);
                    }
                }
                // After six manual polls, about 114 seconds, it gives up the countdown.
                // refreshData then restarts the periodic poll with a freshly computed interval and
                // fetches once with code 91.
                if (times >= 6) {
                    second = 19;
                    ivRefresh.setVisibility(View.VISIBLE);
                    tvSec.setVisibility(View.INVISIBLE);
                    handler1.removeCallbacks(ManualTimer);
                    refreshData(88);
                    tvSec.setText("");
                    times = 0;
                    Disp(7);
                }
            } else {
                second = 19;
                ivRefresh.setVisibility(View.VISIBLE);
                tvSec.setVisibility(View.INVISIBLE);
                handler1.removeCallbacks(ManualTimer);
                handler2.postDelayed(AutoTimer, refreshTime * 1000);
                tvSec.setText("");
                Disp(9);
            }
        }
    };


    /**
     * When onresumestart is true, Disp schedules upTimer for offline and no-data devices. Disp
     * clears it at the end of every pass that does not throw.
     */
    private boolean start, onresumestart;
    /**
     * True while the phone's my-location layer is off. Popups are only shown in this state, so
     * turning tracking on suppresses the device popup.
     */
    private Boolean NotOpenLoc = true;
    /**
     * The last reverse-geocode URL that returned an OK response. AM_ADDR will not send the same
     * URL again.
     */
    private String lasthttp = "";

    /**
     * Request code 12 matches the btnLocation request. On a grant it repeats what the click would
     * have done: close the popup, open settings if the GPS provider is off, and switch phone
     * tracking on, but only if it is off. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                if (result == PackageManager.PERMISSION_GRANTED) {// Permission is granted
                    if (null != popup) {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                    openGPSSettings();
                    flag = true;
                    // Guards against enabling tracking twice if the grant arrives while tracking
                    // is already on.
                    if (NotOpenLoc) {
                        init();
                        NotOpenLoc = false;
                    }
                } else if (result == PackageManager.PERMISSION_DENIED) {// Permission is denied
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Order matters here. Views are bound before use, the device is read from the application,
     * expired devices finish before any map work, and amapView.onCreate must run before initMap
     * asks the view for its map. onCreate starts no polling; that begins in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locateamap);
        ButterKnife.bind(this);
        // The dialog is created here so that the network callbacks have one to dismiss, and it is
        // dismissed at once so the screen opens without it.
        mProgressDilog = new MProgressDilog(LocateAmapActivity.this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception ex) {
            return;
        }
        // A device whose IMEI equals this literal sets the global demo flag. The address-submit
        // click in showPopup checks the flag and shows the demo_ns toast instead.
        if (device.imei == "200000000000001" || device.imei.equals("200000000000001")) {
            MelviDorApplication.demo = true;
        } else {
            MelviDorApplication.demo = false;
        }
        try {
            // stop below 0 shows the expiry toast and closes the screen. stop from 0 to 14 shows
            // the same toast without "renew" and continues. A missing field falls into the empty
            // catch and continues silently.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
        // The stored coordinates are converted from GPS into the map's coordinate system before
        // the first draw. Unlike GetNewData and setMapOverLay, this conversion does not check
        // device.icon.
        double latitude_google = device.latitude_google;
        double longitude_google = device.longitude_google;
        LatLng llA = new LatLng(latitude_google, longitude_google);
        llA = MapUtil.convert(llA, CoordinateConverter.CoordType.valueOf("GPS"), this);
        alat = llA.latitude;
        alon = llA.longitude;
        // Only ACTION_SCREEN_OFF is added to the filter, so the receiver's SCREEN_ON branch is
        // never reached through this registration.
        receiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, screenStatusIF);
        try {
            userName = preferenceUtil.getString("userName");
            passWord = preferenceUtil.getString("passWord");
            login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
            tvvTitle = (TextView) findViewById(R.id.tvvTitle);
            des.getBackground().setAlpha(110);
        } catch (Exception e) {
        }
        try {
            tvvTitle.setText(device.name);
        } catch (Exception e) {

        }
        // The td button is hidden unless all three hold: zone 8, map type other than 2, and device
        // location "CN". Hiding the parent hides the button together with its label.
        td = (ImageView) findViewById(R.id.td);
        if (Config.ZONE != 8 || Config.mapType == 2 || !device.loc.equals("CN")) {
            ((View) td.getParent()).setVisibility(View.INVISIBLE); // the button with its word
        }
        // Opening TDMapActivity finishes this screen, so going back does not return here.
        td.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LocateAmapActivity.this, TDMapActivity.class);
                startActivityWithAnim(intent);
                finish();
            }
        });
        amapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
        try {
            // initMap needs the map object from amapView, which exists only after the call above.
            // Any failure shows map_cannot_use and leaves the rest of onCreate to run.
            initMap();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.map_cannot_use), Toast.LENGTH_SHORT).show();
        }
        // Device models whose code contains "C" keep the screen on while this activity is visible.
        if (device.device.contains("C")) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
            } catch (Exception e) {
            }
        }
        // Flips start one second after creation.
        handler.postDelayed(updateTimer, 1000);
        // empty device name: ask for a custom name first
        if (device.name.trim().length() == 0) {
            startActivityWithAnim(new Intent(this, CustomNameActivity.class));
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //Location
    private void openGPSSettings() {
        // Returns at once when the GPS provider is enabled. Otherwise it opens the security
        // settings screen and does not wait for a result.
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启，如果没有则开启
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
    }

    /**
     * Starts a manual locate: the server is asked to locate the device (type is sent as t), the
     * refresh icon spins, tvSec shows 9 (19 % 10), and ManualTimer begins one second later. With
     * no network it shows a toast instead.
     */
    private void reqloc(String type) {
        if (isNetworkConnected(this)) {
            try {
                // Taps while a countdown is running (second below 19) or while the icon is
                // disabled for offline devices are ignored.
                if (ivRefresh.isEnabled() && second == 19) {
                    times = 0;
                    requestNetData(type);
                    animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    ivRefresh.startAnimation(animation);
                    second = 19;
                    tvSec.setVisibility(View.VISIBLE);
                    tvSec.setText("" + second % 10);
                    // Removing before posting keeps only one ManualTimer chain alive, even if
                    // reqloc is reached twice.
                    handler1.removeCallbacks(ManualTimer);
                    handler1.postDelayed(ManualTimer, 1 * 1000);
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the map once per activity: language from Config.LANG, the first zoom, compass and
     * scale on, and zoom buttons off. It routes marker and map taps to this activity and applies
     * the map type stored in isBaiseOn.
     */
    private void initMap() {
        MapUtil.getzone(this);
        amapView.setVisibility(View.VISIBLE);
        amapMap = amapView.getMap();
        // "chs" and "chi" select Chinese labels; any other Config.LANG value selects English.
        if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
            amapMap.setMapLanguage(AMap.CHINESE);
        } else {
            amapMap.setMapLanguage(AMap.ENGLISH);
        }
        if (flag) {
            flag = false;
            amapMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
        UiSettings amapUS = amapMap.getUiSettings();
        amapUS.setCompassEnabled(true);
        amapUS.setScaleControlsEnabled(true);
        amapUS.setZoomControlsEnabled(false);
        amapMap.setOnMarkerClickListener(this);
        amapMap.setOnMapClickListener(this);
        if (isBaiseOn) {
            amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
            EARTH.setBackgroundResource(R.drawable.loc_map);
        } else {
            amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            EARTH.setBackgroundResource(R.drawable.loc_map_p);
        }
    }

    /**
     * Toggles the device popup. If it is meant to be shown, the flag is cleared and any window is
     * dismissed; otherwise it is shown, but only while phone tracking is off.
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        if (pop) {
            pop = false;
            if (null != popup) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        } else {
            if (NotOpenLoc) {
                pop = true;
                try {
                    showPopup();
                } catch (Exception e) {
                }
            }
        }
        // Returning true consumes the tap, so AMap does not run its default marker handling on top
        // of the custom popup.
        return true;
    }

    /**
     * Same toggle as onMarkerClick, so a tap anywhere on the map also opens or closes the popup.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (pop) {
            pop = false;
            if (null != popup) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        } else {
            if (NotOpenLoc) {
                pop = true;
                try {
                    showPopup();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Recomputes the AutoTimer period and restarts it, then fetches once with code 91. If
     * device.sec cannot be read, the previous refreshTime is kept.
     */
    private void refreshData(int r) {
        try {
            // Half the device's reporting interval, clamped to 30 to 180 seconds. For example, sec
            // 120 gives 60, sec 500 gives 250 and then 180, and sec 20 gives 10 and then 30.
            refreshTime = device.sec / 2;
            // Models "615" and any model containing "C" poll every 10 seconds regardless of sec.
            if (device.device.equals("615") || device.device.contains("C")) {
                refreshTime = 10;
            } else if (refreshTime > 180) {//3分钟一次
                refreshTime = 180;
            } else if (refreshTime < 30) {//30秒一次
                refreshTime = 30;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A hidden refresh icon or a "no data" status shortens the period to 20 seconds,
            // overriding the values above, including the 10-second case.
            if (ivRefresh.getVisibility() == View.INVISIBLE || tvStatus.getText().toString().indexOf(UIUtils.getString(R.string.nodata)) > -1) {
                refreshTime = 20;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Remove before post so that repeated refreshData calls replace the pending AutoTimer
            // instead of starting a second chain.
            handler2.removeCallbacks(AutoTimer);
            handler2.postDelayed(AutoTimer, refreshTime * 1000);
            second = 19;
            if (isNetworkConnected(LocateAmapActivity.this)) {
                GetNewData(91);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws the device marker at the current coordinates and centres the camera on it at zoom.
     * The popup is re-shown if it is meant to be open and phone tracking is off.
     */
    private void setMapOverLay(int id) {
        // Only one device marker may exist, so the previous one is removed first.
        if (ALocMarker != null) {
            ALocMarker.remove();
            ALocMarker = null;
        }
        double latitude_google = device.latitude_google;
        double longitude_google = device.longitude_google;
        LatLng latLng = new LatLng(latitude_google, longitude_google);
        // Coordinates are converted from GPS only when device.icon is 1; otherwise the stored
        // values are used as map coordinates directly.
        if (device.icon == 1) {
            latLng = new LatLng(latitude_google, longitude_google);
            latLng = MapUtil.convert(latLng, CoordinateConverter.CoordType.valueOf("GPS"), LocateAmapActivity.this);
        }
        MarkerOptions markerOptions = null;
        Resources res = getResources();
        Bitmap markerBmp = null, m0Bmp = null, m1Bmp = null, m2Bmp = null, m3Bmp = null, m4Bmp = null, m5Bmp = null, m6Bmp = null, m7Bmp = null, m8Bmp = null, m9Bmp = null, m10Bmp = null, m11Bmp = null;
        // iMarker values 0 to 10 pick a bundled raw image. 11 uses a per-device custom icon. Any
        // other value falls back to the m11_amap image.
        switch (iMarker) {
            case 0:
                InputStream m0 = res.openRawResource(R.drawable.m0_amap);
                m0Bmp = new BitmapDrawable(m0).getBitmap();
                markerBmp = m0Bmp;
                break;
            case 1:
                InputStream m1 = res.openRawResource(R.drawable.m1_amap);
                m1Bmp = new BitmapDrawable(m1).getBitmap();
                markerBmp = m1Bmp;
                break;
            case 2:
                InputStream m2 = res.openRawResource(R.drawable.m2_amap);
                m2Bmp = new BitmapDrawable(m2).getBitmap();
                markerBmp = m2Bmp;
                break;
            case 3:
                InputStream m3 = res.openRawResource(R.drawable.m3_amap);
                m3Bmp = new BitmapDrawable(m3).getBitmap();
                markerBmp = m3Bmp;
                break;
            case 4:
                InputStream m4 = res.openRawResource(R.drawable.m4_amap);
                m4Bmp = new BitmapDrawable(m4).getBitmap();
                markerBmp = m4Bmp;
                break;
            case 5:
                InputStream m5 = res.openRawResource(R.drawable.m5_amap);
                m5Bmp = new BitmapDrawable(m5).getBitmap();
                markerBmp = m5Bmp;
                break;
            case 6:
                InputStream m6 = res.openRawResource(R.drawable.m6_amap);
                m6Bmp = new BitmapDrawable(m6).getBitmap();
                markerBmp = m6Bmp;
                break;
            case 7:
                InputStream m7 = res.openRawResource(R.drawable.m7_amap);
                m7Bmp = new BitmapDrawable(m7).getBitmap();
                markerBmp = m7Bmp;
                break;

            case 8:
                InputStream m8 = res.openRawResource(R.drawable.m8_amap);
                m8Bmp = new BitmapDrawable(m8).getBitmap();
                markerBmp = m8Bmp;
                break;
            case 9:
                InputStream m9 = res.openRawResource(R.drawable.m9_amap);
                m9Bmp = new BitmapDrawable(m9).getBitmap();
                markerBmp = m9Bmp;
                break;

            case 10:
                InputStream m10 = res.openRawResource(R.drawable.m10_amap);
                m10Bmp = new BitmapDrawable(m10).getBitmap();
                markerBmp = m10Bmp;
                break;
            // For the custom icon, a file named <imei>.ads under the "chat" data folder is tried
            // first, and a download is tried when it is missing. Any exception falls back to the
            // bundled m11_amap image.
            case 11:
                String imei = device.imei;
                String path = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + imei + ".ads";
                try {
                    //先判本地
                    if ((new File(path)).exists()) {
                        markerBmp = DrawableUtil.getLoacalBitmap(path);
                        BitmapDescriptorFactory.fromBitmap(markerBmp);
                    } else {
                        BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                        if (isNetworkConnected(LocateAmapActivity.this)) {
                            markerBmp = ImageUtil.getWebPicture(LocateAmapActivity.this, "https://icons.tracker.example/icon/" + device.imei + ".png", device.imei, 1);
                            if (!markerBmp.equals(null)) {
                                BitmapDescriptorFactory.fromBitmap(markerBmp);
                            } else {
                                BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                                ImageUtil.saveBitmap(markerBmp, path);
                            }
                        }
                    }
                } catch (Exception e) {
                    InputStream m11 = res.openRawResource(R.drawable.m11_amap);
                    m11Bmp = new BitmapDrawable(m11).getBitmap();
                    markerBmp = m11Bmp;
                }
                break;
            default:
                InputStream mdef = res.openRawResource(R.drawable.m11_amap);
                m11Bmp = new BitmapDrawable(mdef).getBitmap();
                markerBmp = m11Bmp;
                break;
        }
        // Whatever branch ran, the marker icon is built from markerBmp here; the
        // BitmapDescriptorFactory results inside case 11 are not kept.
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markerBmp)).position(latLng);
        markerOptions.draggable(true);
        ALocMarker = amapMap.addMarker(markerOptions);
        // The camera jumps back to the marker on every redraw, so any manual pan lasts only until
        // the next Disp.
        amapMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        if (NotOpenLoc && pop) {
            showPopup();
        }
        markerBmp.recycle();
    }

    /**
     * Stops both refresh timers when the screen turns off. They start again when refreshData next
     * runs, for example from onResume.
     */
    public class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) { // 开屏
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) { // 锁屏
                handler1.removeCallbacks(ManualTimer);
                handler2.removeCallbacks(AutoTimer);
            }
        }
    }

    /**
     * Reverse-geocodes alat/alon into addrStatus, then re-shows the popup when it should be
     * visible. Zero coordinates give "***", a bad or unparseable reply gives "**", and a network
     * error gives an empty string.
     */
    private void AM_ADDR() {
        // latlngStatus is updated before the request is sent, so a failed lookup is not retried
        // until the coordinates change.
        if (!latlngStatus.equals(alat + "," + alon)) {
            if (alat == 0 || alon == 0) {
                addrStatus = "***";
                if (NotOpenLoc && pop) {
                    showPopup();
                }
            } else {
                // Example: A succeeds, then B is tried, then the device returns to A. The URL for
                // A equals lasthttp, so no request is sent and "..." is appended to the current
                // addrStatus.
                latlngStatus = alat + "," + alon;
                // The location parameter is longitude first, then latitude, and the XML output
                // format is requested for the parsing below.
                final String url = "https://restapi.amap.com/v3/geocode/regeo?output=xml&location=" + alon + "," + alat + "&key=YOUR_AMAP_WEB_API_KEY";
                IOUtils.log(getApplicationContext(), url);
                if (!lasthttp.equals(url)) {
                    OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On transport failure IOUtils.ChangeIP is called with this call
                            // site's code, 132.
                            IOUtils.ChangeIP(132);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            addrStatus = "";
                            if (NotOpenLoc && pop) {
                                showPopup();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(LocateAmapActivity.this.getApplicationContext(), response);
                            try {
                                // Both the info and the status markers must be present before the
                                // address is read.
                                if (response.contains("<info>OK</info>") && response.contains("<status>1</status>")) {
                                    lasthttp = url;
                                    // 19 is the length of "<formatted_address>", so the substring
                                    // starts right after the opening tag; the next line cuts at
                                    // the closing tag.
                                    String rp = response.substring(response.indexOf("<formatted_address>") + 19);
                                    rp = rp.substring(0, rp.indexOf("</formatted_address>"));
                                    addrStatus = rp.trim();
                                } else {
                                    addrStatus = "**";
                                }
                                if (NotOpenLoc && pop) {
                                    showPopup();
                                }
                            } catch (Exception ex) {
                                addrStatus = "**";
                                if (NotOpenLoc && pop) {
                                    showPopup();
                                }
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
                } else {
                    addrStatus = addrStatus + "...";
                    if (NotOpenLoc && pop) {
                        showPopup();
                    }
                }
            }
        }
    }

    /**
     * Reports a location string and an address for the device to the server's api_updateloc
     * endpoint, with the zone from MapUtil.getzone. The reply is only logged, and the progress
     * dialog is dismissed on both outcomes.
     */
    private void UpdateLoc(final String gps, final String addr) {
        final String url = Config.SERVER_URL + "api_updateloc.php?imei=" + device.imei + "&loc=" + gps + "&addr=" + addr + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                IOUtils.ChangeIP(133);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                IOUtils.log(getApplicationContext(), response);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    /**
     * Returns true when the package manager knows the package. Null or empty names return false
     * without a lookup. The GET_UNINSTALLED_PACKAGES flag also matches packages that were
     * uninstalled but kept their data.
     */
    private boolean isAvilible(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private void getNet(String url) {
        Uri uri = Uri.parse(url);
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        startActivity(viewIntent);
    }

    /**
     * ButterKnife binds this handler to the numeric view ids listed in the annotation. The switch
     * matches view ids against R.id constants, so an id that matches no case does nothing.
     */
    @OnClick({2131231819, 2131231164, 2131231700, 2131230864, 2131231168, 2131231743, 2131231029, 2131230924,
            2131230883, 2131231712, 2131231537, 2131230923, 2131230922, 2131231148, 2131231352})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnLocation:
                // Without fine-location permission the request is sent with code 12, and
                // onRequestPermissionsResult continues the flow.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 12);
                } else {
                    if (null != popup) {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                    openGPSSettings();
                    flag = true;
                    if (NotOpenLoc) {
                        init();
                        NotOpenLoc = false;
                        btnLocation.setBackgroundResource(R.drawable.loc_phone);
                    } else {
                        // Turning tracking off resets locfrist so the next switch-on frames both
                        // positions again. The button icon shows loc_phone while tracking is on
                        // and loc_phone_p while it is off.
                        locfrist = true;
                        btnLocation.setBackgroundResource(R.drawable.loc_phone_p);
                        // clear() also removes the device marker, so Disp(10) redraws it.
                        // GetNewData(3) then refetches; code 3 is one of the two codes whose
                        // failure shows a toast.
                        amapMap.clear();
                        amapMap.setMyLocationEnabled(false);
                        NotOpenLoc = true;
                        Disp(10);
                        try {
                            if (isNetworkConnected(LocateAmapActivity.this)) {
                                GetNewData(3);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Opens a route to the device position (alat/alon) in the app whose package is set on
            // the intent. If that start throws, a toast is shown and the store listing for that
            // package is opened.
            case R.id.btnnavi:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.autonavi.minimap");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("androidamap://route?sourceApplication=2131755160&sname=我的位置&dlat=" + alat + "&dlon=" + alon + "&dev=0&m=0&t=1"));
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.openfailed), Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(viewIntent);
                }
                break;
            // Builds a share text with the IMEI, the GPS time, kmStatus, the address and a link,
            // and offers it through the system chooser. Any exception shows the openfailed toast.
            case R.id.btnshare:
                try {
                    String msg = "", url = "";
                    // java.util.Base64 is only available from API 26 (O), so newer systems send
                    // lat,lng,address Base64-encoded in m, and older ones send plain lat/lng
                    // parameters.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Base64.Encoder encoder = Base64.getEncoder();
                        final String text = device.latitude_baidu + "," + device.longitude_baidu + "," + addrStatus;//原文
                        final byte[] textByte = text.getBytes("UTF-8");
                        final String encodedText = encoder.encodeToString(textByte);
                        // The address is added only when it is longer than 5 characters, so the
                        // placeholders "", "**" and "***" never reach the link.
                        if (addrStatus.length() > 5) {
                            url = "https://www.gps-portal.example/_sloc.php?m=" + encodedText + "&add=" + URLEncoder.encode(addrStatus) + "&tm=" + MapUtil.getzone(this);
                        } else {
                            url = "https://www.gps-portal.example/_sloc.php?m=" + encodedText + "&tm=" + MapUtil.getzone(this);
                        }
                    } else {
                        if (addrStatus.length() > 5) {
                            msg = "lat=" + device.latitude_baidu + "&lng=" + device.longitude_baidu + "&add=" + URLEncoder.encode(addrStatus) + "&tm=" + MapUtil.getzone(this);
                            url = "https://www.gps-portal.example/_share.php?" + msg;
                        } else {
                            msg = "lat=" + device.latitude_baidu + "&lng=" + device.longitude_baidu + "&tm=" + MapUtil.getzone(this);
                            url = "https://www.gps-portal.example/_share.php?" + msg;
                        }
                    }
                    msg = "IMEI " + device.imei + "\n" + UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + " " + timeStatus + "\n" + UIUtils.getString(R.string.ic_menu_gps) + " " + kmStatus.trim() + "\n";
                    msg += addrStatus.trim() + "\n";
                    msg += url;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, UIUtils.getString(R.string.loc_share));
                    intent.putExtra(Intent.EXTRA_TITLE, UIUtils.getString(R.string.loc_share));
                    intent.putExtra(Intent.EXTRA_TEXT, msg);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, UIUtils.getString(R.string.loc_share)));
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.openfailed), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each tap switches between normal and satellite map types; isBaiseOn records the
            // current choice.
            case R.id.earth:
                if (isBaiseOn) {
                    EARTH.setBackgroundResource(R.drawable.loc_map);
                    amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isBaiseOn = false;
                } else {
                    EARTH.setBackgroundResource(R.drawable.loc_map_p);
                    amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isBaiseOn = true;
                }
                break;
            // Each tap flips trafMap, swaps the icon, and passes the new value to
            // setTrafficEnabled.
            case R.id.btntraf:
                if (trafMap) {
                    btntraf.setImageResource(R.drawable.loc_traf_p);
                    trafMap = false;
                } else {
                    btntraf.setImageResource(R.drawable.loc_traf);
                    trafMap = true;
                }
                amapMap.setTrafficEnabled(trafMap);//实时路况显示开关
                break;
            // Agent accounts (Config.agent) open the agent device list; all others open the normal
            // list.
            case R.id.ivDeviceList:
                if (Config.agent) {
                    startActivityWithAnim(new Intent(this, Agent_DeviceListActivity.class));
                } else {
                    startActivityWithAnim(new Intent(this, DeviceListActivity.class));
                }
                break;
            // Expired devices (stop below 0) cannot start a manual locate. reqloc sends "1" as the
            // t parameter.
            case R.id.ivRefresh:
                if (device.stop >= 0) {
                    handler1.removeCallbacks(AutoTimer);
                    reqloc("1");
                }
                break;
            case R.id.tvAdd:
                startActivityWithAnim(new Intent(this, AddDeviceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server's api_loc endpoint to locate the device now; the fresh position arrives
     * later through the GetNewData polls. It sends nothing unless the device is not expired and
     * the current IMEI has exactly 15 characters.
     */
    private void requestNetData(final String type) {
        if (device.stop >= 0 && MelviDorApplication.currentImei.length() == 15) {
            final String url = Config.SERVER_URL + "api_loc.php?imei=" + MelviDorApplication.currentImei + "&t=" + type + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    IOUtils.ChangeIP(136);
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    // On failure tvSec is hidden. The next ManualTimer tick then takes its else
                    // branch, leaves manual mode and restarts AutoTimer.
                    ivRefresh.setVisibility(View.VISIBLE);
                    tvSec.setVisibility(View.INVISIBLE);
                    tvSec.setText("" + second % 10);
                }

                @Override
                public void onResponse(String response, int id) {
                    IOUtils.log(LocateAmapActivity.this.getApplicationContext(), response);
                    try {
                        String result = new JSONObject(response).getString("result");
                        // Only a result of "Y" keeps the countdown running; any other value, or a
                        // reply that is not JSON, ends it the same way as a network error.
                        if (!"Y".equals(result)) {
                            ivRefresh.setVisibility(View.VISIBLE);
                            tvSec.setVisibility(View.INVISIBLE);
                            tvSec.setText("" + second % 10);
                        }
                    } catch (Exception e) {
                        ivRefresh.setVisibility(View.VISIBLE);
                        tvSec.setVisibility(View.INVISIBLE);
                        tvSec.setText("" + second % 10);
                        e.printStackTrace();
                    }
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                }
            });
        }
    }

    /**
     * Stops both timers before the map view is destroyed, so no pending tick reaches a destroyed
     * map. It also switches phone tracking off, destroys and nulls amapView, and unregisters the
     * screen receiver.
     */
    @Override
    protected void onDestroy() {
        IOUtils.log(getApplicationContext(), "Loc onDestroy 1");
        try {
            handler1.removeCallbacks(ManualTimer);
            handler2.removeCallbacks(AutoTimer);
        } catch (Exception e) {
        }
        try {
            // Phone tracking is switched off before the view is destroyed; each step has its own
            // catch, so one failure does not skip the rest.
            if (!NotOpenLoc) {
                NotOpenLoc = true;
                amapMap.setMyLocationEnabled(false);
            }
            if (amapView != null) {
                amapView.onDestroy();
                amapView = null;
            }
        } catch (Exception ex) {
        }
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }
        // Resets the countdown widgets to their idle state: second 19, refresh icon visible, digit
        // hidden.
        second = 19;
        ivRefresh.setVisibility(View.VISIBLE);
        tvSec.setVisibility(View.INVISIBLE);
        tvSec.setText("");
        super.onDestroy();
    }

    /**
     * Re-reads the device, because another screen may have changed
     * MelviDorApplication.currentDevice. It resumes the map and clears its overlays. For a device
     * that is not expired it redraws at once from cached data and then starts polling through
     * refreshData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception ex) {
            return;
        }
        preferenceUtil.getString("preimei");
        try {
            userName = preferenceUtil.getString("userName");
            passWord = preferenceUtil.getString("passWord");
            login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
            tvvTitle = (TextView) findViewById(R.id.tvvTitle);
            street = (ImageView) findViewById(R.id.street);
            street.setVisibility(View.GONE);
            des.getBackground().setAlpha(110);
        } catch (Exception e) {
        }
        try {
            tvvTitle.setText(device.name);
        } catch (Exception ex) {

        }
        // clear() wipes all overlays, and the Disp(1) call below puts the device marker back.
        try {
            if (amapView != null) {
                amapView.onResume();
                amapMap.clear();
            }
        } catch (Exception ex) {

        }
        // Expired devices get neither a redraw nor polling.
        if (device.stop >= 0) {
            Disp(1);
            refreshData(1);
        }

    }

    /**
     * Pauses the map, switches phone tracking off, and stops both timers. Tracking therefore has
     * to be switched on again after the activity returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (amapView != null) {
            amapView.onPause();
        }
        if (!NotOpenLoc) {
            NotOpenLoc = true;
            amapMap.setMyLocationEnabled(false);
        }
        try {
            handler1.removeCallbacks(ManualTimer);
            handler2.removeCallbacks(AutoTimer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Resetting second to 19 lets reqloc start a fresh countdown after resume.
        second = 19;
        ivRefresh.setVisibility(View.VISIBLE);
        tvSec.setVisibility(View.INVISIBLE);
        tvSec.setText("");

    }

    /**
     * getRawOffset gives the zone's standard offset without daylight saving. For example, a zone
     * at +8 hours yields "GMT+08:00".
     */
    public static String getCurrentTimeZone() {
        int mill = TimeZone.getDefault().getRawOffset();
        return createGmtOffsetString(true, true, mill);
    }

    /**
     * Formats a millisecond offset as [GMT]±hh[:]mm. Example: -12600000 ms is -210 minutes, so the
     * sign is '-', 210 / 60 = 3 and 210 % 60 = 30, giving "GMT-03:30".
     */
    public static String createGmtOffsetString(boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division truncates toward zero, so seconds within a minute are dropped.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // A capacity of 9 fits the longest result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros to count digits. For example, 5 with count 2 gives "05". Longer
     * values are appended whole, not cut.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Pads or cuts t to length characters. dir 1 pads zeros on the left: "7" with 2 gives "07".
     * dir 2 removes a leading minus, pads zeros on the right, and then puts the minus back: "-1.5"
     * with 5 gives "-1.500". Any other dir only cuts.
     */
    public static String NDIG(String t, int length, int dir) {
        try {
            String pre = "-";
            // The minus sign is removed and re-added only in dir 2 mode; in dir 1 it counts toward
            // the length like any other character.
            if (t.startsWith("-") && dir == 2) {
                pre = "-";
                t = t.substring(1);
            } else {
                pre = "";
            }
            for (int i = t.length(); i < length; i++) {
                if (dir == 1) {
                    t = "0" + t;
                } else if (dir == 2) {
                    t = t + "0";
                }
            }
            // The cut always keeps the leftmost characters, even in left-pad mode: "12345" with
            // length 3 gives "123".
            if (t.length() > length) {
                t = t.substring(0, length);
            }

            // In dir 2 the restored minus makes the result one character longer than length.
            if (dir == 2) {
                t = pre + t;
            }
        } catch (Exception ex) {
        }
        return t;
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss" with every field zero-padded through NDIG.
     * It returns null only if an exception occurs.
     */
    public static String gtime() {
        GregorianCalendar d = new GregorianCalendar();
        String gt = null, DY, DM, DD, DH, DI, DS;
        try {
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so the fields
            // below are read in GMT.
            d.setTimeZone(TimeZone.getTimeZone("TIME_ZONE_GREENWICH"));
            DY = d.get(GregorianCalendar.YEAR) + "";
            DY = NDIG(DY, 4, 1);
            // Calendar.MONTH counts from 0, hence the + 1.
            DM = d.get(GregorianCalendar.MONTH) + 1 + "";
            DM = NDIG(DM, 2, 1);
            DD = d.get(GregorianCalendar.DATE) + "";
            DD = NDIG(DD, 2, 1);
            DH = d.get(GregorianCalendar.HOUR_OF_DAY) + "";
            DH = NDIG(DH, 2, 1);
            DI = d.get(GregorianCalendar.MINUTE) + "";
            DI = NDIG(DI, 2, 1);
            DS = d.get(GregorianCalendar.SECOND) + "";
            DS = NDIG(DS, 2, 1);
            gt = DY + "-" + DM + "-" + DD + " " + DH + ":" + DI + ":" + DS;
        } catch (Exception ex) {
        }
        return gt;
    }

    /**
     * The single popup window. showPopup dismisses it and replaces it on every call.
     */
    PopupWindow popup = null;
    /**
     * Whether the popup is meant to be visible. Map and marker taps toggle it, and Disp and
     * AM_ADDR re-show the popup while it is set.
     */
    Boolean pop = true;

    /**
     * Switches phone tracking on. It closes the popup, resets the fix counter, enables the AMap
     * my-location layer with this activity as its listener, and applies the custom style. AMap's
     * own location button stays hidden because btnLocation is the toggle.
     */
    private void init() {
        try {
            if (null != popup) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        } catch (Exception ex) {
        }
        locationFixCount = 0;
        amapMap.getUiSettings().setMyLocationButtonEnabled(false);// True为显示默认的定位按钮，并且实现定位
        // Enabling the layer starts the location callbacks that onMyLocationChange receives.
        amapMap.setMyLocationEnabled(true);
        amapMap.setOnMyLocationChangeListener(this);// 设置定位监听
        setupLocationStyle();
    }

    /**
     * Styles the phone's location dot: a custom icon, an accuracy ring in STROKE_COLOR with width
     * 5 and FILL_COLOR fill, updates every 1000 ms, and the location type passed below. It also
     * keeps the screen on while tracking.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.phone_amap));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // The interval is in milliseconds, so the phone position refreshes once per second.
        myLocationStyle.interval(1000);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.myLocationType(6);
        // 将自定义的 myLocationStyle 对象添加到地图上
        amapMap.setMyLocationStyle(myLocationStyle);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
        } catch (Exception e) {
        }
    }

    /**
     * Counts fixes that carry extras. On the first such fix after tracking is switched on, it
     * animates the camera to a box holding both the phone and the device, with 300 px padding.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                locationFixCount++;
                bundle.getInt("errorCode");
                bundle.getString("errorInfo");
                if (locfrist) {
                    locfrist = false;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                    double latitude_google = device.latitude_google;
                    double longitude_google = device.longitude_google;
                    LatLng otherMarker = new LatLng(latitude_google, longitude_google);
                    // The device point is converted the same way as in setMapOverLay, so the
                    // framed box matches where the marker is drawn.
                    if (device.icon == 1) {
                        otherMarker = new LatLng(latitude_google, longitude_google);
                        otherMarker = MapUtil.convert(otherMarker, CoordinateConverter.CoordType.valueOf("GPS"), LocateAmapActivity.this);
                    }
                    builder.include(otherMarker);
                    amapMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 300));
                }
            }
        }
    }

    /**
     * Computes the same expression as transformLat with x = lat and y = lon, but on boxed Double
     * arguments, so a null argument throws NullPointerException when unboxed.
     */
    private double transformlat(Double lat, Double lon) {
        double lats = -100 + 2 * lat + 3 * lon + 0.2 * lon * lon + 0.1 * lat * lon + 0.2 * Math.sqrt(Math.abs(lat));
        lats += (20 * Math.sin(6 * lat * pi) + 20 * Math.sin(2 * lat * pi)) * 2 / 3;
        lats += (20 * Math.sin(lon * pi) + 40 * Math.sin(lon / 3 * pi)) * 2 / 3;
        lats += (160 * Math.sin(lon / 12 * pi) + 320 * Math.sin(lon * pi / 30)) * 2 / 3;
        return lats;
    }

    /**
     * Computes the same expression as transformLon with x = lat and y = lon; the sine terms depend
     * on lat only, as in transformLon.
     */
    private double transformlng(Double lat, Double lon) {
        double lngs = 300 + lat + 2 * lon + 0.1 * lat * lat + 0.1 * lat * lon + 0.1 * Math.sqrt(Math.abs(lat));
        lngs += (20 * Math.sin(6 * lat * pi) + 20 * Math.sin(2 * lat * pi)) * 2 / 3;
        lngs += (20 * Math.sin(lat * pi) + 40 * Math.sin(lat / 3 * pi)) * 2 / 3;
        lngs += (150 * Math.sin(lat / 12 * pi) + 300 * Math.sin(lat / 30 * pi)) * 2 / 3;
        return lngs;
    }

    /**
     * A polynomial in x and y plus three sine series scaled by 2/3. At (0, 0) every sine and the
     * square root vanish, so the result is -100.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Built like transformLat, with different coefficients and with sine terms in x only. At (0,
     * 0) the result is 300.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Rebuilds the status popup from the fields that Disp filled and shows it above centre.
     * Expired devices get no popup, and any exception skips it silently.
     */
    private void showPopup() {
        if (device.stop >= 0) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕尺寸
                int screenWidth = dm.widthPixels;// 屏幕宽
                int screenHeight = dm.heightPixels;// 屏幕高
                try {
                    // At most one popup exists: the old one is dismissed before a new one is
                    // built.
                    if (null != popup) {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                } catch (Exception ex) {
                }
                //加载视图布局文件：popup
                LinearLayout layout=(LinearLayout)findViewById(R.id.popup);
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = mLayoutInflater.inflate(R.layout.view_dialog_map, layout);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.popup);
                final TextView tViewOn = (TextView) view.findViewById(R.id.tViewOn);
                final TextView tViewtemp = (TextView) view.findViewById(R.id.tViewtemp);
                final TextView tViewOnTime = (TextView) view.findViewById(R.id.tViewOnTime);
                final TextView tViewBat = (TextView) view.findViewById(R.id.tViewBat);
                final TextView tViewKM = (TextView) view.findViewById(R.id.tViewKM);
                final TextView tViewalt = (TextView) view.findViewById(R.id.tViewalt);
                final TextView tViewTime = (TextView) view.findViewById(R.id.tViewTime);
                final TextView tViewcomm = (TextView) view.findViewById(R.id.tVcomm);
                final TextView tViewAddr = (TextView) view.findViewById(R.id.tViewAddr);
                TextView tVddr = (TextView) view.findViewById(R.id.tVddr);
                ImageView ivkm = (ImageView) view.findViewById(R.id.ivkm);
                ImageView ivalt = (ImageView) view.findViewById(R.id.ivalt);
                ImageView ivbat = (ImageView) view.findViewById(R.id.ivbat);
                ImageView ivlevel = (ImageView) view.findViewById(R.id.ivlevel);
                tViewTime.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                tViewcomm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                // The address label triggers a reverse-geocode lookup, except in demo mode or
                // without a network, where a toast is shown instead.
                tVddr.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (isNetworkConnected(LocateAmapActivity.this)) {
                            if (!MelviDorApplication.demo) {
                                SubmitAddr();
                            } else {
                                Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The temperature label opens a reply screen only when a ℃ reading is present.
                // Models containing "B" or "S" open HealthActivity; others open ReplyActivity with
                // Config.REPLY set to "TEMP".
                tViewtemp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (tempStatus.indexOf("℃") > -1 || onStatus.indexOf("℃") > -1) {
                            Config.REPLY = "TEMP";
                            if (device.device.contains("B") || device.device.contains("S")) {
                                Intent intent = new Intent(LocateAmapActivity.this, HealthActivity.class);
                                startActivityWithAnim(intent);
                            } else {
                                Intent intent = new Intent(LocateAmapActivity.this, ReplyActivity.class);
                                startActivityWithAnim(intent);
                            }
                        }
                    }
                });
                tViewOn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (tempStatus.indexOf("℃") > -1 || onStatus.indexOf("℃") > -1) {
                            Config.REPLY = "TEMP";
                            Intent intent = new Intent(LocateAmapActivity.this, ReplyActivity.class);
                            startActivityWithAnim(intent);
                        }
                    }
                });
                tViewAddr.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                ivbat.setImageDrawable(null);
                ivlevel.setImageDrawable(null);
                tViewOn.setText(onStatus);
                if (tempStatus.indexOf("℃") > -1) {
                    try {
                        Integer.valueOf(tempStatus.replace("℃", "").replace(" ", ""));
                    } catch (Exception ex) {

                    }
                }
                popup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                // sate must parse as an int. Otherwise the outer catch skips the whole popup. The
                // altitude icon is shown with 3 or more satellites.
                int ii = Integer.valueOf(sate);
                if (ii >= 3) {
                    ivalt.setVisibility(View.VISIBLE);
                } else {
                    ivalt.setVisibility(View.INVISIBLE);
                }
                int offest = -230;
                // An empty timeStatus selects the compact layout: communication time only, battery
                // and speed icons hidden, gray status text, and a height of 130 px.
                boolean noalt = timeStatus.equals("");
                if (noalt) {
                    try {
                        ivkm.setVisibility(View.INVISIBLE);
                        tViewcomm.setText(UIUtils.getString(R.string.comm) + UIUtils.getString(R.string.time) + ": " + commStatus);
                        ivbat.setVisibility(View.INVISIBLE);
                        tViewOn.setTextColor(Color.GRAY);
                        popup.setHeight(130);
                        offest = -80;
                    } catch (Exception ex) {
                        offest = -230;
                    }
                } else {
                    try {
                        ivkm.setVisibility(View.VISIBLE);
                        ivbat.setVisibility(View.VISIBLE);
                        ivlevel.setVisibility(View.VISIBLE);
                        if (Integer.valueOf(batteryLevel) >= 0) {
                            tViewBat.setText(batteryLevel + "%");
                        } else {
                            tViewBat.setText("");
                        }
                        // A device with typ 1 and a charging state below 100% shows the ic_power_c
                        // icon. Otherwise the battery icon steps every 20 points: 45% shows
                        // ic_power_3, and below 0 the icon is hidden.
                        if (device.typ == 1 && batteryLevel < 100 && device.state != 0) {
                            ivbat.setImageResource(R.drawable.ic_power_c);
                        } else if (batteryLevel >= 80) {
                            ivbat.setImageResource(R.drawable.ic_power_5);
                        } else if (batteryLevel >= 60) {
                            ivbat.setImageResource(R.drawable.ic_power_4);
                        } else if (batteryLevel >= 40) {
                            ivbat.setImageResource(R.drawable.ic_power_3);
                        } else if (batteryLevel >= 20) {
                            ivbat.setImageResource(R.drawable.ic_power_2);
                        } else if (batteryLevel >= 0) {
                            ivbat.setImageResource(R.drawable.ic_power_1);
                        } else {
                            ivbat.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        // Signal icon by ilevel: above 80 sig04, above 60 sig03, and so on down to
                        // above 0 sig00. 0 or below hides it; 55, for example, gives sig02.
                        if (ilevel > 80)
                            ivlevel.setImageResource(R.drawable.sig04);
                        else if (ilevel > 60)
                            ivlevel.setImageResource(R.drawable.sig03);
                        else if (ilevel > 40)
                            ivlevel.setImageResource(R.drawable.sig02);
                        else if (ilevel > 20)
                            ivlevel.setImageResource(R.drawable.sig01);
                        else if (ilevel > 0)
                            ivlevel.setImageResource(R.drawable.sig00);
                        else {
                            ivlevel.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        ivkm.setVisibility(View.VISIBLE);
                        // online 0 is red, 1 is green, and anything else is gray, matching the
                        // codes that Disp assigns.
                        if (online == 0) {
                            tViewOn.setTextColor(Color.RED);
                        } else if (online == 1) {
                            tViewOn.setTextColor(Color.GREEN);
                        } else {
                            tViewOn.setTextColor(Color.GRAY);
                        }
                        tViewKM.setText("  " + kmStatus);
                        tViewalt.setText(altStatus);
                        tViewcomm.setText(UIUtils.getString(R.string.comm) + UIUtils.getString(R.string.time) + ": " + commStatus);
                        tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + timeStatus);
                        tViewAddr.setText(addrStatus);
                    } catch (Exception ex) {
                    }
                    offest = -230;
                }
                // These four branches cover every height, so the final vertical offset depends
                // only on screen height. A 2340 px tall screen gets -320, and the compact-layout
                // offset chosen above is replaced here.
                if (screenHeight <= 1280) {
                    offest = -160;
                } else if (screenHeight < 1920) {
                    offest = -290;
                } else if (screenHeight == 1920) {
                    offest = -250;
                } else if (screenHeight > 1920) {
                    offest = -320;
                }
                try {
                    // The width is three quarters of the screen, computed with integer steps. For
                    // example, 1080 / 8 * 6 = 810.
                    popup.setWidth(screenWidth / 8 * 6);
                    popup.setBackgroundDrawable(new BitmapDrawable());
                    popup.showAtLocation(view, Gravity.CENTER, 0, offest);
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns false for a null context, for no active network, or when the lookup throws.
     * Otherwise it reports whether the active network is available.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Reverse-geocodes on demand for devices that are not expired. AM_ADDR still skips coordinates
     * it has already tried.
     */
    private void SubmitAddr() {
        if (isNetworkConnected(LocateAmapActivity.this)) {
            if (device.stop >= 0) {
                AM_ADDR();
            }
        } else {
            Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the server's api_td page in a viewer app, passing the status strings, the address, the
     * coordinates and the marker type. Any failure, including a null status string that URLEncoder
     * cannot encode, is swallowed.
     */
    private void sodisplay() {
        try {
            if (!isNetworkConnected(LocateAmapActivity.this)) {
                return;
            }
            String url = "";

            glat = device.latitude_google;
            glon = device.longitude_google;
            // When device.icon is not 1, the coordinates go through MapUtil.GJ_GPS, whose result
            // is split as "lat,lon".
            if (device.icon != 1) {
                String[] latlon = MapUtil.GJ_GPS(glat, glon).split(",");
                glat = Double.valueOf(latlon[0]);
                glon = Double.valueOf(latlon[1]);
            }
            // A zero latitude or longitude means no usable position, so nothing is opened.
            if (glat == 0 || glon == 0 || glon.equals("") || glon.equals("null") || glon.equals(null)) {
                return;
            }
            // The map parameter is the inverse of isBaiseOn: normal map gives false and satellite
            // gives true. If encoding the address throws, the URL is rebuilt with an empty ad
            // parameter.
            if (isBaiseOn) {
                try {
                    url = "https://www.gps-portal.example/api_td.php?imei=" + device.imei + "&map=false&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=" + URLEncoder.encode(addrStatus) + "&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
                } catch (Exception ex) {
                    url = "https://www.gps-portal.example/api_td.php?imei=" + device.imei + "&map=false&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
                }
            } else {
                try {
                    url = "https://www.gps-portal.example/api_td.php?imei=" + device.imei + "&map=true&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=" + URLEncoder.encode(addrStatus) + "&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
                } catch (Exception ex) {
                    url = "https://www.gps-portal.example/api_td.php?imei=" + device.imei + "&map=true&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
                }
            }
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            startActivity(viewIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Turns the current device record into all status fields, then updates the address, the marker
     * and the popup. device.gps is comma-separated: [0] time, [1] satellites, [2] source code, [3]
     * speed, [4] heading, and [7] altitude when there are exactly 8 fields. Each field has its own
     * catch, so a missing field keeps its previous value.
     */
    private void Disp(int getRequest) {
        try {
            isRefresh = true;
            ilevel = device.level;
            alt = 0;
            iMarker = device.marker;
            // For the custom marker type, a download of the icon is started when no local file
            // exists yet, so a later setMapOverLay may find it.
            if (iMarker == 11) {
                try {
                    String imei = device.imei;
                    String path = IOUtils.DataLoc(this, "chat") + "/" + imei + ".ads";
                    File file = new File(path);
                    if (isNetworkConnected(this) && false == file.exists()) {
                        //加载图片路径
                        ImageUtil.getWebPicture(LocateAmapActivity.this, "https://icons.tracker.example/icon/" + device.imei + ".png", device.imei, 1);
                    }
                } catch (Exception ex) {
                }
            }
            String gps = device.gps;
            // A null gps makes the split throw, so that case reaches the outer catch and shows the
            // nodata toast; the literal "null" strings return here after the same toast.
            String[] lrr = gps.split(",");
            if (gps == null || gps.equals("null") || gps.equals(null) || gps.equals("NULL")) {
                Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                time = DateUtil.transform(lrr[0]);
                gpstime = lrr[0];
            } catch (Exception ex) {
            }
            try {
                sate = lrr[1];
            } catch (Exception ex) {
            }
            try {
                // Example: "T,7,1,35,90,a,b,120" gives sate "7", source GPS, speed "35", heading
                // "90" and altitude 120. With only 5 fields, alt stays 0.
                if (lrr.length == 8) {
                    alt = Integer.valueOf(lrr[7]);
                }
                // Altitude text is shown only with 3 or more satellites, since a fix with fewer
                // has no usable height.
                int ii = Integer.valueOf(sate);
                if (ii >= 3) {
                    altStatus = alt + UIUtils.getString(R.string.meter);
                } else {
                    altStatus = "";
                }
            } catch (Exception ex) {
            }
            String AT = null;
            try {
                // Codes 1, 2 and 3 map to GPS, LBS and WIFI. Any other value leaves AT null, which
                // then prints as "null" in the status strings.
                iIcon = Integer.valueOf(lrr[2]);
                if (iIcon == 1) {
                    AT = "GPS";
                } else if (iIcon == 2) {
                    AT = "LBS";
                } else if (iIcon == 3) {
                    AT = "WIFI";
                }
            } catch (Exception ex) {
            }
            try {
                speed = lrr[3];
            } catch (Exception ex) {
            }
            try {
                degree = lrr[4];
            } catch (Exception ex) {
            }
            try {
                try {
                    // A battery value that is not a number counts as 0%.
                    batteryLevel = Integer.parseInt(device.bat);
                } catch (NumberFormatException e) {
                    batteryLevel = 0;
                }
                String logTime = "";
                log = device.log;
                // The log prefix is followed by one separator character: "IN" skips 3 characters
                // and "Out"/"OUT" skip 4. A value starting with "20" is used whole. For example,
                // "IN,xyz" gives "xyz".
                if (log.startsWith("IN")) {
                    logTime = log.substring(3);
                } else if (log.startsWith("Out") || log.startsWith("OUT")) {
                    logTime = log.substring(4);
                } else if (log.startsWith("20")) {
                    logTime = log;
                }
                logTime = DateUtil.transform(logTime);
                if (batteryLevel >= 0) {
                    batStatus = batteryLevel + "%";
                } else {
                    batStatus = "";
                }
                timeStatus = time;
                commStatus = logTime;
                kmStatus = "";
                online = 0;
                tempStatus = device.temp;
                // The global online state uses a case-insensitive check, while the branch below
                // needs an exact "IN".
                if (device.log.toUpperCase().startsWith("IN")) {
                    Config.state = true;
                    device.state = 1;
                } else {
                    Config.state = false;
                    device.state = 0;
                }
                // Online branch. timepoor is the gap between now and the GPS time from
                // MapUtil.getDatePoor. An empty result gives the moving or driving label;
                // otherwise it gives "hold" plus the gap. Models "605" and "615" and those
                // containing "C" use the driving label.
                if (log.startsWith("IN")) {
                    ivRefresh.setEnabled(true);
                    Date todate = new Date();//当前日期
                    Date gpstime = new Date();
                    // Formatting now and parsing it back drops the milliseconds, so both dates are
                    // compared at second precision. If the GPS time fails to parse, gpstime stays
                    // the current time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    String nowTime = simpleDateFormat.format(todate);//日期转换为String类型
                    try {
                        todate = simpleDateFormat.parse(nowTime);//String类型转换为Date类型
                        gpstime = simpleDateFormat.parse(time);//String类型转换为Date类型
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String timepoor = MapUtil.getDatePoor(todate, gpstime);
                    if (timepoor == "" || timepoor.equals("")) {
                        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                            onStatus = UIUtils.getString(R.string.driving);
                        } else {
                            onStatus = UIUtils.getString(R.string.moving);
                        }
                    } else {
                        onStatus = UIUtils.getString(R.string.hold) + " " + timepoor;
                    }
                    onStatus += " " + device.temp;
                    ivRefresh.setImageResource(R.drawable.title_refresh);
                    // status line text; built but not shown
                    String statusLine;
                    try {
                        if ("0".equals(speed)) {
                            if (batteryLevel >= 0) {
                                statusLine = batteryLevel + "%" + "  " + UIUtils.getString(R.string.online) + "  " + time;
                            } else {
                                statusLine = UIUtils.getString(R.string.online) + "  " + time;
                            }
                        } else {
                            // Any speed other than "0" marks the device as moving (online 1),
                            // which colours the popup status green.
                            online = 1;
                            if (speed != null && !"null".equals(speed) && !speed.equals(null) && !"NULL".equals(speed)) {
                                int sp = Integer.valueOf(speed);
                                // Driving speed (5 or more) counts only when the fix is recent,
                                // under 3 by MapUtil.getminPoor; older fixes fall back to the
                                // plain online text.
                                if (sp >= 5 && (device.device.equals("605") || device.device.equals("615") || device.device.contains("C"))) {
                                    if (MapUtil.getminPoor(todate, gpstime) < 3) {
                                        if (batteryLevel >= 0) {
                                            statusLine = batteryLevel + "%  " + UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree));
                                        } else {
                                            statusLine = UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree));
                                        }
                                    } else {
                                        if (batteryLevel >= 0) {
                                            statusLine = batteryLevel + "%  " + UIUtils.getString(R.string.online) + "  " + time;
                                        } else {
                                            statusLine = UIUtils.getString(R.string.online) + "  " + time;
                                        }
                                    }
                                } else {
                                    if (batteryLevel >= 0) {
                                        statusLine = batteryLevel + "%  " + UIUtils.getString(R.string.online) + "  " + time;
                                    } else {
                                        statusLine = UIUtils.getString(R.string.online) + "  " + time;
                                    }
                                }
                            } else {
                                if (batteryLevel >= 0) {
                                    statusLine = batteryLevel + "%  " + UIUtils.getString(R.string.online) + "  " + UIUtils.getString(R.string.nodata);
                                } else {
                                    statusLine = UIUtils.getString(R.string.online) + "  " + UIUtils.getString(R.string.nodata);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        if (batteryLevel >= 0) {
                            statusLine = batteryLevel + "%  " + UIUtils.getString(R.string.online);
                        } else {
                            statusLine = UIUtils.getString(R.string.online);
                        }
                    }
                    // GPS fixes rebuild onStatus and set kmStatus to speed, source:satellites and
                    // heading. LBS (including code 0) and WIFI only append the source name to
                    // kmStatus.
                    switch (iIcon) {
                        case 1: {
                            String gpsLine = statusLine + " " + "GPS";
                            if (Integer.valueOf(sate) > 0) {
                                gpsLine += ":" + sate;
                            }
                            // A speed or heading that is not numeric throws here and skips the
                            // remaining status fields of this pass through the catch at the end of
                            // the block.
                            if (Integer.valueOf(speed) >= 5 && (device.device.equals("605") || device.device.equals("615") || device.device.contains("C"))) {
                                if (MapUtil.getminPoor(todate, gpstime) < 3) {
                                    onStatus = UIUtils.getString(R.string.driving);
                                    kmStatus = speed + UIUtils.getString(R.string.km) + " " + AT + ":" + sate + " " + getDirection(Integer.parseInt(degree));
                                } else {
                                    onStatus = UIUtils.getString(R.string.hold) + " " + timepoor;
                                    kmStatus = speed + UIUtils.getString(R.string.km) + " " + AT + ":" + sate + " " + getDirection(Integer.parseInt(degree));
                                }
                            } else {
                                if (timepoor == "" || timepoor.equals("")) {
                                    if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                                        onStatus = UIUtils.getString(R.string.driving);
                                    } else {
                                        onStatus = UIUtils.getString(R.string.moving);
                                    }
                                } else {
                                    onStatus = UIUtils.getString(R.string.hold) + " " + timepoor;
                                    onStatus += " " + device.temp;
                                }
                                kmStatus = speed + UIUtils.getString(R.string.km) + " " + AT + ":" + sate + " " + getDirection(Integer.parseInt(degree));
                            }
                            onStatus += "  " + device.temp;
                            break;
                        }
                        case 0:
                        case 2: {
                            String lbsLine = statusLine + " " + "LBS";
                            kmStatus += " " + "LBS";
                            if (ilevel > 0) {
                                lbsLine += " " + "GSM:" + ilevel;
                            }
                            break;
                        }
                        case 3: {
                            String wifiLine = statusLine + " " + "WIFI";
                            kmStatus += " " + "WIFI";
                            if (ilevel > 0) {
                                wifiLine += " " + "GSM:" + ilevel;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // timestatus, gpstatus, gpstimetatus and commtimetatus are only read by
                    // sodisplay.
                    if (timepoor.equals("") || timepoor == "") {
                        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                            timestatus = UIUtils.getString(R.string.driving) + "  " + "电量:" + device.bat + "%";
                        } else {
                            timestatus = UIUtils.getString(R.string.moving) + "  " + "电量:" + device.bat + "%";
                        }
                    } else {
                        timestatus = UIUtils.getString(R.string.hold) + " " + timepoor + "  " + "电量:" + device.bat + "%";
                    }
                    gpstatus = AT;
                    if (speed != null && !"null".equals(speed) && !speed.equals(null) && !"NULL".equals(speed)) {
                        int sp = Integer.valueOf(speed);
                        if (sp >= 5 && (device.device.equals("605") || device.device.equals("615") || device.device.contains("C"))) {//GPS有效
                            if (MapUtil.getminPoor(todate, gpstime) < 3) {
                                timestatus = UIUtils.getString(R.string.driving) + "  " + "电量:" + device.bat + "%";
                                gpstatus = AT + " " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree)) + " " + UIUtils.getString(R.string.alt) + ":" + alt + UIUtils.getString(R.string.meter);
                            } else {
                                if (timepoor.equals("") || timepoor == "") {
                                    timestatus = UIUtils.getString(R.string.hold) + " " + timepoor + "  " + "电量:" + device.bat + "%";
                                } else {
                                    timestatus = UIUtils.getString(R.string.hold) + " " + timepoor + "  " + "电量:" + device.bat + "%";
                                }
                                gpstatus = AT + " " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree)) + " " + UIUtils.getString(R.string.alt) + ":" + alt + UIUtils.getString(R.string.meter);
                            }
                        } else {
                            if (Integer.valueOf(sate) >= 5) {
                                if (timepoor.equals("") || timepoor == "") {
                                    if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                                        timestatus = UIUtils.getString(R.string.driving) + "  " + "电量:" + device.bat + "%";
                                    } else {
                                        timestatus = UIUtils.getString(R.string.moving) + "  " + "电量:" + device.bat + "%";
                                    }
                                } else {
                                    timestatus = UIUtils.getString(R.string.hold) + " " + timepoor + "  " + "电量:" + device.bat + "%";
                                }
                                gpstatus = AT + ":" + sate + " " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + " " + getDirection(Integer.parseInt(degree)) + " " + UIUtils.getString(R.string.alt) + ":" + alt + UIUtils.getString(R.string.meter);
                            }
                        }
                    }
                    gpstimetatus = time;
                    commtimetatus = logTime;
                } else if (log.startsWith("OUT")) {
                    online = 2;
                    // status line text; built but not shown
                    String offlineLine;
                    if (batteryLevel >= 0) {
                        offlineLine = batteryLevel + "%  " + UIUtils.getString(R.string.offline) + "  " + time;
                    } else {
                        offlineLine = UIUtils.getString(R.string.offline) + "  " + time;
                    }
                    Date todate = new Date();//当前日期
                    Date gpstime = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    String nowTime = simpleDateFormat.format(todate);//日期转换为String类型
                    try {
                        todate = simpleDateFormat.parse(nowTime);//String类型转换为Date类型
                        gpstime = simpleDateFormat.parse(logTime);//String类型转换为Date类型
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String timepoor = MapUtil.getDatePoor(todate, gpstime);
                    if (device.typ == 2) {
                        onStatus = UIUtils.getString(R.string.shutdown) + " " + timepoor + "  " + device.temp;
                    } else if (device.typ == 3) {
                        onStatus = UIUtils.getString(R.string.alert_type_69) + " " + timepoor + "  " + device.temp;
                    } else if (device.typ == 4) {
                        onStatus = UIUtils.getString(R.string.alert_type_70) + " " + timepoor + "  " + device.temp;
                    } else if (device.typ == 5) {
                        onStatus = UIUtils.getString(R.string.alert_type_71) + " " + timepoor + "  " + device.temp;
                    } else {
                        onStatus = UIUtils.getString(R.string.offline) + " " + timepoor + "  " + device.temp;
                    }
                    // Disabling the icon makes reqloc ignore taps. Hiding tvSec ends any running
                    // countdown on the next ManualTimer tick.
                    ivRefresh.setEnabled(false);
                    tvSec.setVisibility(View.INVISIBLE);
                    ivRefresh.setImageResource(R.drawable.title_refresh_p);
                    switch (iIcon) {
                        case 1: {
                            String gpsLine = offlineLine + " " + "GPS";
                            kmStatus = speed + UIUtils.getString(R.string.km) + " " + AT + ":" + sate + "  ";
                            if (Integer.valueOf(sate) >= 3) {
                                altStatus = alt + UIUtils.getString(R.string.meter);
                            } else {
                                altStatus = "";
                            }
                            break;
                        }
                        case 0:
                        case 2: {
                            String lbsLine = offlineLine + " " + "LBS";
                            kmStatus += " " + "LBS";
                            break;
                        }
                        case 3: {
                            String wifiLine = offlineLine + " " + "WIFI";
                            kmStatus += " " + "WIFI";
                            break;
                        }
                        default:
                            break;
                    }
                    // Offline devices report the offline label with the gap and the raw battery
                    // value.
                    timestatus = UIUtils.getString(R.string.offline) + " " + timepoor + "  " + "电量:" + device.bat + "%";
                    if (speed != null && !"null".equals(speed) && !speed.equals(null) && !"NULL".equals(speed)) {
                        if (Integer.valueOf(sate) >= 5) {
                            gpstatus = AT + " " + UIUtils.getString(R.string.speed) + ":" + speed + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree)) + " " + UIUtils.getString(R.string.alt) + ":" + alt + UIUtils.getString(R.string.meter);
                        } else {
                            gpstatus = AT;
                        }
                    } else {
                        gpstatus = AT;
                    }
                    gpstimetatus = time;
                    commtimetatus = logTime;
                    gpstatus = "" + AT;
                    // Offline and no-data devices get one delayed refetch through upTimer when
                    // onresumestart is set.
                    if(onresumestart){
                        handler.postDelayed(upTimer, Config.uptimer * 1000);
                    }
                } else {
                    // No-data branch (online 3). The refresh icon stays enabled so the user can
                    // request a locate. If the log holds a bare time starting with "20", it is
                    // kept as the communication time.
                    online = 3;
                    UIUtils.getString(R.string.nodata);
                    ivRefresh.setEnabled(true);
                    onStatus = UIUtils.getString(R.string.nodata);
                    ivRefresh.setImageResource(R.drawable.title_refresh);
                    kmStatus = "";
                    if (device.log.startsWith("20")) {
                        String logDate = DateUtil.transform(logTime);
                        timestatus = UIUtils.getString(R.string.nodata);
                        commtimetatus = logDate;
                    } else {
                        timestatus = "";
                        gpstatus = "";
                        timestatus = UIUtils.getString(R.string.nodata);
                        commtimetatus = "";
                    }
                    if(onresumestart){
                        handler.postDelayed(upTimer, Config.uptimer * 1000);
                    }
                }
            } catch (Exception ex) {
            }
            // The address lookup runs only when Config.GETADDR is set, the device is not expired,
            // and a network exists.
            if (isNetworkConnected(LocateAmapActivity.this) && device.stop >= 0 && Config.GETADDR) {
                AM_ADDR();
            }
            // Drawing happens after all fields are set, so the marker and popup reflect this pass.
            // The popup is rebuilt only while pop is true.
            setMapOverLay(1);
            if (pop) {
                showPopup();
            }
            // Clearing onresumestart here means upTimer is scheduled at most once per pass that
            // does not throw.
            onresumestart = false;
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the device record and redraws. It spins the refresh icon, and if a request went out
     * within the last 1000 ms it only redraws from the data held now. It sends api_aglist for
     * agent accounts or api_ilist for others, and then either refreshes the cached device or sends
     * the user back to login.
     */
    private void GetNewData(final int getRequest) {
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivRefresh.startAnimation(animation);
        final String url;
        // Config.logTime is shared across screens, so two fetches less than a second apart, from
        // anywhere, collapse into one request plus a redraw.
        if (System.currentTimeMillis() - Config.logTime <= 1000) {
            Disp(4);
            return;
        } else {
            Config.logTime = System.currentTimeMillis();
            // The agent query sends the user name without its first character, joined to the
            // password with "@".
            if (Config.agent) {
                url = Config.SERVER_URL + "api_aglist.php?imei=" + device.imei + "&agent=" + userName.substring(1) + "@" + passWord + "&tm=" + MapUtil.getzone(LocateAmapActivity.this);
            } else {
                url = Config.SERVER_URL + "api_ilist.php?imei=" + device.imei + "&pw=" + NetUtil.toURLEncoded(passWord) + "&exp=1&tm=" + MapUtil.getzone(LocateAmapActivity.this);
            }
            IOUtils.log(getApplicationContext(), "GetNewData( Locam " + getRequest);
            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    IOUtils.log(getApplicationContext(), "onError");
                    IOUtils.ChangeIP(130);
                    // Only request codes 2 and 3 show the error toast. Timer-driven codes (11 to
                    // 16, 33, 88, 91) fail quietly and just redraw the data held now.
                    if (getRequest == 2 || getRequest == 3) {
                        Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    ivRefresh.clearAnimation();
                    Disp(4);
                }

                @Override
                public void onResponse(String response, int id) {
                    IOUtils.log(getApplicationContext(), response);
                    // A reply of exactly 18 characters, or one containing "Error", is treated as
                    // rejected credentials: the saved password and login flags are removed and
                    // LoginActivity opens.
                    if (response.length() != 18 && !response.contains("Error")) {
                        try {
                            // Only the first element of the returned array is used. Any parse
                            // failure is swallowed and leaves the previous device in place.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObj = jsonArray.getJSONObject(0);
                            DeviceInfo device1 = new DeviceInfo(jsonObj);
                            int sec1 = jsonObj.getInt("sec");
                            // A changed reporting interval makes refreshData recompute the
                            // AutoTimer period. The nested GetNewData(91) it triggers falls inside
                            // the 1000 ms window and only redraws.
                            if (device.sec != sec1) {
                                refreshData(99);
                            }
                            // The new record replaces the global current device, so other screens
                            // see it too.
                            MelviDorApplication.currentDevice = device1;
                            device = MelviDorApplication.currentDevice;
                            double latitude_google = device.latitude_google;
                            double longitude_google = device.longitude_google;
                            LatLng llA = new LatLng(latitude_google, longitude_google);
                            // Coordinates are converted from GPS only for icon 1, matching
                            // setMapOverLay, so the navigation target and the marker agree.
                            if (device.icon == 1) {
                                llA = new LatLng(latitude_google, longitude_google);
                                llA = MapUtil.convert(llA, CoordinateConverter.CoordType.valueOf("GPS"), LocateAmapActivity.this);
                            }
                            alat = llA.latitude;
                            alon = llA.longitude;
                            Config.renew = true;
                            IOUtils.SaveIP();
                            Disp(4);
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        ivRefresh.clearAnimation();
                    } else {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        // Clearing the saved password and login flags stops automatic login on the
                        // next start.
                        preferenceUtil.remove("passWord");//移除保存密码
                        preferenceUtil.remove(Config.ISLOGIN);
                        preferenceUtil.remove(Config.ISREGU);
                        Intent intent = new Intent(LocateAmapActivity.this, LoginActivity.class);
                        startActivityWithAnim(intent);
                        finish();
                    }
                }
            });
        }
    }
}
