/*
 * Lets the user send Wi-Fi credentials or an APN to the current device through the server, send
 * two fixed hp requests, pick an SSID from a Wi-Fi scan, or show the SSID, security type and
 * password as a QR code. onCreate checks the current device's stop value and wires the views. Each
 * send button calls SubmitSData or SubmitSDataReq, which build a request URL in the shared url
 * field and pass it to send. send performs an HTTP GET and reports the JSON result in a toast. The
 * typ1 field is shared: the security dialog writes it, and SubmitSData embeds it in the Wi-Fi
 * command.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.EncodingHandler;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class WifiActivity extends BaseActivity implements View.OnClickListener {

    private Button btnHPON;
    private Button btnHPOFF;
    private Button BtnSubmit;
    private Button BtnSubmitAPN;
    private static final int Secur1_DIALOG_ID = 1;
    private static final String SETWIFI = "";
    private String url;
    private String SEND_LOG_URL;
    /**
     * Security type as a 1-based index into the dialog's options "NULL", "WEP" and "WPA/WPA2", so
     * it defaults to WPA/WPA2; the dialog preselects position typ1 - 1.
     */
    private int typ1 = 3;
    private SharedPreferences.Editor editor;
    private static SharedPreferences pre;
    private DeviceInfo device;
    private TextView tvssid;
    private TextView ed_apn;
    private ImageView ivscan;
    private TextView ed_ssid;
    private TextView ed_pwd;
    private TextView tv_secur;
    private ImageView qrImgImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call has to stay
        // ahead of super.onCreate and setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi);

        try {
            device = MelviDorApplication.currentDevice;
            // A negative stop shows the expiry and renew message and finishes the screen before
            // any view is wired; a stop from 0 to 14 shows only the expiry notice and setup
            // continues. An exception, such as a null current device, is swallowed and setup
            // continues.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + " "
                        + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " "
                        + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception ex) {
        }
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BtnSubmit = (Button) findViewById(R.id.btnSubmit);
        BtnSubmitAPN = (Button) findViewById(R.id.btnSubmitapn);
        btnHPON = (Button) findViewById(R.id.btnHPON);
        btnHPOFF = (Button) findViewById(R.id.btnHPOFF);
        ivscan = (ImageView) findViewById(R.id.ivscan);
        ed_ssid = (TextView) findViewById(R.id.ed_ssid1);
        tvssid = (TextView) findViewById(R.id.tvssid);
        ed_apn = (TextView) findViewById(R.id.ed_apn);
        // The APN field and its button stay usable only when Config.VIP is exactly "TEST".
        if (!Config.VIP.equals("TEST")) {
            ed_apn.setEnabled(false);
            BtnSubmitAPN.setEnabled(false);
        }
        tv_secur = (TextView) findViewById(R.id.tv_secur1);
        ed_pwd = (TextView) findViewById(R.id.ed_pwd1);
        tv_secur.setOnClickListener(new Secur1OnClickListener());
        qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);


        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception ex) {
            return;
        }
        String ssid = tvssid.getText().toString();
        // Fills the layout's template text: "XXX" becomes the IMEI from index 12 onward plus a
        // line break, and "IMEI" becomes the full IMEI. For 123456789012345, "XXX" becomes "345".
        // An IMEI shorter than 12 characters makes substring throw.
        ssid = ssid.replace("XXX", device.imei.substring(12) + "\n").replace("IMEI", device.imei);
        tvssid.setText(ssid);

        ivscan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scanWifi();

            }

        });

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every send handler checks in the same order: device offline per Config.state,
                // then no active network, then blank input, then demo mode. Only when all of these
                // pass does it submit.
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNetworkConnected(WifiActivity.this) == true) {
                    // Both SSID and password are required here, although SubmitSData itself
                    // rechecks only the SSID.
                    if (ed_ssid.getText().toString().equals("") || ed_pwd.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_contactno_refno), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!MelviDorApplication.demo)
                            SubmitSData(1);
                        else
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
        BtnSubmitAPN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNetworkConnected(WifiActivity.this) == true) {
                    if (ed_apn.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_contactno_refno), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!MelviDorApplication.demo)
                            SubmitSData(2);
                        else
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
        btnHPON.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNetworkConnected(WifiActivity.this) == true) {
                    if (!MelviDorApplication.demo)
                        SubmitSDataReq(1);
                    else
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnHPOFF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNetworkConnected(WifiActivity.this) == true) {
                    if (!MelviDorApplication.demo)
                        SubmitSDataReq(2);
                    else
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //二维码
        Button btn_qr = (Button) findViewById(R.id.btn_wifi_qrcode);  //按钮 二维码
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    String ssid = ed_ssid.getText().toString();
                    String secur = tv_secur.getText().toString();
                    String pwd = ed_pwd.getText().toString();

                    if (ssid.equals("") || secur.equals("") || pwd.equals("")) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_contactno_refno), Toast.LENGTH_SHORT).show();
                    } else {
                        // Each field is followed by ";", so SSID "Home", WPA/WPA2 and password
                        // "secret" give "Home;WPA/WPA2;secret;", encoded as a 500-pixel QR bitmap.
                        // An encoding failure is only printed, and the image is left unchanged.
                        String qrData = ssid + ";" + secur + ";" + pwd + ";";
                        Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrData, 500);//参数分别为data,imgSize
                        qrImgImageView.setImageBitmap(qrCodeBitmap);
                    }

                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });

        //防止键盘弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Target of the bindings made in WifiActivity_ViewBinding for tb_gps_switch and tvTimeOff.
     */
    @Override
    @OnClick({R.id.tb_gps_switch, R.id.tvTimeOff})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_gps_switch:

                break;

            case R.id.tvTimeOff:


                break;
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the hp value from the fixed text "78780", the typ digit and "F50D0A". btnHPON passes
     * 1, giving hp=787801F50D0A, and btnHPOFF passes 2. The URL is logged before it is sent.
     */
    private void SubmitSDataReq(int typ) {

        HashMap<String, String> params = new HashMap<String, String>();
        url = Config.SERVER_URL + "api_wifi.php?imei=" + MelviDorApplication.currentImei + "&hp=78780" + typ + "F50D0A&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        if (!url.equals("") && !url.equals("null") && !url.equals(null) && !url.equals("NULL")) {

            send(url);
        }

    }

    /**
     * typ 1 sends the SSID, security type and password; typ 2 sends the APN. Both hex-encode the
     * text and wrap it in fixed hex framing before send.
     */
    private void SubmitSData(int typ) {
        String cmd1 = "";
        String cmd1Hex = "";
        String cmd2 = "";
        String cmd2Hex = "";
        int i;
        HashMap<String, String> params = new HashMap<String, String>();
        if (typ == 1) {
            if (ed_ssid.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_contactno_refno), Toast.LENGTH_SHORT).show();
                return;
            }
            // The three values are joined with "@#@", for example "Home@#@3@#@secret". Only the
            // password is trimmed.
            cmd1 = ed_ssid.getText().toString() + "@#@" + typ1 + "@#@" + ed_pwd.getText().toString().trim();
            try {

                byte[] byte1 = cmd1.getBytes("UTF-8");
                for (i = 0; i < byte1.length; i++) {
                    cmd2 = Integer.toHexString(byte1[i]);
                    cmd1Hex += cmd2;
                }
            } catch (UnsupportedEncodingException e) {
            }
            cmd1Hex = cmd1Hex.replace("ffffff", "");  //把ffffff替换成空
            // The Wi-Fi payload sits between the prefix "787804F5" and the suffix "0D0A"; the APN
            // branch uses "787803F5".
            cmd1Hex = "787804F5" + cmd1Hex + "0D0A";
            // tm carries the value of MapUtil.getzone.
            url = Config.SERVER_URL + "api_wifi.php?imei=" + MelviDorApplication.currentImei + "&ssid=" + cmd1Hex + "&tm=" + MapUtil.getzone(this);

        } else if (typ == 2) {
            if (ed_apn.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_contactno_refno), Toast.LENGTH_SHORT).show();
                return;
            }
            cmd1 = ed_apn.getText().toString();
            try {

                byte[] byte1 = cmd1.getBytes("UTF-8");
                for (i = 0; i < byte1.length; i++) {
                    cmd2 = Integer.toHexString(byte1[i]);
                    cmd1Hex += cmd2;
                }
            } catch (UnsupportedEncodingException e) {
            }
            cmd1Hex = cmd1Hex.replace("ffffff", "");  //把ffffff替换成空
            cmd1Hex = "787803F5" + cmd1Hex + "0D0A";
            // Unlike the Wi-Fi URL, this one has no tm parameter and ends with the literal
            // "&hw.apk".
            url = Config.SERVER_URL + "api_wifi.php?imei=" + MelviDorApplication.currentImei + "&apn=" + cmd1Hex + "&hw.apk";
        }


        if (!url.equals("") && !url.equals("null") && !url.equals(null) && !url.equals("NULL")) {

            send(url);
        }

    }

    /**
     * Sends a GET with Config.AGENT as the User-Agent and 12-second connect, read and write
     * timeouts. Every outcome dismisses the progress dialog if one exists.
     */
    private void send(String url) {
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build()
                .connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request shows the network error toast and calls IOUtils.ChangeIP(141).
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                IOUtils.ChangeIP(141);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                IOUtils.log(getApplicationContext(), s);
                // If more than 5 seconds have passed since Config.logTime, IOUtils.ChangeIP(2) is
                // called. With logTime 7 s ago, 7 > 5 triggers it, but 5 s does not.
                if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                // A reply of exactly 18 characters, or one containing "Err", is dropped without a
                // toast before any JSON parsing.
                if (s.length() == 18 || s.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    // A result of "Y" shows success and any other value shows failure. Non-JSON
                    // text or a missing "result" key throws, which is caught, so no toast appears.
                    String result = obj.getString("result");
                    if ("Y".equals(result))
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {

                }
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    /**
     * Returns true only when there is an active network that reports itself available. A null
     * context, no active network or an exception all give false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager
                        .getActiveNetworkInfo();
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
        // Removes this screen from ActivityCollector before the framework teardown.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Opens the security-type dialog with the current typ1 preselected. On submit, the checked
     * position plus one becomes typ1 and the label is updated. With nothing checked, the position
     * is -1, so typ1 becomes 0, no case matches and the label is left as is.
     */
    class Secur1OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WifiActivity.this);
            builder.setTitle(getResources().getString(R.string.wifi));
            String[] wifi_types = new String[]{"NULL", "WEP", "WPA/WPA2"};
            builder.setSingleChoiceItems(wifi_types, typ1 - 1, null);
            builder.setPositiveButton(getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int selected;
                    try {
                        AlertDialog dialog2 = (AlertDialog) dialog;
                        selected = dialog2.getListView().getCheckedItemPosition() + 1;
                        typ1 = selected;
                        switch (typ1) {
                            case 1:
                                tv_secur.setText("NULL");
                                break;
                            case 2:
                                tv_secur.setText("WEP");
                                break;
                            case 3:
                                tv_secur.setText("WPA/WPA2");
                                break;
                        }
                    } catch (Exception ex) {
                    }

                }
            });
            builder.create().show();
        }

    }

    /**
     * Reports every touch that reaches the activity as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Runs only when Wi-Fi is already enabled, so the wifi(true) call does nothing here. startScan
     * is asynchronous, so getScanResults returns the latest results held by the system, which may
     * come from an earlier scan. Non-empty SSIDs are trimmed, joined with "@#@" and split back
     * into the list items.
     */
    private void scanWifi() {
        try {
            if (Getwifi()) {
                wifi(true);
                WifiManager mg = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mg.startScan();
                List<ScanResult> list = mg.getScanResults();
                String strwifi = "";
                for (ScanResult s : list) {
                    if (s.SSID.length() > 0) {
                        strwifi += s.SSID.trim() + "@#@";
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.wifi));
                final String[] name_time = strwifi.split("@#@");

                builder.setSingleChoiceItems(name_time, -1, null);
                builder.setPositiveButton(getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            AlertDialog dialog2 = (AlertDialog) dialog;
                            // With nothing selected, the index is -1, so the array access throws.
                            // It is caught, and the SSID field keeps its text.
                            int selected = dialog2.getListView().getCheckedItemPosition();
                            ed_ssid.setText(name_time[selected]);
                        } catch (Exception ex) {
                        }

                    }
                });
                builder.create().show();
            } else {
                // Asks the user to turn on Wi-Fi. Any exception during the scan or the dialog is
                // swallowed.
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.openwifi), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Calls setWifiEnabled only when the requested state differs from the current one. Failures
     * are swallowed.
     */
    private void wifi(Boolean b) {
        try {
            WifiManager mg = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!mg.isWifiEnabled() && b == true) {
                mg.setWifiEnabled(b);
            } else if (mg.isWifiEnabled() && b == false) {
                mg.setWifiEnabled(b);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Mirrors isWifiEnabled, and returns false if the Wi-Fi service call throws.
     */
    private Boolean Getwifi() {
        try {
            WifiManager mg = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!mg.isWifiEnabled()) {
                return false;
            } else if (mg.isWifiEnabled()) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }
}
