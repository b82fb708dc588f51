/*
 * Collects a feedback message from the user and submits it to the server, or, when Config.VIP is
 * "TEST", lets an operator answer an existing feedback entry instead. onCreate binds the text box,
 * adds a watcher that shows topic hints as the user types, and wires the back and FAQ labels. In
 * TEST mode with Config.REPLY set, it also unpacks the entry to answer from that string into the
 * String fields. The send button runs onClick, which checks length, network state and blocked
 * substrings, then shows a confirm dialog whose send button calls reply in TEST mode or send
 * otherwise. Both issue a GET request and close the screen when the JSON result is "Y".
 * Config.REPLY is shared static state: it is set to "FB" before returning to ReplyActivity in TEST
 * mode and cleared otherwise.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.vip.ReplyActivity;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 类名: 用户反馈信息实现类
 */
@SuppressWarnings("deprecation")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by FeedBackActivity_ViewBinding when ButterKnife.bind runs in onCreate; it is null
     * before that call.
     */
    @BindView(R.id.etfb)
    EditText etfb;

    /**
     * Taken from the application's current device in onCreate; send reads its imei.
     */
    private DeviceInfo device;

    /**
     * These fields are filled only by the TEST-mode unpacking of Config.REPLY in onCreate, and
     * reply puts them into its URL; otherwise they stay empty.
     */
    String token = "";
    String imei = "";
    String login = "";
    String fbmsg = "";
    String sp = "";
    String app = "";
    String ver = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback);
        // Must run before the watcher below, which is attached to etfb.
        ButterKnife.bind(this);

        mProgressDilog = new MProgressDilog(this);

        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();

        TextView tViewBack = findViewById(R.id.tViewBack);

        TextView tveq = findViewById(R.id.tveq);

        TextView tVfaq = findViewById(R.id.tVfaq);

        etfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Hints appear only outside TEST mode. Latin keywords are matched on the
                // upper-cased text and Chinese ones on the raw text, and the first matching branch
                // wins. For example, "offline recording" contains both OFFLINE and REC, so it
                // shows the offline hint.
                try {
                    if (!Config.VIP.equals("TEST")) {
                        String t = etfb.getText().toString();
                        if (t.toUpperCase().contains("OFFLINE") || (t.contains("離線")) || (t.contains("离线"))) {
                            tVfaq.setText(UIUtils.getString(R.string.offline_hint));
                        } else if (t.toUpperCase().contains("REC") || (t.contains("音"))) {
                            tVfaq.setText(UIUtils.getString(R.string.rec_hint));
                        } else if (t.toUpperCase().contains("MANUAL") || (t.contains("使用手册")) || (t.contains("说明书")) || (t.contains("使用手冊")) || (t.contains("說明書"))) {
                            tVfaq.setText(UIUtils.getString(R.string.manu_hint));
                        } else {
                            // Clearing the hint when nothing matches removes a stale hint after
                            // the user edits the keyword away.
                            tVfaq.setText("");
                        }
                    }
                    if ((etfb.length() < 20) || (etfb.length() > 200)) {
                        if (Config.VIP.equals("TEST")) {}
                    }

                } catch (Exception ex) {

                }
            }
        });

        tViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In TEST mode, going back sets Config.REPLY to "FB" and opens ReplyActivity
                // before closing; otherwise it clears Config.REPLY and just closes. onBackPressed
                // repeats the same rule.
                if (Config.VIP.equals("TEST")) {
                    Config.REPLY = "FB";
                    Intent intent1 = new Intent(FeedBackActivity.this, ReplyActivity.class);
                    startActivityWithAnim(intent1);
                    finish();
                } else {
                    Config.REPLY = "";
                    finish();
                }

            }
        });

        TextView tvfaq = findViewById(R.id.tvfaq);

        tvfaq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                faq();
            }
        });

        device = MelviDorApplication.currentDevice;

        preferenceUtil.getString("userName").toUpperCase();

        // Runs only in TEST mode when Config.REPLY is non-empty. It then needs at least nine
        // "@@@"-separated fields or the indexing throws: index 1 is the imei, 2 the login, 3 the
        // original message and 4 the token. Indexes 0 and 5 to 8 are only displayed, and index 8
        // is not stored.
        if (!Config.REPLY.equals("") && Config.VIP.equals("TEST")) {
            String[] data = Config.REPLY.split("@@@");
            tveq.setVisibility(View.VISIBLE);
            tveq.setText(data[0] + "\nImei:" + data[1] + "  Login:" + data[2] + "\n" + data[5] + " " + data[6] + " v" + data[7] + " " + data[8] + "\nMsg:" + data[3]);
            imei = data[1];
            login = data[2];
            fbmsg = data[3];
            token = data[4];
            sp = data[5];
            app = data[6];
            ver = data[7];
        }

    }

    @Override
    public void onBackPressed() {

        if (Config.VIP.equals("TEST")) {
            Config.REPLY = "FB";
            Intent intent1 = new Intent(FeedBackActivity.this, ReplyActivity.class);
            startActivityWithAnim(intent1);
            finish();
        } else {
            Config.REPLY = "";
            finish();
        }
    }

    /**
     * Picks the FAQ language from Config.LANG ("chi", "chs", anything else English) and passes the
     * URL under "bannerurl", the extra FaqActivity reads.
     */
    private void faq() {
        String url;

        if (Config.LANG.equals("chi"))
            url = "https://www.helpdesk.example/web/faq.html?Language=chi";
        else if (Config.LANG.equals("chs"))
            url = "https://www.helpdesk.example/web/faq.html?Language=chs";
        else
            url = "https://www.helpdesk.example/web/faq.html?Language=en";

        Intent intent = new Intent(FeedBackActivity.this, FaqActivity.class);

        intent.putExtra("bannerurl", url);

        startActivityWithAnim(intent);

    }

    @OnClick(R.id.btnfb)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnfb:
                boolean ok = false;
                // Outside TEST mode, a message must be 20 to 200 characters inclusive: 19
                // characters falls to the hint toast below, 20 passes, 200 passes and 201 fails.
                // TEST mode skips this length rule.
                if ((etfb.length() < 20) || (etfb.length() > 200)) {
                    if (Config.VIP.equals("TEST"))
                        ok = true;
                } else
                    ok = true;

                if (ok) {
                    try {
                        if (isNetworkConnected(FeedBackActivity.this)) {
                            final String submitData = etfb.getText().toString();

                            // Any message containing ";", "@", "111", "222", "000" or two spaces
                            // in a row is refused before the dialog appears; e.g. "call me at
                            // 1110" fails on "111".
                            if ((submitData.contains(";")) || (submitData.contains("@")) || (submitData.contains("111")) || (submitData.contains("222")) || (submitData.contains("000")) || (submitData.contains("  "))) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();

                                if (mProgressDilog != null)
                                    mProgressDilog.dissmissProgressDilog();
                            } else {

                                // The dialog shows the message back to the user with three
                                // choices: send it, open the FAQ, or open the manual.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);

                                builder.setIcon(R.drawable.set_fb); // 设置标题图标
                                builder.setTitle(UIUtils.getString(R.string.feedback)); // 设置标题内容
                                builder.setMessage(submitData); // 设置提示消息
                                builder.setPositiveButton(UIUtils.getString(R.string.send), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Repeats the double-space check and adds a tab check,
                                        // which the earlier filter did not make.
                                        if ((submitData.contains("  ")) || submitData.contains("\t")) {

                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();

                                            if (mProgressDilog != null)
                                                mProgressDilog.dissmissProgressDilog();
                                        } else {
                                            // In demo mode nothing is sent; only a toast is shown.
                                            if (!MelviDorApplication.demo) {
                                                if (Config.VIP.equals("TEST")) {
                                                    reply(submitData);
                                                } else {
                                                    // Extra checks for normal users before send: besides
                                                    // the repeated length and digit-run tests, three
                                                    // spaces or a doubled full-width comma bring back
                                                    // the feedback hint.
                                                    if ((submitData.length() < 20) || (submitData.indexOf("111") >= 0) || (submitData.indexOf("222") >= 0) || (submitData.indexOf("000") >= 0) || (submitData.indexOf("   ") >= 0) || (submitData.indexOf("，，") >= 0)) {
                                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.feedback_hint), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        send(submitData);
                                                    }
                                                }

                                            } else {

                                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                builder.setNegativeButton(UIUtils.getString(R.string.faq), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        faq();
                                    }
                                });
                                builder.setNeutralButton(UIUtils.getString(R.string.Manual), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        manual();
                                    }
                                });
                                builder.create().show(); // 创建并显示

                            }

                        } else {
                            // When no network is active, no dialog is shown and only the no-link
                            // toast appears.
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.feedback_hint), Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }

    }

    /**
     * Chooses the Chinese manual for "chi" or "chs" and the English one for any other language,
     * builds its path under Config.SERVER_BANNER, and opens it with FileUtils.openPDFInBrowser.
     */
    private void manual() {
        String msg = "";
        if (!Config.LANG.equals("chi") && !Config.LANG.equals("chs")) {
            msg = Config.SERVER_BANNER + "doc/n365_manual_en.pdf";
        } else {
            msg = Config.SERVER_BANNER + "doc/n365_manual_cn.pdf";
        }

        FileUtils.openPDFInBrowser(this, msg);
    }

    // Push a reply to the feedback entry loaded from Config.REPLY
    private void reply(final String submitData) {
        String url = null;
        try {
            // The new reply and the original feedback are URL-encoded, while imei, login and token
            // are inserted as stored. If building throws, url stays null and is still logged and
            // requested.
            url = Config.SERVER_URL + "api_pushfb.php?imei=" + imei + "&login=" + login + "&msg=" + NetUtil.toURLEncoded(submitData) + "&token=" + token + "&fb=" + NetUtil.toURLEncoded(fbmsg) + "&tm=" + MapUtil.getzone(this);
        } catch (Exception ex) {

        }

        IOUtils.log(getApplicationContext(), url);
        // Sends a GET with the Config.AGENT user agent and a 12000 ms limit on each of connect,
        // read and write.
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(1000 * 12).readTimeOut(1000 * 12).writeTimeOut(1000 * 12).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Each request path passes its own number to IOUtils.ChangeIP on error, then
                // dismisses the dialog and shows a network-error toast.
                IOUtils.ChangeIP(26);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String message, int id) {// json解析
                IOUtils.log(getApplicationContext(), message);

                // Uses whole seconds since Config.logTime after integer division: 7300 ms gives 7,
                // which is over 5 and triggers ChangeIP(2), while 5999 ms gives 5 and does not.
                if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                    IOUtils.ChangeIP(2);
                }

                // A body exactly 18 characters long or containing "Err" is not parsed; only the
                // dialog is dismissed, with no toast.
                if (message.length() != 18 && !message.contains("Err")) {
                    try {
                        // A body that is not JSON or has no "result" key throws into the empty
                        // catch, so the user gets no toast; the dialog is still dismissed below.
                        JSONObject jsonobject = new JSONObject(message);

                        String result = jsonobject.getString("result");

                        if ("Y".equals(result)) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.success_submit), Toast.LENGTH_SHORT).show();

                            // After a successful reply, TEST mode sets Config.REPLY to "FB" and
                            // returns to ReplyActivity, mirroring the back button.
                            if (Config.VIP.equals("TEST")) {
                                Config.REPLY = "FB";
                                Intent intent1 = new Intent(FeedBackActivity.this, ReplyActivity.class);
                                startActivityWithAnim(intent1);
                                finish();
                            } else {
                                Config.REPLY = "";
                                finish();
                            }

                        } else
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_submit), Toast.LENGTH_SHORT).show();

                    } catch (Exception ex) {

                    }
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                } else {

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    private void send(final String submitData) {

        // The token comes from MelviDorApplication.channelId and the login from the stored
        // "userName" preference. Only the message is URL-encoded, and the app parameter is fixed
        // to n365.
        String tok = MelviDorApplication.channelId;

        String url = Config.SERVER_URL + "api_fb.php?login=" + preferenceUtil.getString("userName") + "&msg=" + NetUtil.toURLEncoded(submitData) + "&imei=" + device.imei + "&app=n365&token=" + tok + "&tm=" + MapUtil.getzone(this);

        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(1000 * 12).readTimeOut(1000 * 12).writeTimeOut(1000 * 12).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                IOUtils.ChangeIP(27);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String message, int id) {// json解析
                IOUtils.log(getApplicationContext(), message);

                if (((System.currentTimeMillis() - Config.logTime) / 1000) > 5) {
                    IOUtils.ChangeIP(2);
                }

                if (message.length() != 18 && !message.contains("Err")) {
                    try {
                        JSONObject jsonobject = new JSONObject(message);

                        String result = jsonobject.getString("result");

                        if ("Y".equals(result)) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.success_submit), Toast.LENGTH_SHORT).show();
                            // A successful submit clears Config.REPLY and closes the screen
                            // whatever the mode.
                            Config.REPLY = "";
                            finish();

                        } else
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.fail_submit), Toast.LENGTH_SHORT).show();

                    } catch (Exception ex) {

                    }
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                } else {

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null
     * context, no active network or any exception yields false.
     */
    private boolean isNetworkConnected(Context context) {

        boolean netState = false;
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    netState = mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return netState;
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityCollector's tracking before the superclass finishes
        // destruction.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
