package com.melvidor.gps.menuact;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that fetches a device's stored track for the period in txtStartTime..txtEndTime and
 * writes it to a file, either as a Baidu map page with playback (getFileBD) or as a Google KML
 * document (getFileGG). It also keeps the state of the playback option buttons.
 */
public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {

    private DeviceInfo device;
    Marker marker;
    private TextView tViewMore;
    private String imei = "";// IMEI号
    private TextView txtStartTime, txtEndTime;

    private TextView draw1, draw2, draw3;//显示类别
    private TextView local_type1, local_type2, local_type3, local_type4;//定位选择
    /**
     * These values are compared directly in tsime, so only 1, 50 and 100 highlight a button.
     */
    private TextView playspd1, playspd2, playspd3;//播放速度，分别为 1、50、100
    private int showType = 1;//默认显示类别
    private int locType;//默认定位方式
    private int speedType = 50;//默认播放速度
    private int stopTime = 99999;

    private int index = 0;

    /**
     * Requests the track with map=1 and writes an HTML page that draws the route, one marker per
     * point and a LuShu playback. Every number and time that reaches the page goes through
     * coordinate, escapeMarkup or escapeScript first.
     */
    private void getFileBD() {  // 生成百度轨迹
        index = 0;
        String startTime = null, endTime = null;
        try {
            // Appending ":00" gives the "yyyy-MM-dd HH:mm:ss" text that zone2UTC receives. If
            // conversion or encoding throws, the value stays null and is appended to the URL as
            // the text "null".
            startTime = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb_url = new StringBuffer(Config.SERVER_URL + "api_route.php").append("?sd=" + startTime).append("&ed=" + endTime).append("&imei=" + device.imei).append("&tm=" + MapUtil.getzone(this)).append("&map=1");
        OkHttpUtils
                .get()
                .url(sb_url.toString())
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {//callback

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(40);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // ChangeIP(2) is only called when more than 5 whole seconds have passed
                        // since Config.logTime.
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        // A body of exactly 18 characters, or one containing "Err", is treated as
                        // no track, and the dialog is closed without writing a file.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            return;
                        }
                        String path = "", markers = "", points = "", lables = "";
                        String sTime = "", fTime = "", lat = "";
                        int i = 0;
                        // Bodies of 10 characters or fewer skip parsing, so no file is written and
                        // only the dialog is closed.
                        if (response.length()>10){
                        try {
                            JSONArray jArray = new JSONArray(response);
                            int iLen = jArray.length();
                            for (i = 0; i < iLen; i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                int stype = (json_data.has("source")) ? json_data.getInt("source") : 0;
                                int sspd = (json_data.has("spd")) ? json_data.getInt("spd") : 0;
                                String info = (json_data.has("baidu")) ? json_data.getString("baidu") : "";
                                // info is "lat,lng". An empty or unparsable pair throws here, and
                                // the outer catch then drops the whole file rather than just this
                                // point.
                                lat = coordinate(info.split(",")[0]);
                                String lng = coordinate(info.split(",")[1]);
                                String sTime1 = DateUtil.transform((json_data.has("updatetime")) ? json_data.getString("updatetime") : "");
                                // This assumes transform returns "yyyy-MM-dd HH:mm:ss", so index
                                // 11 starts the time of day. A shorter string throws and aborts
                                // generation.
                                String sTime2 = escapeScript(escapeMarkup(sTime1.substring(11)));
                                //定位方式
                                String etype = null;
                                if (stype == 1) {
                                    etype = "GPS";
                                }
                                if (stype == 2) {
                                    etype = "LBS";
                                }
                                if (stype == 3) {
                                    etype = "WIFI";
                                }
                                // path is built for every entry but is never written to the file.
                                path = path + "//" + sTime1 + " " + info + " " + etype + " " + sspd + ";\n";

                                if (info.equals("")){
                                }else {
                                    // The first point opens the JS points and markers arrays and
                                    // records fTime. The last point closes them and records sTime.
                                    // If the response has only one entry, the i == 0 branch runs
                                    // and the arrays are never closed.
                                    if (i == 0) {
                                        points = points + "var point = new BMap.Point(" + lng + "," + lat + ");\n" + "var points = [\n";
                                        points = points + "new BMap.Point(" + lng + "," + lat + "),";
                                        markers = markers + "var markers = [points[" + i + "],";
                                        // Each label entry refers to markers[i] by the response
                                        // index. This lines up only while no entry in the middle
                                        // is skipped for an empty info.
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1},\n";
                                        fTime = sTime1;
                                    } else if (i == iLen - 1) {
                                        points = points + "new BMap.Point(" + lng + "," + lat + ")\n" + "];\n";
                                        markers = markers + "points[" + i + "]\n" + "];\n";
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1}\n" + "],\n";
                                        sTime = sTime1;
                                    } else {
                                        points = points + "new BMap.Point(" + lng + "," + lat + "),";
                                        markers = markers + "points[" + i + "],";
                                        lables = lables + "{lng:markers[" + i + "].lng,lat:markers[" + i + "].lat,html:'" + sTime2 + " " + etype + " " + sspd + "KM',pauseTime:1},\n";
                                        if (locType == 0) {
                                        } else if (locType == 1 && stype == 1) {
                                        } else if (locType == 2 && stype == 3) {
                                        }
                                    }
                                }}
                            // The title shows the first point's time followed by the last point's
                            // time, both escaped for HTML.
                            String header = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><title>" + escapeMarkup(fTime) + " - " + escapeMarkup(sTime)
                                    + "</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,"
                                    + "maximum-scale=1.3, user-scalable=no\">\n" + "<meta name=\"description\" content=\"\">"
                                    + "<meta name=\"keywords\" content=\"百度 API\"><meta name=\"author\" content=\"lh\">"
                                    + "<style>html,body,#map{height: 100%;width: 100%;margin: 0;}</style>\n"
                                    + "<script src=\"http://api.map.baidu.com/api?v=1.4\"></script><script type=\"text/javascript\" src=\"http://api.map.baidu.com/getscript?v=2.0&amp;ak=YOUR_BAIDU_AK&amp;services=&amp;t=20181017141800\"></script>\n"
                                    + "<script src=\"http://api.map.baidu.com/library/LuShu/1.2/src/LuShu_min.js\"></script>"
                                    + "<body><div id=\"map\"></div><script>\n" + "var bmap = document.getElementById('map');\n"
                                    + "var map = new BMap.Map(\"map\"); \n" + "map.enableScrollWheelZoom(true);\n";
                            // This snippet completes the LuShu options object opened in the
                            // content passed at line 161. It must come after the lables array,
                            // which the last point closes with "],".
                            String end = "defaultContent: '" + escapeScript(String.valueOf(device.imei)) + "', speed: " + 1000 + ",\n"
                                    + "icon: new BMap.Icon('http://www.tracker-images.example/images/m" + escapeScript(String.valueOf(device.marker)) + ".png', new BMap.Size(72, 72), {anchor: new BMap.Size(25, 45)}),\n"
                                    + "autoView: false,enableRotation: false});\n"
                                    + "var icon1 = new BMap.Icon('http://www.tracker-images.example/images/m" + escapeScript(String.valueOf(device.marker)) + ".png', new BMap.Size(72,72),{anchor: new BMap.Size(20, 40)});\n"
                                    + "for (i=0;i<markers.length;i++){map.addOverlay(new BMap.Marker(markers[i],{icon:icon1}));}\n" + "map.centerAndZoom(point, 12 );\n"
                                    + "lushu.start();\n"
                                    + "map.addEventListener('click',startlushu);\n"
                                    + "function startlushu(e){\n" + "if (!!e.overlay) { var markerId = lushu._marker.ba; "
                                    + "if (e.overlay.ba == markerId) { alert('速度即将变快'); lushu._opts.speed = lushu._opts.speed+1000;}}}\n"
                                    + "</script></body></html>";
                            // The file name is imei_startDate_endDate. substring(0, 10) keeps the
                            // "yyyy-MM-dd" part and the dashes are removed, so a start text
                            // shorter than 10 characters throws. The parts are concatenated in a
                            // fixed order: header, points, markers, polyline, the LuShu opening,
                            // lables, end.
                            String fileName = IOUtils.bdlog(getApplicationContext(), device.imei + "_" + txtStartTime.getText().toString().substring(0, 10).replace("-", "") + "_" + txtEndTime.getText().toString().substring(0, 10).replace("-", ""), header + points + markers + "var polyline = new BMap.Polyline(points, {strokeColor:\"#5298ff\", strokeWeight:6, strokeOpacity:0.8}); \n" + "map.addOverlay(polyline);\n" + "var lushu = new BMapLib.LuShu(map, points, {\n" + "landmarkPois:[\n" + lables + end + "\n\n\n");
                            // An empty name from bdlog means the write failed.
                            if (fileName.equals("")) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + fileName, Toast.LENGTH_SHORT).show();
                            }
                            // The click on tViewMore only happens after a write attempt; it is
                            // skipped if an exception was thrown above.
                            tViewMore.performClick();
                        } catch (Exception e) {
                        }
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * Requests the track with map=2 and writes a KML document containing one line through all
     * points plus one placemark per point.
     */
    private void getFileGG() {  // 生成谷歌轨迹
        IOUtils.DataLoc(this, "kml");
        index = 0;
        // This list is created and immediately discarded.
        new ArrayList<>();
        String startTime = null, endTime = null;
        try {
            startTime = URLEncoder.encode(DateUtil.zone2UTC(txtStartTime.getText().toString() + ":00"), "UTF-8");
            endTime = URLEncoder.encode(DateUtil.zone2UTC(txtEndTime.getText().toString() + ":00"), "UTF-8");
        } catch (Exception e) {
        }
        StringBuffer sb_url = new StringBuffer(Config.SERVER_URL + "api_route.php").append("?sd=" + startTime).append("&ed=" + endTime).append("&imei=" + device.imei).append("&tm=" + MapUtil.getzone(this)).append("&map=2");
        OkHttpUtils
                .get()
                .url(sb_url.toString())
                .addHeader("User-Agent", Config.AGENT)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {//callback

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IOUtils.ChangeIP(127);
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) IOUtils.ChangeIP(2);
                        // Unlike the Baidu path, an empty result here also shows a "no data"
                        // toast.
                        if (response.length() == 18 || response.contains("Err")) {
                            if (mProgressDilog != null) {
                                mProgressDilog.dissmissProgressDilog();
                            }
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int i = 0;
                        try {
                            JSONArray markArray = new JSONArray(response);
                            String str_coord = "", str_place = "";
                            for (i = 0; i < markArray.length(); i++) {
                                JSONObject json_data = markArray.getJSONObject(i);
                                int stype = (json_data.has("source")) ? json_data.getInt("source") : 0;
                                int sspd = (json_data.has("spd")) ? json_data.getInt("spd") : 0;
                                String info = (json_data.has("google")) ? json_data.getString("google") : "";
                                // The "google" field is also "lat,lng". A missing or unparsable
                                // pair aborts the whole file through the outer catch.
                                String lat = coordinate(info.split(",")[0]);
                                String lng = coordinate(info.split(",")[1]);
                                // The conversion is applied only to GPS fixes (source 1) from
                                // devices whose id does not start with "8" and whose loc is "CN".
                                // GPS_GJ returns "lat,lng".
                                if (stype == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) { // 中国地区的GPS数据转火星坐标
                                    String lat_lng_gj = MapUtil.GPS_GJ(Double.valueOf(lat), Double.valueOf(lng));
                                    String[] arr_lat_lng = lat_lng_gj.split(",");
                                    lat = arr_lat_lng[0];
                                    lng = arr_lat_lng[1];
                                }
                                // Point names are escaped because they are placed inside KML
                                // elements.
                                String sTime2 = escapeMarkup(DateUtil.transform((json_data.has("updatetime")) ? json_data.getString("updatetime") : ""));
                                if (info.equals("")) {
                                } else if (i == 0 || i == markArray.length() - 1) {
                                    // KML coordinate order is lng,lat,altitude; the speed is
                                    // written in the altitude slot.
                                    str_coord = str_coord + lng + "," + lat + "," + sspd + " ";
                                    //起点、终点标记
                                    if (stype == 1) {
                                        // The first and last points both use the start icon style;
                                        // iconStyle_en is defined but not referenced. Only GPS
                                        // points show a speed in the name.
                                        str_place = str_place + "<Placemark><name>" + sTime2 + " " + sspd + "KM</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_st</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    }
                                } else {
                                    // A middle point whose source is not 1, 2 or 3 still extends
                                    // the line but gets no placemark.
                                    str_coord = str_coord + lng + "," + lat + "," + sspd + " ";
                                    if (stype == 1) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + " " + sspd + "KM</name><styleUrl>#iconStyle_gps</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else if (stype == 2) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_lbs</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    } else if (stype == 3) {
                                        str_place = str_place + "<Placemark><name>" + sTime2 + "</name><styleUrl>#iconStyle_wifi</styleUrl><Point><coordinates>" + lng + "," + lat + "," + sspd + "</coordinates></Point></Placemark>\n";
                                    }
                                }
                            }
                            // The document name uses the raw start and end field texts.
                            String header = "<kml><Document><name>" + txtStartTime.getText().toString() + "-" + txtEndTime.getText().toString()
                                    + "</name><Style id=\"lineStyle\"><LineStyle><color>64eeee17</color><width>6</width></LineStyle></Style>\n"
                                    + "<Style id=\"iconStyle_st\"><IconStyle><Icon><href>https://www.tracker-images.example/images/icon_st.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_en\"><IconStyle><Icon><href>https://www.tracker-images.example/images/icon_en.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_gps\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_gps.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_wifi\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_wifi.png</href></Icon></IconStyle></Style>\n"
                                    + "<Style id=\"iconStyle_lbs\"><IconStyle><Icon><href>https://www.tracker-images.example/images/ic_pin_lbs.png</href></Icon></IconStyle></Style>\n"
                                    + "<Folder><name>Path</name><Folder><name>Normal</name><Placemark><name>Normal</name><styleUrl>#lineStyle</styleUrl><LineString><coordinates>\n";

                            // The file name here is "imei start-text", unlike the Baidu path's
                            // compact date form. An empty return means the write failed.
                            String fileName = IOUtils.kmllog(getApplicationContext(), device.imei + " " + txtStartTime.getText().toString(), header + str_coord + "</coordinates></LineString></Placemark></Folder></Folder>\n"
                                    + "<Folder><name>Points</name><Folder><name></name>\n" + str_place + "</Folder></Folder>" + "</Document></kml>");
                            if (fileName.equals("")) Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefail), Toast.LENGTH_SHORT).show();
                            else Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.updatefin) + " " + fileName, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });

    }

    /**
     * Returns the input unchanged after checking it parses as a double, for example "22.54" gives
     * back "22.54". Anything non-numeric throws NumberFormatException, so only number text reaches
     * the generated page or KML.
     */
    private static String coordinate(String value) {
        Double.parseDouble(value);
        return value;
    }

    private static String escapeMarkup(String s) {
        // String.valueOf turns null into "null" instead of throwing. "&" is replaced first so that
        // the entities added afterwards are not escaped a second time.
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Escapes text for use inside a quoted JS string within an inline script block. Both quote
     * styles are escaped because the page uses single quotes.
     */
    private static String escapeScript(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 are line terminators for older JS parsers, so they would break
                // a string literal if left raw.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns whole minutes from startTime to endTime, truncated toward zero. For example,
     * 10:00:00 to 10:01:30 gives 1, and the result is negative when the end is before the start.
     * Both arguments must match "yyyy-MM-dd HH:mm:ss" or ParseException is thrown.
     */
    private long getDateMin(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date1 = format.parse(startTime);
        Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(endTime);
        long msecond = date2.getTime() - date1.getTime();
        long minute = msecond / 1000 / 60;
        return minute;
    }

    /**
     * Returns false for a null context, for no active network, and for any exception from the
     * lookup.
     */
    private boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                return (info != null) && (info.isAvailable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //初始化轨迹回放界面
    private void initview() {
        // Each setter repaints its own button group from the current field values, so these calls
        // depend on the views already being bound.
        local_type(locType);//定位选择
        tsime(speedType);//播放速度
        stopmin(stopTime);//停留时间
        showdraw(showType);//显示类别
    }

    //local_type control
    private void local_type(int type) {
        // All four buttons are reset first, so at most one stays highlighted. A type outside 0..3
        // leaves none highlighted but is still stored in locType.
        local_type1.setBackgroundResource(R.drawable.graybt);
        local_type2.setBackgroundResource(R.drawable.graybt);
        local_type3.setBackgroundResource(R.drawable.graybt);
        local_type4.setBackgroundResource(R.drawable.graybt);
        local_type1.setTextColor(Color.BLACK);
        local_type2.setTextColor(Color.BLACK);
        local_type3.setTextColor(Color.BLACK);
        local_type4.setTextColor(Color.BLACK);
        if (type == 0) {
            local_type1.setBackgroundResource(R.drawable.redbt);
            local_type1.setTextColor(Color.RED);
        } else if (type == 1) {
            local_type2.setBackgroundResource(R.drawable.redbt);
            local_type2.setTextColor(Color.RED);
        } else if (type == 2) {
            local_type3.setBackgroundResource(R.drawable.redbt);
            local_type3.setTextColor(Color.RED);
        } else if (type == 3) {
            local_type4.setBackgroundResource(R.drawable.redbt);
            local_type4.setTextColor(Color.RED);
        }
        locType = type;
    }

    /**
     * Highlighting is based on the speedType field, and speedType is not changed here.
     */
    private void tsime(int type) {
        playspd1.setBackgroundResource(R.drawable.graybt);
        playspd2.setBackgroundResource(R.drawable.graybt);
        playspd3.setBackgroundResource(R.drawable.graybt);
        playspd1.setTextColor(Color.BLACK);
        playspd2.setTextColor(Color.BLACK);
        playspd3.setTextColor(Color.BLACK);
        if (speedType == 1) {
            playspd1.setBackgroundResource(R.drawable.redbt);
            playspd1.setTextColor(Color.RED);
        } else if (speedType == 50) {
            playspd2.setBackgroundResource(R.drawable.redbt);
            playspd2.setTextColor(Color.RED);
        } else if (speedType == 100) {
            playspd3.setBackgroundResource(R.drawable.redbt);
            playspd3.setTextColor(Color.RED);
        }
    }

    // showdraw control
    private void showdraw(int type) {
        // draw3's label is rebuilt from two resources on every call.
        draw3.setText(UIUtils.getString(R.string.display_icon) + " + " + UIUtils.getString(R.string.display_line));
        draw1.setBackgroundResource(R.drawable.graybt);
        draw2.setBackgroundResource(R.drawable.graybt);
        draw3.setBackgroundResource(R.drawable.graybt);
        draw1.setTextColor(Color.BLACK);
        draw2.setTextColor(Color.BLACK);
        draw3.setTextColor(Color.BLACK);
        // Only 1..3 highlight a button; any value is still stored in showType.
        if (type == 1) {
            draw1.setBackgroundResource(R.drawable.redbt);
            draw1.setTextColor(Color.RED);
        } else if (type == 2) {
            draw2.setBackgroundResource(R.drawable.redbt);
            draw2.setTextColor(Color.RED);
        } else if (type == 3) {
            draw3.setBackgroundResource(R.drawable.redbt);
            draw3.setTextColor(Color.RED);
        }
        showType = type;
    }


}
