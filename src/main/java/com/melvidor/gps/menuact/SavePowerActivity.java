/*
 * Shows and edits a tracked device's power-saving settings, which travel to and from the server's
 * api_sav.php as one fixed-layout digit string. On creation the activity checks the current
 * device, shows a rotating banner, binds views and calls initData. initData's recoverData fetches
 * the string into device.saving, and setdata decodes it into toggle states, time labels and row
 * visibility. Clicks change the int flags and time labels, and submitData encodes them back into
 * the same layout as a msg parameter. recoverData and submitData share the Config.logTime stamp,
 * and the position field links each time label to the picker dialog that edits it.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavePowerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives the "log" field from the first object of a load reply that parsed past the "saving"
     * key.
     */
    private String log;
    @BindView(R.id.tb_gps_switch)
    ToggleButton tbGpsSwitch;
    @BindView(R.id.tb_lbs_switch)
    ToggleButton tbLbsSwitch;
    @BindView(R.id.tb_all_switch)
    ToggleButton tbAllSwitch;
    @BindView(R.id.tvTimeStart)
    TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd)
    TextView tvTimeEnd;
    @BindView(R.id.tvTimeOn)
    TextView tvTimeOn;
    @BindView(R.id.tvTimeOff)
    TextView tvTimeOff;
    @BindView(R.id.btnTimeronoff)
    ToggleButton btnTimeronoff;
    @BindView(R.id.tvTimemsg)
    TextView tvTimemsg;
    @BindView(R.id.timer_on_switch)
    ToggleButton timerOnSwitch;
    @BindView(R.id.timer_off_switch)
    ToggleButton timerOffSwitch;
    @BindView(R.id.tvSMS)
    TextView tvSMS;
    /**
     * These int flags mirror two-digit slots of the saving string, with 0 meaning off and any
     * written value of 1 meaning on. gpsCheck and lbsCheck are rebuilt from the toggles' checked
     * state at the start of every submit, so their initial 1 only matters until then.
     */
    private int gpsCheck = 1;
    private int lbsCheck = 1;
    /**
     * remoteCheck is written to the second slot of the request; 0 keeps the timer rows and button
     * visible, and 1 goes with them hidden.
     */
    private int remoteCheck = 0;
    private int onCheck = 0;
    private int offCheck = 0;
    /**
     * timeronoffCheck is written twice into each request, once before the on time and once before
     * the off time.
     */
    private int timeronoffCheck = 0;
    /**
     * Holds the same object as MelviDorApplication.currentDevice, so the load's assignment to
     * device.saving also changes the application-wide device.
     */
    private DeviceInfo device;
    private int senderr = 0;
    /**
     * Looked up with findViewById rather than ButterKnife. The timer button and setdata show or
     * hide these three rows together with the two remote labels.
     */
    RelativeLayout ly_remote_off, ly_remote_on, ly_remote_onoff;
    private String offData;
    private ImageView banner;
    @BindView(R.id.tv_remote_on)
    TextView tv_remote_on;
    @BindView(R.id.tv_remote_off)
    TextView tv_remote_off;

    @BindView(R.id.lyTimeOn)
    RelativeLayout lyTimeOn;
    @BindView(R.id.lyTimeOff)
    RelativeLayout lyTimeOff;
    /**
     * Selects which label the next time picker reads and writes: 1 is start, 2 is end, 3 is on
     * time and 4 is off time. It must be set before onCreateDialog, because that method and
     * timePickerListener both switch on it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saving);
        mProgressDilog = new MProgressDilog(this);
        // The device checks run before any view binding, so the finish() plus return paths below
        // leave the rest of the screen unbuilt.
        try {
            device = MelviDorApplication.currentDevice;
            // A device whose id starts with "818" gets a not-supported toast, and the screen
            // closes at once.
            if (device.device.startsWith("818")) {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // device.stop is compared as a count. Below zero the screen shows the expiry date with
            // a renew hint and closes, from 0 to 14 it only warns with the expiry date, and above
            // 14 nothing is shown.
            if (device.stop < 0) {
                Toast.makeText(getApplicationContext(), device.name + " " +
                        UIUtils.getString(R.string.expire_time) +
                        ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(getApplicationContext(), device.name + " " +
                        UIUtils.getString(R.string.expire_time) +
                        ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception in the checks, for example when no current device is set, leaves
            // onCreate here, so views are not bound and initData is not called.
            return;
        }
        ly_remote_off = (RelativeLayout) findViewById(R.id.ly_remote_off);
        ly_remote_on = (RelativeLayout) findViewById(R.id.ly_remote_on);
        ly_remote_onoff = (RelativeLayout) findViewById(R.id.ly_remote_onoff);
        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        banner = (ImageView) findViewById(R.id.banner);
        // Config.advno rotates through three banner slots. Each pass adds one, values 1 to 3 pick
        // the ADV1 to ADV3 files from the "chat" data folder and fall back to the a1 drawable when
        // the file is absent, and reaching 3 resets the counter to 0.
        if (Config.ADV) {
            Config.advno = Config.advno + 1;
            if (Config.advno == 1) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV1);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 2) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV2);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 3) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV3);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
                Config.advno = 0;
            }
        } else {
            banner.setVisibility(View.GONE);
        }
        tViewBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        // ButterKnife.bind must run before any @BindView field is used, including tvSMS just below
        // and the toggles that setdata updates once the load returns.
        ButterKnife.bind(this);
        tvSMS.setText("SMS " + UIUtils.getString(R.string.poweron));
        initData();
        // The same rotation runs a second time, so one creation advances Config.advno by two.
        // Starting from 0 it shows ADV1 and then ADV2 and ends at 2; starting from 2 it shows
        // ADV3, resets to 0, then shows ADV1 and ends at 1.
        if (Config.ADV) {
            Config.advno = Config.advno + 1;
            if (Config.advno == 1) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV1);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 2) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV2);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (Config.advno == 3) {
                File file = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV3);
                if (file.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(file.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
                Config.advno = 0;
            }
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Loads only when a network is available. Otherwise it shows a no-link toast, and the widgets
     * keep their layout defaults.
     */
    public void initData() {
        if (isNetworkConnected(this)) {
            recoverData();
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void recoverData() {
        // This throttle is shared with submitData: if a request of either kind was stamped under
        // two whole seconds ago, the load returns before the progress dialog appears. For example,
        // a stamp of 10,000 ms and a current time of 11,999 ms give 1 second, so the load is
        // skipped, while 12,000 ms gives 2 and proceeds.
        if ((System.currentTimeMillis() - Config.logTime) / 1000 < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        mProgressDilog.showProgressDilog(null);
        // The query carries the current IMEI and the zone from MapUtil.getzone, with no msg
        // parameter; the reply is parsed as a JSON array.
        String path = Config.SERVER_URL + "api_sav.php?" + "imei="
                + MelviDorApplication.currentImei
                + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), path);
        // Connect, read and write timeouts are 15 seconds each.
        OkHttpUtils.get()
                .url(path)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure ChangeIP(139) is called, and setdata still runs,
                        // decoding whatever device.saving held before this request.
                        IOUtils.ChangeIP(139);
                        setdata();
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // ChangeIP(2) is called only when the reply came more than five whole
                        // seconds after the stamp, using integer seconds. A reply at 5.9 seconds
                        // counts as 5 and does not trigger it.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // A reply of exactly 18 characters, or one containing "Err", ends the
                        // load: the dialog closes and setdata does not run, so the screen keeps
                        // its current values.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        senderr++;
                        JSONArray jsonArray;
                        JSONObject obj;
                        // Only the first object of the array is read. Parse and missing-key
                        // failures are swallowed, and if "saving" was assigned before a later
                        // failure it is kept. setdata below runs either way.
                        try {
                            jsonArray = new JSONArray(response);
                            obj = jsonArray.getJSONObject(0);
                            device.saving = obj.getString("saving");
                            log = obj.getString("log");
                        } catch (Exception e) {
                        }
                        setdata();
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * Decodes device.saving by fixed offsets: [0,2) GPS, [2,4) remote, [4,8) start HHMM, [8,12)
     * end HHMM, [12,14) LBS, [14,16) timer flag, [16,20) on time, [22,26) off time; [20,22) is not
     * read. For example, "01000830180001000700002200" gives GPS on, remote 00, start 08:30, end
     * 18:00, LBS on, timer off, on 07:00 and off 22:00.
     */
    private void setdata() {
        String saving = device.saving;
        // A value of 8 characters or fewer leaves every flag and widget unchanged.
        if (saving.length() > 8) {
            // Only "00" counts as off, so any other two characters in this slot check the toggle.
            if (saving.substring(0, 2).equals("00")) {
                gpsCheck = 0;
                tbGpsSwitch.setChecked(false);
                tbGpsSwitch
                        .setBackgroundResource(R.drawable.login_bg_off);
            } else {
                gpsCheck = 1;
                tbGpsSwitch.isEnabled();
                tbGpsSwitch.setChecked(true);
                tbGpsSwitch.setBackgroundResource(R.drawable.login_bg_on);

            }

            // Remote "00" shows the timer rows and button, and "01" hides them and toasts that the
            // device is remotely off. Any other value leaves remoteCheck and visibility as they
            // were.
            switch (saving.substring(2, 4)) {
                case "00":
                    remoteCheck = 0;
                    lyTimeOn.setVisibility(View.VISIBLE);
                    lyTimeOff.setVisibility(View.VISIBLE);
                    btnTimeronoff.setVisibility(View.VISIBLE);
                    break;
                case "01":
                    remoteCheck = 1;
                    lyTimeOn.setVisibility(View.GONE);
                    lyTimeOff.setVisibility(View.GONE);
                    btnTimeronoff.setVisibility(View.GONE);
                    Toast.makeText(
                            getApplicationContext(),
                            device.imei + " "
                                    + UIUtils.getString(R.string.ic_menu_remoteoff) + " "
                                    + UIUtils.getString(R.string.offline),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Times are stored as HHMM without a colon. The colon is inserted here and stripped
            // again by submitData and by the timer button's equality check.
            String start = saving.substring(4, 8);
            String end = saving.substring(8, 12);
            tvTimeStart.setText(start.substring(0, 2) + ":" + start.substring(2, 4));
            tvTimeEnd.setText(end.substring(0, 2) + ":" + end.substring(2, 4));

            // As with GPS, only "00" turns LBS off.
            if (saving.substring(12, 14).equals("00")) {
                lbsCheck = 0;
                tbLbsSwitch.setChecked(false);
                tbLbsSwitch
                        .setBackgroundResource(R.drawable.login_bg_off);
            } else {
                lbsCheck = 1;
                tbLbsSwitch.isEnabled();
                tbLbsSwitch.setChecked(true);
                tbLbsSwitch.setBackgroundResource(R.drawable.login_bg_on);

            }
            // The timer slot is decoded only when remoteCheck is 0 after the switch above. "00"
            // shows the remote on/off rows and "01" hides them; both fill the on and off labels,
            // and any other value changes nothing.
            if (remoteCheck == 0) {
                switch (saving.substring(14, 16)) {
                    case "00":
                        timeronoffCheck = 0;
                        btnTimeronoff
                                .setBackgroundResource(R.drawable.login_bg_off);
                        tvTimeOn.setText(saving.substring(16, 18) + ":" + saving.substring(18, 20));
                        tvTimeOff.setText(saving.substring(22, 24) + ":" + saving.substring(24, 26));
                        ly_remote_onoff.setVisibility(View.VISIBLE);
                        ly_remote_on.setVisibility(View.VISIBLE);
                        tv_remote_on.setVisibility(View.VISIBLE);
                        ly_remote_off.setVisibility(View.VISIBLE);
                        tv_remote_off.setVisibility(View.VISIBLE);
                        break;
                    case "01":
                        timeronoffCheck = 1;
                        tvTimeOn.setText(saving.substring(16, 18) + ":" + saving.substring(18, 20));
                        tvTimeOff.setText(saving.substring(22, 24) + ":" + saving.substring(24, 26));
                        btnTimeronoff
                                .setBackgroundResource(R.drawable.login_bg_on);
                        ly_remote_onoff.setVisibility(View.GONE);
                        ly_remote_on.setVisibility(View.GONE);
                        tv_remote_on.setVisibility(View.GONE);
                        ly_remote_off.setVisibility(View.GONE);
                        tv_remote_off.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the view id. GPS, LBS and the timer button change state and then submit at
     * once. The time labels only open a picker, so a picked time is sent on the next submit, such
     * as btnSave. tb_all_switch and the two timer switches change only local flags and
     * backgrounds.
     */
    @Override
    @OnClick({
            R.id.tb_gps_switch, R.id.tb_lbs_switch, R.id.tb_all_switch, R.id.btnSave, R.id.btnSMS, R.id.btnTimeronoff,
            R.id.tvTimeStart, R.id.tvTimeEnd, R.id.tvTimeOn, R.id.tvTimeOff,
            R.id.tv_remote_on, R.id.tv_remote_off, R.id.timer_on_switch, R.id.timer_off_switch
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.tb_all_switch:
                // Flips remoteCheck without sending; the new value goes out with the next submit.
                // Unlike the remote-on and remote-off dialogs, this does not change the timer
                // rows' visibility or the start and end labels.
                if (remoteCheck == 1) {
                    remoteCheck = 0;
                    tbAllSwitch
                            .setBackgroundResource(R.drawable.login_bg_off);


                } else {
                    remoteCheck = 1;
                    tbAllSwitch.isEnabled();
                    tbAllSwitch.setBackgroundResource(R.drawable.login_bg_on);

                }
                break;
            case R.id.btnTimeronoff:
                // When Config.state is false the device is reported offline, and the timer is
                // neither toggled nor sent.
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei
                            + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Turning the timer off always succeeds locally. Turning it on requires different
                // on and off times: 07:00 and 07:00 both strip to "0700", compare equal and are
                // refused before any state changes.
                if (timeronoffCheck == 1) {
                    timeronoffCheck = 0;
                    btnTimeronoff.setBackgroundResource(R.drawable.login_bg_off);
                    timerOnSwitch.setBackgroundResource(R.drawable.login_bg_off);
                    timerOffSwitch.setBackgroundResource(R.drawable.login_bg_off);
                    ly_remote_onoff.setVisibility(View.VISIBLE);
                    ly_remote_on.setVisibility(View.VISIBLE);
                    tv_remote_on.setVisibility(View.VISIBLE);
                    ly_remote_off.setVisibility(View.VISIBLE);
                    tv_remote_off.setVisibility(View.VISIBLE);
                } else {
                    String onstr = tvTimeOn.getText().toString().replace(":", "");
                    String offstr = tvTimeOff.getText().toString().replace(":", "");
                    if (onstr.equals(offstr)) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.same_error), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        timeronoffCheck = 1;
                        btnTimeronoff.setBackgroundResource(R.drawable.login_bg_on);
                        timerOnSwitch.setBackgroundResource(R.drawable.login_bg_on);
                        timerOffSwitch.setBackgroundResource(R.drawable.login_bg_on);
                        ly_remote_on.setVisibility(View.GONE);
                        tv_remote_on.setVisibility(View.GONE);
                        ly_remote_off.setVisibility(View.GONE);
                        tv_remote_off.setVisibility(View.GONE);
                        ly_remote_onoff.setVisibility(View.GONE);


                    }
                }
                //设置ON/OFF
                if (isNetworkConnected(this)) {
                    // The toggle above has already been applied. Demo mode or no network only skip
                    // the request; they do not undo the local change.
                    if (!MelviDorApplication.demo) {
                        submitData();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvTimeStart:
                // Each time label sets position before building its dialog, because the picker and
                // its listener choose the label from that field.
                position = 1;
                Dialog DatePick = onCreateDialog();
                DatePick.show();
                break;
            case R.id.tvTimeEnd:
                position = 2;
                Dialog DatePick2 = onCreateDialog();
                DatePick2.show();
                break;
            case R.id.tvTimeOn:
                position = 3;
                Dialog DatePick3 = onCreateDialog();
                DatePick3.show();
                break;
            case R.id.tvTimeOff:
                position = 4;
                Dialog DatePick4 = onCreateDialog();
                DatePick4.show();
                break;
            // btnSave sends the current labels and flags without changing any of them, which is
            // how times picked in the dialogs reach the server.
            case R.id.btnSave:
                if (isNetworkConnected(this)) {
                    if (!MelviDorApplication.demo) {
                        submitData();
                    } else {

                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSMS:
                try {
                    // Opens the system SMS composer with a preset address and a #DATAON# body. If
                    // no activity can handle the intent, startActivity throws and a not-supported
                    // toast is shown.
                    Uri smsToUri = Uri.parse("smsto:10000000000");
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    mIntent.putExtra("sms_body", "#DATAON#");
                    startActivity(mIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tb_gps_switch:
                // The checked state is set here as well as gpsCheck, because submitData rebuilds
                // gpsCheck from isChecked() before encoding.
                if (gpsCheck == 1) {
                    gpsCheck = 0;
                    tbGpsSwitch.setChecked(false);
                    tbGpsSwitch
                            .setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    gpsCheck = 1;
                    tbGpsSwitch.isEnabled();
                    tbGpsSwitch.setChecked(true);
                    tbGpsSwitch.setBackgroundResource(R.drawable.login_bg_on);
                }
                if (isNetworkConnected(this)) {
                    if (!MelviDorApplication.demo) {
                        submitData();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tb_lbs_switch:
                // Same pattern as GPS: setChecked must match lbsCheck, since submitData reads the
                // toggle rather than the field.
                if (lbsCheck == 1) {
                    lbsCheck = 0;
                    tbLbsSwitch.setChecked(false);
                    tbLbsSwitch
                            .setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    lbsCheck = 1;
                    tbLbsSwitch.isEnabled();
                    tbLbsSwitch.setChecked(true);
                    tbLbsSwitch.setBackgroundResource(R.drawable.login_bg_on);

                }
                if (isNetworkConnected(this)) {
                    if (!MelviDorApplication.demo) {
                        submitData();
                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.timer_on_switch:
                // onCheck and offCheck change only with these two switches and their backgrounds;
                // no request is sent from either case.
                if (onCheck == 1) {
                    onCheck = 0;
                    timerOnSwitch.setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    onCheck = 1;
                    timerOnSwitch.isEnabled();
                    timerOnSwitch.setBackgroundResource(R.drawable.login_bg_on);
                }
                break;
            case R.id.timer_off_switch:
                if (offCheck == 1) {
                    offCheck = 0;
                    timerOffSwitch.setBackgroundResource(R.drawable.login_bg_off);
                } else {
                    offCheck = 1;
                    timerOffSwitch.isEnabled();
                    timerOffSwitch.setBackgroundResource(R.drawable.login_bg_on);
                }
                break;
            case R.id.tv_remote_on:
                // Asks for confirmation first. On yes the network is checked again, start and end
                // reset to 00:00, remoteCheck goes to 0, the timer rows reappear, and the settings
                // are submitted.
                if (isNetworkConnected(this)) {
                    if (!MelviDorApplication.demo) {
                        new AlertDialog.Builder(SavePowerActivity.this)
                                .setTitle(UIUtils.getString(R.string.ic_menu_remoteon))
                                .setPositiveButton(UIUtils.getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                if (isNetworkConnected(SavePowerActivity.this)) {
                                                    tvTimeStart.setText("00:00");
                                                    tvTimeEnd.setText("00:00");
                                                    remoteCheck = 0;
                                                    lyTimeOn.setVisibility(View.VISIBLE);
                                                    lyTimeOff.setVisibility(View.VISIBLE);
                                                    btnTimeronoff.setVisibility(View.VISIBLE);
                                                    submitData();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        })
                                .setNegativeButton(getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();

                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_remote_off:
                if (isNetworkConnected(this)) {
                    if (!MelviDorApplication.demo) {
                        new AlertDialog.Builder(SavePowerActivity.this)
                                .setTitle(UIUtils.getString(R.string.ic_menu_remoteoff))
                                .setPositiveButton(UIUtils.getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                // Remote off also requires Config.state. When it
                                                // passes, start and end go to 00:00, remoteCheck to
                                                // 1, and the timer rows are hidden before
                                                // submitting.
                                                if (!Config.state) {
                                                    Toast.makeText(getApplicationContext(), device.imei
                                                            + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                if (isNetworkConnected(SavePowerActivity.this)) {
                                                    tvTimeStart.setText("00:00");
                                                    tvTimeEnd.setText("00:00");
                                                    remoteCheck = 1;
                                                    lyTimeOn.setVisibility(View.GONE);
                                                    lyTimeOff.setVisibility(View.GONE);
                                                    btnTimeronoff.setVisibility(View.GONE);
                                                    submitData();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        })
                                .setNegativeButton(getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();

                    } else {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Left-pads with zeros up to len characters and returns longer strings unchanged: DIG("1", 2)
     * gives "01", and DIG("123", 2) stays "123". Every flag passed in here becomes exactly two
     * characters only while it is 0 to 9.
     */
    private static String DIG(String src, int len) {
        for (int i = src.length(); i < len; i++)
            src = "0" + src;
        return src;
    }

    private void submitData() {
        // Same two-second guard as recoverData. A toggle tapped within two seconds of the load
        // request is dropped with no message, and the progress dialog never appears.
        if ((System.currentTimeMillis() - Config.logTime) / 1000 < 2) {
            return;
        }
        Config.logTime = System.currentTimeMillis();
        mProgressDilog.showProgressDilog(null);
        // The two flags come from the toggles' checked state, not from earlier clicks, so the
        // setChecked calls elsewhere decide what is sent.
        if (tbGpsSwitch.isChecked()) {

            gpsCheck = 1;
        } else {

            gpsCheck = 0;
        }
        if (tbLbsSwitch.isChecked()) {

            lbsCheck = 1;
        } else {

            lbsCheck = 0;
        }

        String onstr = tvTimeOn.getText().toString().replace(":", "");
        String offstr = tvTimeOff.getText().toString().replace(":", "");
        // With the timer on, equal on and off times abort the submit after closing the dialog.
        // Config.logTime is already stamped, so another submit within the next two seconds is also
        // dropped.
        if (timeronoffCheck == 1) {
            if (onstr.equals(offstr)) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.same_error), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        try {
            offData = URLEncoder.encode("0000" + "-" + "0000", "utf-8");

        } catch (UnsupportedEncodingException e) {

        }
        // The msg value has the same 26-character layout that setdata() decodes. The start and end
        // slots come from the displayed start and end times, and the timer flag is written twice,
        // before each time.
        String startstr = tvTimeStart.getText().toString().replace(":", "");
        String endstr = tvTimeEnd.getText().toString().replace(":", "");
        String path = Config.SERVER_URL + "api_sav.php?" + "imei="
                + MelviDorApplication.currentImei
                + "&msg=" + DIG(String.valueOf(gpsCheck), 2)
                + DIG(String.valueOf(remoteCheck), 2)
                + startstr
                + endstr
                + DIG(String.valueOf(lbsCheck), 2)
                + DIG(String.valueOf(timeronoffCheck), 2)
                + onstr
                + DIG(String.valueOf(timeronoffCheck), 2)
                + offstr
                + "&tm=" + MapUtil.getzone(this);
        // Shows the GPS flag being written, for example "Write GPS 1", before the request starts.
        Toast.makeText(getApplicationContext(), "Write GPS " + gpsCheck, Toast.LENGTH_SHORT).show();
        // Timeouts here are 12 seconds each, shorter than the load's 15.
        OkHttpUtils.get()
                .url(path)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure ChangeIP(140) is called and a network-error toast
                        // is shown; the flags and labels keep their unsent values.
                        IOUtils.ChangeIP(140);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(),
                                UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
                            IOUtils.ChangeIP(2);
                        }
                        // Uses the same rejection rule as the load: 18 characters or any "Err"
                        // closes the dialog with neither a success nor a failure toast.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        senderr = 0; // 网络恢复
                        try {
                            // Unlike the load reply, this one is a single JSON object. A "result"
                            // of "Y" shows success and any other value shows failure, while a
                            // non-JSON reply or a missing key shows neither.
                            JSONObject obj = new JSONObject(response);
                            if ("Y".equals(obj.getString("result"))) {

                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success),
                                        Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * Builds a time picker preset from the label chosen by position, splitting "HH:MM" on the
     * colon, so "18:05" gives hour 18 and minute 5. If position is outside 1 to 4, the picker
     * opens at 00:00.
     */
    protected Dialog onCreateDialog() {
        int mHour = 0, mMinute = 0;
        switch (position) {
            case 1:
                if (tvTimeStart.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                } else {
                    String[] myPAR = tvTimeStart.getText().toString().split(":");
                    if (myPAR.length > 0) {

                        mHour = Integer.parseInt(myPAR[0]);
                        mMinute = Integer.parseInt(myPAR[1]);
                    } else {
                        mHour = mMinute = 0;
                    }
                }
                break;
            case 2:
                if (tvTimeEnd.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                } else {
                    String[] myPAR = tvTimeEnd.getText().toString().split(":");
                    if (myPAR.length > 0) {
                        mHour = Integer.parseInt(myPAR[0]);
                        mMinute = Integer.parseInt(myPAR[1]);

                    } else {
                        mHour = mMinute = 0;
                    }
                }
                break;
            case 3:
                if (tvTimeOn.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                } else {
                    String[] myPAR = tvTimeOn.getText().toString().split(":");
                    if (myPAR.length > 0) {
                        mHour = Integer.parseInt(myPAR[0]);
                        mMinute = Integer.parseInt(myPAR[1]);
                    } else {
                        mHour = mMinute = 0;
                    }
                }
                break;
            case 4:
                if (tvTimeOff.getText().toString().equals(null)) {
                    Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                } else {
                    String[] myPAR = tvTimeOff.getText().toString().split(":");
                    if (myPAR.length > 0) {
                        mHour = Integer.parseInt(myPAR[0]);
                        mMinute = Integer.parseInt(myPAR[1]);
                    } else {
                        mHour = mMinute = 0;
                    }
                }
                break;
        }

        // The final true selects 24-hour mode, which matches the HH:MM labels the listener writes
        // back.
        return new TimePickerDialog(this, timePickerListener, mHour, mMinute, true);
    }

    /**
     * Formats the chosen time as zero-padded HH:MM and writes it to the label chosen by position;
     * for example, 7 and 5 become "07:05", and 14 and 30 become "14:30". The padding keeps each
     * colon-stripped time at four digits, so the msg slots and setdata's offsets line up.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay,
                              int minute) {
            try {
                String hString = null, mString = null;
                if (hourOfDay < 10) {
                    hString = "0" + hourOfDay + ":";
                } else {
                    hString = String.valueOf(hourOfDay) + ":";
                }
                if (minute < 10) {
                    mString = hString + "0" + minute;
                } else {
                    mString = hString + String.valueOf(minute);
                }
                switch (position) {
                    case 1:
                        tvTimeStart.setText(mString);
                        break;
                    case 2:
                        tvTimeEnd.setText(mString);
                        break;
                    case 3:
                        tvTimeOn.setText(mString);
                        break;
                    case 4:
                        tvTimeOff.setText(mString);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns true only when a context is given, an active network exists and it reports itself
     * available. A null context, no active network or any exception gives false, and a true result
     * does not show that the server itself is reachable.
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
}
