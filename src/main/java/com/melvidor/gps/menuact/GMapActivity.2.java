package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lets the user pick a time window for one device, then either replays its track or
 * downloads that track as a KML file.
 */
public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {
    private View layout;
    private Boolean play = false;
    private DeviceInfo device;
    TextView tViewEndDate;
    private int index = 0, pause = 0;
    Timer timer = null;
    TextView tViewStartDate;

    // 显示选择时段对话框
    private void showDialogBox() {
        // The picker is only offered when device.stop is zero or more; otherwise nothing is shown.
        if (device.stop >= 0) {
            initview();
            // The dialog is built once and reused, so later calls show the same buttons and
            // listeners bound to the same layout.
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(this).setView(layout).setPositiveButton(UIUtils.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Any running playback is stopped and its timer dropped before a new range
                        // is loaded, so an old timer cannot keep stepping through points from the
                        // previous range.
                        pause = 0;
                        play = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                            Date fStartDt = format.parse(tViewStartDate.getText().toString());
                            Date fEndDt = format.parse(tViewEndDate.getText().toString());
                            // The range is checked in seconds: it must be positive and at most 24
                            // * 3600 = 86400, so 2024-01-01 08:00 to 2024-01-02 08:00 passes but
                            // one minute more is rejected.
                            long time = (fEndDt.getTime() - fStartDt.getTime()) / 1000;
                            if (time <= 0 || time > 24 * 3600) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), Toast.LENGTH_SHORT).show();
                            } else {
                                mProgressDilog.showProgressDilog(null);
                                // The picker shows only hours and minutes, so ":0" is appended to
                                // give the seconds field update expects.
                                update(tViewStartDate.getText().toString() + ":0", tViewEndDate.getText().toString() + ":0");
                            }
                        } catch (ParseException e) {
                            // Text that does not match "yyyy-MM-dd HH:mm" lands here and the tap
                            // does nothing beyond the log.
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel closes the whole activity, not just the dialog.
                        finish();
                    }
                }).setNeutralButton(UIUtils.getString(R.string.download), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same reset and range check as the submit button, but this path writes a
                        // KML file instead of loading the track.
                        pause = 0;
                        play = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                            Date fStartDt = format.parse(tViewStartDate.getText().toString());
                            Date fEndDt = format.parse(tViewEndDate.getText().toString());
                            long time = (fEndDt.getTime() - fStartDt.getTime()) / 1000;
                            if (time <= 0 || time > 24 * 3600)
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.pls_select_starttime_endtime), Toast.LENGTH_SHORT).show();
                            else {
                                mProgressDilog.showProgressDilog(null);
                                getFileGG();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } else
                mAlertDialog.show();
        }
    }

    // 下载轨迹并保存为 KML 文件
    private void getFileGG() {
        IOUtils.DataLoc(this, "kml");
        index = 0;
        new ArrayList<>();
        String startTime = null, endTime = null;
        try {
            // Local picker times get ":00" seconds, are converted to UTC, then URL-encoded so the
            // space and colons survive the query string. If conversion throws, the value stays
            // null and the literal "null" is sent.
            startTime = URLEncoder.encode(DateUtil.zone2UTC(tViewStartDate.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(tViewEndDate.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_route.php")
                .append("?sd=" + startTime).append("&ed=" + endTime)
                .append("&imei=" + device.imei).append("&map=2").append("&tm=" + MapUtil.getzone(this))
                .append("&tab=latlng" + device.imei.substring(13));
        // Connect, read and write timeouts are each 12000 ms, that is 12 seconds.
        OkHttpUtils.get().url(sb.toString()).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception e, int id) {
                IOUtils.ChangeIP(127);
                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                IOUtils.log(getApplicationContext(), response);
                if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5)
                    IOUtils.ChangeIP(2);
                // An 18-character body or one containing "Err" is treated as "no data" rather than
                // parsed as a JSON array.
                if (response.length() == 18 || response.contains("Err")) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String header = "<kml><Document><name>" + tViewStartDate.getText() + "-" + tViewEndDate.getText()
                                + "</name><Style id=\"lineStyle\"><LineStyle><color>64eeee17</color><width>6</width></LineStyle></Style>\n<Style id=\"iconStyle_st\"><IconStyle><Icon><href>http://www.gpsicons.example/images/icon_st.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_en\"><IconStyle><Icon><href>http://www.gpsicons.example/images/icon_en.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_gps\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_gps.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_wifi\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_wifi.png</href></Icon></IconStyle></Style>\n<Style id=\"iconStyle_lbs\"><IconStyle><Icon><href>http://www.gpsicons.example/images/ic_pin_lbs.png</href></Icon></IconStyle></Style>\n<Folder><name>Path</name><Folder><name>Normal</name><Placemark><name>Normal</name><styleUrl>#lineStyle</styleUrl><LineString><coordinates>\n";
                        JSONArray array = new JSONArray(response);
                        String coor = "";
                        String routes = "";
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = array.getJSONObject(i);
                            // A missing source defaults to 0, which matches none of the icon
                            // branches, so such middle points join the line but get no marker.
                            int source = obj.has("source") ? obj.getInt("source") : 0; //1=GPS;2=LBS;3=WiFi
                            int spd = obj.has("spd") ? obj.getInt("spd") : 0;
                            String latlng = obj.has("google") ? obj.getString("google") : "";
                            String lat = latlng.split(",")[0];
                            // Every element needs a "google" value containing a comma; an empty or
                            // comma-less value makes index 1 throw, which drops into the silent
                            // catch and no file is written.
                            String lng = latlng.split(",")[1];
                            // Raw GPS fixes are shifted only for devices whose model does not
                            // start with "8" and whose region is "CN"; other sources are assumed
                            // to be in the map's frame already.
                            if (source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) { //GPS转换google标准
                                String[] latlngGG = MapUtil.GPS_GJ(Double.valueOf(lat), Double.valueOf(lng)).split(",");
                                lat = latlngGG[0];
                                lng = latlngGG[1];
                            }
                            String updatetime = DateUtil.transform(obj.has("updatetime") ? obj.getString("updatetime") : "");
                            if (!latlng.equals("")) {
                                // 中间点按定位来源选择图标
                                if (i != 0 && i != array.length() - 1) {
                                    // KML coordinates are ordered longitude, latitude, then a
                                    // third value; here the speed is put in that slot.
                                    coor += lng + "," + lat + "," + spd + " ";
                                    if (source == 1) {
                                        routes += "<Placemark><name>" + updatetime + " " + spd + "KM</name><styleUrl>#iconStyle_gps</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    } else if (source == 2) {
                                        routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_lbs</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    } else if (source == 3) {
                                        routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_wifi</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                    }
                                    continue;
                                }
                                // 首尾点使用起点图标
                                coor += lng + "," + lat + "," + spd + " ";
                                if (source == 1) {
                                    routes += "<Placemark><name>" + updatetime + " " + spd + "KM</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                } else {
                                    routes += "<Placemark><name>" + updatetime + "</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + spd + "</coordinates></Point></Placemark>\n";
                                }
                            }
                        }
                        String result = IOUtils.kmllog(getApplicationContext(),
                                device.imei + " " + tViewStartDate.getText().toString().substring(0, 10).replace("-", ""),
                                header + coor + "</coordinates></LineString></Placemark></Folder></Folder>\n<Folder><name>Points</name><Folder><name></name>\n"
                                        + routes + "</Folder></Folder></Document></kml>");
                        // An empty result from kmllog means the write failed; anything else is
                        // shown to the user as the saved location.
                        if (result.equals("")) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    // The progress dialog is dismissed after both success and a caught parse
                    // error, so it never stays up once a response arrives.
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                }
            }
        });
    }
}
