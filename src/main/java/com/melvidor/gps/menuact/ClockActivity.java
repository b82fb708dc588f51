/*
 * Shows three device alarm slots, lets the user edit them and sends them to the server; each slot
 * has a seven-day repeat set, an HH:MM time and an on/off switch. On create, the activity loads
 * the alarm string last saved on the phone, then asks the server for the device's current alarm
 * string. Both strings use an 18-character format of three 6-character slots, each a two-hex-digit
 * weekday bitmask followed by HHMM. setdata and transformData decode those slots into
 * ClockItemBean rows and into the weekArr1..3 arrays, which the adapter's day buttons then edit in
 * place. On submit, saveAlarmData reads the visible rows, encodes them again, saves the string
 * locally and sends only the switched-on slots to the server.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.bean.ClockItemBean;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.melvidor.gps.MelviDorApplication.currentImei;
import static com.melvidor.gps.MelviDorApplication.demo;
import static com.melvidor.gps.util.Config.ADV;
import static com.melvidor.gps.util.Config.ADV1;
import static com.melvidor.gps.util.Config.ADV2;
import static com.melvidor.gps.util.Config.ADV3;
import static com.melvidor.gps.util.Config.AGENT;
import static com.melvidor.gps.util.Config.SERVER_URL;
import static com.melvidor.gps.util.Config.ZX_LOGIN_MODE;
import static com.melvidor.gps.util.Config.advno;
import static com.melvidor.gps.util.Config.logTime;
import static com.melvidor.gps.util.Config.state;
import static com.melvidor.gps.util.IOUtils.ChangeIP;
import static com.melvidor.gps.util.IOUtils.log;

/**
 * The week arrays, clockBeanList and offalarm are state shared by the decoder, the adapter's
 * listeners and saveAlarmData, so a change to one step's handling of them affects the others.
 */
public class ClockActivity extends BaseActivity implements OnClickListener {

    private String tag = this.getClass().getSimpleName() + ":----";

    /**
     * Seed for the time picker; both are reset to the current clock time each time a row's time
     * text is tapped, so the picker opens at the current time rather than at the row's stored
     * time.
     */
    private int hour;
    private int minute;

    /**
     * Index i holds either 0 or i+1, meaning day i+1 is selected; arr2Str drops the zeros and
     * week() turns the rest into a bitmask. transformData only sets entries and changeRbStatus
     * flips one entry at a time, so these arrays, not the radio buttons, decide which days are
     * sent.
     */
    private int[] weekArr1 = {0, 0, 0, 0, 0, 0, 0};// 保存闹钟1的星期数据
    private int[] weekArr2 = {0, 0, 0, 0, 0, 0, 0};// 保存闹钟2的星期数据
    private int[] weekArr3 = {0, 0, 0, 0, 0, 0, 0};// 保存闹钟3的星期数据

