/*
 * Lets the user pick other devices from the app-wide device list and unbind them from the account
 * on the server. Tapping the selector label opens a multi-choice dialog built from
 * MelviDorApplication.currentDeviceList, minus the current device, and the checked IMEIs build up
 * in selimei. Confirming sends them to delDevices. On a "Y" reply it clears the current-device
 * statics if needed, then fires updateDeviceInfo and getDeviceInfos, which refetch the lists,
 * rewrite the cached JSON in preferenceUtil and pick a new current device. Config.logTime is
 * shared by all requests as a throttle timestamp.
 */
package com.melvidor.gps.titleact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DelDeviceActivity extends BaseActivity {
    /**
     * Taken from MelviDorApplication.currentDevice in onCreate; initImei and the selection dialog
     * read its imei field.
     */
    private DeviceInfo device;           //选择设备信息类
    private String userName;
    private String passWord;
    private int loginMode;
    private TextView tViewSelimei;
    private String currentSelImei = null;//当前选择的imei
    private java.util.List<String> imeiList;
    /**
     * Dot-terminated selection built by the dialog: checking A then B gives "A.B.". It is reset
     * each time the dialog opens.
     */
    String selimei = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置视图
        setContentView(R.layout.del_device);
        // This label is the only view wired to onClickListener, which checks its id before
        // building the dialog.
        tViewSelimei = (TextView) this.findViewById(R.id.tViewSelimei);
        tViewSelimei.setOnClickListener(onClickListener);

        // Created here and dismissed at once, so no progress indicator shows until a deletion
        // starts.
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        ButterKnife.bind(this);
        //获取当前选中的设备信息
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // The back label and the back key both just finish the screen.
        TextView tViewBack = (TextView) this.findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelDeviceActivity.this.finish();
            }
        });
        //初始化选择的设备信息
        initData();
    }

    private String initImei() {

        String simei = "";
        for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {

            DeviceInfo df = null;
            df = MelviDorApplication.currentDeviceList.get(i);

            if (!device.imei.equals(df.imei))
                simei += df.imei + "@#@";
        }
        return simei;
    }

    //初始化方法
    public void initData() {
        // Copies the stored login mode and credentials, plus the current IMEI values from the
        // application statics. updateDeviceInfo calls it again after a successful refresh.
        loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        userName = preferenceUtil.getString("userName");
        passWord = preferenceUtil.getString("passWord");
        try {
            currentSelImei = MelviDorApplication.currentImei;
            imeiList = MelviDorApplication.currentImeilist;
        } catch (Exception e) {

        }

    }

    /**
     * 对返回键的重写
     */
    @Override
    public void onBackPressed() {
        this.finish();

    }

    /**
     * The loginMode argument is replaced by the stored mode. The request asks api_flist for the
     * device list, URL-encoding only the password.
     */
    private void getDeviceInfos(int loginMode) {
        String name;
        String pwd;
        String url;
        //获取登录名和密码
        name = preferenceUtil.getString("userName");
        pwd = preferenceUtil.getString("passWord");
        loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        //拼接URl

        url = Config.SERVER_URL + "api_flist.php?" + "login=" + name + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=" + 1 + "&app=n365&tm=" + Config.TM + "&s=4";

        //判空后发送请求
        if (!url.equals("")) {
            OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Request failure is passed on to IOUtils.ChangeIP with its own code and
                    // nothing else is done.
                    IOUtils.ChangeIP(100);
                }

                @Override
                public void onResponse(String callbackValue, int id) {
                    IOUtils.log(getApplicationContext(), callbackValue);
                    // Whole seconds since Config.logTime. For example, 7000 ms elapsed gives 7,
                    // which is over 5 and calls ChangeIP(2).
                    int a = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
                    if (a > 5) IOUtils.ChangeIP(2);
                    // A reply that is exactly 18 characters long, or that contains "Err", counts
                    // as a server failure: the progress dialog is dismissed and nothing is cached.
                    if (callbackValue.length() == 18 || callbackValue.contains("Err")) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                    if (callbackValue.length() == 18 || callbackValue.contains("Err")) {
                        return;
                    }

                    try {
                        //将返回的json字符串转换成对象
                        JSONArray jarr = new JSONArray(callbackValue);
                        String locateInfo = "";
                        Boolean update = false;
                        int count = 0;
                        for (int i = 0; i < jarr.length(); i++) {
                            //遍历数组拿到以数组中的json字符串
                            JSONObject json = jarr.getJSONObject(i);

                            String dName = json.getString("device");
                            String pimei = json.getString("imei");

                            // While the current IMEI is not 15 characters long, it takes this
                            // element's imei. The first 15-character IMEI in the array therefore
                            // sticks.
                            if (MelviDorApplication.currentImei.length() != 15)
                                MelviDorApplication.currentImei = pimei;

                            int icon = json.getInt("marker");
                            // Each element's JSON is appended with a trailing comma. Afterwards
                            // the last comma is cut and the text is wrapped, so two objects give
                            // "[{..},{..}]" and none gives "[]".
                            locateInfo = locateInfo + json.toString() + ",";
                            count++;
                            DeviceInfo Deviceinfo = new DeviceInfo(json);

                        }
                        // The device count and the array text are cached so other screens can read
                        // them without a request.
                        preferenceUtil.putInt(Config.ZX_LOCSIZE, count);
                        if (!TextUtils.isEmpty(locateInfo)) {
                            locateInfo = "[" + locateInfo.substring(0, locateInfo.length() - 1) + "]";
                        } else {
                            locateInfo = "[]";
                        }

                        preferenceUtil.putString(Config.ZX_LOCATE_INFO, locateInfo);

                        // Rebuilds the application data for the chosen IMEI, then starts a fresh
                        // instance of this screen so the list reflects the deletion.
                        MelviDorApplication.initData(MelviDorApplication.currentImei);
                        Intent intent = new Intent(DelDeviceActivity.this, DelDeviceActivity.class);
                        startActivityWithAnim(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 选择要删除的设备
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tViewSelimei) {

                // The selection starts empty for each dialog, and the checkboxes start unchecked
                // because null is passed as checkedItems.
                selimei = "";
                AlertDialog.Builder builder = new AlertDialog.Builder(DelDeviceActivity.this);
                builder.setTitle(getResources().getString(R.string.del_device));
                // Splitting on "@#@" drops the trailing empty piece. If no other device exists,
                // initImei returns "" and the split yields one empty item.
                final String[] items = initImei().replace(device.imei + "@#@", "").split("@#@");
                builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // Checking appends "IMEI.". Unchecking removes only the IMEI text and
                            // leaves its dot, which the ".." replace collapses. For example,
                            // unchecking B from "A.B." gives "A.." and then "A.".
                            selimei += items[which] + ".";
                        } else {
                            selimei = selimei.replace(items[which], "");
                        }
                        selimei = selimei.replace("..", ".");
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.del_device), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In demo mode nothing is sent and only the demo_ns toast is shown.
                        if (!MelviDorApplication.demo) {
                            String d_selimei = tViewSelimei.getText().toString().trim();

                            // At least one full 15-digit IMEI must be selected. The trailing dot
                            // is then cut, turning "A.B." into "A.B".
                            if (selimei.length() >= 15) {


                                selimei = selimei.substring(0, selimei.length() - 1);
                                mProgressDilog.showProgressDilog(null);

                                // selimei.length() / 15 approximates the number of selected IMEIs:
                                // two IMEIs joined as "A.B" are 31 characters, which gives 2. If
                                // that count reaches the list size, the request is refused with
                                // input_error.
                                if (MelviDorApplication.currentDeviceList.size() <= selimei.length() / 15) {
                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                                } else {
                                    delDevices(selimei);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };

    /**
     * 解绑设备
     */
    private void delDevices(final String d_selimei) {
        String name;
        String url;
        name = preferenceUtil.getString("userName");
        //----------------------拼接向服务器发送的URL-------------------------
        url = Config.SERVER_URL + "api_ddevices.php?" + "login=" + name + "&imei=" + d_selimei + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //异常处理，弹出网络错误提示
                IOUtils.ChangeIP(80);
                // On failure the progress dialog is closed and net_error is shown.
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }

                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String callbackValue, int id) {

                IOUtils.log(getApplicationContext(), callbackValue);
                // The same elapsed-seconds check as the other handlers: more than 5 s since
                // Config.logTime calls ChangeIP(2).
                int a = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
                if (a > 5) {
                    IOUtils.ChangeIP(2);
                }
                if (callbackValue.length() == 18 || callbackValue.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }

                try {
                    //将返回的json字符串转换成对象
                    String ret = callbackValue.startsWith("{") ? new JSONObject(callbackValue).getString("result") : callbackValue;
                    if (("Y".equals(ret)) || ("Y".equals(callbackValue))) {
                        String user;
                        String pwd;
                        //获取登录名和密码
                        user = preferenceUtil.getString("userName");
                        pwd = preferenceUtil.getString("passWord");
                        // The current-device statics and the stored preimei and lastimei are
                        // cleared only when the whole selection string equals the current IMEI,
                        // that is, a single deletion of that device.
                        if (d_selimei.equals(MelviDorApplication.currentImei)) {
                            preferenceUtil.putString("preimei", "");
                            preferenceUtil.putString("lastimei", "");
                            MelviDorApplication.currentName = "";
                            MelviDorApplication.currentImei = "";
                            MelviDorApplication.currentIcon = 0;
                            MelviDorApplication.currentImei = null;
                            MelviDorApplication.currentDevice = null;
                        }
                        // Both refreshes are asynchronous requests. Nothing orders their responses
                        // relative to each other or to the success toast.
                        updateDeviceInfo(user, pwd);
                        getDeviceInfos(2);
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.del_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.del_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on success, on failure and after a parse exception, so the progress
                // dialog always closes once this handler gets past the failure check.
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });

    }

    /**
     * 更新设备信息
     */
    private void updateDeviceInfo(String user, String pwd) {

        // Throttle: the method returns without a request if under 2 s have passed since
        // Config.logTime. Otherwise it restamps logTime, which the response handlers then measure
        // against.
        int b = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
        if (b < 2) return;
        Config.logTime = System.currentTimeMillis();

        String url;
        int loginMode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        //拼接URl
        if (Config.agent) {
            // Agent accounts use api_alist with the first character of the user name dropped. Mode
            // 1 uses api_ilist, sending the user value as imei. Mode 0 and any other mode use
            // api_mlist.
            url = Config.SERVER_URL + "api_alist.php?" + "login=" + user.substring(1) + "&pw=" + NetUtil.toURLEncoded(pwd) + "&mode=1&exp=1&tm=" + MapUtil.getzone(this);
        } else if (loginMode == 0) {
            url = Config.SERVER_URL + "api_mlist.php?" + "login=" + user + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&tm=" + MapUtil.getzone(this);
        } else if (loginMode == 1) {
            url = Config.SERVER_URL + "api_ilist.php?" + "imei=" + user + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&tm=" + MapUtil.getzone(this);
        } else {
            url = Config.SERVER_URL + "api_mlist.php?" + "login=" + user + "&pw=" + NetUtil.toURLEncoded(pwd) + "&exp=1&tm=" + MapUtil.getzone(this);
        }

        final String finalUser = user;
        final String finalPwd = pwd;
        // 日志中不记录密码
        IOUtils.log(getApplicationContext(), url.replace("&pw=" + NetUtil.toURLEncoded(pwd), "&pw=***"));
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //异常处理，弹出网络错误提示
                IOUtils.ChangeIP(81);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String callbackValue, int id) {
                IOUtils.log(getApplicationContext(), callbackValue);
                int a = (int) ((System.currentTimeMillis() - Config.logTime) / 1000);
                if (a > 5) {
                    IOUtils.ChangeIP(2);
                }
                if (callbackValue.length() == 18 || callbackValue.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
                if (callbackValue.length() == 18 || callbackValue.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
                // Clearing these before parsing lets the loop adopt the first returned device as
                // the current one.
                MelviDorApplication.currentName = null;
                MelviDorApplication.currentImei = null;
                try {
                    // Beyond the 18-character and "Err" checks, any body containing "error" is
                    // also treated as failure.
                    if ((callbackValue == null) || (callbackValue.indexOf("error") > -1)) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                    //将返回的json字符串转换成对象
                    JSONArray jarr = new JSONArray(callbackValue);
                    String locateInfo = "";
                    int count = 0;
                    for (int i = 0; i < jarr.length(); i++) {
                        //遍历数组拿到以数组中的json字符串
                        JSONObject json = jarr.getJSONObject(i);

                        String dName = json.getString("device");
                        // pimei carries the element's "name" field and name carries its "imei"
                        // field.
                        String pimei = json.getString("name");
                        String name = json.getString("imei");
                        int icon = json.getInt("marker");
                        locateInfo = locateInfo + json.toString() + ",";
                        count++;
                        // Only the first element sets the current name, IMEI, icon and device, and
                        // stores preimei. Later elements skip this unless that name was empty.
                        if (MelviDorApplication.currentName == null || MelviDorApplication.currentName.equals("") || MelviDorApplication.currentName.equals(null)) {
                            MelviDorApplication.currentName = pimei;
                            MelviDorApplication.currentImei = name;
                            MelviDorApplication.currentIcon = icon;
                            preferenceUtil.putString("preimei", name);


                            MelviDorApplication.initData(name);
                            MelviDorApplication.currentDevice = new DeviceInfo(json);
                        }
                    }
                    // The count and array text are cached exactly as in getDeviceInfos, so
                    // whichever response arrives last sets the stored list.
                    preferenceUtil.putInt(Config.ZX_LOCSIZE, count);
                    if (!TextUtils.isEmpty(locateInfo)) {
                        locateInfo = "[" + locateInfo.substring(0, locateInfo.length() - 1) + "]";
                    } else {
                        locateInfo = "[]";
                    }

                    preferenceUtil.putString(Config.ZX_LOCATE_INFO, locateInfo);
                    // Credentials are saved again, the login flag is set, and the saved list
                    // position resets to 0 because the list has changed.
                    preferenceUtil.putString("userName", finalUser);
                    preferenceUtil.putString("passWord", finalPwd);
                    preferenceUtil.putBoolean(Config.ISLOGIN, true);
                    MelviDorApplication.initData("");
                    preferenceUtil.putInt("lvselposi", 0);
                    // Refreshes this activity's copies of the credentials and current IMEI from
                    // the updated statics.
                    initData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    /**
     * 判断网络是否连接
     */
    private boolean isNetworkConnected(Context context) {
        // Returns false for a null context, when there is no active network, or when the lookup
        // throws. Otherwise it returns NetworkInfo.isAvailable().
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //对活动的销毁管理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deregisters this instance from ActivityCollector, since getDeviceInfos can stack new
        // instances of this screen.
        ActivityCollector.removeActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
