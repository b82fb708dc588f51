/*
 * Lets the user pick one of three location-reporting modes for the current device and sends the
 * chosen interval, in seconds, to the server. onCreate reads the shared current device, picks
 * label texts by model and wires three buttons. Each button either sends a fixed value or opens a
 * dialog whose confirm handler validates the entered number and converts it to seconds. Accepted
 * choices write device.sec and then call sendutime, which throttles, shows the progress dialog and
 * issues the GET request. initData reads device.sec back to highlight the matching button, and the
 * dialog and its EditText live in fields so the dialog's listeners reach the instance created
 * last.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class LocModeActivity extends BaseActivity {
    /**
     * Mode buttons; a button is highlighted by swapping its background between up_yes and up_no,
     * and every click handler sets all three backgrounds so exactly one shows up_yes afterwards.
     */
    TextView btnloc1;
    TextView btnloc2;
    TextView btnloc3;
    /**
     * Same object as MelviDorApplication.currentDevice, so writes to sec here change the shared
     * device state that other screens holding that reference see.
     */
    private DeviceInfo device;
    /**
     * Replaced each time a mode dialog opens; the cancel and confirm listeners read this field
     * rather than a local, so they dismiss the most recently created dialog.
     */
    private AlertDialog dialog;
    /**
     * Also replaced per dialog; confirm reads the text from whichever EditText was inflated last.
     */
    private EditText etTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locmode);
        ButterKnife.bind(this);
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // The global demo flag is recomputed every time this screen opens, and only this one fixed
        // IMEI turns it on; while it is true, sendutime shows demo_ns and sends nothing.
        if (device.imei == "200000000000001"
                ||device.imei.equals("200000000000001")) {
            MelviDorApplication.demo=true;
        } else {
            MelviDorApplication.demo = false;
        }
        TextView tvLoc1 = findViewById(R.id.tvloc1h);
        TextView tvLoc2 = findViewById(R.id.tvloc2h);
        TextView tvLoc3 = findViewById(R.id.tvloc3h);
        TextView tvTitle = (TextView) findViewById(R.id.tViewBack);
        // The title view doubles as the back control and simply finishes the activity.
        tvTitle.setOnClickListener(new OnClickListener() {//返回
            public void onClick(View v) {
                LocModeActivity.this.finish();
            }
        });
        // Models whose code contains "H" get the h-suffixed labels; the same "H" test selects the
        // behaviour in all three click handlers and in initData, so the tests have to stay in
        // step.
        if (device.device.contains("H")) {
            tvLoc1.setText(UIUtils.getString(R.string.loc_mode1h));
            tvLoc2.setText(UIUtils.getString(R.string.loc_mode2h));
            tvLoc3.setText(UIUtils.getString(R.string.loc_mode3h));
        } else {
            tvLoc1.setText(UIUtils.getString(R.string.loc_mode1a));
            tvLoc2.setText(UIUtils.getString(R.string.loc_mode2a));
            tvLoc3.setText(UIUtils.getString(R.string.loc_mode3a));
        }
        btnloc1 = (TextView) findViewById(R.id.btnloc1);
        btnloc1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "H" models the first button opens an interval dialog; for all other models
                // it sends a fixed 10 without asking.
                if (device.device.contains("H")) {
                    btnloc1.setBackgroundResource(R.drawable.up_yes);
                    btnloc2.setBackgroundResource(R.drawable.up_no);
                    btnloc3.setBackgroundResource(R.drawable.up_no);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocModeActivity.this);
                    View mView = View.inflate(getApplicationContext(),
                            R.layout.dialog_settime, null);
                    Button confirm = mView.findViewById(R.id.confirm);
                    Button cancel = mView.findViewById(R.id.cancel);
                    TextView tvRange = (TextView) mView.findViewById(R.id.tvRange);
                    etTime = (EditText) mView.findViewById(R.id.etTime);
                    // Car-type models are "605", "615" or any code containing "C" or "L"; they
                    // take seconds from 10 to 7200, while the rest take minutes from 0 to 120. The
                    // same test is repeated in both confirm handlers and the second dialog, so all
                    // four copies must match.
                    if (device.device.equals("605")||device.device.equals("615")||device.device.contains("C")||device.device.contains("L")) {
                        tvRange.setText(UIUtils.getString(R.string.sec_range_car));
                        etTime.setText("10");
                    }else{
                        tvRange.setText(UIUtils.getString(R.string.sec_range));
                        // Every branch prefills "10" except when sec/60 is 1092, which happens for
                        // 65520..65579 and so includes the 65535 written by the non-"H" third
                        // button; in that case the field starts empty.
                        if (device.sec < 60) {
                            etTime.setText("10");
                        } else if(device.sec/60==1092) {
                            etTime.setText("");
                        }else {
                            etTime.setText("10");
                        }
                    }
                    // Moves the cursor to the end of the prefilled text so typing appends to it.
                    etTime.setSelection(etTime.length());
                    cancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            boolean conn = Config.state;
                            String time = etTime.getText().toString().trim();
                            // Empty input shows empty_error and returns before dismiss, so the
                            // dialog stays open for another try.
                            if (TextUtils.isEmpty(time)) {
                                Toast.makeText(getApplicationContext(),
                                        UIUtils.getString(R.string.empty_error),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int seconds = Integer.parseInt(time);
                            if (device.device.equals("605")||device.device.equals("615")||device.device.contains("C")||device.device.contains("L")) {
                                // An out-of-range value only shows input_error and then falls
                                // through to dismiss, so the dialog closes without sending
                                // anything.
                                if (seconds > 7200 || seconds < 10) {
                                    Toast.makeText(getApplicationContext(),
                                            UIUtils.getString(R.string.input_error),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // The network is checked here and again inside sendutime;
                                    // device.sec is written only if this first check passes.
                                    if (NetUtil.isNetworkConnected(LocModeActivity.this)) {
                                        device.sec = seconds;
                                        sendutime(seconds);
                                    } else
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.net_no_link),
                                                Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if (seconds > 120 || seconds < 0) {
                                    Toast.makeText(getApplicationContext(),
                                            UIUtils.getString(R.string.input_error),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (NetUtil.isNetworkConnected(LocModeActivity.this)) {
                                        // Minutes become seconds: an entry of 5 sends 300, and 120
                                        // sends 7200, the top of the first-button range in
                                        // initData. An entry of 0 sends 0, which initData also
                                        // shows on the first button.
                                        device.sec = seconds * 60;
                                        sendutime(seconds * 60);
                                    } else
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.net_no_link),
                                                Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Reached after an accepted, out-of-range or offline entry alike, so
                            // only empty input keeps the dialog open.
                            dialog.dismiss();

                        }
                    });
                    builder.setView(mView);
                    dialog = builder.create();
                    dialog.show();
                } else {
                    // For non-"H" models initData maps exactly 10 to the first button. device.sec
                    // is written before sendutime, so it stays changed even when sendutime returns
                    // early without a request.
                    device.sec = 10;
                    btnloc1.setBackgroundResource(R.drawable.up_yes);
                    btnloc2.setBackgroundResource(R.drawable.up_no);
                    btnloc3.setBackgroundResource(R.drawable.up_no);
                    sendutime(device.sec);
                }
            }
        });
        btnloc2 = (TextView) findViewById(R.id.btnloc2);
        btnloc2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (device.device.contains("H")) {
                    Toast.makeText(LocModeActivity.this.getApplicationContext(),
                            UIUtils.getString(R.string.loc_mode2th),
                            Toast.LENGTH_SHORT).show();
                    // Fixed codes for "H" models: 11800 here and 23600 for the third button;
                    // initData maps any value of 20000 or more back to the third button.
                    device.sec=11800;
                    btnloc1.setBackgroundResource(R.drawable.up_no);
                    btnloc2.setBackgroundResource(R.drawable.up_yes);
                    btnloc3.setBackgroundResource(R.drawable.up_no);
                    sendutime(device.sec);
                }else {
                    // The highlight moves to the second button before the dialog opens, so it
                    // stays moved even if the user cancels.
                    btnloc1.setBackgroundResource(R.drawable.up_no);
                    btnloc2.setBackgroundResource(R.drawable.up_yes);
                    btnloc3.setBackgroundResource(R.drawable.up_no);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocModeActivity.this);
                    View mView = View.inflate(getApplicationContext(),
                            R.layout.dialog_settime, null);
                    Button confirm = mView.findViewById(R.id.confirm);
                    Button cancel = mView.findViewById(R.id.cancel);
                    TextView tvRange = (TextView) mView.findViewById(R.id.tvRange);
                    etTime = (EditText) mView.findViewById(R.id.etTime);
                    if (device.device.equals("605") ||device.device.equals("615")||device.device.contains("C") || device.device.contains("L")) {
                        tvRange.setText(UIUtils.getString(R.string.sec_range_car));
                        // Car-type models see the stored value in seconds, unchanged.
                        etTime.setText(device.sec + "");
                    }else{
                        tvRange.setText(UIUtils.getString(R.string.sec_range));
                        // Other models see minutes: a sec of 300 shows "5", anything below 60
                        // shows "10", and 65535 (65535/60 = 1092) shows an empty field.
                        if (device.sec < 60) {
                            etTime.setText("10");
                        } else if (device.sec / 60 == 1092) {
                            etTime.setText("");
                        } else {
                            etTime.setText(device.sec / 60 + "");
                        }
                    }
                    etTime.setSelection(etTime.length());
                    cancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            boolean conn = Config.state;
                            // This confirm handler rejects input while Config.state is false,
                            // toasting the device IMEI with the offline text before it reads the
                            // entry.
                            if (!conn) {
                                Toast.makeText(getApplicationContext(),
                                        device.imei+" "+UIUtils.getString(R.string.offline),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String time = etTime.getText().toString().trim();
                            if (TextUtils.isEmpty(time)) {
                                Toast.makeText(getApplicationContext(),
                                        UIUtils.getString(R.string.empty_error),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int seconds = Integer.parseInt(time);
                            if (device.device.equals("605")||device.device.equals("615")||device.device.contains("C")||device.device.contains("L")) {
                                if (seconds > 7200 || seconds < 10) {
                                    Toast.makeText(getApplicationContext(),
                                            UIUtils.getString(R.string.input_error),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (NetUtil.isNetworkConnected(LocModeActivity.this)) {
                                        device.sec = seconds;
                                        sendutime(seconds);
                                    } else
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.net_no_link),
                                                Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if (seconds > 120 || seconds < 0) {
                                    Toast.makeText(getApplicationContext(),
                                            UIUtils.getString(R.string.input_error),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (NetUtil.isNetworkConnected(LocModeActivity.this)) {
                                        device.sec = seconds * 60;
                                        sendutime(seconds * 60);
                                    } else
                                        Toast.makeText(
                                                getApplicationContext(),
                                                UIUtils.getString(R.string.net_no_link),
                                                Toast.LENGTH_SHORT).show();
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setView(mView);
                    dialog = builder.create();
                    dialog.show();
                }
            }
        });
        btnloc3 = (TextView) findViewById(R.id.btnloc3);
        btnloc3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.device.contains("H")) {
                    Toast.makeText(LocModeActivity.this.getApplicationContext(),
                            UIUtils.getString(R.string.loc_mode3th),
                            Toast.LENGTH_SHORT).show();
                    // 23600 is at least 20000, so initData highlights the third button for it when
                    // the screen is reopened.
                    device.sec=23600;
                    btnloc1.setBackgroundResource(R.drawable.up_no);
                    btnloc2.setBackgroundResource(R.drawable.up_no);
                    btnloc3.setBackgroundResource(R.drawable.up_yes);
                    sendutime(device.sec);
                } else {
                    // 65535 is above every range initData checks, so reopening highlights the
                    // third button for this value.
                    device.sec=65535;
                    btnloc1.setBackgroundResource(R.drawable.up_no);
                    btnloc2.setBackgroundResource(R.drawable.up_no);
                    btnloc3.setBackgroundResource(R.drawable.up_yes);
                    sendutime(device.sec);
                }
            }
        });
        // The progress dialog is created here and hidden at once; sendutime shows it and its
        // callbacks hide it, so it must exist before any click can reach sendutime.
        mProgressDilog = new MProgressDilog(LocModeActivity.this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        // Runs after all three buttons are looked up, because it sets one of their backgrounds.
        initData();
    }

    /**
     * Highlights one button from the stored device.sec: up to 7200 is the first, 7201..19999 the
     * second, 20000 and above the third. For non-"H" models only the fixed 10 is the first and
     * any other value up to 7200 is the second. Non-"H" third-mode value 65535 therefore lands
     * on the third button.
     */
    public void initData(){
        // This test runs before sec < 60 so that non-"H" values such as 30 or 300 land on the
        // second button. Non-"H" values reach the later branches only when they equal 10 or exceed
        // 7200.
        if (!device.device.contains("H") && device.sec != 10 && device.sec <= 7200) {
            btnloc2.setBackgroundResource(R.drawable.up_yes);
        } else if (device.sec < 60) {
            btnloc1.setBackgroundResource(R.drawable.up_yes);
        } else if (device.sec<=7200) {
            btnloc1.setBackgroundResource(R.drawable.up_yes);
        }else if(device.sec<20000){
            btnloc2.setBackgroundResource(R.drawable.up_yes);
        } else {
            btnloc3.setBackgroundResource(R.drawable.up_yes);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the interval for MelviDorApplication.currentImei, not device.imei. It returns without
     * a request when offline, in demo mode, or within 500 ms of the previous send, so only the
     * first two cases tell the user anything.
     */
    private void sendutime(int seconds) {
        boolean conn = Config.state;
        if (!NetUtil.isNetworkConnected(this)) {
            Toast.makeText(this, UIUtils.getString(R.string.net_no_link),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (MelviDorApplication.demo) {
            Toast.makeText(this,
                    UIUtils.getString(R.string.demo_ns),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Throttle on the shared static Config.logTime: a second call 300 ms after the first
        // returns silently, and any other code that writes logTime counts against this window too.
        if ((System.currentTimeMillis() - Config.logTime) < 500) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        // LogTime is kept separately as the start time that onResponse uses to measure how long
        // the server took.
        Config.LogTime = System.currentTimeMillis();
        mProgressDilog.showProgressDilog(null);
        // The query carries imei, the interval in seconds as sec, and tm from MapUtil.getzone,
        // joined by plain string concatenation.
        String url = Config.SERVER_URL + "api_utime.php?imei="
                + MelviDorApplication.currentImei + "&sec=" + seconds + "&tm="
                + MapUtil.getzone(this);
        // Connect, read and write timeouts are 12 seconds each; a timeout ends in onError.
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT)
                .build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the progress dialog is hidden and IOUtils.ChangeIP(22) is
                        // called, with no toast to the user.
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        IOUtils.ChangeIP(22);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        long responsetime = System.currentTimeMillis()
                                - Config.LogTime;
                        // Integer division truncates, so 3999 ms gives 3 and calls nothing, while
                        // 4000 ms gives 4 and triggers ChangeIP(22). The response is still handled
                        // afterwards in either case.
                        long responseSeconds = responsetime / 1000;
                        if (responseSeconds > 3) {
                            IOUtils.ChangeIP(22);
                        }
                        // A body of exactly 18 characters, or one containing "Err", skips JSON
                        // handling and only hides the progress dialog.
                        if (response.length() != 18 && !response.contains("Err")) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // A result of "Y" means success and any other value means failure.
                                // A missing key or invalid JSON lands in the empty catch, which
                                // shows no toast but still lets the progress dialog be hidden
                                // below.
                                if ("Y".equals(object.getString("result"))) {
                                    Toast.makeText(LocModeActivity.this,
                                            UIUtils.getString(R.string.set_success),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            LocModeActivity.this,
                                            UIUtils.getString(R.string.setting_failed),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                            }
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        } else {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                        }
                    }
                });
    }
}
