/*
 * Shows and edits the details of the currently selected tracked device. onCreate binds the views,
 * reads the shared device from MelviDorApplication and calls initData. initData fills the fields,
 * wires the twelve marker buttons and either shows a QR image and fetches expiry data (FindGG)
 * when Config.REPLY is set, or loads the device record (getCurrentData). The submit, key and SMS
 * buttons all go through changeData, which sends one GET request. On success, changeData calls
 * update to refresh the stored device list and then leaves the screen. Config.logTime is shared as
 * a timestamp for slow-response checks and as a two-second throttle in update.
 */
package com.melvidor.gps.titleact;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.vip.ReplyActivity;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomDetailActivity extends BaseActivity {

	/**
	 * IMEI of the device this screen edits, copied from the shared current device in onCreate;
	 * getCurrentData and changeData modes 1 and 2 send it instead of the IMEI text field.
	 */
	private String currentSelImei;
	/**
	 * Cached login name; getCurrentData sets it and update falls back to preferences when it is
	 * still null.
	 */
	private String name;
	private String passWord;
	/**
	 * Holds the password dialog most recently built in onClick so its button listeners can dismiss
	 * it; each click on submit or key replaces it.
	 */
	private AlertDialog dialog;
	/**
	 * Read from preferences in onCreate; value 1 hides deletion and makes update query by IMEI
	 * instead of by login name.
	 */
	private int loginMode;
	private DeviceInfo device;
	@BindView(R.id.lsms1)
	LinearLayout lsms1;
	@BindView(R.id.lsms2)
	LinearLayout lsms2;
	@BindView(R.id.lsms3)
	RelativeLayout lsms3;
	@BindView(R.id.btnDelDevice)
	Button btnDelDevice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_details);
		mProgressDilog = new MProgressDilog(this);
		TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
		tvEdit = (TextView) findViewById(R.id.tvEdit);
		tViewBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same branching as onBackPressed: a TEST VIP with a pending reply goes on to
				// ReplyActivity with REPLY set to "PAY", otherwise the reply state is cleared and
				// the screen closes.
				if (Config.VIP.equals("TEST") && !Config.REPLY.equals("")) {
					Config.REPLY = "PAY";
					 
					Intent intent = new Intent(CustomDetailActivity.this, ReplyActivity.class);
					startActivityWithAnim(intent);
					finish();
				} else {
					Config.REPLY = "";
					CustomDetailActivity.this.finish();
				}
				
			}
		});
		
		// Binding has to follow setContentView, and every @BindView field used below
		// (btnDelDevice, the lsms panels, initData's views) is null until this runs.
		ButterKnife.bind(this);
		loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
		if(loginMode == 1){
			btnDelDevice.setVisibility(View.INVISIBLE);//用账号登陆时不能删除绑定设备
		}
		// If the shared device is missing or reading it throws, onCreate returns before initData,
		// so the fields stay empty and no request is made.
		try {
			device = MelviDorApplication.currentDevice;
			MelviDorApplication.currentImei = device.imei;
			currentSelImei = device.imei;
		} catch (Exception e) {
			return;
		}
		String user = preferenceUtil.getString("userName").toUpperCase();
		// The extra lsms panels appear only for the user name TEST (case-insensitive) on devices
		// whose device string starts with "8".
		if (user.equals("TEST") && device.device.startsWith("8")) {
			lsms1.setVisibility(View.VISIBLE);
			lsms2.setVisibility(View.VISIBLE);
			lsms3.setVisibility(View.VISIBLE);
		}

		initData();
	}

	@Override
	public void onBackPressed() {
		if (Config.VIP.equals("TEST") && !Config.REPLY.equals("")) {
			Config.REPLY = "PAY";
			Intent intent = new Intent(CustomDetailActivity.this, ReplyActivity.class);
			startActivityWithAnim(intent);
			finish();
		} else {
			Config.REPLY = "";
			finish();
		}
	}

	private void FindGG() {
		// Queries expiry and key data for the IMEI currently typed in tvIMEI; callers check that
		// it has 15 characters first.
		mProgressDilog.showProgressDilog(null);
		String gurl = Config.SERVER_URL + "api_ggexp.php?imei=" + tvIMEI.getText().toString() + "&typ=2&tm="
				+ MapUtil.getzone(this);
		// Stored so onResponse can measure how long the request took.
		Config.logTime = System.currentTimeMillis();
		IOUtils.log(getApplicationContext(), gurl);
		OkHttpUtils.get().url(gurl).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000)
				.writeTimeOut(15000).execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
						IOUtils.ChangeIP(89);
						Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						IOUtils.log(getApplicationContext(), response);
						// A reply that took more than 5 seconds is still processed, but
						// IOUtils.ChangeIP is called first with its own numeric code.
						if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5)
							IOUtils.ChangeIP(90);
						// Any occurrence of "NULL" anywhere in the reply is treated as no data,
						// before looking for JSON.
						if (response.indexOf("NULL") > -1) {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata),
									Toast.LENGTH_SHORT).show();
						} else {
							// Only the first object of the JSON array is read; any parse failure
							// below is swallowed, leaving fields already set in place.
							if (response.indexOf("gexpdate") > -1) {
								try {
									JSONArray array = new JSONArray(response);
									JSONObject jsonObject = array.getJSONObject(0);
									String exp = jsonObject.getString("gexpdate");
									if (!exp.equals(null)) {
										// The date fields keep their current text when the server
										// sends "null", "NULL" or an empty value, so missing
										// values never blank earlier data.
										if (!exp.equals("null") && !exp.equals("NULL") && !exp.equals("")) {
											exp = jsonObject.getString("gexpdate");
											tvGGTime.setText(exp);
										}
									}
									exp = jsonObject.getString("expdate");
									if (!exp.equals(null)) {
										if (!exp.equals("null") && !exp.equals("NULL") && !exp.equals("")) {
											exp = jsonObject.getString("expdate");
											tvEndTime.setText(exp);
										}
									}
									exp = jsonObject.getString("startdate");
									if (!exp.equals(null)) {
										if (!exp.equals("null") && !exp.equals("NULL") && !exp.equals("")) {
											exp = jsonObject.getString("startdate");
											tvStartTime.setText(exp);
										}
									}
									String one = jsonObject.getString("login");
									tvCount.setText(one);
									String tw = jsonObject.getString("device");
									tvDevice.setText(tw);
									String th = jsonObject.getString("ver");
									tvVer.setText(th);
									String fo = jsonObject.getString("name");
									tvName.setText(fo);
									String cc = jsonObject.getString("iccid");
									if (cc.equals("") || cc.equals("null") || cc.equals("NULL") || cc.equals(null)) {
										cc = "";
									}
									tvccid.setText(cc);
									// The key is shown only if it has at least 35 characters and
									// contains no "imei"; for example a 20-character key or "0"
									// becomes an empty field.
									String k = jsonObject.getString("ggkey");
									if (k.equals(null) || k.equals("null") || k.equals("NULL") || k.equals("")
											|| k.equals("0")) {
										k = "";
									} else if (k.length() < 35) {
										k = "";
									}
									if (k.indexOf("imei") > -1) {
										k = "";
									}
									tvGGKEY.setText(k);
								} catch (Exception e) {

								}
							}
						}

						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
					}
				});

	}

	@BindView(R.id.tvIMEI)
	TextView tvIMEI;
	@BindView(R.id.tvtel)
	TextView tvtel;
	@BindView(R.id.tvName)
	EditText tvName;
	@BindView(R.id.tvccid)
	TextView tvccid;
	@BindView(R.id.tvVer)
	TextView tvVer;
	@BindView(R.id.tvDevice)
	TextView tvDevice;
	@BindView(R.id.tvISP)
	EditText tvISP;
	@BindView(R.id.tvSMS)
	EditText tvSMS;
	@BindView(R.id.tvCount)
	TextView tvCount;
	@BindView(R.id.tvStartTime)
	TextView tvStartTime;
	@BindView(R.id.tvEndTime)
	TextView tvEndTime;
	@BindView(R.id.tvGGKEY)
	EditText tvGGKEY;
	TextView tvEdit;
	@BindView(R.id.tvGGTime)
	TextView tvGGTime;

	/**
	 * Fills the fields from the shared device and Config, wires the marker selector and the edit
	 * link, then chooses between the reply flow and a plain device load.
	 */
	private void initData() {

		tvIMEI.setText(MelviDorApplication.currentImei);
		tvIMEI.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!MelviDorApplication.demo) {
					sendlog();
				}

			}
		});

		// 标注样式调整

		DeviceInfo device = MelviDorApplication.currentDevice;
		// A one-element array so the anonymous listeners below can update the selected marker
		// value.
		final int marker[] = { 0 };
		marker[0] = device.marker;
		// Marker values 0–11 are spread over three groups of four buttons: 0–3 in rg_mark_0, 4–7
		// in rg_mark_1, 8–11 in rg_mark_2. For example marker 9 checks child 9 - 8 = 1 of
		// rg_mark_2.
		if (device.marker > 7) {
			((RadioButton) rg_mark_2.getChildAt(device.marker - 8)).setChecked(true);
		} else if (device.marker > 3 && device.marker <= 7) {
			((RadioButton) rg_mark_1.getChildAt(device.marker - 4)).setChecked(true);
		} else {
			((RadioButton) rg_mark_0.getChildAt(device.marker)).setChecked(true);
		}

		// Each button writes its value straight into the shared device and
		// MelviDorApplication.currentIcon; changeData mode 1 later sends currentIcon.
		int childCount = rg_mark_0.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final int index = i;
			rg_mark_0.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (index) {
					case 0:
						marker[0] = 0;
						break;
					case 1:
						marker[0] = 1;
						break;
					case 2:
						marker[0] = 2;
						break;
					case 3:
						marker[0] = 3;
						break;

					}

					device.marker = marker[0];
					MelviDorApplication.currentIcon = device.marker;
					// The three RadioGroups act as one selector, but each group only keeps its own
					// buttons exclusive, so the other two groups are cleared by hand.
					selecNone(rg_mark_1);
					selecNone(rg_mark_2);
				}
			});
		}

		int childCount2 = rg_mark_1.getChildCount();
		for (int i = 0; i < childCount2; i++) {
			final int index = i;
			rg_mark_1.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (index) {
					case 0:
						marker[0] = 4;
						break;
					case 1:
						marker[0] = 5;
						break;
					case 2:
						marker[0] = 6;
						break;
					case 3:
						marker[0] = 7;
						break;

					}

					device.marker = marker[0];
					MelviDorApplication.currentIcon = device.marker;
					selecNone(rg_mark_0);
					selecNone(rg_mark_2);
				}
			});
		}

		int childCount3 = rg_mark_2.getChildCount();
		for (int i = 0; i < childCount3; i++) {
			final int index = i;
			rg_mark_2.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (index) {
					case 0:
						marker[0] = 8;
						break;
					case 1:
						marker[0] = 9;
						break;
					case 2:
						marker[0] = 10;
						break;
					case 3:
						marker[0] = 11;
						break;

					}
					device.marker = marker[0];
					MelviDorApplication.currentIcon = device.marker;
					selecNone(rg_mark_0);
					selecNone(rg_mark_1);
				}
			});
		}

		tvDevice.setText(device.device);
		tvName.setText(device.name);

		if (!isNetworkConnected(this))
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();

		// Config.SMSMSG keeps the ISP number and SMS text joined by "@#@"; changeData mode 2
		// writes it in that form. For example "10086@#@CXYE" fills tvISP with "10086" and tvSMS
		// with "CXYE".
		if (!Config.SMSMSG.equals("") && Config.SMSMSG.indexOf("@#@") > -1) {
			tvISP.setText(Config.SMSMSG.substring(0, Config.SMSMSG.indexOf("@#@")));
			tvSMS.setText(Config.SMSMSG.substring(Config.SMSMSG.indexOf("@#@") + 3));
		}

		String user = preferenceUtil.getString("userName").toUpperCase();
		// Only TEST VIP users get the edit link, which reloads expiry data through FindGG when the
		// IMEI field has 15 characters.
		if (Config.VIP.equals("TEST")) {
			tvEdit.setVisibility(View.VISIBLE);
			tvEdit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isNetworkConnected(CustomDetailActivity.this))
						if (tvIMEI.getText().toString().length() == 15) {
							FindGG();
						} else {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
									.show();
						}
					else
						Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
								.show();
				}
			});

		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (mProgressDilog != null)
			mProgressDilog.dissmissProgressDilog();
		
		// A non-empty Config.REPLY switches to the reply flow: the QR image is shown and expiry
		// data is fetched at once instead of calling getCurrentData.
		if (!Config.REPLY.equals("")) {
			// Fields are separated by "@@@"; index 1 is used as the IMEI and index 4 as the image
			// URL, so fewer than five fields end in the catch and the denied toast.
			String[] ss = Config.REPLY.split("@@@");
			try {
				ImageUtil ConnectedBar = (ImageUtil) this.findViewById(R.id.qrCode);
				ConnectedBar.setVisibility(View.VISIBLE);
				ConnectedBar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				ConnectedBar.setImageURL(ss[4]);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			if (!MelviDorApplication.demo) {
				// In demo mode the IMEI field keeps the shared device's IMEI rather than the one
				// from the reply.
				tvIMEI.setText(ss[1]);
			}
			
			// 触发获取一次实时数据
			if (isNetworkConnected(this))
				try {
					if (tvIMEI.getText().toString().length() == 15) {
						FindGG();
					} else {
						Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			else
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
						.show();

			if (mProgressDilog != null)
				mProgressDilog.dissmissProgressDilog();
		} else {
			// Without a network the QR view stays in its layout state and nothing is loaded.
			if (isNetworkConnected(this)){
				ImageUtil ConnectedBar = (ImageUtil) this.findViewById(R.id.qrCode);
				ConnectedBar.setVisibility(View.INVISIBLE);
				getCurrentData();
			}
				
		}

	}

	@BindView(R.id.rg_mark_0)
	RadioGroup rg_mark_0;
	@BindView(R.id.rg_mark_1)
	RadioGroup rg_mark_1;
	@BindView(R.id.rg_mark_2)
	RadioGroup rg_mark_2;

	/**
	 * Unchecks every child of the group, so every child must be a RadioButton or the cast throws.
	 */
	public void selecNone(RadioGroup rg) {
		int childCountNone = rg.getChildCount();
		for (int i = 0; i < childCountNone; i++) {
			((RadioButton) rg.getChildAt(i)).setChecked(false);
		}
	}

	/**
	 * Fires a logging request for the current IMEI when the IMEI field is tapped outside demo
	 * mode; only the response timing is used.
	 */
	private void sendlog() {

		Config.logTime = System.currentTimeMillis();
		String url = null;
		try {
			url = Config.SERVER_URL + "api_log.php?imei=" + MelviDorApplication.currentImei + "&tm="
					+ MapUtil.getzone(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!url.equals("")) {
			OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000)
					.writeTimeOut(15000).execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
							IOUtils.ChangeIP(13);
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);
							if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5)
								IOUtils.ChangeIP(14);
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
						}
					});
		}

	}
	/**
	 * Loads the device record for currentSelImei using the stored password and fills the read-only
	 * fields from the first object of the reply.
	 */
	private void getCurrentData( ) {
		
		mProgressDilog.showProgressDilog(null);
		passWord = preferenceUtil.getString("passWord");
		String url = Config.SERVER_URL +
				"api_ac.php?imei="+ currentSelImei+"&pw="+NetUtil.toURLEncoded(passWord)+"&tm=" + MapUtil.getzone(this);
		// the password is masked before the URL is logged
		IOUtils.log(getApplicationContext(), url.replace("&pw=" + NetUtil.toURLEncoded(passWord) + "&", "&pw=***&"));

		OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000)
				.writeTimeOut(12000).execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						IOUtils.ChangeIP(92);
						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
					}

					@Override
					public void onResponse(String response, int id) {
						IOUtils.log(getApplicationContext(), response);

						try {
							// A null reply or one containing "error" only hides the progress
							// dialog; the fields keep their current values.
							if (response == null || response.indexOf("error") > -1) {
								if (mProgressDilog != null)
									mProgressDilog.dissmissProgressDilog();
							
								return;
							}
							if (response.indexOf("device") > -1) {
								JSONArray array = new JSONArray(response);
								JSONObject jsonObject = array.getJSONObject(0);
								String deviceId = jsonObject.getString("device");
								String time = jsonObject.getString("expdate");
								String deviceName = jsonObject.getString("name");
								String strdate = jsonObject.getString("startdate");
								String ccid = jsonObject.getString("iccid");
								String tel = jsonObject.getString("devicetel");
								
								name = preferenceUtil.getString("userName");
								// When Config.agent is set, the first character of the login name
								// is dropped for display, so "A1234" shows as "1234".
								if (Config.agent) {
									tvCount.setText(name.substring(1));
								} else {
									tvCount.setText(name);
								}

								if (!TextUtils.isEmpty(strdate) && strdate != null && !strdate.equals("null")) {
									tvStartTime.setText(strdate);
								} else {
									tvStartTime.setText("");
								}

								if (!TextUtils.isEmpty(time) && time != null && !time.equals("null")) {
									tvEndTime.setText(time);
								} else {
									tvEndTime.setText("");
								}

								tvName.setText(deviceName);
								if (!TextUtils.isEmpty(ccid) && ccid != null && !ccid.equals("null")) {
									tvccid.setText(ccid);
								} else {
									tvccid.setText("");
								}
								if (!TextUtils.isEmpty(tel) && tel != null && !tel.equals("null")) {
									tvtel.setText(tel);
								} else {
									tvtel.setText("");
								}
								
								
								// Version and key expiry come from the locally held device object,
								// not from this reply.
								tvVer.setText(device.ver);
								if (!TextUtils.isEmpty(device.ggexp) && device.ggexp != null
										&& !device.ggexp.equals("null")) {
									tvGGTime.setText(device.ggexp);
								} else {
									tvGGTime.setText("");
								}

								preferenceUtil.getString("userName");
								// For TEST VIP users the dates and IMEI become editable, feeding
								// changeData mode 9, while the name is locked.
								if (Config.VIP.equals("TEST")) {

									tvEndTime.setEnabled(true);
									tvGGTime.setEnabled(true);
									tvIMEI.setEnabled(true);
									tvName.setEnabled(false);
									
								}// end Vip.equals("TEST")
								
							}
							
							
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error),
									Toast.LENGTH_SHORT).show();
						}
						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
					}
				});

	}

	/**
	 * Puts the text on the system clipboard and confirms it in a toast.
	 */
	private void copy(final String content) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", content));
		Toast.makeText(getApplicationContext(), content + "\n" + UIUtils.getString(R.string.Copied), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * ButterKnife routes these view clicks here; each button checks the network and demo mode
	 * before calling changeData.
	 */
	@OnClick({ R.id.btnSubmit, R.id.btnGGKEY, R.id.btnSMS, R.id.tvccid, R.id.tvGGTime, R.id.tvEndTime })
	public void onClick(View v) {
		String user = preferenceUtil.getString("userName");

		switch (v.getId()) {
		// A TEST VIP must give a password in a dialog to change expiry dates (mode 9); others save
		// name and marker (mode 1).
		case R.id.btnSubmit:
			if (isNetworkConnected(CustomDetailActivity.this)) {

				if (!MelviDorApplication.demo) {
					if (Config.VIP.equals("TEST")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						View view = View.inflate(getApplicationContext(), R.layout.dialog_pw, null);

						Button confirm = (Button) view.findViewById(R.id.confirm);
						Button cancel = (Button) view.findViewById(R.id.cancel);
						final EditText etPW = (EditText) view.findViewById(R.id.etPW);
						TextView tvmsg = (TextView) view.findViewById(R.id.tvPW);
						
						tvmsg.setText(UIUtils.getString(R.string.pwd));

						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						confirm.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isNetworkConnected(CustomDetailActivity.this)) {
									changeData(9, etPW.getText().toString());
								} else {
									Toast.makeText(
											getApplicationContext(), UIUtils
													.getString(R.string.net_no_link),
											Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();

							}
						});

						builder.setView(view);
						dialog = builder.create();
						dialog.show();
					} else {// end Vip
						changeData(1, "");
					}
				} else
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();

			} else
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();

			break;
		// SMS settings are sent through changeData mode 2, which also checks the combined length.
		case R.id.btnSMS:
			if (isNetworkConnected(CustomDetailActivity.this)) {
				if (!tvSMS.getText().equals("") && !tvISP.getText().equals("")
						&& !tvSMS.getText().equals(null) && !tvISP.getText().equals(null))
					if (!MelviDorApplication.demo)
						changeData(2, "");
					else
						Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT)
								.show();
				else
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			break;
		case R.id.tvccid:
			copy(tvccid.getText().toString());
			break;
		case R.id.tvGGTime:
			if (Config.VIP.equals("TEST")) {

			} else {

			}

			break;
		case R.id.tvEndTime:
			if (Config.VIP.equals("TEST")) {

			} else {

			}

			break;
		// Same flow as submit, but a TEST VIP's confirmed password sends the key (mode 10).
		case R.id.btnGGKEY:
			if (isNetworkConnected(CustomDetailActivity.this)) {

				if (!MelviDorApplication.demo) {
					if (Config.VIP.equals("TEST")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						View view = View.inflate(getApplicationContext(), R.layout.dialog_pw, null);

						Button confirm = (Button) view.findViewById(R.id.confirm);
						Button cancel = (Button) view.findViewById(R.id.cancel);
						final EditText etPW = (EditText) view.findViewById(R.id.etPW);
						TextView tvmsg = (TextView) view.findViewById(R.id.tvPW);
						
						tvmsg.setText(UIUtils.getString(R.string.pwd));

						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						confirm.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isNetworkConnected(CustomDetailActivity.this)) {
									changeData(10, etPW.getText().toString());
								} else {
									Toast.makeText(
											getApplicationContext(), UIUtils
													.getString(R.string.net_no_link),
											Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();

							}
						});

						builder.setView(view);
						dialog = builder.create();
						dialog.show();
					} else {// end Vip
						changeData(1, "");
					}
				} else
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();

			} else
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;

		}

	}

	/**
	 * Builds one request from the form according to the mode. Mode 1 saves the name and marker
	 * icon, 9 saves expiry dates, 10 saves the key, 2 sends the ISP and SMS settings. Modes 9 and
	 * 10 carry the password. The reply is then handled the same way for every mode.
	 */
	private void changeData(final int no, String pw) {
		mProgressDilog.showProgressDilog(null);
		String placeUrl = null;
		String name = tvName.getText().toString().trim();
		// Covers ASCII punctuation, full-width punctuation and the space; any match rejects the
		// name.
		Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？ ]");
		Matcher m = p.matcher(name);
		// The name check guards every mode, so even an SMS or key change fails with spec_error if
		// the name has a listed symbol or is not 2–12 characters long.
		if (!m.find() && name.length() <= 12 && name.length() >= 2) {

			if (no == 1) {
				if (name.length() < 1) {
					if (mProgressDilog != null)
						mProgressDilog.dissmissProgressDilog();
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				placeUrl = Config.SERVER_URL + "api_ac.php?imei="
						+ currentSelImei + "&n="
						+ name + "&m=" + MelviDorApplication.currentIcon + "&tm=" + MapUtil.getzone(this);
			} else if (no == 9) {
				// Modes 9 and 10 use the IMEI typed in tvIMEI rather than currentSelImei and
				// require exactly 15 characters.
				if (tvIMEI.getText().toString().length() != 15) {
					if (mProgressDilog != null)
						mProgressDilog.dissmissProgressDilog();
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				String exp = tvEndTime.getText().toString();
				String ggexp = tvGGTime.getText().toString();
				placeUrl = Config.SERVER_URL + "api_exp.php?imei=" + tvIMEI.getText().toString()
						+ "&exp=" + exp + "&ggexp=" + ggexp + "&pw=" + NetUtil.toURLEncoded(pw) + "&tm=" + MapUtil.getzone(this);
			} else if (no == 10) {
				if (tvIMEI.getText().toString().length() != 15 || tvGGKEY.getText().toString().length() < 35) {
					if (mProgressDilog != null)
						mProgressDilog.dissmissProgressDilog();
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				String key = tvGGKEY.getText().toString();
				placeUrl = Config.SERVER_URL + "api_exp.php?imei=" + tvIMEI.getText().toString() + "&ggkey=" + key
						+ "&pw=" + NetUtil.toURLEncoded(pw) + "&tm=" + MapUtil.getzone(this);
			} else if (no == 2) {
				// With "@@@" adding 3 characters, the ISP and SMS texts together must reach 7
				// characters to pass the 10-character minimum below.
				String sms = tvISP.getText().toString() + "@@@" + tvSMS.getText().toString();// 运营商号码
				if (sms.length() < 10) {
					if (mProgressDilog != null)
						mProgressDilog.dissmissProgressDilog();
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				sms = sms.trim();
				String hexString = "";
				try {
					// Integer.toHexString sign-extends negative bytes, so any byte of 0x80 or
					// above, as in non-ASCII UTF-8, comes out with a "ffffff" prefix, for example
					// "ffffffe4".
					byte[] bytes = sms.getBytes("UTF-8");
					hexString = "";
					for (int i = 0; i < bytes.length; i++) {
						String hex = Integer.toHexString(bytes[i]);
						hexString += hex;
					}
				} catch (UnsupportedEncodingException e) {
				}
				// Removing every "ffffff" strips those prefixes back to two hex digits per byte.
				String tmp = hexString.replace("ffffff", "");

				// Half the hex length plus one gives the count field. For example "1234@@@5678" is
				// 11 bytes, or 22 hex characters, so 22 / 2 + 1 = 12, whose hex text "c" goes to
				// IOUtils.DIG with width 2.
				String msg = "7878" + IOUtils.DIG(String.valueOf(Integer.toHexString(tmp.length() / 2 + 1)), 2) + "F2"
						+ tmp + "0D0A";

				placeUrl = Config.SERVER_URL +
						"api_isp.php?imei=" + currentSelImei +
						"&isp=" + msg + "&tm=" + MapUtil.getzone(this);
			}
			// the password is masked before the URL is logged
			IOUtils.log(getApplicationContext(), placeUrl.replace("&pw=" + NetUtil.toURLEncoded(pw) + "&", "&pw=***&"));
			// The log call above replaces the password only because "&tm=" always follows it, so
			// the "&pw=…&" pattern matches.
			OkHttpUtils.get().url(placeUrl).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000)
					.readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							IOUtils.ChangeIP(93);
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);

							// The reply is tested for "Y" before "ERR", so a reply holding both
							// counts as success.
							if (response.indexOf("Y") > -1) {
								Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success),
										Toast.LENGTH_SHORT).show();
								// Successful changes to the name, dates or key refresh the stored
								// device list through update.
								if (no == 1 || no == 9 || no == 10) {
									update();
								}
								// Stored in the "@#@" form that initData splits the next time the
								// screen opens.
								if (no == 2) {
									Config.SMSMSG = tvISP.getText().toString() + "@#@"
											+ tvSMS.getText().toString();
								}
							} else if (response.indexOf("ERR") > -1) {

								Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.psw_err),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
										Toast.LENGTH_SHORT).show();
							}

							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
							// Modes 1, 9 and 10 always leave the screen after the reply,
							// successful or not, with the same reply-flow branching as the back
							// button.
							if (no == 1 || no == 9 || no == 10) {
								if (Config.VIP.equals("TEST") && !Config.REPLY.equals("")) {
									Config.REPLY = "PAY";
									Intent intent = new Intent(CustomDetailActivity.this, ReplyActivity.class);
									startActivityWithAnim(intent);
									finish();
								} else {
									Config.REPLY = "";
									CustomDetailActivity.this.finish();
								}
							}
						}
					});
		} else {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
			if (mProgressDilog != null)
				mProgressDilog.dissmissProgressDilog();
		}

	}

	/**
	 * Reloads the account's device list and stores it for the rest of the app, then reinitialises
	 * the current device from it.
	 */
	private void update() {

		// Returns silently when Config.logTime was set less than 2 seconds ago. Only FindGG and
		// sendlog set it, so a change saved right after one of them skips the refresh.
		if ((System.currentTimeMillis() - Config.logTime) / 1000 < 2)
			return;
		Config.logTime = System.currentTimeMillis();

		if (passWord == null)
			passWord = preferenceUtil.getString("passWord");
		if (name == null)
			name = preferenceUtil.getString("userName");
		String pw = passWord;
		String placeUrl = "";
		// Mode 0 and any value other than 1 list devices by login name; mode 1 lists by IMEI.
		if (loginMode == 0) {
			placeUrl = Config.SERVER_URL + "api_mlist.php?login=" + name + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm=" + MapUtil.getzone(this);
		} else if (loginMode == 1) {
			// In IMEI mode the login name must have 15 characters, otherwise placeUrl stays empty
			// and no request is sent.
			if (name.length() == 15) {
				placeUrl = Config.SERVER_URL
						+ "api_ilist.php?imei=" + name + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm="
						+ MapUtil.getzone(this);
			}
		} else {
			placeUrl = Config.SERVER_URL + "api_mlist.php?login=" + name + "&pw=" + NetUtil.toURLEncoded(pw) + "&exp=1&tm=" + MapUtil.getzone(this);
		}
		if (!placeUrl.equals("")) {
			OkHttpUtils.get().url(placeUrl).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000)
					.readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							IOUtils.ChangeIP(94);
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);
							// A reply of exactly 18 characters or one containing "Err" is treated
							// as a failure and nothing is stored.
							if (response.length() == 18 || response.contains("Err")) {
								if (mProgressDilog != null)
									mProgressDilog.dissmissProgressDilog();
								return;
							}
							try {
								if (response == null || response.indexOf("error") > -1) {
									return;
								}
								JSONArray array = new JSONArray(response);
								String locations = "";
								int cc = 0;
								// Each object is re-serialised and joined with commas; the count
								// is kept so the stored size matches the list.
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject = array.getJSONObject(i);
									String imei = jsonObject.getString("device");
									locations = locations + jsonObject.toString() + ",";
									cc++;
								}
								preferenceUtil.putInt(Config.ZX_LOCSIZE, cc);
								if (!TextUtils.isEmpty(locations)) {
									// Drops the trailing comma and wraps the list, so two objects
									// give "[{…},{…}]"; an empty array stores "[]".
									locations = "[" + locations.substring(0, locations.length() - 1) + "]";
								} else {
									locations = "[]";
								}
								preferenceUtil.putString(
										Config.ZX_LOCATE_INFO, locations);
								// Must follow the preference writes, because the stored list is
								// what the reinitialisation reads back.
								MelviDorApplication.initData(MelviDorApplication.currentImei);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
						}
					});
		}
	}

	/**
	 * Returns true only when a non-null context has an active network reported as available; no
	 * network or an exception gives false.
	 */
	private boolean isNetworkConnected(Context context) {

		try {
			if (context != null) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					return mNetworkInfo.isAvailable();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this screen from ActivityCollector after the platform teardown.
		ActivityCollector.removeActivity(this);
	}

	/**
	 * Downloads and decodes an image synchronously, returning null when the URL is malformed, the
	 * connection fails or the data isn't an image.
	 */
	public Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			// A connect timeout of 0 means no timeout, so the call can block indefinitely. Android
			// refuses network I/O on the main thread, so this must run on a background thread.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// The whole stream is decoded before it is closed; an IOException skips the close.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
