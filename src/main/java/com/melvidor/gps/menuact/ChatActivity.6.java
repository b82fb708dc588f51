package com.melvidor.gps.menuact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.push.example.BDPushReceiver;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.BadgeUtil;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends BaseActivity implements View.OnClickListener,OnFtpAudioActivitiyListener, Serializable {

	private EditText eTextInput;
	private Button btnMsg;
	private TextView tvrec;
	private ListView listView;
	private SwipeRefreshLayout mRefreshLayout;
	private ItemChatAdapter itemChatAdapter;
	private String chat, sm;
	public static String unread = "";
	private IntentFilter intentFilter;
	private DeviceInfo device;
	private SQLiteHandler sqLiteHandler;
	private Handler handler;
	private Timer timer1,timer2;
	private TextView tvvTitle;
	LinearLayout tvkey;
	private MediaPlayer mediaPlayer;
	private Boolean play, dl;
	private Button chat_audio, chat_voice;
	private int refreshTime, scrolledX, scrolledY;
	private boolean chating;
	private String recpg, today;
	String nshare, APLIST;
	int share_position = -1,ftpsec;
	public static String plist;
	public static String PLAYING = "";
	public static boolean dl_fin = false, ftperr = false;
	static int currentPosition;
	long waittime, diffTimeInMillis;
	private NotificationManager notificationManager;
	Boolean AUTOPLAY;
	File pfile;
	int sec;
	boolean getupdate;

	Timer timer;

	private Handler rechandler;
	private BroadcastReceiver mReceiver;
	private Runnable recTimer;
	private Runnable updateTimer;
	private Runnable amrTimer;
	private Runnable ftpcompTimer;
	private Runnable ftpupdateTimer;
	private Runnable playTimer;

	@Override
	public void starthareActivity(final ItemChatInfo itemChatInfo) {
		if (isNetworkConnected(this) && (chat.equals("") || chat.equals(null) || chat.equals("1"))) {
			saveXY();

			try {
				String message = itemChatInfo.content;
				String time = itemChatInfo.senderName;
				time = time.substring(time.indexOf("@") + 1);
				String h1 = time.substring(time.indexOf("_") + 1);
				if(  message.indexOf(":")<0 && !message.startsWith("202")) {
					if (message.indexOf(".jpg") > -1 || message.indexOf(".amr") > -1) {
						new AlertDialog.Builder(ChatActivity.this).setSingleChoiceItems(new String[]{
								UIUtils.getString(R.string.delmsg), UIUtils.getString(R.string.voice_share)}, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di, int i) {
										share_position = -1;
										nshare = "";
										if (i == 0) {
											del_voice(itemChatInfo);
										} else if (i == 1) {

											if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
													== PackageManager.PERMISSION_GRANTED   ) {
												share_voice(itemChatInfo, 21);

											} else {
												nshare = (itemChatInfo.content.toString() + "@@@" + itemChatInfo.senderName.toString());
												ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
											}
										}
										di.cancel();
									}
								}).show();
					} else if (isNetworkConnected(this)) {
					}
				}
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "Chat Exception e99");
			}
		}
	}

	@Override
	public void startFtpAudioActivity(final ItemChatInfo itemChatInfo, final Button tv_audio,
	                                  final ImageView iv_play, final SeekBar seekbar) {

		if( Config.FTP ) {
			handler.postDelayed(	 ChatActivity.this.playTimer, 1);
			return;	 }
		// Debounce: a tap within 2 seconds of the last accepted tap is ignored. The play-start
		// path sets waittime to now; the stop path sets it one second back, so a restart is
		// allowed one second after a stop.
		long second = (System.currentTimeMillis() - waittime) / 1000;
		if (second < 2) return;
		dl_fin = false;
		saveXY();
		File f = new File(IOUtils.DataLoc(this, "chat") + "/" + itemChatInfo.content);
		// The play flag toggles. When false, the tap starts a download or playback. When true, it
		// stops playback, or, while a download is still pending, restarts the FTP progress poll.
		if (!play) {
			tv_audio.setBackgroundResource(R.drawable.msg_play);
			waittime = System.currentTimeMillis();
			plist = itemChatInfo.content;
			String[] hyd = itemChatInfo.content.split("#");
			try {
				if (hyd.length > 0) {
					// hyd[2] is expected to start with yyyyMMdd. A name with fewer than three '#'
					// parts throws here, and the outer catch logs e101 and leaves diffTimeInMillis
					// at its previous value.
					if (!hyd[2].equals("") && !hyd[2].equals("null") && !hyd[2].equals(null)) {
						Calendar date1 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
						Calendar date2 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
						try {
							int year = Integer.valueOf(hyd[2].substring(0, 4)), month = Integer.valueOf(hyd[2].substring(4, 6)),
									day = Integer.valueOf(hyd[2].substring(6, 8));
							date2.set(Calendar.YEAR, year);
							date2.set(Calendar.MONTH, month - 1);
							date2.set(Calendar.DAY_OF_MONTH, day);
							// age of the recording in days
							diffTimeInMillis = (date1.getTimeInMillis() - date2.getTimeInMillis()) / 1000 / 60 / 60 / 24;
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e100");
						}
					}
				}
			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "Chat Exception e101");
			}

			try {
				if (!f.exists()) {
					if (isNetworkConnected(this)) {
						dl = false;
						// Recordings older than Config.amrdate days are not fetched. The item is
						// marked as an error and play stays false, so a later tap tries again.
						if (diffTimeInMillis > Config.amrdate) {
							Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_to_get_data), Toast.LENGTH_SHORT).show();
							tv_audio.setBackgroundResource(R.drawable.msg_err);
							play = false;
							return;
						}
						ftpsec = 0;
						ftperr = false;
						play = true;
						tv_audio.setBackgroundResource(R.drawable.msg_dl);
						iv_play.setVisibility(View.GONE);
						// play is set true before the download starts, so a second tap during the
						// download takes the "downloading" branch below rather than starting
						// another task.
						new FtpDownloadAudioTask(itemChatInfo, tv_audio, seekbar).execute();
					} else {
						Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
					}
				} else {
					play = true;
					dl = true;
					tv_audio.setBackgroundResource(R.drawable.msg_play);
					iv_play.setVisibility(View.GONE);
					new FtpDownloadAudioTask(itemChatInfo, tv_audio, seekbar).execute();
				}

			} catch (Exception e) {
				IOUtils.log(getApplicationContext(), "Chat Exception e103");
			}
		} else if (play) {
			// Backdating by 1000 ms lets the next tap pass the 2-second debounce one second after
			// stopping, instead of two.
			waittime = System.currentTimeMillis() - 1000;
			if (dl || f.exists()) {
				try {
					amr_stop(22);
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e104");
				}
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e105");
				}
			} else if (!dl) {
				try {

					tv_audio.setBackgroundResource(R.drawable.msg_dl);
					Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
					try {
						handler.removeCallbacks(ChatActivity.this.ftpupdateTimer);
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e106");
					}
					// ftpsec restarts at 2, not 0, because the first-download path starts it at 0.
					// The poll runnable reads this counter.
					ftpsec = 2;
					ftperr = false;
					handler.postDelayed(ChatActivity.this.ftpupdateTimer, 1000);
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e107");
				}
			}
		}
	}

	@Override
	public void startAudioActivity(final ItemChatInfo itemChatInfo, final Button tv_audio,
	                               final ImageView iv_play, final SeekBar duration) {
		tv_audio.setBackgroundResource(R.drawable.msg_sp3);
		iv_play.setVisibility(View.GONE);
		play = dl = true;
		// The duration is read before the timer starts. This assumes mediaPlayer is already
		// prepared with this item's audio.
		final int len = mediaPlayer.getDuration() / 1000;
		duration.setMax(len);


		// A one-element array lets the TimerTask write the position, since captured locals must be
		// effectively final.
		final int[] pos = {0};

		try {
			Timer timer = new Timer();
			// This ticks once per second. It cycles three speaker drawables by playback second and
			// stops itself when within one second of the end, or when play is cleared elsewhere.
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						if (mediaPlayer != null)
							pos[0] = mediaPlayer.getCurrentPosition() / 1000;
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e108");
					}
					try {
						// The timer thread calls setBackgroundResource and setProgress directly,
						// off the UI thread. Each call is wrapped so a failure only logs.
						if (pos[0] % 3 == 1) {
							tv_audio.setBackgroundResource(R.drawable.msg_sp1);
						} else if (pos[0] % 3 == 2) {
							tv_audio.setBackgroundResource(R.drawable.msg_sp2);
						} else {
							tv_audio.setBackgroundResource(R.drawable.msg_sp3);
						}
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e109");
					}
					try {
						duration.setProgress(pos[0]);
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e110");
					}
					if (len - pos[0] <= 1) {
						timer.cancel();
						try {
							pos[0] = len;
							duration.setProgress(pos[0]);
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e111");
						}
					}
					if (!play) {
						timer.cancel();
						if (len - pos[0] <= 1) {
							tv_audio.setBackgroundResource(R.drawable.msg_play);
							duration.setProgress(len);
						} else {
							tv_audio.setBackgroundResource(R.drawable.msg_pause);
						}
					}
				}
			}, 1000, 1000);
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e112");
		}


		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				duration.setProgress(duration.getMax());
				tv_audio.setBackgroundResource(R.drawable.msg_play);
				// Auto-play chains into the next queued unread item. Otherwise playback is stopped
				// and reset.
				if (AUTOPLAY) {
					playNext();
				} else {
					amr_stop(71);
				}
			}
		});

	}

	public void playNext() {
		try {
			amr_stop(91);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				IOUtils.log(getApplicationContext(), "Chat Exception e128");
			}
			// APLIST holds entries separated by "@#@". The queue runs only while more than 10
			// characters remain, and it is cleared on any failure, so playback never retries the
			// same broken entry forever.
			if (APLIST.length() > 10) {
				String[] ws = APLIST.split("@#@");
				File audio_file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + ws[0]);
				pfile = audio_file;
				if (audio_file.exists()) {
					dl = true;
					try {
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setDataSource(audio_file.getAbsolutePath());
						play = true;
						mediaPlayer.prepare();
						mediaPlayer.start();
						// The name's third '#' field is sliced as yyyyMMddHHmmss. For example,
						// 20240105093012 gives "2024-01-05 09:30 12". The result is built but not
						// used further.
						String dline = ws[0].split("#")[2];
						dline = dline.substring(0, 4) + "-" + dline.substring(4, 6) + "-" + dline.substring(6, 8) + " " +
								dline.substring(8, 10) + ":" + dline.substring(10, 12) + " " + dline.substring(12, 14);
						// A played item is removed from both the persisted unread list and the
						// queue, so it is not replayed or counted again.
						unread = unread.replace(ws[0] + "@#@", "");
						saveflag(device.imei, unread);
						try {
							APLIST = APLIST.replace(ws[0] + "@#@", "");
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e129");
							APLIST = "";
						}
						PLAYING = ws[0];

						try {
							itemChatAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e130");
						}
						handler.postDelayed(ChatActivity.this.amrTimer, 10);
					} catch (IOException e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e131");
						APLIST = "";
						amr_stop(12);
					}
				} else {
					APLIST = "";
				}
			} else {
				APLIST = "";
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e132");
			APLIST = "";
			amr_stop(18);
		}
	}

	public int getScrollY() {
		View c = listView.getChildAt(0);
		if (c == null) return 0;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		// This approximates the pixel offset, assuming all rows share the first child's height.
		// For example, first visible row 3 with height 100 and top -40 gives 340.
		return -top + firstVisiblePosition * c.getHeight();
	}


	private void sendMessage() {
		// equals(null) is always false for a non-null String, so only the empty check has any
		// effect.
		if (eTextInput.getText().toString().equals("") || eTextInput.getText().toString().equals(null)) {
			return;
		}
		if (isNetworkConnected(this)) {
			sm = eTextInput.getText().toString();
			eTextInput.setText("");
			// The send button stays disabled until sendmsg's result re-enables it, which blocks
			// double sends.
			btnMsg.setEnabled(false);
			sendmsg();
		}
	}

	/**
	 * This reads the whole "<s>.dat" file from the chat folder as text, then deletes it, so the
	 * content can be read only once. It returns "" when the file is unreadable or the read fails.
	 */
	private String getmd(String s) {
		File file = new File(IOUtils.DataLoc(this, "chat") + "/" + s + ".dat");
		IOUtils.log(getApplicationContext(),"getmd " + file.toString());
		String content = "";
		if(  file.canRead()) {
			IOUtils.log(getApplicationContext(),"chat file.canRead ");
			try {
				FileInputStream inputStream = new FileInputStream( file );
				// available() is used as the file length and a single read() call fills the
				// buffer. This relies on a local file returning everything in one read.
				byte[ ] buffer = new byte[ inputStream.available() ];
				inputStream.read( buffer );
				content = new String( buffer );
				file.delete();
			} catch (IOException e) {
				IOUtils.log(getApplicationContext(),"chat IOException file.canRead ");
			}
		}
		else{
			IOUtils.log(getApplicationContext(),"chat file.cannot Read ");
		}

		return content ;
	}

	@Override
	protected void onResume() {
		MelviDorApplication.mInstance.actionId =0;
		getupdate = false;

		intentFilter = new IntentFilter("INTENT_PN_REFRESH");
		// The badge count is decremented but kept at zero or above, since each resume consumes one
		// notification.
		BDPushReceiver.count--;
		if( BDPushReceiver.count < 0 ) BDPushReceiver.count = 0;
		BadgeUtil.resetBadgeCount(this,R.drawable.logo);
		tvvTitle.setText(device.name);
		//Notification
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
		notificationManager.cancelAll();

		try {
			final IntentFilter theFilter = new IntentFilter();
			theFilter.setPriority(1000);
			theFilter.addAction("REFRESH");
			this.registerReceiver(mReceiver, theFilter);

		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e139");
		}

		sqLiteHandler.setSqLite(tag, this);
		// These device types get text only. Audio controls and the keyboard bar are hidden, and
		// the stored chat mode is forced to "2".
		if (device.device.startsWith("8") || device.device.equals("310P")
				|| device.device.contains("Y")) {
			chat_audio.setVisibility(View.GONE);
			chat_voice.setVisibility(View.GONE);
			tvkey.setVisibility(View.GONE);
			preferenceUtil.putString("chat", "2");
		}
		if (device.device.indexOf("V") > -1) {
			chat_audio.setVisibility(View.GONE);
			chat_voice.setVisibility(View.GONE);
		}

		try {
			unread = getflag(device.imei);
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e140");
			unread = "";
		}
		try {
            handler.postDelayed(ChatActivity.this.ftpcompTimer, 1000);

			// A pending 10-character date such as "2024/01/05" is handed over once. It becomes the
			// selected date as "2024-01-05" and is then cleared, so it is not applied again on the
			// next resume.
			if (Config.ROUTERDATE.length() == 10) {
				Config.ROUTERDATE = Config.ROUTERDATE.replace("/", "-");
				Config.SELDATE = Config.ROUTERDATE;
				Config.ROUTERDATE = "";
				RefreshChatView();
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e141");
		}

		// Periodic refresh runs only for today's date, every refreshTime seconds starting
		// immediately. onPause cancels timer1, so timers don't pile up across resumes.
		if (Config.SELDATE.equals(today)) {
			refreshTime = 60;
			updateData(1);
			timer1 = new Timer();
			timer1.schedule(new TimerTask() {
				public void run() {
					// The timer thread hops to the UI thread because updateData touches the list
					// and the refresh views.
					runOnUiThread(new Runnable() {

						public void run() {
							updateData(2);
						}
					});

				}
			}, new Date(), refreshTime * 1000);

		}
		super.onResume();
	}

	private void updateData(int ups) {
		try {

			if (isNetworkConnected(this)) {
				if (!MelviDorApplication.demo) {
					// Chat mode "1" restores the saved scroll position and fetches chat. Any other
					// mode fetches alerts starting from the last alert time.
					if (chat.equals("1")) {
						getXY(12);
						listView.setSelectionFromTop(scrolledX, scrolledY);
						try {
							SubmitGetChat("", 13);
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e142");
							if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
						}
					} else {
						String chat_time = refreshAlertView(5);
						try {
							SubmitGetAlert(chat_time);
						} catch (Exception e) {
							IOUtils.log(getApplicationContext(), "Chat Exception e143");
						}
					}
				}else {
					mRefreshLayout.setRefreshing(false);
				}
			} else {
				mRefreshLayout.setRefreshing(false);
				if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e144");
		}
	}

	@Override
	protected void onPause() {
		try {
			// The player is stopped and dropped before amr_stop so no audio keeps playing in the
			// background. Each step is guarded, so one failure does not skip the rest.
			if (mediaPlayer != null) {
				mediaPlayer.setLooping(false);
				mediaPlayer.stop();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "chat onPause Exception e1");
		}
		try {
			amr_stop(36);
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "chat onPause Exception e2");
		}
		MelviDorApplication.mInstance.autoLogon = true;
		MelviDorApplication.mInstance.isLogon = true;

		try {
			if (timer1 != null) {
				timer1.cancel();
				timer1 = null;
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat onPause Exception e1");
		}
		try {
			if (timer2 != null) {
				timer2.cancel();
				timer2 = null;
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat onPause Exception e2");
		}

		close();
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This undoes onResume-time state. It stops the recording ticker, resets the record and
	 * playback flags, and unregisters the receiver that onResume registered. The unregister is
	 * guarded because it throws if the receiver is not registered.
	 */
	private void close() {
		try {rechandler.removeCallbacks(ChatActivity.this.recTimer);} catch (Exception e){IOUtils.log(getApplicationContext(), "Chat close() Exception e1");}
		try {
			chat_audio.setVisibility(View.VISIBLE);
			if( chating)
				chat_voice.setVisibility(View.VISIBLE);
			else
			    chat_voice.setVisibility(View.GONE);
			tvrec.setText("");
			sec = 0;
			recpg = "";
		   	play = false;
			PLAYING = "";
		} catch (Exception e){IOUtils.log(getApplicationContext(), "Chat close() Exception e2");}
		try {handler.removeCallbacks(updateTimer);
			unregisterReceiver(mReceiver);
		} catch (Exception e){IOUtils.log(getApplicationContext(), "Chat close() Exception e3");}

	}

}
