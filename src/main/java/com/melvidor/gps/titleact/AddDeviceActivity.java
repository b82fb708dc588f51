/*
 * Runs a screen where the user adds a tracking device by entering or scanning a 15-character IMEI
 * and its password, plus a new account name and password when the stored login mode calls for one.
 * QR_Login validates the fields and sends one of two server requests; their callbacks map the
 * reply code to a message. On success the callbacks rewrite stored credentials, call update to
 * reload the device list, clear the session through logout, close every activity and restart at
 * the welcome or login screen. State passes through the static QR string, static fields of
 * MelviDorApplication and Config, and preferenceUtil.
 */
package com.melvidor.gps.titleact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.startact.MipcaActivityCapture;
import com.melvidor.gps.startact.WelcomeActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加设备
 */

public class AddDeviceActivity extends BaseActivity implements OnClickListener {
    /**
     * Request code for the scanner activity, checked in onActivityResult. The same value 1 is used
     * as a permission request code in myRequetPermission, but the two arrive through different
     * callbacks, so they do not collide.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * These three rows hold the new account name, password and confirmation. initData hides them
     * in login mode 0, and in mode 1 when the device's login differs from its imei; otherwise they
     * stay visible and QR_Login validates them.
     */
    @BindView(R.id.tViewLogin)
    LinearLayout tViewLogin;
    @BindView(R.id.tViewLoginPW)
    LinearLayout tViewLoginPW;
    @BindView(R.id.tViewLoginCPW)
    LinearLayout tViewLoginCPW;
    /**
     * Account name field. initData fills it and disables it in mode 0 with the stored userName,
     * and in mode 1 with device.login when that differs from the imei. In every other case the
     * user types it.
     */
    @BindView(R.id.tViewLoginId)
    EditText tViewLoginId;
    @BindView(R.id.tViewLoginPWId)
    EditText tViewLoginPWId;
    @BindView(R.id.tViewLoginCPWId)
    EditText tViewLoginCPWId;
    /**
     * Device fields. QR_Login requires exactly 15 characters here and a non-empty password below;
     * both can be filled from QR in onCreate or onResume.
     */
    @BindView(R.id.tViewIMEI)
    EditText tViewIMEI;
    @BindView(R.id.tViewPwd)
    EditText tViewPwd;
    /**
     * Delete link. onCreate shows it only when the application's device list holds more than one
     * entry.
     */
    @BindView(R.id.tvDEL)
    TextView tvDEL;
    @BindView(R.id.adddevicehint)
    TextView adddevicehint;
    /**
     * Copied from preferences in initData; 0 and 1 pick different layouts, validations and request
     * URLs.
     */
    private int loginMode;
    /**
     * Static raw scan text shared across instances. It is read and then reset to empty in onCreate
     * and onResume. A 15-character value is taken as an IMEI alone; a 21-character value is split
     * into a 15-character IMEI and a 6-character password.
     */
    public static String QR = "";
    private String currentSelImei = null;
    /**
     * Snapshot of the application's current device taken in onCreate. initData and submitData read
     * its login and imei in mode 1, so a null value there throws.
     */
    private DeviceInfo device;
    /**
     * Set just before the scanner is launched; onActivityResult ignores a result unless it is
     * true.
     */
    private Boolean scan = false;
    private List<String> imeiList;
    //权限请求
    private static final int REQUEST_EXTERNAL_STORAGE = 12;
    /**
     * Holds only the camera permission. verifyStoragePermissions requests it with code 12, and
     * onRequestPermissionsResult finishes the activity if it is refused.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.CAMERA"};
    /**
     * Stored credentials copied by initData. They are used as the login in mode-0 URLs and passed
     * to update after a success in submitData.
     */
    private String passWord;
    private String userName;

