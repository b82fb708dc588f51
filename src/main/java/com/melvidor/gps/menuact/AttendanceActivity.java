/*
 * Lets the user view, edit and upload up to three attendance rules for the current device, each
 * rule being a set of weekdays plus either a map location or a Wi-Fi SSID. On start the screen
 * hides rows according to the device code and fetches the stored rule string from the server in
 * initData. setdata then spreads the semicolon-separated groups of that string over the three rows
 * of day buttons, location buttons and SSID fields. Day clicks toggle the weekArr1..3 arrays that
 * mirror the checked boxes, location picks come back through onActivityResult, and SSID picks come
 * from scanWifi once location permission is granted. Saving validates each row, packs the rows
 * into the same "days|time|location|ssid;" form and uploads them with send2Net, while
 * Config.logTime serves both as a request throttle and as the start stamp for timing slow replies.
 */
package com.melvidor.gps.menuact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceActivity extends BaseActivity {
    static final double a = 6378245.0;
    static final double ee = 0.006693421622965943;
    static final double pi = 3.141592653589793;
    /**
     * The arb, brb and crb radio buttons are the seven day boxes of the first, second and third
     * rule. setdata and onClick pair each arbN with weekArr1, brbN with weekArr2 and crbN with
     * weekArr3, where N is the day number 1 to 7 and slot N-1 of the array.
     */
    @BindView(R.id.brb1)
    RadioButton brb1;
    @BindView(R.id.brb2)
    RadioButton brb2;
    @BindView(R.id.brb3)
    RadioButton brb3;
    @BindView(R.id.brb4)
    RadioButton brb4;
    @BindView(R.id.brb5)
    RadioButton brb5;
    @BindView(R.id.brb6)
    RadioButton brb6;
    @BindView(R.id.brb7)
    RadioButton brb7;
    @BindView(R.id.crb1)
    RadioButton crb1;
    @BindView(R.id.crb2)
    RadioButton crb2;
    @BindView(R.id.crb3)
    RadioButton crb3;
    @BindView(R.id.crb4)
    RadioButton crb4;
    @BindView(R.id.crb5)
    RadioButton crb5;
    @BindView(R.id.crb6)
    RadioButton crb6;
    @BindView(R.id.crb7)
    RadioButton crb7;
    @BindView(R.id.arb1)
    RadioButton arb1;
    @BindView(R.id.arb2)
    RadioButton arb2;
    @BindView(R.id.arb3)
    RadioButton arb3;
    @BindView(R.id.arb4)
    RadioButton arb4;
    @BindView(R.id.arb5)
    RadioButton arb5;
    @BindView(R.id.arb6)
    RadioButton arb6;
    @BindView(R.id.arb7)
    RadioButton arb7;
    /**
     * The location buttons show a row's chosen location as text; an empty text means the row has
     * no location. send2Net reads this text as it stands, and onActivityResult writes it.
     */
    @BindView(R.id.btnLocation1)
    Button btnLocation1;
    @BindView(R.id.btnLocation2)
    Button btnLocation2;
    @BindView(R.id.btnLocation3)
    Button btnLocation3;
    @BindView(R.id.btnT1Start)
    Button btnT1Start;
    @BindView(R.id.btnT1End)
    Button btnT1End;
    /**
     * The SSID fields hold a row's Wi-Fi name; scanWifi fills them and clears the matching
     * location, so a row normally carries only one of the two.
     */
    @BindView(R.id.etSSID1)
    EditText etSSID1;
    @BindView(R.id.etSSID2)
    EditText etSSID2;
    @BindView(R.id.etSSID3)
    EditText etSSID3;
    @BindView(R.id.btnT3End)
    Button btnT3End;
    @BindView(R.id.btnT3Start)
    Button btnT3Start;
    @BindView(R.id.btnT2End)
    Button btnT2End;
    @BindView(R.id.btnT2Start)
    Button btnT2Start;
    /**
     * The shared current device: initData writes the fetched rule string into its att field and
     * setdata reads it back, so both must see the same object.
     */
    private DeviceInfo device;
    private WifiInfo mWifiInfo;
    LinearLayout wk1, wk2, wk3;
    LinearLayout tm1, tm2, tm3;
    TextView t1, t2, t3;
    /**
     * Slot i holds i+1 when that day is selected and 0 otherwise, so {1,0,3,0,0,0,0} means days 1
     * and 3; arr2Str turns that into "1,3" for upload.
     */
    private int[] weekArr1 = {0, 0, 0, 0, 0, 0, 0};
    private int[] weekArr2 = {0, 0, 0, 0, 0, 0, 0};
    private int[] weekArr3 = {0, 0, 0, 0, 0, 0, 0};
    private int senderr = 0;
    /**
     * Remembers which row (1 to 3) asked for a Wi-Fi scan while the permission request is pending,
     * so onRequestPermissionsResult can resume the scan for that row.
     */
    int mode = 0;
    private ImageView scan1, scan2, scan3;
    /**
     * Both location permissions are requested together under code 12, and only the first result,
     * fine location, decides the outcome.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 12 is the code every scan path uses to request location permission. Index 0 is
        // ACCESS_FINE_LOCATION, the first entry of PERMISSIONS_STORAGE. An empty result array, a
        // dismissed request, counts as denied.
        if (requestCode == 12) {
            int requestResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            if (requestResult == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.denied), Toast.LENGTH_SHORT).show();
            } else if (requestResult == PackageManager.PERMISSION_GRANTED) {
                // After a grant the GPS check runs first and may open system settings; the scan
                // then uses the stored mode so the chosen SSID lands in the row that started the
                // request.
                openGPSSettings();
                scanWifi(mode);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the platform rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.attendance);
        mProgressDilog = new MProgressDilog(this);
        scan1 = (ImageView) findViewById(R.id.scan1);
        scan2 = (ImageView) findViewById(R.id.scan2);
        scan3 = (ImageView) findViewById(R.id.scan3);
        wk1 = findViewById(R.id.wk1);
        wk2 = findViewById(R.id.wk2);
        wk3 = findViewById(R.id.wk3);
        tm1 = findViewById(R.id.tm1);
        tm2 = findViewById(R.id.tm2);
        tm3 = findViewById(R.id.tm3);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        TextView tViewBack = findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ButterKnife fills the @BindView fields only here, and initData installs listeners on
        // those fields, so binding has to happen before initData runs.
        ButterKnife.bind(this);
        //终止Progress
        mProgressDilog = new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        try {
            // Every later step, the layout choice, the expiry check, setdata and the save path,
            // reads this device object.
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        LinearLayout lygps1 = findViewById(R.id.lygps1);
        LinearLayout lygps2 = findViewById(R.id.lygps2);
        LinearLayout lygps3 = findViewById(R.id.lygps3);
        LinearLayout lywifi1 = findViewById(R.id.lywifi1);
        LinearLayout lywifi2 = findViewById(R.id.lywifi2);
        LinearLayout lywifi3 = findViewById(R.id.lywifi3);
        // A device code starting with "9" or "302" keeps only the first row, with its GPS location
        // row and its day list, and hides all Wi-Fi rows and the other rows' day lists. Any other
        // code keeps all three day lists and Wi-Fi rows but hides every GPS location row.
        if (device.device.startsWith("9") || device.device.startsWith("302")) {
            //GPS
            lywifi1.setVisibility(View.GONE);
            lywifi2.setVisibility(View.GONE);
            lywifi3.setVisibility(View.GONE);
            lygps2.setVisibility(View.GONE);
            lygps3.setVisibility(View.GONE);
            wk2.setVisibility(View.GONE);
            wk3.setVisibility(View.GONE);
        } else {
            //lbs
            lygps1.setVisibility(View.GONE);
            lygps2.setVisibility(View.GONE);
            lygps3.setVisibility(View.GONE);
        }
        try {
            // A negative stop value shows the device name and expiry date with a renew hint and
            // closes the screen. Any exception in this check is ignored, so the screen carries on.
            if (device.stop < 0) {
                Toast.makeText(this, device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception e) {

        }
        // The fetch runs only with an active network; otherwise a toast is shown and the rows keep
        // their layout defaults. The SSID and location listeners are attached inside initData, so
        // they exist only when this branch runs and initData's 200 ms throttle does not return
        // early.
        boolean flag = isNetworkConnected(this);
        if (flag) {
            mProgressDilog.showProgressDilog(null);
            this.initData();
        } else {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }

        // With fine location already granted the scan starts at once; without it the row number is
        // parked in mode and the request continues in onRequestPermissionsResult.
        scan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 1;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {

                    scanWifi(1);
                }
            }
        });
        scan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 2;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {
                    scanWifi(2);
                }
            }
        });
        scan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 3;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {
                    scanWifi(3);
                }
            }
        });
    }

    //打开位置设置
    private void openGPSSettings() {
        // Opens the security settings screen only when the GPS provider is switched off; when it
        // is on nothing happens and the scan proceeds.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }


    public void initData() {
        // The URL carries the selected IMEI and the time-zone value from MapUtil.getzone, and the
        // reply is expected to hold the stored rule string.
        String device_url = Config.SERVER_URL + "api_att.php?imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(AttendanceActivity.this);
        // Config.logTime is also stamped by send2Net, so any request begun less than 200 ms
        // earlier makes this call return before sending and before the listeners below are
        // attached.
        if (System.currentTimeMillis() - Config.logTime < 200) {
            return;
        }
        // The same stamp is read in onResponse to measure how long the reply took.
        Config.logTime = System.currentTimeMillis();
        IOUtils.log(getApplicationContext(), device_url);
        OkHttpUtils.get().url(device_url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the rows are still filled by setdata from whatever att the device
                // already holds, and the progress dialog is closed.
                IOUtils.ChangeIP(22);
                setdata();
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                IOUtils.log(getApplicationContext(), response);
                // Elapsed time is in whole seconds by integer division; for example a reply after
                // 3400 ms gives 3, which calls IOUtils.ChangeIP(22), while 2999 ms gives 2 and
                // does not.
                long ttf = (System.currentTimeMillis() - Config.logTime) / 1000;
                if (ttf >= 3) {
                    IOUtils.ChangeIP(22);
                }
                senderr = 0;
                // An 18-character reply or one containing "Err" counts as failure: the dialog
                // closes and setdata is skipped, leaving the rows untouched.
                if ((response.length() == 18) || response.contains("Err")) {
                    //终止Progress
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
                try {
                    // The reply is expected to be a JSON array whose first object has an "att"
                    // string. If parsing fails, device.att keeps its old value and setdata still
                    // runs with it.
                    JSONArray infoArr = new JSONArray(response);
                    JSONObject infoObject = infoArr.getJSONObject(0);
                    String att = infoObject.getString("att");
                    device.att = att;
                } catch (Exception e) {

                }
                setdata();
                //终止Progress
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });
        // Focusing an SSID field clears that row's location text, one side of the rule that a row
        // holds either a location or an SSID.
        etSSID1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etSSID1.toString().length() > 0) {
                        //配置了wifi,关闭gps
                        btnLocation1.setText("");
                    }
                }
            }
        });
        // The right-hand drawable of the SSID field acts like the scan icon for row 1: it clears
        // the location, then scans at once or requests permission with mode set to 1.
        new DrawableUtil(etSSID1, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onRight(View v, Drawable right) {
                btnLocation1.setText("");
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 1;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {

                    scanWifi(1);
                }
            }

            @Override
            public void onLeft(View v, Drawable left) {

            }
        });
        etSSID2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etSSID2.toString().length() > 0) {
                        //配置了wifi,关闭gps
                        btnLocation2.setText("");
                    }
                }
            }
        });
        // Same right-drawable handling as row 1, for row 2 with mode 2.
        new DrawableUtil(etSSID2, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onRight(View v, Drawable right) {
                btnLocation2.setText("");
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 2;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {

                    scanWifi(2);
                }
            }

            @Override
            public void onLeft(View v, Drawable left) {

            }
        });

        etSSID3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etSSID3.toString().length() > 0) {
                        //配置了wifi,关闭gps
                        btnLocation3.setText("");
                    }
                }
            }
        });
        // Same right-drawable handling, for row 3 with mode 3.
        new DrawableUtil(etSSID3, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onRight(View v, Drawable right) {
                btnLocation3.setText("");
                if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mode = 3;
                    ActivityCompat.requestPermissions(AttendanceActivity.this,
                            PERMISSIONS_STORAGE,
                            12);
                } else {
                    scanWifi(3);
                }

            }

            @Override
            public void onLeft(View v, Drawable left) {

            }
        });

        // Focusing a location button clears the row's SSID, the mirror of the SSID field's focus
        // handling.
        btnLocation1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (btnLocation1.toString().length() > 0) {
                        etSSID1.setText("");
                    }
                }
            }
        });
        btnLocation2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (btnLocation2.toString().length() > 0) {
                        etSSID2.setText("");
                    }
                }
            }
        });
        btnLocation3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (btnLocation3.toString().length() > 0) {
                        etSSID3.setText("");
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setdata() {
        // The literal strings "null" and "NULL" mean no rules are stored, and the rows keep their
        // defaults; send2Net uploads "NULL" when every row is empty.
        String att = device.att;
        if (att.equals("null") || att.equals(null) || att.equals("NULL")) {
            return;
        }
        // String.split drops trailing empty pieces, so
        // "1,2|00:00-23:59|31.23,121.23|;3|00:00-23:59||Office;" yields two groups, not three.
        String[] arr = att.split(";");
        // The cases have no break on purpose: three groups start at case 3, fill row 3, then fall
        // into case 2 and case 1; two groups start at case 2. More than three groups reach only
        // the default case, so nothing is shown.
        switch (arr.length) {
            case 3:
                String cfg3 = arr[2];
                // The pipe is escaped because split takes a regular expression, where a bare "|"
                // would match the empty string. Fields are days, time window, location and SSID; a
                // missing trailing field makes its index throw, and the catch blocks below blank
                // that widget.
                String[] strArr = cfg3.split("\\|");
                String week = strArr[0];       //1,2
                // An empty day list marks the group as blank, so its location and SSID are cleared
                // instead of parsed.
                if (!week.equals("")) {
                    String tm = strArr[1];
                    try {
                        String loc = strArr[2];    //31.23,121.23
                        // Only this third group blanks the zero location "0.0,0.0".
                        if (loc.equals("null") || loc.equals(null) || loc.equals("") || loc.equals("0.0,0.0")) {
                            btnLocation3.setText("");
                        } else {
                            btnLocation3.setText(loc);
                            etSSID3.setText("");
                        }
                    } catch (Exception e) {
                        btnLocation3.setText("");
                    }
                    try {
                        String ssid = strArr[3];
                        if (ssid.equals(null) || ssid.equals("null") || ssid.equals("")) {
                            etSSID3.setText("");
                        } else {
                            etSSID3.setText(ssid);
                        }
                    } catch (Exception e) {
                        etSSID3.setText("");
                        e.printStackTrace();
                    }
                    String[] hourMinute = tm.split("-");
                    String[] weekArr3 = week.split(",");
                    // Each listed day d sets slot d-1 to d; for example "1,5" sets slot 0 to 1 and
                    // slot 4 to 5. The parse sits outside any try, so a day outside 1 to 7 or a
                    // non-numeric piece throws out of setdata.
                    for (int i = 0; i < weekArr3.length; i++) {
                        int dig = Integer.parseInt(weekArr3[i]);
                        this.weekArr3[dig - 1] = dig;
                    }
                    // Each slot that holds its own day number gets its box checked. Nothing is
                    // unchecked here, so boxes from an earlier setdata call stay checked.
                    for (int i = 0; i < this.weekArr3.length; i++) {
                        if (this.weekArr3[0] == 1) {
                            crb1.setChecked(true);
                        }
                        if (this.weekArr3[1] == 2) {
                            crb2.setChecked(true);
                        }
                        if (this.weekArr3[2] == 3) {
                            crb3.setChecked(true);
                        }
                        if (this.weekArr3[3] == 4) {
                            crb4.setChecked(true);
                        }
                        if (this.weekArr3[4] == 5) {
                            crb5.setChecked(true);
                        }
                        if (this.weekArr3[5] == 6) {
                            crb6.setChecked(true);
                        }
                        if (this.weekArr3[6] == 7) {
                            crb7.setChecked(true);
                        }
                    }
                } else {
                    btnLocation3.setText("");
                    etSSID3.setText("");
                }
            case 2:
                String cfg2 = arr[1];
                String[] strArr2 = cfg2.split("\\|");
                String week2 = strArr2[0];       //1,2
                // Row 2 parsing matches row 3: a non-empty day list gives the location in field 2
                // and the SSID in field 3, and a missing field blanks its widget through the
                // catch.
                if (!week2.equals("")) {
                    String tm = strArr2[1];
                    String[] hourMinute = tm.split("-");
                    try {
                        String loc = strArr2[2];    //31.23,121.23
                        if (loc.equals("null") || loc.equals(null) || loc == null) {
                            btnLocation2.setText("");
                        } else {
                            btnLocation2.setText(loc);
                            etSSID2.setText("");
                        }
                    } catch (Exception e) {
                        btnLocation2.setText("");
                    }
                    try {
                        String ssid = strArr2[3];
                        if (ssid.equals("null") || ssid.equals(null) || ssid == null) {
                            etSSID2.setText("");
                        } else {
                            etSSID2.setText(ssid);
                        }
                    } catch (Exception e) {
                        etSSID2.setText("");
                        e.printStackTrace();
                    }
                    // Day numbers fill weekArr2 the same way, slot d-1 set to d, and the matching
                    // brb boxes are then checked.
                    String[] weekArr2 = week2.split(",");
                    for (int i = 0; i < weekArr2.length; i++) {
                        int dig = Integer.parseInt(weekArr2[i]);
                        this.weekArr2[dig - 1] = dig;
                    }
                    for (int i = 0; i < this.weekArr2.length; i++) {
                        if (this.weekArr2[0] == 1) {
                            brb1.setChecked(true);
                        }
                        if (this.weekArr2[1] == 2) {
                            brb2.setChecked(true);
                        }
                        if (this.weekArr2[2] == 3) {
                            brb3.setChecked(true);
                        }
                        if (this.weekArr2[3] == 4) {
                            brb4.setChecked(true);
                        }
                        if (this.weekArr2[4] == 5) {
                            brb5.setChecked(true);
                        }
                        if (this.weekArr2[5] == 6) {
                            brb6.setChecked(true);
                        }
                        if (this.weekArr2[6] == 7) {
                            brb7.setChecked(true);
                        }
                    }
                } else {
                    btnLocation2.setText("");
                    etSSID2.setText("");
                }
            case 1:
                String cfg1 = arr[0];
                String[] strArr1 = cfg1.split("\\|");
                String week1 = strArr1[0];       //1,2
                // Row 1 parsing matches rows 2 and 3 and is reached for every group count from 1
                // to 3, because the earlier cases fall through into it.
                if (!week1.equals("")) {
                    String tm = strArr1[1];
                    String[] hourMinute = tm.split("-");
                    try {
                        String loc = strArr1[2];    //31.23,121.23
                        if (loc.equals("null") || loc.equals(null) || loc == null) {
                            btnLocation1.setText("");
                        } else {
                            btnLocation1.setText(loc);
                            etSSID1.setText("");
                        }
                    } catch (Exception e) {
                        btnLocation1.setText("");
                        e.printStackTrace();
                    }

                    try {
                        String ssid = strArr1[3];
                        if (ssid.equals("null") || ssid.equals(null) || ssid == null) {
                            etSSID1.setText("");
                        } else {
                            etSSID1.setText(ssid);
                        }
                    } catch (Exception e) {
                        etSSID1.setText("");
                        e.printStackTrace();
                    }
                    // Day numbers fill weekArr1, slot d-1 set to d, and the matching arb boxes are
                    // then checked.
                    String[] weekArr1 = week1.split(",");
                    for (int i = 0; i < weekArr1.length; i++) {
                        int dig = Integer.parseInt(weekArr1[i]);
                        this.weekArr1[dig - 1] = dig;
                    }
                    for (int i = 0; i < this.weekArr1.length; i++) {
                        if (this.weekArr1[0] == 1) {
                            arb1.setChecked(true);
                        }
                        if (this.weekArr1[1] == 2) {
                            arb2.setChecked(true);
                        }
                        if (this.weekArr1[2] == 3) {
                            arb3.setChecked(true);
                        }
                        if (this.weekArr1[3] == 4) {
                            arb4.setChecked(true);
                        }
                        if (this.weekArr1[4] == 5) {
                            arb5.setChecked(true);
                        }
                        if (this.weekArr1[5] == 6) {
                            arb6.setChecked(true);
                        }
                        if (this.weekArr1[6] == 7) {
                            arb7.setChecked(true);
                        }
                    }
                } else {
                    btnLocation1.setText("");
                    etSSID1.setText("");
                }
            default:
                break;
        }
    }

    /**
     * ButterKnife routes clicks from the 21 day boxes, the save button, the six delete buttons,
     * the three location buttons and the six time buttons into this one switch.
     */
    @OnClick({R.id.arb1, R.id.arb2, R.id.arb3, R.id.arb4, R.id.arb5, R.id.arb6, R.id.arb7, R.id.brb1, R.id.brb2, R.id.brb3,
            R.id.brb4, R.id.brb5, R.id.brb6, R.id.brb7, R.id.crb1, R.id.crb2, R.id.crb3, R.id.crb4, R.id.crb5, R.id.crb6, R.id.crb7,
            R.id.btnSave, R.id.btnDel1, R.id.btnDel2, R.id.btnDel3, R.id.btnLocation1, R.id.btnLocation2, R.id.btnLocation3,
            R.id.btnT1Start, R.id.btnT1End, R.id.btnT2Start, R.id.btnT2End, R.id.btnT3Start, R.id.btnT3End,
            R.id.btnDelG1, R.id.btnDelG2, R.id.btnDelG3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arb1:
                // The toggle goes by the array slot rather than the widget, and sets the box state
                // itself, because a RadioButton does not uncheck when clicked again. For example,
                // clicking arb3 while slot 2 is 0 checks it and stores 3; clicking again unchecks
                // it and stores 0.
                if (weekArr1[0] == 1) {
                    arb1.setChecked(false);
                    weekArr1[0] = 0;
                } else {
                    arb1.setChecked(true);
                    weekArr1[0] = 1;
                }
                break;
            case R.id.arb2:
                if (weekArr1[1] == 2) {
                    arb2.setChecked(false);
                    weekArr1[1] = 0;
                } else {
                    arb2.setChecked(true);
                    weekArr1[1] = 2;
                }
                break;
            case R.id.arb3:
                if (weekArr1[2] == 3) {
                    arb3.setChecked(false);
                    weekArr1[2] = 0;
                } else {
                    arb3.setChecked(true);
                    weekArr1[2] = 3;
                }
                break;
            case R.id.arb4:
                if (weekArr1[3] == 4) {
                    arb4.setChecked(false);
                    weekArr1[3] = 0;
                } else {
                    arb4.setChecked(true);
                    weekArr1[3] = 4;
                }
                break;
            case R.id.arb5:
                if (weekArr1[4] == 5) {
                    arb5.setChecked(false);
                    weekArr1[4] = 0;
                } else {
                    arb5.setChecked(true);
                    weekArr1[4] = 5;
                }
                break;
            case R.id.arb6:
                if (weekArr1[5] == 6) {
                    arb6.setChecked(false);
                    weekArr1[5] = 0;
                } else {
                    arb6.setChecked(true);
                    weekArr1[5] = 6;
                }
                break;
            case R.id.arb7:
                if (weekArr1[6] == 7) {
                    arb7.setChecked(false);
                    weekArr1[6] = 0;
                } else {
                    arb7.setChecked(true);
                    weekArr1[6] = 7;
                }
                break;
            // The brb boxes toggle weekArr2 with the same rule: the slot holds the day number when
            // checked and 0 when not.
            case R.id.brb1:
                if (weekArr2[0] == 1) {
                    brb1.setChecked(false);
                    weekArr2[0] = 0;
                } else {
                    brb1.setChecked(true);
                    weekArr2[0] = 1;
                }
                break;
            case R.id.brb2:
                if (weekArr2[1] == 2) {
                    brb2.setChecked(false);
                    weekArr2[1] = 0;
                } else {
                    brb2.setChecked(true);
                    weekArr2[1] = 2;
                }
                break;
            case R.id.brb3:
                if (weekArr2[2] == 3) {
                    brb3.setChecked(false);
                    weekArr2[2] = 0;
                } else {
                    brb3.setChecked(true);
                    weekArr2[2] = 3;
                }
                break;
            case R.id.brb4:
                if (weekArr2[3] == 4) {
                    brb4.setChecked(false);
                    weekArr2[3] = 0;
                } else {
                    brb4.setChecked(true);
                    weekArr2[3] = 4;
                }
                break;
            case R.id.brb5:
                if (weekArr2[4] == 5) {
                    brb5.setChecked(false);
                    weekArr2[4] = 0;
                } else {
                    brb5.setChecked(true);
                    weekArr2[4] = 5;
                }
                break;
            case R.id.brb6:
                if (weekArr2[5] == 6) {
                    brb6.setChecked(false);
                    weekArr2[5] = 0;
                } else {
                    brb6.setChecked(true);
                    weekArr2[5] = 6;
                }
                break;
            case R.id.brb7:
                if (weekArr2[6] == 7) {
                    brb7.setChecked(false);
                    weekArr2[6] = 0;
                } else {
                    brb7.setChecked(true);
                    weekArr2[6] = 7;
                }
                break;
            // The crb boxes toggle weekArr3 with the same rule.
            case R.id.crb1:
                if (weekArr3[0] == 1) {
                    crb1.setChecked(false);
                    weekArr3[0] = 0;
                } else {
                    crb1.setChecked(true);
                    weekArr3[0] = 1;
                }
                break;
            case R.id.crb2:
                if (weekArr3[1] == 2) {
                    crb2.setChecked(false);
                    weekArr3[1] = 0;
                } else {
                    crb2.setChecked(true);
                    weekArr3[1] = 2;
                }
                break;
            case R.id.crb3:
                if (weekArr3[2] == 3) {
                    crb3.setChecked(false);
                    weekArr3[2] = 0;
                } else {
                    crb3.setChecked(true);
                    weekArr3[2] = 3;
                }
                break;
            case R.id.crb4:
                if (weekArr3[3] == 4) {
                    crb4.setChecked(false);
                    weekArr3[3] = 0;
                } else {
                    crb4.setChecked(true);
                    weekArr3[3] = 4;
                }
                break;
            case R.id.crb5:
                if (weekArr3[4] == 5) {
                    crb5.setChecked(false);
                    weekArr3[4] = 0;
                } else {
                    crb5.setChecked(true);
                    weekArr3[4] = 5;
                }
                break;
            case R.id.crb6:
                if (weekArr3[5] == 6) {
                    crb6.setChecked(false);
                    weekArr3[5] = 0;
                } else {
                    crb6.setChecked(true);
                    weekArr3[5] = 6;
                }
                break;
            case R.id.crb7:
                if (weekArr3[6] == 7) {
                    crb7.setChecked(false);
                    weekArr3[6] = 0;
                } else {
                    crb7.setChecked(true);
                    weekArr3[6] = 7;
                }
                break;
            case R.id.btnSave:
                // An offline flag in Config stops the save first and names the device IMEI, before
                // the network and demo checks.
                if (!Config.state) {
                    Toast.makeText(AttendanceActivity.this, device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean network = isNetworkConnected(this);
                if (!network) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Demo sessions never upload; the toast explains this and the progress dialog is
                // closed.
                if (MelviDorApplication.demo) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog opens before any choice. Cancel closes it, while submit and
                // batch leave it open for send2Net to close.
                mProgressDilog.showProgressDilog(null);
                // This local mode hides the field of the same name. A stored login mode of 0
                // offers a choice between single upload (type 1) and batch upload (type 2); any
                // other value uploads as type 1 directly.
                int mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
                if (mode == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(UIUtils.getString(R.string.ic_menu_attn_record));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send2Net(1);
                        }
                    });
                    builder.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    });
                    builder.setNeutralButton(UIUtils.getString(R.string.batch), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send2Net(2);
                        }
                    });
                    builder.create().show();
                } else {
                    send2Net(1);
                }
                break;
            // Deleting resets the row only on screen: location and SSID cleared, times set to
            // 00:00 and 23:59, days unchecked and the array zeroed. Nothing is sent until Save.
            case R.id.btnDel1:
            case R.id.btnDelG1:
                btnLocation1.setText("");
                etSSID1.setText("");
                btnT1Start.setText("00:00");
                btnT1End.setText("23:59");
                arb1.setChecked(false);
                arb2.setChecked(false);
                arb3.setChecked(false);
                arb4.setChecked(false);
                arb5.setChecked(false);
                arb6.setChecked(false);
                arb7.setChecked(false);
                for (int i = 0; i < 7; i++) {
                    weekArr1[i] = 0;
                }
                break;
            case R.id.btnDel2:
            case R.id.btnDelG2:
                btnLocation2.setText("");
                etSSID2.setText("");
                btnT2Start.setText("00:00");
                btnT2End.setText("23:59");
                brb1.setChecked(false);
                brb2.setChecked(false);
                brb3.setChecked(false);
                brb4.setChecked(false);
                brb5.setChecked(false);
                brb6.setChecked(false);
                brb7.setChecked(false);
                for (int i = 0; i < 7; i++) {
                    weekArr2[i] = 0;
                }
                break;
            case R.id.btnDel3:
            case R.id.btnDelG3:
                btnLocation3.setText("");
                etSSID3.setText("");
                btnT3Start.setText("00:00");
                btnT3End.setText("23:59");
                crb1.setChecked(false);
                crb2.setChecked(false);
                crb3.setChecked(false);
                crb4.setChecked(false);
                crb5.setChecked(false);
                crb6.setChecked(false);
                crb7.setChecked(false);
                for (int i = 0; i < 7; i++) {
                    weekArr3[i] = 0;
                }
                break;
            // Opens the map picker with a "Location" bundle holding latR and lonR. Request code 0
            // ties the reply to row 1 in onActivityResult.
            case R.id.btnLocation1:
                Intent intent = new Intent(this, SeleAttActivity.class);
                String srt = btnLocation1.getText().toString().trim();
                Bundle bundle = new Bundle();
                // With no location text yet, the picker starts at the device's current position:
                // Config.mapType 2 takes the google coordinate fields, any other value the baidu
                // fields.
                if (TextUtils.isEmpty(srt) || srt.equals(null) || srt.equals("null")) {
                    DeviceInfo deviceInfoMarker = MelviDorApplication.currentDevice;
                    int maptype = Config.mapType;
                    try {
                        if (maptype == 2) {
                            double latitude_google = deviceInfoMarker.latitude_google;
                            double longitude_google = deviceInfoMarker.longitude_google;
                            // Conversion applies only when MapUtil.outOfChina is false and loc is
                            // CN or HK. CN with icon 1 goes through MapUtil.GPS_GJ, and HK with
                            // any other icon goes through MapUtil.GJ_GPS. Each returns "lat,lon",
                            // which is split back into doubles; other combinations pass through
                            // unchanged.
                            if (!MapUtil.outOfChina(latitude_google, longitude_google) && (deviceInfoMarker.loc.equals("CN") || deviceInfoMarker.loc.equals("HK"))) {
                                if (deviceInfoMarker.loc.equals("CN") && deviceInfoMarker.icon == 1) {
                                    String lotlatW84 = MapUtil.GPS_GJ(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                } else if (deviceInfoMarker.loc.equals("HK") && deviceInfoMarker.icon != 1) {
                                    String lotlatW84 = MapUtil.GJ_GPS(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                }
                            }
                            bundle.putDouble("latR", latitude_google);
                            bundle.putDouble("lonR", longitude_google);
                        } else {
                            double latitude_baidu = deviceInfoMarker.latitude_baidu;
                            double longitude_baidu = deviceInfoMarker.longitude_baidu;
                            bundle.putDouble("latR", latitude_baidu);
                            bundle.putDouble("lonR", longitude_baidu);
                        }
                    } catch (NumberFormatException e) {
                        //处理经纬度转换异常
                    }
                } else {
                    // With existing text, the first character is skipped before splitting on the
                    // comma, so the first piece is read as latitude and the second as longitude. A
                    // missing comma or a non-number throws here, outside any try.
                    String[] strLat = srt.substring(1, srt.length()).split(",");
                    double lat = Double.parseDouble(strLat[0]);
                    double lon = Double.parseDouble(strLat[1]);
                    bundle.putDouble("latR", lat);
                    bundle.putDouble("lonR", lon);
                }
                intent.putExtra("Location", bundle);
                startActivityForResult(intent, 0);
                break;
            // Same flow as row 1, using request code 1 so the reply fills row 2.
            case R.id.btnLocation2:
                Intent intent2 = new Intent(this, SeleAttActivity.class);
                String srt2 = btnLocation2.getText().toString().trim();
                Bundle bundle2 = new Bundle();
                if (TextUtils.isEmpty(srt2) || srt2.equals(null) || srt2.equals("null")) {
                    DeviceInfo deviceInfoMarker = MelviDorApplication.currentDevice;
                    int maptype = Config.mapType;
                    try {
                        if (maptype == 2) {
                            double latitude_google = deviceInfoMarker.latitude_google;
                            double longitude_google = deviceInfoMarker.longitude_google;
                            if (!MapUtil.outOfChina(latitude_google, longitude_google) && (deviceInfoMarker.loc.equals("CN") || deviceInfoMarker.loc.equals("HK"))) {
                                if (deviceInfoMarker.loc.equals("CN") && deviceInfoMarker.icon == 1) {
                                    String lotlatW84 = MapUtil.GPS_GJ(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                } else if (deviceInfoMarker.loc.equals("HK") && deviceInfoMarker.icon != 1) {
                                    String lotlatW84 = MapUtil.GJ_GPS(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                }
                            }
                            bundle2.putDouble("latR", latitude_google);
                            bundle2.putDouble("lonR", longitude_google);
                        } else {
                            try {
                                double latitude_baidu = deviceInfoMarker.latitude_baidu;
                                double longitude_baidu = deviceInfoMarker.longitude_baidu;
                                bundle2.putDouble("latR", latitude_baidu);
                                bundle2.putDouble("lonR", longitude_baidu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    String[] strLat = srt2.substring(1, srt2.length()).split(",");
                    double lat = Double.parseDouble(strLat[0]);
                    double lon = Double.parseDouble(strLat[1]);
                    bundle2.putDouble("latR", lat);
                    bundle2.putDouble("lonR", lon);
                }
                intent2.putExtra("Location", bundle2);
                startActivityForResult(intent2, 1);
                break;
            // Same flow again, using request code 2 for row 3.
            case R.id.btnLocation3:
                Intent intent3 = new Intent(this, SeleAttActivity.class);
                String srt3 = btnLocation3.getText().toString().trim();
                Bundle bundle3 = new Bundle();
                if (TextUtils.isEmpty(srt3) || srt3.equals(null) || srt3.equals("null")) {
                    DeviceInfo deviceInfoMarker = MelviDorApplication.currentDevice;
                    int maptype = Config.mapType;
                    if (maptype == 2) {
                        try {
                            double latitude_google = deviceInfoMarker.latitude_google;
                            double longitude_google = deviceInfoMarker.longitude_google;
                            if (!MapUtil.outOfChina(latitude_google, longitude_google) && (deviceInfoMarker.loc.equals("CN") || deviceInfoMarker.loc.equals("HK"))) {
                                if (deviceInfoMarker.loc.equals("CN") && deviceInfoMarker.icon == 1) {
                                    String lotlatW84 = MapUtil.GPS_GJ(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                } else if (deviceInfoMarker.loc.equals("HK") && deviceInfoMarker.icon != 1) {
                                    String lotlatW84 = MapUtil.GJ_GPS(deviceInfoMarker.latitude_google, deviceInfoMarker.longitude_google);
                                    String[] tmp = lotlatW84.split(",");
                                    String latStrW84 = tmp[0];
                                    String lonStrW84 = tmp[1];
                                    latitude_google = Double.valueOf(latStrW84);
                                    longitude_google = Double.valueOf(lonStrW84);
                                }
                            }
                            bundle3.putDouble("latR", latitude_google);
                            bundle3.putDouble("lonR", longitude_google);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            double latitude_baidu = deviceInfoMarker.latitude_baidu;
                            double longitude_baidu = deviceInfoMarker.longitude_baidu;
                            bundle3.putDouble("latR", latitude_baidu);
                            bundle3.putDouble("lonR", longitude_baidu);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    String[] strLat = srt3.substring(1, srt3.length()).split(",");
                    double lat = Double.parseDouble(strLat[0]);
                    double lon = Double.parseDouble(strLat[1]);
                    bundle3.putDouble("latR", lat);
                    bundle3.putDouble("lonR", lon);
                }
                intent3.putExtra("Location", bundle3);
                startActivityForResult(intent3, 2);
                break;
            // Each time button stores 1 to 6 in position before building the picker, because both
            // onCreateDialog and timePickerListener read position to pick the target button.
            case R.id.btnT1Start:
                position = 1;
                onCreateDialog().show();
                break;
            case R.id.btnT1End:
                position = 2;
                onCreateDialog().show();
                break;
            case R.id.btnT2Start:
                position = 3;
                onCreateDialog().show();
                break;
            case R.id.btnT2End:
                position = 4;
                onCreateDialog().show();
                break;
            case R.id.btnT3Start:
                position = 5;
                onCreateDialog().show();
                break;
            case R.id.btnT3End:
                position = 6;
                onCreateDialog().show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is closed before finishing so it does not outlive the screen.
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        finish();
    }

    /**
     * 发送网络数据
     *
     * @param type 1 单个设备, 2 批量
     */
    private void send2Net(int type) {
        // Days come from the arrays, while locations and SSIDs are read from the widgets as they
        // stand at the moment of saving.
        String strWeek1 = arr2Str(weekArr1);
        String strLoc1 = btnLocation1.getText().toString();
        String strSsid1 = etSSID1.getText().toString();

        String strWeek2 = arr2Str(weekArr2);
        String strLoc2 = btnLocation2.getText().toString();
        String strssid2 = etSSID2.getText().toString();

        String strWeek3 = arr2Str(weekArr3);
        String strLoc3 = btnLocation3.getText().toString();
        String strssid3 = etSSID3.getText().toString();
        String attStr1 = "";
        String attStr2 = "";
        String attStr3 = "";
        boolean valid = false;
        // Each row must be either fully empty (no days, no location, no SSID) or have days plus at
        // least one of location or SSID. The first row that breaks this shows input_error and
        // stops the save; for example, row 2 with days "1,2" but no location or SSID hits the
        // third branch.
        if (!strWeek1.equals("") && strSsid1.equals("") && strLoc1.equals("")) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error) + " " + strWeek1, Toast.LENGTH_SHORT).show();
        } else if (strWeek1.equals("") && ((!strSsid1.equals("") || !strLoc1.equals("")))) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
        } else if (!strWeek2.equals("") && strssid2.equals("") && strLoc2.equals("")) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
        } else if (strWeek2.equals("") && ((!strssid2.equals("") || !strLoc2.equals("")))) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
        } else if (!strWeek3.equals("") && strLoc3.equals("") && strssid3.equals("")) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
        } else if (strWeek3.equals("") && ((!strssid3.equals("") || !strLoc3.equals("")))) {
            Toast.makeText(AttendanceActivity.this,
                    UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
            if (!strWeek1.equals("")) {
                // A row becomes days, the fixed window "00:00-23:59", location, SSID and a closing
                // semicolon, for example "1,3|00:00-23:59|31.23,121.23|Office;". The time buttons'
                // text is not read here.
                attStr1 = strWeek1 + "|" + "00:00-23:59" + "|" + strLoc1 + "|" + strSsid1 + ";";
            }
            if (!strWeek2.equals("")) {
                attStr2 = strWeek2 + "|" + "00:00-23:59" + "|" + strLoc2 + "|" + strssid2 + ";";
            }
            if (!strWeek3.equals("")) {
                attStr3 = strWeek3 + "|" + "00:00-23:59" + "|" + strLoc3 + "|" + strssid3 + ";";
            }
        }
        if (!valid) {
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            return;
        }
        // Non-empty rows are moved forward so the uploaded string has no gaps. For example, rows
        // "", "A", "B" become "A", "B", "", and rows "", "", "C" become "C", "", "".
        if (attStr1.equals("") && !attStr2.equals("")) {
            attStr1 = attStr2;
            attStr2 = "";
        }
        if (attStr1.equals("") && !attStr3.equals("")) {
            attStr1 = attStr3;
            attStr3 = "";
        }
        if (attStr2.equals("") && !attStr3.equals("")) {
            attStr2 = attStr3;
            attStr3 = "";
        }
        String sendStr = null;
        // Any row with the zero location "0.0,0.0" or an all-zero window is rejected with
        // data_error before anything is sent.
        if (attStr1.contains("0.0,0.0") || attStr2.contains("0.0,0.0") || attStr3.contains("0.0,0.0") || attStr1.indexOf("00:00-00:00") > -1
                || attStr2.indexOf("00:00-00:00") > -1
                || attStr3.indexOf("00:00-00:00") > -1) {
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The 500 ms check against the shared Config.logTime drops a save that comes right after
        // another request; the stamp is then renewed so the reply timing starts here.
        if (System.currentTimeMillis() - Config.logTime < 500) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        try {
            // Type 1 identifies only the IMEI. Type 2 also sends the stored "userName" as login.
            // When every row is empty the att value is the literal NULL, which setdata reads back
            // as no rules.
            if (type == 1) {
                if (attStr1.equals("") && attStr2.equals("") && attStr3.equals("")) {
                    sendStr = Config.SERVER_URL + "api_natt.php?" + "imei=" + MelviDorApplication.currentImei + "&att=" + "NULL" + "&tm=" + MapUtil.getzone(AttendanceActivity.this);
                } else {
                    // The rule string is URL-encoded because it contains the |, ; and ,
                    // characters.
                    sendStr = Config.SERVER_URL + "api_natt.php?" + "imei=" + MelviDorApplication.currentImei + "&att=" + URLEncoder.encode(attStr1 + attStr2 + attStr3, "utf-8") + "&tm=" + MapUtil.getzone(AttendanceActivity.this);
                }
            } else {
                String user = URLEncoder.encode(preferenceUtil.getString("userName"), "utf-8");
                if (attStr1.equals("") && attStr2.equals("") && attStr3.equals("")) {
                    sendStr = Config.SERVER_URL + "api_natt.php?" + "login=" + user + "&imei=" + MelviDorApplication.currentImei + "&att=" + "NULL" + "&tm=" + MapUtil.getzone(AttendanceActivity.this);
                } else {
                    sendStr = Config.SERVER_URL + "api_natt.php?" + "login=" + user + "&imei=" + MelviDorApplication.currentImei + "&att=" + URLEncoder.encode(attStr1 + attStr2 + attStr3, "utf-8") + "&tm=" + MapUtil.getzone(AttendanceActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IOUtils.log(getApplicationContext(), sendStr);
        OkHttpUtils.get().url(sendStr).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                IOUtils.ChangeIP(22);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                IOUtils.log(getApplicationContext(), response);
                // Reply timing and the 18-character or "Err" failure test match initData's
                // handling. Otherwise the reply is read as a JSON object whose "result" of "Y"
                // means success. A reply that does not parse shows no toast but still closes the
                // dialog.
                senderr = 0;
                long ttf = (System.currentTimeMillis() - Config.logTime) / 1000;
                if (ttf >= 3) {
                    IOUtils.ChangeIP(22);
                }
                if (response.length() == 18 || response.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.getString("result");
                        if ("Y".equals(result)) {
                            Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AttendanceActivity.this, UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }
                    //终止Progress
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                }
            }
        });
    }


    /**
     * 当前时间按钮: 1/2 第一组开始/结束, 3/4 第二组开始/结束, 5/6 第三组开始/结束
     */
    private int position;
    /**
     * 时间设定监听
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        // Hours and minutes are zero-padded to two digits; for example 7 and 5 give "07:05", and
        // 14 and 30 give "14:30". The text then goes to the button chosen by position.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            try {
                String tm = null;
                if (hourOfDay < 10) {
                    if (minute < 10) {
                        tm = "0" + hourOfDay + ":" + "0" + minute;
                    } else {
                        tm = "0" + hourOfDay + ":" + minute;
                    }
                } else {
                    if (minute < 10) {
                        tm = hourOfDay + ":" + "0" + minute;
                    } else {
                        tm = hourOfDay + ":" + minute;
                    }
                }
                switch (position) {
                    case 1:
                        btnT1Start.setText(tm);
                        break;
                    case 2:
                        btnT1End.setText(tm);
                        break;
                    case 3:
                        btnT2Start.setText(tm);
                        break;
                    case 4:
                        btnT2End.setText(tm);
                        break;
                    case 5:
                        btnT3Start.setText(tm);
                        break;
                    case 6:
                        btnT3End.setText(tm);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置时间
     */
    protected Dialog onCreateDialog() {
        // The picker starts from the target button's "HH:MM" text; for example "08:30" gives hour
        // 8 and minute 30. The dialog uses the 24-hour view. Case 6 falls into default, which only
        // breaks.
        int hour = 0;
        int minute = 0;
        switch (position) {
            case 1:
                if (btnT1Start.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT1Start.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        // Both parts must be numbers; text with no colon throws when index 1 is
                        // read, and nothing here catches it.
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
                break;
            case 2:
                if (btnT1End.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT1End.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
                break;
            case 3:
                if (btnT2Start.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT2Start.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
                break;
            case 4:
                if (btnT2End.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT2End.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
                break;
            case 5:
                if (btnT3Start.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT3Start.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
                break;
            case 6:
                if (btnT3End.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    String[] tmStr = btnT3End.getText().toString().split(":");
                    if (tmStr.length > 0) {
                        hour = Integer.parseInt(tmStr[0]);
                        minute = Integer.parseInt(tmStr[1]);
                    }
                }
            default:
                break;
        }
        Dialog popDialog = new TimePickerDialog(this, timePickerListener, hour, minute, true);
        return popDialog;
    }

    /**
     * 星期数组转为逗号分隔的字符串
     */
    public String arr2Str(int[] weekStr) {
        // Non-zero slots are packed to the front, copied into an exact-size array and joined with
        // commas; for example {1,0,3,0,0,0,7} gives "1,3,7", and an all-zero array gives "", which
        // send2Net treats as no days.
        int[] weekHavingDay = new int[weekStr.length];
        int index = 0;
        for (int i = 0; i < weekStr.length; i++) {
            if (weekStr[i] != 0) {
                weekHavingDay[index++] = weekStr[i];
            }
        }
        int[] week = new int[index];
        for (int i = 0; i < index; i++) {
            week[i] = weekHavingDay[i];
        }
        StringBuffer s = new StringBuffer();
        StringBuffer append;
        for (int i = 0; i < index; i++) {
            if (i != index - 1) {
                append = s.append(week[i] + ",");
            } else {
                append = s.append(week[i]);
            }
        }
        return s.toString();
    }

    /**
     * 接收选择的位置
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the row: 0, 1 and 2 map to rows 1, 2 and 3. The picked
        // "centerdata" string becomes the location text, and the row's SSID is cleared.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String gps = data.getStringExtra("centerdata");
                            btnLocation1.setText(gps);
                            etSSID1.setText("");
                        }
                    });
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String gps = data.getStringExtra("centerdata");
                            btnLocation2.setText(gps);
                            etSSID2.setText("");
                        }
                    });
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String gps = data.getStringExtra("centerdata");
                            btnLocation3.setText(gps);
                            etSSID3.setText("");
                        }
                    });
                }
                break;
        }
    }

    /**
     * 功能描述：检测网络是否已连接到网络
     *
     * @param context
     * @return boolean true:表示 wifi 连接或者移动网络情况 false 表示 断网情况
     */

    private boolean isNetworkConnected(Context context) {
        // Returns false for a null context, for no active network, or when the lookup throws;
        // otherwise it returns whether the active network is available.
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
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
    }

    private void scanWifi(final int no) {
        try {
            // Wi-Fi is switched on first. startScan runs asynchronously, so getScanResults returns
            // whatever results the system currently holds.
            wifi(true);
            Context c = this.getApplicationContext();
            WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            wm.startScan();
            List<ScanResult> apList = wm.getScanResults();
            IOUtils.log(this, apList.size() + " " + apList.toString());
            String names = "";
            String lastName = "";
            for (ScanResult sr : apList) {
                IOUtils.log(this, sr.SSID + " " + sr.BSSID + " " + sr.level + " ");
                // Hidden networks with empty names are skipped, and only consecutive repeats are
                // merged; for example the names A, A, B, A give "A@#@B@#@A@#@".
                if (sr.SSID.length() > 0) {
                    if (!lastName.equals(sr.SSID.trim())) {
                        names += sr.SSID.trim() + "@#@";
                    }
                    lastName = sr.SSID.trim();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.wifi));
            // Splitting on the separator drops the trailing empty piece. With no names at all the
            // list has one empty item.
            final String[] items = names.split("@#@");
            // Nothing is preselected. Confirming without a choice makes getCheckedItemPosition
            // return -1, the array lookup throws, and the catch leaves the row unchanged.
            builder.setSingleChoiceItems(items, -1, null);
            builder.setPositiveButton(getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (no == 1) {
                            // A chosen SSID clears the row's location text, keeping the row to one
                            // of the two.
                            etSSID1.setText(items[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
                            btnLocation1.setText("");
                        } else if (no == 2) {
                            etSSID2.setText(items[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
                            btnLocation2.setText("");
                        } else if (no == 3) {
                            etSSID3.setText(items[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
                            btnLocation3.setText("");
                        }
                    } catch (Exception e) {

                    }

                }
            });
            builder.create().show();
        } catch (Exception e) {

        }
    }

    /*获取连接MAC*/
    public String getMacAddress() {
        // Returns the literal string "NULL" when no WifiInfo is held, and otherwise the MAC that
        // WifiInfo reports.
        return (mWifiInfo == null) ? "NULL" : mWifiInfo.getMacAddress();
    }

    /*打开wifi,true打开false关闭*/
    private void wifi(Boolean state) {
        try {
            Context c = this.getApplicationContext();
            WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            // setWifiEnabled is called only when the current state differs from the requested one.
            // Any exception, such as a refusal from the platform, is swallowed.
            if (!wm.isWifiEnabled() && state) {
                wm.setWifiEnabled(state);
            } else if (wm.isWifiEnabled() && !state) {
                wm.setWifiEnabled(state);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private String getLocalMacAddress() {
        Context mContext = getApplicationContext();
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The MAC comes from the current Wi-Fi connection info.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String result = wifiInfo.getMacAddress();
        return result;
    }

    private String getLocalMacIdFromIp() {
        String result = "";
        String mac = "";
        try {
            InetAddress ia = getLocalInetAddress();
            // The MAC is read from the network interface that owns the address returned by
            // getLocalInetAddress. If that address is null, the lookup throws and the method
            // returns "".
            byte[] byteAddr = NetworkInterface.getByInetAddress(ia).getHardwareAddress();
            //把MAC地址拼装成String
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteAddr.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                //mac[i] & 0xFF 是为了把byte转化为正整数
                String s = Integer.toHexString(byteAddr[i] & 0xFF);
                // Adding int 0 to the string prefixes a "0" to single hex digits; for example byte
                // 0x0A becomes "a" and then "0a", so every byte shows as two characters between
                // colons.
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            mac = sb.toString().toLowerCase();
            //转为小写并返回
            result = mac;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    protected static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
//列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            // Interfaces are walked in enumeration order, and the first one that yields a usable
            // address ends the search.
            while (en_netInterface.hasMoreElements())// 是否还有元素
            {
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();
                //得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
// 得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // An address is kept only when it is not loopback and its text has no colon,
                    // which excludes IPv6 forms. Rejected addresses reset ip to null, so a
                    // non-matching last address is never returned.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }
}
