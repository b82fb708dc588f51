/*
 * Shows the user's tracked devices as markers on an AMap map, with the details and street address
 * of whichever device's marker is tapped. At creation it parses the device JSON held by
 * MelviDorApplication into the filtered list lis, sets up the map and draws one marker per list
 * entry; each marker's z-index is its position in lis. A timer started in onResume and the refresh
 * button both call update, which fetches the device list from the server, stores it in
 * preferences, rebuilds lis and redraws the markers. Tapping a marker turns its z-index back into
 * a list entry, fills the info panel and asks a geocoding service for the address.
 */
package com.melvidor.gps.titleact;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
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
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ： 设备高德地图定位
 */
public class DeviceAmapLocationActivity extends BaseActivity implements AMap.OnMarkerClickListener{
    private Context mContext = null;
    private String deviceInfos;
    /**
     * Devices currently drawn, after the state filter. A marker's z-index equals its index here,
     * so lis must only change right before refreshView redraws the markers, or a tap would select
     * the wrong device.
     */
    private ArrayList<com.melvidor.gps.bean.DeviceInfo> lis = new ArrayList<>();
    private String password;
    private int loginMode;
    private Timer timer = new Timer();
    /**
     * Refresh period in seconds. onResume multiplies it by 1000, so 60 gives a timer period of
     * 60000 ms.
     */
    private int refreshTime = 60;
    /**
     * Filter passed to setDate: 0 keeps only devices with state 0, 1 keeps only state 1, and any
     * other value (the default -1) keeps every device.
     */
    private int state = -1;
    /**
     * Lets initMap apply the starting zoom level only on its first call.
     */
    private Boolean flag = true;
    private int zoom = 10;
    /**
     * True while the normal map type is active. The earth button flips it between the normal and
     * satellite map types.
     */
    private boolean isBaiseOn = true;
    private boolean startmap = true;
    private HashMap<String, Integer> markerMap = new HashMap<>();
    private boolean trafMap = false;
    /**
     * Index into lis of the device whose marker was last tapped. It stays -1 until a tap, and
     * refreshdeviceInfosView then finds no entry and shows nothing.
     */
    private int selectedIndex = -1;
    private TextView car_info, car_info1, car_info2, tvtraf, tvin, tvout, tVback;
    TextView tViewBaise;
    private TextView tViewRefresh;
    private Animation animation;
    /**
     * Earth radius in kilometres, so getDist first gets kilometres before converting to metres.
     */
    private static double EARTH_RADIUS = 6378.137;
    MapView amapView;
    private AMap amapMap;
    /**
     * Converts degrees to radians as d·π/180, e.g. 180 gives π and 90 gives π/2.
     */
    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }
    private DeviceInfo device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.device_amaplocation);
        mContext = this;

        // The progress dialog is only dismissed by the network callbacks below; this screen never
        // shows it.
        mProgressDilog = new MProgressDilog(this);
        deviceInfos = MelviDorApplication.currentDeviceInfos;
        password = preferenceUtil.getString("passWord");
        loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent. So an intent that carries extras
            // without "state" filters to state-0 devices, while an intent with no extras at all
            // keeps the default -1 and shows every device.
            state = extras.getInt("state");
        }
        try {
            // The device list is parsed once at creation from
            // MelviDorApplication.currentDeviceInfos. Parse failures leave lis empty, so the map
            // shows no markers.
            setDate(new JSONArray(deviceInfos), state);
        } catch (Exception e) {

        }

        // Must be looked up before initMap runs, because initMap sets this view's background.
        tViewBaise = (TextView) findViewById(R.id.earth);

        // Each tap switches between satellite and normal map types and records the new mode in
        // isBaiseOn.
        tViewBaise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        tViewRefresh = (TextView) findViewById(R.id.tViewRefresh);
        // Manual refresh: with a network it runs the same update as the timer, which is still
        // subject to update's two-second throttle; otherwise it shows a no-network toast.
        tViewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(DeviceAmapLocationActivity.this)) {
                    update(preferenceUtil.getString("userName"), password);

                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();

                }
            }
        });
        car_info2 = (TextView) findViewById(R.id.car_info2);
        car_info1 = (TextView) findViewById(R.id.car_info1);
        car_info = (TextView) findViewById(R.id.car_info);
        // setAlpha works on a 0–255 scale, so 110 makes the info panels' backgrounds partly
        // transparent. The panels stay hidden until a marker is tapped.
        car_info.getBackground().setAlpha(110);
        car_info1.getBackground().setAlpha(110);
        car_info2.getBackground().setAlpha(110);
        car_info.setVisibility(View.GONE);
        car_info1.setVisibility(View.GONE);
        car_info2.setVisibility(View.GONE);

        tVback = (TextView) findViewById(R.id.tVback);
        // Returns to the device list and closes this screen, the same as the back key.
        tVback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceAmapLocationActivity.this, DeviceListActivity.class);
                startActivityWithAnim(intent);
                finish();
            }
        });
        amapView = (MapView) findViewById(R.id.amapView);

        // The MapView must receive onCreate before initMap calls getMap, and onResume, onPause and
        // onDestroy are forwarded below in the same way.
        amapView.onCreate(savedInstanceState);
        initMap();
        refreshTime = 60;
        // Draws the markers from the list parsed above. It only works after initMap has set
        // amapMap; otherwise refreshView returns without drawing.
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (amapView != null) {
            amapView.onResume();
        }
        // A new Timer is created on every resume because onPause cancels it, and a cancelled
        // Timer cannot take new tasks.
        this.timer = new Timer();
        // The first run is scheduled for the current time, so every resume triggers an immediate
        // refresh and then one every refreshTime seconds.
        timer.schedule(new TimerTask() {

            @Override
            public synchronized void run() {
                // The refresh touches views and shows toasts, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (NetUtil.isNetworkConnected(DeviceAmapLocationActivity.this)) {
                                update(preferenceUtil.getString("userName"), password);

                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }, new java.util.Date(), refreshTime * 1000);
    }

    private void initMap() {
        // The return value is not used here; update calls MapUtil.getzone again for each request
        // URL.
        MapUtil.getzone(DeviceAmapLocationActivity.this);
        amapMap = amapView.getMap();
        // Only the language codes "chs" and "chi" get Chinese map labels; every other value of
        // Config.LANG gets English.
        if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
            amapMap.setMapLanguage(AMap.CHINESE);
        } else {
            amapMap.setMapLanguage(AMap.ENGLISH);
        }
        if (flag) {
            flag = false;
            amapMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }

        UiSettings settings = amapMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setScaleControlsEnabled(true);
        settings.setZoomControlsEnabled(false);
        amapMap.setOnMarkerClickListener(this);


        // Applies the current map mode when the map is first set up; the earth button changes it
        // later.
        if (isBaiseOn) {
            tViewBaise.setBackgroundResource(R.drawable.loc_map);
            amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            tViewBaise.setBackgroundResource(R.drawable.loc_map_p);
            amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * 设置设备数据
     *
     * @param jsonArray
     * @param state
     */
    private void setDate(JSONArray jsonArray, int state) {

        try {
            // Entries are appended to lis, so callers that replace the data must clear lis first,
            // as update does.
            for (int i = 0; i < jsonArray.length(); i++) {
                DeviceInfo deviceInfo;
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // A malformed entry throws JSONException, which the inner catch swallows. Only
                    // that entry is skipped and the rest of the array is still read.
                    deviceInfo = new com.melvidor.gps.bean.DeviceInfo(object);
                    if (state == 0) {
                        if (deviceInfo.state == 0) {
                            lis.add(deviceInfo);
                        }
                    } else if (state == 1) {
                        if (deviceInfo.state == 1) {
                            lis.add(deviceInfo);

                        }
                    } else {
                        lis.add(deviceInfo);
                    }
                } catch (JSONException e) {

                }
            }
        } catch (Exception e) {

        }

    }

    private void refreshdeviceInfosView() {
        try {
            // With selectedIndex -1 or past the end of lis, get throws IndexOutOfBoundsException.
            // The outer catch then prints it and the panels keep their previous state.
            DeviceInfo deviceInfo = lis.get(selectedIndex);
            if (deviceInfo != null) {
                car_info.setVisibility(View.VISIBLE);
                car_info1.setVisibility(View.VISIBLE);
                car_info2.setVisibility(View.VISIBLE);
                String mloc = "";

                // Codes 1, 2 and 3 label the position source as GPS, LBS or WIFI; any other code
                // leaves the label empty.
                if (deviceInfo.icon == 1) {
                    mloc = "GPS";
                } else if (deviceInfo.icon == 2) {
                    mloc = "LBS";
                } else if (deviceInfo.icon == 3) {
                    mloc = "WIFI";
                }
                String cname;
                if (deviceInfo.name.equals("") || deviceInfo.name.equals("null") || deviceInfo.name.equals(null)) {
                    cname = UIUtils.getString(R.string.device) + "  [" + deviceInfo.imei + "]";
                } else {
                    cname = UIUtils.getString(R.string.device) + " " + deviceInfo.name + " [" + deviceInfo.imei + "]";
                }
                String info2 = "", tmp = "";
                String deg = null;
                try {
                    // On failure deg stays null, and string concatenation then writes "null" into
                    // the driving line.
                    deg = getDirection(deviceInfo.degree);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception er) {
                        er.printStackTrace();
                    }


                }
                // c holds the current instant moved back eight hours; it is only used as the
                // second argument to MapUtil.minsBetween.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                c.add(Calendar.HOUR, -8);
                // The timestamp follows a status prefix and one separator character. "IN" plus one
                // character is 3 characters, so substring(3) is used; "Out"/"OUT" plus one
                // character is 4, so substring(4). A log that starts with "20" is used whole.
                if (deviceInfo.log.startsWith("IN")) {
                    tmp = deviceInfo.log.substring(3);
                } else if (deviceInfo.log.startsWith("Out") || deviceInfo.log.startsWith("OUT")) {
                    tmp = deviceInfo.log.substring(4);
                } else if (deviceInfo.log.startsWith("20")) {
                    tmp = deviceInfo.log;
                }
                if (!tmp.equals("")) {
                    // Parsing starts at index 0 and reads only as far as the pattern matches. A
                    // string that does not fit yields null rather than an exception.
                    Date carTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(tmp, new ParsePosition(0));
                    MapUtil.minsBetween(carTime, c.getTime());
                }
                // The comparison is upper-cased, so "Out", "OUT" and "out" all count as offline.
                // An IN log with speed exactly "0" counts as stopped, any other speed as driving.
                // Any other log shows only the battery level.
                if (deviceInfo.log.toUpperCase().startsWith("OUT")) {
                    info2 = UIUtils.getString(R.string.status) + " " + deviceInfo.bat + "% " + UIUtils.getString(R.string.offline) + "  " + DateUtil.transform(deviceInfo.time) + " " + mloc;
                } else if (deviceInfo.log.toUpperCase().startsWith("IN")) {
                    if ("0".equals(deviceInfo.speed)) {
                        info2 = UIUtils.getString(R.string.status) + " " + deviceInfo.bat + "% " + UIUtils.getString(R.string.online) + "  " + UIUtils.getString(R.string.hold) + "  " + DateUtil.transform(deviceInfo.time) + " " + mloc;
                    } else {
                        info2 = UIUtils.getString(R.string.status) + " " + deviceInfo.bat + "% " + UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + deviceInfo.speed + UIUtils.getString(R.string.km) + "  " + deg + "  " + DateUtil.transform(deviceInfo.time) + " " + mloc;
                    }
                } else {
                    info2 = UIUtils.getString(R.string.status) + " " + deviceInfo.bat + "% ";
                }

                car_info.setText(cname);

                car_info1.setText(info2);
                // The address line is cleared here and filled later by the geocoding reply that
                // sendaddress requests.
                car_info2.setText("");
                car_info.getBackground().setAlpha(110);
                car_info2.getBackground().setAlpha(110);
            } else {
                car_info.setVisibility(View.GONE);
                car_info1.setVisibility(View.GONE);
                car_info2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Haversine great-circle distance: the central angle in radians times EARTH_RADIUS gives
     * kilometres. Rounding keeps four decimals of a kilometre before ×1000 gives metres, e.g.
     * 1.23456789 km → 12345.6789 → 12346 → 1.2346 → 1234.6 m.
     */
    public static double getDist(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        distance = Math.round(distance * EARTH_RADIUS * 10000) / 10000.000 * 1000;
        return distance;
    }

    /**
     * Redraws every device in lis and then fits the camera around all of them with 100 px of
     * padding.
     */
    private void refreshView() {

        if (amapMap == null) {
            return;
        }
        // The markers of the last refresh are removed before each device's marker is added.
        amapMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < lis.size(); i++) {
            BitmapDescriptor ic;

            Bitmap bmp;
            DeviceInfo dev = lis.get(i);
            double desLatitude = dev.latitude_baidu;//纬度
            double desLongitude = dev.longitude_baidu;//经度
            // The stored coordinates are passed to MapUtil.convert along with the BAIDU coordinate
            // type before they are placed on the map.
            LatLng devLatLng = MapUtil.convert(new LatLng(desLatitude, desLongitude), CoordinateConverter.CoordType.valueOf("BAIDU"), DeviceAmapLocationActivity.this);

            Resources res = getResources();
            // Marker codes 0 to 10 each select their own bundled icon. Code 11 looks for a
            // per-device image. Any other code falls back to the m11 icon.
            switch (dev.marker) {
                case 0:
                    InputStream is0 = res.openRawResource(R.drawable.m0_amap);
                    BitmapDrawable drawable0 = new BitmapDrawable(is0);
                    bmp = drawable0.getBitmap();
                    break;
                case 1:
                    InputStream is1 = res.openRawResource(R.drawable.m1_amap);
                    BitmapDrawable drawable1 = new BitmapDrawable(is1);
                    bmp = drawable1.getBitmap();
                    break;
                case 2:
                    InputStream is2 = res.openRawResource(R.drawable.m2_amap);
                    BitmapDrawable drawable2 = new BitmapDrawable(is2);
                    bmp = drawable2.getBitmap();
                    break;
                case 3:
                    InputStream is3 = res.openRawResource(R.drawable.m3_amap);
                    BitmapDrawable drawable3 = new BitmapDrawable(is3);
                    bmp = drawable3.getBitmap();
                    break;
                case 4:
                    InputStream is4 = res.openRawResource(R.drawable.m4_amap);
                    BitmapDrawable drawable4 = new BitmapDrawable(is4);
                    bmp = drawable4.getBitmap();
                    break;

                case 5:
                    InputStream is5 = res.openRawResource(R.drawable.m5_amap);
                    BitmapDrawable drawable5 = new BitmapDrawable(is5);
                    bmp = drawable5.getBitmap();
                    break;

                case 6:
                    InputStream is6 = res.openRawResource(R.drawable.m6_amap);
                    BitmapDrawable drawable6 = new BitmapDrawable(is6);
                    bmp = drawable6.getBitmap();
                    break;

                case 7:
                    InputStream is7 = res.openRawResource(R.drawable.m7_amap);
                    BitmapDrawable drawable7 = new BitmapDrawable(is7);
                    bmp = drawable7.getBitmap();
                    break;
                case 8:
                    InputStream is8 = res.openRawResource(R.drawable.m8_amap);
                    BitmapDrawable drawable8 = new BitmapDrawable(is8);
                    bmp = drawable8.getBitmap();
                    break;
                case 9:
                    InputStream is9 = res.openRawResource(R.drawable.m9_amap);
                    BitmapDrawable drawable9 = new BitmapDrawable(is9);
                    bmp = drawable9.getBitmap();
                    break;
                case 10:
                    InputStream is10 = res.openRawResource(R.drawable.m10_amap);
                    BitmapDrawable drawable10 = new BitmapDrawable(is10);
                    bmp = drawable10.getBitmap();
                    break;
                case 11:

                    InputStream is11 = res.openRawResource(R.drawable.m11_amap);
                    BitmapDrawable drawable11 = new BitmapDrawable(is11);
                    bmp = drawable11.getBitmap();

                    // Per-device icon path: the "chat" data folder from IOUtils.DataLoc plus the
                    // device IMEI and ".ads". The local file is tried first, then a download by
                    // IMEI when a network is available.
                    String s = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + dev.imei + ".ads";

                    try {
                        File file = new File(s);
                        if (file.exists()) {
                            bmp = DrawableUtil.getLoacalBitmap(s);
                            // The break here ends the switch, not the try, so bmp keeps the loaded
                            // file image. The marker below is always built from bmp, not from ic.
                            ic = BitmapDescriptorFactory.fromBitmap(bmp);
                            break;
                        } else {
                            ic = BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                            if (NetUtil.isNetworkConnected(this)) {
                                //从网络获取图标
                                String path = "https://icons.gps-vendor.example/icon/" + dev.imei + ".png";
                                bmp = ImageUtil.getWebPicture(this, path, dev.imei, 1);
                                if (!bmp.equals(null)) {
                                    ic = BitmapDescriptorFactory.fromBitmap(bmp);
                                    break;
                                } else {
                                    ic = BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                                }
                                ImageUtil.saveBitmap(bmp, s);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while loading the custom icon falls back to the bundled
                        // m11 image.
                        InputStream isErr = res.openRawResource(R.drawable.m11_amap);
                        BitmapDrawable drawableErr = new BitmapDrawable(isErr);
                        bmp = drawableErr.getBitmap();
                    }
                    break;
                default:
                    InputStream isn = res.openRawResource(R.drawable.m11_amap);
                    BitmapDrawable drawablen = new BitmapDrawable(isn);
                    bmp = drawablen.getBitmap();
                    break;
            }


            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .position(devLatLng)
                    .draggable(true)
                    .zIndex(i);
            amapMap.addMarker(markerOption);
            bmp.recycle();
            // Every device's position is added to the bounds, so the camera move below frames all
            // markers together.
            builder.include(devLatLng);
        }
        amapMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        if (startmap) {
            startmap = false;
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (amapView != null) {
            amapView.onPause();
        }
        // The periodic refresh stops while the screen is away; onResume starts a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (amapView != null) {
            amapView.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 刷新数据
     */
    private void update(String name, final String password) {
        String url = "";
        long curtime = System.currentTimeMillis();
        // Integer division gives whole seconds since the last request, so 1999 ms → 1 → skipped,
        // while 2000 ms → 2 → proceeds. Config.logTime is shared with sendaddress, so tapping a
        // marker also holds off a refresh for two seconds.
        if ((curtime - Config.logTime) / 1000 < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();

        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        if (loginMode == 0) {
            //普通模式
            url = Config.SERVER_URL + "api_mlist.php?login=" + name + "&pw=" + NetUtil.toURLEncoded(password) + "&exp=1&tm=" + MapUtil.getzone(this);
        } else if (loginMode == 1) {
            // In mode 1 the login name is treated as an IMEI only when it is 15 characters long.
            // Otherwise url stays empty and the else branch at the end shows a fail-to-get-data
            // toast.
            if (name.length() == 15) {
                //IMEI模式
                url = Config.SERVER_URL + "api_ilist.php?imei=" + name + "&pw=" + NetUtil.toURLEncoded(password) + "&exp=1&app=n365&tm=" + MapUtil.getzone(this);
            }
        } else {
            //其他类型
            url = Config.SERVER_URL + "api_mlist.php?login=" + name + "&pw=" + NetUtil.toURLEncoded(password) + "&exp=1&tm=" + MapUtil.getzone(this);
        }

        // 不记录带密码的查询参数
        IOUtils.log(getApplicationContext(), url.contains("?") ? url.substring(0, url.indexOf('?')) : url);

        if (!url.equals("")) {
            // The refresh button spins with a linear interpolator until a callback clears the
            // animation, on error, on an error reply or after parsing.
            animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
            LinearInterpolator lir = new LinearInterpolator();
            animation.setInterpolator(lir);
            tViewRefresh.startAnimation(animation);
            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // After a request failure, only the progress dialog and the spinning animation
                    // are reset; lis and the markers stay as they were.
                    IOUtils.ChangeIP(101);
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    tViewRefresh.clearAnimation();

                }

                @Override
                public void onResponse(String response, int id) {
                    IOUtils.log(getApplicationContext(), response);
                    // A reply of exactly 18 characters, or one containing "Err", is treated as an
                    // error. The old markers are kept.
                    if (response.length() == 18 || response.contains("Err")) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        tViewRefresh.clearAnimation();

                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String str = "";
                            int jsonLength = jsonArray.length();//解析jsonArray数组的长度
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // getString throws JSONException for an entry without a "device"
                                // key. The outer catch then drops the whole reply, and nothing is
                                // stored or redrawn.
                                object.getString("device");
                                str += object.toString() + ",";
                            }
                            preferenceUtil.putInt(Config.ZX_LOCSIZE, jsonLength);
                            String json = "";
                            if (!TextUtils.isEmpty(str)) {
                                // Each object was appended with a trailing comma, so the last
                                // character is cut before wrapping in brackets, e.g. "{a},{b}," →
                                // "[{a},{b}]". An empty reply array is stored as "[]".
                                json = "[" + str.substring(0, str.length() - 1) + "]";
                            } else {
                                json = "[]";
                            }

                            preferenceUtil.putString(Config.ZX_LOCATE_INFO, json);
                            // initData rebuilds MelviDorApplication.currentDeviceInfos from the
                            // stored JSON. That field is what gets parsed next, not the raw
                            // response.
                            MelviDorApplication.initData(MelviDorApplication.currentImei);
                            try {
                                JSONArray array = new JSONArray(MelviDorApplication.currentDeviceInfos);
                                // setDate adds the parsed devices to lis using the same state
                                // filter that was read from the intent in onCreate, in place of
                                // the devices of the last reply.
                                lis.clear();
                                setDate(array, state);
                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_to_get_data), Toast.LENGTH_SHORT).show();
                            }

                            tViewRefresh.setVisibility(View.VISIBLE);
                            // Redraws from the rebuilt lis, which keeps marker z-indices matching
                            // list positions. It also runs when reparsing showed a toast, in which
                            // case lis may be empty.
                            refreshView();

                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        tViewRefresh.clearAnimation();

                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_to_get_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 标记点击事件
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The z-index is a float set from the list index in refreshView, so casting it back gives
        // that device's position in lis.
        selectedIndex = (int) marker.getZIndex();
        refreshdeviceInfosView();
        if (selectedIndex > -1) {
            DeviceInfo device = lis.get(selectedIndex);
            sendaddress(device.latitude_baidu, device.longitude_baidu);
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    /**
     * 根据坐标获取地址
     *
     * @param latitude
     * @param longitude
     */
    private void sendaddress(double latitude, final double longitude) {
        // Stamps the shared request time, which starts update's two-second throttle and also
        // serves as the baseline for the elapsed-time checks in this reply.
        Config.logTime = System.currentTimeMillis();
        String url = null;
        try {
            // The coordinates are sent as stored on the device, with latitude before longitude in
            // the location parameter.
            url = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + latitude + "," + longitude + "&ak=" + "YOUR_BAIDU_AK";
        } catch (Exception e) {
            e.printStackTrace();
        }
        IOUtils.log(getApplicationContext(), url);
        if (!url.equals("")) {

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    IOUtils.ChangeIP(13);
                }

                @Override
                public void onResponse(String response, int id) {
                    IOUtils.log(getApplicationContext(), response);
                    long curtime = System.currentTimeMillis();
                    // When the reply arrives more than 5 whole seconds after the request,
                    // IOUtils.ChangeIP is called twice, with codes 14 and 2.
                    if ((curtime - Config.logTime) / 1000 > 5)
                        IOUtils.ChangeIP(14);
                    if ((curtime - Config.logTime) / 1000 > 5)
                        IOUtils.ChangeIP(2);

                    if (response.length() == 18 || response.contains("Err")) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    } else {
                        if (response != null) {
                            try {
                                try {
                                    JSONObject jb = new JSONObject(response);
                                    String status = jb.getString("status");
                                    // Only status "0" fills the address line. Other statuses leave
                                    // it blank, as refreshdeviceInfosView set it.
                                    if (status.equals("0")) {
                                        String resultr = jb.getString("result");
                                        JSONObject obj = new JSONObject(resultr);
                                        String address = obj.getString("formatted_address");
                                        if (TextUtils.isEmpty(address)) {
                                            car_info2.setText(UIUtils.getString(R.string.nodata));
                                        } else {
                                            car_info2.setText(UIUtils.getString(R.string.address) + " " + address);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply returns here, before the progress dialog
                                    // is dismissed below.
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (Throwable t) {
                                throw t;
                            }
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // Back always opens the device list and finishes this screen, rather than returning to
        // whatever screen came before.
        Intent intent = new Intent(DeviceAmapLocationActivity.this, DeviceListActivity.class);
        startActivityWithAnim(intent);
        finish();
    }

}
