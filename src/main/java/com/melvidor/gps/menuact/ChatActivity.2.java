package com.melvidor.gps.menuact;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.ItemChatAdapter;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import org.json.JSONObject;

/**
 * Chat screen for the current device. It shows either the talk list (chat mode "1") or the alert
 * list (chat mode "2"), handles voice recording and sharing, and deletes messages through the
 * server API.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, Serializable, OnFtpAudioActivitiyListener {

    LinearLayout tvkey;

    private Button tvAlert;
    private Button tvTalk;
    private Button btnMsg;
    private Button chat_audio;
    private Button chat_voice;

    private RelativeLayout functionkey;
    private LinearLayout layoutContent;
    private ListView listView;
    private EditText eTextInput;
    private TextView tvvTitle;
    private TextView tvrec;

    private ItemChatAdapter itemChatAdapter;
    private ArrayList<ItemChatInfo> itemChatInfoList;
    private String myIMEI;
    private String myName;
    private DeviceInfo device;
    private int myType;

    private String lastchat;
    private String today;
    private ImageView ivDel;
    private ImageView ivCal;

    private SwipeRefreshLayout mRefreshLayout;
    private MediaPlayer mediaPlayer;
    public static boolean ftperr;
    public static String plist;
    private Boolean dl;

    private Button btnaudio;
    private Boolean play;
    int ftpsec;
    boolean getupdate;

    private TextWatcher textWatcher;

    private SQLiteHandler sqLiteHandler;
    String md5;
    int share_position = -1;
    String nshare;

    private int refreshTime;
    public static String PLAYING = "";

    private ScreenStatusReceiver receiver;

    private String chat ;
    private boolean chating;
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
            // The device comes from the application-wide current selection. Its imei is encoded
            // and hashed into md5, and any failure is swallowed, so md5 may stay null.
            device = MelviDorApplication.currentDevice ;
                try {
                    md5 = IOUtils.getmd5(getApplicationContext(), encodeWord(device.imei)) ;
                } catch (UnsupportedEncodingException ex) {
                    IOUtils.log(getApplicationContext(), "onCreate UnsupportedEncodingException e "+md5) ;
                }
        } catch (Exception e) {

        }
        // This runs outside the try, so the code from here on needs a non-null current device.
        Config.NAME = device.name ;
        try {
            // A negative stop value means the service has expired: the user is sent back to the
            // content screen and setup ends here. A value from 0 to 14 only shows the expiry date
            // as a warning.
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

        // The dialog is dismissed right away so no progress indicator from an earlier screen stays
        // visible.
        mProgressDilog = new MProgressDilog(this);
        if(mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        tvrec = (TextView) findViewById(R.id.tvrec);
        tvrec.setText("");
        Date date = new Date();
        // The English locale keeps the digits ASCII on every device, giving a four-digit year, a
        // month and a day joined by dashes. The same string is stored as today and as the selected
        // date.
        Config.SELDATE = today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);

        try {
            lastchat = preferenceUtil.getString("lastchat");
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e47") ;
        }

        chat_audio = (Button) findViewById(R.id.chat_audio);
        chat_audio.setOnClickListener(this);

        sqLiteHandler = new SQLiteHandler() ;
        // The database handler is bound to this activity before init(), which may read chat
        // history through it.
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

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The work is posted so it runs after the refresh gesture finishes. getupdate is
                // cleared first so updateData(3) loads again instead of treating the data as
                // current.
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
        // Press-to-talk is offered only when the model string contains S, R or W.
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
        chat_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRecordAudioPermissionGranted(1)) {
                    // The touch listener is attached only once record permission is granted, so a
                    // press cannot start recording without it.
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

        // Every model other than 908W and 905S hides the audio controls and stores chat mode "2"
        // before the mode is read below, so those devices always open on the alert list.
        if(!device.device.equals("908W") && !device.device.equals("905S")){
            chat_audio.setVisibility(View.GONE);
            chat_voice.setVisibility(View.GONE);
            tvkey.setVisibility(View.GONE);
            preferenceUtil.putString("chat", "2");
        }

        chat = preferenceUtil.getString("chat");
        // An empty value or "1" selects talk mode. Any other stored value is normalised to "2" and
        // written back, so the preference only ever holds "1" or "2" afterwards.
        if (chat.equals("") || chat.equals(null) || chat.equals("1")) {
            chat = "1";

            preferenceUtil.putString("chat", chat);
            tvTalk.setTextColor(Color.WHITE);
            tvAlert.setTextColor(Color.BLUE);
            ivCal.setVisibility(View.VISIBLE);
            // setBackground needs API 16, so older versions clear the background with
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT < 16) {
                tvTalk.setBackgroundResource(R.drawable.btn_pressed);
                tvAlert.setBackgroundDrawable(null);
            } else {
                tvTalk.setBackgroundResource(R.drawable.btn_pressed);
                tvAlert.setBackground(null);
            }
            functionkey.setVisibility(View.VISIBLE);
            // The talk adapter is created only in talk mode. In alert mode the list keeps whatever
            // adapter it had.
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

        // This fixed imei marks the demo device: the global demo flag is set and the audio button
        // is hidden. Any other imei clears the flag.
        if (device.imei ==  "200000000000001" || device.imei.equals("200000000000001")) {
            MelviDorApplication.demo = true;

            btnaudio.setVisibility(View.INVISIBLE);
        } else {
            MelviDorApplication.demo = false;
        }

        try {
            String name = preferenceUtil.getString(Config.ZX_REGU_NAME);
            int type = preferenceUtil.getInt(Config.ZX_REGU_TYPE);
            myName = name;
            myType = type;
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e49") ;
        }

        try {
            myIMEI = MelviDorApplication.currentImei;
            // The receiver listens for screen-off only, so polling timers stop while the screen is
            // dark.
            receiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(receiver, filter);

            // actionId is reset to 0 before initEvent().
            MelviDorApplication.mInstance.actionId = 0;
            initEvent();
        } catch (Exception e) {
            IOUtils.log(getApplicationContext(), "Chat Exception e50") ;
        }

        refreshTime = 60;
        // A value of 0 means no refresh interval was ever saved, so 180 becomes the default. A
        // value saved earlier is kept.
        if (preferenceUtil.getInt("refresh_time") == 0) {
            preferenceUtil.putInt("refresh_time", 180);
        }

        // This check at start-up lets press-to-talk work without tapping the voice button first,
        // when permission is already held.
        if(chating) {
            if (isRecordAudioPermissionGranted(0)) {
                chat_voice.setOnTouchListener(new PressToSpeakListen());
            }
        }
    }

    /**
     * Asks the server to delete one message. t and m are URL-encoded as UTF-8 and the time zone is
     * appended. No request is made unless the current imei has exactly 15 characters. Without a
     * network connection only a toast is shown.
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
                // This is the start time used to measure how slow the response is.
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
                                    // A failed request calls ChangeIP(10), and a reply that takes
                                    // 3 s or more calls ChangeIP(22). In both cases the progress
                                    // dialog is closed.
                                    IOUtils.ChangeIP(10) ;
                                    if(mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    IOUtils.log(getApplicationContext(), "OnError") ;
                                }

                                @Override
                                public void onResponse(String arg0, int arg1) {
                                    IOUtils.log(getApplicationContext(), arg0) ;
                                    // Whole seconds since the request; for example, 3400 ms gives
                                    // 3.
                                    int delay = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
                                    if (delay >= 3) {
                                        IOUtils.ChangeIP(22) ;
                                    }
                                    // A reply of exactly 18 characters, or one containing "Err",
                                    // is treated as a failure and nothing more is parsed.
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


    /**
     * Opens the system share chooser for an audio file. The progress dialog is closed whether or
     * not the chooser could start, and i only labels the log lines.
     */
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
     * Returns the display name of the content at uri. It returns null when the cursor is null or
     * empty, or when it has no display-name column.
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
     * Long-press action for list entry position. In talk mode, only entries whose content has no
     * ':' and does not start with "202", and that name a .jpg or .amr file, get a delete or share
     * choice. In alert mode the entry is deleted directly.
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
                    // The text after the first '@' and then after the first '_' is kept; for
                    // example, "a@b_c" gives "c". When a separator is missing, indexOf gives -1,
                    // and -1 + 1 = 0 keeps the whole string.
                    senName = init.senderName.substring(init.senderName.indexOf("@") + 1);
                    senName = senName.substring(senName.indexOf("_") + 1);
                    if ((ct.indexOf(":") < 0) && !ct.startsWith("202")) {
                        if ((ct.indexOf(".jpg") > -1) || (ct.indexOf(".amr") > -1)) {
                            new AlertDialog.Builder(ChatActivity.this)
                                    .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.delmsg),UIUtils.getString(R.string.voice_share)}, -1, new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // share_position is reset to 0 on every choice. It
                                            // keeps a real position only while a storage
                                            // permission request is pending.
                                            share_position = 0;
                                            IOUtils.log(getApplicationContext(),"onClick");
                                            if (which == 0) {
                                                del_voice(position);
                                            } else if (which == 1) {
                                                // Sharing needs write-storage permission. Without
                                                // it, the position is remembered and request code 12
                                                // is raised, and onRequestPermissionsResult finishes
                                                // the share.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When share_position is -1 the pending share came from a file name (nshare)
                    // rather than a list entry.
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
            // Codes 13 and 18 have no follow-up action. A denial only shows a toast.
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
     * Builds an intent that opens this app's system details page. From API 9 it uses the standard
     * settings action with a package URI, and older versions address the settings activity by
     * class name. NEW_TASK allows starting it from any context.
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
     * Stops and releases the player and resets all playback and download state. The player is set
     * to null after release, so a later call skips the player block. no is not used.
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
        // PLAYING and plist are static, so clearing them also affects any other instance that
        // reads them.
        PLAYING = "";
        play = false;
        ftpsec = 0;
        dl = false;
        ftperr = false;
        plist = null ;
    }

    public class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only screen-off cancels the timers. Each timer is set to null so it has to be
            // created again before it is used.
            if (!Intent.ACTION_SCREEN_ON.equals(action) && Intent.ACTION_SCREEN_OFF.equals(action)) {
                if(timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                if(timer2 != null) {
                    timer2.cancel();
                    timer2 = null;
                }
            }
        }
    }

}
