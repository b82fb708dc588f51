package com.melvidor.gps.menuact;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.melvidor.gps.util.UIUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class ChatActivity extends BaseActivity implements View.OnClickListener, OnFtpAudioActivitiyListener , Serializable {

    public static boolean ftperr = false;
    public static String plist;
    public static int pos = 0;
    static int duration = 0;
    static int currentPosition = 0;
    public static String unread = "";
    public static String PLAYING = "";
    int share_position = -1;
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
    private String sm = null, myIMEI = null, myName = null, lastchat = null;
    private int myType = -1;
    private File audiofile = null;
    private IntentFilter intentFilter = null;
    private ScreenStatusReceiver receiver;
    private int scrolledX = 0, scrolledY = 0, nscrolledX = 0, nscrolledY = 0;
    boolean isPauseScrollbar = false, getupdate = false;
    private ItemChatInfo currItemChatInfo;
    private MediaRecorder recorder = null;
    String nshare = "";
    private long chkTime = 0L;
    private int BASE = 600, SPACE = 200;
    private long chattime = 0L;
    private boolean isSend = true, chating = false;
    private String chat = "1", today = "";
    Boolean AUTOPLAY = true, AUTODL = true;
    private NotificationManager notificationManager;
    private SwipeRefreshLayout mRefreshLayout;
    private SQLiteHandler sqLiteHandler;
    private int refreshTime = 60;
    private RelativeLayout functionkey;
    Timer timer;
    private Timer timer1, timer2;
    private Boolean play = false, dl = false;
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
    private Handler rechandler = new Handler();
    private LinearLayout recordingContainer;
    private ImageView micImage;
    private Drawable[] micImages;
    private TextView recordingHint, tvrec;
    private TextView tvvTitle;
    private String recpg = "";
    long waittime = 0, diffTimeInMillis = 0;
    int sec = 0, req = 0, rec_alert = 0;

    LinearLayout tvkey;
    String md5 = "";
    private Handler handler = new Handler();
    private Runnable VTimer = new Runnable() {

        @Override
        public void run() {
            handler.removeCallbacks(VTimer);
            IOUtils.log( getApplicationContext(), " VTimer 11");
            if (sharefile.exists())
                shareaudio(sharefile, 11);

        }
    };
    String APLIST = "";
    ArrayList<Integer> amrplaylist = null;


    private int orectime = 0, rectime = 0;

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
    private Runnable netTimer = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(netTimer);
            ftperr = false;
        }
    };
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String action = paramIntent.getAction();
            chat = preferenceUtil.getString("chat");

            long cur = System.currentTimeMillis();
            long diff = (cur - chkTime) / 1000L;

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

    public class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String str = paramIntent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(str)) ;
            else if ("android.intent.action.SCREEN_OFF".equals(str)) {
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

    private Runnable recTimer = new Runnable() {
        public void run() {
            sec++;
            rechandler.postDelayed(recTimer, 1000);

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

            int min_exceeded = 90;
            if (req == 31 || req == 3)
                min_exceeded = 60;
            else if (req == 32) min_exceeded = 90;
            else if (req == 33) min_exceeded = 120;
            int retime = 4;
            if (req == 31) retime = 2;

            if ((sec % retime) == 0) {
                if (isNetworkConnected(ChatActivity.this)) {

                    sendVoice();

                }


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
    private Runnable ftpupdateTimer = new Runnable() {

        @Override
        public void run() {
            ftpsec++;
            int maxsec = 10;


            if (ftpsec >= maxsec || ftperr || diffTimeInMillis > Config.amrdate) {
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

}
