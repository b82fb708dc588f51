/*
 * Runs the chat and alert screen for the current device. It keeps a local chat history as
 * delimited text in md5, which is mirrored into per-day stores through IOUtils, and it polls the
 * server for new chat records or alerts. It also plays and shares AMR voice clips fetched through
 * FtpUtil, and drives a remote voice request whose progress is polled every few seconds. The mode
 * lives in the "chat" preference and field ("1" is talk, otherwise alerts), and refreshes, clicks
 * and timers check it before choosing a list and adapter. Flags such as play, dl, ftperr, unread
 * and APLIST are shared by the UI thread, Handler runnables, Timer threads and AsyncTasks.
 * onCreate sets device, md5 and views; onResume registers the refresh receiver and starts polling,
 * and onPause tears these down through close().
 */
package com.melvidor.gps.menuact;
import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.baidu.push.example.BDPushReceiver;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.ViewPagerActivity;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.AlertInfo;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemAlertInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.WelcomeActivity;
import com.melvidor.gps.util.BadgeUtil;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.FtpUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.StringUtils;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import butterknife.ButterKnife;
import butterknife.OnClick;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for the current device. It shows either the talk list (chat mode "1") or the alert
 * list (chat mode "2"), handles voice recording and sharing, and deletes messages through the
 * server API.
 * <p>
 * Chat and alert screen for one device. The chat field selects the mode: empty or "1" shows chat
 * messages, any other value shows alerts. Both lists can be deleted from, and tapping an alert
 * opens its location on a map.
 * <p>
 * Chat screen that shares voice recordings. Each share_voice overload looks for the recording in
 * the local "chat" data folder. If the file is there, it is shared at once. If not, it is fetched
 * with FtpUtil.getFile and shared 3 seconds later.
 * <p>
 * Chat screen where the user holds a button to record a voice message (AMR files) and releases it
 * to send. The adapter below lists alert messages.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener , Serializable {

    /**
     * Set by FtpDownloadAudioTask when a download or playback setup throws. ftpupdateTimer ends
     * its wait as soon as it sees the flag, and amr_stop, netTimer and fileTimer clear it again.
     * It is static, so it outlives this activity instance.
     */
    public static boolean ftperr = false;
    /**
     * Holds the content string of the clip the user last started. amr_stop and a failed download
     * both reset it to null.
     */
    public static String plist;
    /**
     * Written by fileTimer with the list's approximate pixel offset from getScrollY.
     */
    public static int pos = 0;
    static int duration = 0;
    static int currentPosition = 0;
    public static String unread = "";
    /**
     * Content of the clip now playing. FtpDownloadAudioTask and playNext set it; amr_stop and
     * close clear it.
     */
    public static String PLAYING = "";
    /**
     * Remembers which share to resume after the storage permission prompt. It holds a list index
     * from menu, or -1 when starthareActivity parked the pending item in nshare instead.
     */
    int share_position = -1;
    /**
     * Target of the current share. Timer threads read it again three seconds later, so a second
     * share started in that window replaces the file the first timer will send.
     */
    File sharefile;
    File pfile;
    private ListView listView;
    private ItemChatAdapter itemChatAdapter;
    private ArrayList<ItemChatInfo> itemChatInfoList = new ArrayList<ItemChatInfo>();
    private MsgAdapter itemAlertAdapter;
    private List<ItemAlertInfo> itemAlertInfoList = new ArrayList<ItemAlertInfo>();
    private DeviceInfo device;
    private ArrayList<String> imgLists;
    private MediaPlayer mediaPlayer;
    int total_amr = 0;
    private LinearLayout layoutContent;
    private Button btnMsg, chat_voice, chat_audio;
    private Button tvAlert, tvTalk, btnaudio;
    private ImageView ivDel, ivCal;
    private EditText eTextInput;
    public static boolean dl_fin = false;
    /**
     * sm is the outgoing text, kept until sendmsg's response clears it. lastchat is the last chat
     * response body; SubmitGetChat compares against it so an identical reply is not merged twice.
     */
    private String sm = null, myIMEI = null, myName = null, lastchat = null; //当前设备名称，IMEI
    private int myType = -1;
    private File audiofile = null;
    private IntentFilter intentFilter = null;
    private ScreenStatusReceiver receiver;
    /**
     * scrolledX and scrolledY are the list position to restore (first visible index and its top
     * offset) as loaded by getXY. nscrolledX and nscrolledY are the values saveXY writes to
     * preferences.
     */
    private int scrolledX = 0, scrolledY = 0, nscrolledX = 0, nscrolledY = 0;
    /**
     * getupdate is raised while a chat or alert fetch is pending and lowered in the response
     * handlers.
     */
    boolean isPauseScrollbar = false, getupdate = false;
    private ItemChatInfo currItemChatInfo;//当前ItemChatInfo
    private MediaRecorder recorder = null;
    String nshare = "";
    /**
     * Time of the last fetch started by the REFRESH broadcast; mReceiver compares against it using
     * a five-second window.
     */
    private long chkTime = 0L;
    /**
     * updateMicStatus divides the recorder's peak amplitude by BASE and re-polls every SPACE
     * milliseconds.
     */
    private int BASE = 600, SPACE = 200;
    /**
     * Time SubmitGetChat last got past its gate. A new request needs the whole-second difference
     * to exceed 1, so in practice at least two seconds must pass.
     */
    private long chattime = 0L;
    /**
     * isSend turns false while the finger is dragged above the voice button, which cancels the
     * send on release. chating is true only for device models whose name contains S, R or W, and
     * it gates every push-to-talk control.
     */
    private boolean isSend = true, chating = false;
    /**
     * chat mirrors the "chat" preference: "1" selects the talk list and "2" the alert list. today
     * is the current date as yyyy-MM-dd; the periodic refresh timer runs only while the shown day
     * equals it.
     */
    private String chat = "1", today = "";
    /**
     * AUTOPLAY chains to the next queued unread clip when one finishes. AUTODL lets
     * FtpDownloadAudioTask prefetch the queued clips.
     */
    Boolean AUTOPLAY = true, AUTODL = true;
    private NotificationManager notificationManager;
    private SwipeRefreshLayout mRefreshLayout;
    private SQLiteHandler sqLiteHandler;
    /**
     * Period of the timer1 refresh in seconds. onResume and both tab handlers reset it to 60
     * before scheduling.
     */
    private int refreshTime = 60;
    private RelativeLayout functionkey;
    Timer timer;
    /**
     * timer1 repeats updateData every refreshTime seconds while today's date is shown, and timer2
     * refreshes every second after a voice upload. Both are cancelled on pause, on screen-off, and
     * when the user switches tabs.
     */
    private Timer timer1, timer2;
    /**
     * play is true from the moment a clip is tapped until amr_stop, and dl is true once the clip's
     * file is on disk. startFtpAudioActivity and playTimer branch on these two flags.
     */
    private Boolean play = false, dl = false;
    /**
     * Receives the level computed by updateMicStatus as msg.what and picks one of the 14 frames in
     * micImages. Levels above 13 are clamped, so a level of 17 still shows the last frame.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int nn = msg.what;
            if (msg.what > 13) {
                nn = 13;
            }
            micImage.setImageDrawable(micImages[nn]);
        }
    };
    /**
     * Carries only recTimer, so removeCallbacks on it stops the voice-request ticker without
     * touching the other runnables posted to handler.
     */
    private Handler rechandler = new Handler();
    private LinearLayout recordingContainer;//录音容器
    private ImageView micImage;
    private Drawable[] micImages;
    private TextView recordingHint, tvrec;//录音提示
    private TextView tvvTitle;
    /**
     * Base status text for a voice request. recTimer appends a cycling row of dots while it holds
     * more than one character; an empty value leaves tvrec untouched.
     */
    private String recpg = "";
    /**
     * waittime is the time of the last accepted tap on a voice clip, used to ignore taps less than
     * two seconds apart. diffTimeInMillis holds a clip's age in whole days, not milliseconds, and
     * all download paths share it.
     */
    long waittime = 0, diffTimeInMillis = 0;
    /**
     * sec counts seconds since a voice request began. req is the code sent to api_req.php (3, 31,
     * 32 or 33) and also selects recTimer's polling period and time limit. rec_alert is the number
     * of stored alert rows.
     */
    int sec = 0, req = 0, rec_alert = 0;

    LinearLayout tvkey;
    String md5 = "";
    private Handler handler = new Handler();
    /**
     * Shares sharefile once it has appeared. It removes its own pending callback first, so it
     * fires once per post.
     */
    private Runnable VTimer = new Runnable() {

        @Override
        public void run() {
            handler.removeCallbacks(VTimer);
            IOUtils.log( getApplicationContext(), " VTimer 11");
            if (sharefile.exists())
                shareaudio(sharefile, 11);

        }
    };
    /**
     * Queue of unread clips to play after the current one, each followed by "@#@".
     * FtpDownloadAudioTask fills it and playNext takes entries from the front.
     */
    String APLIST = "";
    ArrayList<Integer> amrplaylist = null;


    /**
     * rectime is the value parsed from the latest voice status. orectime is the value shown, which
     * sendVoice advances on its own when the reported upload percentage stalls.
     */
    private int orectime = 0, rectime = 0;

    /**
     * Posted once as feedback for a tap. While Config.FTP is set it reports downloading. Otherwise
     * it reports playing or finished when the file is present, and downloading when it is not.
     */
    private Runnable playTimer = new Runnable() {
        @Override
        public void run() {

            if (Config.FTP) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            } else {
                if (dl) {
                    if (play)
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.playing), Toast.LENGTH_SHORT).show();
                    if (!play)
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.finish), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                }
            }
            handler.removeCallbacks(playTimer);
        }
    };

    /**
     * Posted after a clip could not be played or fetched. It shows the error toast and clears
     * ftperr, so the next tap starts a fresh download watchdog.
     */
    private Runnable fileTimer = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(fileTimer);
            pos = getScrollY();
            int position = listView.getFirstVisiblePosition();
            View firstChildView = listView.getChildAt(0);
            int y = 0;
            if (firstChildView != null) {
                y = firstChildView.getTop();
            }
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.error), Toast.LENGTH_SHORT).show();
            ChatActivity.ftperr = false;
        }
    };
    /**
     * Clears ftperr after its delay and removes its own pending callback.
     */
    private Runnable netTimer = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(netTimer);
            ftperr = false;
        }
    };
    /**
     * Handles the "REFRESH" broadcast registered in onResume. Five seconds or more after the last
     * check it refetches chat, but only in talk mode. Within five seconds it switches the screen
     * to the alert list and fetches alerts, whatever the mode. A broadcast that arrives late while
     * alert mode is on therefore does nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String action = paramIntent.getAction();
            // Re-reads the mode from preferences, because onCreate and onResume may have forced
            // "2" there without updating the field.
            chat = preferenceUtil.getString("chat");

            long cur = System.currentTimeMillis();
            long diff = (cur - chkTime) / 1000L;

            // The gap is in whole seconds, so 4.9 s counts as 4 and takes the alert branch.
            if (diff >= 5L) {

                if ("1".equals(chat)) {

                    Date cDate = new Date();
                    SimpleDateFormat curDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    curDateFormat.format(cDate);
                    functionkey.setVisibility(View.VISIBLE);
                    listView.setAdapter(itemChatAdapter);
                    if (isNetworkConnected(ChatActivity.this) && !MelviDorApplication.demo) {
                        getupdate = true;
                        chkTime = System.currentTimeMillis();
                        try {
                            // The second argument only tags the call; 3 marks a
                            // broadcast-triggered fetch.
                            SubmitGetChat("", 3);
                        } catch (Exception localException) {
                            IOUtils.log( getApplicationContext(), "Chat Exception e133");
                        }
                    }
                }

            } else {
                // received within 5 seconds of the last check: show the alert list
                tvAlert.setTextColor(Color.WHITE);
                tvTalk.setTextColor(Color.BLUE);
                tvAlert.setBackgroundResource(R.drawable.btn_pressed);
                if (Build.VERSION.SDK_INT < 16)
                    tvTalk.setBackgroundDrawable(null);
                else
                    tvTalk.setBackground(null);
                functionkey.setVisibility(View.GONE);
                listView.setAdapter(null);
                // Rebuilds the list from the local alert table and returns the first stored
                // record's GMT time, or the text "null" when the table is empty. That value
                // becomes the server's start time.
                String alerttime = refreshAlertView(3);
                if (isNetworkConnected(ChatActivity.this) && !MelviDorApplication.demo) {
                    chkTime = System.currentTimeMillis();
                    getupdate = true;
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    try {
                        SubmitGetAlert(alerttime);

                    } catch (Exception localException) {
                        IOUtils.log( getApplicationContext(), "Chat Exception e134");
                    }
                }

            }

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Ticks once a second while a voice request is active. It reposts itself first, so the
     * removeCallbacks in the timeout branch cancels the tick just queued. Every retime seconds it
     * polls sendVoice. Every 20 seconds it also fetches chat, so a new clip can end the request
     * early.
     */
    private Runnable recTimer = new Runnable() {
        public void run() {
            sec++;
            rechandler.postDelayed(recTimer, 1000);

            // Dots follow sec % 5: 0 gives one dot, 1 two, 2 three, 3 four and 4 none, so the row
            // grows and resets every five seconds.
            if (recpg.length() > 1) {
                if ((sec % 5) == 0) {
                    tvrec.setText(recpg + " .");
                } else if ((sec % 5) == 1) {
                    tvrec.setText(recpg + " . .");
                } else if ((sec % 5) == 2) {
                    tvrec.setText(recpg + " . . .");
                } else if ((sec % 5) == 3) {
                    tvrec.setText(recpg + " . . . .");
                } else if ((sec % 5) == 4) {
                    tvrec.setText(recpg + "");
                }
            }

            // Time limit in seconds per request code: 60 for 3 and 31, 120 for 33, and 90 for 32
            // and any other code.
            int min_exceeded = 90;
            if (req == 31 || req == 3)
                min_exceeded = 60;
            else if (req == 32) min_exceeded = 90;
            else if (req == 33) min_exceeded = 120;
            // Poll period is every 2 s for code 31 and every 4 s otherwise.
            int retime = 4;
            if (req == 31) retime = 2;

            // The timeout is checked only on seconds that are not poll seconds. With req 3, sec 60
            // is a poll second (60 % 4 == 0), so the request ends at sec 61, where 61 % 4 is 1 and
            // 61 > 60.
            if ((sec % retime) == 0) {
                if (isNetworkConnected(ChatActivity.this)) {

                    sendVoice();

                }


                // This test sits inside the poll test. Since 20 is a multiple of both 2 and 4, it
                // fires at sec 20, 40, 60 and so on.
                if ((sec % 20) == 0) {
                    if (isNetworkConnected(ChatActivity.this)) {
                        if (isNetworkConnected(ChatActivity.this)) {
                            getupdate = true;
                            chkTime = System.currentTimeMillis();

                            try {
                                SubmitGetChat("", 33);
                            } catch (Exception localException) {
                                IOUtils.log( getApplicationContext(), "Chat Exception e39");
                            }

                        }
                    }
                }
            } else if (sec > min_exceeded) {
                rechandler.removeCallbacks(recTimer);
                chat_audio.setVisibility(View.VISIBLE);
                if (chating)
                    chat_voice.setVisibility(View.VISIBLE);
                else
                    chat_voice.setVisibility(View.GONE);

                tvrec.setText("");

                sec = 0;
                recpg = "";
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.voice_err), Toast.LENGTH_SHORT).show();


            }


        }
    };
    /**
     * While Config.FTP stays set it reposts itself every second and dismisses the progress dialog
     * on each tick. It stops once the flag clears.
     */
    private Runnable ftpcompTimer = new Runnable() {
        @Override
        public void run() {
            if (!Config.FTP) {
                handler.removeCallbacks(ftpcompTimer);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
            } else {
                handler.postDelayed(ftpcompTimer, 1 * 1000L);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
            }
        }
    };
    /**
     * Restores the list position after a refresh or a new clip. saveXY writes nscrolledX and
     * nscrolledY, not scrolledX, so the 300 subtracted here is not stored. getXY then reloads both
     * scroll values from preferences before the list is positioned.
     */
    private Runnable amrTimer = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(amrTimer);
            scrolledX = scrolledX - 300;

            nscrolledY = scrolledY;
            saveXY();
            getXY(12);
            listView.setSelectionFromTop(scrolledX, scrolledY);
        }
    };

    int times = 0;
    /**
     * Follow-up polling after a voice upload completes: up to five chat fetches six seconds apart.
     * sendVoice resets times to 0 before the first post; on the sixth run times is 6 and the chain
     * stops. A set Config.PUSH is consumed and ends the chain early, and a chat response with
     * records removes it too.
     */
    private Runnable updateTimer = new Runnable() {

        @Override
        public void run() {

            times++;

            if (times > 5)
                handler.removeCallbacks(updateTimer);
            else {
                handler.postDelayed(updateTimer, 6000);
                SubmitGetChat("", 89);
                if (Config.PUSH) {
                    Config.PUSH = false;
                    handler.removeCallbacks(updateTimer);
                }
            }

        }
    };
    int ferr = 0;
    int ftpsec = 0;
    /**
     * Download watchdog with one tick per second. It stops on the 10th tick, when a task reports
     * ftperr, or when the clip is older than Config.amrdate days. Only a timeout counts toward
     * ferr, and the second counted timeout restarts the app through resetapp. FtpDownloadAudioTask
     * sets ferr back to 0 when it sees dl_fin.
     */
    private Runnable ftpupdateTimer = new Runnable() {

        @Override
        public void run() {
            ftpsec++;
            int maxsec = 10;


            if (ftpsec >= maxsec || ftperr || diffTimeInMillis > Config.amrdate) {
                // Captured before ftpsec is reset, because the reset would hide which condition
                // ended the wait.
                boolean timedOut = ftpsec >= maxsec;
                ftpsec = 0;
                ChatActivity.ftperr = false;
                play = false;
                dl = false;
                handler.removeCallbacks(ftpupdateTimer);
                if (timedOut) {
                    ferr++;
                    if (ferr > 1) {
                        resetapp();
                    }

                }

            } else {
                handler.postDelayed(ftpupdateTimer, 1 * 1000L);
            }
        }
    };
    /**
     * Order matters here. device and the views must be set before init, the listeners and the mode
     * block run. The mode block must follow the model check that may force alert mode. Exceptions
     * from the device lookup are swallowed, so later lines rely on
     * MelviDorApplication.currentDevice having been set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat);
        ButterKnife.bind(this);
        tvvTitle = (TextView) findViewById(R.id.tvvTitle);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        ivCal = (ImageView) findViewById(R.id.ivCal);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshLayout);
        // ROUTERDATE is read in onResume as a day picked elsewhere, and ALLROUTER is the day list
        // CheckDat appends to. Clearing both drops a pick or list left from an earlier visit.
        Config.ROUTERDATE = "";
        Config.ALLROUTER = "";
        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, BaseContentActivity.class);
                startActivityWithAnim(intent);
                finish();
            }
        });
        tvkey = (LinearLayout) findViewById(R.id.tvkey);
        try {
            // md5 starts as the full history stored under the Base64 of the IMEI.
            device = MelviDorApplication.currentDevice ;
                try {
                    md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei)) ;
                } catch (UnsupportedEncodingException ex) {
                    IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e "+md5) ;
                }
        } catch (Exception e) {

        }
        Config.NAME = device.name ;
        try {
            // A negative stop value sends the user back to the main screen before any list or
            // receiver is set up. Values up to 14 only show the expiry toast and continue.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(),
                        device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ChatActivity.this, BaseContentActivity.class);
                startActivityWithAnim(intent);
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(),
                        device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            IOUtils.log(getApplicationContext(), "Chat Exception e46") ;
        }

        // Created here and dismissed at once, so it stays hidden until a request shows it.
        mProgressDilog = new MProgressDilog(this);
        if(mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        tvrec = (TextView) findViewById(R.id.tvrec);
        tvrec.setText("");
        Date date = new Date();
        // SELDATE selects the day RefreshChatView shows. At start it and today share one
        // "yyyy-MM-dd" string, which is what lets the refresh timer run.
        Config.SELDATE = today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);

        try {
            lastchat = preferenceUtil.getString("lastchat");
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e47") ;
        }

        chat_audio = (Button) findViewById(R.id.chat_audio);
        chat_audio.setOnClickListener(this);

        // setSqLite is called again in onResume with the same tag.
        sqLiteHandler = new SQLiteHandler() ;
        sqLiteHandler.setSqLite(tag, this);
        try {
            init();
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e48") ;
        }

        layoutContent = (LinearLayout) findViewById(R.id.layoutContent);
        functionkey = (RelativeLayout) findViewById(R.id.functionkey);
        listView = (ListView) findViewById(R.id.listView);

        eTextInput = (EditText) findViewById(R.id.eTextInput);
        eTextInput.addTextChangedListener(textWatcher);
        // Enter on a key-down sends the text. Returning true stops the newline from reaching the
        // field.
        eTextInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键去掉换行
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        // The spinner is cleared at once and the fetch runs without it. updateData chooses chat or
        // alert fetching from the current mode.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false) ;
                        getupdate = false ;
                        updateData(3);
                    }
                });
            }
        });
        btnMsg = (Button) findViewById(R.id.btnMsg);
        btnMsg.setOnClickListener(this);

        chat_voice = (Button) findViewById(R.id.chat_voice);
        // Push-to-talk is enabled only for device models whose name contains S, R or W.
        if(!device.device.contains("S") && !device.device.contains("R") && !device.device.contains("W")){
            chating = false;
        }else{
            chating = true;
        }
        if (chating == true){
            chat_voice.setVisibility(View.VISIBLE);
        } else {
            chat_voice.setVisibility(View.GONE);
        }
        // When permission is missing, isRecordAudioPermissionGranted(1) asks for it with code 18.
        // The touch listener is attached only on a tap after the grant.
        chat_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRecordAudioPermissionGranted(1)) {
                    chat_voice.setOnTouchListener(new PressToSpeakListen());
                }
            }
        });

        btnaudio = (Button) findViewById(R.id.chat_audio);
        btnaudio.setOnClickListener(this);

        tvTalk = (Button) findViewById(R.id.tvTalk);
        tvTalk.setOnClickListener(this);

        tvAlert = (Button) findViewById(R.id.tvAlert);
        tvAlert.setOnClickListener(this);

        // Any model other than these two loses the talk controls and has the mode preference
        // forced to alert, which the next block then reads.
        if(!device.device.equals("908W") && !device.device.equals("905S")){
            chat_audio.setVisibility(View.GONE);
            chat_voice.setVisibility(View.GONE);
            tvkey.setVisibility(View.GONE);
            preferenceUtil.putString("chat", "2");
        }

        chat = preferenceUtil.getString("chat");
        // Empty or "1" means talk mode; anything else is normalized to "2" and written back. The
        // chat adapter is created only in the talk branch; alert mode gets its adapter after the
        // first alert fetch.
        if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
            chat = "1";

            preferenceUtil.putString("chat", chat);
            tvTalk.setTextColor(Color.WHITE);
            tvAlert.setTextColor(Color.BLUE);
            ivCal.setVisibility(View.VISIBLE);
            // Both branches set the same selected background. They differ only in which call
            // clears the other tab's background, since setBackground needs API 16.
            if (Build.VERSION.SDK_INT < 16) {
                tvTalk.setBackgroundResource(R.drawable.btn_pressed);
                tvAlert.setBackgroundDrawable(null);
            } else {
                tvTalk.setBackgroundResource(R.drawable.btn_pressed);
                tvAlert.setBackground(null);
            }
            functionkey.setVisibility(View.VISIBLE);
            itemChatAdapter = new ItemChatAdapter(this,itemChatInfoList,this);
            listView.setAdapter(itemChatAdapter);
        } else {
            chat = "2";
            preferenceUtil.putString("chat", chat);
            tvAlert.setTextColor(Color.WHITE);
            tvTalk.setTextColor(Color.BLUE);
            ivCal.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT < 16) {
                tvAlert.setBackgroundResource(R.drawable.btn_pressed);
                tvTalk.setBackgroundDrawable(null);
            } else {
                tvAlert.setBackgroundResource(R.drawable.btn_pressed);
                tvTalk.setBackground(null);
            }
            functionkey.setVisibility(View.GONE);
        }

        // The fixed demo IMEI sets the app-wide demo flag, which blocks fetching, sending and
        // clearing on this screen and hides the audio button.
        if (device.imei ==  "200000000000001" || device.imei.equals("200000000000001")) {
            MelviDorApplication.demo = true;

            btnaudio.setVisibility(View.INVISIBLE);
        } else {
            MelviDorApplication.demo = false;
        }

        // The user's name and type are stamped on outgoing text and recordings. A failed read
        // leaves them as null and -1.
        try {
            String name = preferenceUtil.getString(Config.ZX_REGU_NAME);
            int type = preferenceUtil.getInt(Config.ZX_REGU_TYPE);
            myName = name;
            myType = type;
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e49") ;
        }

        // The screen-off receiver cancels both timers; they come back only when onResume runs
        // again.
        try {
            myIMEI = MelviDorApplication.currentImei;
            receiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(receiver, filter);

            MelviDorApplication.mInstance.actionId = 0;
            initEvent();
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e50") ;
        }

        refreshTime = 60;
        // Only seeds the stored refresh_time with 180 on first use; refreshTime itself stays 60.
        if (preferenceUtil.getInt("refresh_time") == 0) {
            preferenceUtil.putInt("refresh_time", 180);
        }

        // check 0 never prompts, so this attaches the recorder listener only when permission is
        // already held.
        if(chating) {
            if (isRecordAudioPermissionGranted(0)) {
                chat_voice.setOnTouchListener(new PressToSpeakListen());
            }
        }
    }

    /**
     * Asks the server to delete one message. t is its time text, m the message (a file name for
     * chat, the alert text for alerts), and type is "1" for chat or "2" for alerts. It runs only
     * when the current IMEI has 15 characters. The response is logged and otherwise only ends the
     * progress dialog.
     */
    private void Appdelmsg(String t, String m, String type) {
        if(isNetworkConnected(this)) {
            mProgressDilog.showProgressDilog(null);
            String url = null;
            if(MelviDorApplication.currentImei.length()== 15) {
                try {
                    url = Config.SERVER_URL + "api_delmsg.php?imei=" + myIMEI + "&t=" + URLEncoder.encode(t, "UTF-8") + "&m=" + URLEncoder.encode(m, "UTF-8") + "&typ=" + type +"&tm=" + MapUtil.getzone(this) ;
                } catch (UnsupportedEncodingException e1) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e52") ;
                }
                // Config.logTime is shared by every request on this screen, and responses measure
                // latency against it. A reply arriving 3 s or more after the start calls
                // IOUtils.ChangeIP(22).
                Config.logTime = System.currentTimeMillis() ;
                IOUtils.log(getApplicationContext(), t+" Appdelmsg "+url) ;
                if (!url.equals("")) {
                    IOUtils.log(getApplicationContext(), url) ;
                    OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                            .connTimeOut(15000L)
                            .readTimeOut(15000L)
                            .writeTimeOut(15000L)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    IOUtils.ChangeIP(10) ;
                                    if(mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    IOUtils.log(getApplicationContext(), "OnError") ;
                                }

                                @Override
                                public void onResponse(String arg0, int arg1) {
                                    IOUtils.log(getApplicationContext(), arg0) ;
                                    int delay = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
                                    if (delay >= 3) {
                                        IOUtils.ChangeIP(22) ;
                                    }
                                    // An 18-character body, or one containing "Err", is the
                                    // server's error form. Every request here treats it the same
                                    // way.
                                    if ((arg0.length() == 18) || arg0.contains("Err")) {
                                        if(mProgressDilog != null) {
                                            mProgressDilog.dissmissProgressDilog();
                                        }
                                        return;
                                    }

                                    try {
                                        new JSONObject(arg0).getString("result");
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e53") ;
                                    }
                                    if(mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                }
                            });
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }


    private void shareaudio(File file, int i) {
        IOUtils.log(getApplicationContext(), " shareaudio no:"+i) ;
        try {
            IOUtils.log(getApplicationContext(), " shareaudio 1 " + file.toString() + " " + file.length());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            IOUtils.log(getApplicationContext(), " shareaudio 2 " + file.toString());
            shareIntent.putExtra(Intent.EXTRA_STREAM, NgetAudioContentUri(ChatActivity.this, file));
            IOUtils.log(getApplicationContext(), " shareaudio 3 " + file.toString());
            startActivity(Intent.createChooser(shareIntent, UIUtils.getString(R.string.voice_share)));
            IOUtils.log(getApplicationContext(), " shareaudio 4 " + file.toString());
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), " shareaudio Exception e ");
        }
        IOUtils.log(getApplicationContext(), " shareaudio 88 " + file.toString() + " " + file.length());
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    private Uri getAudioContentUri(Context context, File filePath) {
        IOUtils.log(getApplicationContext(), " getAudioContentUri " + filePath.toString() + " " + filePath.length());
        Uri uri = null;
        try {
            String filePath2 = filePath.getAbsolutePath();
            context.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Audio.Media._ID},
                            MediaStore.Audio.Media.DATA + "=? ",
                            new String[]{filePath2}, null);
            IOUtils.log(getApplicationContext(), " getAudioContentUri 0 " + filePath.toString() + " " + filePath.length() + " " + uri.toString());
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), " getAudioContentUri Exception e ");
        }
        IOUtils.log(getApplicationContext(), " getAudioContentUri 88 " + filePath.toString() + " " + filePath.length() + " " + uri.toString());

        getFileNameFromCursor(uri);
        return uri;
    }

    /**
     * Returns the display name in the first row for uri, or null when the query finds nothing or
     * the column is absent.
     */
    private String getFileNameFromCursor(Uri uri) {
        Cursor fileCursor = getApplicationContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                        null, null, null);
        String cursorFilename = null;

        if (null != fileCursor && fileCursor.moveToFirst()) {
            int index = fileCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

            if (index != -1) {
                cursorFilename = fileCursor.getString(index);
            }
        }
        IOUtils.log(getApplicationContext(), " getFileNameFromCursor " + cursorFilename);

        return cursorFilename ;
    }

    /**
     * Long-press handler. In talk mode, only rows whose content has no ':', does not start with
     * "202", and names a .jpg or .amr file get the delete/share dialog. In alert mode the alert
     * delete dialog opens for the row. Nothing happens offline.
     */
    private void menu(final int position) {
        IOUtils.log(getApplicationContext(),
                Build.HARDWARE + " @ " + Build.MANUFACTURER + " @ " + Build.PRODUCT);
        if(isNetworkConnected(this)) {
            if((chat.equals("") || chat.equals(null) || chat.equals("1"))) {
                try {
                    String ct, senName;
                    ItemChatInfo init = itemChatInfoList.get(position);
                    ct = init.content;
                    // Keeps the part after '@' and then the part after '_'. An indexOf of -1 makes
                    // each step keep the whole string.
                    senName = init.senderName.substring(init.senderName.indexOf("@") + 1);
                    senName = senName.substring(senName.indexOf("_") + 1);
                    if ((ct.indexOf(":") < 0) && !ct.startsWith("202")) {
                        if ((ct.indexOf(".jpg") > -1) || (ct.indexOf(".amr") > -1)) {
                            new AlertDialog.Builder(ChatActivity.this)
                                    .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.delmsg),UIUtils.getString(R.string.voice_share)}, -1, new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reset to 0 before the choice, so an index left from
                                            // an earlier prompt is not reused. The
                                            // permission-missing path then overwrites it with this
                                            // row.
                                            share_position = 0;
                                            IOUtils.log(getApplicationContext(),"onClick");
                                            if (which == 0) {
                                                del_voice(position);
                                            } else if (which == 1) {
                                                // Sharing needs storage permission. Without it, the
                                                // row index is parked in share_position and the
                                                // share resumes in onRequestPermissionsResult under
                                                // code 12.
                                                if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                    share_voice(position);
                                                } else {
                                                    share_position = position;
                                                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                                                }
                                            }

                                            dialog.cancel();
                                        }
                                    }).show();
                        } else {
                            isNetworkConnected(this);
                        }
                    }
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e54") ;
                }
            } else {
                del_alert(position);
            }
        }
    }

    /**
     * Code 12 resumes a parked share: an index from menu when share_position is at least 0,
     * otherwise the nshare string from starthareActivity. Codes 13 and 18 only report a refusal; a
     * grant takes effect on the user's next action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(share_position >-1) {
                        share_voice(share_position);
                    } else {
                        share_voice(nshare,21);
                    }
                } else {

                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 13:
            case 18: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds an intent for this app's system settings page. API 9 and later use the details
     * action; older versions use the legacy settings class.
     */
    private Intent getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= 9){
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if(Build.VERSION.SDK_INT <= 8){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

    /**
     * Releases the player and resets every playback flag together, so the next tap starts from the
     * not-playing branch of startFtpAudioActivity. The argument only identifies the caller.
     */
    private void amr_stop(int no) {
        try {
            if(mediaPlayer != null) {
                mediaPlayer.setLooping(false);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e55");
        }
        PLAYING = "";
        play = false;
        ftpsec = 0;
        dl = false;
        ftperr = false;
        plist = null ;
    }

    /**
     * Shares the clip named by the item. content is split on '#': field 1 goes to FtpUtil.getFile,
     * field 2 starts with the date as yyyyMMdd, and field 3 ends in ".amr". A local file is shared
     * at once; otherwise it is requested and shared three seconds later.
     */
    private void share_voice(ItemChatInfo itemChatInfo, int share_call) {
        IOUtils.log(getApplicationContext(), " share_voice no:" + share_call);
        mProgressDilog.showProgressDilog(null);
            try {
                String[] voicesplit = itemChatInfo.content.split("#");
                sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                if (!sharefile.exists()) {
                    try {
                        String[] path = itemChatInfo.content.split("#");
                        if (path.length > 0) {
                            try {
                                // the third field holds the date as yyyyMMdd
                                if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                    Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    try {
                                        int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                        int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                        int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                        mCals.set(Calendar.YEAR, mYear); // 年
                                        mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                        mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                        // Age in whole days. Both calendars keep the current time
                                        // of day, so a recording three days old gives 259,200,000
                                        // ms, which divides down to 3.
                                        diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e60");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e61");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(getApplicationContext(), "Chat Exception e62");
                    }
                    dl_fin = false;
                    // The sender number is the text after '@' and then after '_'. If it is not
                    // numeric, Integer.valueOf throws and the outer catch dismisses the dialog
                    // without sharing.
                    String act_name = itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@") + 1);
                    int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                    // Picks the last argument of FtpUtil.getFile. It is 1 for every manufacturer
                    // but one. For that one Build.MANUFACTURER value, fixed sender-number and size
                    // pairs use 1, and on API 29 and later some other combinations use 2.
                    if (!Build.MANUFACTURER.equals("HUAWEI")) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                        FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                    } else {
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                            } else
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);

                    }
                    // Each share gets a new Timer thread. After 3000 ms it dismisses the dialog
                    // and shares what is on disk, or posts a "File not found" toast to the UI
                    // thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            if (sharefile.exists()) {
                                IOUtils.log(getApplicationContext(), " Timer 12");
                                shareaudio(sharefile, 12);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "File not found " + sharefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 3000);
                } else {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    IOUtils.log(getApplicationContext(), " Timer 13");
                    shareaudio(sharefile, 13);
                }

            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), " Timer 13 Exception e");
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

    }

    /**
     * Same flow as the item variant, but the pending share is read from nshare, which
     * starthareActivity sets to content + "@@@" + senderName. Part 0 names the file and part 1 is
     * the sender. nshare is emptied at the end on every path.
     */
    private void share_voice(String itemChatInfo, int share_call) {
        IOUtils.log(getApplicationContext(), " share_voice no:" + share_call);
        mProgressDilog.showProgressDilog(null);
            try {
                String[] shareParts = nshare.split("@@@");
                String[] voicesplit = shareParts[0].split("#");
                sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + shareParts[0]);
                IOUtils.log(getApplicationContext(), " share_voice no:" + share_call + " " + sharefile.toString());
                if (!sharefile.exists()) {
                    IOUtils.log(getApplicationContext(), " share_voice 1 " + sharefile.toString());
                    try {
                        String[] path = shareParts[0].split("#");
                        if (path.length > 0) {
                            try {
                                // the third field holds the date as yyyyMMdd
                                if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                    Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                    try {
                                        int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                        int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                        int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                        mCals.set(Calendar.YEAR, mYear); // 年
                                        mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                        mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                        diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e56");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e57");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(getApplicationContext(), "Chat Exception e58");
                    }
                    dl_fin = false;
                    String act_name = shareParts[1].substring(shareParts[1].indexOf("@") + 1);
                    int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                    if (!Build.MANUFACTURER.equals("HUAWEI")) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                        FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                    } else {
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 2);
                            } else
                                FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);
                        } else
                            FtpUtil.getFile(voicesplit[1], shareParts[0], shareParts[1], diffTimeInMillis, 1);

                    }
                    // Same three-second wait and existence check as the item variant.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            if (sharefile.exists()) {
                                IOUtils.log(getApplicationContext(), " Timer 12");
                                shareaudio(sharefile, 12);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "File not found " + sharefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 3000);//give the download 3 seconds before sharing
                } else {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    shareaudio(sharefile, 13);
                }

            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), "Chat Exception e59");
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        nshare = "";

    }

    /**
     * Index variant used by menu and the permission callback. Unlike the other two, it shares
     * after three seconds without checking whether the file arrived.
     */
    private void share_voice(int position) {
        IOUtils.log(getApplicationContext(), " Timer share_voice");
        mProgressDilog.showProgressDilog(null);
                try {
                    ItemChatInfo itemChatInfo = itemChatInfoList.get(position);
                    String[] voicesplit = itemChatInfo.content.split("#");
                    sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                    if (!sharefile.exists()) {
                        try {
                            String[] path = itemChatInfo.content.split("#");
                            if (path.length > 0) {
                                try {
                                    // the third field holds the date as yyyyMMdd
                                    if (!path[2].equals("") && !path[2].equals("null") && !path[2].equals(null)) {
                                        Calendar mCal = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                        Calendar mCals = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                                        try {
                                            int mYear = Integer.valueOf(path[2].substring(0, 4)).intValue();
                                            int mMonth = Integer.valueOf(path[2].substring(4, 6)).intValue();
                                            int mDay = Integer.valueOf(path[2].substring(6, 8)).intValue();
                                            mCals.set(Calendar.YEAR, mYear); // 年
                                            mCals.set(Calendar.MONTH, mMonth - 1); // 月
                                            mCals.set(Calendar.DAY_OF_MONTH, mDay); // 日
                                            diffTimeInMillis = (((((mCal.getTimeInMillis() - mCals.getTimeInMillis()) / 1000) / 60) / 60) / 24);
                                        } catch (Exception e) {
                                            IOUtils.log(getApplicationContext(), "Chat Exception e63");
                                        }
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e64");
                                }
                            }
                        } catch (Exception e) {
                            IOUtils.log(getApplicationContext(), "Chat Exception e65");
                        }
                        dl_fin = false;
                        String act_name = itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@") + 1);
                        int last_name_int = Integer.valueOf(voicesplit[3].replace(".amr", ""));
                        if (!Build.MANUFACTURER.equals("HUAWEI")) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int == 30596) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 30 && last_name_int == 21258) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 14 && last_name_int == 10156) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 10 && last_name_int == 7384) {
                            FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 14 && last_name_int == 10156) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 43 && last_name_int == 30596) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) == 43 && last_name_int != 30596) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else if (Integer.valueOf(act_name.substring(act_name.indexOf("_") + 1)) != 10 && last_name_int == 7384) {
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 2);
                                } else
                                    FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);
                            } else
                                FtpUtil.getFile(voicesplit[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis, 1);

                        }

                        sharefile = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                IOUtils.log(getApplicationContext(), " Timer 15");
                                shareaudio(sharefile, 15);
                            }
                        }, 3000);
                    } else {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.log(getApplicationContext(), " Timer 16");
                        shareaudio(sharefile, 16);
                    }

                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e66");
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                }

    }

    /**
     * Deletes one chat item. It rebuilds the stored record key from the item and removes that key
     * from both the selected day's store and the full store. It then re-splits the history with
     * HandleDat, drops the row, tells the server, and deletes the local file.
     */
    private void del_voice(ItemChatInfo tt) {

        String filename = tt.content;
        Date cDate = null;
        String dt = tt.date.toString();

        // Parses the Date's default toString form back, so it can be reformatted as "yyyy-MM-dd
        // H:mm:ss".
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        try {
            cDate = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        String strtt = sdf2.format(cDate);

        // The stored records carry UTC time text, so the local time is converted before the key is
        // built.
        strtt = DateUtil.zone2UTC(strtt);

        // Drops a leading zero from the hour so the key matches the stored form; "yyyy-MM-dd
        // 07:30:00" becomes "yyyy-MM-dd 7:30:00". Character 11 is the first hour digit.
        if (strtt.substring(11, 12).equals("0") || strtt.substring(11, 12).toString() == "0") {
            strtt = strtt.substring(0, 10) + " " + strtt.substring(12);
        }


        // Must match a stored record exactly, including the trailing "@#@;", or nothing is removed
        // from the stores.
        String newmsg = tt.senderName + "@#@" + tt.content + "@#@" + strtt + "@#@;";

        try {
            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
            if (md5.indexOf(newmsg) > -1) {
                md5 = md5.replace(newmsg, "");
                try {
                    // A store left with 10 characters or fewer is deleted instead of written.
                    if (md5.length() > 10) {
                        IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE), md5);
                    } else {
                        IOUtils.delmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
        }

        try {

            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei));
            if (md5.indexOf(newmsg) > -1) {
                md5 = md5.replace(newmsg, "");
                try {
                    if (md5.length() > 10) {
                        IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei), md5);
                    } else {
                        IOUtils.delmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {

        }

        // At this point md5 holds the full store without the deleted record, and HandleDat
        // re-splits it into day stores.
        HandleDat();

        try {
            // Reloads the selected day's slice as md5, the form RefreshChatView and later lookups
            // work on.
            md5 = IOUtils.getmd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei + Config.SELDATE));
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
        }


        for (int i = 0; i < itemChatInfoList.size(); i++) {
            if (itemChatInfoList.get(i).content == tt.content) {
                itemChatInfoList.remove(i);
            }
        }

        // The adapter is refreshed only while no player exists; RefreshChatView below rebuilds the
        // list either way.
        if (mediaPlayer == null) {
            itemChatAdapter.notifyDataSetChanged();
        }
        Appdelmsg(strtt, filename, "1");


        try {
            File files = null;
            String fileslace = IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + filename;
            files = new File(fileslace);
            if (files.exists()) {
                files.delete();
            }
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e68");
        }

        RefreshChatView();

        getXY(6);
        listView.setSelectionFromTop(scrolledX, scrolledY);
        IOUtils.log(ChatActivity.this.getApplicationContext(), "del Chat 888");


    }

    /**
     * Index-based variant. It works on the md5 already loaded, formats the time as the stored UTC
     * text, and rewrites only the IMEI-keyed store.
     */
    private void del_voice(int id) {

        ItemChatInfo tt = itemChatInfoList.get(id);
        String filename = tt.content;

        Date cDate = null;
        String dt = tt.date.toString();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        try {
            cDate = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        String strtt = sdf2.format(cDate);

        strtt = DateUtil.zone2UTC(strtt);

        // Same hour-digit trim as in the item variant.
        if (strtt.substring(11, 12).equals("0")) {
            strtt = strtt.substring(0, 10) + " " + strtt.substring(12);
        }

        String newmsg = tt.senderName + "@#@" + tt.content + "@#@" + strtt + "@#@;";

        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat del_voice " + md5.length() + " " + newmsg);
        // Works on the md5 already in memory, which after RefreshChatView is the day's slice, and
        // writes it under the full-history key.
        md5 = md5.replace(newmsg, "");
        try {
            IOUtils.writemd5(ChatActivity.this.getApplicationContext(), encodeWord(device.imei), md5);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat finish del_voice " + md5.length());

        for (int i = 0; i < itemChatInfoList.size(); i++) {
            ItemChatInfo listed = itemChatInfoList.get(i);
            if (listed.content == tt.content) {
                itemChatInfoList.remove(i);
            }
        }


        if (mediaPlayer == null) {
            itemChatAdapter.notifyDataSetChanged();
        }
        Appdelmsg(strtt, filename, "1");


        try {
            File audioFile = null;
            String audioPath = IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + filename;
            audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e68");
        }

        getXY(8);
        listView.setSelectionFromTop(scrolledX, scrolledY);

    }

    /**
     * Asks for confirmation, then rewrites the local alert table without the chosen alert. A table
     * with a single row is cleared entirely through clearAllMsg, which also clears the server
     * side.
     */
    private void del_alert(int id) {

        ItemAlertInfo tt = itemAlertInfoList.get(id);
        tt.getImei();
        // Captured before the dialog opens, since the list may be rebuilt while it is shown.
        final String finalUpdatetime = tt.getUpdateGmt();
        final String finalMsg = tt.getMsg();
        if (isNetworkConnected(ChatActivity.this)) {
            new AlertDialog.Builder(ChatActivity.this).setTitle(getString(R.string.delmsg))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            JSONArray ttJsonArray = null;
                            String ttalert = "";
                            try {
                                ttJsonArray = sqLiteHandler.sqlite.alertHelper.getLastRecords(myIMEI, null);
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e75");
                            }

                            try {
                                if (ttJsonArray.length() == 0 || ttJsonArray == null || ttJsonArray.length() <= 0) {
                                    return;
                                } else if (ttJsonArray.length() == 1) {
                                    clearAllMsg();
                                } else {

                                    try {
                                        String tdelList = "";
                                        Boolean ffmsg = false;
                                        for (int i = 0; i < ttJsonArray.length(); i++) {
                                            JSONObject jsonObject = ttJsonArray.getJSONObject(i);
                                            AlertInfo alertInfo;
                                            alertInfo = new AlertInfo(jsonObject);
                                            String ttupdatetime = alertInfo.updatetime_GMT_0;
                                            String ttmsg = alertInfo.msg;
                                            // A row matches on update time or on message text, so
                                            // every stored alert with the same text is dropped
                                            // too. With three rows, two of them sharing one text,
                                            // deleting one of those two leaves a single row.
                                            if (ttupdatetime.equals(finalUpdatetime) || ttmsg.equals(finalMsg)) {
                                                ffmsg = true;
                                            } else {
                                                tdelList = tdelList + jsonObject.toString() + ",";
                                            }
                                        }
                                        // Joins the kept rows: "[" + "a,b," + "]" becomes "[a,b]"
                                        // after the ",]" replacement, and no kept rows give "[]".
                                        ttalert = ("[" + tdelList + "]").replace(",]", "]");

                                        if (!ffmsg) {
                                            return;
                                        }
                                        // Rewrite the stored alerts without the deleted one
                                        try {
                                            // The table is emptied for this IMEI and refilled with
                                            // the filtered array. The screen row is removed by its
                                            // original index.
                                            sqLiteHandler.sqlite.alertHelper.delrecords(myIMEI);
                                            JSONArray jsonArrayalert = new JSONArray(ttalert);
                                            sqLiteHandler.sqlite.alertHelper.insert(jsonArrayalert);

                                            itemAlertInfoList.remove(id);

                                            if (mediaPlayer == null) {
                                                itemAlertAdapter.notifyDataSetChanged();
                                            }

                                            Appdelmsg(finalUpdatetime, finalMsg, "2");
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e76");
                                        }

                                    } catch (Exception e) {
                                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e77");
                                    }
                                }
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e78");
                            }
                        }
                    }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }


    private void initEvent() {


        // In talk mode, each time scrolling stops, the first visible index and its top offset are
        // saved, so refreshes and tab switches can restore the spot through getXY. On an empty
        // list getChildAt(0) is null, and the catch skips the save.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
                    if (scrollState == 0) {

                        try {
                            nscrolledX = view.getFirstVisiblePosition();
                            nscrolledY = view.getChildAt(0).getTop();
                            saveXY();

                        } catch (Exception e) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e79");
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                menu(position);
                return true;
            }
        });

        // Taps do nothing in talk mode. In alert mode a tap looks up the alert's location by its
        // GMT time and opens the map.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
                    return;
                }
                try {
                    ItemAlertInfo tt = itemAlertInfoList.get(arg2);
                    String updatetime = tt.getUpdateGmt();
                    String msg = StringUtils.AlertMsg(tt.getMsg());
                    if (!ChatActivity.this.isNetworkConnected(ChatActivity.this)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    mProgressDilog.showProgressDilog(null);
                    SubmitGetlatlng(updatetime, msg);

                } catch (Exception e) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e80");
                }
            }
        });
    }

    /**
     * Matches digits only, and also the empty string, since the pattern allows zero digits: "123"
     * and "" are true, "12a" is false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Posts sm as a text message with the user name and a GMT timestamp from gtime. On a "Y"
     * result it refetches chat, but only while the local chat table still holds rows. The send
     * button is re-enabled and sm cleared once the reply is handled.
     */
    private void sendmsg() {

        Config.logTime = System.currentTimeMillis();

        String url = "";
        try {
            // An encoding failure resets url to "", and no request is made.
            url = Config.SERVER_URL + "api_msg.php?imei=" + myIMEI + "&name=" + URLEncoder.encode(myName, "utf-8");
            url += "&msg=" + URLEncoder.encode(sm, "utf-8");
            url = url + "&updatetime=" + URLEncoder.encode(gtime(), "utf-8") + "&tm=" + MapUtil.getzone(ChatActivity.this);
        } catch (Exception e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e81");
            url = "";
        }

        IOUtils.log(ChatActivity.this.getApplicationContext(), " sendmsg " + url);

        if (!url.equals("")) {

            IOUtils.log(ChatActivity.this.getApplicationContext(), url);

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    btnMsg.setEnabled(true);
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "onError");
                    IOUtils.ChangeIP(13);
                }

                @Override
                public void onResponse(String result, int id) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                    long tmax = System.currentTimeMillis() - Config.logTime;
                    if ((tmax / 1000) > 3) {
                        IOUtils.ChangeIP(14);
                    }
                    if (result.length() == 18 || result.contains("Err")) {
                        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                        btnMsg.setEnabled(true);
                        return;
                    }

                    try {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                        JSONObject js = new JSONObject(result);

                        if (js.getString("result").equals("Y")) {

                            JSONArray ttJsonArray = sqLiteHandler.sqlite.chatHelper.getLastRecords(myIMEI, null);
                            if (ttJsonArray != null && ttJsonArray.length() > 0) {
                                try {
                                    ttJsonArray.getJSONObject(0);

                                    if (isNetworkConnected(ChatActivity.this) && !MelviDorApplication.demo) {

                                        getupdate = true;
                                        SubmitGetChat("", 1);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e82");
                                }
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e83");
                    }

                    sm = "";
                    btnMsg.setEnabled(true);
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                }
            });

        }
    }

    /**
     * Fetches the location for an alert time and opens the map screen. Empty, "null" or "NULL"
     * times are sent without an sd parameter.
     */
    private void SubmitGetlatlng(String sd, String msg) {

        Config.logTime = System.currentTimeMillis();

        String url = null;

        if (sd.equals("") || sd.equals("null") || sd.equals("NULL") || sd.equals(null)) {
            sd = null;
        }

        try {
            url = Config.SERVER_URL + "api" + "_getlatlng.php?imei=" + device.imei + (sd == null ? "" : "&sd=" + URLEncoder.encode(sd, "utf-8")) + "&map=" + preferenceUtil.getInt(Config.ZX_MAP_TYPE)+ "&tm=" + MapUtil.getzone(this);
        } catch (UnsupportedEncodingException e) {
            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e84");
        }

        IOUtils.log(ChatActivity.this.getApplicationContext(), "chat latlng " + url);

        if (!url.equals("")) {

            IOUtils.log(ChatActivity.this.getApplicationContext(), url);
            final String finalSd = sd;

            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "onError");
                    IOUtils.ChangeIP(13);

                }

                @Override
                public void onResponse(String result, int id) {
                    IOUtils.log(ChatActivity.this.getApplicationContext(), result);
                    long tmax = System.currentTimeMillis() - Config.logTime;
                    if (((tmax / 1000) >= 3)) {
                        IOUtils.ChangeIP(14);
                    }
                    if (result.length() == 18 || result.contains("Err")) {
                        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();

                        return;
                    }
                    if (result.indexOf("NULL") < 0 && result.indexOf("updatetime") > -1 && !result.equals("")) {

                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String spd = jsonObject.getString("spd");
                                String deg = jsonObject.getString("deg");
                                String source = jsonObject.getString("source");
                                String latlng = "";
                                // Map type 2 reads one coordinate field and every other type reads
                                // the other one.
                                if(preferenceUtil.getInt(Config.ZX_MAP_TYPE)==2){
                                    latlng = jsonObject.getString("google");
                                }else{
                                    latlng = jsonObject.getString("baidu");
                                }
                                if (latlng.startsWith("0")) {
                                    latlng = latlng.substring(1).replace(",0", "");
                                }

                                // Packs the alert for the map screen as
                                // "sd;latlng;spd;deg;source;label;", with the label taken from
                                // almsg.
                                MelviDorApplication.alertmsg = finalSd + ";" + latlng + ";" + spd + ";" + deg + ";" + source + ";" + almsg(msg) + ";";

                                Intent intent = new Intent(ChatActivity.this, AlertLocateActivity.class);

                                // Map type 4 opens a different map activity with the same data.
                                if (Config.mapType == 4) {
                                    intent = new Intent(ChatActivity.this, AlertAmapLocateActivity.class);
                                }

                                startActivityWithAnim(intent);

                                // Both refresh timers are cancelled before leaving; onResume
                                // starts timer1 again on return.
                                try {
                                    if (timer1 != null) {
                                        timer1.cancel();
                                        timer1 = null;
                                    }

                                    if (timer2 != null) {
                                        timer2.cancel();
                                        timer2 = null;
                                    }

                                } catch (Exception e1) {
                                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e85");
                                }
                            }
                        } catch (Exception e1) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e86");
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }

                    if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
                }
            });
        }

        // Dismisses right after the request is queued; the callback dismisses again when the reply
        // arrives.
        if (mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
    }

    /**
     * Opens the image viewer with the paths CheckFtpImageTask collected, only for items that have
     * a local path.
     */
    @Override
    public void startFtpImageActivity(ItemChatInfo itemMessageInfo, ImageView imageView) {
        if (itemMessageInfo.localFilePath != null) {
            Intent intent = new Intent(this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("imagepath", imgLists);
            startActivityWithAnim(intent);
        }
    }

    /**
     * Base64 of the UTF-8 bytes with no line breaks; every storage key here is built with it. For
     * example, "AB" becomes "QUI=".
     */
    private String encodeWord(String str) throws UnsupportedEncodingException {
        return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
    }

    /**
     * Inverse of encodeWord; CheckDat uses it to read device and day back out of file names.
     */
    private String decodeWord(String str) throws UnsupportedEncodingException {
        return new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
    }

    /**
     * Fetches chat records newer than the last one held and merges them into the stored history.
     * It returns at once when any request on this screen started under 50 ms ago. It also skips
     * silently unless the whole-second gap since the last fetch exceeds 1. The second argument
     * only tags the caller, except 33, which marks polling during a voice request.
     */
    private void SubmitGetChat(String starttime, int back) {
        String chatUrl = "";
        if (System.currentTimeMillis() - Config.logTime < 50) return;
        Config.logTime = System.currentTimeMillis();
        if ((System.currentTimeMillis() - chattime) / 1000 > 1) {
            try {
            if (md5.length() > 0) {
                // Takes the time of the last record. "N@#@M@#@T@#@" split on '#' gives "N@",
                // "@M@", "@T@", "@", and the second-to-last piece without '@' is "T". A '#' inside
                // a voice file name only adds pieces in the middle, so the result holds.
                String[] arr = md5.split(";");
                arr = arr[arr.length - 1].split("#");

                try {
                    if (arr.length > 0) {
                        try {
                            starttime = arr[arr.length - 2];
                            starttime = starttime.replace("@", "");
                        } catch (Exception e) {
                            IOUtils.log(getApplicationContext(), "Chat Exception e101");
                        }
                    }
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e102a");
                }
            }
            else {
                // An empty history triggers a one-time move of the local chat table into the file
                // store.
                sqlrecord();
            }}
            catch (Exception f){
                f.printStackTrace();
            }


            chattime = System.currentTimeMillis();
            if (mProgressDilog == null) {
                mProgressDilog.showProgressDilog(null);
            }
            // sd carries the last known time, so the server can return only later records.
            chatUrl = Config.SERVER_URL+"api_cwt.php?chat=1&imei=" + device.imei + "&sd=" +  starttime+"&tm="+ MapUtil.getzone(ChatActivity.this);
            IOUtils.log(getApplicationContext(),"SubmitGetChat "+chatUrl);
            if (!chatUrl.equals("")) {
                OkHttpUtils
                        .get()
                        .url(chatUrl)
                        .addHeader("User-Agent", Config.AGENT)
                        .build()
                        .connTimeOut(15000)
                        .readTimeOut(15000)
                        .writeTimeOut(15000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                IOUtils.log(getApplicationContext(), "chat OnError");
                                IOUtils.ChangeIP(15);
                            }

                            @Override
                            public void onResponse(String json, int i) {

                                IOUtils.log(getApplicationContext(), "res " + json);
                                if ((System.currentTimeMillis() - Config.logTime) / 1000 >= 3) {
                                    IOUtils.ChangeIP(14);
                                }

                                if (json.length() == 18||json.contains("Err")) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    return;
                                }
                                // A body with "updatetime" and no "NULL" holds records. Anything
                                // else skips the merge but still refreshes the view below.
                                if ((json.indexOf("NULL") < 0) && (json.indexOf("updatetime") > -1)&&!json.equals("")) {
                                    try {
                                        handler.removeCallbacks(updateTimer);
                                        JSONArray jsonArray = new JSONArray(json);
                                        // A body identical to the previous reply is not merged
                                        // again.
                                        if (jsonArray.length() > 0 && !json.equals(lastchat)) {
                                            lastchat = json;
                                            String md51 = "";
                                            int l;
                                            // Walks the array from its last element to its first,
                                            // keeping only records whose full key is not already
                                            // in md5.
                                            for (l = jsonArray.length() - 1; l >= 0; l--) {
                                                try {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(l);
                                                    String name  = jsonObject.getString("name");
                                                    String msg = jsonObject.getString("msg");

                                                    String updatetime = jsonObject.getString("updatetime");
                                                    // record format: name@#@msg@#@time@#@;
                                                    String time = name+"@#@"+msg+"@#@"+updatetime+"@#@;";
                                                    if(md5.indexOf(time)<0)
                                                    {
                                                        md51=md51+time;
                                                    }
                                                    // New voice clips join the unread list. During a
                                                    // voice request (tag 33), the first new one also
                                                    // ends the request display.
                                                    if(msg.indexOf(".amr")>-1){
                                                        if(unread.indexOf(msg)<0)
                                                        {
                                                            unread =unread+msg+"@#@";
                                                            if (back == 33) {
                                                                rechandler.removeCallbacks(recTimer);
                                                                recpg = "";
                                                                chat_audio.setVisibility(View.VISIBLE);
                                                                if (chating) {
                                                                    chat_voice.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    chat_voice.setVisibility(View.GONE);
                                                                }
                                                                tvrec.setText("");
                                                                sec = 0;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    IOUtils.log(getApplicationContext(), "for Exception e87");
                                                }
                                            }
                                            try {
                                                saveflag(device.imei, unread);
                                            } catch (Exception e) {
                                                IOUtils.log(getApplicationContext(), "saveflag Exception e875");
                                            }
                                            try {
                                                // Reloads the full history first, because md5 may
                                                // hold only a day's slice after RefreshChatView.
                                                // HandleDat then re-splits the combined text into
                                                // day stores.
                                                md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei));
                                            } catch (UnsupportedEncodingException e) {
                                                IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
                                            }
                                            md5=md5+md51;
                                            HandleDat();
                                        } else {
                                            IOUtils.log(getApplicationContext(), "res " +"jsonArray.length()"+ jsonArray.length());
                                        }
                                    } catch (Exception e) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e873");
                                    }
                                    try {
                                        if (timer2 != null) {
                                            timer2.cancel();
                                            timer2 = null;
                                        }
                                    } catch (Exception ea) {
                                        IOUtils.log(getApplicationContext(), "Chat Exception e872");
                                    }
                                    // Any reply with records ends a running voice-request display
                                    // and stops recTimer, whoever the caller was.
                                    rechandler.removeCallbacks(recTimer);
                                    recpg = "";
                                    chat_audio.setVisibility(View.VISIBLE);
                                    if (chating) {
                                        chat_voice.setVisibility(View.VISIBLE);
                                    } else {
                                        chat_voice.setVisibility(View.GONE);
                                    }

                                    tvrec.setText("");
                                    sec = 0;
                                }
                                try {
                                        // Only talk mode redraws; the list is rebuilt from the
                                        // stores and the scroll position restored.
                                        if ("1".equals(chat)) {
                                            try {
                                                RefreshChatView();
                                            } catch (Exception e) {
                                                IOUtils.log(getApplicationContext(), "Chat Exception e864");
                                            }
                                            if (mediaPlayer == null) {
                                                itemChatAdapter.notifyDataSetChanged();
                                            }
                                            handler.postDelayed(amrTimer, 10);
                                            itemChatAdapter.notifyDataSetChanged();
                                            getXY(12);
                                            listView.setSelectionFromTop(scrolledX, scrolledY);
                                        }

                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e874");
                                }
                                mRefreshLayout.setRefreshing(false);
                                getupdate = false;
                            }
                        });
            }
            // Restores the saved position right away, before the reply arrives.
            try {
                getXY(2);
                listView.setSelectionFromTop(scrolledX, scrolledY);
            } catch (Exception e) {
                IOUtils.log(getApplicationContext(), "Chat Exception e871");
            }
        }
    }

    /**
     * Fetches alerts from the server starting at sd and stores them in the local alert table, then
     * rebuilds the list and its adapter from that table. sd is "" from the tab click, the first
     * stored record's time from refreshAlertView, or "null" when the table is empty.
     */
    private void SubmitGetAlert(String sd) {
        String chatUrl = "";
        // This local variable shadows the mode field, so the URL always asks for alerts.
        String chat = "2";
        if (System.currentTimeMillis() - Config.logTime < 50) return;
        Config.logTime = System.currentTimeMillis();
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        mProgressDilog.showProgressDilog(null);
        chatUrl = Config.SERVER_URL+"api_cwt.php?chat="+chat+"&imei=" + device.imei + "&sd=" + sd +"&tm="+ MapUtil.getzone(ChatActivity.this);
        IOUtils.log(getApplicationContext(),"SubmitGetAlert "+chatUrl);
        if (!chatUrl.equals("")) {
            IOUtils.log(getApplicationContext(),chatUrl);
            OkHttpUtils
                    .get()
                    .url(chatUrl)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .writeTimeOut(15000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            IOUtils.log(getApplicationContext(), "On error");
                            IOUtils.ChangeIP(17);
                        }

                        @Override
                        public void onResponse(String json, int i) {

                            IOUtils.log(getApplicationContext(),json);
                            if ((System.currentTimeMillis() - Config.logTime) / 1000 >= 3) {
                                IOUtils.ChangeIP(14);
                            }

                            if (json.length() == 18||json.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }
                            if ((json.indexOf("NULL") < 0) && json.indexOf("updatetime") > -1&&!json.equals("")) {
                                try {
                                    JSONArray jsonArray = new JSONArray(json);
                                    int l;
                                    for (l = 0; l < jsonArray.length(); l++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(l);
                                    }
                                    if(jsonArray.length()>0){
                                        // Rows are added without duplicate checks here;
                                        // refreshAlertView removes duplicates when it next reads
                                        // the table.
                                        sqLiteHandler.sqlite.alertHelper.insert(jsonArray);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e88");
                                }
                            } else {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                            refreshAlertView(1);

                            // A new adapter is built and bound on every reply, so the list shows
                            // alert data even if it was set up for talk before.
                            itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList, R.layout.item_msg);

                            listView.setAdapter(itemAlertAdapter);

                            getupdate = false;
                            mRefreshLayout.setRefreshing(false);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
        }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
    }

    private void RefreshChatView() {
        itemChatInfoList.clear();
            total_amr = 0;
            // substring(5) of "yyyy-MM-dd" leaves "MM-dd" for the title.
            tvvTitle.setText(device.name + " " + Config.SELDATE.substring(5).trim());
            try {
                try {
                    md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei+Config.SELDATE));
                } catch (UnsupportedEncodingException e) {
                    IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e " + md5);
                }
                if (md5.length() > 0) {
                    String[] arr = md5.split(";");
                        for (int l = 0; l < arr.length; l++) {
                            String[] time = arr[l].split("@#@");
                            try {
                                String t = time[2];

                                // An empty SELDATE accepts every record; otherwise the record's
                                // transformed time must contain the selected date.
                                if (Config.SELDATE.length()==0||DateUtil.transform(t).indexOf(Config.SELDATE) > -1) {

                                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                    jsonObject.put("imei", myIMEI);
                                    jsonObject.put("msg", time[1]);
                                    jsonObject.put("name", time[0]);
                                    jsonObject.put("updatetime", t);
                                    jsonObject.put("updatetime_GMT_0", t);
                                    addItemChatInfo(new ItemChatInfo(myIMEI, myName, myType,jsonObject, device.marker));
                                    // Counts every record of the day, not only voice clips.
                                    total_amr = total_amr + 1;
                                }
                            } catch (Exception e) {
                                IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                            }
                        }

                }
                tvvTitle.setText(device.name + " " + Config.SELDATE.substring(5).trim());
                if (total_amr > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk) + " (" + total_amr + ")");
                } else {
                    ivDel.setVisibility(View.INVISIBLE);
                    tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mediaPlayer == null) {
                itemChatAdapter.notifyDataSetChanged();
            }
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        new CheckFtpImageTask().execute();

        handler.postDelayed(amrTimer, 100);
    }

    /**
     * One-time move from the local chat table into the file store. md5 is cleared first, so every
     * row is taken. Rows are added from the last to the first and HandleDat writes them as day
     * stores. The table rows for this IMEI are then deleted, so the move does not repeat.
     */
    private void sqlrecord() {
        md5 = "";
        JSONArray jsonArray = null;
        try {
            jsonArray = sqLiteHandler.sqlite.chatHelper.getLastRecords(myIMEI,"");
        }
        catch (Exception e)
        {
            IOUtils.log(getApplicationContext(), "Chat Exception e92");
        }

        if ((jsonArray!=null)) {
            if(jsonArray.length() >0&&md5.length()==0) {
                try {
                    int l;
                    String md51 = "";
                    for (l = jsonArray.length() - 1; l >= 0; l--) {
                        JSONObject jsonObject = jsonArray.getJSONObject(l);
                        String updatetime = jsonObject.getString("updatetime");
                        String name = jsonObject.getString("name");
                        String msg = jsonObject.getString("msg");
                        IOUtils.log(getApplicationContext(), "sqlrecord: time:" + name + "@#@" + msg + "@#@;");
                        String time = name + "@#@" + msg + "@#@" + updatetime + "@#@;";
                        if (md5.indexOf(time) < 0) {
                            md51 = md51 + time;
                        }
                    }
                    md5 = md5 + md51;
                    HandleDat();
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e94");
                }

                try {
                    sqLiteHandler.sqlite.chatHelper.delrecords(myIMEI);
                } catch (Exception e) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e67");
                }
                RefreshChatView();
            }
        }

    }

    /**
     * Uses the raw offset, ignoring daylight saving; an offset of eight hours gives "GMT+08:00".
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Create a String in the form
     * <code>[prefix](+|-)hh[separator]mm</code> (e.g.
     * GMT-08:00) indicating the display name of the
     * offset.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        // The sign is split off before dividing into hours and minutes. -12,600,000 ms is -210
        // minutes, which gives "GMT-03:30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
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

    /**
     * Left-pads with zeros to count digits without truncating: 5 with count 2 gives "05", and 123
     * gives "123".
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Builds a timestamp with no zero padding; 9:05:03 gives "9:5:3". An unknown zone ID makes
     * TimeZone.getTimeZone return GMT, so the fields are in GMT.
     */
    private static String gtime() {
        Calendar cd = new GregorianCalendar();
        String gtime = null;
        try {
            cd.setTimeZone(TimeZone.getTimeZone("TIME_ZONE_GREENWICH"));
            gtime = String.valueOf(cd.get(Calendar.YEAR)) + "-" +
                    String.valueOf(cd.get(Calendar.MONTH) + 1) + "-" +
                    String.valueOf(cd.get(Calendar.DATE)) + " " +
                    String.valueOf(cd.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.valueOf(cd.get(Calendar.MINUTE)) + ":" +
                    String.valueOf(cd.get(Calendar.SECOND));
        } catch (Exception ignored) {
        }
        return (gtime);
    }

    /**
     * Appends a chat item. It first inserts a date header item (type 3) when the list is empty or
     * the item's date text differs from the last entry. Items must therefore arrive in date order
     * for each day to get a single header.
     */
    private void addItemChatInfo(ItemChatInfo itemChatInfo) {
        try {
            boolean isAdd = false;
            int total = itemChatInfoList.size();
            String timeFormat = null;
            if (total > 0) {
                String t = itemChatInfoList.get(total - 1).getChatDateFormat();
                if (!itemChatInfo.getChatDateFormat().equals(t)) {
                    timeFormat = itemChatInfo.getChatDateFormat();
                    isAdd = true;
                }
            } else {
                timeFormat = itemChatInfo.getChatDateFormat();
                isAdd = true;
            }
            // a date separator item goes before the first message of each day
            if (isAdd) {
                itemChatInfoList.add(new ItemChatInfo(3, timeFormat));
            }
            itemChatInfoList.add(itemChatInfo);
            if (mediaPlayer == null) {
                itemChatAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e98");
        }
    }

	/**
	 * Adapter callback for a chat row's menu, talk mode only, using the same row filter as menu.
	 * Delete works on the item itself. A share without storage permission parks the item in nshare
	 * as content + "@@@" + senderName before asking with code 12.
	 */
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
										// Cleared so onRequestPermissionsResult takes the nshare
										// path rather than an index left by menu.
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

	/**
	 * Tap on a voice clip. While Config.FTP is set, only the busy toast shows, and taps less than
	 * two seconds after the last accepted one are ignored. When idle, it starts download-and-play,
	 * refusing clips older than Config.amrdate days. When playing, it stops the clip, or restarts
	 * the watchdog while the download is still pending.
	 */
	@Override
	public void startFtpAudioActivity(final ItemChatInfo itemChatInfo, final Button tv_audio,
	                                  final ImageView iv_play, final SeekBar seekbar) {

		if( Config.FTP ) {
			handler.postDelayed(	 ChatActivity.this.playTimer, 1);
			return;	 }
		long second = (System.currentTimeMillis() - waittime) / 1000;
		if (second < 2) return;
		dl_fin = false;
		saveXY();
		File f = new File(IOUtils.DataLoc(this, "chat") + "/" + itemChatInfo.content);
		if (!play) {
			tv_audio.setBackgroundResource(R.drawable.msg_play);
			waittime = System.currentTimeMillis();
			plist = itemChatInfo.content;
			String[] hyd = itemChatInfo.content.split("#");
			try {
				if (hyd.length > 0) {
					// Field 2 of the content starts with the date as yyyyMMdd. The age in days
					// goes into the shared diffTimeInMillis, which the download and the watchdog
					// both read.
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
						// A missing clip older than the limit is reported at once with the error
						// icon, without contacting the server.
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
						// The task downloads and then plays on its own thread. play is raised
						// first, so a second tap takes the stop path.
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
			// Moving waittime back by one second lets the next tap through after one second
			// instead of two.
			waittime = System.currentTimeMillis() - 1000;
			if (dl || f.exists()) {
				try {
					amr_stop(22);
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e104");
				}
				try {
					// Blocks the calling thread for 200 ms after releasing the player.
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
					// Starting at 2 leaves eight ticks, about eight seconds, before ftpupdateTimer
					// gives up.
					ftpsec = 2;
					ftperr = false;
					handler.postDelayed(ChatActivity.this.ftpupdateTimer, 1000);
				} catch (Exception e) {
					IOUtils.log(getApplicationContext(), "Chat Exception e107");
				}
			}
		}
	}

	/**
	 * Drives the row's icon and seek bar for the player already held in mediaPlayer; it creates no
	 * player itself. Once a second the icon cycles through three frames by elapsed seconds mod 3,
	 * and the bar follows the position. A 7-second clip at position 6 has 1 second left, so the
	 * timer stops and the bar jumps to 7.
	 */
	@Override
	public void startAudioActivity(final ItemChatInfo itemChatInfo, final Button tv_audio,
	                               final ImageView iv_play, final SeekBar duration) {
		tv_audio.setBackgroundResource(R.drawable.msg_sp3);
		iv_play.setVisibility(View.GONE);
		play = dl = true;
		final int len = mediaPlayer.getDuration() / 1000;
		duration.setMax(len);


		final int[] pos = {0};

		try {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						if (mediaPlayer != null)
							pos[0] = mediaPlayer.getCurrentPosition() / 1000;
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(), "Chat Exception e108");
					}
					try {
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
					// When play is cleared elsewhere, the timer ends. Within a second of the end
					// the row shows play; otherwise it shows pause.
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


		// At the end, the next unread clip follows when AUTOPLAY is set; otherwise playback is
		// reset.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				duration.setProgress(duration.getMax());
				tv_audio.setBackgroundResource(R.drawable.msg_play);
				if (AUTOPLAY) {
					playNext();
				} else {
					amr_stop(71);
				}
			}
		});

	}

	/**
	 * Plays the first clip in APLIST if it is already on disk and removes it from both APLIST and
	 * unread. A queue of 10 characters or less, a missing file, or any failure empties the queue,
	 * so a missing clip ends the chain.
	 */
	public void playNext() {
		try {
			amr_stop(91);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				IOUtils.log(getApplicationContext(), "Chat Exception e128");
			}
			if (APLIST.length() > 10) {
				String[] ws = APLIST.split("@#@");
				File audio_file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + ws[0]);
				pfile = audio_file;
				if (audio_file.exists()) {
					dl = true;
					try {
						// No completion listener is set on this player, so when this clip ends
						// nothing further in APLIST starts from here.
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setDataSource(audio_file.getAbsolutePath());
						play = true;
						mediaPlayer.prepare();
						mediaPlayer.start();
						String dline = ws[0].split("#")[2];
						dline = dline.substring(0, 4) + "-" + dline.substring(4, 6) + "-" + dline.substring(6, 8) + " " +
								dline.substring(8, 10) + ":" + dline.substring(10, 12) + " " + dline.substring(12, 14);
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
						// Restores the list position after the adapter refresh.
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

	/**
	 * Estimates the pixel offset as the first visible position times the first row's height, minus
	 * that row's top. Row 4 visible with 120-pixel rows and top -30 gives 30 + 480 = 510. Uneven
	 * row heights make this approximate.
	 */
	public int getScrollY() {
		View c = listView.getChildAt(0);
		if (c == null) return 0;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}


	/**
	 * Empty input is ignored. The button stays disabled until sendmsg's reply handler enables it
	 * again.
	 */
	private void sendMessage() {
		if (eTextInput.getText().toString().equals("") || eTextInput.getText().toString().equals(null)) {
			return;
		}
		if (isNetworkConnected(this)) {
			sm = eTextInput.getText().toString();
			eTextInput.setText("");
			btnMsg.setEnabled(false);
			sendmsg();
		}
	}

	/**
	 * Reads "<s>.dat" from the chat folder in full and deletes it after reading; it returns ""
	 * when the file cannot be read. The buffer size comes from available(), which is taken as the
	 * whole file length.
	 */
	private String getmd(String s) {
		File file = new File(IOUtils.DataLoc(this, "chat") + "/" + s + ".dat");
		IOUtils.log(getApplicationContext(),"getmd " + file.toString());
		String content = "";
		if(  file.canRead()) {
			IOUtils.log(getApplicationContext(),"chat file.canRead ");
			try {
				FileInputStream inputStream = new FileInputStream( file );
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

	/**
	 * Registers the REFRESH receiver here; close unregisters it during onPause. The model checks
	 * may force the alert preference before any fetch. A day picked in the calendar arrives in
	 * ROUTERDATE with '/' separators and is shown once. Polling starts only when the shown day is
	 * today.
	 */
	@Override
	protected void onResume() {
		MelviDorApplication.mInstance.actionId =0;
		getupdate = false;

		intentFilter = new IntentFilter("INTENT_PN_REFRESH");
		// Counts one pending push as seen without letting the counter drop below zero, then clears
		// the launcher badge.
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
		// Models starting with "8", "310P", and any containing "Y" lose all talk controls and get
		// the alert preference. This changes the preference, not the chat field.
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
			// The unread list is per device, keyed by IMEI in the "tag" preferences.
			unread = getflag(device.imei);
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e140");
			unread = "";
		}
		try {
            handler.postDelayed(ChatActivity.this.ftpcompTimer, 1000);

			// A 10-character value is a full date, so "yyyy/MM/dd" becomes "yyyy-MM-dd". It is
			// cleared after use, so it applies once.
			if (Config.ROUTERDATE.length() == 10) {
				Config.ROUTERDATE = Config.ROUTERDATE.replace("/", "-");
				Config.SELDATE = Config.ROUTERDATE;
				Config.ROUTERDATE = "";
				RefreshChatView();
			}
		} catch (Exception e) {
			IOUtils.log(getApplicationContext(), "Chat Exception e141");
		}

		// The timer's first run is at new Date(), right after the direct updateData(1) call. In
		// talk mode, SubmitGetChat's gates let at most one of the two requests through.
		if (Config.SELDATE.equals(today)) {
			refreshTime = 60;
			updateData(1);
			timer1 = new Timer();
			timer1.schedule(new TimerTask() {
				public void run() {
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

	/**
	 * Fetches whichever list the mode selects; the argument only tags the caller. Offline or in
	 * demo mode it just stops the refresh spinner.
	 */
	private void updateData(int ups) {
		try {

			if (isNetworkConnected(this)) {
				if (!MelviDorApplication.demo) {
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

	/**
	 * Stops audio, cancels both timers and runs close, so nothing keeps polling while the screen
	 * is hidden. The app-wide logon flags are raised here.
	 */
	@Override
	protected void onPause() {
		try {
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
	 * Each step has its own try, so a failure in one, such as unregistering a receiver that is not
	 * registered, does not skip the rest.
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

	/**
	 * Sends the voice request code in req to the device through the server. On "Y" for the voice
	 * codes (3, 31, 32, 33), the buttons stay hidden and recpg shows the connecting text while
	 * recTimer, already posted by the caller, keeps polling. Any failure for those codes stops the
	 * ticker.
	 */
	private void AppReq() {
		String url = "";
		if (isNetworkConnected(ChatActivity.this)) {
			mProgressDilog.showProgressDilog(null);
			saveXY();
			url = Config.SERVER_URL + "api_req.php" + "?imei=" + myIMEI
					+ "&req=" + req+"&tm="+MapUtil.getzone(ChatActivity.this);
			IOUtils.log(getApplicationContext(), "appreq " + url);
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
												handler.removeCallbacks(updateTimer);
												String result = jsonObj
														.getString("result");

												if (result.equals("Y")) {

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
	 * CheckDat must fill Config.ALLROUTER before the calendar opens.
	 */
	private void initCal() {
		CheckDat();
		startActivityWithAnim(new Intent(this, CalActivity.class));
	}

	/**
	 * Serves both the ButterKnife bindings and the listeners set in onCreate. Each case reads the
	 * mode and device state at click time.
	 */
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
			// Switching tabs always returns to today, so the refresh timer can run.
			Config.SELDATE = today;
			tvvTitle.setText(device.name);
			tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));
			ivCal.setVisibility(View.INVISIBLE);
			// Playback is stopped and the upload refresh cancelled before the list changes under
			// them.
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
			// Shows the cached alerts at once, then fetches newer ones; offline, only the cached
			// list is shown.
			refreshAlertView(6);
			itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList,
					R.layout.item_msg);
			listView.setAdapter(itemAlertAdapter);
			if (isNetworkConnected(ChatActivity.this)) {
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
				refreshAlertView(1);
				itemAlertAdapter = new MsgAdapter(ChatActivity.this, itemAlertInfoList,
						R.layout.item_msg);
				listView.setAdapter(itemAlertAdapter);
			}

			// The old timer is always cancelled, so at most one periodic refresh exists; a new one
			// starts only for today.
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
			// A positive sec means a voice request is still in progress, so its buttons stay
			// hidden.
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

			// A fresh adapter is bound on every switch to talk mode.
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
				// Config.state false means the device is offline, and nothing is sent.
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
						// Keeps the screen on while the voice request runs.
						this.getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					} catch (Exception e) {
						IOUtils.log(getApplicationContext(),
								"Chat Exception e22");
					}

					// Models starting with "8" let the user pick a length: 10, 30 or 60 s map to
					// codes 31, 32 and 33, with 32 set first as the default. Other models use code
					// 3. In both cases recTimer starts a second later, before the server confirms.
					if (device.device.startsWith("8")) {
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
	 * With an empty or "null" id, deletes every file in the chat folder whose name contains the
	 * IMEI or starts with its Base64 form. A 15-character IMEI is a multiple of 3 bytes, so the
	 * Base64 of IMEI plus a date begins with the Base64 of the IMEI alone, and every such key
	 * matches. Other ids delete nothing.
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
	 * Clears the current list locally and on the server. In talk mode that means the history text,
	 * the files and the chat table; in alert mode, the alert table and label. The server request
	 * carries "1" or "2" to match. notificationManager is set in onResume, which has run before
	 * any click.
	 */
	private void clearAllMsg() {
		String ps="1";
		if (chat.equals("") || chat.equals(null) || chat.equals("1")) {

			itemChatInfoList.clear();
			md5="";

			tvTalk.setText(UIUtils.getString(R.string.ic_menu_talk));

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

		notificationManager.cancelAll();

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

    /**
     * Loads the 14 microphone frames in level order; index 13 is the last, matching the clamp in
     * mHandler.
     */
    private void init(){
        micImage = (ImageView) this.findViewById(R.id.ivRecordPic);
        recordingHint = (TextView) findViewById(R.id.tvTime);
        recordingContainer = (LinearLayout) findViewById(R.id.recordContainer);
        
    	micImages = new Drawable[] { 
        		 getResources().getDrawable(R.drawable.record_animate_01), 	 
        		 getResources().getDrawable(R.drawable.record_animate_02),
        		 getResources().getDrawable(R.drawable.record_animate_03),
        		 getResources().getDrawable(R.drawable.record_animate_04),
        		 getResources().getDrawable(R.drawable.record_animate_05),
        		 getResources().getDrawable(R.drawable.record_animate_06),
        		 getResources().getDrawable(R.drawable.record_animate_07),
        		 getResources().getDrawable(R.drawable.record_animate_08),
        		 getResources().getDrawable(R.drawable.record_animate_09),
        		 getResources().getDrawable(R.drawable.record_animate_10),
        		 getResources().getDrawable(R.drawable.record_animate_11),
        		 getResources().getDrawable(R.drawable.record_animate_12),
        		 getResources().getDrawable(R.drawable.record_animate_13),
        		 getResources().getDrawable(R.drawable.record_animate_14)
                 };
    }

    /**
     * Stops the recorder only when a recording file was created. The recorder is then released and
     * nulled, which also ends updateMicStatus's polling.
     */
    private void stopRecoder() {
    	try {
	        if(audiofile != null && audiofile.exists()){
	         recorder.stop();
	         recorder.release();
	         recorder = null;
	        }
    	 }catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e32");}
    }
    /**
     * Converts the peak amplitude to a rough decibel value. Amplitude 6000 gives ratio 10, then 20
     * dB, then frame 10 after halving; a ratio of 1 or less gives 0. It keeps polling every SPACE
     * ms until recorder is null.
     */
    private void updateMicStatus() {
        if (recorder != null) {
         int ratio = recorder.getMaxAmplitude() / BASE;
         int db = 0;// 分贝
         if (ratio > 1)
          db = (int) (20 * Math.log10(ratio));
         
         mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
         mHandler.sendEmptyMessage(db/2);
        }
       }
 	/**
 	 * Rebuilds the alert list from the local table, dropping duplicates, and returns the first
 	 * record's GMT time as the next fetch's start time. An empty table returns the text "null"
 	 * before the tab label is updated. REC only tags the caller.
 	 */
 	private String refreshAlertView(final int REC) {
         if (itemAlertInfoList!=null) itemAlertInfoList.clear();
         JSONArray jsonArray=null;
         String alert_time=null;
         try{
        	 jsonArray = sqLiteHandler.sqlite.alertHelper.getLastRecords(myIMEI, null);
         }catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e33");}
         rec_alert = jsonArray.length();
         if (jsonArray.length()==0){
			return "null";
         }
         
         	
         	if (jsonArray != null && jsonArray.length() > 0)
             {
         		try {
         			Boolean remove=false;
         			// jsoncc: previous record; jsonsql: all kept records, used to drop duplicates
         			String jsoncc = ""; String jsonsql = "";
 					// A row equal to the previous one, or already in the kept text, is skipped and
 					// marks the table for a rewrite.
 					for (int i = 0; i < jsonArray.length(); i++){
 						JSONObject jsonObj = jsonArray.getJSONObject(i);
 						AlertInfo alertInfo=new AlertInfo(jsonObj);
 					
 					if (jsoncc.equals(jsonObj.toString()))
						 {remove=true;}
 					else if (jsonsql.indexOf(jsonObj.toString())<0) {
 					ItemAlertInfo itemInfo = new ItemAlertInfo(alertInfo.imei, alertInfo.msg, alertInfo.updatetime,alertInfo.updatetime_GMT_0);
 					itemAlertInfoList.add(itemInfo);
					jsoncc = jsonObj.toString();
					jsonsql = jsonsql + jsonObj.toString()+",";
 					}else 
 						remove=true;
 					
 					if (i==0) {
 						alert_time=alertInfo.updatetime_GMT_0;
 					}
 					
 					}
 	                jsoncc= "["+jsonsql+"]";
 	                jsoncc=jsoncc.replace(",]", "]");
 	                // When any duplicate was seen, the table is replaced by the kept rows, joined
 	                // the same way as in del_alert.
 	                if (remove ) {
 				try {
 					sqLiteHandler.sqlite.alertHelper.delrecords(myIMEI);
 					JSONArray jsonArray_new = new JSONArray(jsoncc);
 					sqLiteHandler.sqlite.alertHelper.insert(jsonArray_new);
 					} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e34");}

 			}
 				} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e35");}
 			} 
         			tvAlert.setText(UIUtils.getString(R.string.alert_msg) + " ("
 					+ itemAlertInfoList.size() + ")");  
         		if (itemAlertInfoList.size() > 0){
 				ivDel.setVisibility(View.VISIBLE);
 			}else{
 				ivDel.setVisibility(View.INVISIBLE);
 			}
		return alert_time;
 	}
      
      /**
       * Turns an alert code into its label: numbers 1 to 80 map to fixed strings, and other
       * numbers keep their text. Non-numeric text makes Integer.valueOf throw, and the catch
       * applies the default case's prefix rule. Under that rule, a leading leave or back word in
       * English or Chinese is replaced by the localized word, so "Leave zone" becomes the exit
       * string followed by " zone".
       */
      private String almsg (String alert_msg) {
 		try {
 			switch (Integer.valueOf(alert_msg)) {
 			case 1:
 				alert_msg = UIUtils.getString(R.string.alert_type_1);
 				break;
 			case 2:
 				alert_msg = UIUtils.getString(R.string.alert_type_2);
 				break;
 			case 3:
 				alert_msg = UIUtils.getString(R.string.alert_type_3);
 				break;
 			case 4:
 				alert_msg = UIUtils.getString(R.string.alert_type_4);
 				break;
 			case 5:
 				alert_msg = UIUtils.getString(R.string.alert_type_5);
 				break;
 			case 6:
 				alert_msg = UIUtils.getString(R.string.alert_type_6);
 				break;
 			case 7:
 				alert_msg = UIUtils.getString(R.string.alert_type_7);
 				break;
 			case 8:
 				alert_msg = UIUtils.getString(R.string.alert_type_8);
 				break;
 			case 9:
 				alert_msg = UIUtils.getString(R.string.alert_type_9);
 				break;
 			case 10:
 				alert_msg = UIUtils.getString(R.string.alert_type_10);
 				break;
 			case 11:
 				alert_msg = UIUtils.getString(R.string.alert_type_11);
 				break;
 			case 12:
 				alert_msg = UIUtils.getString(R.string.alert_type_12);
 				break;
 			case 13:
 				alert_msg = UIUtils.getString(R.string.alert_type_13);
 				break;
 			case 14:
 				alert_msg = UIUtils.getString(R.string.alert_type_14);
 				break;
 			case 15:
 				alert_msg = UIUtils.getString(R.string.alert_type_15);
 				break;
 			case 16:
 				alert_msg = UIUtils.getString(R.string.alert_type_16);
 				break;
 			case 17:
 				alert_msg = UIUtils.getString(R.string.alert_type_17);
 				break;
 			case 18:
 				alert_msg = UIUtils.getString(R.string.alert_type_18);
 				break;
 			case 19:
 				alert_msg = UIUtils.getString(R.string.alert_type_19);
 				break;
 			case 20:
 				alert_msg = UIUtils.getString(R.string.alert_type_20);
 				break;
 			case 21:
 				alert_msg = UIUtils.getString(R.string.alert_type_21);
 				break;
 			case 22:
 				alert_msg = UIUtils.getString(R.string.alert_type_22);
 				break;
 			case 23:
 				alert_msg = UIUtils.getString(R.string.alert_type_23);
 				break;
 			case 24:
 				alert_msg = UIUtils.getString(R.string.alert_type_24);
 				break;
 			case 25:
 				alert_msg = UIUtils.getString(R.string.alert_type_25);
 				break;
 			case 26:
 				alert_msg = UIUtils.getString(R.string.alert_type_26);
 				break;
 			case 27:
 				alert_msg = UIUtils.getString(R.string.alert_type_27);
 				break;
 			case 28:
 				alert_msg = UIUtils.getString(R.string.alert_type_28);
 				break;
 			case 29:
 				alert_msg = UIUtils.getString(R.string.alert_type_29);
 				break;
 			case 30:
 				alert_msg = UIUtils.getString(R.string.alert_type_30);
 				break;
 			case 31:
 				alert_msg = UIUtils.getString(R.string.alert_type_31);
 				break;
 			case 32:
 				alert_msg = UIUtils.getString(R.string.alert_type_32);
 				break;
 			case 33:
 				alert_msg = UIUtils.getString(R.string.alert_type_33);
 				break;
 			case 34:
 				alert_msg = UIUtils.getString(R.string.alert_type_34);
 				break;
 			case 35:
 				alert_msg = UIUtils.getString(R.string.alert_type_35);
 				break;
 			case 36:
 				alert_msg = UIUtils.getString(R.string.alert_type_36);
 				break;
 			case 37:
 				alert_msg = UIUtils.getString(R.string.alert_type_37);
 				break;
 			case 38:
 				alert_msg = UIUtils.getString(R.string.alert_type_38);
 				break;
 			case 39:
 				alert_msg = UIUtils.getString(R.string.alert_type_39);
 				break;
 			case 40:
 				alert_msg = UIUtils.getString(R.string.alert_type_40);
 				break;
 			case 41:
 				alert_msg = UIUtils.getString(R.string.alert_type_41);
 				break;
 			case 42:
 				alert_msg = UIUtils.getString(R.string.alert_type_42);
 				break;
 			case 43:
 				alert_msg = UIUtils.getString(R.string.alert_type_43);
 				break;
 			case 44:
 				alert_msg = UIUtils.getString(R.string.alert_type_44);
 				break;
 			case 45:
 				alert_msg = UIUtils.getString(R.string.alert_type_45);
 				break;
 			case 46:
 				alert_msg = UIUtils.getString(R.string.alert_type_46);
 				break;
 			case 47:
 				alert_msg = UIUtils.getString(R.string.alert_type_47);
 				break;
 			case 48:
 				alert_msg = UIUtils.getString(R.string.alert_type_48);
 				break;
 			case 49:
 				alert_msg = UIUtils.getString(R.string.alert_type_49);
 				break;
 			case 50:
 				alert_msg = UIUtils.getString(R.string.alert_type_50);
 				break;
 			case 51:
 				alert_msg = UIUtils.getString(R.string.alert_type_51);
 				break;
 			case 52:
 				alert_msg = UIUtils.getString(R.string.alert_type_52);
 				break;
 			case 53:
 				alert_msg = UIUtils.getString(R.string.alert_type_53);
 				break;
 			case 54:
 				alert_msg = UIUtils.getString(R.string.alert_type_54);
 				break;
 			case 55:
 				alert_msg = UIUtils.getString(R.string.alert_type_55);
 				break;
 			case 56:
 				alert_msg = UIUtils.getString(R.string.alert_type_56);
 				break;
 			case 57:
 				alert_msg = UIUtils.getString(R.string.alert_type_57);
 				break;
 			case 58:
 				alert_msg = UIUtils.getString(R.string.alert_type_58);
 				break;
 			case 59:
 				alert_msg = UIUtils.getString(R.string.alert_type_59);
 				break;
 			case 60:
 				alert_msg = UIUtils.getString(R.string.alert_type_60);
 				break;
 			case 61:
 				alert_msg = UIUtils.getString(R.string.alert_type_61);
 				break;
 			case 62:
 				alert_msg = UIUtils.getString(R.string.alert_type_62);
 				break;
 			case 63:
 				alert_msg = UIUtils.getString(R.string.alert_type_63);
 				break;
 			case 64:
 				alert_msg = UIUtils.getString(R.string.alert_type_64);
 				break;
 			case 65:
 				alert_msg = UIUtils.getString(R.string.alert_type_65);
 				break;
 			case 66:
 				alert_msg = UIUtils.getString(R.string.alert_type_66);
 				break;
 			case 67:
 				alert_msg = UIUtils.getString(R.string.alert_type_67);
 				break;
 			case 68:
 				alert_msg = UIUtils.getString(R.string.alert_type_68);
 				break;
 			case 69:
 				alert_msg = UIUtils.getString(R.string.alert_type_69);
 				break;
 			case 70:
 				alert_msg = UIUtils.getString(R.string.alert_type_70);
 				break;
 			case 71:
 				alert_msg = UIUtils.getString(R.string.alert_type_71);
 				break;
 			case 72:
 				alert_msg = UIUtils.getString(R.string.alert_type_72);
 				break;
 			case 73:
 				alert_msg = UIUtils.getString(R.string.alert_type_73);
 				break;
 			case 74:
 				alert_msg = UIUtils.getString(R.string.alert_type_74);
 				break;
 			case 75:
 				alert_msg = UIUtils.getString(R.string.alert_type_75);
 				break;
 			case 76:
 				alert_msg = UIUtils.getString(R.string.alert_type_76);
 				break;
 			case 77:
 				alert_msg = UIUtils.getString(R.string.alert_type_77);
 				break;
 			case 78:
 				alert_msg = UIUtils.getString(R.string.alert_type_78);
 				break;
 			case 79:
 				alert_msg = UIUtils.getString(R.string.alert_type_79);
 				break;
 			case 80:
 				alert_msg = UIUtils.getString(R.string.alert_type_80);
 				break;
 			default:
 				if (alert_msg.toString().startsWith("离开")) 
 					alert_msg = alert_msg.toString().replace("离开",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("Leave"))
 					alert_msg = alert_msg.toString().replace("Leave",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("離開"))
 					alert_msg = alert_msg.toString().replace("離開",
 							UIUtils.getString(R.string.exit));
 				else if (alert_msg.toString().startsWith("返回"))
 					alert_msg = alert_msg.toString().replace("返回",
 							UIUtils.getString(R.string.back));
 				else if (alert_msg.toString().startsWith("Back"))
 					alert_msg = alert_msg.toString().replace("Back",
 							UIUtils.getString(R.string.back));
 				else if (alert_msg.toString().startsWith("返回"))
 					alert_msg = alert_msg.toString().replace("返回",
 							UIUtils.getString(R.string.back));
 			}
 		} catch (Exception e) {IOUtils.log(getApplicationContext(),"Chat Exception e37");
 			if (alert_msg.toString().startsWith("离开")) 
 				alert_msg = alert_msg.toString().replace("离开",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("Leave"))
 				alert_msg = alert_msg.toString().replace("Leave",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("離開"))
 				alert_msg = alert_msg.toString().replace("離開",
 						UIUtils.getString(R.string.exit));
 			else if (alert_msg.toString().startsWith("返回"))
 				alert_msg = alert_msg.toString().replace("返回",
 						UIUtils.getString(R.string.back));
 			else if (alert_msg.toString().startsWith("Back"))
 				alert_msg = alert_msg.toString().replace("Back",
 						UIUtils.getString(R.string.back));
 			else if (alert_msg.toString().startsWith("返回"))
 				alert_msg = alert_msg.toString().replace("返回",
 						UIUtils.getString(R.string.back));
 			}
 		
 		return alert_msg;
 	}
      
  	
  	/**
  	 * True only when an active network exists and is available; a null context or any failure
  	 * gives false.
  	 */
  	private boolean isNetworkConnected(Context context) {
  		if (context != null) {
  			try{
  			ConnectivityManager connectivityManager = (ConnectivityManager) context
  					.getSystemService(Context.CONNECTIVITY_SERVICE);
  			NetworkInfo networkInfo = connectivityManager
  					.getActiveNetworkInfo();
  			if (networkInfo != null) {
  				return networkInfo.isAvailable();
  			}}catch(Exception e){IOUtils.log(getApplicationContext(),"Chat Exception e38");}
  		}
  		return false;
  	}

    // Polls the server for the device's voice recording/upload status and updates the status text
    private void sendVoice() {
        // Called from recTimer every 2 or 4 seconds. The status lives in the response text, and
        // "NULL" means no status yet.
        if (isNetworkConnected(this)) {
            String ipport = Config.SERVER_URL;
            String geturl = ipport + "api_voice.php?imei=" + device.imei + "&tm=" + MapUtil.getzone(ChatActivity.this);

            Config.logTime = System.currentTimeMillis();
            IOUtils.log(getApplicationContext(), "voice:" + geturl);
            if (!geturl.equals("")) {
                IOUtils.log(getApplicationContext(), geturl);
                OkHttpUtils
                        .get()
                        .url(geturl)
                        .addHeader("User-Agent", Config.AGENT)
                        .build()
                        .connTimeOut(15000L)
                        .readTimeOut(15000L)
                        .writeTimeOut(15000L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                IOUtils.log(getApplicationContext(), "OnError");
                                IOUtils.ChangeIP(10);
                            }

                            @Override
                            public void onResponse(String arg0, int arg1) {

                                IOUtils.log(getApplicationContext(), arg0);

                                long ticks = (System.currentTimeMillis() - Config.logTime) / 1000;
                                if (ticks > 3){
                                    IOUtils.ChangeIP(14);
                                }

                                if (arg0.length() == 18 || arg0.contains("Err")) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    return;
                                }
                                try {
                                    if (arg0.indexOf("msg") > -1) {
                                        // Status code: 01xx recording, 0200/03xx uploading, 0400 done, 0500 error
                                        String pstatus = arg0.substring(9, 13);
                                        // While recording, a zero time resets orectime, and
                                        // seconds are shown only while orectime is 0.
                                        if (pstatus.startsWith("01")) {
                                            recpg = UIUtils.getString(R.string.voice_record);
                                            String tm = pstatus.substring(2);
                                            rectime = Integer.valueOf(Integer.parseInt(tm, 16));
                                            if (rectime == 0) {
                                                orectime = 0;
                                            }
                                            if (rectime > 0 && orectime == 0) {
                                                recpg = UIUtils.getString(R.string.voice_record) + " " + rectime + "s";
                                            }
                                        } else if (pstatus.equals("0200")) {
                                            recpg = UIUtils.getString(R.string.voice_upload);
                                            // Resetting sec restarts recTimer's time limit, so an
                                            // upload is not cut off by the time already spent
                                            // connecting.
                                            sec = 0;
                                            rectime = 0;
                                            orectime = 0;
                                        } else if (pstatus.startsWith("03")) {
                                            String tm = pstatus.substring(2);
                                            rectime = Integer.valueOf(Integer.parseInt(tm, 16));
                                            if (rectime == 0 && orectime == 0) {
                                                sec = 0;
                                            }
                                            // Smooths the upload percentage: a repeated value adds
                                            // 6 to the shown figure, a higher one replaces it, and
                                            // a lower one adds 1. Shown 40 and reported 40 gives
                                            // 46; reported 40 again gives 47. Above 99 it wraps to
                                            // 0.
                                            if (rectime == orectime) {
                                                orectime += 6;
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + orectime + "%";
                                            } else if (rectime > orectime) {
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + rectime + "%";
                                                orectime = rectime;
                                            } else {
                                                orectime = orectime + 1;
                                                recpg = UIUtils.getString(R.string.voice_upload) + " " + orectime + "%";
                                            }
                                            if (orectime > 99) {
                                                orectime = 0;
                                            }
                                        } else if (pstatus.equals("0400")) {
                                            sec = 0;
                                            rectime = 0;
                                            orectime = 0;
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            recpg = "";
                                            try {
                                                Thread.sleep(2000);
                                            } catch (InterruptedException e) {
                                                IOUtils.log(getApplicationContext(), "Chat Exception e40");
                                            }
                                            SubmitGetChat("", 8);
                                            times = 0;
                                            handler.postDelayed(updateTimer, 4000);
                                        } else if (pstatus.equals("0500")) {
                                            rectime = 0;
                                            orectime = 0;
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            sec = 0;
                                            recpg = "";
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.voice_err), Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (arg0.indexOf("NULL") > -1) {
                                        // Still showing the connecting text after 30 seconds ends
                                        // the request without a toast.
                                        if (sec > 30 && recpg.startsWith(UIUtils.getString(R.string.voice_connect))) {
                                            rechandler.removeCallbacks(recTimer);
                                            chat_audio.setVisibility(View.VISIBLE);
                                            if (chating) chat_voice.setVisibility(View.VISIBLE);
                                            else chat_voice.setVisibility(View.GONE);
                                            tvrec.setText("");
                                            sec = 0;
                                            recpg = "";

                                        } else recpg = UIUtils.getString(R.string.voice_connect);
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e41");
                                }

                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        });

            }
        }
    }

    /**
     * Restarts at the welcome screen in a fresh task and ends this process; reached after a second
     * download timeout.
     */
    private void resetapp(){
        Intent mStartActivity = new Intent(getApplicationContext(), WelcomeActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Stores path under key album in the private "tag" preferences, committing synchronously; used
     * for the per-IMEI unread list.
     */
    private void saveflag(String album, String path) {
        try {
            SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = tag.edit();
            edit.putString(album, path);
            edit.commit();
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e42");
        }
    }

    /**
     * Returns "" when the key is absent or the read fails.
     */
    private String getflag(String album) {
        String pathName = "";
        try {
            SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
            pathName = tag.getString(album, "");
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e43");
        }
        return pathName;
    }

    /**
     * Stores "imei#@#x#@#y" under a single "XY" key, so only the last device's position is kept.
     */
    private void saveXY() {
        SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = tag.edit();
        String msg = device.imei + "#@#" + nscrolledX + "#@#" + nscrolledY;
        edit.putString("XY", msg);
        edit.commit();
    }

    /**
     * Restores scrolledX and scrolledY when the stored IMEI matches the current device, otherwise
     * resets them to 0. It subtracts 300 from the offset and saves the result, so each call moves
     * the stored offset 300 further: 50 becomes -250, then -550 on the next call.
     */
    private String getXY(int num) {
        SharedPreferences tag = getSharedPreferences("tag", Context.MODE_PRIVATE);
        String msg = tag.getString("XY", "");
        try {
            String[] msgs = msg.split("#@#");
            if (msgs.length > 0) {
                String aimei = msgs[0];
                if (device.imei.equals(aimei)) {
                    scrolledX = Integer.valueOf(msgs[1]);
                    scrolledY = Integer.valueOf(msgs[2]);
                    scrolledY -= 300;
                    nscrolledY = scrolledY;
                    saveXY();
                } else {
                    scrolledX = 0;
                    scrolledY = 0;
                }
            }

        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e44");
        }
        return msg;
    }

    /**
     * Finds the MediaStore row for the file's path and returns its content URI. With no row and an
     * existing file, it inserts one and returns the new URI; otherwise it returns null, which the
     * share intent then carries.
     */
    private Uri NgetAudioContentUri(Context context, File audioFile) {
        String filePath = audioFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/audio/media");
            IOUtils.log(getApplicationContext(), " baseUri " + baseUri.toString());
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (audioFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Splits the cached chat records by day and writes each day to its own file
    private void HandleDat() {
        // Expects md5 in time order. Each run of consecutive records on the same day, judged by
        // the first 10 characters of DateUtil.transform, is written under the Base64 of IMEI plus
        // that day. Days A, A, B write A's two records when B is reached, and B is written after
        // the loop. A day that reappears later overwrites its earlier store.
        if (md5.length() > 0) {
            String[] msgs = md5.split(";");
            String smd = "";
            String cmd = "";
            for (int i = 0; i < msgs.length; i++) {
                try {
                    String[] items = msgs[i].split("@#@");
                    if (!DateUtil.transform(items[2]).substring(0, 10).equals(smd) && !smd.equals("")) {
                        String key = smd;
                        IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei + key), cmd);
                        try {
                            cmd = msgs[i] + ";";
                        } catch (Exception e) {
                            cmd = "";
                            IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                            continue;
                        }
                        smd = DateUtil.transform(items[2]).substring(0, 10);
                    } else if (smd.equals("")) {
                        smd = DateUtil.transform(items[2]).substring(0, 10);
                        cmd = cmd + msgs[i] + ";";
                    } else if (DateUtil.transform(items[2]).substring(0, 10).equals(smd)) {
                        cmd = cmd + msgs[i] + ";";
                    }
                } catch (Exception ex) {
                    IOUtils.log(getApplicationContext(), "Chat Exception e102b");
                }
            }
            try {
                // The last group goes to its day store and also to the full-history key, and md5
                // becomes that group. Afterwards both hold only the last day's records.
                IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei + smd), cmd);
                IOUtils.writemd5(getApplicationContext(), encodeWord(device.imei), cmd);
                md5 = cmd;
            }catch (Exception e){
                IOUtils.log(getApplicationContext(), "write Exception e102e");
            }
        }
    }

    // Builds the JSON list of days with stored chat files for this device, removing near-empty files
    private void CheckDat(){
        // Appends to Config.ALLROUTER a JSON array such as [{"d":"yyyy-MM-dd"},...] for this
        // device's day files, newest modified first. .dat files of 10 bytes or less are deleted. A
        // decoded name longer than 20 characters is IMEI plus date (15 + 10 = 25), so the bare
        // full-history key (15) is left out.
        try {
            String PATH = getExternalFilesDir("chat").getAbsolutePath();
            File f = new File(PATH);
            File file[] = f.listFiles();

            Arrays.sort(file, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });

            if (file.length > 0) {
                Config.ALLROUTER = Config.ALLROUTER + "[";
                for (int i = 0; i < file.length; i++) {
                    if (file[i].getName().indexOf(".dat") > -1) {
                        if (file[i].length() > 10) {
                            String msg = file[i].getName().replace(".dat", "");
                            msg = decodeWord(msg);
                            if (msg.startsWith(device.imei)){
                                if (msg.length() > 20){
                                    msg = msg.replace(device.imei, "");
                                    if (Config.ALLROUTER.length() > 1) {
                                        Config.ALLROUTER = Config.ALLROUTER + ",{\"d\":\"" + msg.substring(0, 10) + "\"}";
                                    } else {
                                        Config.ALLROUTER = Config.ALLROUTER + "{\"d\":\"" + msg.substring(0, 10) + "\"}";
                                    }
                                }
                            }
                        } else {
                            file[i].delete();
                            continue;
                        }
                    }
                }
                // A value of just "[" (length 1) means no day was found, and it becomes "".
                if (Config.ALLROUTER.length() > 1){
                    Config.ALLROUTER = Config.ALLROUTER + "]";
                }else {
                    Config.ALLROUTER = "";
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Always false for models without push-to-talk. On API 23 and later it checks the runtime
     * grant and, when check is positive, asks with code 18. Earlier versions grant the permission
     * at install.
     */
    private boolean isRecordAudioPermissionGranted(int check) {
        if (chating == true){
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    if (check > 0) {
                        requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 18);
                        return false;
                    }
                }
            } else {
                // permission is automatically granted on sdk<23 upon installation
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back returns to the main content screen and finishes this one.
        Intent intent = new Intent(ChatActivity.this, BaseContentActivity.class);
        startActivityWithAnim(intent);
        finish();
        return;
    }

    /**
     * Constructing one starts a share of the item right away, tagged 13.
     */
    private abstract class Submitdel extends AsyncTask<String, Integer, String> {

        ItemChatInfo ninfo;

        Submitdel(ItemChatInfo info){
            ninfo = info;
            share_voice(info, 13);
        }
    }

    /**
     * Uploads the just-recorded clip under a name of the form
     * "name#imei#<getFtpDateFormat>#<bytes>.amr", so a 4096-byte file ends in "#4096.amr". Other
     * parts of the screen split this content on '#'. A local copy under that name lets playback
     * find the clip without downloading.
     */
    private class SubmitChatItemTask extends AsyncTask<String, Integer, String> {
        ItemChatInfo itemChatInfo;
        SubmitChatItemTask(ItemChatInfo info) {
            this.itemChatInfo = info;
        }

        @Override
        public String doInBackground(String... arg0) {
            String content = myName + "#" + myIMEI + "#" + itemChatInfo.getFtpDateFormat() + "#" + audiofile.length() + ".amr";
            itemChatInfo.content = content;
            try {
                // A failed upload gives a result other than "Y"; onPostExecute tells the user.
                if (!FtpUtil.upload(myIMEI, content, audiofile)) {
                    return "{\"result\":\"N\"}";
                }

                String filename = audiofile.getAbsolutePath().toString();
                int pos = filename.indexOf("/chat/");
                // If the path does not contain "/chat/", pos is -1 and the copy goes to just the
                // bare name.
                filename = audiofile.getAbsolutePath().toString().substring(0, pos + 6) + content;
                File destfile = new File(filename);
                FileUtils.copyfile(audiofile, destfile);


            } catch (Exception e) {
                // On an exception the result is still "Y", so no failure toast appears.
                e.printStackTrace();
                return "{\"result\":\"Y\"}";
            }

            try{
                audiofile.exists();
            }catch (Exception e){
            }

            return "{\"result\":\"Y\"}";
        }

        /**
         * Starts timer2, which refreshes the view and fetches chat once a second, the first time
         * at once. It runs until a chat reply with records, a tab switch, pause or screen-off
         * cancels it.
         */
        @Override
        public void onPostExecute(String result) {
            if (!result.contains("Y")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_send), Toast.LENGTH_SHORT).show();
            }
            try{
                if (timer2 != null) {
                    timer2.cancel();
                }
                timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {       // UI thread
                            @Override
                            public void run() {
                                RefreshChatView();
                                if (isNetworkConnected(ChatActivity.this)) {
                                    getupdate = true;
                                    SubmitGetChat("", 2);
                                }
                            }
                        });
                    }
                }, new Date(), 1000);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in onCreate for screen-off only. It cancels both timers, and timer1 returns only
     * when onResume runs.
     */
    public class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
                ;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                if (timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                if (timer2 != null) {
                    timer2.cancel();
                    timer2 = null;
                }
            }

        }
    }
	
	/**自定义监听器，实现按下录音，滑动取消录音，松开发送用户留言**/
	public class PressToSpeakListen implements View.OnTouchListener{
		private String chatTimeFormat;

		/**
		 * Press starts an AMR-NB recording to a temp file in the chat folder. Dragging above the
		 * button (y below 0) marks the clip for cancel, and release stops it and starts the upload
		 * when isSend is true. A 30,050 ms timer also stops and sends on its own if the panel is
		 * still visible.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN://按下
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				// The press time is kept in Config.logTime for release's one-second check. Network
				// requests started meanwhile also overwrite it.
				Config.logTime = System.currentTimeMillis();
				if(!isNetworkConnected(ChatActivity.this)){
					if(mProgressDilog!=null){
						mProgressDilog.dissmissProgressDilog();	//无网络时，关闭进度对话框
					}
					return false;
				}
				// A recorder left from an earlier press is stopped and released before a new one
				// is made.
				if (recorder != null) {
					try {
						recorder.setOnErrorListener(null);
						recorder.setOnInfoListener(null);
						recorder.setPreviewDisplay(null);
						recorder.stop();
					} catch (IllegalStateException e) {
						IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e29");
					}
					recorder.release();
					recorder = null;
				}
				//录音文件目录
				File file = new File(IOUtils.DataLoc(getBaseContext(),"chat"));
				if(file.exists()){
					//生成ItemChatInfo实体对象
					try{
						currItemChatInfo = new ItemChatInfo();
						currItemChatInfo.msgType = 2;
						currItemChatInfo.date = new Date();
						currItemChatInfo.setDate();
						currItemChatInfo.senderName = myName;
						currItemChatInfo.senderType = myType;
						String name = myName+"#"+myIMEI+"#"+currItemChatInfo.getFtpDateFormat();
						// createTempFile adds random digits between the name and ".amr";
						// SubmitChatItemTask sets the real name.
						audiofile = File.createTempFile(name,".amr", file);//创建临时文件
					}catch(Exception e){
						IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e30");
					}
				}
				//开始录音
				recorder = new MediaRecorder(); //创建MediaRecorder		
				// Records AMR-NB from the microphone, matching the .amr names every other part
				// expects.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(audiofile.getAbsolutePath());
				try {
					recorder.prepare();
					recorder.start();//开始录音
					//录音超时后自动停止并发送
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Acts only while the panel is visible, that is, while the finger is
							// still down.
							if(recordingContainer.getVisibility()==View.VISIBLE){
								stopRecoder();
								recordingContainer.setVisibility(View.INVISIBLE);
								//发送文件
								if(isSend) {
									new SubmitChatItemTask(currItemChatInfo).execute();
								}
							}
						}
					}, 30050);
				} catch (Exception e) {
					IOUtils.log(ChatActivity.this.getApplicationContext(),"Chat Exception e31");
				}

				//更新话筒状态
				updateMicStatus();
				recordingContainer.setVisibility(View.VISIBLE);
				recordingHint.setText(UIUtils.getString(R.string.slide_cancel_send));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				return true;
			case MotionEvent.ACTION_MOVE: 
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				if (event.getY() < 0) {
					isSend = false;
					recordingHint.setText(UIUtils.getString(R.string.up_cancel_send));
				} else {
					isSend = true;
					recordingHint.setText(UIUtils.getString(R.string.slide_cancel_send));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			case MotionEvent.ACTION_UP: //松开
				if (!isRecordAudioPermissionGranted(0)) {
					return false;
				}
				try{
					long s = System.currentTimeMillis() - Config.logTime;
					// Presses under one second hide the panel and return without sending.
					if (s < 1000) {
						recordingContainer.setVisibility(View.INVISIBLE);// 隐藏
						return false;
					}
					mProgressDilog.showProgressDilog(null);
					if(recordingContainer.getVisibility()==View.VISIBLE){
						stopRecoder();
					}
				}catch(Exception e){
					IOUtils.log(getApplicationContext(),"Chat Exception e32");
				}
				try{
					recordingContainer.setVisibility(View.INVISIBLE);
					//发送文件
					if(isSend) {
						new SubmitChatItemTask(currItemChatInfo).execute();
					}
				}catch(Exception e){
					IOUtils.log(getApplicationContext(),"Chat Exception e32");
				}
				return true;
			}
			return false;
		}	
	}//PressToSpeakListen end
	/**
	 * Alert list adapter. The third constructor argument is passed to CommonAdapter, and callers
	 * pass R.layout.item_msg.
	 */
	public class MsgAdapter extends CommonAdapter<ItemAlertInfo>{

		public MsgAdapter(Context context, List<ItemAlertInfo> list, int position) {
			super(context, list, position);
		}

		@Override
		public void convert(ViewHolder viewHodler, ItemAlertInfo item) {
			String msg = "";
			viewHodler.setText(R.id.tvTime, DateUtil.transform(item.getUpdatetime()));
			viewHodler.setText(R.id.tvImei, "["+item.getImei()+"]");
			try{
				// Same code-to-label mapping as almsg: codes 1 to 80 use fixed strings, and other
				// text has its leading leave or back word localized. Non-numeric text takes the
				// catch branch with the same rule.
				switch (Integer.valueOf(Integer.parseInt(item.getMsg()))) {
					case 1: msg=UIUtils.getString(R.string.alert_type_1);break;
					case 2: msg=UIUtils.getString(R.string.alert_type_2);break;
					case 3: msg=UIUtils.getString(R.string.alert_type_3);break;
					case 4: msg=UIUtils.getString(R.string.alert_type_4);break;
					case 5: msg=UIUtils.getString(R.string.alert_type_5);break;
					case 6: msg=UIUtils.getString(R.string.alert_type_6);break;
					case 7: msg=UIUtils.getString(R.string.alert_type_7);break;
					case 8: msg=UIUtils.getString(R.string.alert_type_8);break;
					case 9: msg=UIUtils.getString(R.string.alert_type_9);break;
					case 10: msg=UIUtils.getString(R.string.alert_type_10);break;
					case 11: msg=UIUtils.getString(R.string.alert_type_11);break;
					case 12: msg=UIUtils.getString(R.string.alert_type_12);break;
					case 13: msg=UIUtils.getString(R.string.alert_type_13);break;
					case 14: msg=UIUtils.getString(R.string.alert_type_14);break;
					case 15: msg=UIUtils.getString(R.string.alert_type_15);break;
					case 16: msg=UIUtils.getString(R.string.alert_type_16);break;
					case 17: msg=UIUtils.getString(R.string.alert_type_17);break;
					case 18: msg=UIUtils.getString(R.string.alert_type_18);break;
					case 19: msg=UIUtils.getString(R.string.alert_type_19);break;
					case 20: msg=UIUtils.getString(R.string.alert_type_20);break;
					case 21: msg=UIUtils.getString(R.string.alert_type_21);break;
					case 22: msg=UIUtils.getString(R.string.alert_type_22);break;
					case 23: msg=UIUtils.getString(R.string.alert_type_23);break;
					case 24: msg=UIUtils.getString(R.string.alert_type_24);break;
					case 25: msg=UIUtils.getString(R.string.alert_type_25);break;
					case 26: msg=UIUtils.getString(R.string.alert_type_26);break;
					case 27: msg=UIUtils.getString(R.string.alert_type_27);break;
					case 28: msg=UIUtils.getString(R.string.alert_type_28);break;
					case 29: msg=UIUtils.getString(R.string.alert_type_29);break;
					case 30: msg=UIUtils.getString(R.string.alert_type_30);break;
					case 31: msg=UIUtils.getString(R.string.alert_type_31);break;
					case 32: msg=UIUtils.getString(R.string.alert_type_32);break;
					case 33: msg=UIUtils.getString(R.string.alert_type_33);break;
					case 34: msg=UIUtils.getString(R.string.alert_type_34);break;
					case 35: msg=UIUtils.getString(R.string.alert_type_35);break;
					case 36: msg=UIUtils.getString(R.string.alert_type_36);break;
					case 37: msg=UIUtils.getString(R.string.alert_type_37);break;
					case 38: msg=UIUtils.getString(R.string.alert_type_38);break;
					case 39: msg=UIUtils.getString(R.string.alert_type_39);break;
					case 40: msg=UIUtils.getString(R.string.alert_type_40);break;
					case 41: msg=UIUtils.getString(R.string.alert_type_41);break;
					case 42: msg=UIUtils.getString(R.string.alert_type_42);break;
					case 43: msg=UIUtils.getString(R.string.alert_type_43);break;
					case 44: msg=UIUtils.getString(R.string.alert_type_44);break;
					case 45: msg=UIUtils.getString(R.string.alert_type_45);break;
					case 46: msg=UIUtils.getString(R.string.alert_type_46);break;
					case 47: msg=UIUtils.getString(R.string.alert_type_47);break;
					case 48: msg=UIUtils.getString(R.string.alert_type_48);break;
					case 49: msg=UIUtils.getString(R.string.alert_type_49);break;
					case 50: msg=UIUtils.getString(R.string.alert_type_50);break;
					case 51: msg=UIUtils.getString(R.string.alert_type_51);break;
					case 52: msg=UIUtils.getString(R.string.alert_type_52);break;
					case 53: msg=UIUtils.getString(R.string.alert_type_53);break;
					case 54: msg=UIUtils.getString(R.string.alert_type_54);break;
					case 55: msg=UIUtils.getString(R.string.alert_type_55);break;
					case 56: msg=UIUtils.getString(R.string.alert_type_56);break;
					case 57: msg=UIUtils.getString(R.string.alert_type_57);break;
					case 58: msg=UIUtils.getString(R.string.alert_type_58);break;
					case 59: msg=UIUtils.getString(R.string.alert_type_59);break;
					case 60: msg=UIUtils.getString(R.string.alert_type_60);break;
					case 61: msg=UIUtils.getString(R.string.alert_type_61);break;
					case 62: msg=UIUtils.getString(R.string.alert_type_62);break;
					case 63: msg=UIUtils.getString(R.string.alert_type_63);break;
					case 64: msg=UIUtils.getString(R.string.alert_type_64);break;
					case 65: msg=UIUtils.getString(R.string.alert_type_65);break;
					case 66: msg=UIUtils.getString(R.string.alert_type_66);break;
					case 67: msg=UIUtils.getString(R.string.alert_type_67);break;
					case 68: msg=UIUtils.getString(R.string.alert_type_68);break;
					case 69: msg=UIUtils.getString(R.string.alert_type_69);break;
					case 70: msg=UIUtils.getString(R.string.alert_type_70);break;
					case 71: msg=UIUtils.getString(R.string.alert_type_71);break;
					case 72: msg=UIUtils.getString(R.string.alert_type_72);break;
					case 73: msg=UIUtils.getString(R.string.alert_type_73);break;
					case 74: msg=UIUtils.getString(R.string.alert_type_74);break;
					case 75: msg=UIUtils.getString(R.string.alert_type_75);break;
					case 76: msg=UIUtils.getString(R.string.alert_type_76);break;
					case 77: msg=UIUtils.getString(R.string.alert_type_77);break;
					case 78: msg=UIUtils.getString(R.string.alert_type_78);break;
					case 79: msg=UIUtils.getString(R.string.alert_type_79);break;
					case 80: msg=UIUtils.getString(R.string.alert_type_80);break;
					default : 
						msg = item.getMsg().toString().startsWith("离开")?item.getMsg().toString().replace("离开",UIUtils.getString(R.string.exit)):
							item.getMsg().toString().startsWith("Leave")?item.getMsg().toString().replace("Leave",UIUtils.getString(R.string.exit)):
								item.getMsg().toString().startsWith("離開")?item.getMsg().toString().replace("離開",UIUtils.getString(R.string.exit)):
									item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
										item.getMsg().toString().startsWith("Back")?item.getMsg().toString().replace("Back",UIUtils.getString(R.string.back)):
											item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
											item.getMsg()
										
										;break;
				}
			}catch(Exception e){
				msg = item.getMsg().toString().startsWith("离开")?item.getMsg().toString().replace("离开",UIUtils.getString(R.string.exit)):
					item.getMsg().toString().startsWith("Leave")?item.getMsg().toString().replace("Leave",UIUtils.getString(R.string.exit)):
						item.getMsg().toString().startsWith("離開")?item.getMsg().toString().replace("離開",UIUtils.getString(R.string.exit)):
							item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
								item.getMsg().toString().startsWith("Back")?item.getMsg().toString().replace("Back",UIUtils.getString(R.string.back)):
									item.getMsg().toString().startsWith("返回")?item.getMsg().toString().replace("返回",UIUtils.getString(R.string.back)):
									item.getMsg()
									
									;
				IOUtils.log(getApplicationContext(),"Chat Exception e36");
			}
			viewHodler.setText(R.id.tvMsg, msg);
		}

			
		
	}

    /**
     * Fetches a voice clip if it is missing, plays it, and queues up to four newer unread clips
     * for auto-play. It prefetches those when AUTODL or AUTOPLAY is set. It writes activity state
     * (dl, play, PLAYING, APLIST, unread, mediaPlayer) from its background thread.
     */
    private class FtpDownloadAudioTask extends AsyncTask<String, Integer, String> {
        Button btn;
        ItemChatInfo itemChatInfo;
        SeekBar sb;

        FtpDownloadAudioTask(ItemChatInfo itemChatInfo, Button button, SeekBar seekBar) {
            this.itemChatInfo = itemChatInfo;
            this.btn = button;
            this.sb = seekBar;
        }

        @Override
        public String doInBackground(String... params) {
            int queued = 0;
            String[] contentParts = this.itemChatInfo.content.split("#");
            File file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + this.itemChatInfo.content);
            String[] fileFields = this.itemChatInfo.content.split("#");
            String senderSuffix = this.itemChatInfo.senderName.substring(1 + this.itemChatInfo.senderName.indexOf("@"));
            int index = 0;
            String senderId = senderSuffix.substring(1 + senderSuffix.indexOf("_"));
            Integer.valueOf(senderId).intValue();
            if (contentParts.length > 0) {
                try {
                    ChatActivity.this.pfile = file;
                    ChatActivity.this.diffTimeInMillis = 0;
                    // age of the message in days, taken from its yyyyMMdd date field
                    try {
                        if (fileFields.length > 0 && !fileFields[2].equals("") && !fileFields[2].equals("null") && !fileFields[2].equals(null)) {
                            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            Calendar sent = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
                            try {
                                int year = Integer.valueOf(fileFields[2].substring(0, 4)).intValue();
                                int month = Integer.valueOf(fileFields[2].substring(4, 6)).intValue();
                                int day = Integer.valueOf(fileFields[2].substring(6, 8)).intValue();
                                sent.set(1, year);
                                sent.set(2, month - 1);
                                sent.set(5, day);
                                ChatActivity.this.diffTimeInMillis = ((now.getTimeInMillis() - sent.getTimeInMillis()) / 1000) / 60 / 60 / 24;
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e113");
                            }
                        }
                    } catch (Exception e) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e114");
                    }
                    // For a missing file it posts the feedback toast, starts the ten-second
                    // watchdog, then calls FtpUtil.getFile with the same mode rules as
                    // share_voice.
                    if (!file.exists()) {
                        ChatActivity.this.dl = false;
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.playTimer, 100);
                        ChatActivity.this.ftpsec = 0;
                        ChatActivity.ftperr = false;
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.ftpupdateTimer, 1000);
                        ChatActivity.dl_fin = false;
                        int fileNumber = Integer.valueOf(fileFields[3].replace(".amr", "")).intValue();
                        // the last argument selects the download mode for particular device/file combinations
                        if (!Build.MANUFACTURER.equals("HUAWEI")) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 43 && fileNumber == 30596) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 30 && fileNumber == 21258) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 14 && fileNumber == 10156) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Integer.valueOf(senderId).intValue() == 10 && fileNumber == 7384) {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            if (Integer.valueOf(senderId).intValue() != 14 && fileNumber == 10156) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() != 43 && fileNumber == 30596) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() == 43 && fileNumber != 30596) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else if (Integer.valueOf(senderId).intValue() != 10 && fileNumber == 7384) {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                            } else {
                                FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                            }
                        } else {
                            FtpUtil.getFile(contentParts[1], this.itemChatInfo.content, this.itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                        }
                    } else {
                        ChatActivity.this.dl = true;
                    }
                    // A completed-download flag is consumed and the timeout count reset.
                    while (ChatActivity.dl_fin) {
                        ChatActivity.dl_fin = false;
                        ChatActivity.this.ferr = 0;
                    }
                    ChatActivity.this.APLIST = "";
                    if (file.exists()) {
                        if (ChatActivity.unread.length() > 10) {
                            // queue up to a few newer unread messages that follow the current one
                            String[] unreadItems = ChatActivity.unread.split("@#@");
                            if (unreadItems.length >= 2) {
                                // 88888888 means the current clip has not been found yet; only
                                // entries after it are candidates.
                                int currentIndex = 88888888;
                                while (index < unreadItems.length) {
                                    if (currentIndex == 88888888 && (unreadItems[index] == this.itemChatInfo.content || unreadItems[index].equals(this.itemChatInfo.content))) {
                                        currentIndex = index;
                                    }
                                    if (index > currentIndex) {
                                        try {
                                            String itemDate = unreadItems[index].split("#")[2];
                                            // Compares the date field from its fifth character on
                                            // as a number, so later clips in the same year rank
                                            // higher. queued starts at 0 and is checked before the
                                            // increment, which allows four entries.
                                            if (Integer.valueOf(itemDate.substring(4)).intValue() > Integer.valueOf(fileFields[2].substring(4)).intValue()) {
                                                if (ChatActivity.this.APLIST.indexOf(unreadItems[index] + "@#@") < 0 && queued <= 3) {
                                                    queued++;
                                                    String list = ChatActivity.this.APLIST;
                                                    ChatActivity.this.APLIST = list + unreadItems[index] + "@#@";
                                                }
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e117");
                                        }
                                    }
                                    index++;
                                }
                            }
                            // The played clip leaves the unread list, and the change is saved for
                            // this device.
                            ChatActivity.unread = ChatActivity.unread.replace(this.itemChatInfo.content + "@#@", "");
                            ChatActivity.this.saveflag(ChatActivity.this.device.imei, ChatActivity.unread);
                        }
                        ChatActivity.this.dl = true;
                        ChatActivity.this.play = true;
                        ChatActivity.PLAYING = this.itemChatInfo.content;
                        ChatActivity.this.mediaPlayer = new MediaPlayer();
                        ChatActivity.this.mediaPlayer.setDataSource(file.getAbsolutePath());
                        ChatActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                FtpDownloadAudioTask.this.sb.setProgress(FtpDownloadAudioTask.this.sb.getMax());
                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_play);
                                if (ChatActivity.this.AUTOPLAY) {
                                    ChatActivity.this.playNext();
                                } else {
                                    ChatActivity.this.amr_stop(71);
                                }
                            }
                        });
                        try {
                            ChatActivity.this.mediaPlayer.prepare();
                            ChatActivity.this.mediaPlayer.start();
                            final int duration = ChatActivity.this.mediaPlayer.getDuration() / 1000;
                            this.sb.setMax(duration);
                            try {
                                // Resumes from the bar position when it is more than 2 s from the
                                // end, otherwise from the start. With max 20, progress 5 seeks to
                                // 5000 ms and progress 19 starts at 0.
                                if (Math.abs(this.sb.getMax() - this.sb.getProgress()) > 2) {
                                    ChatActivity.this.mediaPlayer.seekTo(this.sb.getProgress() * 1000);
                                } else {
                                    ChatActivity.this.mediaPlayer.seekTo(0);
                                }
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e118");
                            }
                            final int[] position = {0};
                            try {
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (ChatActivity.this.mediaPlayer != null) {
                                                position[0] = ChatActivity.this.mediaPlayer.getCurrentPosition() / 1000;
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e119");
                                        }
                                        try {
                                            int seconds = position[0];
                                            if (seconds % 3 == 1) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp1);
                                            } else if (seconds % 3 == 2) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp2);
                                            } else {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_sp3);
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e120");
                                        }
                                        try {
                                            FtpDownloadAudioTask.this.sb.setProgress(position[0]);
                                        } catch (Exception e) {
                                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e121");
                                        }
                                        if (duration - position[0] <= 1) {
                                            timer.cancel();
                                            try {
                                                position[0] = duration;
                                                FtpDownloadAudioTask.this.sb.setProgress(duration);
                                            } catch (Exception e) {
                                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e122");
                                            }
                                        }
                                        if (!ChatActivity.this.play) {
                                            timer.cancel();
                                            if (duration - position[0] <= 1) {
                                                FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_play);
                                                FtpDownloadAudioTask.this.sb.setProgress(duration);
                                                return;
                                            }
                                            FtpDownloadAudioTask.this.btn.setBackgroundResource(R.drawable.msg_pause);
                                        }
                                    }
                                }, 1000, 1000);
                            } catch (Exception e) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e123");
                            }
                        } catch (Exception e) {
                            IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e124");
                            ChatActivity.this.dl = true;
                            ChatActivity.this.handler.postDelayed(ChatActivity.this.fileTimer, 100);
                            ChatActivity.this.amr_stop(97);
                            try {
                                ChatActivity.this.itemChatAdapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e125");
                            }
                        }
                        AudioManager audioManager = (AudioManager) ChatActivity.this.getSystemService("audio");
                        // The file is present, so the watchdog is no longer needed.
                        ChatActivity.this.handler.removeCallbacks(ChatActivity.this.ftpupdateTimer);
                        // pre-download the queued messages that are not on disk yet
                        if ((ChatActivity.this.AUTOPLAY || ChatActivity.this.AUTODL) && ChatActivity.this.APLIST.length() > 10) {
                            String[] queuedItems = ChatActivity.this.APLIST.split("@#@");
                            for (int queueIndex = 0; queueIndex < queuedItems.length; queueIndex++) {
                                if (!new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + queuedItems[queueIndex]).exists()) {
                                    for (int listIndex = 0; listIndex < ChatActivity.this.itemChatInfoList.size(); listIndex++) {
                                        ItemChatInfo itemChatInfo = ChatActivity.this.itemChatInfoList.get(listIndex);
                                        if (itemChatInfo.content.equals(queuedItems[queueIndex])) {
                                            String infoSuffix = itemChatInfo.senderName.substring(1 + itemChatInfo.senderName.indexOf("@"));
                                            int infoNumber = Integer.valueOf(queuedItems[queueIndex].split("#")[3].replace(".amr", "")).intValue();
                                            String infoId = infoSuffix.substring(1 + infoSuffix.indexOf("_"));
                                            if (ChatActivity.this.AUTODL) {
                                                if (!Build.MANUFACTURER.equals("HUAWEI")) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 43 && infoNumber == 30596) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 14 && infoNumber == 10156) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Integer.valueOf(infoId).intValue() == 10 && infoNumber == 7384) {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                } else if (Build.VERSION.SDK_INT >= 29) {
                                                    if (Integer.valueOf(infoId).intValue() != 14 && infoNumber == 10156) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() != 43 && infoNumber == 30596) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() == 43 && infoNumber != 30596) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else if (Integer.valueOf(infoId).intValue() != 10 && infoNumber == 7384) {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 2);
                                                    } else {
                                                        FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                    }
                                                } else {
                                                    FtpUtil.getFile(contentParts[1], itemChatInfo.content, itemChatInfo.senderName, ChatActivity.this.diffTimeInMillis, 1);
                                                }
                                                if (listIndex > 10) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The download ended without a file, so playback is reset, the error toast
                        // posted, and the row shows the download icon.
                        ChatActivity.this.amr_stop(55);
                        ChatActivity.this.handler.postDelayed(ChatActivity.this.fileTimer, 100);
                        this.btn.setBackgroundResource(R.drawable.msg_dl);
                    }
                } catch (Exception e) {
                    // Any failure sets ftperr so the watchdog stops, and puts the clip back into
                    // the unread list.
                    IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e126");
                    ChatActivity.this.ftpsec = 0;
                    ChatActivity.ftperr = false;
                    ChatActivity.this.play = false;
                    ChatActivity.this.dl = false;
                    ChatActivity.ftperr = true;
                    ChatActivity.plist = null;
                    try {
                        ChatActivity.this.handler.removeCallbacks(ChatActivity.this.ftpupdateTimer);
                    } catch (Exception e1) {
                        IOUtils.log(ChatActivity.this.getApplicationContext(), "Chat Exception e127");
                    }
                    if (ChatActivity.unread.indexOf(this.itemChatInfo.content) < 0) {
                        ChatActivity.unread = ChatActivity.unread + this.itemChatInfo.content + "@#@";
                    }
                    ChatActivity.this.saveflag(ChatActivity.this.device.imei, ChatActivity.unread);
                }
            }
            return null;
        }
    }
        //检查下图片和文件是否存在
    private class CheckFtpImageTask extends AsyncTask<String, Integer,
            String> {
        /**
         * Snapshot of the list taken on the UI thread when the task is created.
         */
        private final List<ItemChatInfo> items = new ArrayList<ItemChatInfo>(itemChatInfoList);

        CheckFtpImageTask() {}

        /**
         * Runs off the UI thread. It rebuilds imgLists from the image messages and fetches each
         * image that is not yet in the local chat folder. It reads the copy of itemChatInfoList
         * taken when the task was made, as the screen refills the list while this runs.
         */
        @Override
        public String doInBackground(String... strings) {
            if (imgLists != null) {
                imgLists.clear();
            } else {
                imgLists = new ArrayList<String>();
            }
            for (int i = 0; i < items.size(); i++) {
                ItemChatInfo itemChatInfo = items.get(i);
                // Only image messages (msgType 1) are collected and checked.
                if (itemChatInfo.msgType == 1) {
                    imgLists.add(itemChatInfo.content);
                    String[] temp = itemChatInfo.content.split("\\#");
                    if (temp.length > 0) {
                        try {
                            //当前文件是否存在
                            File file = new File(IOUtils.DataLoc(ChatActivity.this, "chat") + "/" + itemChatInfo.content);

                            if (!file.exists()) {
                                String[] dateTemp = null;
                                try {
                                    dateTemp = itemChatInfo.content.split("#");
                                    if (dateTemp.length > 0) {
                                        try {
                                            if (!(dateTemp[2].equals("") || dateTemp[2].equals("null") || dateTemp[2].equals(null))) {
                                                Calendar systemTime = Calendar
                                                        .getInstance(TimeZone.getTimeZone("GMT0"));
                                                Calendar recordTime = Calendar
                                                        .getInstance(TimeZone.getTimeZone("GMT0"));
                                                try {
                                                    int year = Integer.valueOf(dateTemp[2].substring(0, 4));
                                                    int month = Integer
                                                            .valueOf(dateTemp[2].substring(4, 6));
                                                    int day = Integer
                                                            .valueOf(dateTemp[2].substring(6, 8));
                                                    recordTime.set(Calendar.YEAR, year);
                                                    recordTime.set(Calendar.MONTH, month - 1);
                                                    recordTime.set(Calendar.DAY_OF_MONTH, day);
                                                    diffTimeInMillis = (systemTime.getTimeInMillis()
                                                            - recordTime.getTimeInMillis()) / 1000 / 60 / 60 / 24;
                                                } catch (Exception e) {
                                                    IOUtils.log(getApplicationContext(), "Chat Exception e135");
                                                }
                                            }
                                        } catch (Exception e) {
                                            IOUtils.log(getApplicationContext(), "Chat Exception e136");
                                        }
                                    }
                                } catch (Exception e) {
                                    IOUtils.log(getApplicationContext(), "Chat Exception e137");
                                }

                                // The sender number and field 3 pick the download mode. Below API
                                // 29 every case uses mode 1; on API 29 and later, only some pairs
                                // for one manufacturer use mode 2.
                                String deviceid= itemChatInfo.senderName.substring(itemChatInfo.senderName.indexOf("@")+1);
                                int dlength=Integer.valueOf(dateTemp[3].replace(".amr",""));

                                deviceid= deviceid.substring(deviceid.indexOf("_")+1);

                                // download mode 2 is used only for some Huawei cases on API 29 and later
                                if (Build.VERSION.SDK_INT < 29) {
                                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                                        if (Integer.valueOf(deviceid)==43 && dlength==30596) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==14 && dlength==10156){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==30 && dlength==21258){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else if (Integer.valueOf(deviceid)==10 && dlength==7384){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }else {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }

                                    } else {
                                        FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                    }

                                } else {
                                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                                        if (Integer.valueOf(deviceid)!=14&& dlength==10156){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)!=43&& dlength==30596){
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)==43&& dlength!=30596) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else if (Integer.valueOf(deviceid)!=10&& dlength==7384) {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,2);
                                        }else {
                                            FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                        }

                                    } else {
                                        FtpUtil.getFile(temp[1], itemChatInfo.content, itemChatInfo.senderName, diffTimeInMillis,1);
                                    }
                                }
                            }

                            file.exists();
                        } catch (Exception e) {
                            IOUtils.log(getApplicationContext(), "Chat Exception e138");
                        }


                    }

                }


            }
            return null;
        }

    }

}
