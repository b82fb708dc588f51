package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.OnClick;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemAlertInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
		OnFtpAudioActivitiyListener, Serializable {

	private SQLiteHandler sqLiteHandler;
	private ItemChatAdapter itemChatAdapter;
	private RelativeLayout functionkey;
	private ListView listView;
	private MsgAdapter itemAlertAdapter;
	private TextView tvrec;
	private Button tvTalk, tvAlert, chat_audio, chat_voice, btnaudio;
	private NotificationManager notificationManager;
	private MediaPlayer mediaPlayer;
	private ImageView ivCal, ivDel;
	private TextView tvvTitle;
	private ArrayList<ItemChatInfo> itemChatInfoList;
	private List<ItemAlertInfo> itemAlertInfoList;
	private Button btnMsg;
	private int refreshTime;
	private String today;
	private String chat;
	private Handler handler;
	private Runnable amrTimer;
	private Runnable recTimer;
	private String recpg;
	private Handler rechandler;
	private boolean chating;
	private Runnable updateTimer;
	private Timer timer1, timer2;
	private DeviceInfo device;
	private String myIMEI;
	int req;
	int sec;
	boolean getupdate;
	String md5;

	/**
	 * Sends command req for myIMEI to api_req.php. The caller must set req before calling. The
	 * voice commands 3, 31, 32 and 33 also change the record buttons and recTimer in the callback.
	 */
	private void AppReq() {
		String url = "";
		if (isNetworkConnected(ChatActivity.this)) {
			mProgressDilog.showProgressDilog(null);
			// saveXY() runs before the request is built, on every call that has a network
			// connection.
			saveXY();
			url = Config.SERVER_URL + "api_req.php" + "?imei=" + myIMEI
					+ "&req=" + req+"&tm="+MapUtil.getzone(ChatActivity.this);
			IOUtils.log(getApplicationContext(), "appreq " + url);
			// Config.logTime is shared with clearAllMsg. If two requests overlap, the slow-reply
			// check measures from whichever request started last.
			Config.logTime = System.currentTimeMillis();
			if (!url.equals("")) {
				IOUtils.log(getApplicationContext(), url);
				OkHttpUtils
						.get()
						.url(url)
						.addHeader("User-Agent", Config.AGENT)
						.build()
						.connTimeOut(15000L)
						.readTimeOut(15000L)
						.writeTimeOut(15000L)
						.execute(
								new StringCallback() {
									@Override
									public void onError(Call request,
											Exception e, int id) {
										IOUtils.log(
												getApplicationContext(),
												"OnError");
										if (mProgressDilog != null) {
											mProgressDilog
													.dissmissProgressDilog();
										}
										// A transport error switches the server through
										// IOUtils.ChangeIP(21). The request is not retried here.
										IOUtils.ChangeIP(21);
									}

									@Override
									public void onResponse(String s, int id) {
										IOUtils.log(getApplicationContext(), s);

										// A reply taking more than 3 seconds from the moment the
										// request was built makes IOUtils.ChangeIP(14) run, even
										// when the reply is valid.
										if ((System.currentTimeMillis() - Config.logTime) / 1000 > 3) {
											IOUtils.ChangeIP(14);
										}
										// A reply of exactly 18 characters, or one containing
										// "Err", is treated as a server error: no JSON is parsed
										// and only the progress dialog is dismissed.
										if (s.length() != 18
												&& !s.contains("Err")) {

											JSONObject jsonObj;
											try {
												jsonObj = new JSONObject(s);
												// Any reply that parses as JSON cancels the pending
												// updateTimer callback, whatever the result value
												// is.
												handler.removeCallbacks(updateTimer);
												String result = jsonObj
														.getString("result");

												if (result.equals("Y")) {

													// Requests 3, 31, 32 and 33 start a voice recording
													// on the device. On success the record buttons stay
													// hidden and recpg shows the connecting text that
													// recTimer displays.
													if(req==3||req==31||req==32||req==33){
														sec = 0;
														chat_audio.setVisibility(View.GONE);
														chat_voice.setVisibility(View.GONE);

														recpg = "" + UIUtils.getString(R.string.voice_connect);
													}else{
														Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.success_send),
																Toast.LENGTH_SHORT).show();
													}

												} else {
													// A refused voice request stops recTimer and clears
													// the progress text. The record buttons are not
													// shown again here; only the exception path below
													// restores them.
													if(req==3||req==31||req==32||req==33){
														rechandler.removeCallbacks(recTimer);
														recpg = "";
														tvrec.setText("");
														sec = 0;
													}
													Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error),
															Toast.LENGTH_SHORT).show();
												}

											} catch (Exception e) {
												// For an unparseable reply or a missing "result"
												// field, the voice state is reset and chat_audio is
												// shown again. chat_voice is shown only while
												// chating is true.
												if(req==3||req==31||req==32||req==33){
													rechandler.removeCallbacks(recTimer);
													recpg = "";

													chat_audio.setVisibility(View.VISIBLE);
													if(chating) {
														chat_voice.setVisibility(View.VISIBLE);
													}else{
														chat_voice.setVisibility(View.GONE);
													}
													tvrec.setText("");

													sec = 0;
												}
												IOUtils.log(
														getApplicationContext(),
														"Chat Exception e21");

												Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error),
														Toast.LENGTH_SHORT).show();

											}

											if (mProgressDilog != null) {
												mProgressDilog
														.dissmissProgressDilog();
											}
										} else {
											if (mProgressDilog != null) {
												mProgressDilog
														.dissmissProgressDilog();
											}
										}
									}
								});
			}
		} else {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * CheckDat() runs before CalActivity starts, so whatever it prepares is ready when the
	 * calendar opens.
	 */
	private void initCal() {
		CheckDat();
		startActivityWithAnim(new Intent(this, CalActivity.class));
	}

	@OnClick({R.id.ivCal, R.id.ivDel, R.id.tvTalk, R.id.tvAlert, R.id.btnMsg,
			R.id.chat_audio})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.ivCal:
			initCal();
			break;
		case R.id.ivDel:
			if (!MelviDorApplication.demo) {
				if (isNetworkConnected(ChatActivity.this)) {
					new AlertDialog.Builder(this)
							.setMessage(UIUtils.getString(R.string.DelAllMsg))
							.setTitle(UIUtils.getString(R.string.hint))
							.setPositiveButton(
									UIUtils.getString(R.string.yes),
									new AlertDialog.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											clearAllMsg();
										}
									})
							.setNegativeButton(
									getString(R.string.no),
									new AlertDialog.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create().show();
				} else {
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
							Toast.LENGTH_SHORT).show();
				}
			}

			break;

		//告警
		case R.id.tvAlert:
			Config.SELDATE = today;
			tvvTitle.setText(device.name);
			tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));
			ivCal.setVisibility(View.INVISIBLE);
			try {
				amr_stop(10);
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "tvAlert Exception e1");
			}

			try {
				if (timer2 != null) {
					timer2.cancel();
					timer2 = null;
				}
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "tvAlert Exception e2");
			}

			tvAlert.setTextColor(Color.WHITE);
			tvTalk.setTextColor(Color.BLUE);
			tvAlert.setBackgroundResource(R.drawable.btn_pressed);
			if (android.os.Build.VERSION.SDK_INT < 16) {
				tvTalk.setBackgroundDrawable(null);
			} else {
				tvTalk.setBackground(null);
			}
			chat = "2";
			preferenceUtil.putString("chat", "2");
			functionkey.setVisibility(View.GONE);
			refreshAlertView(6);
			itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList,
					R.layout.item_msg);
			listView.setAdapter(itemAlertAdapter);
			if (isNetworkConnected(ChatActivity.this)) {
				// getupdate is set before SubmitGetAlert("") runs, so the alert fetch can see that
				// it was started by this tab switch.
				getupdate = true;
				if (mProgressDilog != null) {
					mProgressDilog.dissmissProgressDilog();
				}
				try {
					SubmitGetAlert("");
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e24");
				}
			} else {
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
						Toast.LENGTH_SHORT).show();
				// Without a network the alert list is rebuilt with refreshAlertView(1) instead of
				// 6, and a new adapter is attached.
				refreshAlertView(1);
				itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList,
						R.layout.item_msg);
				listView.setAdapter(itemAlertAdapter);
			}

			// Any earlier timer1 is cancelled first so that only one refresh timer runs when
			// switching tabs.
			if (timer1 != null) {
				timer1.cancel();
				timer1 = null;
			}

			// 当前日期刷新
			if (Config.SELDATE.equals(today)) {
				refreshTime = 60;
				updateData(1);
				timer1 = new Timer();
				// TimerTask runs on a background thread, so the update is posted back to the UI
				// thread.
				timer1.schedule(new TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateData(2);
							}
						});

					}

				}, new Date(), refreshTime * 1000);
			}
			break;
		case R.id.tvTalk:
			Config.SELDATE = today;

			ivCal.setVisibility(View.VISIBLE);
			tvvTitle.setText(device.name
					+ " "
					+ Config.SELDATE.substring(5).trim());
			tvAlert.setText(UIUtils.getString(R.string.alert_msg));

			try {
				amr_stop(7);
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "tvTalk Exception e1");
			}

			recpg = "";
			functionkey.setVisibility(View.VISIBLE);
			// A positive sec means a recording countdown is still running, so the record buttons
			// stay hidden.
			if (sec > 0) {
				chat_audio.setVisibility(View.GONE);
				chat_voice.setVisibility(View.GONE);

			} else {

				chat_audio.setVisibility(View.VISIBLE);
				if(chating) {
					chat_voice.setVisibility(View.VISIBLE);
				}else{
					chat_voice.setVisibility(View.GONE);
				}
				tvrec.setText("");
			}

			// Only this device IMEI switches the app into demo mode. Demo mode is global, so it
			// also disables delete, message, audio and chat fetching in every case of this switch.
			if (device.imei!="200000000000001"&&!device.imei.equals("200000000000001")) {
				MelviDorApplication.demo=false;
			}else{
				MelviDorApplication.demo=true;
				btnaudio.setVisibility(View.INVISIBLE);
			}

			try {
				if (timer2 != null) {
					timer2.cancel();
					timer2 = null;
				}
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "tvTalk Exception e2");
			}

			tvTalk.setTextColor(Color.WHITE);
			tvAlert.setTextColor(Color.BLUE);
			tvTalk.setBackgroundResource(R.drawable.btn_pressed);
			if (android.os.Build.VERSION.SDK_INT < 16) {
				tvAlert.setBackgroundDrawable(null);
			} else {
				tvAlert.setBackground(null);
			}
			chat = "1";
			preferenceUtil.putString("chat", "1");

			itemChatAdapter = new ItemChatAdapter(ChatActivity.this, itemChatInfoList,ChatActivity.this);
			listView.setAdapter(itemChatAdapter);

			if (isNetworkConnected(ChatActivity.this)) {
				try {
					if (!MelviDorApplication.demo) {
						SubmitGetChat("", 4);
					}
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e23");
				}
			} else {
				Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
						Toast.LENGTH_SHORT).show();
			}

			if (!MelviDorApplication.demo) {
				itemChatAdapter.notifyDataSetChanged();
				// amrTimer is posted after 10 ms, after the adapter has been refreshed.
				handler.postDelayed(amrTimer, 10);
			}

			if (timer1 != null) {
				timer1.cancel();
				timer1 = null;
			}

			// 当前日期刷新
			if (Config.SELDATE.equals(today)) {
				refreshTime = 60;
				updateData(1);
				timer1 = new Timer();
				timer1.schedule(new TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateData(2);
							}
						});

					}

				}, new Date(), refreshTime * 1000);
			}

			break;
		case R.id.btnMsg:
			if (!MelviDorApplication.demo) {
				if (!Config.state) {
					Toast.makeText(getApplicationContext(), device.imei+" "+UIUtils.getString(R.string.offline),
							Toast.LENGTH_SHORT).show();
				} else if (isNetworkConnected(ChatActivity.this)) {
					sendMessage();
				} else {
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
							Toast.LENGTH_SHORT).show();
				}

			}
			// initCal() runs after every btnMsg tap, including demo mode, offline devices and a
			// failed send.
			initCal();
			break;
		case R.id.chat_audio:
			if (!MelviDorApplication.demo) {
				if (!Config.state) {
					Toast.makeText(getApplicationContext(), device.imei+" "+UIUtils.getString(R.string.offline),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (isNetworkConnected(ChatActivity.this)) {
					try {
						// The screen is kept on so that a recording in progress is not interrupted
						// by the screen turning off.
						this.getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(),
								"Chat Exception e22");
					}

					// Devices whose type starts with "8" let the user choose the recording length:
					// 10 s is req 31, 30 s is 32 and 60 s is 33. Choosing nothing by closing the
					// dialog sends no request.
					if (device.device.startsWith("8")) {
						// req is set to 32 before the dialog opens, so it already holds 32 even if
						// the dialog is dismissed without a choice.
						req=32;
						new AlertDialog.Builder(this)
								.setSingleChoiceItems(new String[] { "10's",
												"30's", "60's" }, -1,
										new AlertDialog.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
																int which) {
												if (which == 0) {
													req=31;

												} else if (which == 1) {
													req=32;

												} else if (which == 2) {
													req=33;

												}
												AppReq();
												sec = 0;

												recpg = UIUtils.getString(R.string.voice_connect);
												chat_audio.setVisibility(View.GONE);
												chat_voice.setVisibility(View.GONE);

												// recTimer starts one second after the request is
												// sent. It is not stopped on a failed connection,
												// only on a failed reply.
												rechandler.postDelayed(recTimer, 1000);

												dialog.cancel();
											}
										}).show();
					} else {
						req=3;
						AppReq();
						sec = 0;

						recpg = UIUtils.getString(R.string.voice_connect);
						chat_audio.setVisibility(View.GONE);
						chat_voice.setVisibility(View.GONE);

						rechandler.postDelayed(recTimer, 1000);

					}
				} else {
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		}
	}

	/**
	 * Deletes every chat file whose name contains the device IMEI or starts with its encoded form.
	 * Files are removed only when id is empty or "null". If the directory does not exist,
	 * listFiles() returns null and the loop's exception is caught and logged.
	 */
	private void delfile(String id) {
		// 删除文件

		try {
			IOUtils.log(getApplicationContext(), "Del:" + id);
			File dir = new File(IOUtils.DataLoc(this, "chat"));
			File[] files = dir.listFiles();
			for (File file : files) {

				if ((file.getName().indexOf(device.imei) > -1 || file.getName()
						.startsWith(encodeWord(device.imei)))) {
					if (id.equals("") || id.equals("null") || id.equals(null)) {

						file.delete();
					}
				}
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e25");
		}
	}

	/**
	 * Clears the chat tab when chat is "" or "1"; any other value clears the alerts. ps then tells
	 * api_dalert.php which kind to delete: 1 for chat, 2 for alerts.
	 */
	private void clearAllMsg() {
		String ps="1";
		if (chat.equals("") || chat.equals(null) || chat.equals("1")) {

			itemChatInfoList.clear();
			md5="";

			tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));

			// The adapter is refreshed only when no audio is playing.
			if (mediaPlayer == null) {

				itemChatAdapter.notifyDataSetChanged();
			}

			// 删除文件
			delfile("");

			try{
				// Chat records are deleted by device.imei, but alert records below are deleted by
				// myIMEI, and the server call uses MelviDorApplication.currentImei.
				sqLiteHandler.sqlite.chatHelper.delrecords(device.imei);
			}catch(Exception e){

				IOUtils.log(getApplicationContext(), "Chat Exception e271");
			}

		}else{
			itemAlertInfoList.clear();

			if (mediaPlayer == null) {

				itemAlertAdapter.notifyDataSetChanged();

			}
			try{
				sqLiteHandler.sqlite.alertHelper.delrecords(myIMEI);
			}catch(Exception e){

				IOUtils.log(getApplicationContext(), "Chat Exception e27");
			}
			tvAlert.setText(UIUtils.getString(R.string.alert_msg));
			ps="2";

		}

		// All notifications of the app are cancelled, not only those for this device.
		notificationManager.cancelAll();

		// The local data has already been cleared before this check, so without a network only the
		// server copy stays.
		if (isNetworkConnected(ChatActivity.this)) {

			String url = Config.SERVER_URL + "api_dalert.php" + "?imei="
					+ MelviDorApplication.currentImei + "&req=" + ps+"&tm="+MapUtil.getzone(ChatActivity.this);
			IOUtils.log(getApplicationContext(), "clear all " + url);
			Config.logTime = System.currentTimeMillis();
			if (!url.equals("")) {
				IOUtils.log(getApplicationContext(), url);
				OkHttpUtils
						.get()
						.url(url)
						.addHeader("User-Agent", Config.AGENT)
						.build()
						.connTimeOut(15000L)
						.readTimeOut(15000L)
						.writeTimeOut(15000L)
						.execute(
								new StringCallback() {
									@Override
									public void onError(Call request,
											Exception e, int id) {
										IOUtils.log(
												getApplicationContext(),
												"OnError");
										if (mProgressDilog != null) {
											mProgressDilog
													.dissmissProgressDilog();
										}
										IOUtils.ChangeIP(21);
									}

									@Override
									public void onResponse(String s, int id) {
										IOUtils.log(getApplicationContext(), s);

										if ((System.currentTimeMillis() - Config.logTime) / 1000 > 3) {
											IOUtils.ChangeIP(14);
										}
										if (s.length() != 18
												&& !s.contains("Err")) {

											JSONObject jsonObj;
											try {
												jsonObj = new JSONObject(s);

												String result = jsonObj
														.getString("result");

												if (result.equals("Y")) {

													Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success),
															Toast.LENGTH_SHORT).show();

												} else {

													Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
															Toast.LENGTH_SHORT).show();
												}

											} catch (Exception e) {

												IOUtils.log(
														getApplicationContext(),
														"Chat Exception e28");
											}

											if (mProgressDilog != null) {
												mProgressDilog
														.dissmissProgressDilog();
											}
										} else {
											if (mProgressDilog != null) {
												mProgressDilog
														.dissmissProgressDilog();
											}
										}

									}
								});
			}
		} else {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT)
					.show();
		}

	}
}
