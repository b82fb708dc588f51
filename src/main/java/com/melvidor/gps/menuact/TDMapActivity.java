/*
 * Shows the current tracked device's position on a map page in a WebView, together with status
 * text built from the device record. A device fetch (initDiveceInfo) stores the first record of
 * the reply in MelviDorApplication.currentDevice, setData turns its gps and log strings into the
 * status fields, and display encodes those fields and the coordinates into the map URL. Two
 * Handler loops on the same fields drive refreshes: ManualTimer polls every refreshTime seconds,
 * and updateTimer2 runs a one-second countdown after a manual locate request. It polls about every
 * 19 seconds, then hands control back to ManualTimer. A screen-off broadcast stops both loops, and
 * onResume starts the periodic loop again.
 */
package com.melvidor.gps.menuact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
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

public class TDMapActivity extends BaseActivity {
	/**
	 * Holds the last URL built here: the locate request URL from requestNetData, or the map page
	 * URL from display.
	 */
	String url;
	ImageView iRefresh, iearth, br;
	private WebView mWebView;
	private ScreenStatusReceiver receiver;
	private String userName, passWord;
	private DeviceInfo device;
	/**
	 * times counts countdown polls since the last manual locate; refreshTime is the ManualTimer
	 * period in seconds, 60 until refreshData derives it from the device.
	 */
	private int login_mode, times = 0, refreshTime = 60;
	private String lasturl = "";
	TextView tviSec;
	/**
	 * second is the countdown value; only second % 10 is shown, so 19 appears as 9. isBaiseOn
	 * toggles between 1 and 2 and picks map type "s" or "p" in display.
	 */
	int second = 19, isBaiseOn = 1;
	private Handler handler1 = new android.os.Handler();
	private Handler handler2 = new android.os.Handler();
	private String addresstatus = "";
	/**
	 * The chained assignment sets both coordinates to 0.0 before any device is read.
	 */
	Double glat, glon = glat = 0.0;

	/**
	 * Status strings kept between calls: each setData branch sets only some of them, and the rest
	 * keep their earlier values when display encodes them into the map URL.
	 */
	String timestatus = "", gpstatus = "", gpstimetatus = "", commtimetatus = "";