    /**
     * Checks if the app has the camera permission
     * If the app does not have it then the user will be prompted to grant it
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have camera permission
        int commiRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        // Prompts only when the permission is missing. The answer arrives later in
        // onRequestPermissionsResult under code 12, not as a return value.
        if (commiRead != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.add_device);
        // Creates the progress dialog and dismisses it at once, so no spinner shows until QR_Login
        // opens it.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();
        // Binding has to follow setContentView. Before this line the @BindView fields are null and
        // the @OnClick handler is not attached.
        ButterKnife.bind(this);

        // If the read fails, onCreate returns here, leaving the back and delete links unwired and
        // initData never run.
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }

        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the delete screen and finishes this one, so going back from there does not return
        // here.
        tvDEL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start2 = new Intent(AddDeviceActivity.this, DelDeviceActivity.class);
                AddDeviceActivity.this.startActivityWithAnim(start2);
                AddDeviceActivity.this.finish();
            }
        });
        // initData sets loginMode, which the check below reads. The check repeats the mode-0
        // hiding that initData already does.
        initData();
        if (loginMode == 0) {
            tViewLogin.setVisibility(View.GONE);
            tViewLoginPW.setVisibility(View.GONE);
            tViewLoginCPW.setVisibility(View.GONE);
            adddevicehint.setVisibility(View.GONE);

        }
        if (MelviDorApplication.currentDeviceList.size() > 1) {
            tvDEL.setVisibility(View.VISIBLE);
        }
        // In demo mode QR is neither applied nor reset here. Any other length, for example 10
        // characters, is discarded, because QR is emptied once it is non-empty. Example: a
        // 21-character scan puts characters 0–14 into the IMEI field and 15–20 into the password
        // field.
        if (!MelviDorApplication.demo) {
            if (!QR.equals("")) {
                if (QR.length() == 15) {
                    tViewIMEI.setText(QR);
                    tViewPwd.setText("123456");
                } else if (QR.length() == 21) {
                    tViewIMEI.setText(QR.toString().substring(0, 15));
                    tViewPwd.setText(QR.toString().substring(15));
                }
                QR = "";
            }
        }
    }

    /**
     * Reloads loginMode and the stored credentials, then locks the account name field and hides
     * the new-account rows when the mode supplies a fixed name. Any exception, such as a null
     * device in mode 1, is swallowed and leaves the rows visible. submitData and submitnData call
     * this again right after queuing their request.
     */
    public void initData() {
        loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        userName = preferenceUtil.getString("userName");
        passWord = preferenceUtil.getString("passWord");
        try {
            if (loginMode == 0) {
                tViewLoginId.setText(preferenceUtil.getString("userName"));
                tViewLoginId.setEnabled(false);
                tViewLogin.setVisibility(View.GONE);
                tViewLoginPW.setVisibility(View.GONE);
                tViewLoginCPW.setVisibility(View.GONE);
                adddevicehint.setVisibility(View.GONE);
            } else if (loginMode == 1 && device.login != device.imei && !device.login.equals(device.imei)) {
                tViewLoginId.setText(device.login);
                tViewLoginId.setEnabled(false);
                tViewLogin.setVisibility(View.GONE);
                tViewLoginPW.setVisibility(View.GONE);
                tViewLoginCPW.setVisibility(View.GONE);
                adddevicehint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    @OnClick({R.id.qrCode, R.id.btnConfirm})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrCode:
                if (!MelviDorApplication.demo) {
                    //判断是否有camera权限
                    if (myRequetPermission() == true) {
                        scan = true;
                        // Stores "2" under the key qrmode in preferences just before the scanner
                        // is started.
                        preferenceUtil.putString("qrmode", "2");
                        Intent i = new Intent();
                        i.setClass(this, MipcaActivityCapture.class);
                        startActivityForResult(i, SCANNIN_GREQUEST_CODE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnConfirm: // 登陆
                // Hides the keyboard and forces the window's soft input hidden before validation
                // and the request start.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tViewPwd.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (!MelviDorApplication.demo) {
                    QR_Login();
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates input and starts a request. It opens the progress dialog first, and every
     * rejecting branch dismisses it before returning. When a request is sent, its callback is
     * responsible for dismissing the dialog.
     */
    private void QR_Login() {
        mProgressDilog.showProgressDilog(null);
        String loginid = tViewLoginId.getText().toString().trim();
        String pwd = tViewLoginPWId.getText().toString().trim();
        String cpw = tViewLoginCPWId.getText().toString().trim();
        String imei = tViewIMEI.getText().toString().trim();
        String pw = tViewPwd.getText().toString().trim();
        // Only mode 1 collects a new account name and password, so these checks apply only there.
        if (loginMode == 1) {
            // Character class of ASCII punctuation, a space and full-width punctuation; find()
            // rejects the input if any one of them appears. Example: "ab_c-12" passes because
            // neither underscore nor hyphen is in the class, while "ab c12" fails on the space.
            String regEx = "[`~ !@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(loginid);
            Matcher m1 = p.matcher(cpw);
            Matcher m2 = p.matcher(pwd);
            if (m.find() || m1.find() || m2.find()) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.spec_error), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                return;
            }
            // The mismatch test runs before the length test, so mismatched input shows
            // pls_reinput_pwd even when it is also too short. Example: name "abcdef" with password
            // and confirmation "pass12" passes; a five-character name fails with add_name_error.
            if (!pwd.equals(cpw)) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_reinput_pwd), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                return;
            } else if (loginid.length() > 12 || loginid.length() < 6 || pwd.length() > 12 || pwd.length() < 6 || cpw.length() > 12 || cpw.length() < 6) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.add_name_error), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                return;
            }

        }
        // The IMEI must be exactly 15 characters after trimming, or add_imei_error is shown.
        if (imei.length() == 15 && !TextUtils.isEmpty(imei)) {
            // The account name is also required here; in mode 0 initData has already filled it
            // from preferences.
            if (TextUtils.isEmpty(pw) || TextUtils.isEmpty(loginid)) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                return;
            } else {
                // Mode 1 sends the new account password along with the device password; every
                // other mode sends only the device credentials.
                if (loginMode == 1) {
                    submitnData(loginid, imei, pw, pwd);
                } else {
                    submitData(loginid, imei, pw);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.add_imei_error), Toast.LENGTH_SHORT).show();
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
        }

    }

    /**
     * 获取相机权限
     */
    private Boolean myRequetPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // After a grant, the scanner opens only if the account name field holds at
                    // least 4 characters; otherwise a hint toast is shown. The direct path in
                    // onClick has no such check.
                    if (tViewLoginId.getText().toString().length() >= 4) {
                        scan = true;
                        preferenceUtil.putString("qrmode", "2");
                        Intent i = new Intent();
                        i.setClass(this, MipcaActivityCapture.class);
                        startActivityForResult(i, SCANNIN_GREQUEST_CODE);
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_enter_ID_hint), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                break;
            // Code 12 comes from verifyStoragePermissions. An empty grant array, which a cancelled
            // prompt produces, counts as denied, and the activity is then finished after a toast.
            case REQUEST_EXTERNAL_STORAGE:
                switch (requestCode) {
                    case REQUEST_EXTERNAL_STORAGE:
                        int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            return;

                        } else if (result == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Replaces the password parameters of a request URL so it can be logged.
     */
    private static String maskPasswords(String url) {
        // Keeps each parameter name and replaces its value up to the next &. Example:
        // "x.php?login=a&pw=k9&tm=8" becomes "x.php?login=a&pw=***&tm=8". login, newimei and other
        // parameters are left as they are.
        return url.replaceAll("([?&](?:pw|newpwd|acpwd)=)[^&]*", "$1***");
    }

    /**
     * Parses a server reply into a JSON object that always carries a result key.
     */
    private static JSONObject parseResult(String response) {
        // A body that is not a JSON object becomes an empty object. Adding "result" lets callers
        // call json.get("result") without a JSONException. Example: the plain body "Y" yields
        // {"result":""}, so callers also compare the raw body.
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            json = new JSONObject();
        }
        if (!json.has("result")) {
            try {
                json.put("result", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Requests the device list with the stored credentials and logs the URL with the password
     * masked. On success it stores every entry as a JSON array string with a count, adopts the
     * first imei if the current one is not 15 characters, and starts a fresh instance of this
     * activity.
     */
    private void getDeviceInfos(final int no) {
        final String loginID = preferenceUtil.getString("userName");
        String pwd = preferenceUtil.getString("passWord");
        preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        final String url = Config.SERVER_URL + "api_flist.php?login=" + loginID + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&app=n365&tm=" + Config.TM + "&s=4";
        IOUtils.log(getApplicationContext(), "devicelist " + no + " getDeviceInfos " + maskPasswords(url));
        if (url.equals("")) return;
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                IOUtils.ChangeIP(100);
                IOUtils.log(getApplicationContext(), "devicelist onError " + no + " getDeviceInfos " + maskPasswords(url));
            }

            @Override
            public void onResponse(String response, int arg1) {
                IOUtils.log(getApplicationContext(), response);
                long nowtime = System.currentTimeMillis();
                // Whole seconds since Config.logTime, truncated by long division. Example: 7400 ms
                // gives 7, which is above 5, so ChangeIP(2) runs; 5999 ms gives 5, which is not.
                long sencodnum = (nowtime - Config.logTime) / 1000;
                if (sencodnum > 5) {
                    IOUtils.ChangeIP(2);
                }
                // A body of exactly 18 characters, or one containing "Err", ends handling with
                // nothing stored.
                if (response.length() == 18 || response.contains("Err")!=false) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String locationInfo = "";
                    int size = 0;
                    // getString and getInt throw if an entry lacks device, imei or marker. The
                    // outer catch then swallows the error, and neither the count nor the list is
                    // saved.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String device = jsonObject.getString("device");
                        String imei = jsonObject.getString("imei");
                        if (MelviDorApplication.currentImei.length() != 15)
                            MelviDorApplication.currentImei = imei;
                        int tmpIcon = jsonObject.getInt("marker");
                        locationInfo = locationInfo + jsonObject.toString() + ",";
                        size = size + 1;
                        DeviceInfo di = new DeviceInfo(jsonObject);
                    }
                    preferenceUtil.putInt(Config.ZX_LOCSIZE, size);
                    if (!TextUtils.isEmpty(locationInfo)) {
                        // Each entry is appended with a trailing comma, which is cut before the
                        // brackets are added. Example: two entries build "{a},{b}," and then
                        // "[{a},{b}]"; no entries store "[]".
                        locationInfo = "[" + locationInfo.substring(0, locationInfo.length() - 1) + "]";
                    } else {
                        locationInfo = "[]";
                    }
                    preferenceUtil.putString(Config.ZX_LOCATE_INFO, locationInfo);
                    MelviDorApplication.initData(MelviDorApplication.currentImei);
                    Intent start2 = new Intent(AddDeviceActivity.this, AddDeviceActivity.class);
                    AddDeviceActivity.this.startActivityWithAnim(start2);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A scan result is read only for the scanner's request code, only when scan is set, and only
     * with RESULT_OK; a cancelled scan leaves the fields as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (scan) {
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        bundle.getString("result");
                    }
                }
                break;
        }

    }

    /**
     * The parameter userName shadows the field, so this.userName is the stored name and userName
     * is the typed one. Mode 0 and unknown modes log in with the stored name. In mode 1 the URL
     * depends on whether the device's imei equals its login: if it does, the typed name and
     * currentImei are sent; if not, device.login is.
     */
    private void submitData(String userName, String imei, String pw) {
        String url = "";
        if (loginMode == 0) {
            url = Config.SERVER_URL + "api_cdac_username.php?login=" + this.userName + "&newimei=" + imei + "&newpwd=" + pw + "&tm=" + MapUtil.getzone(this);

        } else if (loginMode == 1) {
            if (device.imei.equals(device.login)) {
                url = Config.SERVER_URL + "api_cdac_imei.php?login=" + userName + "&imei=" + MelviDorApplication.currentImei + "&newimei=" + imei + "&newpwd=" + pw + "&tm=" + MapUtil.getzone(this);

            } else {
                url = Config.SERVER_URL + "api_cdac_username.php?login=" + device.login + "&newimei=" + imei + "&newpwd=" + pw + "&tm=" + MapUtil.getzone(this);

            }
        } else {
            url = Config.SERVER_URL + "api_cdac_username.php?login=" + this.userName + "&newimei=" + imei + "&newpwd=" + pw + "&tm=" + MapUtil.getzone(this);

        }
        IOUtils.log(getApplicationContext(), maskPasswords(url));
        // Connect, read and write timeouts are each 12000 ms. A timeout reaches onError, which
        // dismisses the dialog and shows net_error.
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                IOUtils.ChangeIP(82);
                IOUtils.log(getApplicationContext(), "onError");
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                IOUtils.log(getApplicationContext(), response);
                try {
                    long nowtime = System.currentTimeMillis();
                    long sencodnum = (nowtime - Config.logTime) / 1000;
                    if (sencodnum > 5) {
                        IOUtils.ChangeIP(2);
                    }
                    JSONObject json = parseResult(response);
                    // Success is either a JSON body whose result is "Y" or the bare body "Y".
                    if ("Y".equals(json.get("result")) || "Y".equals(response)) {
                        // When the device has a separate login, a success wipes local state for
                        // the current imei. Alert and chat records are deleted in separate try
                        // blocks, so one failure does not skip the other. Cached list preferences
                        // are cleared, then logout runs, and the user is sent to the login screen.
                        if (loginMode == 1 && !device.imei.equals(device.login)) {
                            MelviDorApplication.mInstance.isLogon = false;
                            SQLiteHandler sqLiteHandler = new SQLiteHandler();
                            sqLiteHandler.setSqLite(tag, AddDeviceActivity.this);
                            try {
                                sqLiteHandler.sqlite.alertHelper.delrecords(MelviDorApplication.currentImei);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                sqLiteHandler.sqlite.chatHelper.delrecords(MelviDorApplication.currentImei);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            preferenceUtil.remove(Config.ZX_LOCSIZE);
                            preferenceUtil.remove(Config.ZX_LOCATE_INFO);
                            preferenceUtil.remove(Config.CALLBACK);
                            preferenceUtil.putString("preimei", "");
                            preferenceUtil.putString("lastimei", "");
                            ((MelviDorApplication) getApplication()).bindPushMessageService = false;
                            if (MelviDorApplication.currentDeviceList != null)
                                MelviDorApplication.currentDeviceList.clear();

                            if (mProgressDilog != null)

                                mProgressDilog.dissmissProgressDilog();

                            update("userName", "passWord");
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            logout();
                            Config.tokentime = 0L;
                            ActivityCollector.finishAll();
                            Intent start2 = new Intent(AddDeviceActivity.this, LoginActivity.class);
                            AddDeviceActivity.this.startActivityWithAnim(start2);
                            AddDeviceActivity.this.finish();
                            return;
                        }
                        // In mode 1 the typed name and device password become the stored
                        // credentials, and the mode switches to 0. update reads the mode
                        // synchronously, so it sees this 0 before logout removes the key.
                        if (loginMode == 1) {
                            preferenceUtil.putString("userName", userName);
                            preferenceUtil.putString("passWord", pw);
                            preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 0);
                            MelviDorApplication.currentImei = null;
                            MelviDorApplication.currentDevice = null;
                            MelviDorApplication.mInstance.isLogon = false;
                            preferenceUtil.remove(Config.ISLOGIN);
                        }
                        // Passes the credentials initData read before this request, not the ones
                        // just written.
                        update(AddDeviceActivity.this.userName, AddDeviceActivity.this.passWord);
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        logout();
                        ActivityCollector.finishAll();
                        Intent start2 = new Intent(AddDeviceActivity.this, WelcomeActivity.class);
                        AddDeviceActivity.this.startActivityWithAnim(start2);
                        AddDeviceActivity.this.finish();
                        return;
                    } else if ("PWErr".equals(json.get("result")) || "PWErr".equals(response)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.imeipw_err), Toast.LENGTH_SHORT).show();
                    } else if ("IMEIErr".equals(json.get("result")) || "IMEIErr".equals(response)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.ac_error), Toast.LENGTH_SHORT).show();
                    } else if ("USERErr".equals(json.get("result")) || "USERErr".equals(response) || response.indexOf("USERErr") > -1) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.duplicate_name), Toast.LENGTH_SHORT).show();
                    } else if ("DEVICEErr".equals(json.get("result")) || "DEVICEErr".equals(response) || response.indexOf("DEVICEErr") > -1) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.ac_error), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after every non-success reply and after any swallowed exception. The
                // success branches return before this point.
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();

            }
        });
        // Runs as soon as the request is queued, before any reply, and re-applies field state from
        // the current preferences.
        initData();
    }

    /**
     * Mode-1 request. pw is the device password, sent as newpwd, and pwd is the new account
     * password, sent as acpwd. On success, userName and pwd become the stored credentials in mode
     * 0, and update logs in with them before the session is cleared.
     */
    private void submitnData(String userName, String imei, String pw, String pwd) {
        String url = "";

        url = Config.SERVER_URL + "api_cdacpw_imei.php?login=" + userName + "&imei=" + MelviDorApplication.currentImei + "&newimei=" + imei + "&newpwd=" + pw + "&acpwd=" + pwd + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), maskPasswords(url));
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                IOUtils.ChangeIP(82);
                IOUtils.log(getApplicationContext(), "onError");
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                IOUtils.log(getApplicationContext(), response);
                try {
                    long nowtime = System.currentTimeMillis();
                    long sencodnum = (nowtime - Config.logTime) / 1000;
                    if (sencodnum > 5) {
                        IOUtils.ChangeIP(2);
                    }
                    JSONObject json = parseResult(response);
                    if ("Y".equals(json.get("result")) || "Y".equals(response)) {
                        preferenceUtil.putString("userName", userName);
                        preferenceUtil.putString("passWord", pwd);
                        preferenceUtil.putInt(Config.ZX_LOGIN_MODE, 0);
                        MelviDorApplication.currentImei = null;
                        MelviDorApplication.currentDevice = null;
                        MelviDorApplication.mInstance.isLogon = false;
                        preferenceUtil.remove(Config.ISLOGIN);
                        update(userName, pwd);
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        logout();
                        ActivityCollector.finishAll();
                        Intent start2 = new Intent(AddDeviceActivity.this, WelcomeActivity.class);
                        AddDeviceActivity.this.startActivityWithAnim(start2);
                        AddDeviceActivity.this.finish();
                        return;
                    } else if ("PWErr".equals(json.get("result")) || "PWErr".equals(response)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.imeipw_err), Toast.LENGTH_SHORT).show();
                    } else if ("IMEIErr".equals(json.get("result")) || "IMEIErr".equals(response)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.ac_error), Toast.LENGTH_SHORT).show();
                    } else if ("USERErr".equals(json.get("result")) || "USERErr".equals(response) || response.indexOf("USERErr") > -1) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.duplicate_name), Toast.LENGTH_SHORT).show();
                    } else if ("DEVICEErr".equals(json.get("result")) || "DEVICEErr".equals(response) || response.indexOf("DEVICEErr") > -1) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.ac_error), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();

            }
        });
        initData();
    }

    /**
     * Ends the session. It clears logon flags, login and list preferences, and static Config
     * values, and empties the device list. The inner try means a preference failure still lets the
     * push-binding flag and the device list be reset. The last-sent token is first written as
     * empty and then removed.
     */
    private void logout() {
        try {
            MelviDorApplication.mInstance.isLogon = false;
            MelviDorApplication.mInstance.autoLogon = false;

            try {
                preferenceUtil.remove(Config.VIP);
                preferenceUtil.remove(Config.agentdata);
                preferenceUtil.remove(Config.SELECTSTATUS);
                preferenceUtil.remove(Config.ZX_REGU_NAME);
                preferenceUtil.remove(Config.ZX_LOGIN_MODE);
                preferenceUtil.remove(Config.ZX_REGU_MOBILE);
                preferenceUtil.remove(Config.ZX_REGU_TYPE);
                preferenceUtil.remove(Config.ISLOGIN);
                preferenceUtil.remove(Config.ISREGU);
                preferenceUtil.remove(Config.ZX_LOCSIZE);
                preferenceUtil.remove(Config.ZX_LOCATE_INFO);
                preferenceUtil.remove(Config.CALLBACK);
                Config.agent = false;
                preferenceUtil.putString(BaseContentActivity.ZX_LASTSENDTOKEN, "");
                preferenceUtil.remove(BaseContentActivity.ZX_LASTSENDTOKEN);
                Config.tokentime = 0L;
                Config.TM = "";
                preferenceUtil.putBoolean(Config.ISREGU, false);
                preferenceUtil.putString(Config.alevel, "");
                Config.alevel = "";
                preferenceUtil.remove(Config.ILIST);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MelviDorApplication) getApplication()).bindPushMessageService = false;
            if (MelviDorApplication.currentDeviceList != null)
                MelviDorApplication.currentDeviceList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled: if Config.logTime is under 2 whole seconds ago, no request is made. Example: 1999
     * ms ago truncates to 1 and returns; 2000 ms gives 2 and proceeds. Otherwise logTime is
     * restamped, and the stored mode picks an api_mlist URL by login or an api_ilist URL by imei,
     * with the password URL-encoded.
     */
    private void update(final String userName, final String pwd) {
        long nowtime = System.currentTimeMillis();
        long sencodnum = (nowtime - Config.logTime) / 1000;
        if (sencodnum < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        String url = "";
        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        if (loginMode == 0) {
            url = Config.SERVER_URL + "api_mlist.php?login=" + userName + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&app=n365&tm=" + MapUtil.getzone(this);
        } else if (loginMode == 1) {
            url = Config.SERVER_URL + "api_ilist.php?imei=" + userName + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&app=n365&tm=" + MapUtil.getzone(this);
        } else {
            url = Config.SERVER_URL + "api_mlist.php?login=" + userName + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&app=n365&tm=" + MapUtil.getzone(this);

        }
        IOUtils.log(getApplicationContext(), maskPasswords(url));
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                IOUtils.ChangeIP(83);
                IOUtils.log(getApplicationContext(), "onError");
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                IOUtils.log(getApplicationContext(), response);
                // As in getDeviceInfos, a body of exactly 18 characters ends handling without
                // touching current state.
                if (response.length() == 18) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    return;
                }
                // Clearing these before parsing makes the first usable entry in the list the new
                // current device.
                MelviDorApplication.currentName = null;
                MelviDorApplication.currentImei = null;
                try {
                    if (response == null || response.indexOf("error") > -1) {
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                        return;
                    } else if (response.indexOf("device") > -1) {
                        JSONArray jsonArray = new JSONArray(response);
                        String locationInfo = "";

                        int size = 0;
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i2);
                            String device = jsonObject.getString("device");
                            String name = jsonObject.getString("name");
                            String imei = jsonObject.getString("imei");
                            int tmpIcon = jsonObject.getInt("marker");
                            locationInfo = locationInfo + jsonObject.toString() + ",";
                            size = size + 1;
                            // An entry is adopted while currentName is still null or empty.
                            // Example: with names "" and "Car", the first entry sets an empty
                            // name, so the second one is adopted as well.
                            if (MelviDorApplication.currentName == null || MelviDorApplication.currentName.equals("") || MelviDorApplication.currentName.equals(null)) {
                                MelviDorApplication.currentName = name;
                                MelviDorApplication.currentImei = imei;
                                MelviDorApplication.currentIcon = tmpIcon;
                                preferenceUtil.putString("preimei", imei);
                                MelviDorApplication.initData(imei);
                                MelviDorApplication.currentDevice = new DeviceInfo(jsonObject);
                            }
                        }
                        // The list is stored in the same bracketed form and with the same count as
                        // in getDeviceInfos.
                        preferenceUtil.putInt(Config.ZX_LOCSIZE, size);
                        if (!TextUtils.isEmpty(locationInfo)) {
                            locationInfo = "[" + locationInfo.substring(0, locationInfo.length() - 1) + "]";
                        } else {
                            locationInfo = "[]";
                        }
                        preferenceUtil.putString(Config.ZX_LOCATE_INFO, locationInfo);
                        MelviDorApplication.initData("");
                        preferenceUtil.putInt("lvselposi", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();

            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null
     * context, no active network, or an exception all give false.
     */
    private boolean isNetworkConnected(Context context) {
        boolean available;
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    available = mNetworkInfo.isAvailable();
                    return available;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from ActivityCollector's list when it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (QR.length() == 15) {
            tViewIMEI.setText(QR);
            tViewPwd.setText("123456");
        } else if (QR.length() == 21) {
            tViewIMEI.setText(QR.substring(0, 15));
            tViewPwd.setText(QR.substring(15));
        }
        QR = "";
    }


}
