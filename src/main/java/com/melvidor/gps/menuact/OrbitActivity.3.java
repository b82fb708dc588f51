package com.melvidor.gps.menuact;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.Call;

//回放轨迹
public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {
    int mode = 0;
    TextView tvvTitle;
    private DeviceInfo device;//设备信息
    private View layout;

    private BaiduMap mBaiduMap;
    private int mapType;
    private TextView txtStartTime, txtEndTime;
    private TextView tv_Route, tv_stop, tv_play, tv_in, tv_out;
    SeekBarHint sbh_progress;
    SeekBarHint spp_progress;

    private int ntt = 0;

    /**
     * Starts true: the route line is shown. Each Route tap flips it and the redraw, run one second
     * later by routeTimer, follows the new value.
     */
    private boolean drawlinefrist = true;

    private int locType = 0;
    private String imei = "";
    private int showType = 1;
    private String starttime = null;
    private String endtime = null;
    BitmapDescriptor mBlueTexture = BitmapDescriptorFactory.fromAsset("blue_arrow.png");
    BitmapDescriptor mGreenTexture = BitmapDescriptorFactory.fromAsset("green_arrow.png");
    BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromAsset("red_arrow.png");
    BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory.fromAsset("purple_arrow.png");
    List<BitmapDescriptor> textureList = new ArrayList<>();
    private Context mContext = null;
    private GoogleMap mGoogleMap = null;
    private MapView baiduMapView = null;
    private String OrbitData = "";
    private int STATE = 0;
    int speed_limit = 999;
    private int zoom = 16;
    private int index = 0;
    Timer timer = null;
    private double totalDistance = 0;
    private int mins = 0;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<>();
    List<PlaybackDeviceInfo> points = null;
    String lastst = "";
    String lastet = "";
    String lastimei = "";
    private PopupWindow popup = null;//保存popupWindow的指针遍于关闭
    int ttt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.orbit);

        // These shared static fields carry the chosen date between screens. They are cleared so a
        // date left over from an earlier device or visit does not carry into this one.
        Config.ROUTERDATE = "";
        Config.ALLROUTER = "";
        Config.SELDATE = "";
        mContext = this;
        try {
            // No current device means there is nothing to show. The early return leaves the layout
            // up but wires no views.
            device = MelviDorApplication.currentDevice;
            imei = device.imei;
            speed_limit = device.overspeed;
        } catch (Exception e) {
            return;
        }

        if (device.imei == "200000000000001" || device.imei.equals("200000000000001"))
            MelviDorApplication.demo = true;
        else {
            MelviDorApplication.demo = false;
        }
        // This branch has no effect.
        if (device.device.startsWith("8")) {
            if (device.loc.indexOf("HK") > -1) {

            }

        }

        try {
            // stop counts days left on the service: below 0 it has expired and the screen closes;
            // 0 to 14 only gives a warning. The same check runs again below.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + ((" " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew))), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

        sbh_progress = (SeekBarHint) findViewById(R.id.sbh_progress);
        sbh_progress.setOnSeekBarChangeListener(this);
        spp_progress = (SeekBarHint) findViewById(R.id.spp_progress);
        spp_progress.setOnSeekBarChangeListener(this);


        mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);

        // Map type 3 is shown on the Baidu map (type 1). Type 2 uses Google, and type 4 is sent on
        // to OrbitAmapActivity.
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
        mProgressDilog = new MProgressDilog(OrbitActivity.this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateSting = formatter.format(currentTime);
        try {
            // The default query day is the device's last report time, taken as the first 10
            // characters (yyyy-MM-dd) of the converted time. If that conversion fails, today's
            // date is used.
            String d = DateUtil.transform(device.time);
            dateSting = d.substring(0, 10);
        } catch (Exception e) {
        }

        Config.SELDATE = dateSting;
        starttime = dateSting + " 00:00";
        endtime = dateSting + " 23:59";

        tv_Route = (TextView) findViewById(R.id.tv_Route);
        tv_Route.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(mProgressDilog!=null){
                    mProgressDilog.dissmissProgressDilog();
                }

                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }


                // ntt holds the number of usable track points and is reset to 0 by update(). With
                // one point or none there is no route to draw or play, so a toast is shown in
                // place of the action.
                if (ntt > 1) {
                    if (drawlinefrist) {

                        tv_Route.setBackgroundResource(R.drawable.nr_off);
                        drawlinefrist = false;
                    } else {
                        // Only the turn-on branch shows the progress dialog, since drawing the
                        // full line can take a while. The turn-off branch leaves it hidden.
                        mProgressDilog.showProgressDilog(null);
                        tv_Route.setBackgroundResource(R.drawable.nr_on);
                        drawlinefrist = true;
                    }
                   // The redraw is delayed so the background and dialog change can reach the
                   // screen first. routeTimer removes its own pending callbacks, so fast repeated
                   // taps lead to one redraw.
                   handler.postDelayed(routeTimer, 1000);
                } else
                    Toast.makeText(OrbitActivity.this, UIUtils.getString(R.string.gps_err), Toast.LENGTH_SHORT).show();
            }
        });
        tv_in = (TextView) findViewById(R.id.tv_in);
        tv_in.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mapType == 2) {
                    // zoom keeps the integer level of the last step so the limit check can run
                    // before animating. On Baidu it is only counted up, never bounded.
                    if (mGoogleMap.getMaxZoomLevel() > zoom) {
                        zoom = (int) mGoogleMap.getCameraPosition().zoom + 1;
                        mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
                    }
                } else {
                    zoom++;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom + 1));
                }

            }
        });
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (ntt > 1) {
                    if (mapType == 1) {
                        mBaiduMap.hideInfoWindow();
                    } else if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    // STATE: 0 means stopped (start from the first point), 1 means playing, 2
                    // means paused (resume from index).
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
                        // Playback restarts from the first point after a full stop (STATE 0), or
                        // when a paused seek bar sits at its maximum, since there is nothing left
                        // to play from there. Otherwise the map keeps its track and index, and
                        // playback resumes where it paused.
                        if (sbh_progress.getProgress() == sbh_progress.getMax() || STATE == 0) {//如果行程是从头开始播放的
                            index = 0;
                            sbh_progress.setProgress(0);
                            if (mapType == 1) {
                                DrawBaidu();
                            } else {
                                // Google maps take a draw mode argument here (6 for playback). The
                                // route toggle uses 1.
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
                            // This inner else cannot be reached, because the outer check already
                            // needs ntt > 1. The mode value chooses which message updateTimer5
                            // shows.
                            mode = 1;
                            handler.postDelayed(updateTimer5, 100);
                        }
                    }

                } else {
                    mode = 0;
                    handler.postDelayed(updateTimer5, 100);
                }

            }
        });
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stop();
            }
        });
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        // Models 605 and 615, and any model code that contains C, A or S, use the other location
        // and display type.
        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C") || device.device.contains("A") || device.device.contains("S")) {
            locType = 1;
            showType = 2;
        } else {
            locType = 0;
            showType = 1;
        }

        //判断设备是否过期
        if (device.stop >= 0) {
            if(isNetworkConnected(this))
            {
                GetDate();
            }

        }


        // Amap gets its own activity. The fetch above has already started, and its callback still
        // runs against this finishing activity.
        if (mapType == 4)//高德地图
        {

            startActivityWithAnim(new Intent(mContext, OrbitAmapActivity.class));
            finish();
            return;
        }


        // The order matters if the texture list is used by index: red, green, blue, purple.
        textureList.add(mRedTexture);
        textureList.add(mGreenTexture);
        textureList.add(mBlueTexture);
        textureList.add(mPurpleTexture);
    }

    /**
     * Brings playback back to its start state: the info popup is closed, the timer is cancelled,
     * the play button comes back and the index goes to 0. The drawn track stays on the map.
     */
    private void stop() {
        try {

            if (popup != null && popup.isShowing())
                popup.dismiss();

        } catch (Exception e) {

        }
        try {

            // The timer is set to null after cancel. A cancelled java.util.Timer cannot take new
            // tasks, so the play code has to create a fresh one.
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
     * Takes the playback day from the device's gps string, whose first comma field is a timestamp.
     * Every branch opens the date dialog. mode 2, 3 or 4 picks the message shown when the date
     * cannot be read.
     */
    private void GetDate() {
        String alltime = "";
        alltime = device.gps;
        try {
            String[] locat = alltime.split(",");
            // locat is split before alltime is checked, so a null gps string throws and lands in
            // the outer catch (mode 4).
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
        super.onResume();
        if(baiduMapView!=null){
            baiduMapView.onResume();
            baiduMapView.showZoomControls(false);
        }

        // A 10-character ROUTERDATE (yyyy-MM-dd, e.g. "2020-05-01") is a day picked on another
        // screen. It becomes the full-day range "2020-05-01 00:00" to "2020-05-01 23:59" and is
        // then cleared, so it is used only once.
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
        if(mGoogleMap!=null){
            mGoogleMap.clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Any value from isConnected() other than "NULL" ("GSM" or "Wifi") counts as online.
     */
    private void update(final String startTime, final String endTime) {

        ntt = 0;
        if (!isConnected().equals("NULL")) {
            Config.logTime = System.currentTimeMillis();
            read_data(startTime, endTime);
        } else
            Toast.makeText(OrbitActivity.this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_LONG).show();

    }

    private String isConnected() {
        String str = "NULL";
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return "NULL";
            }
            NetworkInfo mWifi = manager.getActiveNetworkInfo();
            if (mWifi != null && mWifi.isConnected() == true) {
                // Type 1 is ConnectivityManager.TYPE_WIFI. Any other connected type is reported as
                // "GSM".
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

        mProgressDilog.showProgressDilog(null);
        totalDistance = 0;
        mins = 0;
        String url = null;
        try {
            // Local start and end times are sent in UTC, and the zone is passed as tm. If building
            // the URL fails, url stays null and the request fails.
            url = Config.SERVER_URL + "api_route.php?imei=" +device.imei+ "&sd=" + URLEncoder.encode(DateUtil.zone2UTC(startTime),"UTF-8") +
                    "&ed=" + URLEncoder.encode(DateUtil.zone2UTC(endTime),"UTF-8") + "&tm=" + MapUtil.getzone(OrbitActivity.this);

        } catch (Exception e) {

        }
        // The first 10 characters of startTime are the date part, e.g. "2020-05-01" from
        // "2020-05-01 00:00".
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

                        // Both checks time the same span, from logTime to the response. A reply
                        // slower than 5 seconds triggers both ChangeIP calls.
                        if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                            IOUtils.ChangeIP(37);
                        }
                        if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // An 18-character reply, or any reply that contains "Err", counts as a
                        // failure. The old track data stays as it was.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        ttt = 0;
                        // A good reply contains "source". Only then are the data and the queried
                        // range saved as the last successful query. Otherwise everything is
                        // cleared; points can be null here, which the catch absorbs.
                        if (response.indexOf("source") > -1) {


                            lastimei = device.imei;
                            OrbitData = response;
                            DelData(OrbitData);
                            lastst = startTime;
                            lastet = endTime;
                        } else {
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


    private Runnable routeTimer = new Runnable() {

        @Override
        public void run() {
            handler.removeCallbacks(routeTimer);
            if (mapType == 1) {
                DrawBaidu();
            } else {
                DrawGoogle(1);
            }

        }
    };


}
