/*
 * Shows one pushed alert on an AMap map for the device held in MelviDorApplication. onCreate
 * prepares the map and calls displayalert, which splits the semicolon-separated alert text into
 * status strings and coordinates, starts an asynchronous reverse-geocode request, and has
 * setMapOverLay place the device marker. showPopup builds a floating card from the shared status
 * fields (alertmsg, kmStatus, timeStatus, addrStatus, latlngStatus), which the geocode callbacks
 * update and redisplay later. Map and marker taps toggle the card through the pop flag. The
 * buttons open other screens, switch the traffic or satellite layers, send an overspeed limit, or
 * start navigation; static helpers format GMT offsets, pad digit strings and apply a polynomial
 * coordinate offset.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.listener.MyOrientationListener;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.Agent_DeviceListActivity;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Registers itself in initMap as both the marker-click and map-click listener, so any tap on the
 * map surface goes through the popup toggle below.
 */
public class AlertAmapLocateActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    /**
     * Taken from amapView in initMap. Every marker, camera, traffic and map-type call goes through
     * it, so initMap must run before setMapOverLay or any button that touches the map.
     */
    private AMap amapMap;
    MapView amapView;
    @BindView(R.id.btnSpeed)
    ImageButton btnSpeed;
    @BindView(R.id.btnLocation)
    ImageButton btnLocation;
    @BindView(R.id.btntraf)
    ImageView btntraf;
    @BindView(R.id.earth)
    ImageButton EARTH;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.des)
    LinearLayout des;
    private boolean isRefresh;
    private DeviceInfo device;
    /**
     * Used only by transformLL, as the radius and squared eccentricity in its two curvature-radius
     * terms.
     */
    static final double semiMajorAxis = 6378245;
    static final double eccentricitySquared = 6.6934216229659431E-3;
    static final double pi = Math.PI;
    /**
     * The single device marker on the map. setMapOverLay removes the old one before adding a new
     * one, so repeated calls never stack markers.
     */
    private Marker ALocMarker = null;
    private AlertDialog dialog;
    private EditText etTime;
    /**
     * Traffic-layer state. The btntraf button flips it and passes it to setTrafficEnabled.
     */
    private boolean trafMap = false;
    /**
     * True while the normal (non-satellite) map is chosen. initMap reads it to pick the map type,
     * and the earth button flips it.
     */
    private boolean isBaiseOn = true;
    /**
     * Coordinates shared across methods. displayalert fills them from the alert, selNavi
     * overwrites them with the device's stored coordinates (possibly converted), and BD_ADDR plus
     * the geocode callbacks read whichever values are current.
     */
    private Double blat, blon;
    /**
     * zoom (17) sets the camera scale in initMap and setMapOverLay. IBat defaults to 100, so
     * setData reports "100%" unless it is changed. iIcon and iMarker are copied from the device in
     * displayalert.
     */
    private int login_mode, ilevel = 0, iSpd, iSec = 600, mot, zoom = 17, IBat = 100, iIcon,
            iMarker;
    /**
     * Text pieces shared by the parsing code and showPopup. An empty timeStatus makes showPopup
     * build the short card, and addrStatus stays empty until a geocode response succeeds.
     */
    private String model, time = "", speed = "", sate = "0", degree = "", kmStatus = "",
            altStatus = "", addrStatus = "", onStatus = "", batStatus = "",
            timeStatus = "", latlngStatus = "";
    /**
     * Set by setData according to the log prefix: 0 or 1 for IN (1 when speed is non-zero), 2 for
     * OUT, and 3 for anything else.
     */
    private int online = 0;
    /**
     * While NotOpenLoc is true, setMapOverLay opens the popup right after it places the marker,
     * provided pop is also true.
     */
    private Boolean NotOpenLoc = true, create = true;
    private Double glat, glon;
    /**
     * alertmsg first holds the raw pushed message from MelviDorApplication. displayalert then
     * replaces it with the alert's text field, or with kmStatus when that field is empty.
     */
    private String phoneaddr = "", log, alertmsg;
    /**
     * At most one card is shown, because showPopup dismisses any earlier instance before creating
     * a new one.
     */
    PopupWindow popup = null;
    /**
     * pop records whether the card should be visible. The click callbacks toggle it, and every
     * path that calls showPopup checks it first. flag limits initMap's initial zoom to the first
     * call.
     */
    Boolean pop = true, flag = true;
    private Handler handler2 = new Handler();
    private boolean start;
    private int alt;
    private Handler handler = new Handler();
    private MyOrientationListener myOrientationListener;
    Boolean china = true;
    private TextView tvvTitle;

    /**
     * The order here matters: window feature, content view, view binding, then MapView.onCreate
     * and initMap. Alert parsing needs the bound views and the map to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertamaplocate);
        // Binds the @BindView fields to the layout just set. Calling any of them before this line
        // would find null fields.
        ButterKnife.bind(this);
        amapView = (MapView) findViewById(R.id.amapView);
        // Forwards the activity lifecycle to the MapView. It has to get onCreate before getMap is
        // used in initMap.
        amapView.onCreate(savedInstanceState);
        initMap();
        alertmsg = MelviDorApplication.alertmsg;
        try {
            // All later methods read this copy of the global current device. onResume refreshes
            // it.
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        try {
            long l = device.stop;
        } catch (Exception e) {
        }
        try {
            tvvTitle = (TextView) findViewById(R.id.tvvTitle);
            // Setting the alpha to 110 out of 255 makes the description bar's background partly
            // see-through over the map.
            des.getBackground().setAlpha(110);//设置透明度
        } catch (Exception e) {
        }
        // Config.mapType is a global setting, so replacing 3 with 1 here also affects other
        // screens that read it afterwards.
        if (Config.mapType == 3) {
            Config.mapType = 1;
        }
        btnSpeed.setVisibility(View.INVISIBLE);
        try {
            tvvTitle.setText(device.name);
        } catch (Exception e) {
        }
        try {
            // initMap runs a second time here. Listeners and the map type are reapplied, but flag
            // stops the initial zoom from repeating. Any exception that escapes displayalert is
            // swallowed, since displayalert already handles its own failures by finishing.
            initMap();
            displayalert();
        } catch (Exception ex) {

        }
        // Trackers whose device string contains C, A or S keep the screen awake while this alert
        // is shown.
        if (device.device.contains("C") || device.device.contains("A") || device.device.contains("S")) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解释推送
     */
    private void displayalert() {
        // The marker image chosen in setMapOverLay and the GPS/LBS/WIFI labels in setData come
        // from these device fields.
        iIcon = device.icon;
        iMarker = device.marker;
        try {
            Double doublelat = null;
            Double doublelng = null;
            // A missing or "null" message ends the screen with a no-data toast. The return stops
            // any further parsing after finish.
            if (alertmsg == null || alertmsg.equals("") || alertmsg.equals("null") || alertmsg.equals("NULL")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata),
                        Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            try {
                // Fields are split on ";": [0] time, [1] "lat,lng", [2] speed, [3] heading, [4]
                // source (1 GPS, 2 LBS, 3 WIFI), [5] alert text. For example,
                // "T;22.5,114.0;40;90;2;Low battery" gives the coordinates 22.5 and 114.0,
                // kmStatus " LBS" and the message "Low battery". Each field is read inside its own
                // try, so a short message keeps the defaults for the fields it lacks.
                if (alertmsg.indexOf(";") > -1) {
                    String[] alert = alertmsg.split(";");
                    try {
                        // If DateUtil.transform throws, time stays "", and showPopup then builds
                        // the short card without a time row.
                        time = DateUtil.transform(alert[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A missing or non-numeric coordinate field leaves doublelat or doublelng
                        // null, which the no-data path below handles.
                        String[] latlng = alert[1].split(",");
                        doublelat = Double.valueOf(latlng[0]);
                        doublelng = Double.valueOf(latlng[1]);
                    } catch (Exception e) {
                    }
                    try {
                        speed = alert[2];
                    } catch (Exception e) {
                    }
                    try {
                        degree = alert[3];
                    } catch (Exception e) {
                    }
                    try {
                        // Only source 1 includes speed and the heading text from getDirection. A
                        // non-numeric heading throws here and leaves kmStatus unchanged, and a
                        // source code other than 1, 2 or 3 leaves it "".
                        if (alert[4].equals("1")) {
                            kmStatus = speed + UIUtils.getString(R.string.km) + " GPS: " + getDirection(Integer.parseInt(degree));
                        } else if (alert[4].equals("2")){
                            kmStatus =  " LBS";
                        }else if (alert[4].equals("3")){
                            kmStatus =  " WIFI ";
                        }
                    } catch (Exception e) {
                    }
                    timeStatus = time;
                    try {
                        // An empty text field makes the card show kmStatus instead. When field 5
                        // is absent, the index exception is caught and alertmsg keeps the whole
                        // raw message.
                        if (alert[5].equals("")){
                            alertmsg =  kmStatus ;
                        }else {
                            alertmsg = alert[5];
                        }
                    }catch (Exception e){}
                    try {
                        // Without a network connection, no address is requested. The user gets an
                        // offline toast, and the card shows the parsed data with no address.
                        if (isNetworkConnected(AlertAmapLocateActivity.this)) {
                            blat = doublelat;
                            blon = doublelng;
                            latlngStatus = blat + "," + blon;
                            // If either coordinate failed to parse, comparing the null Double with
                            // 0 unboxes it and throws NullPointerException. The catch below turns
                            // that into the same no-data state as a zero coordinate.
                            if (blat == 0 || blon == 0 || blon.equals("") || blon.equals("null") || blon.equals(null)) {
                                addrStatus = "";
                                latlngStatus = "";
                                tvAddress.setText(UIUtils.getString(R.string.nodata));
                            } else {
                                tvAddress.setText(blat + " " + blon);
                                String aPIUrl2 = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + blat + "," + blon + "&ak=YOUR_BAIDU_AK";
                                IOUtils.log(getApplicationContext(), aPIUrl2);
                                // This request runs asynchronously, so displayalert moves on to
                                // setMapOverLay, which may open the card before any address
                                // arrives. The callbacks below then rebuild the card with the
                                // result.
                                OkHttpUtils.get()
                                        .url(aPIUrl2)
                                        .addHeader("User-Agent", Config.AGENT)
                                        .build()
                                        .connTimeOut(12000L)
                                        .readTimeOut(12000L)
                                        .writeTimeOut(12000L)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // On a transport failure the error number goes to
                                                // IOUtils.ChangeIP, any progress dialog is closed,
                                                // the bare coordinates are shown and the card is
                                                // rebuilt.
                                                IOUtils.ChangeIP(109);
                                                if (mProgressDilog != null) {
                                                    mProgressDilog.dissmissProgressDilog();
                                                }
                                                tvAddress.setText(blat + " " + blon);
                                                if (pop) {
                                                    showPopup();
                                                }
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                IOUtils.log(getApplicationContext(), response);
                                                // If more than 5 seconds have passed since
                                                // Config.logTime, IOUtils.ChangeIP is also called
                                                // with 2, even when the response is usable.
                                                if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                                    IOUtils.ChangeIP(2);
                                                }
                                                // A response exactly 18 characters long, or one
                                                // containing "Err", counts as failed. Only the
                                                // progress dialog is closed, so the address view
                                                // keeps the bare coordinates and the card is not
                                                // rebuilt.
                                                if (response.length() == 18 || response.contains("Err")) {
                                                    if (mProgressDilog != null) {
                                                        mProgressDilog.dissmissProgressDilog();
                                                    }
                                                    return;
                                                }
                                                String callbackjsonstrlocation;
                                                try {
                                                    JSONObject jo = new JSONObject(response);
                                                    String status = jo.getString("status");
                                                    // Both "OK" and "0" count as success. Any other
                                                    // status leaves the coordinates on screen and the
                                                    // card unchanged.
                                                    if (status.equals("OK") || status.equals("0")) {
                                                        JSONObject jo_result = jo.getJSONObject("result");
                                                        String formatted_address = jo_result.getString("formatted_address");
                                                        String sematic_description = jo_result.getString("sematic_description");
                                                        // For example, the address "A Road" and description
                                                        // "near B" produce "A Road near B". This is shown
                                                        // above "22.5 114.0" and cached in addrStatus for
                                                        // the card.
                                                        callbackjsonstrlocation = formatted_address + " " + sematic_description;
                                                        tvAddress.setText(callbackjsonstrlocation + "\n" + blat + " " + blon);
                                                        addrStatus = callbackjsonstrlocation;
                                                        if (pop) {
                                                            showPopup();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    tvAddress.setText(blat + " " + blon);
                                                    if (pop) {
                                                        showPopup();
                                                    }

                                                }
                                                // Runs after both the success path and the
                                                // JSON-failure path, so the progress dialog is
                                                // closed either way.
                                                if (mProgressDilog != null) {
                                                    mProgressDilog.dissmissProgressDilog();
                                                }
                                            }
                                        });
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
                                    Toast.LENGTH_SHORT).show();
                            if (pop) {
                                showPopup();
                            }
                        }
                    } catch (Exception e) {
                        latlngStatus = "";
                        tvAddress.setText(UIUtils.getString(R.string.nodata));
                        e.printStackTrace();
                    }
                } else {
                    // A message with no ";" keeps only the no-data address, but the marker is
                    // still placed below.
                    latlngStatus = "";
                    tvAddress.setText(UIUtils.getString(R.string.nodata));
                }
                try {
                    // If placing the marker fails, the screen closes with a no-data toast. Both
                    // outer catches below do the same for any other failure.
                    setMapOverLay(34);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 设置定位坐标
     *
     * @param type
     */
    private void setMapOverLay(int type) {
        // Clearing the old marker first means setMapOverLay can be called again without
        // duplicating the device icon.
        if (ALocMarker != null) {
            ALocMarker.remove();
            ALocMarker = null;
        }
        LatLng gg = null;
        // The marker position comes from the device record's Baidu coordinates, converted for AMap
        // by MapUtil.convert, not from the coordinates parsed out of the alert. The card shows the
        // parsed ones.
        gg = MapUtil.convert(new LatLng(device.latitude_baidu, device.longitude_baidu), CoordinateConverter.CoordType.valueOf("BAIDU"), AlertAmapLocateActivity.this);
        BitmapDescriptor bmpicon = null;
        Bitmap bm = null;
        Resources res = getResources();
        // Values 0 to 10 pick the matching bundled marker image. Value 11 loads a per-device
        // custom image, and any other value uses the same bundled image as the fallback for 11.
        switch (iMarker) {
            default:
                InputStream is11 = res.openRawResource(R.drawable.m11_amap);
                bm = new BitmapDrawable(is11).getBitmap();
                break;
            case 0:
                InputStream is0 = res.openRawResource(R.drawable.m0_amap);
                bm = new BitmapDrawable(is0).getBitmap();
                break;
            case 1:
                InputStream is1 = res.openRawResource(R.drawable.m1_amap);
                bm = new BitmapDrawable(is1).getBitmap();
                break;
            case 2:
                InputStream is2 = res.openRawResource(R.drawable.m2_amap);
                bm = new BitmapDrawable(is2).getBitmap();
                break;
            case 3:
                InputStream is3 = res.openRawResource(R.drawable.m3_amap);
                bm = new BitmapDrawable(is3).getBitmap();
                break;
            case 4:
                InputStream is4 = res.openRawResource(R.drawable.m4_amap);
                bm = new BitmapDrawable(is4).getBitmap();
                break;
            case 5:
                InputStream is5 = res.openRawResource(R.drawable.m5_amap);
                bm = new BitmapDrawable(is5).getBitmap();
                break;
            case 6:
                InputStream is6 = res.openRawResource(R.drawable.m6_amap);
                bm = new BitmapDrawable(is6).getBitmap();
                break;
            case 7:
                InputStream is7 = res.openRawResource(R.drawable.m7_amap);
                bm = new BitmapDrawable(is7).getBitmap();
                break;
            case 8:
                InputStream is8 = res.openRawResource(R.drawable.m8_amap);
                bm = new BitmapDrawable(is8).getBitmap();
                break;
            case 9:
                InputStream is9 = res.openRawResource(R.drawable.m9_amap);
                bm = new BitmapDrawable(is9).getBitmap();
                break;
            case 10:
                InputStream is10 = res.openRawResource(R.drawable.m10_amap);
                bm = new BitmapDrawable(is10).getBitmap();
                break;
            case 11:
                // The custom icon is cached locally as the IMEI plus ".ads" inside the app data
                // folder that IOUtils.DataLoc returns for "chat".
                String iconpath = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + device.imei + ".ads";
                try {
                    File iconFile1 = new File(iconpath);
                    // A cached file is decoded directly. Otherwise the icon is fetched through
                    // ImageUtil.getWebPicture when the network is up, keyed by the IMEI.
                    if (iconFile1.exists()) {
                        bm = DrawableUtil.getLoacalBitmap(iconpath);
                        bmpicon = BitmapDescriptorFactory.fromBitmap(bm);
                    } else {
                        bmpicon = BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                        if (isNetworkConnected(AlertAmapLocateActivity.this)) {
                            bm = ImageUtil.getWebPicture(AlertAmapLocateActivity.this, "https://icons.gps-vendor.example/icon/" + device.imei + ".png", device.imei, 1);
                            if (!bm.equals(null)) {
                                bmpicon = BitmapDescriptorFactory.fromBitmap(bm);
                            } else {
                                bmpicon = BitmapDescriptorFactory.fromResource(R.drawable.m11_amap);
                                ImageUtil.saveBitmap(bm, iconpath);
                            }
                        }
                    }
                } catch (Exception e) {
                    InputStream is = res.openRawResource(R.drawable.m11_amap);
                    bm = new BitmapDrawable(is).getBitmap();
                }
                break;
        }
        // The marker image comes from bm. The marker is draggable, so the user can move the icon
        // on the map.
        MarkerOptions mo = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bm)).position(gg).draggable(true);
        ALocMarker = amapMap.addMarker(mo);
        // The first move sets the zoom level and the second centres on the marker, giving a fixed
        // scale around the device.
        amapMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        amapMap.moveCamera(CameraUpdateFactory.newLatLng(gg));
        if (NotOpenLoc && pop) {
            showPopup();
        }
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Each tap flips pop: a visible card is dismissed, and a hidden one is rebuilt from the
        // current status fields.
        if (pop) {
            pop = false;
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } else {
            pop = true;
            try {
                showPopup();
            } catch (Exception ex) {
            }
        }
        // Returning true marks the marker click as handled by this listener.
        return true;
    }


    @Override
    public void onMapClick(LatLng arg0) {
        // Tapping empty map space toggles the card the same way a marker tap does.
        if (pop) {
            pop = false;
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } else {
            pop = true;
            try {
                showPopup();
            } catch (Exception ex) {

            }
        }
    }


    private void initMap() {
        MapUtil.getzone(AlertAmapLocateActivity.this);
        amapView.setVisibility(View.VISIBLE);
        amapMap = amapView.getMap();
        // "chs" and "chi" select Chinese map labels. Every other language setting gets English
        // labels.
        if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
            amapMap.setMapLanguage(AMap.CHINESE);
        } else {
            amapMap.setMapLanguage(AMap.ENGLISH);
        }
        // Only the first call zooms, so the second initMap call in onCreate does not reset a
        // camera already positioned.
        if (flag) {
            flag = false;
            amapMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
        UiSettings uiSettings = amapMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        // Registers this activity for both callbacks. Both just toggle the card.
        amapMap.setOnMarkerClickListener(this);
        amapMap.setOnMapClickListener(this);
        // onResume runs after onCreate and hides this button again, so it ends up hidden.
        btnLocation.setVisibility(View.VISIBLE);
        // The map type and the earth button image both follow isBaiseOn, so the button stays in
        // step after a re-init.
        if (isBaiseOn) {
            amapMap.setMapType(AMap.MAP_TYPE_NORMAL);
            EARTH.setBackgroundResource(R.drawable.loc_map);
        } else {
            amapMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            EARTH.setBackgroundResource(R.drawable.loc_map_p);
        }
    }

    /**
     * Turns the log text, time, speed, battery and icon type into onStatus, kmStatus, altStatus
     * and the online code. Every step sits inside a try, so a parse failure part-way through
     * leaves the later fields with their previous values.
     */
    private void setData(int icon) {
        try {
            // Strips the status prefix to get the timestamp. "IN" removes 3 characters and
            // "Out"/"OUT" remove 4, so "IN,T" gives "T". A log starting with "20" is kept whole,
            // and anything else becomes "".
            String t = log.startsWith("IN") ? log.substring(3)
                    : ((log.startsWith("Out") || log.startsWith("OUT")) ? log.substring(4) : (log.startsWith("20") ? log : ""));
            t = DateUtil.transform(t);
            try {
                batStatus = IBat >= 0 ? IBat + "%" : "";
                timeStatus = time;
                kmStatus = "";
                // Only an upper-case "IN" or "OUT" prefix reaches the detailed branches. A log
                // starting with "Out" is stripped above but ends in the final no-data branch.
                if (log.startsWith("IN")) {
                    online = 0;
                    Date now = new Date();
                    Date reportime = new Date();
                    String ct = "";
                    // Formatting and re-parsing the current time drops its milliseconds, so it
                    // compares with the report time at whole-second precision.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH);
                    ct = df.format(now);
                    try {
                        now = df.parse(ct);
                        // The report time comes from the alert's time field, not from the stripped
                        // log. If parsing fails, reportime keeps the current time.
                        reportime = df.parse(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty difference from MapUtil.getDatePoor counts as a fresh report, so
                    // the state is moving, or driving for fast devices. Otherwise it is "hold"
                    // plus the difference text.
                    String diff = MapUtil.getDatePoor(now, reportime);
                    if (diff == "" || diff.equals("")) {
                        // Driving needs a speed of at least 5 on a 605, a 615 or any device type
                        // containing C. A non-numeric speed throws here and ends setData through
                        // the outer catch.
                        if (Integer.valueOf(speed) >= 5 && (device.device.equals("605") || device.device.equals("615") || device.device.contains("C"))) {
                            onStatus = UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + speed
                                    + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree));
                        } else {
                            onStatus = UIUtils.getString(R.string.moving);
                        }
                    } else {
                        onStatus = UIUtils.getString(R.string.hold) + " " + diff;
                    }

                    String summary;
                    try {
                        // Speed "0" means online and idle. The summary shows the battery (when
                        // IBat is 0 or more), the online text and the report time.
                        if ("0".equals(speed)) {
                            online = 0;
                            summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.online) + "  "
                                    + time : UIUtils.getString(R.string.online) + "  " + time;
                        } else {
                            online = 1;
                            if (speed == null || "null".equals(speed) || speed.equals(null) || "NULL".equals(speed)) {
                                summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.online) + "  "
                                        + UIUtils.getString(R.string.nodata) : UIUtils.getString(R.string.online) + "  "
                                        + UIUtils.getString(R.string.nodata);
                            } else if (Integer.valueOf(speed) >= 5 && (device.device.equals("605")
                                    || device.device.equals("615") || device.device.contains("C"))) {
                                // The driving summary is used only while MapUtil.getminPoor
                                // between now and the report is below 3. Otherwise the plain
                                // online summary is used.
                                if (MapUtil.getminPoor(now, reportime) < 3) {
                                    summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.driving) + "  "+ UIUtils.getString(R.string.speed) + ":" + speed
                                            + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree)) : UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + speed
                                            + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree));
                                } else {
                                    summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.online) + "  "
                                            + time : UIUtils.getString(R.string.online) + "  " + time;
                                }
                            } else {
                                summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.online) + "  "
                                        + time : UIUtils.getString(R.string.online) + "  " + time;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the summary falls back to battery plus the
                        // online text, without a time.
                        summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.online) : UIUtils.getString(R.string.online);
                    }
                    // iIcon 1 labels GPS. 0 and 2 label LBS, 3 labels WIFI, and any other value
                    // adds no label.
                    switch (iIcon) {
                        case 1:
                            summary = summary + " GPS";
                            // A satellite count of zero is left out. For example, sate "7" turns
                            // "... GPS" into "... GPS:7".
                            if (Integer.valueOf(sate) > 0) {
                                summary = summary + ":" + sate;
                            }
                            if (Integer.valueOf(speed) >= 5 && (device.device.equals("605")
                                    || device.device.equals("615") || device.device.contains("C"))) {
                                if (MapUtil.getminPoor(now, reportime) < 3) {
                                    onStatus = UIUtils.getString(R.string.driving);
                                    kmStatus = speed + UIUtils.getString(R.string.km) + " GPS:" + sate
                                            + " " + getDirection(Integer.parseInt(degree));
                                } else {
                                    onStatus = UIUtils.getString(R.string.hold) + " " + diff;
                                    kmStatus = speed + UIUtils.getString(R.string.km) + " GPS:" + sate
                                            + " " + getDirection(Integer.parseInt(degree));
                                }
                            } else {

                                if (diff == "" || diff.equals("")) {
                                    if (Integer.valueOf(speed) >= 5 && (device.device.equals("605")
                                            || device.device.equals("615") || device.device.contains("C"))) {
                                        onStatus = UIUtils.getString(R.string.driving) + "  " + UIUtils.getString(R.string.speed) + ":" + speed
                                                + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(degree));
                                    } else {
                                        onStatus = UIUtils.getString(R.string.moving);
                                    }
                                } else {
                                    onStatus = UIUtils.getString(R.string.hold) + " " + diff;
                                }
                                kmStatus = "GPS:" + sate + " " + getDirection(Integer.parseInt(degree));
                            }
                            break;
                        case 0:
                        case 2:
                            summary = summary + " LBS";
                            kmStatus = kmStatus + " LBS";
                            if (ilevel > 0) {
                                summary = summary + " GSM:" + ilevel;
                            }
                            break;
                        case 3:
                            summary = summary + " WIFI";
                            kmStatus = kmStatus + " WIFI";
                            if (ilevel > 0) {
                                summary = summary + " GSM:" + ilevel;
                            }
                            break;
                    }
                } else if (log.startsWith("OUT")) {
                    // For an OUT log the report time is parsed from the stripped log itself, and
                    // onStatus becomes the offline text plus the elapsed difference.
                    online = 2;
                    String summary = IBat >= 0 ? IBat + "%  " + UIUtils.getString(R.string.offline) + "  " + time
                            : UIUtils.getString(R.string.offline) + "  " + time;
                    Date now = new Date();
                    Date reportime = new Date();
                    String ct = "";
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH);
                    ct = df.format(now);
                    try {
                        now = df.parse(ct);
                        reportime = df.parse(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String diff = MapUtil.getDatePoor(now, reportime);
                    onStatus = UIUtils.getString(R.string.offline) + " " + diff;
                    switch (iIcon) {
                        case 1:
                            summary = summary + " GPS";
                            kmStatus = kmStatus + " GPS:" + sate + "  ";
                            // Altitude is reported only with at least 3 satellites. With fewer,
                            // altStatus is cleared.
                            if (Integer.valueOf(sate) >= 3) {
                                altStatus = alt
                                        + UIUtils.getString(R.string.meter);
                            } else {
                                altStatus = "";
                            }
                            break;
                        case 0:
                        case 2:
                            summary = summary + " LBS";
                            kmStatus = kmStatus + " LBS";
                            break;
                        case 3:
                            summary = summary + " WIFI";
                            kmStatus = kmStatus + " WIFI";
                            break;
                    }
                } else if (log.startsWith("20")) {
                    // A bare timestamp, or any unrecognised log, gives online 3 with no-data
                    // status and an empty kmStatus.
                    online = 3;
                    onStatus = UIUtils.getString(R.string.nodata);
                    kmStatus = "";
                } else {
                    online = 3;
                    UIUtils.getString(R.string.nodata);
                    onStatus = UIUtils.getString(R.string.nodata);
                    kmStatus = "";
                }
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
    }

    private void getNet(String url) {
        // startActivity throws ActivityNotFoundException when no installed app can view the given
        // URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * The annotation binds click handling to a fixed set of view ids. A view not in that set never
     * reaches this switch, even if its id appears in a case below.
     */
    @OnClick({2131231164, 2131230864, 2131231029, 2131230924, 2131230883, 2131231712, 2131231537, 2131230923,
            2131230922, 2131231148, 2131231352})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.ivDeviceList:
                // Agent accounts open the agent device list. Every other account opens the
                // ordinary device list.
                if (Config.agent) {// 代理商
                    startActivityWithAnim(new Intent(AlertAmapLocateActivity.this, Agent_DeviceListActivity.class));
                } else {
                    startActivityWithAnim(new Intent(AlertAmapLocateActivity.this, DeviceListActivity.class));
                }
                break;
            case R.id.tvAdd:
                startActivityWithAnim(new Intent(AlertAmapLocateActivity.this, AddDeviceActivity.class));
                break;
            case R.id.btnSpeed:
                // The overspeed dialog is offered only outside demo mode, and only for device
                // types containing C, A or S. Demo users of those types get a demo notice, and
                // other types get a not-supported notice.
                if (!MelviDorApplication.demo && (device.device.contains("C") || device.device.contains("A")
                        || device.device.contains("S"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = View.inflate(getApplicationContext(), R.layout.dialog_overspeed, null);
                    Button confirm = (Button) view.findViewById(R.id.confirm);
                    Button cancel = (Button) view.findViewById(R.id.cancel);
                    etTime = (EditText) view.findViewById(R.id.etTime);
                    // 设置界面的值
                    etTime.setText(device.overspeed + "");

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When Config.state is false, or the input is empty, the method
                            // returns before dismiss, so the dialog stays open for another try.
                            if (!Config.state) {
                                Toast.makeText(getApplicationContext(),
                                        device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String spdLimitStr = etTime.getText().toString().trim();
                            if (TextUtils.isEmpty(spdLimitStr)) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 设置
                            int spdlimit = Integer.parseInt(spdLimitStr);
                            // Accepted limits run from 50 to 200 inclusive: 49 is rejected and 200
                            // is sent. The dialog closes after the range check whether or not the
                            // limit was sent.
                            if (spdlimit > 200 || spdlimit < 50) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (isNetworkConnected(AlertAmapLocateActivity.this)) {
                                    send_Spd(spdlimit);
                                } else {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            dialog.dismiss();
                        }
                    });

                    builder.setView(view);
                    dialog = builder.create();
                    dialog.show();
                } else if (device.device.indexOf("C") >= 0 || device.device.indexOf("A") >= 0 ||
                        device.device.indexOf("S") >= 0) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support) + UIUtils.getString(R.string.equip_setting_speedover_turnon), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.street:
                try {
                    // Any failure to open the panorama screen is shown as a generic error toast
                    // instead of crashing.
                    Intent intent = new Intent(AlertAmapLocateActivity.this, PanoActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnnavi:
                selNavi();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btntraf:
                // The icon swaps along with the flag, and the map's traffic layer always follows
                // the new flag value.
                if (trafMap) {
                    btntraf.setImageResource(R.drawable.loc_traf_p);
                    trafMap = false;
                } else {
                    btntraf.setImageResource(R.drawable.loc_traf);
                    trafMap = true;
                }
                amapMap.setTrafficEnabled(trafMap);
                break;
            case R.id.earth:
                // Flips between the normal and satellite map types and updates the button
                // background to match.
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
        }
    }

    /**
     * 导航
     */
    private void selNavi() {
        // Navigation hands off to an installed AMap navigation app, identified by its package
        // name. Without it, a store page opens instead.
        if (MapUtil.checkMapAppsIsExist(AlertAmapLocateActivity.this, "com.autonavi.minimap")) {
            // Starts from the device's stored coordinates and overwrites the shared blat/blon, so
            // a later address lookup from the card uses these values.
            blat = device.latitude_google;
            blon = device.longitude_google;
            // Conversion happens only inside the region MapUtil.outOfChina rejects, and only for
            // loc "CN" or "HK". HK devices whose icon is not 1 go through GJ_GPS, and CN devices
            // with icon 1 go through GPS_GJ. All other cases pass through unchanged.
            if (!MapUtil.outOfChina(blat, blon)) {
                if (device.loc.equals("CN") || device.loc.equals("HK")) {
                    if (device.loc.equals("HK") && device.icon != 1) {
                        String lanlon = MapUtil.GJ_GPS(blat, blon);
                        String[] newlanlon = lanlon.split(",");
                        blat = Double.valueOf(newlanlon[0]);
                        blon = Double.valueOf(newlanlon[1]);
                    } else if (device.loc.equals("CN") && device.icon == 1) {
                        String lanlon = MapUtil.GPS_GJ(blat, blon);
                        String[] newlanlon = lanlon.split(",");
                        blat = Double.valueOf(newlanlon[0]);
                        blon = Double.valueOf(newlanlon[1]);
                    }
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The route intent passes the destination as dlat/dlon plus fixed option
                // parameters. The source point is named as the user's own position.
                intent.setData(Uri
                        .parse("androidamap://route?" + "sourceApplication=" + R.string.app_name
                                + "&sname=" + "我的位置" + "&dlat=" + blat + "&dlon=" + blon + "&dev=0" + "&m=0&t=1"));
                startActivity(intent);
            } catch (Exception ex) {
                if (Config.LANG.equals("chs")) {
                    Uri uri = Uri.parse("https://shouji.baidu.com/software/29893023.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.autonavi.minimap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        } else {
            if (Config.LANG.equals("chs")) {
                Uri uri = Uri.parse("https://shouji.baidu.com/software/29893023.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.autonavi.minimap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

    }

    /**
     * 超速提醒
     *
     * @param spdlimit
     */
    private void send_Spd(int spdlimit) {

        // Builds a GET request carrying the current IMEI, the limit and the zone value from
        // MapUtil.getzone, all on the configured server path.
        String strPath = Config.SERVER_URL + "api_spd.php?imei="
                + MelviDorApplication.currentImei + "&spd=" + spdlimit + "&tm=" + MapUtil.getzone(AlertAmapLocateActivity.this);
        IOUtils.log(getApplicationContext(), strPath);
        OkHttpUtils.get()
                .url(strPath)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000L)
                .readTimeOut(12000L)
                .writeTimeOut(12000L)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only reports to IOUtils.ChangeIP. The user gets no
                        // toast on this path.
                        IOUtils.ChangeIP(110);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // Uses the same failure filter as the geocode callbacks: a length of 18 or
                        // the text "Err" ends the callback silently.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(response);
                            String mRrsult = jo.getString("result");
                            // Only a "result" value of "Y" counts as success. Any other value
                            // shows the failure toast, and malformed JSON shows nothing.
                            if ("Y".equals(mRrsult)) {// 设详成功
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        try {
            // Setting amapView to null after destroying it makes the null checks in onResume and
            // onPause skip the released view.
            amapView.onDestroy();
            amapView = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reads the global device each time the screen returns, so changes made on other
            // screens are picked up.
            device = MelviDorApplication.currentDevice;
            try {
                long expire_stop = device.stop;
                // A negative stop value shows the expiry date with a renewal prompt and closes the
                // screen. A value from 0 to 14 only shows the expiry date, and anything higher
                // shows nothing.
                if (expire_stop < 0) {
                    Toast.makeText(getApplicationContext(), device.name + " "
                            + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew),
                            Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (expire_stop <= 14) {
                    Toast.makeText(getApplicationContext(), device.name + " "
                            + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
            try {
                // Reads the login mode from the inherited preference store. It sits inside a try,
                // so a failure here does not stop the map from resuming.
                login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
                tvvTitle = (TextView) findViewById(R.id.tvvTitle);
                btnSpeed.setVisibility(View.INVISIBLE);
                // Hides the location button that initMap made visible. onResume runs after
                // onCreate, so it ends up hidden.
                btnLocation.setVisibility(View.INVISIBLE);
                des.getBackground().setAlpha(110);//设置透明度
            } catch (Exception e) {
            }
            try {
                tvvTitle.setText(device.name);
            } catch (Exception e) {
            }
            // Forwards resume to the map only while it exists. After onDestroy it is null.
            if (amapView != null) {
                amapView.onResume();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view alongside the activity, skipping it once it has been released.
        if (amapView != null) {
            amapView.onPause();
        }
    }

    public static String getCurrentTimeZone() {
        // getRawOffset leaves out daylight saving, so the result is the zone's standard offset.
        // For UTC+8 it gives "GMT+08:00".
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Builds an offset label from milliseconds. For example, 19800000 ms is 330 minutes, giving
     * "GMT+05:30", and -18000000 ms gives "GMT-05:00". The flags drop the "GMT" prefix or the
     * colon.
     */
    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division truncates any leftover seconds. The sign is taken out first, so the
        // hour and minute parts are formatted as non-negative numbers.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // A capacity of 9 holds the longest usual form, "GMT+08:00". The builder grows if more is
        // needed.
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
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

    private static void appendNumber(StringBuilder builder, int count, int value) {
        // Left-pads with zeros to count digits. For example, count 2 and value 5 give "05", while
        // a longer value such as 123 is appended whole, with no truncation.
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * 数据格式化
     */
    public static String NDIG(String dwValue, int dwViewCount, int dwDirt) {
        // Mode 1 left-pads with zeros and mode 2 right-pads. Both then cut to dwViewCount
        // characters: NDIG("7",2,1) gives "07", NDIG("12345",4,1) gives "1234" and
        // NDIG("-1.5",4,2) gives "-1.50". A null value throws inside the try and comes back as
        // null.
        try {
            String strPres = "-";
            // A leading minus sign is set aside only in mode 2, so it is not counted in the width
            // and is put back in front afterwards.
            if (dwValue.startsWith("-") && dwDirt == 2) {
                dwValue = dwValue.substring(1);
            } else {
                strPres = "";
            }
            int dwCount = dwValue.length();
            for (int i = dwCount; i < dwViewCount; i++) {

                switch (dwDirt) {
                    case 1:
                        dwValue = "0" + dwValue;
                        break;
                    case 2:
                        dwValue += "0";
                        break;
                }

            }
            // Any other mode value skips padding but still truncates to the width.
            if (dwValue.length() > dwViewCount) {
                dwValue = dwValue.substring(0, dwViewCount);
            }
            if (dwDirt == 2) {
                dwValue = strPres + dwValue;
            }
        } catch (Exception ex) {

        }
        return dwValue;
    }

    /**
     * 获取精准时间
     */
    public static String gtime() {
        // Builds "yyyy-MM-dd HH:mm:ss" with every field zero-padded through NDIG.
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, and on any exception
        // the result stays null.
        String str = null;
        Calendar cal = new GregorianCalendar();
        try {
            TimeZone tz = TimeZone.getTimeZone("TIME_ZONE_GREENWICH");
            cal.setTimeZone(tz);
            str = NDIG(cal.get(Calendar.YEAR) + "", 4, 1) + "-"
                    + NDIG((cal.get(Calendar.MONTH) + 1) + "", 2, 1) + "-"
                    + NDIG(cal.get(Calendar.DAY_OF_MONTH) + "", 2, 1) + " "
                    + NDIG(cal.get(Calendar.HOUR_OF_DAY) + "", 2, 1) + ":"
                    + NDIG(cal.get(Calendar.MINUTE) + "", 2, 1) + ":"
                    + NDIG(cal.get(Calendar.SECOND) + "", 2, 1);
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * 坐标转换
     */
    private static double transformLat(double x, double y) {
        // Polynomial plus sine-series offset for the latitude shift, with x as the shifted
        // longitude and y as the shifted latitude. At x = y = 0 every sine term vanishes and the
        // result is -100.
        double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2
                * Math.sqrt(Math.abs(x));
        lat += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        lat += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        lat += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return lat;
    }

    private static double transformLon(double x, double y) {
        // The matching longitude series. At x = y = 0 it returns 300, the value transformLL uses
        // at its reference point.
        double lng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        lng += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        lng += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        lng += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return lng;
    }

    public static String transformLL(double lat, double lon) {// WGS84转谷歌
        // Points that MapUtil.outOfChina rejects come back unchanged as "lat,lon".
        if (MapUtil.outOfChina(lat, lon)) {
            return lat + "," + lon;
        }
        // Both series take the inputs shifted by 105 in longitude and 35 in latitude.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat). The latitude shift divides by a(1-e²)/magic^1.5 and the
        // longitude shift by a/sqrt(magic)·cos(lat), turning series values into degrees.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        // At lat 35, lon 105 the series give -100 and 300. magic is about 0.99780, so the shifts
        // are about -0.000901° and +0.003286°, giving roughly "34.999099,105.003286".
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return mgLat + "," + mgLon;
    }

    /*
     * 计算两点之间的距离,返回的是与KM相加的结果 需要*1000把km转成m单位
     */
    public double getDistance(com.google.android.gms.maps.model.LatLng gp1, com.google.android.gms.maps.model.LatLng gp2) {
        // Despite their names, lg1 and lg2 hold the latitudes and lt1 and lt2 the longitudes, all
        // in radians.
        double lg1 = (Math.PI / 180) * gp1.latitude;
        double lg2 = (Math.PI / 180) * gp2.latitude;
        double lt1 = (Math.PI / 180) * gp1.longitude;
        double lt2 = (Math.PI / 180) * gp2.longitude;
        // 平均半径,单位：km
        return (6371.0 * (Math.acos(Math.sin(lg1) * Math.sin(lg2) + Math.cos(lg1) * Math.cos(lg2)
                * Math.cos(lt2 - lt1)))) * 1000;
    }

    /**
     * 点击POP
     */
    private void showPopup() {
        try {
            // The screen size in pixels drives the card width and its vertical offset below.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            try {
                // Dismissing any earlier card first keeps only one on screen when callbacks and
                // taps trigger showPopup again.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            } catch (Exception e) {
            }
            LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a non-null root, inflate attaches the layout to that root and returns the root.
            // With a null root, it returns the inflated layout itself.
            final View view = layoutInflater.inflate(R.layout.view_alert_map, viewGroup);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.popup);
            TextView tvOnTime = (TextView) view.findViewById(R.id.tViewOnTime);
            TextView tvkm = (TextView) view.findViewById(R.id.tViewKM);
            TextView tvalt = (TextView) view.findViewById(R.id.tViewalt);
            TextView tvTime = (TextView) view.findViewById(R.id.tViewTime);
            TextView tvComm = (TextView) view.findViewById(R.id.tVcomm);
            TextView tvAddress = (TextView) view.findViewById(R.id.tViewAddr);
            TextView tvMessage = (TextView) view.findViewById(R.id.tVddr);
            ImageView ivkm = (ImageView) view.findViewById(R.id.ivkm);
            ImageView ivalt = (ImageView) view.findViewById(R.id.ivalt);
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvComm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Tapping the message row asks for a fresh address lookup, unless the app is in demo
            // mode or offline.
            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkConnected(AlertAmapLocateActivity.this)) {
                        if (!MelviDorApplication.demo) {
                            SubmitAddr();
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The window is non-focusable, so keyboard input and focus stay with the activity
            // while the card is shown.
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // vertical offset from the screen centre
            int yOffset = -230;
            // Without a report time, the card is 130 px tall and its text views keep their layout
            // defaults. Otherwise it shows the message with kmStatus, the time, and the address
            // over the coordinates.
            if (timeStatus.equals("")) {
                ivkm.setVisibility(View.INVISIBLE);
                popup.setHeight(130);
                yOffset = -80;
            } else {
                ivkm.setVisibility(View.VISIBLE);
                tvkm.setText("  " + alertmsg + "   " + kmStatus);
                tvTime.setText(UIUtils.getString(R.string.time) + ": " + timeStatus);
                tvAddress.setText(addrStatus + "\n" + latlngStatus);
            }
            // The vertical offset depends on screen height: up to 1280 px gives -160 and below
            // 1920 gives -290. Exactly 1920 (for example 1080×1920) gives -250, and taller screens
            // give -320.
            if (screenHeight <= 1280) {
                yOffset = -160;
            } else if (screenHeight < 1920) {
                yOffset = -290;
            } else if (screenHeight == 1920) {
                yOffset = -250;
            } else if (screenHeight > 1920) {
                yOffset = -320;
            }
            // The card takes six eighths of the width, with integer division first. A 1080 px
            // screen gives 1080/8 = 135, times 6 = 810 px.
            popup.setWidth(screenWidth / 8 * 6);
            popup.setBackgroundDrawable(new BitmapDrawable());
            // Centred on screen and shifted up by the chosen offset, so the card sits above the
            // marker at the map centre.
            popup.showAtLocation(view, Gravity.CENTER, 0, yOffset);
        } catch (Exception e) {
        }
    }

    /**
     * 提交地址
     */
    private void SubmitAddr() {
        // Checks the network again because this can be reached after the card was built. Offline,
        // only a toast is shown.
        if (isNetworkConnected(AlertAmapLocateActivity.this)) {
            BD_ADDR();
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse-geocodes the current blat/blon and updates the address shown in the popup. The zero
     * checks follow the rules in displayalert; a null blat or blon is treated as no data here.
     */
    private void BD_ADDR() {
        // latlngStatus is written before the check, so the no-data branch must clear it again.
        latlngStatus = blat + "," + blon;
        // Null is tested before the zero comparisons, because comparing a null Double with 0
        // unboxes it and throws.
        if (blat == null || blon == null || blat == 0 || blon == 0 || blon.equals("") || blon.equals("null") || blon.equals(null)) {
            addrStatus = "";
            latlngStatus = "";
            tvAddress.setText(UIUtils.getString(R.string.nodata));
        } else {
            tvAddress.setText(blat + " " + blon);
            String aPIUrl2 = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + blat + "," + blon + "&ak=YOUR_BAIDU_AK";
            OkHttpUtils.get()
                    .url(aPIUrl2)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000L)
                    .readTimeOut(12000L)
                    .writeTimeOut(12000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a transport failure the error number goes to IOUtils.ChangeIP,
                            // the bare coordinates are shown and the card is rebuilt if it should
                            // be visible.
                            IOUtils.ChangeIP(113);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            tvAddress.setText(blat + " " + blon);
                            if (pop) {
                                showPopup();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // Same failure filter as displayalert: a length of 18 or "Err" only
                            // closes the progress dialog.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            String callbackjsonstrlocation;
                            try {
                                JSONObject jo = new JSONObject(response);
                                String status = jo.getString("status");
                                if (status.equals("OK") || status.equals("0")) {
                                    JSONObject jo_result = jo.getJSONObject("result");
                                    String formatted_address = jo_result.getString("formatted_address");
                                    String sematic_description = jo_result.getString("sematic_description");
                                    callbackjsonstrlocation = formatted_address + " " + sematic_description;
                                    tvAddress.setText(callbackjsonstrlocation + "\n" + blat + " " + blon);
                                    addrStatus = callbackjsonstrlocation;
                                    if (pop) {
                                        showPopup();
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed response leaves the address view as it was but still
                                // rebuilds the card.
                                if (pop) {
                                    showPopup();
                                }
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
        }
    }

    private double transformlat(Double lng, Double lat) {
        // Same series as transformLat, with lng in the x role and lat in the y role, on boxed
        // Double inputs. A null argument throws when it is unboxed.
        Double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2
                * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(lng * 6.0 * Math.PI) + 20.0 * Math.sin(lng * 2.0 * Math.PI)) * 2.0
                / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private double transformlng(Double lng, Double lat) {
        // Same series as transformLon, with lng as x and lat as y.
        Double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1
                * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(lng * 6.0 * Math.PI) + 20.0 * Math.sin(lng * 2.0 * Math.PI)) * 2.0
                / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given, an active network exists and it reports
        // itself available. A missing network or any exception gives false.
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
}
