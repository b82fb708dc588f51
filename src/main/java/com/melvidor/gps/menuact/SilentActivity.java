/*
 * Lets the user view and change a device's silent periods: two daily time ranges, a set of seven
 * days and an on/off switch. onCreate turns away unsupported or expired devices, shows a rotating
 * banner, binds the views and calls initData. initData fetches the stored setting from
 * api_silent.php, and setdata copies it into the buttons, radio buttons and weekArr. Taps go
 * through onClick: time buttons open showTimeDialog, day buttons toggle weekArr, and Save or Stop
 * call submitSilentData, which builds the same string format and sends it back. The device's sil
 * field holds the cached copy of the setting that setdata reads.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

// 被禁止和静音时段设置界面 
public class SilentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null until that call, so no code
     * may touch them earlier.
     */
    @BindView(R.id.tb_Switch)
    ToggleButton tbSwitch;
    @BindView(R.id.btn_AM_Start)
    Button btnAMStart;
    @BindView(R.id.btn_AM_End)
    Button btnAMEnd;
    @BindView(R.id.btn_PM_Start)
    Button btnPMStart;
    @BindView(R.id.btn_PM_End)
    Button btnPMEnd;
    /**
     * The seven day buttons; tvN goes with weekArr[N-1] and with bit value 2^(N-1) in the week
     * mask, so tv1 is 1 and tv7 is 64.
     */
    @BindView(R.id.tv1)
    RadioButton tv1;
    @BindView(R.id.tv2)
    RadioButton tv2;
    @BindView(R.id.tv3)
    RadioButton tv3;
    @BindView(R.id.tv4)
    RadioButton tv4;
    @BindView(R.id.tv5)
    RadioButton tv5;
    @BindView(R.id.tv6)
    RadioButton tv6;
    @BindView(R.id.tv7)
    RadioButton tv7;

    private TimePickerDialog timePickerDialog;
    /**
     * Starting time for the time picker, set once from the clock in onCreate and not updated after
     * a pick.
     */
    private int hour, minute;
    /**
     * One slot per day; a chosen day holds its own day number (slot 0 holds 1, slot 6 holds 7) and
     * an unchosen day holds 0, so submitSilentData only tests for non-zero.
     */
    private int[] weekArr = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Set back to 0 after a usable server reply in recoverData.
     */
    private int senderr = 0;
    /**
     * The selected device, taken from MelviDorApplication.currentDevice; its sil string is read by
     * setdata and replaced by recoverData.
     */
    private DeviceInfo device;
    /**
     * Banner image at the top of the screen; hidden when Config.ADV is false.
     */
    private ImageView banner;
    private int[] submitArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.silent);
        mProgressDilog = new MProgressDilog(this);
        // A device whose model starts with "818" or equals "310P" can't use this screen, so a
        // toast is shown and the activity closes before any view work. If currentDevice is null
        // the dereference throws, and the catch returns at once.
        try {
            device = MelviDorApplication.currentDevice;
            if (device.device.startsWith("818") || device.device.equals("310P")) {
                Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT);
                                    toast.show();
                finish();
                return;
            }
        } catch (Exception E) {
            return;
        }
        try {
            // stop is compared as a count of days left: below 0 the service has lapsed, so the
            // screen closes with a renew message; from 0 to 14 only a warning with the end date is
            // shown and the screen stays open.
            if (device.stop < 0) {
                Toast toast = Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT);
                                    toast.show();
                finish();
                return;
            } else if (device.stop <= 14) {
                Toast toast = Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT);
                                    toast.show();
            }
        } catch (Exception ss) {

        }
        try {
            banner = (ImageView) findViewById(R.id.banner);
            // The banner image changes on each opening: Config.advno counts 1, 2, 3 and is reset
            // to 0 after 3, so the next opening shows ADV1 again. A downloaded image under the
            // "chat" data folder is used if it exists, otherwise the built-in a1 drawable.
            if (Config.ADV) {
                Config.advno++;
                if (Config.advno == 1) {
                    File f = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV1);
                    if (f.exists()) {
                        Bitmap in = DrawableUtil.getLoacalBitmap(f.toString());
                        banner.setImageBitmap(in);
                    } else
                        banner.setBackgroundResource(R.drawable.a1);
                } else if (Config.advno == 2) {
                    File f = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV2);
                    if (f.exists()) {
                        Bitmap in = DrawableUtil.getLoacalBitmap(f.toString());
                        banner.setImageBitmap(in);
                    } else
                        banner.setBackgroundResource(R.drawable.a1);
                } else if (Config.advno == 3) {
                    File f = new File(IOUtils.DataLoc(this, "chat") + "/" + Config.ADV3);
                    if (f.exists()) {
                        Bitmap in = DrawableUtil.getLoacalBitmap(f.toString());
                        banner.setImageBitmap(in);
                    } else        banner.setBackgroundResource(R.drawable.a1);
                    Config.advno = 0;
                }
            } else banner.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // The back text closes the screen the same way the system back key does.
        TextView te = (TextView) findViewById(R.id.tViewBack);
        te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The binding must come after setContentView and before initData, since setdata writes
        // straight to the bound views.
        ButterKnife.bind(this);
        // The time picker opens at the current hour and minute.
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        initData();
    }

    /**
     * The fetch runs only with an active network; offline, the screen keeps the layout defaults
     * and shows a no-network toast.
     */
    public void initData() {
        if (isNetworkConnected(this)) {
            recoverData();
        } else {
            Toast toastnw = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT);
                                    toastnw.show();
        }
    }

    //向服务器获取并恢复存储的静音被禁时段信息
    private void recoverData() {
        // An IMEI must be exactly 15 characters to be sent; with any other length nothing is
        // fetched and the progress dialog is never shown.
        if (MelviDorApplication.currentImei.length() != 15) return;
        mProgressDilog.showProgressDilog(null);
        // GET api_silent.php?imei=<imei>&tm=<zone>; tm carries the value from MapUtil.getzone.
        // Connect, read and write timeouts are each 12 seconds.
        String url = Config.SERVER_URL + "api_silent.php" + "?imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000L)
                .readTimeOut(12000L)
                .writeTimeOut(12000L)
                .execute(new StringCallback() {

                    // On a network failure the progress dialog is closed, and setdata shows
                    // whatever device.sil already holds, so the user sees the last known setting
                    // instead of blank fields.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(57);
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                        setdata();
                        Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
                                    toast.show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // IOUtils.ChangeIP(2) is called when more than 5 seconds have passed since
                        // Config.logTime.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        // A reply of exactly 18 characters or one containing "Err" is treated as
                        // no data: the dialog closes and the views are left as they are.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }
                        // The reply is read as a JSON array whose first object has a "silent"
                        // string. That string replaces device.sil, so it becomes the cached value
                        // for later openings. If parsing fails, a no-data toast is shown and
                        // setdata still runs on the old value.
                        senderr = 0;
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String sil = object.getString("silent");
                            device.sil = sil;
                        } catch (Exception e) {
                            Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT);
                                    toast.show();
                        }
                        setdata();
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }
                });
    }

    /**
     * Decodes device.sil into the views. The layout is two flag characters, two hex digits for the
     * day mask, then four HHmm times: morning start, morning end, afternoon start, afternoon end,
     * 20 characters in all. "00", an empty string or the text "null" means switched off: all times
     * show 00:00, the switch turns off and every day is unchecked.
     */
    private void setdata() {
        String sil = device.sil;
        if (sil.equals("00") || sil.isEmpty() || sil.equals(null) || sil.equals("null")) {
            btnAMStart.setText("00:00");
            btnAMEnd.setText("00:00");
            btnPMStart.setText("00:00");
            btnPMEnd.setText("00:00");
            tbSwitch.setChecked(false);
            tbSwitch.setBackgroundResource(R.drawable.login_bg_off);
            tv1.setChecked(false);
            tv2.setChecked(false);
            tv3.setChecked(false);
            tv4.setChecked(false);
            tv5.setChecked(false);
            tv6.setChecked(false);
            tv7.setChecked(false);
        } else {
            // Characters 4 to 19 become the four times; for example "01050800120014001800" gives
            // 08:00, 12:00, 14:00 and 18:00.
            String time = sil.substring(4, 6) + ":" + sil.substring(6, 8);
            btnAMStart.setText(time);
            time = sil.substring(8, 10) + ":" + sil.substring(10, 12);
            btnAMEnd.setText(time);
            time = sil.substring(12, 14) + ":" + sil.substring(14, 16);
            btnPMStart.setText(time);
            time = sil.substring(16, 18) + ":" + sil.substring(18, 20);
            btnPMEnd.setText(time);
            tbSwitch.setBackgroundResource(R.drawable.login_bg_on);
            tbSwitch.setChecked(true);
            // Characters 2 and 3 are read as hex by adding "0x" for Integer.decode; for example
            // "05" gives 5.
            String weektxt = "0x" + sil.substring(2, 4);
            int week = Integer.decode(weektxt);
            // The mask is split from the highest bit down, subtracting each bit value it finds.
            // With 5: 64, 32, 16 and 8 are skipped; 4 checks tv3 and sets weekArr[2] to 3, leaving
            // 1; 2 is skipped; 1 checks tv1 and sets weekArr[0] to 1. Slots whose bit is clear
            // keep whatever they already held.
            if (week >= 64) {
                weekArr[6] = 7;
                week -= 64;
                tv7.setChecked(true);
            }
            if (week >= 32) {
                weekArr[5] = 6;
                week -= 32;
                tv6.setChecked(true);
            }
            if (week >= 16) {
                weekArr[4] = 5;
                week -= 16;
                tv5.setChecked(true);
            }
            if (week >= 8) {
                weekArr[3] = 4;
                week -= 8;
                tv4.setChecked(true);
            }
            if (week >= 4) {
                weekArr[2] = 3;
                week -= 4;
                tv3.setChecked(true);
            }
            if (week >= 2) {
                weekArr[1] = 2;
                week -= 2;
                tv2.setChecked(true);
            }
            if (week >= 1) {
                weekArr[0] = 1;
                week -= 1;
                tv1.setChecked(true);
            }
        }
    }

    /**
     * One handler for every bound click, chosen by view id.
     */
    @Override
    @OnClick({R.id.btnSave, R.id.btnStop, R.id.btn_AM_Start, R.id.btn_AM_End, R.id.btn_PM_Start, R.id.btn_PM_End,
            R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tb_Switch})
    public void onClick(View view) {
        switch (view.getId()) {
            // Stop requires the device to be online (Config.state) and a network to be up. It then
            // clears the times, the days and weekArr on screen before any confirmation, so
            // cancelling the dialog still leaves the form empty.
            case R.id.btnStop:
                if (!Config.state) {
                    Toast toast = Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT);
                                    toast.show();
                    return;
                }
                if (!isNetworkConnected(this)) {
                    Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT);
                                    toast.show();
                    return;
                }
                btnAMStart.setText("00:00");
                btnAMEnd.setText("00:00");
                btnPMStart.setText("00:00");
                btnPMEnd.setText("00:00");
                tv1.setChecked(false);
                tv2.setChecked(false);
                tv3.setChecked(false);
                tv4.setChecked(false);
                tv5.setChecked(false);
                tv6.setChecked(false);
                tv7.setChecked(false);
                weekArr = new int[]{0, 0, 0, 0, 0, 0, 0};

                // In demo mode nothing is sent and a demo notice is shown instead.
                if (MelviDorApplication.demo) {
                    Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT);
                                    toast.show();
                } else {
                    // When login mode is 0, the user picks in a dialog: Submit sends for this
                    // device (scope 1), Batch sends through the per-login endpoint (scope 2), and
                    // Cancel only closes the progress dialog. In any other login mode, scope 1 is
                    // sent directly.
                    boolean userFlag = preferenceUtil.getInt(Config.ZX_LOGIN_MODE) == 0;
                    if (userFlag) {
                        AlertDialog.Builder builderStop = new AlertDialog.Builder(this);
                        builderStop.setIcon(R.drawable.menu_silent);
                        builderStop.setTitle(UIUtils.getString(R.string.silent));
                        builderStop.setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                submitSilentData(0, 1);
                            }
                        });
                        builderStop.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (mProgressDilog != null)
                                    mProgressDilog.dissmissProgressDilog();
                            }
                        });
                        builderStop.setNeutralButton(UIUtils.getString(R.string.batch), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                submitSilentData(0, 2);
                            }
                        });
                        builderStop.create().show();
                    } else {
                        submitSilentData(0, 1);
                    }
                }
                break;
            // Save has the same online, network and demo checks as Stop and leaves the form as
            // entered; setState 1 sends the current form. Its dialog can't be dismissed by tapping
            // outside it.
            case R.id.btnSave:
                if (!Config.state) {
                    Toast toast = Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT);
                                    toast.show();
                    return;
                }
                if (!isNetworkConnected(this)) {
                    Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT);
                                    toast.show();
                    return;
                }
                if (MelviDorApplication.demo) {
                    Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT);
                                    toast.show();
                } else {
                    boolean userFlag = preferenceUtil.getInt(Config.ZX_LOGIN_MODE) == 0;
                    if (userFlag) {
                        AlertDialog.Builder builderSave = new AlertDialog.Builder(this);
                        builderSave.setIcon(R.drawable.menu_silent);
                        builderSave.setTitle(UIUtils.getString(R.string.ic_menu_silent));
                        builderSave.setCancelable(false);
                        builderSave.setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                submitSilentData(1, 1);
                            }
                        });
                        builderSave.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (mProgressDilog != null)
                                    mProgressDilog.dissmissProgressDilog();
                            }
                        });
                        builderSave.setNeutralButton(UIUtils.getString(R.string.batch), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                submitSilentData(1, 2);
                            }
                        });
                        builderSave.create().show();
                    } else {
                        submitSilentData(1, 1);
                    }
                }
                break;
            case R.id.iv_Back:
                finish();
                break;
            case R.id.btn_AM_Start:
                showTimeDialog(R.id.btn_AM_Start);
                break;
            case R.id.btn_AM_End:
                showTimeDialog(R.id.btn_AM_End);
                break;
            case R.id.btn_PM_Start:
                showTimeDialog(R.id.btn_PM_Start);
                break;
            case R.id.btn_PM_End:
                showTimeDialog(R.id.btn_PM_End);
                break;
            // Each day button flips its weekArr slot between 0 and that day's number and sets the
            // radio button to match, since a RadioButton on its own would stay checked after a
            // second tap.
            case R.id.tv1:
                if (weekArr[0] == 1) {
                    weekArr[0] = 0;
                    tv1.setChecked(false);
                } else {
                    weekArr[0] = 1;
                    tv1.setChecked(true);
                }
                break;
            case R.id.tv2:
                if (weekArr[1] == 2) {
                    weekArr[1] = 0;
                    tv2.setChecked(false);
                } else {
                    weekArr[1] = 2;
                    tv2.setChecked(true);
                }
                break;
            case R.id.tv3:
                if (weekArr[2] == 3) {
                    weekArr[2] = 0;
                    tv3.setChecked(false);
                } else {
                    weekArr[2] = 3;
                    tv3.setChecked(true);
                }
                break;
            case R.id.tv4:
                if (weekArr[3] == 4) {
                    weekArr[3] = 0;
                    tv4.setChecked(false);
                } else {
                    weekArr[3] = 4;
                    tv4.setChecked(true);
                }
                break;
            case R.id.tv5:
                if (weekArr[4] == 5) {
                    weekArr[4] = 0;
                    tv5.setChecked(false);
                } else {
                    weekArr[4] = 5;
                    tv5.setChecked(true);
                }
                break;
            case R.id.tv6:
                if (weekArr[5] == 6) {
                    weekArr[5] = 0;
                    tv6.setChecked(false);
                } else {
                    weekArr[5] = 6;
                    tv6.setChecked(true);
                }
                break;
            case R.id.tv7:
                if (weekArr[6] == 7) {
                    weekArr[6] = 0;
                    tv7.setChecked(false);
                } else {
                    weekArr[6] = 7;
                    tv7.setChecked(true);
                }
                break;
            // The switch only changes its background image to match its checked state. Its value
            // is not sent: submitSilentData turns the setting on or off based on whether Save or
            // Stop was pressed.
            case R.id.tb_Switch:
                if (tbSwitch.isChecked())
                    tbSwitch.setBackgroundResource(R.drawable.login_bg_on);
                else
                    tbSwitch.setBackgroundResource(R.drawable.login_bg_off);
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is closed before finishing so it isn't left attached to the closing
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();
        finish();
    }

    // setState为1时为提交设置信息，否则是停止信息，scope：做用范围
    private void submitSilentData(final int setState, int scope) {
        // Reads the form, checks it, builds the request URL and sends it. With a wrong IMEI length
        // it returns before showing the progress dialog.
        if (MelviDorApplication.currentImei.length() != 15) return;
        mProgressDilog.showProgressDilog(null);
        String startTime = btnAMStart.getText().toString();
        String endTime = btnAMEnd.getText().toString();
        String startTime2 = btnPMStart.getText().toString();
        String endTime2 = btnPMEnd.getText().toString();
        // Saving is refused only when both ranges are empty, for example 08:00-08:00 and
        // 14:00-14:00. A single empty range such as 08:00-08:00 with 14:00-18:00 passes.
        if (startTime.equals(endTime) && startTime2.equals(endTime2) && setState == 1) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.same_error), Toast.LENGTH_SHORT).show();
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
            return;
        }
        // Saving also needs at least one day chosen. Stop (setState 0) skips both checks, since it
        // sends no times or days.
        if (setState == 1 && weekArr[0] == 0 && weekArr[1] == 0 && weekArr[2] == 0
                && weekArr[3] == 0 && weekArr[4] == 0 && weekArr[5] == 0 && weekArr[6] == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_input_day), Toast.LENGTH_SHORT);
                                    toast.show();
            if (mProgressDilog != null)
                mProgressDilog.dissmissProgressDilog();
            return;
        }
        // The chosen days are packed into a bit mask, day N adding 2^(N-1), and written as two
        // lowercase hex digits. Days 1 and 3 give 5, written "05"; all seven give 127, written
        // "7f". The highest value, 127, always fits in two digits.
        int week = 0;
        if (weekArr[0] != 0)
            week += 1;
        if (weekArr[1] != 0)
            week += 2;
        if (weekArr[2] != 0)
            week += 4;
        if (weekArr[3] != 0)
            week += 8;
        if (weekArr[4] != 0)
            week += 16;
        if (weekArr[5] != 0)
            week += 32;
        if (weekArr[6] != 0)
            week += 64;
        String weekValue = Integer.toHexString(week);
        if (weekValue.length() == 1) {
            weekValue = "0" + weekValue;
        }
        String url;
        preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
        if (scope == 1) {
            if (setState == 1) {
                // The silent value is "01" + mask + four HH:mm texts, with the colons removed by
                // replace on the whole fragment. For example days 1 and 3 with 08:00-12:00 and
                // 14:00-18:00 give silent=01050800120014001800, the same layout setdata parses.
                // Stop sends silent=0 instead.
                String hex = "&silent=01" + weekValue + startTime + endTime + startTime2 + endTime2;
                url = Config.SERVER_URL + "api_silent.php" + "?imei=" + MelviDorApplication.currentImei + hex.replace(":", "") + "&tm=" + MapUtil.getzone(this);
            } else {
                url = Config.SERVER_URL + "api_silent.php" + "?imei=" + MelviDorApplication.currentImei + "&silent=0" + "&tm=" + MapUtil.getzone(this);
            }
        } else {
            // Batch scope calls api_nsilent.php and adds the stored userName as login ahead of the
            // imei. The rest of the query matches the single-device form.
            String currentuser = preferenceUtil.getString("userName");
            if (setState == 1) {
                String hex = "&silent=01" + weekValue + startTime + endTime + startTime2 + endTime2;
                url = Config.SERVER_URL + "api_nsilent.php" + "?login=" + currentuser + "&imei=" + MelviDorApplication.currentImei + hex.replace(":", "") + "&tm=" + MapUtil.getzone(this);
            } else {
                url = Config.SERVER_URL + "api_nsilent.php" + "?login=" + currentuser + "&imei=" + MelviDorApplication.currentImei + "&silent=0" + "&tm=" + MapUtil.getzone(this);
            }
        }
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
                        // A network failure closes the progress dialog and shows a network error
                        // toast; the form keeps what the user entered.
                        IOUtils.ChangeIP(58);
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                        Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
                                    toast.show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        // The same 18-character and "Err" reply checks as in recoverData close the
                        // dialog without any message.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }

                        // The reply is a JSON object whose "result" is "Y" on success; any other
                        // value shows the failure toast. If parsing fails, no toast is shown and
                        // only the dialog closes. device.sil is not updated here, so the cached
                        // copy changes only on the next fetch.
                        try {
                            JSONObject json = new JSONObject(response);
                            String res = json.getString("result");
                            if ("Y".equals(res)) {
                                Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT);
                                    toast.show();
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT);
                                    toast.show();
                            }
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null)
                            mProgressDilog.dissmissProgressDilog();
                    }
                });
    }

    /**
     * Opens a time picker that starts at the hour and minute from onCreate and is not in 24-hour
     * view. The id passed in picks which of the four buttons receives the result.
     */
    public void showTimeDialog(final int id) {
        timePickerDialog = new TimePickerDialog(SilentActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
                // onTimeSet gives hourOfDay from 0 to 23, and both parts are padded to two digits.
                // So 9:05 PM becomes "21:05", which keeps each time at four digits once the colon
                // is removed in submitSilentData.
                String txtHour = String.valueOf(hourOfDay);
                if (txtHour.length() == 1)
                    txtHour = "0" + txtHour;
                String txtMinute = String.valueOf(minute);
                if (txtMinute.length() == 1)
                    txtMinute = "0" + txtMinute;
                switch (id) {
                    case R.id.btn_AM_Start:
                        btnAMStart.setText(txtHour + ":" + txtMinute);
                        break;
                    case R.id.btn_AM_End:
                        btnAMEnd.setText(txtHour + ":" + txtMinute);
                        break;
                    case R.id.btn_PM_Start:
                        btnPMStart.setText(txtHour + ":" + txtMinute);
                        break;
                    case R.id.btn_PM_End:
                        btnPMEnd.setText(txtHour + ":" + txtMinute);
                        break;
                }
            }
        }, hour, minute, false);

        timePickerDialog.show();
    }

    /**
     * Returns true only when there is an active network that reports itself available. It returns
     * false for a null context, for no active network, or when the lookup throws.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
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


}
