/*
 * Runs the login screen of a client for devices identified by IMEI. It restores saved accounts and
 * passwords, and supports manual, Enter-key, QR-code, demo and automatic sign-in. Credentials go
 * out as an HTTP GET to one of several server endpoints, chosen from the account name's prefix,
 * its length and the stored login mode. A successful reply is stored and parsed, and the account
 * is moved to the end of two delimited history strings: AC holds account names and USERDATA holds
 * name/password pairs. Both are saved to preferences before the user is sent to the device,
 * agent-tree or device-list screen. Failures hide the shared progress dialog and show a toast,
 * with one retry governed by err; permission prompts, map defaults, log pruning and a cached-image
 * refresh run from onCreate and onResume.
 */
package com.melvidor.gps.startact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.BDPushReceiver;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.titleact.ChangePswActivity;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.BadgeUtil;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ImageUtil;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.VerifyUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-instance state (form values, histories, the failure counter and the permission dialog) lives
 * in the fields below, while QR and several Config and MelviDorApplication statics carry state
 * between instances and screens, so a change to one login path can affect the others.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Pending QR payload shared by all instances. onCreate consumes it when it is non-empty and
     * then clears it, onResume logs in again only when it holds exactly 15 characters, and
     * readUserQRData clears it on every server response.
     */
    public static String QR = "";
    /**
     * Request code used by the phone-state dialog's button; its result reaches the last branch of
     * onRequestPermissionsResult, which handles every code other than 11 and 12.
     */
    public static final int REQUEST_READ_PHONE_STATE = 10000;
    /**
     * Request code for the QR scan activity.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Last account name read from the form by login or the Enter-key handler. The agent branch of
     * the response handler reads this field when the reply arrives, so it sees the form as it was
     * at the last read, not the name captured for that request.
     */
    private String name;
    /**
     * Last password read from the form by login or the Enter-key handler.
     */
    private String word;
    /**
     * save the time of when click the BACK key.
     */
    private long clickTime = 0;
    private NotificationManager notificationManager;
    /**
     * Failure counter shared by both request paths. Only the failure that raises it to exactly 1
     * triggers a retry through readUserData, and only a reply with a device list sets it back to
     * 0, so once a retry has happened, later failures in this activity only toast or return.
     */
    int err = 0;
    /**
     * Age limit in whole days for the second and third cached images in chkfile; an image is
     * fetched again once its marker file is more than this many days old.
     */
    private final int advdate = 5;
    /**
     * Account-name history stored as entries of the form *$*name*$*; in login order. initView
     * normalizes it, each successful login moves the user's entry to the end, and the names with
     * their markers stripped feed the user-name suggestions.
     */
    private String AC = "";
    private String USERDATA = "";
    private IntentFilter intentFilter = null;
    /**
     * Holds the most recent permission dialog; the confirm button's listener dismisses whatever
     * this field refers to at click time, so it must be assigned before the dialog can be clicked.
     */
    Dialog dialog = null;
    /**
     * Camera permission requested with code 12 when the QR button is pressed without camera
     * access.
     */
    private static String[] PERMISSIONS_STORAGE2 = {"android.permission.CAMERA"};

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call, which
     * must come after setContentView.
     */
    @BindView(R.id.user_name)
    AutoCompleteTextView userName;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.tbip)
    TextView tbip;
    @BindView(R.id.tbDemo)
    TextView tbDemo;
    @BindView(R.id.tbManu)
    TextView tbManu;
    @BindView(R.id.tbPW)
    TextView tbPW;

    /**
     * Routes each permission result by request code: 11 and 12 are handled on their own, and every
     * other code, including the phone-state request, falls into the last branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11: an empty result array (a cancelled request) or a denial shows a toast and
        // closes this screen.
        if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } else if (requestCode == 12) {
            // Code 12 comes from the QR button's camera request. On grant it stores qrmode and
            // starts the scanner exactly as onClick does, then finishes this activity; a denial
            // only toasts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preferenceUtil.putString("qrmode", "1");
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                finish();
            } else {
                // The denial toast puts the raw grant value first when the array has one, and
                // nothing when the array is empty.
                Toast.makeText(getApplicationContext(), "" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            //如果取消授权，则grantResults为空，即length为0
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, no rationale means the user asked not to be asked again, so the
                // only way forward is the app's details page in system settings; the early return
                // also skips the super call.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    //被禁止授权之后，跳转到设置界面
                    startActivity(getAppDetailSettingIntent());
                    return;
                }
                // A plain denial settles the map-type defaults and shows the explanation dialog
                // again, so the user keeps being prompted until they grant or block the
                // permission.
                setMap();
                RequestPhoneStatePermission();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Copies the installed versionName into Config.VER. If the package can't be found, the stack
     * trace is printed and the previous value stays. It is called in onCreate and again before
     * every readUserData request.
     */
    private void getCurrentVersion() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            Config.VER = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IOUtils.log(getApplicationContext(), "Login onCreate");
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView adds content, and the
        // full-screen flag hides the status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);

        // Binds the annotated views and the @OnClick handler; everything below that touches
        // userName or password depends on this call.
        ButterKnife.bind(this);

        // Creates the progress dialog that both request paths show and hide, and makes sure it
        // starts dismissed.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }

        // Asks for phone-state access first, only on API 23 and up and only if it isn't already
        // granted. The dialog doesn't block, so the rest of onCreate runs straight on.
        RequestPhoneStatePermission();

        // initView runs before the QR and saved-credential handling, so the user name it takes
        // from the launch intent is replaced below whenever either of those applies.
        getCurrentVersion();
        initView();

        // A pending QR payload takes priority over saved credentials. A 15-character payload
        // becomes the name with password 123456. A 21-character payload splits into a 15-character
        // name and a 6-character password, so 123456789012345abcdef gives 123456789012345 and
        // abcdef. Both go to the QR endpoint through login(7); any other length is dropped, and QR
        // is cleared in every case.
        if (!QR.equals("")) {
            IOUtils.log(getApplicationContext(), "Login QR:" + QR);
            if (QR.length() == 15) {
                if (isNetworkConnected(LoginActivity.this)) {
                    userName.setText(QR);
                    password.setText("123456");
                    login(7);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
            } else if (QR.length() == 21) {
                if (isNetworkConnected(LoginActivity.this)) {
                    userName.setText(QR.substring(0, 15));
                    password.setText(QR.substring(15));
                    login(7);
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
            }
            QR = "";
        } else {
            // Without a QR payload, push work is stopped and the badge and notification are
            // cleared. Any exception here is swallowed so that the form still loads.
            try {
                IOUtils.log(getApplicationContext(), "Login QR:null");
                try {
                    PushManager.stopWork(LoginActivity.this);
                    intentFilter = new IntentFilter("INTENT_PN_REFRESH");

                    // The push receiver's shared counter is decremented but never left negative: 3
                    // becomes 2, while 0 becomes -1 and is reset to 0.
                    BDPushReceiver.count--;
                    if (BDPushReceiver.count < 0) {
                        BDPushReceiver.count = 0;
                    }

                    BadgeUtil.resetBadgeCount(LoginActivity.this, R.drawable.logo);
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Removes the notification posted with id 1.
                    notificationManager.cancel(1);
                } catch (Exception ex) {

                }

                // Outside demo mode the last stored user and password are put back in the form. A
                // stored name equal to the fixed account the demo button uses, or shorter than 4
                // characters (empty included), turns demo mode on instead.
                if (!MelviDorApplication.demo) {
                    String uid = preferenceUtil.getString("userName");
                    String pwd = preferenceUtil.getString("passWord");
                    if (uid.equals("200000000000001") || uid.length() < 4) {
                        MelviDorApplication.demo = true;
                    } else {
                        userName.setText(uid);
                        password.setText(pwd);
                    }
                }

                // Autofills the password from USERDATA whenever the typed name changes. The
                // watcher is added after the prefill above, so that setText doesn't trigger it.
                userName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            String str = "";
                            // Names shorter than 4 characters, or an empty USERDATA, clear the
                            // password field.
                            if (userName.length() >= 4 && USERDATA.length() > 0) {
                                str = USERDATA;
                                // Lookup is case-insensitive on the *$*NAME@@ key. With USERDATA
                                // *$*abcd@@pw1;;*$*efgh@@pw2;; and EFGH typed, the string is cut
                                // to *$*efgh@@pw2;;, then to pw2;; after the @@, then to pw2
                                // before the ;;. A name that isn't stored clears the field.
                                if (USERDATA.toUpperCase().indexOf("*$*" + userName.getText().toString().toUpperCase() + "@@") > -1) {
                                    str = str.substring(str.toUpperCase().indexOf("*$*" + userName.getText().toString().toUpperCase() + "@@"));
                                    str = str.substring(str.toUpperCase().indexOf("@@") + 2);
                                    str = str.substring(0, str.toUpperCase().indexOf(";;"));
                                } else {
                                    str = "";
                                }
                                password.setText(str);
                            } else {
                                password.setText("");
                            }
                        } catch (Exception ex) {
                            // An entry without a trailing ;; makes the last substring throw. The
                            // exception is only logged, and the password field keeps its previous
                            // text.
                            IOUtils.log(getApplicationContext(), "Exception e12");
                        }
                    }
                });
            } catch (Exception ex) {

            }
        }

        // USERDATA is loaded after the watcher is registered but before the user can type, so the
        // watcher sees the loaded value. Any exception leaves it empty.
        try {
            //取出帐号
            SharedPreferences sp = getPreferences(this.MODE_PRIVATE);
            USERDATA = sp.getString("USERDATA", "");
            // The older stored form has no *$* markers and is rewritten once. For example,
            // a@@1;;b@@2;; splits into a@@1 and b@@2 and becomes *$*a@@1;;*$*b@@2;;, which is then
            // saved back.
            if (USERDATA.length() > 0 && USERDATA.indexOf("*$*") < 0) {
                String[] ss = USERDATA.split(";;");
                USERDATA = "";
                for (int k = 0; k < ss.length; k++) {
                    USERDATA += "*$*" + ss[k] + ";;";
                }
                SharedPreferences.Editor config = getPreferences(this.MODE_PRIVATE).edit();
                config.putString("USERDATA", USERDATA);
                // commit writes synchronously, so the converted form is already stored when the
                // code below runs.
                config.commit();
            }
        } catch (Exception ex) {

        }

        // Prunes old log files and refreshes the cached images; this runs on every create and
        // again on every resume.
        chkfile();

        // Automatic sign-in uses whatever the form now holds. Mode 4, like every mode except 7,
        // reaches readUserData.
        if (MelviDorApplication.mInstance.autoLogon) {
            login(4);
        }
    }

    /**
     * On API 23 and up, an ungranted READ_PHONE_STATE shows the explanation dialog. The system
     * request itself is only made when the dialog's button is pressed, and its result comes back
     * under REQUEST_READ_PHONE_STATE.
     */
    public void RequestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perArr = {Manifest.permission.READ_PHONE_STATE};
            int check = this.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                showpermissions();
            }
        }
    }

    /**
     * Builds a dialog from the dialog_apply layout. Its confirm button sends the system permission
     * request and then dismisses the dialog held in the field, which is assigned before show so
     * that the listener finds it.
     */
    private void showpermissions() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(getApplicationContext(), R.layout.dialog_apply, null);
        Button btn_confirm = (Button) view.findViewById(R.id.confirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
                dialog.dismiss();
            }
        });

        builder.setView(view);
        dialog = builder.create();

        dialog.show();
    }

    // 获取应用详情页面intent
    private Intent getAppDetailSettingIntent() {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start in its own task. From API 9 the
        // intent uses the application-details action with a package URI; older versions target the
        // settings app's InstalledAppDetails class and pass the package name as an extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    /**
     * Sets up the user-name field: it normalizes the AC history, saves it back, offers its names
     * as suggestions, and shows the name passed in the launch intent.
     */
    private void initView() {
        Intent intent = getIntent();
        String uid = "";
        if (!MelviDorApplication.demo) {
            // In demo mode the intent's name is ignored. getStringExtra gives null when the extra
            // is absent, and setText then leaves the field empty.
            uid = intent.getStringExtra("userName");
        }

        // The preference copy of the history is written through IOUtils and read back, so from
        // here on AC is whatever IOUtils.getac returns.
        AC = preferenceUtil.getString("logac");

        IOUtils.writeac(getApplicationContext(), AC);
        AC = IOUtils.getac(getApplicationContext());

        // A history without markers is split on ; and each name is wrapped, skipping names already
        // present: u1;u2;u1 becomes *$*u1*$*;*$*u2*$*;.
        if (AC.length() > 0 && AC.indexOf("*$*") < 0) {
            String[] ss = AC.split(";");
            AC = "";
            for (int k = 0; k < ss.length; k++) {
                if (AC.length() > 0) {
                    if (AC.indexOf("*$*" + ss[k] + "*$*;") < 0) {
                        AC += "*$*" + ss[k] + "*$*;";
                    }
                } else {
                    AC += "*$*" + ss[k] + "*$*;";
                }
            }
        } else if (AC.length() > 0 && AC.indexOf("*$*") > -1) {
            // A history that already has markers keeps each marked entry once, in first-seen
            // order, and wraps any unmarked piece: *$*a*$*;*$*a*$*;b becomes *$*a*$*;*$*b*$*;.
            String[] ss = AC.split(";");
            AC = "";
            for (int k = 0; k < ss.length; k++) {
                if (ss[k].indexOf("*$*") > -1) {
                    if (AC.length() > 0) {
                        if (AC.indexOf(ss[k] + ";") < 0) {
                            AC += ss[k] + ";";
                        }
                    } else {
                        AC += ss[k] + ";";
                    }
                } else {
                    AC += "*$*" + ss[k] + "*$*;";
                }
            }
        }

        // The normalized history is saved to both stores, so the next start takes the marked
        // branch.
        preferenceUtil.putString("logac", AC);
        IOUtils.writeac(getApplicationContext(), AC);

        try {
            // Suggestions are the history with its markers removed, split on ;, so
            // *$*a*$*;*$*b*$*; offers a and b. A history containing the text android gets no
            // adapter. An exception here also skips setting the intent's name.
            if (!AC.equals("") && !AC.equals(null) && AC.indexOf("android") < 0) {
                String userdata = AC.replace("*$*", "");
                String[] ss = userdata.split(";");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_list_item_1, ss);
                userName.setAdapter(adapter);
            }
            userName.setText(uid);
        } catch (Exception ex) {

        }
    }


    /**
     * Validates the form, sets the agent flag and login mode, and sends the request. Mode 7
     * selects the QR endpoint; every other mode (1 for the button or Enter, 4 for automatic
     * sign-in) goes through readUserData.
     */
    private void login(int mode) {
        int sdkVerisonCode = Build.VERSION.SDK_INT;

        name = userName.getText().toString().trim();
        // Names shorter than 4 characters stop here with a toast, before any prefix handling or
        // stored state changes.
        if (name.length() < 4) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.add_name_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // A leading @ or * marks an agent account: Config.agent is set, alert mode 2 is stored,
        // and the key file in the data directory is deleted, which makes readUserData pick an
        // agent endpoint. Any other name clears the flag, because it is static and would otherwise
        // keep its value from an earlier attempt.
        if (name.startsWith("@")) {
            Config.agent = true;
            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);
            File keyFile = new File(IOUtils.DataLoc(this, "") + "/" + "key");
            if (keyFile.exists()) {
                keyFile.delete();
            }
        } else if (name.startsWith("*")) {
            Config.agent = true;
            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);
            File keyFile = new File(IOUtils.DataLoc(this, "") + "/" + "key");
            if (keyFile.exists()) {
                keyFile.delete();
            }
        } else {
            Config.agent = false;
        }

        word = password.getText().toString().trim();
        if (name.equals(null) || TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_enter_ID), Toast.LENGTH_SHORT).show();
        } else if (word.equals(null) || TextUtils.isEmpty(word)) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_enter_pwd), Toast.LENGTH_SHORT).show();
        } else {
            // VerifyUtil.check decides whether the password is acceptable before anything is sent;
            // a rejected password only shows a toast.
            boolean chk = VerifyUtil.check(word);
            if (!chk) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.psw_err), Toast.LENGTH_SHORT).show();
            } else {

                // The login mode comes from the name length: under 15 characters stores 0, and 15
                // or more stores 1. readUserData reads it back to choose between the account-list
                // and device endpoints.
                if (userName.getText().length() < 15) {
                    preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 0);
                } else {
                    preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 1);
                }

                // Demo mode is switched off before a real request, so that a successful reply is
                // stored as a real account.
                if (isNetworkConnected(LoginActivity.this)) {
                    MelviDorApplication.demo = false;
                    if (mode == 7) {
                        readUserQRData(name, word);
                    } else {
                        readUserData(name, word);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }

                // Config.VIP is cleared after every attempt that passes validation, even when no
                // connection was available and nothing was sent.
                Config.VIP = "";
                preferenceUtil.putString(Config.VIP, Config.VIP);
            }
        }
    }

    /**
     * One handler serves every bound button, dispatched on the view id.
     */
    @OnClick({R.id.tbip, R.id.tbDemo, R.id.tbManu, R.id.tbPW, R.id.login, R.id.qrCode})
    public void onClick(View v) {//通过判断v的id来完成相应的操作
        switch (v.getId()) {
            case R.id.login:
                login(1);
                break;
            case R.id.tbip:
                IOUtils.ChangeIP(66);
                break;
            case R.id.qrCode:
                // Without camera access the request goes out with code 12, and the scanner is
                // started from onRequestPermissionsResult. With access, qrmode is stored, the
                // scanner is started and this activity finishes.
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有相机权限，去申请，会弹出对话框
                    ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS_STORAGE2, 12);
                } else {
                    preferenceUtil.putString("qrmode", "1");
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MipcaActivityCapture.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    finish();
                }

                break;
            case R.id.tbDemo:
                // Demo login sets non-agent demo flags and map type 4. When online, it sends the
                // fixed demo account through readUserData with login mode 1, which selects the
                // device endpoint; demo stays on, so the success handler takes its demo branch.
                Config.mapType = 4;
                MelviDorApplication.demo = true;
                Config.agent = false;
                MapUtil.getzone(LoginActivity.this);

                preferenceUtil.putInt(Config.ZX_LOGIN_MODE, Config.mapType);
                if (Config.mapType == 0) {
                    if (Config.ZONE == 8) {
                        Config.mapType = 4;
                    } else {
                        Config.mapType = 2;
                    }
                    preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
                }

                if (isNetworkConnected(LoginActivity.this)) {
                    preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 1);
                    readUserData("200000000000001", "838383");
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tbPW:
                startActivityWithAnim(new Intent(this, ForgotActivity.class));
                break;
            case R.id.tbManu:
                // The manual PDF is opened from Config.SERVER_BANNER, in Chinese for the chi and
                // chs language codes and in English for every other language.
                if (Config.LANG.equals("chi") || Config.LANG.equals("chs")) {
                    FileUtils.openPDFInBrowser(LoginActivity.this, Config.SERVER_BANNER + "doc/n365_manual_cn.pdf");
                } else {
                    FileUtils.openPDFInBrowser(LoginActivity.this, Config.SERVER_BANNER + "doc/n365_manual_en.pdf");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the login GET and handles the reply in the callback. A device-list reply sets the
     * current device, histories and flags and opens BaseContentActivity; an agent reply opens
     * DeviceListActivity or AgentTreeActivity. It is called by login, the demo button, and the
     * single retry after a failure on either request path.
     */
    public void readUserData(String name, String word) {
        // Throttle: when fewer than 1 whole second has passed since Config.logTime, the call is
        // dropped, so two calls 999 ms apart send one request. A retry that comes within a second
        // of the failed request is dropped here as well. onResponse measures the round trip from
        // the time stored here.
        long second = (System.currentTimeMillis() - Config.logTime) / 1000;
        if (second < 1) {
            return;
        } else {
            Config.logTime = System.currentTimeMillis();
        }
        int logmode = 0;
        String url = "";
        logmode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);

        final String user = name;
        final String pw = word;

        // Endpoint choice: @* names go to api_agsup.php with two characters removed, and other
        // agent names (@ or * prefix) go to api_alist.php with one removed. Other names go to
        // api_ilist.php when 15 characters long or when the stored mode is 1, storing mode 1; mode
        // 0 goes to api_mlist.php, and any other stored mode to ilist. For example abcd with mode
        // 0 goes to mlist, and *abcd goes to alist with login=abcd.
        if (name.startsWith("@*")) {
            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);
            PushManager.stopWork(LoginActivity.this);
            MelviDorApplication.demo = false;
            url = Config.SERVER_URL + "api_agsup.php?agent=" + name.substring(2) + "&pw=" + NetUtil.toURLEncoded(word) + "&mode=2&exp=1&tm=" + MapUtil.getzone(LoginActivity.this) + "&ser=1122";

        } else if (Config.agent) {
            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);
            PushManager.stopWork(LoginActivity.this);
            MelviDorApplication.demo = false;
            url = Config.SERVER_URL + "api_alist.php?login=" + name.substring(1) + "&pw=" + NetUtil.toURLEncoded(word) + "&mode=2&exp=1&tm=" + MapUtil.getzone(LoginActivity.this);
        } else {
            // The 15-character rule overrides a stored mode: 123456789012345 with mode 0 still
            // goes to ilist, and mode 1 is then stored.
            if (logmode != 1 && name.length() != 15) {
                if (logmode == 0) {
                    MelviDorApplication.demo = false;
                    url = Config.SERVER_URL + "api_mlist.php?login=" + name + "&pw=" + NetUtil.toURLEncoded(word) + "&exp=1&tm=" + MapUtil.getzone(LoginActivity.this);
                } else {
                    url = Config.SERVER_URL + "api_ilist.php?imei=" + name + "&pw=" + NetUtil.toURLEncoded(word) + "&exp=1&tm=" + MapUtil.getzone(LoginActivity.this);
                }

            } else {
                url = Config.SERVER_URL + "api_ilist.php?imei=" + name + "&pw=" + NetUtil.toURLEncoded(word) + "&exp=1&tm=" + MapUtil.getzone(LoginActivity.this);
                preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 1);
            }
        }

        getCurrentVersion();

        // the password is masked in the log
        IOUtils.log(getApplicationContext(), url.replace("&pw=" + NetUtil.toURLEncoded(word), "&pw=***"));

        // Nothing is sent for an empty URL. Each request shows the progress dialog and uses
        // 12-second connect, read and write timeouts, with Config.AGENT as the User-Agent.
        if (!url.equals("")) {
            mProgressDilog.showProgressDilog(null);

            OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000L)
                    .readTimeOut(12000L)
                    .writeTimeOut(12000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a transport failure, the progress dialog is hidden and
                            // IOUtils.ChangeIP is called with code 68; the request is retried only
                            // when this is the first counted failure.
                            IOUtils.log(getApplicationContext(), "onError");
                            IOUtils.ChangeIP(68);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            err++;
                            if (err == 1) {
                                readUserData(user, pw);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);

                            // When the reply took more than 5 whole seconds since Config.logTime,
                            // for example 6.2 s, ChangeIP(2) is called before the reply is
                            // examined.
                            long second = (System.currentTimeMillis() - Config.logTime) / 1000;
                            if (second > 5) {
                                IOUtils.ChangeIP(2);
                            }

                            // An 18-character body, or one containing Error, is rejected for both
                            // account types with a login-error toast before any parsing.
                            if (response.length() == 18 || response.contains("Error")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();

                                return;
                            }

                            // For non-agent accounts a JSON array of devices is expected. Only a
                            // body containing the text device is processed; any other body that
                            // passes the error checks ends at the final dialog dismissal without
                            // navigating.
                            if (!Config.agent) {
                                if (response == null) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    err++;
                                    if (err == 1) {
                                        readUserData(user, pw);
                                    }
                                    return;
                                } else if (response.indexOf("error") > -1 || response.indexOf("Error") > -1) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    IOUtils.ChangeIP(69);
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }

                                    return;
                                }
                                try {
                                    if (response == null || response.indexOf("error") > -1 || response.contains("Error")) {
                                        if (mProgressDilog != null) {
                                            mProgressDilog.dissmissProgressDilog();
                                        }

                                        IOUtils.ChangeIP(70);
                                        err++;
                                        if (err == 1) {
                                            readUserData(user, pw);
                                        } else {
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } else if (response.indexOf("device") > -1) {
                                        err = 0;
                                        preferenceUtil.putString("false", "TRUE");
                                        // The raw reply is stored under both ILIST and
                                        // ZX_LOCATE_INFO before parsing, so it stays stored even
                                        // if parsing throws.
                                        preferenceUtil.putString(Config.ILIST, response);
                                        preferenceUtil.putString(Config.ZX_LOCATE_INFO, response);
                                        // Each element must have imei, name, marker and ggkey, or
                                        // getString throws into the catch below, which shows a
                                        // login-error toast. The first device fills the current
                                        // device only when no current name is set yet, and a ggkey
                                        // of 35 or more characters then stores map type 2.
                                        JSONArray jsonArray = new JSONArray(response);
                                        String deviceList = "";
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject obj = (JSONObject) jsonArray.get(i);
                                            String imei = obj.getString("imei");
                                            String name = obj.getString("name");
                                            int marker = obj.getInt("marker");
                                            String ggkey = obj.getString("ggkey");
                                            if (MelviDorApplication.currentName == null || MelviDorApplication.currentName.equals("") || MelviDorApplication.currentName.equals(null)) {
                                                MelviDorApplication.currentName = name;
                                                MelviDorApplication.currentImei = imei;
                                                MelviDorApplication.currentIcon = marker;
                                                preferenceUtil.putString("preimei", imei);
                                                MelviDorApplication.initData(imei);
                                                MelviDorApplication.currentDevice = new DeviceInfo(obj);

                                                if (ggkey.length() >= 35) {
                                                    preferenceUtil.putInt(Config.ZX_MAP_TYPE, 2);
                                                }
                                            }

                                            deviceList += obj.toString() + ",";
                                        }

                                        // The total number of devices in the reply is stored.
                                        preferenceUtil.putInt(Config.ZX_LOCSIZE, jsonArray.length());//所有设备数量

                                        // For real accounts the user's saved pair is replaced. A
                                        // case-insensitive match removes every existing entry for
                                        // the name, and the new name@@password is appended: after
                                        // logging in as a with password 3, *$*A@@1;;*$*b@@2;;
                                        // becomes *$*b@@2;;*$*a@@3;;.
                                        if (!MelviDorApplication.demo) {
                                            //保存帐号变量
                                            if (USERDATA.toUpperCase().indexOf(("*$*" + user + "@@").toUpperCase()) < 0) {
                                                USERDATA += "*$*" + user + "@@" + pw + ";;";
                                            } else {
                                                String[] ss = USERDATA.split(";;");
                                                String s = "";

                                                for (int k = 0; k < ss.length; k++) {
                                                    if (!ss[k].toUpperCase().startsWith("*$*" + user.toUpperCase() + "@@")) {
                                                        s += ss[k] + ";;";
                                                    }
                                                }
                                                USERDATA = s + "*$*" + user + "@@" + pw + ";;";
                                            }

                                            //保存到SP和内存
                                            SharedPreferences.Editor config = getPreferences(LoginActivity.this.MODE_PRIVATE).edit();
                                            config.putString("USERDATA", USERDATA);
                                            config.commit();
                                        }

                                        String tempData = "";
                                        if (!TextUtils.isEmpty(deviceList)) {
                                            tempData = "[" + deviceList.substring(0, deviceList.length() - 1) + "]";
                                        }

                                        // The user's history entry is moved to the end, or started
                                        // if the history is empty: logging in as a turns
                                        // *$*a*$*;*$*b*$*; into *$*b*$*;*$*a*$*;.
                                        if (!MelviDorApplication.demo) {
                                            if (!AC.equals("") && !AC.equals(null)) {
                                                if (AC.indexOf("*$*" + user + "*$*;") < 0) {
                                                    AC += "*$*" + user + "*$*;";
                                                } else {
                                                    AC = AC.replace("*$*" + user + "*$*;", "");
                                                    AC += "*$*" + user + "*$*;";
                                                }
                                            } else {
                                                AC = "*$*" + user + "*$*;";
                                            }
                                            // The updated history goes to preferences first; AC is
                                            // then replaced by what IOUtils.getac returns, and
                                            // that value is written back through IOUtils.
                                            preferenceUtil.putString("logac", AC);
                                            AC = IOUtils.getac(getApplicationContext());
                                            IOUtils.writeac(getApplicationContext(), AC);

                                            preferenceUtil.putString("userName", user);
                                            preferenceUtil.putString("passWord", pw);
                                            if (!MelviDorApplication.demo) {
                                                preferenceUtil.putBoolean(Config.ISLOGIN, true);
                                                preferenceUtil.putBoolean(Config.ISREGU, true);
                                            }

                                            // The registration name is the device model with
                                            // dashes and spaces removed, cut to 12 characters:
                                            // Pixel 7 Pro XL 5G gives Pixel7ProXL5G, which is 13
                                            // characters and becomes Pixel7ProXL5.
                                            String zxname = Build.MODEL.replace("-", "").replace(" ", "").trim();
                                            if (zxname.length() > 12) {
                                                zxname = zxname.substring(0, 12);
                                            }
                                            preferenceUtil.putString(Config.ZX_REGU_NAME, zxname);
                                            preferenceUtil.putString(Config.ZX_REGU_MOBILE, "88888");
                                            preferenceUtil.putInt(Config.ZX_REGU_TYPE, 9);
                                        } else {
                                            // A demo session leaves no stored account: the user
                                            // name, login flags and registration fields are
                                            // cleared, alert mode 2 is stored, push is stopped and
                                            // the key file is deleted.
                                            preferenceUtil.putString("userName", "");
                                            preferenceUtil.putString("passWord", pw);
                                            preferenceUtil.putBoolean(Config.ISLOGIN, false);
                                            preferenceUtil.putBoolean(Config.ISREGU, false);

                                            preferenceUtil.putString(Config.ZX_REGU_NAME, "");
                                            preferenceUtil.putString(Config.ZX_REGU_MOBILE, "");
                                            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);

                                            PushManager.stopWork(LoginActivity.this);

                                            File keyFile = new File(IOUtils.DataLoc(LoginActivity.this, "") + "/" + "key");
                                            if (keyFile.exists()) {
                                                keyFile.delete();
                                            }
                                        }

                                        // BaseContentActivity starts first. If the password is
                                        // 123456, ChangePswActivity then opens on top of it with a
                                        // hint toast. Push work, stopped in onCreate, restarts
                                        // here before this screen finishes.
                                        Intent intent = new Intent(LoginActivity.this, BaseContentActivity.class);
                                        startActivityWithAnim(intent);
                                        if (pw.equals("123456")) {
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.chg_pwd_hint), Toast.LENGTH_SHORT).show();
                                            Intent intent1 = new Intent(LoginActivity.this, ChangePswActivity.class);
                                            startActivityWithAnim(intent1);
                                        }
                                        PushManager.reStartWork(LoginActivity.this);
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // Agent replies: an error reply shows login_reg for @* accounts
                                // and login_error otherwise. The prefix is checked on the name
                                // field, not on the request's own user.
                                if (response == null) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (response == null || response.indexOf("error") > -1 || response.contains("Err")) {
                                    IOUtils.ChangeIP(72);
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    if (LoginActivity.this.name.startsWith("@*")) {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_reg), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }

                                try {
                                    // An @* account only stores the user name and opens
                                    // DeviceListActivity; its history and password are not saved.
                                    if (LoginActivity.this.name.startsWith("@*")) {
                                        preferenceUtil.putString("userName", user);

                                        Intent intent = new Intent(LoginActivity.this, DeviceListActivity.class);
                                        startActivityWithAnim(intent);
                                    } else {
                                        // Every quoted (0/0) placeholder is removed before the
                                        // reply is stored. The reply goes into Config.agentdata
                                        // only when it contains Agent or imei; otherwise
                                        // Config.agentdata keeps its old value and the login still
                                        // proceeds.
                                        if (response.indexOf("\"(0/0)\"") > -1) {
                                            response = response.replace("\"(0/0)\"", "");
                                        }

                                        if (response.indexOf("Agent") > -1) {
                                            if (response.indexOf("Type") > -1) {
                                                response.substring(response.indexOf("Type") + 5).substring(0, 1);
                                            }
                                            if (response.contains("\"(0/0)\"")) {
                                                response = response.replace("\"(0/0)\"", "");
                                            }
                                            try {
                                                Config.agentdata = response;
                                            } catch (Exception ex) {

                                            }
                                        } else if (response.indexOf("imei") > -1) {
                                            Config.agentdata = response;
                                        }

                                        //历史帐号记录
                                        if (!AC.equals("") && !AC.equals(null)) {
                                            if (AC.indexOf("*$*" + user + "*$*;") < 0) {
                                                AC += "*$*" + user + "*$*;";
                                            } else {
                                                AC = AC.replace("*$*" + user + "*$*;", "");
                                                AC += "*$*" + user + "*$*;";
                                            }
                                        } else {
                                            AC = "*$*" + user + "*$*;";
                                        }

                                        preferenceUtil.putString("logac", AC);
                                        AC = IOUtils.getac(getApplicationContext());
                                        IOUtils.writeac(getApplicationContext(), AC);

                                        //保存帐号变量
                                        String s = "";
                                        // Same case-insensitive replacement of the user's saved
                                        // pair as the device path; for agents it runs whether or
                                        // not demo mode is set.
                                        if (USERDATA.toUpperCase().indexOf(("*$*" + user + "@@").toUpperCase()) < 0) {
                                            USERDATA += "*$*" + user + "@@" + pw + ";;";
                                        } else {
                                            String[] ss = USERDATA.split(";;");
                                            for (int k = 0; k < ss.length; k++) {
                                                if (!ss[k].toUpperCase().startsWith("*$*" + user.toUpperCase() + "@@")) {
                                                    s += ss[k] + ";;";
                                                }
                                            }
                                            USERDATA = s + "*$*" + user + "@@" + pw + ";;";
                                        }

                                        //保存到SP和内存
                                        SharedPreferences.Editor config = getPreferences(LoginActivity.this.MODE_PRIVATE).edit();
                                        config.putString("USERDATA", USERDATA);
                                        config.commit();

                                        preferenceUtil.putString("userName", user);
                                        preferenceUtil.putString("passWord", pw);
                                        preferenceUtil.putBoolean(Config.ISLOGIN, true);

                                        preferenceUtil.putInt(Config.ZX_REGU_TYPE, 9);
                                        preferenceUtil.putBoolean(Config.ISREGU, true);

                                        // Non-@* agents land on AgentTreeActivity, and both agent
                                        // kinds finish this screen afterwards.
                                        Intent intent = new Intent(LoginActivity.this, AgentTreeActivity.class);
                                        startActivityWithAnim(intent);
                                    }

                                    finish();
                                } catch (Exception ex) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Every path that doesn't return early ends here, successful ones
                            // included after finish, so the progress dialog is always hidden.
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
        }
    }

    /**
     * QR-code version of readUserData. It calls api_qlist.php and only for a 15-character name. It
     * has no one-second throttle and doesn't update Config.logTime. Its retry after a failure goes
     * through readUserData, which uses the normal endpoint choice, ilist for a 15-character name.
     */
    public void readUserQRData(String name, String word) {
        String url = "";
        // Any other name length leaves the URL empty, so only the log line is written and no
        // request is made.
        if (name.length() == 15) {
            url = Config.SERVER_URL + "api_qlist.php?imei=" + name + "&pw=" + NetUtil.toURLEncoded(word) + "&exp=1&tm=" + MapUtil.getzone(LoginActivity.this);
        }

        // the password is masked in the log
        IOUtils.log(getApplicationContext(), "readUserQRData " + url.replace("&pw=" + NetUtil.toURLEncoded(word), "&pw=***"));

        final String user = name;
        final String pw = word;

        if (!url.equals("")) {
            mProgressDilog.showProgressDilog(null);
            OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000L)
                    .readTimeOut(12000L)
                    .writeTimeOut(12000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The single retry matches readUserData's: code 73 goes to ChangeIP,
                            // the dialog is hidden, and the first counted failure retries through
                            // readUserData.
                            IOUtils.ChangeIP(73);
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            err++;
                            if (err == 1) {
                                readUserData(user, pw);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            IOUtils.log(getApplicationContext(), response);
                            IOUtils.log(getApplicationContext(), "login:" + response);

                            // QR is cleared on every reply, so after this onResume no longer
                            // repeats the QR login.
                            QR = "";

                            // This 5-second check measures from the last readUserData call,
                            // because this path never sets Config.logTime.
                            long second = (System.currentTimeMillis() - Config.logTime) / 1000;
                            if (second > 5) {
                                IOUtils.ChangeIP(2);
                            }

                            // This first check matches Err, so an 18-character body or any body
                            // containing Error or Err is dropped silently, without the toast
                            // readUserData shows.
                            if (response.length() == 18 || response.contains("Err")) {
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                return;
                            }

                            if (!Config.agent) {
                                if (response == null) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    err++;
                                    if (err == 1) {
                                        readUserData(user, pw);
                                    }

                                    return;
                                } else if (response.contains("error") || response.contains("Error")) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    IOUtils.ChangeIP(74);
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }

                                    return;
                                }
                                // Non-agent handling matches readUserData's device path: the reply
                                // is stored, devices are parsed, the current device is set when
                                // none is, and the user's histories are updated.
                                try {
                                    if (response == null || response.indexOf("error") > -1 || response.indexOf("Error") > -1) {
                                        if (mProgressDilog != null) {
                                            mProgressDilog.dissmissProgressDilog();
                                        }

                                        IOUtils.ChangeIP(75);
                                        err++;
                                        if (err == 1) {
                                            readUserData(user, pw);
                                        } else {
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } else if (response.contains("device")) {
                                        err = 0;
                                        preferenceUtil.putString(Config.ILIST, response);
                                        preferenceUtil.putString(Config.ZX_LOCATE_INFO, response);
                                        JSONArray jsonArray = new JSONArray(response);
                                        String deviceList = "";
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            // Each element must also have a device key, or
                                            // getString throws into the catch below along with any
                                            // other missing key.
                                            JSONObject obj = (JSONObject) jsonArray.get(i);

                                            String d = obj.getString("device");
                                            String imei = obj.getString("imei");
                                            String name = obj.getString("name");
                                            int marker = obj.getInt("marker");
                                            String ggkey = obj.getString("ggkey");

                                            if (MelviDorApplication.currentName == null || MelviDorApplication.currentName.equals("") || MelviDorApplication.currentName.equals(null)) {
                                                MelviDorApplication.currentName = name;
                                                MelviDorApplication.currentImei = imei;
                                                MelviDorApplication.currentIcon = marker;
                                                preferenceUtil.putString("preimei", imei);
                                                MelviDorApplication.initData(imei);
                                                MelviDorApplication.currentDevice = new DeviceInfo(obj);

                                                if (ggkey.length() >= 35) {
                                                    preferenceUtil.putInt(Config.ZX_MAP_TYPE, 2);
                                                }
                                            }

                                            deviceList += obj.toString() + ",";
                                        }

                                        preferenceUtil.putInt(Config.ZX_LOCSIZE, jsonArray.length());

                                        // Same case-insensitive replacement of the user's saved
                                        // pair as in readUserData, skipped in demo mode.
                                        if (!MelviDorApplication.demo) {
                                            //保存帐号变量
                                            if (USERDATA.toUpperCase().indexOf(("*$*" + user + "@@").toUpperCase()) < 0) {
                                                USERDATA += "*$*" + user + "@@" + pw + ";;";
                                            } else {
                                                String[] ss = USERDATA.split(";;");
                                                String s = "";

                                                for (int k = 0; k < ss.length; k++) {
                                                    if (!ss[k].toUpperCase().startsWith("*$*" + user.toUpperCase() + "@@")) {
                                                        s += ss[k] + ";;";
                                                    }
                                                }
                                                USERDATA = s + "*$*" + user + "@@" + pw + ";;";
                                            }

                                            //保存到SP和内存
                                            SharedPreferences.Editor config = getPreferences(LoginActivity.this.MODE_PRIVATE).edit();
                                            config.putString("USERDATA", USERDATA);
                                            config.commit();
                                        }

                                        String tempData = "";
                                        if (!TextUtils.isEmpty(deviceList)) {
                                            tempData = "[" + deviceList.substring(0, deviceList.length() - 1) + "]";
                                        }

                                        // Same move-to-end history update and IOUtils write-back
                                        // as in readUserData.
                                        if (!MelviDorApplication.demo) {
                                            if (!AC.equals("") && !AC.equals(null)) {
                                                if (AC.indexOf("*$*" + user + "*$*;") < 0) {
                                                    AC += "*$*" + user + "*$*;";
                                                } else {
                                                    AC = AC.replace("*$*" + user + "*$*;", "");
                                                    AC += "*$*" + user + "*$*;";
                                                }
                                            } else {
                                                AC = "*$*" + user + "*$*;";
                                            }
                                            preferenceUtil.putString("logac", AC);
                                            AC = IOUtils.getac(getApplicationContext());
                                            IOUtils.writeac(getApplicationContext(), AC);

                                            preferenceUtil.putString("userName", user);
                                            preferenceUtil.putString("passWord", pw);
                                            if (!MelviDorApplication.demo) {
                                                preferenceUtil.putBoolean(Config.ISLOGIN, true);
                                                preferenceUtil.putBoolean(Config.ISREGU, true);
                                            }

                                            String zxname = Build.MODEL.replace("-", "").replace(" ", "").trim();
                                            if (zxname.length() > 12) {
                                                zxname = zxname.substring(0, 12);
                                            }
                                            preferenceUtil.putString(Config.ZX_REGU_NAME, zxname);
                                            preferenceUtil.putString(Config.ZX_REGU_MOBILE, "88888");
                                            preferenceUtil.putInt(Config.ZX_REGU_TYPE, 9);
                                        } else {
                                            // Unlike readUserData's demo branch, this path also
                                            // clears the stored password.
                                            preferenceUtil.putString("userName", "");
                                            preferenceUtil.putString("passWord", "");
                                            preferenceUtil.putBoolean(Config.ISLOGIN, false);
                                            preferenceUtil.putBoolean(Config.ISREGU, false);

                                            preferenceUtil.putString(Config.ZX_REGU_NAME, "");
                                            preferenceUtil.putString(Config.ZX_REGU_MOBILE, "");
                                            preferenceUtil.putInt(Config.ZX_ALERT_MODE, 2);

                                            PushManager.stopWork(LoginActivity.this);

                                            File keyFile = new File(IOUtils.DataLoc(LoginActivity.this, "") + "/" + "key");
                                            if (keyFile.exists()) {
                                                keyFile.delete();
                                            }
                                        }

                                        // BaseContentActivity starts first, with ChangePswActivity
                                        // on top when the password is 123456. Push then restarts
                                        // and this screen finishes.
                                        Intent intent = new Intent(LoginActivity.this, BaseContentActivity.class);
                                        startActivityWithAnim(intent);
                                        if (pw.equals("123456")) {
                                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.chg_pwd_hint), Toast.LENGTH_SHORT).show();
                                            Intent intent1 = new Intent(LoginActivity.this, ChangePswActivity.class);
                                            startActivityWithAnim(intent1);
                                        }
                                        PushManager.reStartWork(LoginActivity.this);
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // Agent replies on this path always call ChangeIP(76) first. A
                                // successful one always opens AgentTreeActivity, with no special
                                // case for @* names.
                                IOUtils.ChangeIP(76);
                                if (response == null) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (response.contains("error") || response.contains("Error")) {
                                    IOUtils.ChangeIP(77);
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                try {

                                    // Quoted (0/0) placeholders are removed. Config.agentdata is
                                    // set only when the reply contains Agent or imei.
                                    if (response.indexOf("\"(0/0)\"") > -1) {
                                        response = response.replace("\"(0/0)\"", "");
                                    }

                                    if (response.indexOf("Agent") > -1) {
                                        if (response.indexOf("Type") > -1) {
                                            response.substring(response.indexOf("Type") + 5).substring(0, 1);
                                        }
                                        if (response.indexOf("\"(0/0)\"") > -1) {
                                            response = response.replace("\"(0/0)\"", "");
                                        }
                                        try {
                                            Config.agentdata = response;
                                        } catch (Exception ex) {

                                        }
                                    } else if (response.indexOf("imei") > -1) {
                                        Config.agentdata = response;
                                    }

                                    //历史帐号记录
                                    if (!AC.equals("") && !AC.equals(null)) {
                                        if (AC.indexOf("*$*" + user + "*$*;") < 0) {
                                            AC += "*$*" + user + "*$*;";
                                        } else {
                                            AC = AC.replace("*$*" + user + "*$*;", "");
                                            AC += "*$*" + user + "*$*;";
                                        }
                                    } else {
                                        AC = "*$*" + user + "*$*;";
                                    }

                                    preferenceUtil.putString("logac", AC);
                                    AC = IOUtils.getac(getApplicationContext());
                                    IOUtils.writeac(getApplicationContext(), AC);

                                    //保存帐号变量
                                    String s = "";
                                    if (USERDATA.toUpperCase().indexOf(("*$*" + user + "@@").toUpperCase()) < 0) {
                                        USERDATA += "*$*" + user + "@@" + pw + ";;";
                                    } else {
                                        String[] ss = USERDATA.split(";;");
                                        for (int k = 0; k < ss.length; k++) {
                                            if (!ss[k].toUpperCase().startsWith("*$*" + user.toUpperCase() + "@@")) {
                                                s += ss[k] + ";;";
                                            }
                                        }
                                        USERDATA = s + "*$*" + user + "@@" + pw + ";;";
                                    }

                                    //保存到SP和内存
                                    SharedPreferences.Editor config = getPreferences(LoginActivity.this.MODE_PRIVATE).edit();
                                    config.putString("USERDATA", USERDATA);
                                    config.commit();

                                    preferenceUtil.putString("userName", user);
                                    preferenceUtil.putString("passWord", pw);
                                    preferenceUtil.putBoolean(Config.ISLOGIN, true);

                                    preferenceUtil.putInt(Config.ZX_REGU_TYPE, 9);
                                    preferenceUtil.putBoolean(Config.ISREGU, true);

                                    Intent intent = new Intent(LoginActivity.this, AgentTreeActivity.class);
                                    startActivityWithAnim(intent);
                                    finish();
                                } catch (Exception ex) {
                                    if (mProgressDilog != null) {
                                        mProgressDilog.dissmissProgressDilog();
                                    }
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Reached after every path that doesn't return early, including after
                            // finish, so the dialog is always hidden.
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }

                        }
                    });
        }
    }

    //扫描二维码返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
            }
        }
    }

    /**
     * 解决软键盘回车键问题
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event is consumed, both down and up. When the input method is active,
        // the keyboard is hidden and login(1) runs if a password is present; an empty password
        // only makes the password field focusable. A second request sent right after the first is
        // dropped by readUserData's one-second throttle.
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            flag = inputMethodManager.isActive();
            if (flag) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
                name = userName.getText().toString().trim();
                word = password.getText().toString().trim();
                if (word.equals(null) || word.equals("")) {
                    password.setFocusable(true);
                }
                if (!name.equals(null) && !word.equals(null) && !word.equals("")) {
                    if (isNetworkConnected(LoginActivity.this)) {
                        login(1);
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Accepts payloads of 15, 21 or 25 characters. The first 15 are the name; the password is
     * 123456 for 15 characters and characters 15 to 20 otherwise, so 123456789012345abcdefWXYZ
     * gives 123456789012345 and abcdef, and the last four are ignored. Shorter payloads show
     * qr_error with the text, other lengths of 15 or more do nothing, and login's validation is
     * skipped.
     */
    private void loginByQrCode(String result) {

        if (result.length() < 15) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.qr_error) + " " + result, Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.length() == 25 || result.length() == 21 || result.length() == 15) {
            final String name = result.substring(0, 15);
            final String word = result.length() == 15 ? "123456" : result.substring(15, 21);
            userName.setText(name);
            password.setText(word);
            preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 1);

            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            readUserQRData(name, word);
        }
    }

    /**
     * 双击后退按钮，退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes only this screen; every press goes through exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms finish every activity held by ActivityCollector. A first press,
     * or one more than 2 s after the last, shows a toast and restarts the timing: presses at 0 and
     * 1500 ms exit, while presses at 0 and 2500 ms only toast twice. clickTime starts at 0, so the
     * first press always toasts.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.quit), Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            ActivityCollector.finishAll();
        }
    }

    /**
     * Resolves the stored map type. 0 becomes 4 when Config.ZONE is 8, the language is chs or chi,
     * or the country code is CN, and 2 otherwise; 1 becomes 4; any other value is kept. The result
     * is stored back, so later calls keep it. MapUtil.getzone is called before Config.ZONE is
     * read.
     */
    private void setMap() {
        MapUtil.getzone(LoginActivity.this);

        Config.mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);

        if (Config.mapType == 0) {
            if (Config.ZONE == 8 || Config.LANG.equals("chs") || Config.LANG.equals("chi") || Config.CountryZipCode.equals("CN")) {
                Config.mapType = 4;
            } else {
                Config.mapType = 2;
            }
        } else if (Config.mapType == 1) {
            Config.mapType = 4;
        }
        preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
    }

    //获取时区 GMT+08:00
    public static String getCurrentTimeZone() {
        // Uses the default zone's raw offset, which leaves out daylight saving, so a UTC+1 zone in
        // summer still gives GMT+01:00.
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Formats a millisecond offset as [GMT]±HH[:]MM. For example 19800000 gives 330 minutes and
     * GMT+05:30, and -12600000 gives -210 minutes and GMT-03:30; with both flags off, the latter
     * is -0330.
     */
    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division drops any leftover seconds, and the sign is taken out first so that
        // hours and minutes are formatted from a positive count.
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
     * Left-pads value with zeros to count digits: 5 with count 2 becomes 05. A value with more
     * digits than count is appended in full, so 123 stays 123.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null
     * context, no active network, or any exception gives false.
     */
    private boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen. onCreate clears QR first, so this
        // login fires only for a 15-character QR set while the activity already exists, and it
        // repeats on each resume until a QR reply clears it.
        super.onResume();
        if (QR.length() == 15) {
            userName.setText(QR);
            password.setText("123456");
            login(7);
        }
        // Logs are pruned and images checked on every resume as well as on create.
        chkfile();
    }

    /**
     * Deletes log files older than 5 days and, when online, refreshes three cached images. All
     * errors are swallowed. If the log directory can't be listed, listFiles returns null, the loop
     * throws, and the image refresh is skipped as well.
     */
    private void chkfile() {
        try {
            String path = IOUtils.DataLoc(this, "log");

            String mPath = path;
            File mLogDir = new File(mPath);
            File[] ff = mLogDir.listFiles();

            //检查文件日期是否超过5天，是则删除
            for (File f : ff) {
                // Age in whole days, truncated: a file 5 days 23 hours old gives 5 and is kept,
                // while one 6 days old gives 6 and is deleted.
                long second = (System.currentTimeMillis() - f.lastModified()) / 1000;
                int days = (int) (second / 60 / 60 / 24);
                if (days > 5) {
                    f.delete();
                }
            }

            if (isNetworkConnected(LoginActivity.this)) {
                String adv1;
                // Languages other than chs and chi use the e-suffixed image name, so x.jpg becomes
                // xe.jpg; both the download name and the local path follow that choice.
                if (!Config.LANG.equals("chs") && !Config.LANG.equals("chi")) {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV1.replace(".jpg", "e.jpg");
                    adv1 = Config.ADV1.replace(".jpg", "e.jpg");
                } else {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV1;
                    adv1 = Config.ADV1;
                }

                // Freshness is judged from a sibling file in the chat directory with .adv in place
                // of .jpg. The image is downloaded when that file is missing or more than 5 whole
                // days old, judged by that file's own modification time.
                File f = new File(path.replace(".jpg", ".adv"));
                if (f.exists()) {
                    long second = (System.currentTimeMillis() - f.lastModified()) / 1000;
                    int days = (int) (second / 60 / 60 / 24);
                    if (days > 5) {
                        ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv1, adv1, 2);
                    }
                } else if (!f.exists()) {
                    ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv1, adv1, 2);
                }


                // The second image follows the same language and freshness rules, with advdate as
                // its age limit.
                String adv2;
                if (!Config.LANG.equals("chs") && !Config.LANG.equals("chi")) {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV2.replace(".jpg", "e.jpg");
                    adv2 = Config.ADV2.replace(".jpg", "e.jpg");
                } else {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV2;
                    adv2 = Config.ADV2;
                }

                f = new File(path.replace(".jpg", ".adv"));
                if (f.exists()) {
                    long second = (System.currentTimeMillis() - f.lastModified()) / 1000;
                    int days = (int) (second / 60 / 60 / 24);
                    if (days > advdate) {
                        ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv2, adv2, 2);
                    }
                } else if (!f.exists()) {
                    ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv2, adv2, 2);
                }

                // The third image follows the same rules, also limited by advdate.
                String adv3;
                if (!Config.LANG.equals("chs") && !Config.LANG.equals("chi")) {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV3.replace(".jpg", "e.jpg");
                    adv3 = Config.ADV3.replace(".jpg", "e.jpg");
                } else {
                    path = IOUtils.DataLoc(this, "chat") + "/" + Config.ADV3;
                    adv3 = Config.ADV3;
                }

                f = new File(path.replace(".jpg", ".adv"));
                if (f.exists()) {
                    long second = (System.currentTimeMillis() - f.lastModified()) / 1000;
                    int days = (int) (second / 60 / 60 / 24);
                    if (days > advdate) {
                        ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv3, adv3, 2);
                    }
                } else if (!f.exists()) {
                    ImageUtil.getWebPicture(LoginActivity.this, "http://www.vendor.example/adv/" + adv3, adv3, 2);
                }
            }
        } catch (Exception ex) {

        }
    }
}
