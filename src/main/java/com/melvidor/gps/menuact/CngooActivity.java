/*
 * Shows where the current tracked device is on a web map page and keeps that position fresh. On
 * start it checks how much service time the device has left, then either opens the map page in an
 * external browser or hands off to LocateAmapActivity and closes, depending on the map type,
 * language, time zone and country in Config. Each refresh goes the same way: initDiveceInfo
 * fetches the device record and stores it in MelviDorApplication.currentDevice, setData turns it
 * into status strings and a reverse-geocoded address, and display builds a map-page query from
 * those fields and loads it. Two Handlers drive refreshes: ManualTimer repeats every refreshTime
 * seconds, and updateTimer2 runs a one-second countdown after a manual refresh. display and
 * initDiveceInfo share Config.logTime as a throttle, so neither runs again until 2 seconds after
 * either one last ran.
 */
package com.melvidor.gps.menuact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CngooActivity extends BaseActivity {
    TextView tviSec;
    ImageView iearth;
    ImageView iRefresh;
    ImageView brImageView;
    private WebView mWebView;
    /**
     * Number of finished 19-second countdown cycles since the last manual refresh; updateTimer2
     * stops the countdown once this reaches 6.
     */
    private int times = 0;
    /**
     * Period of ManualTimer in seconds; refreshData derives it from device.sec, and this 60 is
     * used until that succeeds.
     */
    private int refreshTime = 60;
    private DeviceInfo device;
    private String userName;
    private String passWord;
    private int login_mode;
    /**
     * Reverse-geocoding URL of the last successful address lookup; setData skips the request when
     * the new URL equals it, meaning the coordinates have not changed.
     */
    private String lasturl = "";
    /**
     * Countdown value; tviSec shows only second % 10, so 19 shows "9" and 20 shows "0".
     */
    int second = 19;
    String url;
    /**
     * Map selector sent as the map parameter; the earth icon flips it between 1 and 2.
     */
    int isBaiseOn = 1;
    /**
     * Runs ManualTimer, the periodic refresh.
     */
    private Handler handler1 = new Handler();
    /**
     * Runs updateTimer2, the one-second countdown after a manual refresh; reqloc and updateTimer2
     * make sure only one of the two handlers is active at a time.
     */
    private Handler handler2 = new Handler();
    private ScreenStatusReceiver receiver;
    /**
     * Address text from the geocoder, holding an HTML line break between its two parts; it is sent
     * as the ad parameter of the map page.
     */
    private String addresstatus = "";
    /**
     * Coordinates after any conversion by MapUtil; these are what the map page receives as lat and
     * lon.
     */
    Double glat = 0.0, glon = 0.0;
    /**
     * Status texts filled in by setData and URL-encoded into the map page query: movement state
     * and battery, positioning details, fix time and communication time.
     */
    String timestatus = "", gpstatus = "", gpstimetatus = "", commtimetatus = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cngoo);
        try {
            device = MelviDorApplication.currentDevice;
            try {
                // A negative stop value means the service has expired, so the user gets a toast
                // with the expiry date and the activity closes; values from 0 to 14 only show a
                // warning. Any exception while reading the device fields is swallowed here and
                // start-up goes on.
                if (device.stop < 0) {
                    Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                    this.finish();
                    return;
                } else if (device.stop <= 14) {
                    Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } catch (Exception e1) {
            return;
        }
        mWebView = (WebView) findViewById(R.id.mWebView);
        tviSec = (TextView) findViewById(R.id.tviSec);
        TextView ivCommon = (TextView) findViewById(R.id.tViewBack);
        ivCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CngooActivity.this.finish();
            }
        });
        // The refresh icon starts a manual refresh with t = "1", which swaps periodic polling for
        // the countdown in reqloc.
        iRefresh = (ImageView) findViewById(R.id.iRefresh);
        iRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqloc("1");
            }
        });
        iearth = (ImageView) findViewById(R.id.iearth);

        // Toggling the map type reloads the page at once through display, which still honours the
        // 2-second throttle.
        iearth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBaiseOn == 1) {
                    isBaiseOn = 2;
                } else {
                    isBaiseOn = 1;
                }
                display();
            }
        });
        // The stored password is later sent, URL-encoded, with every device-list request in
        // initDiveceInfo.
        userName = preferenceUtil.getString("userName");
        passWord = preferenceUtil.getString("passWord");
        login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        // A new dialog is created and dismissed straight away so none is showing; setData shows it
        // and display dismisses it.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        TextView title = (TextView) findViewById(R.id.tvvTitle);
        title.setText(device.imei);
        // The activity stays open only for map type 3 with simplified Chinese, zone 8, country CN
        // and a device model not starting with "8". Only that branch registers the screen-off
        // receiver and opens the page in a browser. Every other setup forwards to
        // LocateAmapActivity, since both inner branches start the same class, and finishes.
        if (Config.mapType == 3 && Config.LANG.equals("chs") && Config.ZONE == 8 && Config.CountryZipCode.equals("CN") && !device.device.startsWith("8")) {
            receiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            registerReceiver(receiver, filter);
            sodisplay();
        } else {
            if (Config.mapType == 4) {
                startActivityWithAnim(new Intent(this, LocateAmapActivity.class));
            } else {
                startActivityWithAnim(new Intent(this, LocateAmapActivity.class));
            }
            this.finish();
        }
    }

    public void lodurl(final WebView view, final String u) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Asks the server to locate the device now; t is passed on as the t parameter. The answer does
     * not update the map directly, since the countdown's repeated initDiveceInfo calls pick up the
     * new position.
     */
    private void requestNetData(String t) {
        // Requests go out only for a 15-character IMEI; for any other length nothing is sent and
        // the countdown started by reqloc runs on.
        if (MelviDorApplication.currentImei.length() == 15) {
            url = Config.SERVER_URL + "api_loc.php?imei=" + MelviDorApplication.currentImei + "&t=" + t + "&tm=" + MapUtil.getzone(this);
            IOUtils.log(getApplicationContext(), url);
            OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build().connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IOUtils.ChangeIP(122);
                            iRefresh.setVisibility(View.VISIBLE);
                            tviSec.setVisibility(View.INVISIBLE);
                            // Setting second to 20 and hiding tviSec makes the next updateTimer2
                            // tick end the countdown and restart ManualTimer; 20 % 10 shows "0"
                            // meanwhile.
                            second = 20;
                            tviSec.setText("" + (second) % 10);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            // Compares against the throttle stamp shared with display and
                            // initDiveceInfo: more than 5 seconds since either last ran triggers
                            // IOUtils.ChangeIP(2).
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // A response of exactly 18 characters or one containing "Err" counts
                            // as a failure; only the dialog is dismissed, and the countdown keeps
                            // going.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A result of "Y" leaves the countdown running; any other result,
                                // or JSON that fails to parse, falls back to the refresh button
                                // the same way onError does.
                                if ("Y".equals(jsonObject.getString("result"))) {

                                } else {
                                    second = 20;
                                    iRefresh.setVisibility(View.VISIBLE);
                                    tviSec.setVisibility(View.INVISIBLE);
                                    tviSec.setText("" + (second) % 10);
                                }
                            } catch (Exception e) {
                                second = 20;
                                iRefresh.setVisibility(View.VISIBLE);
                                tviSec.setVisibility(View.INVISIBLE);
                                tviSec.setText("" + (second) % 10);
                            }
                        }
                    });
        }
    }

    /**
     * Runs only when a network is available and the refresh icon is enabled. It fires the locate
     * request, fetches device info, shows a countdown from 19 in place of the icon, stops
     * ManualTimer and starts updateTimer2 one second later.
     */
    private void reqloc(String t) {
        if (isNetworkConnected(this)) {
            try {
                if (iRefresh.isEnabled()) {
                    // Resetting times gives the new countdown the full six cycles.
                    times = 0;
                    requestNetData(t);
                    try {
                        initDiveceInfo(8);
                    } catch (Exception e1) {
                    }
                    iRefresh.setVisibility(View.INVISIBLE);
                    second = 19;
                    tviSec.setVisibility(View.VISIBLE);
                    tviSec.setText("" + (second) % 10);
                    // Removing both callbacks before posting keeps repeated taps from starting a
                    // second countdown chain.
                    handler1.removeCallbacks(ManualTimer);
                    handler2.removeCallbacks(updateTimer2);
                    handler2.postDelayed(updateTimer2, 1000);
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private Runnable ManualTimer = new Runnable() {
        public void run() {
            // The runnable re-posts itself before doing any work, so the chain keeps going even
            // when the fetch below throws or there is no network.
            handler1.postDelayed(ManualTimer, refreshTime * 1000);
            try {
                if (isNetworkConnected(CngooActivity.this)) {
                    initDiveceInfo(1);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * One-second tick of the manual-refresh countdown. Every 19 ticks it fetches device info, and
     * after 6 fetches (about 114 seconds) it gives up and returns to ManualTimer.
     */
    private Runnable updateTimer2 = new Runnable() {
        public void run() {
            // Re-posted first, then cancelled again in the branches that end the countdown.
            handler2.postDelayed(updateTimer2, 1000);
            // Zero is View.VISIBLE. A hidden countdown means requestNetData reported a failure, so
            // the countdown ends and periodic refresh resumes.
            if (tviSec.getVisibility() != 0) {
                second = 19;
                iRefresh.setVisibility(View.VISIBLE);
                tviSec.setVisibility(View.INVISIBLE);
                handler2.removeCallbacks(updateTimer2);
                handler1.postDelayed(ManualTimer, refreshTime * 1000);
                tviSec.setText("");
            } else {
                // Trace from 19: the display reads 9 down to 0 while second goes from 19 to 10,
                // then 9 down to 1, and at 0 a fetch runs and second goes back to 19.
                second--;
                if (second <= 0) {
                    times += 1;
                    second = 19;
                    try {
                        if (isNetworkConnected(CngooActivity.this)) {
                            tviSec.setText("");
                            // The tag passed is times + 10, so the six fetches use 11 to 16; the
                            // shared 2-second throttle may still skip a fetch.
                            initDiveceInfo(times + 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tviSec.setText("" + (second) % 10);
                }
                // After the sixth fetch the refresh icon comes back and ManualTimer is scheduled
                // refreshTime seconds later.
                if (times >= 6) {
                    second = 19;
                    iRefresh.setVisibility(View.VISIBLE);
                    tviSec.setVisibility(View.INVISIBLE);
                    handler2.removeCallbacks(updateTimer2);
                    handler1.postDelayed(ManualTimer, refreshTime * 1000);
                    tviSec.setText("");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver exists only on the path that stays open, so it is unregistered only
            // when it was registered.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            try {
                // Removing both runnables stops them from posting to a destroyed activity and
                // keeping it alive through the Handler queue.
                handler1.removeCallbacks(ManualTimer);
                handler2.removeCallbacks(updateTimer2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses both refresh timers when the screen turns off; refreshData arms ManualTimer again on
     * the next onResume.
     */
    public class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The registered filter holds only SCREEN_OFF, so this branch does all the work
                // and the SCREEN_ON branch does nothing.
                handler1.removeCallbacks(ManualTimer);
                handler2.removeCallbacks(updateTimer2);
            }
        }
    }

    /**
     * Builds the map-page query from the current device and status fields and loads it in
     * mWebView. It always ends with the progress dialog dismissed.
     */
    private void display() {
        try {
            // Shared throttle: if display or initDiveceInfo ran less than 2 seconds ago, this
            // returns at once. A device request answered within 2 seconds therefore gets no reload
            // from its own response.
            if ((System.currentTimeMillis() - Config.logTime) / 1000 < 2) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                return;
            }
            // Stamping the time before the load also holds back an initDiveceInfo call for the
            // next 2 seconds.
            Config.logTime = System.currentTimeMillis();
            if (isNetworkConnected(this)) {
                // Non-numeric or missing coordinates throw here and end in the no-network toast in
                // the catch below.
                glat = Double.valueOf(device.latitude_google);
                glon = Double.valueOf(device.longitude_google);
                // Conversion applies only to points inside China, as judged by MapUtil.outOfChina,
                // for devices located in CN or HK. HK devices with icon other than 1 go through
                // MapUtil.GJ_GPS, and CN devices with icon 1 go through MapUtil.GPS_GJ. All others
                // pass unchanged.
                if (!MapUtil.outOfChina(glat, glon) && (device.loc.equals("CN") || device.loc.equals("HK"))) {
                    if (device.loc.equals("HK") && device.icon != 1) {
                        String[] latlon = MapUtil.GJ_GPS(glat, glon).split(",");
                        glat = Double.valueOf(latlon[0]);
                        glon = Double.valueOf(latlon[1]);
                    } else if (device.loc.equals("CN") && device.icon == 1) {
                        String[] latlon = MapUtil.GPS_GJ(glat, glon).split(",");
                        glat = Double.valueOf(latlon[0]);
                        glon = Double.valueOf(latlon[1]);
                    }
                }
                // A latitude or longitude of exactly 0 counts as no fix, so no page is loaded and
                // the no-network toast is shown.
                if (glat != 0 && glon != 0 && !glon.equals("") && !glon.equals("null") && !glon.equals(null)) {
                    url = "https://www.gps-track.example/api_td.php?&imei=" + device.imei + "&map=" + isBaiseOn + "&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=" + URLEncoder.encode(addresstatus) + "&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(this);
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setPluginState(WebSettings.PluginState.ON);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDisplayZoomControls(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                    // Returning false lets the WebView open followed links itself instead of
                    // handing them to another app.
                    mWebView.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            lodurl(view, url);
                            return false;
                        }
                    });
                    mWebView.loadUrl(url);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception while building or loading the page, including a failed coordinate
            // parse, shows the no-network toast.
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    // Opens the map page in an external browser instead of the WebView
    private void sodisplay() {
        // Unlike display, this has no throttle and does not touch Config.logTime. It is called
        // once from onCreate with map type 1, before any status fields are filled, so the page
        // opens with empty status text.
        try {
            if (isNetworkConnected(this)) {
                glat = Double.valueOf(device.latitude_google);
                glon = Double.valueOf(device.longitude_google);
                if (!MapUtil.outOfChina(glat, glon) && (device.loc.equals("CN") || device.loc.equals("HK"))) {
                    if (device.loc.equals("HK") && device.icon != 1) {
                        String[] latlon = MapUtil.GJ_GPS(glat, glon).split(",");
                        glat = Double.valueOf(latlon[0]);
                        glon = Double.valueOf(latlon[1]);
                    } else if (device.loc.equals("CN") && device.icon == 1) {
                        String[] latlon = MapUtil.GPS_GJ(glat, glon).split(",");
                        glat = Double.valueOf(latlon[0]);
                        glon = Double.valueOf(latlon[1]);
                    }
                }
                if (glat != 0 && glon != 0 && !glon.equals("") && !glon.equals("null") && !glon.equals(null)) {
                    url = "https://www.gps-track.example/api_td.php?imei=" + device.imei + "&map=" + isBaiseOn + "&ts=" + URLEncoder.encode(timestatus) + "&gs=" + URLEncoder.encode(gpstatus) + "&ct=" + URLEncoder.encode(commtimetatus) + "&gt=" + URLEncoder.encode(gpstimetatus) + "&ad=" + URLEncoder.encode(addresstatus) + "&lat=" + glat + "&lon=" + glon + "&mk=" + device.marker + "&tm=" + MapUtil.getzone(this);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    /**
     * Sets the ManualTimer period from the device's reporting interval, restarts the timer and
     * fetches device info once. The times argument is not read.
     */
    private void refreshData(int times) {
        try {
            refreshTime = device.sec;
            // Long intervals are halved and capped: sec = 300 gives 150, and sec = 600 gives 300,
            // capped to 180.
            if (device.sec > 180) {
                refreshTime = device.sec / 2;
                if (refreshTime > 180) {
                    refreshTime = 180;
                }
            }
            // Models 605, 615 and any containing "C" always poll every 10 seconds. For other
            // models a floor of 30 applies, so sec = 20 gives 30. If device is null, the previous
            // refreshTime is kept.
            if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                refreshTime = 10;
            } else if (refreshTime < 30) {
                refreshTime = 30;
            }
        } catch (Exception e1) {
        }
        try {
            // Removing first keeps a single ManualTimer chain when onResume runs more than once.
            handler1.removeCallbacks(ManualTimer);
            handler1.postDelayed(ManualTimer, refreshTime * 1000);
            if (isNetworkConnected(this)) {
                initDiveceInfo(1);
            } else {
                Toast.makeText(getApplicationContext(),
                        UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                // No active network, a null context or a failure in the lookup all give false.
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
     * Fetches the current device's record from the server and, on success, makes it the global
     * current device and refreshes the status and map. The tag argument is not read.
     */
    private void initDiveceInfo(final int tag) {
        // The same 2-second throttle as display. In onResume, refreshData calls this again right
        // after the first call, so that second call returns without a request.
        if ((System.currentTimeMillis() - Config.logTime) / 1000 < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        if (MelviDorApplication.currentImei.length() == 15) {
            String url = Config.SERVER_URL + "api_ilist.php?imei=" + MelviDorApplication.currentImei + "&pw=" + NetUtil.toURLEncoded(passWord) + "&exp=1&tm=" + MapUtil.getzone(this);// 查询设备列表（API接口）
            // The logged copy masks the password.
            IOUtils.log(getApplicationContext(), Config.SERVER_URL + "api_ilist.php?imei=" + MelviDorApplication.currentImei + "&pw=***&exp=1&tm=" + MapUtil.getzone(this));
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
                            IOUtils.ChangeIP(124);
                        }

                        @Override
                        public void onResponse(String response, int tag) {
                            IOUtils.log(getApplicationContext(), response);
                            // A response of exactly 18 characters or one containing "Error" is
                            // treated as rejected credentials: the stored password and login flags
                            // are cleared and the user is sent to LoginActivity.
                            if (response.length() == 18 || response.contains("Error")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                preferenceUtil.remove("passWord");
                                preferenceUtil.remove(Config.ISLOGIN);
                                preferenceUtil.remove(Config.ISREGU);
                                Intent intent = new Intent(CngooActivity.this, LoginActivity.class);
                                startActivityWithAnim(intent);
                                finish();
                                return;
                            }
                            try {
                                // Only the first element of the returned array is used; an empty
                                // array throws, which is swallowed, and nothing is updated.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                DeviceInfo didDeviceInfo = new DeviceInfo(jsonObject);
                                //保存
                                MelviDorApplication.currentDevice = didDeviceInfo;
                                // Resetting second restarts any running countdown cycle from 19
                                // after fresh data arrives.
                                second = 19;
                                setData(3);
                                display();
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isNetworkConnected(this)) {
                // The second fetch in refreshData is normally absorbed by the throttle;
                // refreshData mainly recalculates and re-arms ManualTimer.
                initDiveceInfo(1);
                refreshData(3);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads device from MelviDorApplication.currentDevice and turns its gps and log strings into
     * the status fields used by display. It also starts a reverse-geocoding request for the
     * address and calls display when done. The tag argument is not read.
     */
    private void setData(int tag) {
        device = MelviDorApplication.currentDevice;
        // The dialog shown here is dismissed by display on every path, including display's
        // throttled early return.
        mProgressDilog.showProgressDilog(null);
        glat = Double.valueOf(device.latitude_google);
        glon = Double.valueOf(device.longitude_google);
        if (!MapUtil.outOfChina(glat, glon) && (device.loc.equals("CN") || device.loc.equals("HK"))) {
            if (device.loc.equals("HK") && device.icon != 1) {
                String[] latlon = MapUtil.GJ_GPS(glat, glon).split(",");
                glat = Double.valueOf(latlon[0]);
                glon = Double.valueOf(latlon[1]);
            } else if (device.loc.equals("CN") && device.icon == 1) {
                String[] latlon = MapUtil.GPS_GJ(glat, glon).split(",");
                glat = Double.valueOf(latlon[0]);
                glon = Double.valueOf(latlon[1]);
            }
        }
        // The address lookup uses the device's separate baidu coordinates, not the converted glat
        // and glon used for the map page.
        final Double lat = Double.valueOf(device.latitude_baidu);
        final Double lon = Double.valueOf(device.longitude_baidu);
        if (lat != 0 && lon != 0 && !lon.equals("") && !lon.equals("null") && !lon.equals(null)) {
            final String url = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + lat + "," + lon + "&ak=YOUR_BAIDU_AK";
            // Unchanged coordinates reuse addresstatus and go straight to display, so the geocoder
            // is called only after the device moves or after a failed lookup.
            if (!lasturl.equals(url)) {
                IOUtils.log(getApplicationContext(), url);
                OkHttpUtils
                        .get()
                        .url(url)
                        .addHeader("User-Agent", Config.AGENT)
                        .build().connTimeOut(12000)
                        .readTimeOut(12000)
                        .writeTimeOut(12000).execute(new StringCallback() {
                    String addStr = null;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(125);
                        // Clearing the cached URL makes the next setData retry the lookup.
                        lasturl = "";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Accepts a status of "OK" or "0"; any other status leaves
                            // addresstatus and lasturl as they were.
                            if (status.equals("OK") || status.equals("0")) {
                                jsonObject = jsonObject.getJSONObject("result");
                                addStr = jsonObject.getString("formatted_address") + "<br>"
                                        + jsonObject.getString("sematic_description");
                                // The URL is cached only after a successful parse, so a malformed
                                // reply is retried next time.
                                lasturl = url;
                                addresstatus = addStr;
                                display();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // This display and the one at the end of this method run within the same 2
                // seconds, so the later one returns early under the throttle.
                display();
            }
            // From the indexes read below, the gps string is comma-separated: fix time, satellite
            // count, position type, speed, direction and, when there are exactly 8 fields,
            // altitude last.
            String GPS = device.gps;
            String LOG = device.log;
            String speedStr = "", osscStr = "", SatellitesStr = "",
                    positionType = "";
            try {
                String[] GPSS = GPS.split(",");
                // A null gps string already made the split above throw, which the outer catch
                // turns into the no-data toast; the text "null" or "NULL" is caught by this check.
                if (GPS == null || GPS.equals("null") || GPS.equals(null)
                        || GPS.equals("NULL")) {
                    Toast.makeText(getApplicationContext(),
                            UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                try {
                    osscStr = GPSS[0];
                    osscStr = DateUtil.transform(osscStr);
                } catch (Exception e) {
                    osscStr = "";
                }
                try {
                    SatellitesStr = GPSS[1];
                } catch (Exception e) {
                    SatellitesStr = "";
                }
                int altitude = 0;
                try {
                    // Altitude stays 0 unless the string has exactly 8 fields. With 3 or more
                    // satellites gpstatus becomes that altitude in metres; fewer than 3 clears it,
                    // and a non-numeric count leaves it unchanged.
                    if (GPSS.length == 8) {
                        altitude = Integer.valueOf(GPSS[7]);
                    }
                    if (Integer.valueOf(SatellitesStr) >= 3) {
                        gpstatus = altitude + UIUtils.getString(R.string.meter);
                    } else {
                        gpstatus = "";
                    }
                } catch (Exception e) {
                }
                try {
                    // Position type code 1 is GPS, 2 LBS and 3 WIFI; any other number gives an
                    // empty label, and a missing or non-numeric field gives the no-data text.
                    int type = Integer.valueOf(GPSS[2]);
                    if (type == 1) {
                        positionType = "GPS";
                    } else if (type == 2) {
                        positionType = "LBS";
                    } else if (type == 3) {
                        positionType = "WIFI";
                    } else {
                        positionType = "";
                    }
                } catch (Exception e) {
                    positionType = UIUtils.getString(R.string.nodata);
                }
                try {
                    speedStr = GPSS[3];
                } catch (Exception e) {
                    speedStr = "";
                }
                String direction = "";
                try {
                    direction = GPSS[4];
                } catch (Exception e) {
                    direction = "";
                }
                try {
                    // A log starting with "IN" is the online case: the rest, trimmed and passed
                    // through DateUtil.transform, is the communication time, and the status
                    // compares now against the fix time.
                    if (device.log.startsWith("IN")) {
                        String time = device.log.substring(2);
                        time = time.trim();
                        String deviceLog = DateUtil.transform(time);
                        Date date1 = new Date();
                        Date date2 = new Date();
                        // Formatting and re-parsing the current time cuts it to whole seconds. If
                        // either parse fails, date1 and date2 both stay near now.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String today = dateFormat.format(date1);
                        try {
                            date1 = dateFormat.parse(today);
                            date2 = dateFormat.parse(osscStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String dp = MapUtil.getDatePoor(date1, date2);
                        // An empty result from MapUtil.getDatePoor labels the device driving
                        // (models 605, 615 or any containing "C") or moving; any other result
                        // labels it held for that span. The battery level is always appended.
                        if (dp.equals("") || dp == "") {
                            if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                                timestatus = UIUtils.getString(R.string.driving) + "  电量:" + device.bat + "%";
                            } else {
                                timestatus = UIUtils.getString(R.string.moving) + "  电量:" + device.bat + "%";
                            }
                        } else {
                            timestatus = UIUtils.getString(R.string.hold) + " " + dp + "  电量:" + device.bat + "%";
                        }
                        gpstatus = positionType;
                        if (speedStr != null && !"null".equals(speedStr) && !speedStr.equals(null) && !"NULL".equals(speedStr)) {
                            // For those vehicle models at 5 km/h or more, MapUtil.getminPoor
                            // decides: under 3 gives driving, otherwise held. Either way gpstatus
                            // gets type, speed, direction and altitude.
                            if (Integer.valueOf(speedStr) >= 5 && (device.device.equals("605") || device.device.equals("615") || device.device.contains("C"))) {
                                long jg = MapUtil.getminPoor(date1, date2);
                                if (jg < 3) {
                                    timestatus = UIUtils.getString(R.string.driving) + "  电量:" + device.bat + "%";
                                    gpstatus = positionType + " " + UIUtils.getString(R.string.speed) + ":" + speedStr + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(direction)) + " " + UIUtils.getString(R.string.alt) + ":" + altitude + UIUtils.getString(R.string.meter);
                                } else {
                                    if (dp.equals("") || dp == "") {
                                        timestatus = UIUtils.getString(R.string.hold) + " " + dp + "  电量:" + device.bat + "%";
                                    } else {
                                        timestatus = UIUtils.getString(R.string.hold) + " " + dp + "  电量:" + device.bat + "%";
                                    }
                                    gpstatus = positionType + " " + UIUtils.getString(R.string.speed) + ":" + speedStr + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(direction)) + " " + UIUtils.getString(R.string.alt) + ":" + altitude + UIUtils.getString(R.string.meter);
                                }
                            } else {
                                // For other devices or lower speeds, full positioning details
                                // including the satellite count are shown only with 5 or more
                                // satellites; otherwise gpstatus keeps the bare position type. A
                                // non-numeric speed, satellite count or direction throws and
                                // leaves the remaining fields as they were.
                                if (Integer.valueOf(SatellitesStr) >= 5) {
                                    if (dp.equals("") || dp == "") {
                                        if (device.device.equals("605") || device.device.equals("615") || device.device.contains("C")) {
                                            timestatus = UIUtils.getString(R.string.driving) + "  电量:" + device.bat + "%";
                                        } else {
                                            timestatus = UIUtils.getString(R.string.moving) + "  电量:" + device.bat + "%";
                                        }
                                    } else {
                                        timestatus = UIUtils.getString(R.string.hold) + " " + dp + "  电量:" + device.bat + "%";
                                    }
                                    gpstatus = positionType + ":" + SatellitesStr + " " + UIUtils.getString(R.string.speed) + ":" + speedStr + UIUtils.getString(R.string.km) + " " + getDirection(Integer.parseInt(direction)) + " " + UIUtils.getString(R.string.alt) + ":" + altitude + UIUtils.getString(R.string.meter);
                                }
                            }
                        }
                        gpstimetatus = osscStr;
                        commtimetatus = deviceLog;
                    } else if (device.log.startsWith("Out") || device.log.startsWith("OUT")) {
                        String time = device.log.substring(4);
                        String commTime = DateUtil.transform(time);
                        Date date1 = new Date();
                        Date date2 = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String today = dateFormat.format(date1);
                        try {
                            date1 = dateFormat.parse(today);
                            date2 = dateFormat.parse(commTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String dp = MapUtil.getDatePoor(date1, date2);
                        timestatus = UIUtils.getString(R.string.offline) + " " + dp + "  电量:" + device.bat + "%";
                        if (speedStr != null && !"null".equals(speedStr) && !speedStr.equals(null) && !"NULL".equals(speedStr)) {
                            if (Integer.valueOf(SatellitesStr) >= 5) {
                                gpstatus = positionType + " " + UIUtils.getString(R.string.speed) + ":" + speedStr + UIUtils.getString(R.string.km) + getDirection(Integer.parseInt(direction)) + " " + UIUtils.getString(R.string.alt) + ":" + altitude + UIUtils.getString(R.string.meter);
                            } else {
                                gpstatus = positionType;
                            }
                        } else {
                            gpstatus = positionType;
                        }
                        gpstimetatus = osscStr;
                        commtimetatus = commTime;
                        // This final assignment leaves gpstatus as the bare position type,
                        // whichever branch above ran.
                        gpstatus = "" + positionType;
                    } else if (device.log.startsWith("20")) {
                        String time = "";
                        String commTime = DateUtil.transform(time);
                        timestatus = UIUtils.getString(R.string.nodata);
                        commtimetatus = commTime;
                    } else {
                        String time = "";
                        timestatus = "";

                        gpstatus = "";
                        timestatus = UIUtils.getString(R.string.nodata);
                        commtimetatus = time;
                    }
                } catch (Exception e) {
                }
                // Runs after the status fields are filled, but within 2 seconds of the display
                // call above it returns under the throttle.
                display();
            } catch (Exception e2) {
                // Reached for a null gps string or any other failure outside the inner catches; no
                // page load is attempted then.
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
        }
    }
}
