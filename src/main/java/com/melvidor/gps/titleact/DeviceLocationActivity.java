/*
 * Shows the user's tracked devices as markers on either a Baidu map or a Google map, chosen by
 * Config.mapType (2 selects Google). For the marker the user taps, it shows device details and a
 * street address. onCreate parses the shared device JSON into lis, filtered by the optional
 * "state" extra, and wires the map buttons; refreshView then redraws one marker per placed device
 * in lis. While the screen is resumed, a Timer calls update every refreshTime seconds; update
 * fetches the device list from the server, stores it in preferences, rebuilds lis and redraws. A
 * marker tap sets selectedIndex, fills the three info text views through refreshdeviceInfosView,
 * and starts an asynchronous reverse-geocode request whose reply fills car_info2: sendaddress on
 * Baidu, send2Net on Google.
 */
package com.melvidor.gps.titleact;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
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
 * The Google marker-click, map-loaded and map-ready callbacks are handled by the activity itself,
 * while the Baidu marker listener is an anonymous class created inside refreshView.
 */
public class DeviceLocationActivity extends BaseActivity implements
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLoadedCallback, OnMapReadyCallback {
    private Context mContext = null;

    /**
     * Non-null only in Baidu mode; onCreate sets it to null when the Google map is used, and
     * onResume, onPause and onDestroy check for null before forwarding the lifecycle call to it.
     */
    private MapView baiduMapView = null;// 百度地图view
    private RelativeLayout layoutGoogleMap = null;

    /**
     * Only one map handle is in use: baiduMap is taken from baiduMapView in Baidu mode, while
     * googleMap arrives later through onMapReady in Google mode; refreshView chooses its branch by
     * which of them is non-null.
     */
    private BaiduMap baiduMap;
    private GoogleMap googleMap;

    private DeviceInfo device;
    private String deviceInfos;
    /**
     * Devices currently shown, after the state filter in setDate. A device's position in this list
     * is its marker's zIndex on Baidu and its value in markerMap on Google, so both tap handlers
     * index back into this list.
     */
    private ArrayList<DeviceInfo> lis = new ArrayList<DeviceInfo>();
    /**
     * Drives the periodic update. onPause cancels it and onResume creates a new one, because a
     * cancelled java.util.Timer cannot accept new tasks.
     */
    private Timer timer = new Timer();
    private Timer timer2 = new Timer();
    /**
     * Refresh period in seconds; onResume multiplies it by 1000, giving 60000 ms between scheduled
     * updates.
     */
    private int refreshTime = 60;
    private String passWord;
    private Animation animation;
    /**
     * Earth's equatorial radius in kilometres, used by getDist before the result is converted to
     * metres.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * Device filter taken from the launching intent: 0 and 1 keep only devices whose state
     * matches, and the default -1 keeps all. Bundle.getInt returns 0 for a missing key, so extras
     * without a "state" entry select filter 0.
     */
    private int state = -1;
    TextView tViewBaise;
    /**
     * True while the normal (non-satellite) map type is shown; the earth button flips it, and
     * onMapReady reads it when the Google map arrives.
     */
    private boolean isBaiseOn = true;
    private TextView tViewRefresh, car_info, car_info1, car_info2, tvin, tvout,
            tvtraf, tVback;
    private int loginMode;
    /**
     * Maps each Google marker id to that device's index in lis; refreshView fills it as markers
     * are added, and onMarkerClick reads it.
     */
    private HashMap<String, Integer> markerMap = new HashMap<String, Integer>();

    /**
     * Traffic layer flag, flipped by the traffic button and applied to whichever map is active.
     */
    private boolean trafMap = false;
    /**
     * Bounds of the Google markers drawn by the last refreshView; onMapLoaded reuses it to fit the
     * camera.
     */
    private LatLngBounds.Builder googleBuilder = null;

    /**
     * Index in lis of the tapped marker, -1 until a tap happens; refreshdeviceInfosView reads it.
     */
    private int selectedIndex = -1;

    /**
     * Order matters here: lis must be filled before the first refreshView, and the map handles
     * must be chosen before the map-type and drawing calls that dereference them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; the keep-screen-on flag holds
        // while this window is visible.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.device_location);
        mContext = DeviceLocationActivity.this;
        mProgressDilog = new MProgressDilog(DeviceLocationActivity.this);
        // The device list arrives as a JSON array string held by the application object; passWord
        // and loginMode are read from saved preferences for later refreshes.
        deviceInfos = MelviDorApplication.currentDeviceInfos;
        passWord = preferenceUtil.getString("passWord");
        loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }
        // A parse failure leaves lis empty instead of stopping the activity, and the map then
        // shows no markers until an update succeeds.
        try {
            JSONArray jsonArray = new JSONArray(deviceInfos);
            setDate(jsonArray, state);
        } catch (Exception e) {

        }

        // Toggles between normal and satellite type on whichever map is active. In Google mode a
        // click does nothing until onMapReady has set googleMap.
        tViewBaise = (TextView) findViewById(R.id.earth);
        tViewBaise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.mapType == 2) {
                    if (googleMap != null) {
                        if (isBaiseOn) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            tViewBaise
                                    .setBackgroundResource(R.drawable.loc_map);
                            isBaiseOn = false;
                        } else {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            tViewBaise
                                    .setBackgroundResource(R.drawable.loc_map_p);
                            isBaiseOn = true;
                        }
                    }
                } else {
                    if (isBaiseOn) {
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        tViewBaise
                                .setBackgroundResource(R.drawable.loc_map);
                        isBaiseOn = false;
                    } else {
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        tViewBaise
                                .setBackgroundResource(R.drawable.loc_map_p);
                        isBaiseOn = true;
                    }
                }
            }
        });
        // Hidden until update receives a good server reply, which makes it visible.
        tViewRefresh = (TextView) findViewById(R.id.tViewRefresh);
        tViewRefresh.setVisibility(View.INVISIBLE);
        tViewRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Redraws markers from the current list at once, then asks the server for new data
                // if a network is available; update itself drops the request when the previous one
                // was under 2 seconds ago.
                refreshView(2);
                if (isNetworkConnected(DeviceLocationActivity.this)) {
                    update(preferenceUtil.getString("userName"), passWord);
                } else {
                    Toast.makeText(getApplicationContext(),
                            UIUtils.getString(R.string.net_no_link),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Google animates one zoom level in. On Baidu the current zoom is read and set one level
        // higher, so 14.0 becomes 15.0.
        tvin = (TextView) findViewById(R.id.tvin);
        tvin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Config.mapType == 2) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
                            .getMapStatus().zoom + 1.0f));
                }
            }
        });
        // Mirror of the zoom-in button: one level out, so 14.0 becomes 13.0 on Baidu.
        tvout = (TextView) findViewById(R.id.tvout);
        tvout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Config.mapType == 2) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomOut());
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
                            .getMapStatus().zoom - 1.0f));
                }
            }
        });
        // The same flag drives both map kinds, so switching map type between launches keeps the
        // last on/off choice for this session only.
        tvtraf = (TextView) findViewById(R.id.tvtraf);
        tvtraf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (trafMap) {
                    trafMap = false;
                } else {
                    trafMap = true;
                }
                if (Config.mapType == 2) {
                    googleMap.setTrafficEnabled(trafMap);
                } else {
                    baiduMap.setTrafficEnabled(trafMap);
                }

            }
        });

        // Three info lines: car_info holds name and IMEI, car_info1 the status line, and car_info2
        // the address that the geocode reply fills in.
        car_info2 = (TextView) DeviceLocationActivity.this
                .findViewById(R.id.car_info2);
        car_info1 = (TextView) DeviceLocationActivity.this
                .findViewById(R.id.car_info1);
        car_info = (TextView) DeviceLocationActivity.this
                .findViewById(R.id.car_info);

        // Alpha 110 out of 255 makes each background about 43 percent opaque; the lines stay
        // hidden until a marker is tapped.
        car_info.getBackground().setAlpha(110);
        car_info1.getBackground().setAlpha(110);
        car_info2.getBackground().setAlpha(110);
        car_info.setVisibility(View.GONE);
        car_info1.setVisibility(View.GONE);
        car_info2.setVisibility(View.GONE);
        // Returns to DeviceListActivity and finishes this screen, the same as the hardware back
        // key in onBackPressed.
        tVback = (TextView) findViewById(R.id.tVback);
        tVback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceLocationActivity.this, DeviceListActivity.class);
                startActivityWithAnim(intent);
                finish();

            }
        });
        try {
            // device is the single current device, which send2Net uses to choose its geocoding
            // service; it is separate from the entries in lis.
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        layoutGoogleMap = (RelativeLayout) findViewById(R.id.layoutGoogleMap);
        Fragment fragment = getFragmentManager().findFragmentById(R.id.googleMapFragment);
        baiduMapView = (MapView) findViewById(R.id.baiduMapView);
        // Google mode shows the map fragment and requests the map asynchronously, so googleMap
        // stays null until onMapReady runs. The Baidu references are nulled so every later null
        // check falls to the Google path.
        if (Config.mapType == 2) {
            layoutGoogleMap.setVisibility(View.VISIBLE);
            baiduMapView.setVisibility(View.GONE);
            ((MapFragment) fragment).getMapAsync(this);
            baiduMapView = null;
            baiduMap = null;
        } else {
            layoutGoogleMap.setVisibility(View.GONE);
            baiduMapView.setVisibility(View.VISIBLE);
            // tvin and tvout provide zooming instead of Baidu's built-in controls; googleMap is
            // nulled so refreshView takes the Baidu branch.
            baiduMapView.showZoomControls(false);

            baiduMap = baiduMapView.getMap();
            googleMap = null;
        }

        // Applies the starting map type to Baidu at once; for Google, onMapReady does the same
        // once the map exists.
        if (Config.mapType != 2) {
            if (isBaiseOn) {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                tViewBaise
                        .setBackgroundResource(R.drawable.loc_map);
            } else {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                tViewBaise
                        .setBackgroundResource(R.drawable.loc_map_p);
            }

        }
        // First draw. In Google mode googleMap is still null here, so no markers appear until
        // onMapReady calls refreshView again.
        refreshView(3);
    }

    /**
     * Appends one DeviceInfo per array element to lis, so callers clear lis first when reloading.
     * An element that fails to parse is skipped and the loop goes on. Filter 0 or 1 keeps only
     * matching device states, and any other filter keeps all: states [0, 1, 0] with filter 0 keep
     * the first and third devices.
     */
    private void setDate(JSONArray jsonArray, int state) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;
                try {
                    jsonObject = jsonArray.getJSONObject(i);

                    DeviceInfo info = new DeviceInfo(jsonObject);
                    if (state == 0) {
                        if (info.state == 0) {
                            lis.add(info);
                        }
                    } else if (state == 1) {
                        if (info.state == 1) {
                            lis.add(info);
                        }
                    } else {
                        lis.add(info);
                    }

                } catch (JSONException e1) {
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the three info lines for lis at selectedIndex. With selectedIndex -1 or past the end,
     * lis.get throws, the outer catch prints the trace and the lines keep what they showed.
     * car_info2 is emptied here and filled later by the geocode reply.
     */
    private void refreshdeviceInfosView() {
        try {
            DeviceInfo device = lis.get(selectedIndex);
            if (device != null) {
                car_info.setVisibility(View.VISIBLE);
                car_info1.setVisibility(View.VISIBLE);
                car_info2.setVisibility(View.VISIBLE);

                String deviceInfo = "", deviceInfo1 = "", deviceInfo2 = "", mIcon = "";

                // icon 1, 2 and 3 tag the positioning source as GPS, LBS or WIFI; other values
                // leave the tag empty.
                if (device.icon == 1) {
                    mIcon = "GPS";
                } else if (device.icon == 2) {
                    mIcon = "LBS";
                } else if (device.icon == 3) {
                    mIcon = "WIFI";
                }

                // An empty name or the literal text "null" shows only the bracketed IMEI after the
                // device label.
                if (device.name.equals("") || device.name.equals("null")
                        || device.name.equals(null)) {
                    deviceInfo = UIUtils.getString(R.string.device) + "  ["
                            + device.imei + "]";
                } else {
                    deviceInfo = UIUtils.getString(R.string.device) + " "
                            + device.name + " [" + device.imei + "]";
                }
                // If getDirection throws, heading stays null, and string concatenation then prints
                // "null" in the driving line.
                String heading = null;
                try {
                    heading = getDirection(device.degree);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                String timestr = "";
                // Current time in GMT, shifted back 8 hours.
                Calendar dateTime = Calendar.getInstance(TimeZone
                        .getTimeZone("GMT0"));
                dateTime.add(Calendar.HOUR, -8);
                // The log is a prefix followed by a timestamp: "IN" plus one separator character
                // is cut with substring(3), "Out" or "OUT" plus one with substring(4), and a log
                // starting with "20" is taken whole. Anything else yields no timestamp. These
                // prefix tests are case-sensitive, unlike the upper-cased tests below.
                if (device.log.startsWith("IN")) {
                    timestr = device.log.substring(3);
                } else if (device.log.startsWith("Out")
                        || (device.log.startsWith("OUT"))) {
                    timestr = device.log.substring(4);
                } else if (device.log.startsWith("20")) {
                    timestr = device.log;
                } else {
                    timestr = "";
                }

                if (!timestr.equals("")) {
                    // parse with a ParsePosition returns null instead of throwing when the text
                    // does not fit the pattern.
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dt = formatter.parse(timestr,
                            new ParsePosition(0));
                    MapUtil.minsBetween(dt, dateTime.getTime());
                }

                // OUT gives battery, offline and time; IN with speed "0" gives online, holding and
                // time; IN with another speed gives driving, speed, heading and time; any other
                // log gives only battery. For bat 80 and speed "45", the line reads status, 80%,
                // driving, speed:45 plus the km text.
                if (device.log.toUpperCase().startsWith("OUT")) {
                    deviceInfo1 = UIUtils.getString(R.string.status) + " "
                            + device.bat + "% "
                            + UIUtils.getString(R.string.offline) + "  "
                            + DateUtil.transform(device.time) + " " + mIcon;
                } else if (device.log.toUpperCase().startsWith("IN")) {
                    if ("0".equals(device.speed)) {
                        deviceInfo1 = UIUtils.getString(R.string.status) + " "
                                + device.bat + "% "
                                + UIUtils.getString(R.string.online) + "  "
                                + UIUtils.getString(R.string.hold) + "  "
                                + DateUtil.transform(device.time) + " " + mIcon;
                    } else {
                        deviceInfo1 = UIUtils.getString(R.string.status) + " "
                                + device.bat + "% "
                                + UIUtils.getString(R.string.driving) + "  "
                                + UIUtils.getString(R.string.speed) + ":"
                                + device.speed + UIUtils.getString(R.string.km)
                                + "  " + heading + "  "
                                + DateUtil.transform(device.time) + " " + mIcon;
                    }
                } else {
                    deviceInfo1 = UIUtils.getString(R.string.status) + " "
                            + device.bat + "% ";
                }
                car_info.setText(deviceInfo);
                car_info1.setText(deviceInfo1);
                car_info2.setText(deviceInfo2);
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
     * Haversine great-circle distance in metres between two points given in degrees. The kilometre
     * value is rounded to four decimals before multiplying by 1000, so the result is exact to 0.1
     * m. Example: (0, 0) to (0, 1) gives s = 0.0174533 rad; times 6378.137 that is 111.3195 km,
     * returned as 111319.5.
     */
    public static double getDist(double lat1, double lng1, double lat2,
                                 double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math
                .asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                        + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        return s;
    }

    /**
     * Degrees to radians, so 180 becomes pi.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Clears the active map, redraws one marker per device in lis with nonzero coordinates, then
     * moves the camera to cover them. The index argument matters only when it is 8, which also
     * cancels timer2; the callers here pass 1, 2 and 3.
     */
    private void refreshView(int index) {
        if (index == 8) {
            if (timer2 != null) {
                timer2.cancel();
                timer2 = null;
            }
        }

        // Baidu path; the Google path below runs only when baiduMap is null.
        if (baiduMap != null) {
            BitmapDescriptor bdDescriptor;
            baiduMap.clear();
            com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
            for (int i = 0; i < lis.size(); i++) {
                DeviceInfo deviceInfo = lis.get(i);
                // Coordinates are truncated to int only for the zero test, so a device whose
                // latitude or longitude lies strictly between -1 and 1 degree counts as unplaced
                // and gets no marker: latitude 0.6 truncates to 0.
                int lat = (int) (deviceInfo.latitude_baidu);
                int lon = (int) (deviceInfo.longitude_baidu);
                if (lat != 0 && lon != 0) {
                    LatLng point = new LatLng(deviceInfo.latitude_baidu,
                            deviceInfo.longitude_baidu);
                    builder.include(point);
                    // marker values 0 to 10 pick the bundled icons m0 to m10. Any other value
                    // looks for a per-device image named after the IMEI with ".ads" in the "chat"
                    // data folder, and falls back to m11 when the file is missing or loading
                    // throws.
                    if (deviceInfo.marker == 0) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m0);
                    } else if (deviceInfo.marker == 1) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m1);
                    } else if (deviceInfo.marker == 2) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m2);
                    } else if (deviceInfo.marker == 3) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m3);
                    } else if (deviceInfo.marker == 4) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m4);
                    } else if (deviceInfo.marker == 5) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m5);
                    } else if (deviceInfo.marker == 6) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m6);
                    } else if (deviceInfo.marker == 7) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m7);
                    } else if (deviceInfo.marker == 8) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m8);
                    } else if (deviceInfo.marker == 9) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m9);
                    } else if (deviceInfo.marker == 10) {
                        bdDescriptor = BitmapDescriptorFactory
                                .fromResource(R.drawable.m10);
                    } else {
                        String imgPath = IOUtils
                                .DataLoc(getApplicationContext(), "chat")
                                + "/" + deviceInfo.imei + ".ads";
                        try {
                            File file = new File(imgPath);
                            if (file.exists()) {
                                Bitmap bm = DrawableUtil.getLoacalBitmap(imgPath);
                                bdDescriptor = BitmapDescriptorFactory
                                        .fromBitmap(bm);
                            } else {
                                bdDescriptor = BitmapDescriptorFactory
                                        .fromResource(R.drawable.m11);
                            }
                        } catch (Exception e) {
                            bdDescriptor = BitmapDescriptorFactory
                                    .fromResource(R.drawable.m11);
                        }
                    }

                    // The zIndex is the device's position in lis, which the tap listener reads
                    // back with getZIndex to find the device.
                    OverlayOptions option = new MarkerOptions().position(point)
                            .icon(bdDescriptor).zIndex(i);
                    Marker marker = (Marker) (baiduMap.addOverlay(option));
                    bdDescriptor.recycle();
                }
            }
            // Fits all included points, then steps out two zoom levels. The end of this method
            // steps out two more, so a fitted zoom of 15 ends at 11.
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory
                    .newLatLngBounds(builder.build());
            baiduMap.setMapStatus(statusUpdate);
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
                    .getMapStatus().zoom - 2.0f));

            // The listener is set again on every redraw. A tap stores the zIndex as selectedIndex,
            // refreshes the info lines and requests the address of the device's Baidu coordinates;
            // returning false leaves the tap unconsumed.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker arg0) {
                    int index = arg0.getZIndex();
                    selectedIndex = index;
                    refreshdeviceInfosView();

                    if (index > -1) {
                        DeviceInfo deviceInfo = lis.get(index);
                        sendaddress(deviceInfo.latitude_baidu,
                                deviceInfo.longitude_baidu);
                    }

                    return false;
                }
            });
        } else {
            // Runs only once onMapReady has supplied googleMap and lis has entries; googleBuilder
            // is rebuilt from the points drawn in this pass.
            if (googleMap != null && lis.size() > 0) {
                com.google.android.gms.maps.model.BitmapDescriptor bdDescriptor;
                googleMap.clear();
                googleBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < lis.size(); i++) {
                    DeviceInfo deviceInfo = lis.get(i);
                    int lat = (int) (deviceInfo.latitude_google);
                    int lon = (int) (deviceInfo.longitude_google);
                    if (lat != 0 && lon != 0) {
                        // marker values 0 to 10 choose m0 to m10; for every other value the icon
                        // handed to the marker is m11.
                        if (deviceInfo.marker == 0) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m0);
                        } else if (deviceInfo.marker == 1) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m1);
                        } else if (deviceInfo.marker == 2) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m2);
                        } else if (deviceInfo.marker == 3) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m3);
                        } else if (deviceInfo.marker == 4) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m4);
                        } else if (deviceInfo.marker == 5) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m5);
                        } else if (deviceInfo.marker == 6) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m6);
                        } else if (deviceInfo.marker == 7) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m7);
                        } else if (deviceInfo.marker == 8) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m8);
                        } else if (deviceInfo.marker == 9) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m9);
                        } else if (deviceInfo.marker == 10) {
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m10);
                        } else if (deviceInfo.marker == 11) {
                            String imgPath = IOUtils
                                    .DataLoc(getApplicationContext(), "chat")
                                    + "/" + deviceInfo.imei + ".ads";
                            try {
                                File file = new File(imgPath);
                                if (file.exists()) {
                                    Bitmap bm = DrawableUtil
                                            .getLoacalBitmap(imgPath);
                                    com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
                                } else {
                                    com.google.android.gms.maps.model.BitmapDescriptorFactory
                                            .fromResource(R.drawable.m11);
                                    isNetworkConnected(this);
                                }
                            } catch (Exception e) {
                                com.google.android.gms.maps.model.BitmapDescriptorFactory
                                        .fromResource(R.drawable.m11);
                            }
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m11);
                        } else {
                            String imgPath = IOUtils
                                    .DataLoc(getApplicationContext(), "chat")
                                    + "/" + deviceInfo.imei + ".ads";
                            try {
                                File file = new File(imgPath);
                                if (file.exists()) {
                                    Bitmap bm = DrawableUtil
                                            .getLoacalBitmap(imgPath);
                                    com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
                                } else {
                                    com.google.android.gms.maps.model.BitmapDescriptorFactory
                                            .fromResource(R.drawable.m11);
                                    isNetworkConnected(this);
                                }
                            } catch (Exception e) {
                                com.google.android.gms.maps.model.BitmapDescriptorFactory
                                        .fromResource(R.drawable.m11);
                            }
                            bdDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory
                                    .fromResource(R.drawable.m11);
                        }

                        // Google markers use the separate Google coordinate fields of DeviceInfo,
                        // not the Baidu ones.
                        com.google.android.gms.maps.model.LatLng point = new com.google.android.gms.maps.model.LatLng(
                                deviceInfo.latitude_google,
                                deviceInfo.longitude_google);
                        com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(
                                new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(point).icon(bdDescriptor));
                        // Google markers carry no list index here, so their ids are mapped to
                        // positions in lis for onMarkerClick.
                        markerMap.put(marker.getId(), i);

                        googleBuilder.include(point);
                    }
                }

                // Only centres on the bounds at this point; onMapLoaded later fits the whole
                // bounds with padding.
                LatLngBounds bounds = googleBuilder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(bounds
                        .getCenter()));

                // Google marker taps are routed to this activity's onMarkerClick.
                googleMap.setOnMarkerClickListener(this);
            }
        }

        if(Config.mapType == 2){
        	CameraUpdateFactory.zoomOut();
        	CameraUpdateFactory.zoomOut();
        }
        else{
        	 // Runs after either branch; in Baidu mode this is the second two-level step out after
        	 // a redraw.
        	 baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
                     .getMapStatus().zoom - 2.0f));        
        }

    }

    /**
     * Resumes the Baidu view and starts a fresh Timer whose first run is immediate (start time new
     * Date()) and which repeats every 60000 ms, then redraws from the current list.
     */
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public synchronized void run() {
                // The refresh touches views and shows toasts, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The network check runs on each tick, so an offline device shows a
                            // toast about once a minute while this screen is resumed.
                            if (isNetworkConnected(DeviceLocationActivity.this)) {
                                update(preferenceUtil.getString("userName"), passWord);
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        UIUtils.getString(R.string.net_no_link),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }, new Date(), (refreshTime * 1000));
        refreshView(3);
    }

    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
        // The periodic refresh stops while the screen is away; onResume starts a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Forwards destruction to the Baidu view, removes all Google markers and cancels the timer;
     * the null check covers the case where onPause has already dropped it.
     */
    protected void onDestroy() {
        super.onDestroy();
        // activity销毁时，同时销毁地图控件
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }

        if (googleMap != null) {
            googleMap.clear();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds the context menu from R.menu.equip_setting under a fixed English header.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle((CharSequence) ("Share Menu."));
        getMenuInflater().inflate(R.menu.equip_setting, menu);
    }

    /**
     * Every item is passed straight to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        return super.onContextItemSelected(item);
    }

    /**
     * Fetches the device list for the saved account and, on success, replaces lis and redraws.
     * Calls under 2 whole seconds apart are dropped: interval is integer seconds since
     * Config.logTime, so a call 1900 ms later gives 1 and returns, while one 2000 ms later gives 2
     * and proceeds. sendaddress also resets Config.logTime, so a tick right after a Baidu marker
     * tap is skipped too.
     */
    private void update(String userName, String passWord) {
        long interval = System.currentTimeMillis() - Config.logTime;
        interval = interval / 1000;
        if (interval < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        String login_url = "";
        // loginMode 1 logs in by device: the user name is sent as imei to api_ilist.php and must
        // be exactly 15 characters, otherwise the URL stays empty and a fail_to_get_data toast
        // shows. Mode 0 and any other value use api_mlist.php with the user name as login. Only
        // the password is URL-encoded.
        if (loginMode == 0) {
            login_url = Config.SERVER_URL + "api_mlist.php?login="
                    + userName + "&pw=" + NetUtil.toURLEncoded(passWord)
                    + "&exp=1&tm=" + MapUtil.getzone(this);
        } else if (loginMode == 1) {
            if (userName.length() == 15) {
                login_url = Config.SERVER_URL + "api_ilist.php?imei="
                        + userName + "&pw=" + NetUtil.toURLEncoded(passWord)
                        + "&exp=1&app=n365&tm=" + MapUtil.getzone(this);
            } else {
                login_url = "";
            }
        } else {
            login_url = Config.SERVER_URL + "api_mlist.php?login="
                    + userName + "&pw=" + NetUtil.toURLEncoded(passWord)
                    + "&exp=1&tm=" + MapUtil.getzone(this);
        }

        if (!login_url.equals("")) {
            // The refresh button spins with a linear interpolator while the request runs; both
            // onError and onResponse stop it.
            animation = AnimationUtils.loadAnimation(this,
                    R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            tViewRefresh.startAnimation(animation);
            OkHttpUtils
                    .get()
                    .url(login_url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            // On a failed request, 101 is passed to IOUtils.ChangeIP, any progress
                            // dialog is dismissed and the spin stops; lis and the markers stay as
                            // they were.
                            IOUtils.ChangeIP(101);
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            tViewRefresh.clearAnimation();
                        }

                        @Override
                        public void onResponse(String content, int arg1) {
                            // Every raw reply is handed to IOUtils.log before any parsing.
                            IOUtils.log(getApplicationContext(), content);
                            // A reply of exactly 18 characters, or one containing "Error", counts
                            // as a rejected login and goes to the else branch; anything else is
                            // parsed as a JSON array of devices.
                            if (content.length() != 18
                                    && !content.contains("Error")) {
                                try {
                                    String date = "";
                                    JSONObject jsonObject = null;
                                    String deviceInfos = "";
                                    int size = 0;
                                    String device = "";
                                    JSONArray jsonArray = new JSONArray(content);
                                    // Each object is serialised again and joined with commas, and
                                    // the trailing comma is cut before bracketing: two objects
                                    // give "[{...},{...}]", and zero objects give "[]".
                                    // getString("device") throws when an element lacks that key,
                                    // which ends the whole refresh in the outer catch.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        device = jsonObject.getString("device");
                                        deviceInfos = deviceInfos
                                                + jsonObject.toString() + ",";
                                        size += 1;
                                    }
                                    // The count and the rebuilt array go to preferences before
                                    // MelviDorApplication.initData runs. lis is then rebuilt from
                                    // MelviDorApplication.currentDeviceInfos rather than straight
                                    // from this reply.
                                    preferenceUtil.putInt(Config.ZX_LOCSIZE,
                                            size);
                                    if (!TextUtils.isEmpty(deviceInfos)) {
                                        deviceInfos = deviceInfos.substring(0,
                                                deviceInfos.length() - 1);
                                        date = "[" + deviceInfos + "]";
                                    }else{
                                        date="[]";
                                    }

                                    preferenceUtil.putString(Config.ZX_LOCATE_INFO, date);
                                    MelviDorApplication
                                            .initData(MelviDorApplication.currentImei);
                                    try {
                                        JSONArray jsonArray1 = new JSONArray(
                                                MelviDorApplication.currentDeviceInfos);
                                        // lis is cleared first because setDate only appends; the
                                        // same state filter as at start is applied again.
                                        lis.clear();
                                        setDate(jsonArray1, state);
                                    } catch (JSONException e1) {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.net_error),
                                                Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.fail_to_get_data),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    // The refresh button becomes visible after a good reply, and
                                    // the map is redrawn from the new list.
                                    tViewRefresh.setVisibility(View.VISIBLE);

                                    refreshView(1);
                                } catch (Exception e) {
                                }
                                if (mProgressDilog != null)
                                    mProgressDilog.dissmissProgressDilog();
                                tViewRefresh.clearAnimation();
                            } else {
                                // 登陆失败
                                preferenceUtil.remove("passWord");
                                // Along with the saved password, both login flags are removed;
                                // then LoginActivity opens and this activity finishes.
                                preferenceUtil.remove(Config.ISLOGIN);
                                preferenceUtil.remove(Config.ISREGU);
                                Intent intent = new Intent(
                                        DeviceLocationActivity.this,
                                        LoginActivity.class);
                                startActivityWithAnim(intent);
                                finish();
                            }
                        }
                    });
        } else {
            // Reached only in loginMode 1 with a user name that is not 15 characters long.
            Toast.makeText(getApplicationContext(),
                    UIUtils.getString(R.string.fail_to_get_data),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse-geocodes a Baidu coordinate, latitude wd and longitude jd, through the Baidu
     * geocoder and shows the formatted address in car_info2. Setting Config.logTime here starts
     * the timing that the reply handler checks, and it also holds off the next update for its
     * 2-second window.
     */
    private void sendaddress(double wd, double jd) {
        Config.logTime = System.currentTimeMillis();
        String url = null;
        try {
            // The location parameter takes latitude first, then longitude.
            url = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
                    + wd + "," + jd + "&ak=YOUR_BAIDU_AK";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!url.equals("")) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
                    .execute(new StringCallback() {
                        // On a failed request, any progress dialog is dismissed and 13 is passed
                        // to IOUtils.ChangeIP; car_info2 stays empty.
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            IOUtils.ChangeIP(13);
                        }

                        @Override
                        public void onResponse(String content, int arg1) {
                            IOUtils.log(getApplicationContext(), content);
                            long interval = System.currentTimeMillis()
                                    - Config.logTime;
                            interval = interval / 1000;
                            // A reply that took more than 5 whole seconds since the request
                            // started passes 14 to IOUtils.ChangeIP; the reply is still used.
                            if (interval > 5) {
                                IOUtils.ChangeIP(14);
                            }
                            if (content != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            content);
                                    String result = jsonObject
                                            .getString("status");
                                    // Status "0" marks success; the address is read from
                                    // result.formatted_address, and an empty address shows the
                                    // nodata text. Any other status leaves car_info2 as it was.
                                    if (result.equals("0")) {
                                        content = jsonObject
                                                .getString("result");
                                        jsonObject = new JSONObject(
                                                content);
                                        content = jsonObject
                                                .getString("formatted_address");
                                        if (TextUtils.isEmpty(content)) {
                                            car_info2
                                                    .setText(UIUtils
                                                            .getString(R.string.nodata));
                                        } else {
                                            car_info2
                                                    .setText(UIUtils
                                                            .getString(R.string.address)
                                                            + " "
                                                            + content);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON shows net_error and returns
                                    // before the progress dialog is dismissed.
                                    Toast.makeText(
                                            getApplicationContext(),
                                            UIUtils.getString(R.string.net_error),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                        }
                    });
        }
    }

    /**
     * Looks up the tapped Google marker's list index in markerMap, ignoring unknown ids. A known
     * marker becomes selectedIndex, the info lines refresh and send2Net requests its address from
     * the Google coordinates. Returning false lets the map's default tap handling, such as
     * centring on the marker, still run.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker arg0) {
        if (markerMap.containsKey(arg0.getId())) {
            int index = markerMap.get(arg0.getId());
            selectedIndex = index;
            refreshdeviceInfosView();

            if (selectedIndex > -1) {
                DeviceInfo deviceInfo = lis.get(selectedIndex);
                send2Net(deviceInfo.gggkey, deviceInfo.latitude_google,
                        deviceInfo.longitude_google);
            }

            return false;
        }
        return false;
    }

    /**
     * Builds a reverse-geocode URL and, for Google replies, shows the result in car_info2. The key
     * test reads the device field set in onCreate: a gggkey shorter than 35 characters, or one not
     * starting with "AI", selects a fixed-key service, which is HERE when ggstop is negative and
     * Google otherwise. A gggkey passing both tests is sent to Google as the key.
     */
    private void send2Net(String gggkey, double latitdue, double longitdue) {
        String lat = String.valueOf(latitdue);
        String lon = String.valueOf(longitdue);
        String url;
        if (device.gggkey.length() < 35 || !device.gggkey.startsWith("AI")) {
            if (device.ggstop < 0) {
                url = "https://revgeocode.search.hereapi.com/v1/revgeocode?at="
                        + lat
                        + ","
                        + lon
                        + "&apikey=YOUR_HERE_API_KEY&lang="
                        + Locale.getDefault().getLanguage();
            } else {
                // Every URL asks for results in the device's default language code from
                // Locale.getDefault().
                url = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&latlng="
                        + lat
                        + ","
                        + lon
                        + "&sensor=false&language="
                        + Locale.getDefault().getLanguage();
            }

        } else {
            url = "https://maps.googleapis.com/maps/api/geocode/json?key="
                    + device.gggkey + "&latlng=" + lat + "," + lon
                    + "&sensor=false&language="
                    + Locale.getDefault().getLanguage();
        }
        // The full request URL, key included, is passed to IOUtils.log before sending.
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    // A failed request dismisses any progress dialog and shows net_error;
                    // car_info2 stays empty.
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String content, int arg1) {
                        IOUtils.log(getApplicationContext(), content);
                        if (content != null) {
                            // The reply format is chosen by the URL: Google replies are JSON with
                            // a status and a results array, and other replies go to the title-text
                            // branch below.
                            if (url.indexOf("googleapis") > -1) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            content);
                                    String result = jsonObject
                                            .getString("status");
                                    if ("OK".equals(result)) {
                                        JSONArray jsonArray = new JSONArray(
                                                jsonObject.getString("results"));
                                        // With more than 6 results, str is the seventh result's
                                        // address and rest joins the addresses of results 5, 4, 1
                                        // and 0. Otherwise str is empty and rest is result 0
                                        // alone, so three results give str "" and rest equal to
                                        // result 0's address.
                                        String str = jsonArray.length() > 6 ? jsonArray.getJSONObject(6)
                                                .getString("formatted_address") : "";
                                        String rest = (jsonArray.length() > 6 ? jsonArray.getJSONObject(5)
                                                .getString(
                                                        "formatted_address")
                                                + jsonArray.getJSONObject(4)
                                                .getString(
                                                        "formatted_address")
                                                + jsonArray.getJSONObject(1)
                                                .getString(
                                                        "formatted_address") : "")
                                                + jsonArray.getJSONObject(0)
                                                .getString(
                                                        "formatted_address");
                                        // Cuts rest just before the postal-code label, also
                                        // dropping the one character in front of it.
                                        if (rest.indexOf("邮政编码") > -1) {
                                            rest = rest.substring(0,
                                                    rest.indexOf("邮政编码") - 1);
                                        }
                                        // Every copy of str inside rest is removed before str is
                                        // put in front, so the seventh result is not shown twice.
                                        // With str empty, replace("", "") leaves rest unchanged
                                        // and the text is result 0's address.
                                        str = str + rest.replace(str, "");
                                        if (TextUtils.isEmpty(str)) {
                                            car_info2.setText(UIUtils
                                                    .getString(R.string.nodata));
                                        } else {
                                            car_info2.setText(UIUtils
                                                    .getString(R.string.address)
                                                    + " : " + str);
                                        }
                                    } else {
                                        // An invalid-key reply writes 1 to the saved map type
                                        // preference and shows a warning; the catch below does the
                                        // same when the reply cannot be read as JSON.
                                        if (content
                                                .indexOf("API key is invalid") > -1) {
                                            preferenceUtil.putInt(
                                                    Config.ZX_MAP_TYPE, 1);
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "Google key is invalid",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    if (content.indexOf("API key is invalid") > -1) {
                                        preferenceUtil.putInt(
                                                Config.ZX_MAP_TYPE, 1);
                                        Toast.makeText(getApplicationContext(),
                                                "Google key is invalid",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (content.indexOf("ApiKey invalid") > -1) {
                                } else {
                                    // Adding 8 to the index of "title" skips the eight characters
                                    // title":" so the substring starts at the value, and the next
                                    // double quote ends it.
                                    if (content.indexOf("title") > -1) {
                                        content = content.substring(content
                                                .indexOf("title") + 8);
                                        content = content.substring(0, content
                                                .indexOf("\""));
                                    }
                                }
                            }
                        }
                        // Reached on every reply path except errors, so the progress dialog closes
                        // whether or not an address was found.
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }
                });
    }

    /**
     * Called after the Google map has rendered. It fits the camera to the bounds from the last
     * refreshView with 100 px padding; this bounds-with-padding update needs the map view to be
     * laid out, which is why it runs here and not at the first draw.
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds bounds = googleBuilder.build();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context
     * @return
     */
    private boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given, an active network exists and that network
        // reports itself available; a null context, no active network or any exception gives
        // false.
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

    // 物理按键
    public void onBackPressed() {
        // Opens DeviceListActivity and finishes instead of calling super, the same action as the
        // on-screen back button.
        Intent intent = new Intent(this,DeviceListActivity.class);
        startActivityWithAnim(intent);
        finish();
    }

    /**
     * Stores the Google map, registers the load callback that fits the bounds, hides the built-in
     * zoom buttons, applies the map type that matches isBaiseOn, and draws the markers; in Google
     * mode this is the first real draw.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            googleMap.setOnMapLoadedCallback(this);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            if (isBaiseOn) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                tViewBaise
                        .setBackgroundResource(R.drawable.loc_map);
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                tViewBaise
                        .setBackgroundResource(R.drawable.loc_map_p);
            }
            refreshView(3);
        }
    }
}
