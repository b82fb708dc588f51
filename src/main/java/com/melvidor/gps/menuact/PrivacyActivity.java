/*
 * Shows a server-hosted privacy page in a WebView and, once the user agrees, records consent and
 * sends them on to the next screen. onCreate wires three click handlers and picks a map type
 * through setMap. It then chooses the page by Config.LANG and hands it to initData, which
 * configures and loads the WebView. The agree handler stores "isprivacy"; for a logged-in,
 * non-demo session it checks the device clock, then opens the agent tree, the main content screen
 * or the login screen. Every other path, including any exception, ends at login, and state is
 * shared through static Config fields and preferenceUtil.
 */
package com.melvidor.gps.menuact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.ImageViewActivity;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class PrivacyActivity extends BaseActivity{
	private ImageView ivBack;
	private WebView mWebView;
	private TextView tvTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy);

		Button btnAgreen = (Button) findViewById(R.id.btnAgreen);
		Button btnNotAgreen = (Button) findViewById(R.id.btnNotAgreen);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The user name and tap counter are one-element arrays because the anonymous listeners can
		// only capture effectively final variables, yet they must change these values.
		final String[] username = {preferenceUtil.getString("userName").toUpperCase()};

 		final int[] times = {0};
		mWebView = (WebView) findViewById(R.id.mWebView);
		// Test accounts: every third tap switches the server, the twelfth tap toggles VIP mode
		mWebView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the names TEST and DEVUSER, in any case, count taps; for every other user
				// this listener does nothing.
				if (username[0].toUpperCase().equals("TEST")||username[0].toUpperCase().equals("DEVUSER"))  {
					times[0]++;
					try{
						// Taps 3, 6, 9, 12, 15 and so on each call IOUtils.ChangeIP(4). The title
						// then shows the last two characters of Config.SERVER_URL with slashes
						// removed, so a URL ending in "5/" shows "5".
						if (times[0]%3==0) {
							IOUtils.ChangeIP(4);
							tvTitle.setText(UIUtils.getString(R.string.privacy)+ "-" + Config.SERVER_URL.substring(Config.SERVER_URL.length()-2).replace("/", ""));
						}
						// The twelfth tap both switches the server (12 is a multiple of 3) and
						// flips Config.VIP between "TEST" and " ". Because the counter keeps
						// rising, the flip happens only once per screen, and every other tap
						// resets Config.VIP to " ".
						if(times[0] == 12){
							username[0]=preferenceUtil.getString("userName");
							if (Config.VIP.equals("TEST")) {
								Config.VIP = " ";
							}else{
								Config.VIP = "TEST";
							}
							preferenceUtil.putString(Config.VIP, Config.VIP);
						}else{
							Config.VIP = " ";
						}
					}catch (Exception e){}
				}
			}
		});
		
		btnAgreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Consent is saved before any routing, so it stays stored even when the steps
					// below throw and fall back to login.
					preferenceUtil.putBoolean("isprivacy", true);
					if (preferenceUtil.getBoolean(Config.ISLOGIN) && !MelviDorApplication.demo) {
						try{
							String time = MelviDorApplication.currentDevice.time;
							// An empty or "null" device time skips the clock check entirely.
							if (time.equals("") || time.equals("null") || time.equals(null)){

							}else{
								// Both calendars start at the current instant in GMT and only the
								// date fields of login are replaced. The difference is therefore
								// whole days, apart from the few milliseconds between the two
								// getInstance calls.
								Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
								Calendar login = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
								// The device time is read at fixed positions 0–4, 5–7 and 8–10 as
								// year, month and day. A shorter or non-numeric string throws, and
								// the catch below skips the check.
								int year = Integer.valueOf(time.substring(0, 4));
								int month= Integer.valueOf(time.substring(5, 7));
								int day = Integer.valueOf(time.substring(8, 10));
								login.set(Calendar.YEAR, year);
								// Calendar months are zero-based, so month 3 in the string becomes
								// 2 here.
								login.set(Calendar.MONTH, month-1);
								login.set(Calendar.DAY_OF_MONTH, day);
								long mseconds=cal.getTimeInMillis()-login.getTimeInMillis();
								// Integer division truncates toward zero. A same-day record gives
								// a tiny negative difference and 0 days; a record dated one day
								// ahead gives -86400000 ms, which is -1 day and triggers the clock
								// warning.
								long days=mseconds / 1000 /60/60/24;
								if (days < 0){
									Toast.makeText(getApplicationContext(),UIUtils.getString(R.string.clock_err), Toast.LENGTH_SHORT).show();
									finish();
								}
							} // 判断时间合理大于登录的设备数据时间
						}catch (Exception e){}

						final String user = preferenceUtil.getString("userName");
						// A user name starting with "@" marks the session as an agent and stores
						// alert mode 2; the branch below also follows an agent flag that is
						// already set.
						if (user.startsWith("@")) {
							Config.agent = true;
							preferenceUtil.putInt(Config.ZX_ALERT_MODE,2);
						}
						if (Config.agent) {
							Intent intent = new Intent(PrivacyActivity.this,AgentTreeActivity.class);
							startActivityWithAnim(intent);
						}else {
							// Without the agent flag, a positive stored ZX_LOCSIZE opens the
							// content screen. Zero or less sends the user back to login, with the
							// saved name passed as the "userName" extra.
							int ZN_LOCATE_SIZE = preferenceUtil.getInt(Config.ZX_LOCSIZE);
							if (ZN_LOCATE_SIZE > 0) {
								Intent intent = new Intent(PrivacyActivity.this,BaseContentActivity.class);
								startActivityWithAnim(intent);
							}else {
					 			// Push work is stopped before each return to login, here and in
					 			// both fallbacks below.
					 			PushManager.stopWork(PrivacyActivity.this);
								Boolean boollogin = false;

								Intent intent = new Intent(PrivacyActivity.this,LoginActivity.class);
								intent.putExtra("userName", user);
								startActivityWithAnim(intent);
								finish();
							}
						}
						// Closes this screen once any of the three destinations has been started.
						finish();
					}else {
						// Not logged in, or in demo mode: go straight to login without a user
						// name.
						Boolean boollogin = false;
			 			PushManager.stopWork(PrivacyActivity.this);
						Intent intent = new Intent(PrivacyActivity.this,LoginActivity.class);
						startActivityWithAnim(intent);
						finish();
		            }
		         }catch (Exception ex) {

					// Any exception in the agree flow also ends at login.
					PushManager.stopWork(PrivacyActivity.this);

					Intent intent = new Intent(PrivacyActivity.this,LoginActivity.class);
					startActivityWithAnim(intent);
					finish();
				}
			}
		});

		btnNotAgreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refusing only shows a notice; the screen stays open and "isprivacy" stays unset.
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
			}
		});

		setMap();

		String privacy_url;
		// "chi" and "chs" pick their own page; any other Config.LANG value falls back to the
		// English page under Config.SERVER_BANNER.
		if (Config.LANG.equals("chi"))
			privacy_url = Config.SERVER_BANNER + "Privacy_chi.html";
		else if (Config.LANG.equals("chs"))
			privacy_url = Config.SERVER_BANNER + "Privacy_chs.html";
		else
			privacy_url = Config.SERVER_BANNER + "Privacy_en.html";

		initData(privacy_url);

		// For every other user, an ImageViewActivity is started on top of this screen with
		// "bannerurl" set to "about". TEST and DEVUSER skip it, and a failure to start it is
		// ignored.
		if (!username[0].toUpperCase().equals("TEST") && !username[0].toUpperCase().equals("DEVUSER")) {
			try{
				Intent intent = new Intent(this,ImageViewActivity.class);
				intent.putExtra("bannerurl", "about");
				startActivity(intent);
			}catch (Exception e){
			}
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String privacy_url) {

		mWebView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setDomStorageEnabled(true);//开启 DOM storage API 功能
		mWebView.getSettings().setDatabaseEnabled(true);//开启 database storage API 功能
		 // 是哟给你能够支持viewport的html 标签
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);// 设置可以支持缩放
		mWebView.getSettings().setBuiltInZoomControls(false); // 设置出现缩放工具
		mWebView.getSettings().setSupportMultipleWindows(false);
		// LOAD_NO_CACHE makes each load of the page come from the network rather than from the
		// WebView cache.
		mWebView.getSettings().setCacheMode(mWebView.getSettings().LOAD_NO_CACHE);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setNeedInitialFocus(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		mWebView.loadUrl(privacy_url);
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Picks a default map type only when the stored ZX_MAP_TYPE is 0; a nonzero stored value is
	 * kept as it is.
	 */
	private void setMap(){
		// getzone is called before Config.ZONE is read below.
		MapUtil.getzone(this);
		Config.mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);
		IOUtils.log(getApplicationContext(), "privacy "+Config.mapType+" "+Config.ZONE+" "+Config.LANG);
		if (Config.mapType == 0) {
			// Zone 8, language "chs" or "chi", or country code "CN" each choose type 4, and
			// everything else gets type 2. The choice is saved, so later runs skip this branch.
			if (Config.ZONE == 8||Config.LANG.equals("chs") || Config.LANG.equals("chi")||Config.CountryZipCode.equals("CN")) {
				Config.mapType = 4;
			}else {
				Config.mapType = 2;
			}
			preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
		}
		IOUtils.log(getApplicationContext(), "privacy 88 "+Config.mapType);
	}
}
