package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melvidor.gps.R;
import com.melvidor.gps.adapter.LvAdapter;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.UIUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class OrbitActivity
        extends BaseActivity implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {

    private int mapType; // 1:百度电子地图 其他:GOOGLE地图
    private TextView txtLocalType, txtPlayBack, txtShow, txtStop; // label
    private TextView txtStartTime, txtEndTime; // 开始时间、结束时间
    private View layout;
    private int locType; // 定位类型：0所有 1GPS 2WIFI 3LBS
    private boolean mdata = false;
    private String selyy = "", selmm = "", seldd = "";
    /**
     * showType 1 to 3 matches the three display-mode choices. 1 is the first choice, icons only.
     */
    private int showType = 1;
    /**
     * The default of 50 is the normal playback speed, the middle option in the speed dialog.
     */
    private int speedType = 50;
    ListView lvTest;
    private int checkNum;
    private ArrayList<String> tlist;
    TextView item_tv;
    CheckBox item_cb;
    private LvAdapter lvAdapter;
    private String selimei;

    private AlertDialog dialog;
    private TextView draw1, draw2, draw3;
    private TextView map_stop1, map_stop2, map_stop3, map_stop4;
    private TextView sdate1, sdate2, sdate3;
    private TextView playspd1, playspd2, playspd3;
    private TextView local_type1, local_type2, local_type3, local_type4;
    private TextView tvcalendar;

    View view = null;
    private String starttime = null;
    private String endtime = null;
    /**
     * 99999 is the value for the "no set" stop option, the same as map_stop1 and index 0 of the
     * stop dialog.
     */
    private int stopTime = 99999;
    private int mins = 0;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.draw1:
                    showdraw(1);
                    break;
                case R.id.draw2:
                    showdraw(2);
                    break;
                case R.id.draw3:
                    showdraw(3);
                    break;
                case R.id.map_stop1:
                    stopmin(99999);
                    break;
                case R.id.map_stop2:
                    stopmin(10);
                    break;
                case R.id.map_stop3:
                    stopmin(30);
                    break;
                case R.id.map_stop4:
                    stopmin(60);
                    break;
                case R.id.playspd1:
                    speedType = 1;
                    tsime(speedType);
                    break;
                case R.id.playspd2:
                    speedType = 50;
                    tsime(speedType);
                    break;
                case R.id.playspd3:
                    speedType = 100;
                    tsime(speedType);
                    break;
                case R.id.sdate1:
                    try {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // Only the first 10 characters ("yyyy-MM-dd") are parsed, so the time part
                        // of the start text is ignored. If the text is shorter or does not parse,
                        // the exception is swallowed and both time fields stay as they were.
                        Date mDate = sDateFormat.parse(txtStartTime.getText().toString().substring(0, 10));
                        Calendar c = Calendar.getInstance();
                        c.setTime(mDate);
                        // Calendar.add carries across month and year ends, so 2024-03-01 minus one
                        // day gives 2024-02-29, and 2024-01-01 gives 2023-12-31.
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        Date m = c.getTime();
                        String mDateTime = sDateFormat.format(m);
                        // The start time is set to midnight and the end time to 23:59 on the new
                        // day.
                        txtStartTime.setText(mDateTime + " 00:00");
                        txtEndTime.setText(mDateTime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.sdate2:
                    Date mData = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    String cdatetime = sdf.format(mData);
                    // The "today" button sets the whole current local date, from 00:00 to 23:59.
                    txtStartTime.setText(cdatetime + " 00:00");
                    txtEndTime.setText(cdatetime + " 23:59");
                    break;
                case R.id.sdate3:
                    try {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date mDate = sDateFormat.parse(txtStartTime.getText().toString().substring(0, 10));
                        Calendar c = Calendar.getInstance();
                        c.setTime(mDate);
                        // Same rollover as the previous-day button: 2024-12-31 plus one day gives
                        // 2025-01-01. The new day always spans 00:00 to 23:59.
                        c.add(Calendar.DAY_OF_MONTH, +1);
                        Date m = c.getTime();
                        String mDateTime = sDateFormat.format(m);
                        txtStartTime.setText(mDateTime + " 00:00");
                        txtEndTime.setText(mDateTime + " 23:59");
                    } catch (Exception e) {
                    }
                    break;
                case R.id.local_type1:
                    local_type(0);
                    break;
                case R.id.local_type2:
                    local_type(1);
                    break;
                case R.id.local_type3:
                    local_type(2);
                    break;
                case R.id.local_type4:
                    local_type(3);
                    break;
                case R.id.tvcalendar:
                    // The first tap only calls read_mdata. CalActivity opens on a later tap, once
                    // mdata is true.
                    if (!mdata) {
                        read_mdata();
                    } else {
                        Intent intent = new Intent(OrbitActivity.this, CalActivity.class);
                        startActivityWithAnim(intent);
                    }
                    break;
                case R.id.txt_map_show:
                    final String[] showTypes = {
                            UIUtils.getString(R.string.display_icon),
                            UIUtils.getString(R.string.display_line),
                            UIUtils.getString(R.string.display_icon) + " + " + UIUtils.getString(R.string.display_line)
                    };
                    AlertDialog mapShowTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.display_mode))
                            .setItems(showTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtShow.setText(showTypes[which]);
                                    // Indexes 0 to 2 map to showType 1 to 3. This array and
                                    // showTypes must keep the same order.
                                    showType = new Integer[]{1, 2, 3}[which];
                                }
                            }).create();
                    mapShowTypeDialog.show();
                    break;
                case R.id.txt_map_stop:
                    final String[] stopTypes = {
                            UIUtils.getString(R.string.no_set),
                            "10" + UIUtils.getString(R.string.mins),
                            "30" + UIUtils.getString(R.string.mins),
                            "60" + UIUtils.getString(R.string.mins)
                    };
                    AlertDialog mapStopTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.stop_remark))
                            .setItems(stopTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtStop.setText(stopTypes[which]);
                                    // The order must match stopTypes. Index 0, "no set", stores
                                    // 99999, the same value as the map_stop1 button and the field
                                    // default.
                                    stopTime = new Integer[]{99999, 10, 30, 60}[which];
                                }
                            }).create();
                    mapStopTypeDialog.show();
                    break;
                case R.id.txt_map_playback:
                    final String[] speedDialogs = {
                            UIUtils.getString(R.string.speed_type_fast),
                            UIUtils.getString(R.string.speed_type_normal),
                            UIUtils.getString(R.string.speed_type_slow)

                    };
                    AlertDialog speedTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.playback_speed))
                            .setItems(speedDialogs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtPlayBack.setText(speedDialogs[which]);
                                    // The values pair with the labels by position: fast is 1,
                                    // normal is 50, slow is 100. These are the same values the
                                    // playspd buttons use.
                                    speedType = new Integer[]{1, 50, 100}[which];
                                }
                            }).create();
                    speedTypeDialog.show();
                    break;
                case R.id.txt_map_local_type:
                    final String[] locTypes = {
                            UIUtils.getString(R.string.all),
                            "GPS",
                            "WIFI",
                            "LBS"
                    };
                    AlertDialog locTypeDialog = new AlertDialog.Builder(OrbitActivity.this)
                            .setTitle(UIUtils.getString(R.string.loc_type))
                            .setItems(locTypes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txtLocalType.setText(locTypes[which]);
                                    // The index is stored directly, so the locTypes order must
                                    // match the locType codes: 0 all, 1 GPS, 2 WIFI, 3 LBS.
                                    locType = which;
                                }
                            }).create();
                    locTypeDialog.show();
                    break;
                case R.id.tViewBSelimei:
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrbitActivity.this);

                    View dialogView = View.inflate(getApplicationContext(),
                            R.layout.dialog_set_imei, null);
                    Button btnConfirm = (Button) dialogView
                            .findViewById(R.id.btnConfirmimei);
                    TextView btnCancel = (TextView) dialogView
                            .findViewById(R.id.btnCancelimei);

                    lvTest = (ListView) dialogView.findViewById(R.id.lv);
                    item_tv = (TextView) dialogView.findViewById(R.id.item_tv);
                    item_cb = (CheckBox) dialogView.findViewById(R.id.item_cb);
                    tv_show = (TextView) dialogView.findViewById(R.id.tv);
                    tvvTitle = (TextView) dialogView.findViewById(R.id.tvvTitle);

                    tlist = new ArrayList<String>();
                    // The count and the selection string are reset each time the dialog opens,
                    // along with a fresh tlist, so earlier picks do not carry over.
                    checkNum = 0; // 记录选中的条目数量
                    selimei = "";

                    initImei();

                    // 设置adapter
                    lvAdapter = new LvAdapter(tlist, OrbitActivity.this);
                    lvTest.setAdapter(lvAdapter);
                    lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row's ViewHolder is taken from the view tag that LvAdapter
                            // attaches to each row.
                            LvAdapter.ViewHolder holder = (LvAdapter.ViewHolder) view.getTag();
                            holder.cb.toggle(); // 反选CheckBox
                            // The toggled state is stored by position in the adapter's shared map,
                            // so recycled rows redraw with the right check state.
                            LvAdapter.getIsSelected().put(position, holder.cb.isChecked()); // 将CheckBox的选中状况记录下来
                            // The order of these branches matters. The box has already been
                            // toggled, so a checked box means it was just selected. It is accepted
                            // only while fewer than max are chosen. An unchecked box means it was
                            // just deselected. A box checked when max is already reached is
                            // reverted.
                            if (holder.cb.isChecked() == true && checkNum < max) {
                                // Each selection adds the first 15 characters of the row text plus
                                // one space, so item text must be at least 15 characters long or
                                // substring throws. Three picks give 3 * 16 = 48 characters.
                                selimei = selimei + holder.tv.getText().toString().substring(0, 15) + " ";
                                ++checkNum;
                            } else if (holder.cb.isChecked() == false) {
                                // Removal matches the same 15 characters plus space that were
                                // appended, so the pieces must stay identical to the append on the
                                // branch above.
                                selimei = selimei.replace(holder.tv.getText().toString().substring(0, 15) + " ", "");
                                --checkNum;
                            } else if (checkNum == max) { // 用于拦截多选项中超过max项的情况
                                holder.cb.setChecked(false);
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                            }

                            // totalsel mirrors the current count after every tap, including
                            // rejected ones.
                            totalsel = checkNum;
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The font size follows the number of 15-character ids chosen. One id
                            // is 15 characters when trimmed, which is at most 16, so it shows at
                            // size 16. Two ids are 31 characters, under 40, so size 13. Three ids
                            // are 47 characters, so size 11. Only the first branch trims, so the
                            // multi-id text keeps its trailing space.
                            if (selimei.trim().length() > 0 && selimei.trim().length() <= 16) {
                                selimei = selimei.trim();
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(16);
                            } else if (selimei.trim().length() < 40) {
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(13);
                            } else if (selimei.trim().length() >= 40) {
                                tViewBSelimei.setText(selimei);
                                tViewBSelimei.setTextSize(11);
                            } else {
                                selimei = "";
                                tViewBSelimei.setTextSize(16);
                            }

                            dialog.dismiss();
                        }
                    });

                    builder.setView(dialogView);
                    dialog = builder.create();
                    dialog.show();
                    break;
                case R.id.tViewStartDate:
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(OrbitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(OrbitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    selyy = String.valueOf(year);
                                    // selmm keeps the 0-based monthOfYear, not the +1 value shown
                                    // to the user. This is because it is fed back into
                                    // DatePickerDialog for the end date, which also takes a
                                    // 0-based month.
                                    selmm = IOUtils.DIG(String.valueOf(monthOfYear), 2);
                                    seldd = IOUtils.DIG(String.valueOf(dayOfMonth), 2);

                                    starttime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString();

                                    txtStartTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString());


                                    // Picking a start date also resets the end to 23:59 of that
                                    // same day, so a range is a single day until the end is picked
                                    // separately.
                                    endtime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" 23:59")
                                            .toString();

                                    txtEndTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" 23:59")
                                            .toString());

                                }
                            }, 0, 0, true);
                            timePickerDialog.show();
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                    break;
                case R.id.tViewEndDate:
                    Calendar calendar2 = Calendar.getInstance();
                    int year2 = calendar2.get(Calendar.YEAR);
                    int month2 = calendar2.get(Calendar.MONTH);
                    int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                    // Once a start date has been picked, the end picker opens on that date.
                    // Otherwise it opens on today. selyy, selmm and seldd are set together, so
                    // checking selyy alone is enough.
                    if (!selyy.equals("")) {
                        year2 = Integer.valueOf(selyy);
                        month2 = Integer.valueOf(selmm);
                        day2 = Integer.valueOf(seldd);
                    }
                    DatePickerDialog datePickerDialog2 = new DatePickerDialog(OrbitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(OrbitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    endtime = new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString();

                                    txtEndTime.setText(new StringBuilder()
                                            // Month is 0 based so add 1
                                            .append(year).append("-")
                                            .append(IOUtils.DIG(String.valueOf(monthOfYear + 1), 2)).append("-")
                                            .append(IOUtils.DIG(String.valueOf(dayOfMonth), 2)).append(" ")
                                            .append(IOUtils.DIG(String.valueOf(hourOfDay), 2)).append(":")
                                            .append(IOUtils.DIG(String.valueOf(minute), 2)).toString());

                                }
                            }, 23, 59, true);
                            timePickerDialog.show();
                        }
                    }, year2, month2, day2);
                    datePickerDialog2.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This is the upper limit on selected ids in the list dialog. It is enforced in the item click
     * handler.
     */
    int max = 3;
    private int totalsel = 1;

    private Runnable updateTimer3 = new Runnable() {
        public void run() {
            // Any pending post of this runnable is removed first, so only one playback step is
            // queued at a time.
            handler.removeCallbacks(updateTimer3);
            // mapType 1 plays on Baidu. Any other value plays on Google.
            if (mapType == 1) { // 百度电子地图
                BaiduPlay();
            } else {
                GooglePlay();
            }
        }
    };

    private String sttime = "";

    private TextView tViewBSelimei;

    TextView tvvTitle;

    TextView tViewStartDate;

    TextView tViewEndDate;

    TextView tv_show;

}