    // 时间选择器
    private TimePickerDialog timePickerDialog;
    @BindView(R.id.listView)
    ListView listView;
    private ClockAdapter mAdapter;
    /**
     * Meant to hold three rows in slot order; a row's position here is the slot number the adapter
     * switches on. It must be empty before setdata runs, because transformData appends rather than
     * replaces.
     */
    private List<ClockItemBean> clockBeanList = new ArrayList<ClockItemBean>();
    private int senderr = 0;
    private ImageView banner;
    /**
     * Device taken from the application; its alarm field is overwritten by the server read, and
     * its imei keys both the local preference and the save request.
     */
    private DeviceInfo device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Activity页面无标题栏
        setContentView(R.layout.alarm_clock);
        mProgressDilog = new MProgressDilog(this);
        // If reading the application's device throws, the rest of the setup is skipped.
        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // Device codes starting with 818, or exactly 310P, get a not-supported toast and the
        // screen closes before any list is built.
        if (device.device.startsWith("818") || device.device.equals("310P")) {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            try {
                // A negative stop closes the screen with the expiry date and a renewal message; a
                // stop from 0 to 14 only warns with the expiry date and continues. Any exception
                // in this check is swallowed so the screen still opens.
                if (device.stop < 0) {
                    Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (device.stop <= 14) {
                    Toast.makeText(getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {

            }


        }

        banner = (ImageView) findViewById(R.id.banner);
        // advno is a shared counter that rotates the banner across openings: it is incremented
        // first, values 1, 2 and 3 pick the cached file ADV1, ADV2 or ADV3 from the chat data
        // folder, drawable a1 is the fallback when the file is absent, and reaching 3 resets it to
        // 0 so the next opening shows the first image again.
        if (ADV) {
            advno++;
            if (advno == 1) {
                File sdcardDir = new File(IOUtils.DataLoc(ClockActivity.this, "chat") + "/" + ADV1);
                if (sdcardDir.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(sdcardDir.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }

            } else if (advno == 2) {
                File sdcardDir = new File(IOUtils.DataLoc(ClockActivity.this, "chat") + "/" + ADV2);
                if (sdcardDir.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(sdcardDir.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
            } else if (advno == 3) {
                File sdcardDir = new File(IOUtils.DataLoc(ClockActivity.this, "chat") + "/" + ADV3);
                if (sdcardDir.exists()) {
                    Bitmap bitmap = DrawableUtil.getLoacalBitmap(sdcardDir.toString());
                    banner.setImageBitmap(bitmap);
                } else {
                    banner.setBackgroundResource(R.drawable.a1);
                }
                advno = 0;
            }
        } else {
            banner.setVisibility(View.GONE);
        }
        // The back text closes the screen without saving anything.
        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 创建黄油刀控制框架和Activity的绑定
        ButterKnife.bind(this);
        // ButterKnife.bind on the line above has to run before initData, which uses the bound
        // listView.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);// 时
        minute = calendar.get(Calendar.MINUTE);// 分
        // The local alarm string has to be loaded before initData, because the server reply ends
        // in setdata, which falls back to offalarm for slots the server reports as empty.
        offalarm = getalarm();
        initData();

    }

    /**
     * 加载数据
     */

    public void initData() {
        // Three placeholder rows at 00:00 with everything off fill the list while the server read
        // runs; they remain on screen when offline, in demo mode, or when the server answers with
        // an error reply.
        ClockItemBean clockItemBean1 = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
        ClockItemBean clockItemBean2 = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
        ClockItemBean clockItemBean3 = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
        // 添加三条默认的数据
        clockBeanList.add(clockItemBean1);
        clockBeanList.add(clockItemBean2);
        clockBeanList.add(clockItemBean3);
        // 1.实例化适配器2.设置布局到listview中显示
        mAdapter = new ClockAdapter(this, clockBeanList, R.layout.item_clock);
        listView.setAdapter(mAdapter);
        // Only a connected, non-demo session contacts the server; every branch of recoverClock's
        // callback dismisses the progress dialog shown here.
        if (isNetworkConnected(this)) {
            if (!demo) {
                mProgressDilog.showProgressDilog(null);
                recoverClock();
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reads the device's alarms and rebuilds the list through setdata after both a parsed reply
     * and a network failure; only the short or Err reply leaves the placeholder rows in place.
     */
    private void recoverClock() {
        // al1 carries READ, and tm carries the zone value from MapUtil.getzone.
        String url = SERVER_URL + "api_alarm.php?imei=" + currentImei + "&al1=READ" + "&tm=" + MapUtil.getzone(this);
        log(getApplicationContext(), url);

        // Connect, read and write timeouts are each 12 seconds.
        OkHttpUtils.get().url(url).addHeader("User-Agent", AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ChangeIP(23);
                clockBeanList.clear();
                setdata();
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String response, int i) {
                log(getApplicationContext(), response);
                // ChangeIP(2) runs only when more than five whole seconds have passed since
                // logTime; because of the integer division, 5.9 seconds counts as 5 and does not
                // trigger it.
                if ((System.currentTimeMillis() - logTime) / 1000 > 5) {
                    ChangeIP(2);
                }
                // A reply of exactly 18 characters, or one containing Err, is treated as no data:
                // the placeholders stay and only the progress dialog is closed.
                if (response.length() == 18 || response.contains("Err")) {
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    return;
                }
                senderr = 0;
                try {
                    // The list is emptied before parsing so setdata starts from zero rows; if
                    // parsing fails, device.alarm keeps its previous value and setdata still
                    // rebuilds three rows from it or from the local string.
                    if (clockBeanList != null) {
                        clockBeanList.clear();
                    }
                    // The reply is expected to be a JSON array whose first object has alarm and
                    // log strings, and both are copied onto the shared device.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject query = jsonArray.getJSONObject(0);
                    String alarm = query.getString("alarm");
                    device.alarm = alarm;
                    String log = query.getString("log");
                    device.log = log;
                } catch (Exception ignored) {

                }
                setdata();
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }

    /**
     * Stores the string in the preferences file named tag, under the device imei followed by
     * ALARM. commit writes synchronously, and any exception is ignored, so a failed save never
     * interrupts submission.
     */
    private void savealarm(String alarm) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("tag", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(device.imei + "ALARM", alarm);
            editor.commit();
        } catch (Exception ignored) {

        }


    }

    /**
     * Locally remembered alarm string in the same 18-character slot format as the server's. It is
     * built from all three rows whether they are switched on or not, while the server only
     * receives switched-on slots; that is why it fills in slots the server reports as empty.
     */
    String offalarm = "000000000000000000";

    /**
     * Returns the saved string, or 18 zeros when nothing is stored; if reading throws it returns
     * an empty string, which setdata then replaces because its length is not 18.
     */
    private String getalarm() {
        String alarm = "";
        try {
            SharedPreferences preferences = this.getSharedPreferences("tag", 0);
            alarm = preferences.getString(device.imei + "ALARM", "000000000000000000");
        } catch (Exception ignored) {

        }
        return alarm;
    }

    private void setdata() {
        String alarm = device.alarm;
        // Any local value that is not exactly 18 characters is reset to zeros in memory and in
        // preferences, so the substring calls below stay in range.
        if (offalarm.length() != 18) {
            offalarm = "000000000000000000";
            savealarm("000000000000000000");
        }
        // With no server alarm, all three rows come from the local string with client 0, so they
        // show their saved days and times but with switches off.
        if (alarm == null || alarm.equals("null") || alarm.trim().length() <= 0) {

            if (offalarm.trim().length() == 18) {
                String alarm1 = offalarm.substring(0, 6);
                String alarm2 = offalarm.substring(6, 12);
                String alarm3 = offalarm.substring(12, 18);
                transformData(alarm1, weekArr1, 0);
                transformData(alarm2, weekArr2, 0);
                transformData(alarm3, weekArr3, 0);
            } else {
                // 创建第一个闹钟的实体bean
                ClockItemBean clockItemBean1 = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
                //创建第二个闹钟的实体bean
                ClockItemBean clockItemBean = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
                //创建第三个闹钟的实体bean
                ClockItemBean clockItemBean2 = new ClockItemBean("00:00", false, false, false, false, false, false, false, false);
                // 添加到集合中
                clockBeanList.add(clockItemBean1);
                clockBeanList.add(clockItemBean);
                clockBeanList.add(clockItemBean2);
            }

        } else {
            // The server string must be at least 18 characters here, or substring throws. A
            // nonzero server slot is decoded with client 1, so its switch shows on. An all-zero
            // slot falls back to the local slot with its switch off. Example: server
            // 450730000000000000 gives row 1 on with days 1, 3 and 7 at 07:30, and rows 2 and 3
            // are taken from the local string, switched off.
            String alarm1 = alarm.substring(0, 6);
            if (!alarm1.equals("000000")) {
                transformData(alarm1, weekArr1, 1);
            } else if (offalarm.length() == 18) {
                alarm1 = offalarm.substring(0, 6);
                transformData(alarm1, weekArr1, 0);
            }
            String alarm2 = alarm.substring(6, 12);
            if (!alarm2.equals("000000")) {
                transformData(alarm2, weekArr2, 1);
            } else if (offalarm.length() == 18) {
                alarm2 = offalarm.substring(6, 12);
                transformData(alarm2, weekArr2, 0);
            }
            String alarm3 = alarm.substring(12, 18);
            if (!alarm3.equals("000000")) {
                transformData(alarm3, weekArr3, 1);
            } else if (offalarm.length() == 18) {
                alarm3 = offalarm.substring(12, 18);
                transformData(alarm3, weekArr3, 0);
            }
        }


        // A fresh adapter is set after every decode so the list shows the rebuilt rows.
        mAdapter = new ClockAdapter(this, clockBeanList, R.layout.item_clock);
        listView.setAdapter(mAdapter);
    }

    /**
     * Joins the nonzero entries of a week array with commas in index order; for example
     * {1,0,3,0,0,0,7} gives 1,3,7. An all-zero array gives an empty string, which saveAlarmData
     * treats as no days chosen.
     */
    public String arr2Str(int[] arr) {
        int[] arr2 = new int[arr.length];
        int index = 0;
        for (int element : arr) {
            if (element != 0) {
                arr2[index++] = element;
            }
        }
        int[] arr3 = new int[index];
        for (int i = 0; i < index; i++) {
            arr3[i] = arr2[i];
        }
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < index; j++) {
            if (j != index - 1) {
                buffer = buffer.append(arr3[j] + ",");
            } else {
                buffer = buffer.append(arr3[j]);
            }

        }
        String arrString = buffer.toString();
        return arrString;
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
        // state is a shared online flag; an offline device is refused before any network check.
        if (!state) {
            Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isNetworkConnected(this)) {
            if (!demo) {
                mProgressDilog.showProgressDilog(null);
                // The progress dialog is shown before the choice dialog. Submit and batch leave it
                // to saveAlarmData to dismiss, and cancel dismisses it directly. Login mode 0 also
                // offers batch, which calls saveAlarmData(2) so the login name is added to the
                // request; other modes go straight to saveAlarmData(1).
                if (preferenceUtil.getInt(ZX_LOGIN_MODE) == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ClockActivity.this);
                    builder.setIcon(R.drawable.menu_alarm);
                    builder.setTitle(UIUtils.getString(R.string.ic_menu_clock));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveAlarmData(1);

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
                            saveAlarmData(2);
                        }
                    });
                    builder.create().show();
                } else {
                    saveAlarmData(1);
                }

            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The progress dialog is closed before finishing so it is not left showing over a finished
        // activity.
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        finish();
    }

    /**
     * Turns a day list such as 1,3,7 into the weekday byte: day d adds 2 to the power d-1, so
     * 1+4+64 = 69, which is hex 45, and IOUtils.DIG is given width 2 for the two-character field.
     * It tests with contains on the whole string, which matches correctly because day numbers are
     * single digits. An empty list gives 0.
     */
    private String week(String al1) {
        int weeko1 = 0;
        if (al1.contains("1")) {
            weeko1 = weeko1 + 1;
        }
        if (al1.contains("2")) {
            weeko1 = weeko1 + 2;
        }
        if (al1.contains("3")) {
            weeko1 = weeko1 + 4;
        }
        if (al1.contains("4")) {
            weeko1 = weeko1 + 8;
        }
        if (al1.contains("5")) {
            weeko1 = weeko1 + 16;
        }
        if (al1.contains("6")) {
            weeko1 = weeko1 + 32;
        }
        if (al1.contains("7")) {
            weeko1 = weeko1 + 64;
        }
        return IOUtils.DIG(Integer.toHexString(weeko1), 2);
    }

    /**
     * 点击提交保存闹钟数据到服务器
     */
    private void saveAlarmData(int x) {
        // Day lists come from the week arrays rather than the radio buttons, because
        // changeRbStatus keeps the arrays current.
        String al1Day = arr2Str(weekArr1);
        String al2Day = arr2Str(weekArr2);
        String al3Day = arr2Str(weekArr3);
        TextView tv_time1;
        TextView tv_time2;
        TextView tv_time3;
        ToggleButton tb_Switch1;
        ToggleButton tb_Switch2;
        ToggleButton tb_Switch3;
        // Rows are read from the list's current child views, so all three rows must be laid out. A
        // missing child makes getChildAt return null, the lookup throws, and the user gets a toast
        // instead of a save.
        try {
            tv_time1 = (TextView) listView.getChildAt(0).findViewById(R.id.tvAlarmTime);
            tv_time2 = (TextView) listView.getChildAt(1).findViewById(R.id.tvAlarmTime);
            tv_time3 = (TextView) listView.getChildAt(2).findViewById(R.id.tvAlarmTime);
            tb_Switch1 = (ToggleButton) listView.getChildAt(0).findViewById(R.id.tb_Switch);
            tb_Switch2 = (ToggleButton) listView.getChildAt(1).findViewById(R.id.tb_Switch);
            tb_Switch3 = (ToggleButton) listView.getChildAt(2).findViewById(R.id.tb_Switch);
        } catch (Exception e) {
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.btn_no_use), Toast.LENGTH_SHORT).show();
            return;
        }
        // The times come from the displayed text, which both the decoder and the time picker keep
        // in HH:MM form.
        String time1 = tv_time1.getText().toString();
        String time2 = tv_time2.getText().toString();
        String time3 = tv_time3.getText().toString();
        String parm = "";
        // A switched-on slot needs at least one day, or submission stops with an error toast; a
        // switched-off slot is left out of the request entirely. Example parameter:
        // &al1=1,3,7;07:30;
        if (tb_Switch1.isChecked()) {
            if (TextUtils.isEmpty(al1Day)) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                return;
            }
            parm = "&al1=" + al1Day + ";" + time1 + ";";
        }
        // The local copy encodes each slot whether or not it is switched on; for example 45 plus
        // 0730 gives 450730, and the three pieces join into the 18-character offalarm format.
        String offal1 = week(al1Day) + time1.replace(":", "");
        if (tb_Switch2.isChecked()) {
            if (TextUtils.isEmpty(al2Day)) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                return;
            }
            parm = parm + "&al2=" + al2Day + ";" + time2 + ";";
        }
        String offal2 = offal1 + week(al2Day) + time2.replace(":", "");

        if (tb_Switch3.isChecked()) {
            if (TextUtils.isEmpty(al3Day)) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
                return;
            }
            parm = parm + "&al3=" + al3Day + ";" + time3 + ";";
        }
        String offal = offal2 + week(al3Day) + time3.replace(":", "");

        // Saved before sending, so the local copy is updated even if the request fails or is never
        // sent.
        savealarm(offal);

        // Connectivity is checked again at send time; if it is lost, only a toast appears.
        if (isNetworkConnected(this)) {
            String url = null;
            // x 1 sends only the imei; any other x, which the batch button uses, also sends the
            // login name stored in preferences. With no switched-on slot the request still goes
            // out, carrying no al parameters.
            if (x == 1) {
                if (TextUtils.isEmpty(parm)) {
                    url = SERVER_URL + "api_nalarm.php?imei=" + device.imei + "&tm=" + MapUtil.getzone(this);
                } else {
                    url = SERVER_URL + "api_nalarm.php?imei=" + device.imei + parm + "&tm=" + MapUtil.getzone(this);

                }
            } else {
                String login = preferenceUtil.getString("userName");
                if (TextUtils.isEmpty(parm)) {
                    url = SERVER_URL + "api_nalarm.php?login=" + login + "&imei=" + device.imei + "&tm=" + MapUtil.getzone(this);
                } else {
                    url = SERVER_URL + "api_nalarm.php?login=" + login + "&imei=" + device.imei + parm + "&tm=" + MapUtil.getzone(this);

                }
            }

            OkHttpUtils.get().url(url).addHeader("User-Agent", AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    ChangeIP(24);
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int i) {
                    log(getApplicationContext(), response);
                    senderr = 0;
                    if ((System.currentTimeMillis() - logTime) / 1000 > 5) {
                        ChangeIP(2);
                    }
                    // Same short-reply rule as the read: an 18-character reply, or one containing
                    // Err, closes the progress dialog with no toast.
                    if (response.length() == 18 || response.contains("Err")) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        return;
                    }
                    try {
                        // A reply containing error triggers ChangeIP(25) and a failure toast.
                        // Otherwise the reply must be a JSON object whose result is Y for success.
                        // A parse failure is swallowed, and the progress dialog is still dismissed
                        // after the try.
                        if (response.indexOf("error") < 0) {
                            JSONObject jsonObject = new JSONObject(response);
                            String mResult = jsonObject.getString("result");
                            if ("Y".equals(mResult)) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.set_success), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ChangeIP(25);
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored) {
                    }
                    if (mProgressDilog != null) {
                        mProgressDilog.dissmissProgressDilog();
                    }
                }

            });
        } else {
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 控件点击事件的编写
     */
    @Override
    public void onClick(View v) {
        // Any view that uses the activity itself as its click listener closes the screen.
        finish();
    }

    /**
     * 闹钟数据解析
     *
     * @param clockStr
     */
    public void transformData(String clockStr, int[] weekArr, int client) {

        // Decodes one 6-character slot and appends a row. The switch is on only when the weekday
        // byte is not 00 and client is nonzero. Bits are taken from 64 down to 1: for 45, 0x45 =
        // 69 gives day 7 (69-64=5), then day 3 (5-4=1), then day 1, so weekArr gets 1, 3 and 7 at
        // indexes 0, 2 and 6. Entries for days that are not set keep their previous values.
        ClockItemBean clockItemBean = new ClockItemBean();

        if ("00".equals(clockStr.substring(0, 2))) {
            clockItemBean.setIsTCheck(false);
        } else if (client == 0) {
            clockItemBean.setIsTCheck(false);
        } else {
            clockItemBean.setIsTCheck(true);
        }
        // Integer.decode reads the first two characters as hex; a pair that is not hex throws
        // NumberFormatException out of this method.
        int weeko = Integer.decode("0x" + clockStr.substring(0, 2));
        if (weeko >= 64) {
            weekArr[6] = 7;
            weeko = weeko - 64;
            clockItemBean.setIsR7Check(true);
        } else {
            clockItemBean.setIsR7Check(false);
        }
        if (weeko >= 32) {
            weekArr[5] = 6;
            weeko = weeko - 32;
            clockItemBean.setIsR6Check(true);
        } else {
            clockItemBean.setIsR6Check(false);
        }
        if (weeko >= 16) {
            weekArr[4] = 5;
            weeko = weeko - 16;
            clockItemBean.setIsR5Check(true);
        } else {
            clockItemBean.setIsR5Check(false);
        }
        if (weeko >= 8) {
            weekArr[3] = 4;
            weeko = weeko - 8;
            clockItemBean.setIsR4Check(true);
        } else {
            clockItemBean.setIsR4Check(false);
        }
        if (weeko >= 4) {
            weekArr[2] = 3;
            weeko = weeko - 4;
            clockItemBean.setIsR3Check(true);
        } else {
            clockItemBean.setIsR3Check(false);
        }
        if (weeko >= 2) {
            weekArr[1] = 2;
            weeko = weeko - 2;
            clockItemBean.setIsR2Check(true);
        } else {
            clockItemBean.setIsR2Check(false);
        }
        if (weeko >= 1) {
            weekArr[0] = 1;
            clockItemBean.setIsR1Check(true);
        } else {
            clockItemBean.setIsR1Check(false);
        }

        // Characters 2 to 3 are the hour and 4 to 5 the minute; they are shown as HH:MM without
        // range checks.
        String hour = clockStr.substring(2, 4);
        String minutes = clockStr.substring(4, 6);
        clockItemBean.setTime(hour + ":" + minutes);
        clockBeanList.add(clockItemBean);

    }

    /**
     * 自定义的一个适配器，可以提供数据 把数据视图 绑定在一起
     *
     */
    public class ClockAdapter extends CommonAdapter<ClockItemBean> {

        public ClockAdapter(Context context, List<ClockItemBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Binds one row's time text, switch state and background, and its seven day buttons, then
         * attaches listeners. Each step has its own try, so a failure in one does not stop the
         * rest.
         */
        @Override
        public void convert(final ViewHolder holder, ClockItemBean ClockItemBean) {
            //  viewHolder 相当于 convertView.getTag(),ClockItemBean 相当于getItem 里面的 ClockItemBean
            try {


                holder.setText(R.id.tvAlarmTime, ClockItemBean.getTime());
                if (ClockItemBean.getIsTCheck()) {
                    holder.setBackgroundRes(R.id.tb_Switch, R.drawable.login_bg_on);
                    holder.setChecked(R.id.tb_Switch, true);
                } else {
                    holder.setBackgroundRes(R.id.tb_Switch, R.drawable.login_bg_off);
                    holder.setChecked(R.id.tb_Switch, false);
                }
                holder.setChecked(R.id.rb1, ClockItemBean.getIsR1Check());
                holder.setChecked(R.id.rb2, ClockItemBean.getIsR2Check());
                holder.setChecked(R.id.rb3, ClockItemBean.getIsR3Check());
                holder.setChecked(R.id.rb4, ClockItemBean.getIsR4Check());
                holder.setChecked(R.id.rb5, ClockItemBean.getIsR5Check());
                holder.setChecked(R.id.rb6, ClockItemBean.getIsR6Check());
                holder.setChecked(R.id.rb7, ClockItemBean.getIsR7Check());
            } catch (Exception ignored) {

            }
            try {

                // Tapping the time opens a 24-hour picker seeded with the current clock time. The
                // chosen time is zero-padded, so 7 and 5 become 07:05, and it is written both to
                // the row text and to the bean at the row's position, so a later rebind keeps it.
                holder.setOnClickListener(R.id.tvAlarmTime, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取系统当前的小时和分钟

                        Calendar calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);// 时
                        minute = calendar.get(Calendar.MINUTE);// 分
                        // 得到了系统当前的时间之后，我们将其设置到时间选择器的对话框中去
                        timePickerDialog = new TimePickerDialog(ClockActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                String hourTxt = String.valueOf(hourOfDay);
                                if (hourTxt.length() == 1) {
                                    hourTxt = "0" + hourTxt;
                                }
                                String minuteTxt = String.valueOf(minuteOfHour);
                                if (minuteTxt.length() == 1) {
                                    minuteTxt = "0" + minuteTxt;
                                }
                                // 设置文本框的显示内容
                                try {
                                    holder.setText(R.id.tvAlarmTime, hourTxt + ":" + minuteTxt);
                                    clockBeanList.get(holder.getPosition()).setTime(hourTxt + ":" + minuteTxt);
                                } catch (Exception ignored) {
                                }
                            }
                        }, hour, minute, true);
                        // 显示时间选择器
                        timePickerDialog.show();
                    }
                });

            } catch (Exception ignored) {

            }
            try {

                // A ToggleButton flips its own checked state on click, so this only matches the
                // background to the new state. The bean's switch flag is not changed here, and
                // saveAlarmData reads the button itself.
                holder.setOnClickListener(R.id.tb_Switch, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToggleButton tb = holder.getView(R.id.tb_Switch);
                        if (tb.isChecked()) {
                            tb.setBackgroundResource(R.drawable.login_bg_on);
                            tb.setChecked(true);
                        } else {
                            tb.setBackgroundResource(R.drawable.login_bg_off);
                            tb.setChecked(false);
                        }
                    }
                });

            } catch (Exception ignored) {

            }
            try {

                // The row position picks which week array the day buttons edit: row 0 edits
                // weekArr1, row 1 weekArr2 and row 2 weekArr3. Other positions get no day
                // listeners.
                switch (holder.getPosition()) {
                    case 0:
                        holder.setOnClickListener(R.id.rb1, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb1 = holder.getView(R.id.rb1);
                                changeRbStatus(weekArr1, 1, rb1);
                            }
                        });
                        holder.setOnClickListener(R.id.rb2, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb2 = holder.getView(R.id.rb2);
                                changeRbStatus(weekArr1, 2, rb2);
                            }
                        });
                        holder.setOnClickListener(R.id.rb3, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb3 = holder.getView(R.id.rb3);
                                changeRbStatus(weekArr1, 3, rb3);
                            }
                        });
                        holder.setOnClickListener(R.id.rb4, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb4 = holder.getView(R.id.rb4);
                                changeRbStatus(weekArr1, 4, rb4);
                            }
                        });
                        holder.setOnClickListener(R.id.rb5, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb5 = holder.getView(R.id.rb5);
                                changeRbStatus(weekArr1, 5, rb5);
                            }
                        });
                        holder.setOnClickListener(R.id.rb6, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb6 = holder.getView(R.id.rb6);
                                changeRbStatus(weekArr1, 6, rb6);
                            }
                        });
                        holder.setOnClickListener(R.id.rb7, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb7 = holder.getView(R.id.rb7);
                                changeRbStatus(weekArr1, 7, rb7);
                            }
                        });
                        break;
                    case 1:
                        holder.setOnClickListener(R.id.rb1, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb1 = holder.getView(R.id.rb1);
                                changeRbStatus(weekArr2, 1, rb1);
                            }
                        });
                        holder.setOnClickListener(R.id.rb2, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb2 = holder.getView(R.id.rb2);
                                changeRbStatus(weekArr2, 2, rb2);
                            }
                        });
                        holder.setOnClickListener(R.id.rb3, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb3 = holder.getView(R.id.rb3);
                                changeRbStatus(weekArr2, 3, rb3);
                            }
                        });
                        holder.setOnClickListener(R.id.rb4, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb4 = holder.getView(R.id.rb4);
                                changeRbStatus(weekArr2, 4, rb4);
                            }
                        });
                        holder.setOnClickListener(R.id.rb5, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb5 = holder.getView(R.id.rb5);
                                changeRbStatus(weekArr2, 5, rb5);
                            }
                        });
                        holder.setOnClickListener(R.id.rb6, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb6 = holder.getView(R.id.rb6);
                                changeRbStatus(weekArr2, 6, rb6);
                            }
                        });
                        holder.setOnClickListener(R.id.rb7, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb7 = holder.getView(R.id.rb7);
                                changeRbStatus(weekArr2, 7, rb7);
                            }
                        });
                        break;
                    case 2:
                        holder.setOnClickListener(R.id.rb1, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                RadioButton rb1 = holder.getView(R.id.rb1);
                                changeRbStatus(weekArr3, 1, rb1);
                            }
                        });
                        holder.setOnClickListener(R.id.rb2, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb2 = holder.getView(R.id.rb2);
                                changeRbStatus(weekArr3, 2, rb2);
                            }
                        });
                        holder.setOnClickListener(R.id.rb3, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb3 = holder.getView(R.id.rb3);
                                changeRbStatus(weekArr3, 3, rb3);
                            }
                        });
                        holder.setOnClickListener(R.id.rb4, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb4 = holder.getView(R.id.rb4);
                                changeRbStatus(weekArr3, 4, rb4);
                            }
                        });
                        holder.setOnClickListener(R.id.rb5, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb5 = holder.getView(R.id.rb5);
                                changeRbStatus(weekArr3, 5, rb5);
                            }
                        });
                        holder.setOnClickListener(R.id.rb6, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb6 = holder.getView(R.id.rb6);
                                changeRbStatus(weekArr3, 6, rb6);
                            }
                        });
                        holder.setOnClickListener(R.id.rb7, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb7 = holder.getView(R.id.rb7);
                                changeRbStatus(weekArr3, 7, rb7);
                            }
                        });
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {

            }

        }

        /**
         * Flips day weekDay in weekArr, using the array rather than the button as the current
         * state. If index weekDay-1 already holds weekDay, it is cleared to 0 and the button is
         * unchecked; otherwise it is set and the button is checked. A RadioButton does not uncheck
         * itself on a second tap, so the explicit setChecked gives it toggle behaviour. Days
         * outside 1 to 7 are ignored.
         */
        public void changeRbStatus(int[] weekArr, int weekDay, RadioButton rb) {

            switch (weekDay) {
                case 1:
                    if (weekArr[0] == 1) {
                        rb.setChecked(false);
                        weekArr[0] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[0] = 1;
                    }

                    break;
                case 2:
                    if (weekArr[1] == 2) {
                        rb.setChecked(false);
                        weekArr[1] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[1] = 2;
                    }

                    break;
                case 3:
                    if (weekArr[2] == 3) {
                        rb.setChecked(false);
                        weekArr[2] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[2] = 3;
                    }

                    break;
                case 4:
                    if (weekArr[3] == 4) {
                        rb.setChecked(false);
                        weekArr[3] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[3] = 4;
                    }

                    break;
                case 5:
                    if (weekArr[4] == 5) {
                        rb.setChecked(false);
                        weekArr[4] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[4] = 5;
                    }

                    break;
                case 6:
                    if (weekArr[5] == 6) {
                        rb.setChecked(false);
                        weekArr[5] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[5] = 6;
                    }

                    break;
                case 7:
                    if (weekArr[6] == 7) {
                        rb.setChecked(false);
                        weekArr[6] = 0;

                    } else {
                        rb.setChecked(true);
                        weekArr[6] = 7;
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 判断网络状态
     *
     * @param context
     * @return
     */
    private boolean isNetworkConnected(Context context) {
        // Returns true only when there is an active network that reports itself available; a null
        // context, no active network or an exception all give false.
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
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
}
