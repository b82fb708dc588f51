/*
 * Shows the privacy screen, and for accounts named TEST or JDOE (any case) also acts as a hidden
 * server switch; every other user is sent straight on to ImageViewActivity with bannerurl "about".
 * onCreate reads the stored user name, picks a server through IOUtils.ChangeIP(4) and sets the
 * title. Taps on tvmsg advance the shared times counter, which drives server changes and the VIP
 * toggle; the back button clears the counter and finishes. pushnotice and initData both depend on
 * the static Config.SERVER_URL.
 */
package com.melvidor.gps.menuact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.ImageViewActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @description: 隐私权限
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle;
	private DeviceInfo device;
	private ImageView banner;
	String userName = "";
	private TextView tvmsg;
	/**
	 * Counts test-account taps on tvmsg; multiples of three switch the server and the twelfth tap
	 * toggles Config.VIP.
	 */
	int times = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The name decides below whether the title carries a server suffix and whether the user is
		// forwarded to ImageViewActivity.
		userName = preferenceUtil.getString("userName").toUpperCase();
		setContentView(R.layout.about);

		tvmsg = (TextView) findViewById(R.id.tvmsg);
		ivBack = (ImageView) findViewById(R.id.iv_Back);

		IOUtils.ChangeIP(4);
		tvTitle = (TextView) findViewById(R.id.tv_Title);
		if (userName.toUpperCase().equals("TEST") || userName.toUpperCase().equals("JDOE")) {
			tvTitle.setText(UIUtils.getString(R.string.privacy) + "-" + Config.SERVER_URL
					.substring(Config.SERVER_URL.length() - 2).replace("/", ""));
		} else {
			tvTitle.setText(UIUtils.getString(R.string.privacy));
		}
		device = MelviDorApplication.currentDevice;
		tvmsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Test accounts: every third tap switches server, the twelfth toggles VIP mode
				if (userName.toUpperCase().equals("TEST") || userName.toUpperCase().equals("JDOE")) {
					times = times + 1;
					try {
						int s = times % 3;
						// True on taps 3, 6, 9, 12 and so on; each one re-runs ChangeIP(4) and
						// refreshes the title suffix from the resulting SERVER_URL.
						if (times % 3 == 0) {
							IOUtils.ChangeIP(4);
							tvTitle.setText(UIUtils.getString(R.string.privacy) + "-" + Config.SERVER_URL
									.substring(Config.SERVER_URL.length() - 2).replace("/", ""));
						}
						// Tap twelve is also a multiple of three, so the server switch above has
						// already run; VIP then flips between "TEST" and a single space and is
						// saved.
						if(times == 12){
							userName = preferenceUtil.getString("userName");
							if(Config.VIP.equals("TEST")){
								Config.VIP = " ";
							}else {
								Config.VIP = "TEST";
							}
							preferenceUtil.putString(Config.VIP,Config.VIP);

						}else {

							// Every other tap, including those after the twelfth, sets VIP back to
							// a single space, so a TEST value set on tap twelve is cleared by tap
							// thirteen.
							Config.VIP = " ";
						}

					} catch (Exception e) {
					}

				}
			}
		});

		// Read again without uppercasing; the test below uppercases it itself.
		userName = preferenceUtil.getString("userName");
		// Non-test users get ImageViewActivity opened on top with bannerurl "about", and any
		// failure to launch it is ignored.
		if (userName.toUpperCase().equals("TEST") || userName.toUpperCase().equals("JDOE")) {} else {
			try {
				Intent intent = new Intent(AboutActivity.this, ImageViewActivity.class);
				intent.putExtra("bannerurl", "about");
				startActivity(intent);
			} catch (Exception e) {}
		}
		initEvent();
	}

	private void pushnotice() {
		// GET request that carries the current IMEI both as a parameter and inside msg, channelId
		// as token, the fixed device N365 and the time zone from MapUtil.getzone.
		String url = Config.SERVER_URL + "api_pushnotice.php?imei=" + MelviDorApplication.currentImei + "&msg=imei:"
				+ MelviDorApplication.currentImei + "303_380:\u9707\u52a8\u8b66\u62a5" + "&token="
				+ MelviDorApplication.channelId + "&app=a&sp=bd&device=" + "n365".toUpperCase() + "&tm="
				+ MapUtil.getzone(AboutActivity.this);
		IOUtils.log(getApplicationContext(), url);
		// The connect, read and write timeouts are each 15000 ms.
		OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000)
				.writeTimeOut(15000).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT)
						.show();
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
				// After a network failure the error toast is shown and the server is changed with
				// ChangeIP(5).
				IOUtils.ChangeIP(5);
			}



			@Override
			public void onResponse(String response, int id) {
				String result = response;
				IOUtils.log(getApplicationContext(), result);
				// Seconds since Config.logTime; a reply that arrives after more than 5 s (for
				// example 6 s) triggers ChangeIP(2).
				long sec = (System.currentTimeMillis() - Config.logTime) / 1000;
				if (sec > 5) {
					IOUtils.ChangeIP(2);
				}
				// Replies exactly 18 characters long, or containing "Err", are not parsed and only
				// close the dialog; otherwise a result of "Y" toasts success, any other value
				// toasts failure, and a parse error shows no toast.
				if (response.length() != 18 && !response.contains("Err")) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("Y".equals(jsonObject.getString("result"))) {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.send_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.send_fail),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mProgressDilog != null) {
						mProgressDilog.dissmissProgressDilog();
					}
					return;
				}
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
			}
		});
	}

	/**
	 * Flips SERVER_URL between the two addresses and adds " 1" or " 2" plus the first character of
	 * Config.VIP to the title, so VIP must be non-empty.
	 */
	public void initData() {
		if (Config.SERVER_URL.equals("http://203.0.113.1/")) {
			Config.SERVER_URL = "http://203.0.113.2/";

			tvTitle.setText(UIUtils.getString(R.string.privacy) + " 1"+ Config.VIP.substring(0, 1)  );

		} else {
			Config.SERVER_URL = "http://203.0.113.1/";
			tvTitle.setText(UIUtils.getString(R.string.privacy) + " 2"+ Config.VIP.substring(0, 1)  );
		}

	}

	public void initEvent() {
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener, and any click on it clears the tap counter
		// before the switch.
		times = 0;
		switch (v.getId()) {
		case R.id.iv_Back:
			finish();
			break;
		default:
			break;
		}
	}
}