	/**
	 * Periodic refresh loop, started by refreshData and restarted when the countdown ends.
	 */
	private Runnable ManualTimer = new Runnable() {
		public void run() {
			// It reposts itself before doing any work, so a failing fetch or a lost network cannot
			// break the cycle. The delay is read on every run, so a new refreshTime applies from
			// the next post.
			handler1.postDelayed(this, refreshTime * 1000);
			try {
				if (isNetworkConnected(TDMapActivity.this))
					initDiveceInfo(1);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * One-second countdown loop started by reqloc. It runs only while tviSec is visible; hiding
	 * tviSec (done on request errors or a non-Y reply) ends it on the next tick.
	 */
	private Runnable updateTimer2 = new Runnable() {
		public void run() {
			handler2.postDelayed(this, 1000);

			if (tviSec.getVisibility() == View.VISIBLE) {
				// Counting starts at 19, so a poll fires after 19 ticks: 18 shows 8, 10 shows 0, 9
				// shows 9, and at 0 the device is fetched. A successful fetch sets second to 9,
				// which shortens the next round.
				second--;
				if (second <= 0) {
					times++;
					second = 19;
					try {
						if (isNetworkConnected(TDMapActivity.this)) {
							tviSec.setText("");
							// The argument passed here is not read by initDiveceInfo; the fetch
							// request is the same whatever its value.
							initDiveceInfo(times + 10);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tviSec.setText("" + second % 10);
				}
				// After six polls (about two minutes at 19 ticks each), the countdown gives way to
				// the periodic timer.
				if (times >= 6) {
					second = 19;
					iRefresh.setVisibility(View.VISIBLE);
					tviSec.setVisibility(View.INVISIBLE);
					// Needed because run already reposted itself at the top; this removes that
					// pending post so the loop really stops.
					handler2.removeCallbacks(updateTimer2);
					handler1.postDelayed(ManualTimer, refreshTime * 1000);
					tviSec.setText("");
				}
			} else {
				// Countdown hidden elsewhere: reset it and fall back to the periodic timer, the
				// same way the six-poll limit does.
				second = 19;
				iRefresh.setVisibility(View.VISIBLE);
				tviSec.setVisibility(View.INVISIBLE);
				handler2.removeCallbacks(updateTimer2);
				handler1.postDelayed(ManualTimer, refreshTime * 1000);
				tviSec.setText("");
			}
		}
	};

	/**
	 * A negative device.stop shows the expiry and renew message and closes the screen. A value
	 * from 0 to 14 shows only the expiry toast. The screen then wires its buttons, reads the saved
	 * login, registers the screen-off receiver and fetches the device once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cngoo);

		try {
			device = MelviDorApplication.currentDevice;
		} catch (Exception e) {
			return;
		}

		try {
			if (device.stop < 0) {
				Toast.makeText(getApplicationContext(),
						device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp
								+ "\n" + UIUtils.getString(R.string.renew),
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			if (device.stop <= 14) {
				Toast.makeText(getApplicationContext(),
						device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

		}
		mWebView = (WebView) findViewById(R.id.mWebView);
		tviSec = (TextView) findViewById(R.id.tviSec);
		TextView tvTitle = (TextView) findViewById(R.id.tvvTitle);

		TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
		tViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iRefresh = (ImageView) findViewById(R.id.iRefresh);
		iRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reqloc("1");
			}
		});
		iearth = (ImageView) findViewById(R.id.iearth);
		iearth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips between the two map types and reloads the page straight away from the
				// device data already held.
				if (isBaiseOn == 1) {
					isBaiseOn = 2;
				} else {
					isBaiseOn = 1;
				}
				display();
			}
		});

		userName = preferenceUtil.getString("userName");
		passWord = preferenceUtil.getString("passWord");
		login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);

		// Later callbacks dismiss this dialog only when it is non-null, so it is created here and
		// dismissed at once.
		mProgressDilog = new MProgressDilog(this);
		if (mProgressDilog != null) {
			mProgressDilog.dissmissProgressDilog();
		}

		TextView title = (TextView) findViewById(R.id.tvvTitle);
		title.setText(device.imei);
		receiver = new ScreenStatusReceiver();
		// Only SCREEN_OFF is in the filter, so the receiver never gets SCREEN_ON broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);

		initDiveceInfo(1);
	}

	public void lodurl(final WebView wView, final String surl) {
		new Thread(
				new Runnable() {
					public void run() {
					}
				});
	}

	/**
	 * Sends the locate command t to api_loc.php, and only when the current IMEI is exactly 15
	 * characters; otherwise nothing is sent. The callbacks run after reqloc has already shown the
	 * countdown, so they can cancel it.
	 */
	private void requestNetData(String t) {
		if (MelviDorApplication.currentImei.length() == 15) {
			url = Config.SERVER_URL + "api_loc.php?imei="
					+ MelviDorApplication.currentImei + "&t=" + t + "&tm=" +MapUtil.getzone(this);
			IOUtils.log(getApplicationContext(), url);
			OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
					.connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							IOUtils.ChangeIP(122);
							iRefresh.setVisibility(View.VISIBLE);
							tviSec.setVisibility(View.INVISIBLE);
							// 20 % 10 shows 0. Hiding tviSec makes the next updateTimer2 tick stop
							// the countdown and restart the periodic timer.
							second = 20;
							tviSec.setText("" + second % 10);
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);
							// Seconds elapsed since Config.logTime; more than 5 calls
							// IOUtils.ChangeIP(2), as the device fetch also does.
							long longtime = System.currentTimeMillis()
									- Config.logTime;
							longtime = longtime / 1000;
							if (longtime > 5) {
								IOUtils.ChangeIP(2);
							}

							// An 18-character reply, or one containing "Err", only closes the
							// progress dialog and leaves the countdown running.
							if (response.length() == 18
									|| (response.contains("Err"))) {
								if (mProgressDilog != null)
									mProgressDilog.dissmissProgressDilog();
								return;
							}
							
							try {
								JSONObject jobj = new JSONObject(response);
								String Result = jobj.getString("result");
								// A result of "Y" leaves the countdown going. Any other result, or
								// a reply that is not JSON with a "result" key, hides it and shows
								// the refresh button again.
								if ("Y".equals(Result)) {
								} else {
									second = 20;
									iRefresh.setVisibility(View.VISIBLE);
									tviSec.setVisibility(View.INVISIBLE);
									tviSec.setText("" + second % 10);
								}
							} catch (Exception e) {
								second = 20;
								iRefresh.setVisibility(View.VISIBLE);
								tviSec.setVisibility(View.INVISIBLE);
								tviSec.setText("" + second % 10);
							}
						}
					});
		}
	}

	/**
	 * Manual locate. It resets the poll count, sends the locate command and fetches the device at
	 * once. It then swaps the refresh button for the countdown and replaces the periodic timer
	 * with the one-second loop. The removeCallbacks calls first cancel any pending posts, so
	 * repeated taps never run two copies of either loop.
	 */
	private void reqloc(String cmdType) {

		if (isNetworkConnected(this)) {
			try {
				if (iRefresh.isEnabled()) {
					times = 0;
					requestNetData(cmdType);
					try {
						initDiveceInfo(8);
					} catch (Exception e) {
					}
					iRefresh.setVisibility(View.INVISIBLE);
					second = 19;
					tviSec.setVisibility(View.VISIBLE);
					tviSec.setText("" + second % 10);

					handler1.removeCallbacks(ManualTimer);
					handler2.removeCallbacks(updateTimer2);
					handler2.postDelayed(updateTimer2, 1000);
				}
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(getApplicationContext(),
					UIUtils.getString(R.string.net_no_link),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unregisters the screen receiver and removes both pending runnables, so neither loop fires on
	 * a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
			try {
				handler1.removeCallbacks(ManualTimer);
				handler2.removeCallbacks(updateTimer2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Loads the map page for the current device. Coordinates inside China, for devices with loc CN
	 * or HK, are first converted through MapUtil, which returns a "lat,lon" string. HK devices
	 * with icon other than 1 use GJ_GPS, and CN devices with icon 1 use GPS_GJ. Zero coordinates
	 * show the no-link toast instead of loading. The progress dialog is dismissed in every case.
	 */
	@SuppressWarnings("deprecation")
	private void display() {
		try {
			if (isNetworkConnected(this)) {
				glat = device.latitude_google;
				glon = device.longitude_google;

				if (!MapUtil.outOfChina(glat, glon)
						&& (device.loc.equals("CN") || device.loc.equals("HK"))) {
					if (device.loc.equals("HK") && device.icon != 1) {
						String strGPs = MapUtil.GJ_GPS(glat, glon);
						String[] glats = strGPs.split(",");
						glat = Double.valueOf(glats[0]);
						glon = Double.valueOf(glats[1]);
					} else if (device.loc.equals("CN") && device.icon == 1) {
						String strGPs = MapUtil.GPS_GJ(glat, glon);
						String[] glats = strGPs.split(",");
						glat = Double.valueOf(glats[0]);
						glon = Double.valueOf(glats[1]);
					}
				}
				// Only the zero checks can fail here: glon is a Double, so its equals calls with
				// strings or null are never true.
				if (glat != 0 && glon != 0 && !glon.equals("")
						&& !glon.equals("null") && !glon.equals(null)) {

					String mapType = "";
					if (isBaiseOn == 1) {
						mapType = "s";
					} else {
						mapType = "p";
					}
					// Every status string is URL-encoded with the one-argument URLEncoder.encode,
					// which is deprecated; that is what the SuppressWarnings covers.
					url = "http://www.tracker-map.example/ggweb.php?"
							+ "&imei="
							+ device.imei
							+ "&mt="
							+ mapType
							+ "&ts="
							+ URLEncoder.encode(timestatus)
							+ "&gs="
							+ URLEncoder.encode(gpstatus)
							+ "&ct="
							+ URLEncoder.encode(commtimetatus)
							+ "&gt="
							+ URLEncoder.encode(gpstimetatus)
							+ "&ad="
							+ URLEncoder.encode(addresstatus) + "&lat="
							+ glat + "&lon=" + glon + "&mk=" + device.marker+"&tm="+MapUtil.getzone(this);

					WebSettings webSettings = mWebView.getSettings();
					webSettings.setPluginState(WebSettings.PluginState.ON);
					webSettings.setJavaScriptEnabled(true);
					webSettings.setDisplayZoomControls(true);
					webSettings.setSupportZoom(true); // 支持缩放
					webSettings.setBuiltInZoomControls(true);
					mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
					mWebView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {

							lodurl(view, url);

							// Returning false lets the WebView load the clicked link itself.
							return false;
						}
					});
					mWebView.loadUrl(url);
				} else {
					Toast.makeText(getApplicationContext(),
							UIUtils.getString(R.string.net_no_link),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					UIUtils.getString(R.string.net_no_link),
					Toast.LENGTH_SHORT).show();
		}
		if (mProgressDilog != null)
			mProgressDilog.dissmissProgressDilog();
	}

	/**
	 * Derives refreshTime from device.sec. Values over 180 are halved and capped at 180: 300 gives
	 * 150, and 500 gives 250, then 180. Devices "605", "615" or any device string containing "C"
	 * always get 10. Every other device gets at least 30, so a sec of 20 becomes 30. The periodic
	 * timer is then rescheduled and one fetch is made right away. The sec argument is not read.
	 */
	private void refreshData(int sec) {
		try {
			refreshTime = device.sec;
			if (refreshTime > 180) {
				refreshTime = device.sec / 2;
				if (refreshTime > 180) {
					refreshTime = 180;
				}
			}
			if (device.device.equals("605")
					|| (device.device.equals("615") || device.device
							.contains("C"))) {
				refreshTime = 10;
			} else {
				if (refreshTime < 30) {
					refreshTime = 30;
				}
			}
		} catch (Exception e) {

		}
		try {
			handler1.removeCallbacks(ManualTimer);
			handler1.postDelayed(ManualTimer, refreshTime * 1000);

			if (isNetworkConnected(this)) {
				initDiveceInfo(1);
			} else {
				Toast.makeText(getApplicationContext(),
						UIUtils.getString(R.string.net_no_link),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns true only when a context is given, an active network exists and it reports
	 * available; any exception also yields false.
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
	 * Fetches the device list for the current IMEI and password, using api_mlist.php when
	 * login_mode is 0 and api_ilist.php otherwise. A null password is sent as the text "null" by
	 * String.valueOf. Nothing is sent unless the IMEI has 15 characters.
	 */
	private void initDiveceInfo(final int times) {
		if (MelviDorApplication.currentImei.length() == 15) {
			String url;
			if (login_mode == 0) {
				url = Config.SERVER_URL + "api_mlist.php?imei="
						+ MelviDorApplication.currentImei + "&pw=" + URLEncoder.encode(String.valueOf(passWord))
						+ "&exp=1&tm=" + MapUtil.getzone(this);
			} else {
				url = Config.SERVER_URL + "api_ilist.php?imei="
						+ MelviDorApplication.currentImei + "&pw=" + URLEncoder.encode(String.valueOf(passWord))
						+ "&exp=1&tm=" + MapUtil.getzone(this);
			}
			// The logged copy has the pw value replaced by ***; the request itself uses the full
			// URL.
			IOUtils.log(getApplicationContext(), url.replaceAll("&pw=[^&]*", "&pw=***"));
			OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
			.connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					IOUtils.ChangeIP(124);
				}

				@Override
				public void onResponse(String response, int id) {
					IOUtils.log(getApplicationContext(), response);
					long longtime = System.currentTimeMillis()- Config.logTime;
					longtime = longtime / 1000;
					if (longtime > 5) {
						IOUtils.ChangeIP(2);
					}

					if (response.length() == 18 || response.contains("Error")) {

					}
					try {
						// Only the first element of the JSON array is used. If parsing fails,
						// currentDevice and the screen stay as they were, and the dialog is still
						// dismissed below.
						JSONArray jsonarray = new JSONArray(response);
						JSONObject o = jsonarray.getJSONObject(0);
						DeviceInfo di = new DeviceInfo(o);
						MelviDorApplication.currentDevice = di;
						// Setting second to 9 shortens a running countdown so the next poll comes
						// nine ticks later.
						second = 9;
						setData(3);
						display();
					} catch (Exception e) {

					}
					if (mProgressDilog != null) {
						mProgressDilog.dissmissProgressDilog();
					}

				}
			});
		}
	}

	/**
	 * refreshData also fetches the device once, so a resume with network sends two device requests
	 * and restarts the periodic timer that a screen-off had stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (isNetworkConnected(this)) {
				initDiveceInfo(1);
				refreshData(3);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Rebuilds the status fields from currentDevice and ends by calling display. device.gps is
	 * comma-separated: field 0 is the fix time, 1 the satellite count, 2 the source code, 3 speed
	 * and 4 direction. Field 7 is altitude, read only when there are exactly 8 fields. Each field
	 * is read in its own try, so a missing one keeps its empty or zero default.
	 */
	private void setData(int sec) {
		String addr = "", speed = "", satellites = "", direction = "", GpsTime = "";
		int altitude = 0, comcode = 0;

		device = MelviDorApplication.currentDevice;
		glat = device.latitude_google;
		glon = device.longitude_google;

		if (!MapUtil.outOfChina(glat, glon)
				&& (device.loc.equals("CN") || device.loc.equals("HK"))) {
			if (device.loc.equals("HK") && device.icon != 1) {
				String strGPs = MapUtil.GJ_GPS(glat, glon);
				String[] glats = strGPs.split(",");
				glat = Double.valueOf(glats[0]);
				glon = Double.valueOf(glats[1]);
			} else if (device.loc.equals("CN") && device.icon == 1) {
				String strGPs = MapUtil.GPS_GJ(glat, glon);
				String[] glats = strGPs.split(",");
				glat = Double.valueOf(glats[0]);
				glon = Double.valueOf(glats[1]);
			}
		}

		Double clat = Double.valueOf(device.latitude_baidu);
		Double clon = Double.valueOf(device.longitude_baidu);
		String ngps = device.gps;
		String nlog = device.log;
		try {
			// A null gps string fails at split and lands in the outer catch, which shows the same
			// no-data toast and returns without reloading the map.
			String[] gpss = ngps.split(",");
			if (ngps == null || ngps.equals("null") || ngps.equals(null)
					|| ngps.equals("NULL")) {
				Toast.makeText(
						getApplicationContext(),
						UIUtils.getString(R.string.nodata)
						,
						Toast.LENGTH_SHORT).show();
				return;
			}
			GpsTime = "";
			try {
			GpsTime = DateUtil.transform(gpss[0]);
			}catch (Exception e) {
			}
			satellites = "";
			try{
			satellites = gpss[1];
			}catch (Exception e) {
			}
			altitude = 0;
			try {
				if(gpss.length==8){
				altitude = Integer.valueOf(gpss[7]);
				}
				// With 3 or more satellites, gpstatus starts as just the altitude; otherwise it is
				// emptied.
				int stas = Integer.valueOf(satellites);
				if(stas>= 3){
					gpstatus = altitude+UIUtils.getString(R.string.meter);
				}else{
					gpstatus = "";
				}
			} catch (Exception e) {
			}
			comcode = 0;
			try {
				// Source code 1 maps to GPS, 2 to LBS and 3 to WIFI, and any other number to
				// empty. A non-numeric or missing field gives the no-data text.
				comcode = Integer.valueOf(gpss[2]);
				if (comcode == 1) {
					addr = "GPS";
				} else if (comcode == 2) {
					addr = "LBS";
				} else if (comcode == 3) {
					addr = "WIFI";
				} else {
					addr = "";
				}
			} catch (Exception e) {
				addr = UIUtils.getString(R.string.nodata);
			}
			speed = "";
			try{
			speed = gpss[3];
			}catch (Exception e) {
			}
			direction = "";
			try{
			direction = gpss[4];
			}catch (Exception e) {
			}
		} catch (Exception e) {
			Toast.makeText(
					getApplicationContext(),
					UIUtils.getString(R.string.nodata)
					,
					Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// Log starting with "IN": the text after the prefix is the communication time. How
			// long ago the GPS fix was decides between moving or driving (no elapsed text) and
			// hold plus the elapsed time. Each variant appends the battery level.
			if (nlog.startsWith("IN")) {
				String commTime = DateUtil.transform(nlog.substring(2).trim());
				Date d1 = new Date();
				Date d2 = new Date();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				// Formatting now and parsing it back drops the milliseconds, so it compares with
				// the second-resolution GPS time. If GpsTime cannot be parsed, d2 stays as now.
				String s=df.format(d1);
				try {
					d1 = df.parse(s);
					d2 = df.parse(GpsTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String stime = MapUtil.getDatePoor(d1, d2);
				if (stime.equals("") || stime == "") {
					if (device.device.equals("605")
							|| (device.device.equals("615") || device.device
									.contains("C"))) {
						timestatus = UIUtils.getString(R.string.driving)+"  电量:"+device.bat+"%";
					} else {
						timestatus = UIUtils.getString(R.string.moving)+"  电量:"+device.bat+"%";
					}
				} else {
					timestatus = UIUtils.getString(R.string.hold) + " " + stime+"  电量:"+device.bat+"%";
				}

				gpstatus = addr;
				// A speed of at least 5 on a "605", "615" or "C" device is reported as driving
				// with speed, direction and altitude only when the fix is under 3 minutes old.
				// Otherwise the status becomes hold. Other devices get the detailed line only with
				// 5 or more satellites.
				if (speed != null && !"null".equals(speed)
						&& !speed.equals(null) && !"NULL".equals(speed)) {
				int stas = Integer.valueOf(speed);
					if (stas >=5 && (device.device.equals("605")
							|| device.device.equals("615") || device.device
								.contains("C"))) {

		        		long m =MapUtil.getminPoor(d1,d2);
						if(m<3){
							timestatus = UIUtils.getString(R.string.driving)+"  电量:"+device.bat+"%";
							gpstatus = addr + " "
									+ UIUtils.getString(R.string.speed) + ":"
									+ speed + UIUtils.getString(R.string.km)
									+ getDirection(Integer.parseInt(direction))
									+ " " 
									+ UIUtils.getString(R.string.alt)
									+ ":" + altitude + UIUtils.getString(R.string.meter);
	
						}else{
							if (stime.equals("") || stime == "") {
								timestatus = UIUtils.getString(R.string.hold) + " " + stime+"  电量:"+device.bat+"%";
							} else {
								timestatus = UIUtils.getString(R.string.hold) + " " + stime+"  电量:"+device.bat+"%";
							}
							gpstatus = addr + " "
									+ UIUtils.getString(R.string.speed) + ":"
									+ speed + UIUtils.getString(R.string.km)
									+ getDirection(Integer.parseInt(direction))
									+ " " 
									+ UIUtils.getString(R.string.alt)
									+ ":" + altitude + UIUtils.getString(R.string.meter);
						}					
					} else {
						if(Integer.valueOf(satellites)>= 5){
						if (stime.equals("") || stime == "") {
							if (device.device.equals("605")
									|| (device.device.equals("615") || device.device
											.contains("C"))) {
								timestatus = UIUtils.getString(R.string.driving)+"  电量:"+device.bat+"%";
							} else {
								timestatus = UIUtils.getString(R.string.moving)+"  电量:"+device.bat+"%";
							}
						} else {
							timestatus = UIUtils.getString(R.string.hold) + " " + stime+"  电量:"+device.bat+"%";
						}
						gpstatus = addr + ":" + satellites + " "
								+ UIUtils.getString(R.string.speed) + ":"
								+ speed + UIUtils.getString(R.string.km) + " "
								+ getDirection(Integer.parseInt(direction))
								+ " " + UIUtils.getString(R.string.alt)
								+ ":" + altitude + UIUtils.getString(R.string.meter);
						}
					}
				}
				gpstimetatus = GpsTime;
				commtimetatus = commTime;
			} else if (nlog.startsWith("Out") || nlog.startsWith("OUT")) {
				String commTime = DateUtil.transform(nlog.substring(4));
				Date d1 = new Date();
				Date d2 = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
				String s=df.format(d1);
				try {
					d1 = df.parse(s);
					d2 = df.parse(commTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String stime = MapUtil.getDatePoor(d1, d2);

				timestatus = UIUtils.getString(R.string.offline) + " " + stime+"  电量:"+device.bat+"%";

				if (speed != null && !"null".equals(speed)
						&& !speed.equals(null) && !"NULL".equals(speed)) {
					// Here the satellite count, not the speed, is parsed to choose the detailed
					// line; 5 or more satellites are needed.
					int stas = Integer.valueOf(satellites);
					if (stas >= 5) {
						gpstatus = addr + " " + UIUtils.getString(R.string.speed) + ":"
								+ speed + UIUtils.getString(R.string.km)
								+ getDirection(Integer.parseInt(direction)) + " " 
								+ UIUtils.getString(R.string.alt) + ":"
								+ altitude + UIUtils.getString(R.string.meter);
					} else {
						gpstatus = addr;
					}
				} else {
					gpstatus = addr;
				}
				gpstimetatus = GpsTime;
				commtimetatus = commTime;
			
				gpstatus = ""+addr;
			} else if (nlog.startsWith("20")) {
				commtimetatus = DateUtil.transform("");
				timestatus = UIUtils.getString(R.string.nodata);
			} else {
				timestatus = "";
				gpstatus = "";
				timestatus = UIUtils.getString(R.string.nodata);
				commtimetatus = "";
			}
		} catch (Exception e) {
		}
		// Runs even when parsing the log threw, so the map reloads with whatever status fields are
		// set at that point.
		display();
	}

	/**
	 * Stops both refresh loops when the screen turns off. Nothing here restarts them; onResume
	 * brings back the periodic loop.
	 */
	public class ScreenStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
				handler1.removeCallbacks(ManualTimer);
				handler2.removeCallbacks(updateTimer2);
			}

		}
	}
}
