package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

    private DeviceInfo device;
    /**
     * Raw JSON of the last successful fetch. It is null after a failure or an empty reply.
     */
    String result;//历史数据返回字串

    private int mYear;
    private int mMonth;
    private int mDay;

    private int mEYear;
    private int mEMonth;
    private int mEDay;

    TextView tViewSelimei;
    //绘制路线----------------------------------------------------------------------------------
    private String info = null;
    private List<PlaybackDeviceInfo> points = null;       //历史路径数据

    TextView tvplay;
    TextView tvpause;
    TextView tvstop;

    /**
     * Number of IMEIs in the last group request, taken from the space-separated selection text.
     */
    private int sel = 1;

    /**
     * Encoded UTC start and end of the range cached in result.
     */
    String stime = null;
    String etime = null;

    private int index = 0;

    /**
     * The filter is -1 until it is set. That value matches none of the branches below.
     */
    private int locType = -1;//0:全部定位，1：只显示卫星定位，2：只显示基站定位，3：只显示WIFI定位

    /**
     * Loads route history for the IMEIs shown in tViewSelimei through api_groute.php, then filters
     * it by locType and starts playback. The progress dialog is dismissed on every path.
     */
    private void getData(String Sd, String Ed) {
        // The playback position is reset before each load, so replay always starts from the first
        // point.
        index = 0;

        // If conversion or encoding throws, the error is swallowed. Sd and Ed then stay in local,
        // unencoded form and are used as they are, both as the cache key and in the URL.
        try {
            // The ":00" appends seconds, so the input is expected as a local time down to the
            // minute. It is converted to UTC and then URL-encoded, because the value may contain
            // spaces or colons.
            String Start = DateUtil.zone2UTC(Sd + ":00");

            Start = URLEncoder.encode(Start, "UTF-8");

            String End = DateUtil.zone2UTC(Ed + ":00");

            End = URLEncoder.encode(End, "UTF-8");

            Sd = Start;
            Ed = End;

        } catch (Exception e1) {
        }

        // Cache hit: stime and etime hold the last range that was fetched, in encoded UTC form, so
        // the same range reuses the stored JSON instead of making a network call. A change of
        // locType alone still uses the cache and is filtered again below.
        if (Sd.equals(this.stime) && Ed.equals(this.etime)) {
            if (this.result == null) {

                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String result1 = this.result;

                try {
                    JSONArray ja = new JSONArray(result1);//取JSON具体内容
                    if (points != null) {
                        points.clear();
                    }
                    points = new ArrayList<PlaybackDeviceInfo>();
                    // Points are filtered by locType against the record's "source" field. A
                    // missing source counts as 0, so it is shown only under "all" or under the
                    // WIFI filter (source 0 or 2). When locType is still -1, no point passes the
                    // filter.
                    for (int index = 0; index < ja.length(); index++) {
                        try {
                            JSONObject jobj = ja.getJSONObject(index);
                            int iSource = 0;
                            if (jobj.has("source")) {
                                iSource = jobj.getInt("source");
                            }
                            if (locType == 0) {//全部
                                PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                points.add(pinfo);
                            } else if (locType == 1) {//卫星
                                if (iSource == 1) {//只显示gps
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 2) {//基站
                                if (iSource == 3) {//只显示基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 3) {//WIFI
                                if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }
                    }
                    // Playback starts only when at least one point passes the filter. With none,
                    // the play, pause and stop buttons are left as they were and no message is
                    // shown.
                    if (points.size() > 0) {
                        tvplay.setVisibility(View.GONE);
                        tvpause.setVisibility(View.VISIBLE);
                        tvstop.setVisibility(View.VISIBLE);
                        Playback();
                    }

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();

                } catch (JSONException e) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }

            }

        } else {

            StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_groute.php?");

            // The selected IMEIs are separated by single spaces. The count is stored in sel, which
            // the response handler reads to decide how to parse. More than three IMEIs adds no
            // imei parameter at all.
            String[] simeis = tViewSelimei.getText().toString().split(" ");
            sel = simeis.length;
            // Zero or one token sends the whole trimmed text as imei1.
            if (sel <= 1) {
                sb.append("imei1=" + tViewSelimei.getText().toString().trim());
            } else if (sel == 2) {
                sb.append("imei1=" + simeis[0]);
                sb.append("&imei2=" + simeis[1]);
            } else if (sel == 3) {
                sb.append("imei1=" + simeis[0]);
                sb.append("&imei2=" + simeis[1]);
                sb.append("&imei3=" + simeis[2]);
            }

            sb.append("&sd=" + Sd)
                    .append("&ed=" + Ed)
                    .append("&tm=" + MapUtil.getzone(this))
                    .append("&map=" + Config.mapType);

            final String finalSd = Sd;
            final String finalEd = Ed;
            OkHttpUtils
                    .get()
                    .url(sb.toString())
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // The ChangeIP argument differs between the two request paths (153
                            // here, 129 in getData3), and a successful reply passes 2.
                            IOUtils.ChangeIP(153);
                            if (GMapActivity.this.mProgressDilog != null)
                                GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                            // A failed request clears result but leaves stime and etime, so asking
                            // again for the same range toasts "no data" instead of retrying the
                            // request.
                            GMapActivity.this.result = null;
                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            IOUtils.log(getApplicationContext(), response);

                            // A reply that arrives more than 5 seconds after Config.logTime also
                            // calls ChangeIP(2). Integer division means 5.9 s counts as 5 and does
                            // not trigger it.
                            long v = System.currentTimeMillis()
                                    - Config.logTime;
                            if (v / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // A reply of exactly 18 characters, or one containing "Err", only
                            // dismisses the dialog: no toast is shown, and result and the cache
                            // keys are left unchanged.
                            if (response.length() == 18 || response.contains("Err")) {

                                if (GMapActivity.this.mProgressDilog != null)
                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                            } else {
                                // Replies of 30 characters or fewer count as no data. result is
                                // cleared, but stime and etime keep their old values, so a repeat
                                // of the last cached range will then toast "no data" without
                                // asking the server again.
                                if (response.length() <= 30) {
                                    GMapActivity.this.result = null;
                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                } else {

                                    // Only a single IMEI is parsed and played back. For two or
                                    // three IMEIs the reply is fetched, but only the progress
                                    // dialog is dismissed.
                                    if (GMapActivity.this.sel == 1) {

                                        try {
                                            JSONArray ja = new JSONArray(response);//取JSON具体内容
                                            // result, stime and etime are set only after the body
                                            // parses as a JSON array, so a malformed reply never
                                            // becomes the cache for this range.
                                            GMapActivity.this.result = response;
                                            GMapActivity.this.stime = finalSd;
                                            GMapActivity.this.etime = finalEd;

                                            if (GMapActivity.this.points != null) {
                                                GMapActivity.this.points.clear();
                                            }
                                            GMapActivity.this.points = new ArrayList<>();
                                            // Points are filtered by locType against the record's
                                            // "source" field. A missing source counts as 0, so it
                                            // is shown only under "all" or under the WIFI filter
                                            // (source 0 or 2). When locType is still -1, no point
                                            // passes the filter.
                                            for (int index = 0; index < ja.length(); index++) {
                                                try {
                                                    JSONObject jobj = ja.getJSONObject(index);
                                                    int iSource = 0;
                                                    if (jobj.has("source")) {
                                                        iSource = jobj.getInt("source");
                                                    }
                                                    if (GMapActivity.this.locType == 0) {//全部
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    } else if (GMapActivity.this.locType == 1) {//卫星
                                                        if (iSource == 1) {//只显示gps
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    } else if (GMapActivity.this.locType == 2) {//基站
                                                        if (iSource == 3) {//只显示基站
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    } else if (GMapActivity.this.locType == 3) {//WIFI
                                                        if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                                            PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                            GMapActivity.this.points.add(pinfo);
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                                    if (GMapActivity.this.mProgressDilog != null)
                                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                                    return;
                                                }

                                            }

                                            if (GMapActivity.this.points.size() > 0) {
                                                GMapActivity.this.tvplay.setVisibility(View.GONE);
                                                GMapActivity.this.tvpause.setVisibility(View.VISIBLE);
                                                GMapActivity.this.tvstop.setVisibility(View.VISIBLE);
                                                GMapActivity.this.Playback();
                                            }

                                        } catch (JSONException e) {
                                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                        }

                                    } else if (GMapActivity.this.sel == 2) {

                                    } else if (GMapActivity.this.sel == 3) {

                                    }

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                }
                            }
                        }
                    });


        }


    }

    /**
     * Single-device route load for device.imei through api_route.php. It uses the same cache and
     * filtering rules as getData.
     */
    private void getData3(String Sd, String Ed) {
        index = 0;

        // If conversion or encoding throws, the error is swallowed. Sd and Ed then stay in local,
        // unencoded form and are used as they are, both as the cache key and in the URL.
        try {
            // The ":00" appends seconds, so the input is expected as a local time down to the
            // minute. It is converted to UTC and then URL-encoded, because the value may contain
            // spaces or colons.
            String Start = DateUtil.zone2UTC(Sd + ":00");

            Start = URLEncoder.encode(Start, "UTF-8");

            String End = DateUtil.zone2UTC(Ed + ":00");

            End = URLEncoder.encode(End, "UTF-8");

            Sd = Start;
            Ed = End;

        } catch (Exception e1) {
        }

        // Cache hit: stime and etime hold the last range that was fetched, in encoded UTC form, so
        // the same range reuses the stored JSON instead of making a network call. A change of
        // locType alone still uses the cache and is filtered again below.
        if (Sd.equals(this.stime) && Ed.equals(this.etime)) {
            if (this.result == null) {

                if (mProgressDilog != null)
                    mProgressDilog.dissmissProgressDilog();
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String result1 = this.result;

                try {
                    JSONArray ja = new JSONArray(result1);//取JSON具体内容
                    if (points != null) {
                        points.clear();
                    }
                    points = new ArrayList<PlaybackDeviceInfo>();
                    for (int index = 0; index < ja.length(); index++) {
                        try {
                            JSONObject jobj = ja.getJSONObject(index);
                            int iSource = 0;
                            if (jobj.has("source")) {
                                iSource = jobj.getInt("source");
                            }
                            if (locType == 0) {//全部
                                PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                points.add(pinfo);
                            } else if (locType == 1) {//卫星
                                if (iSource == 1) {//只显示gps
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 2) {//基站
                                if (iSource == 3) {//只显示基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            } else if (locType == 3) {//WIFI
                                if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                    points.add(pinfo);
                                }
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            if (mProgressDilog != null)
                                mProgressDilog.dissmissProgressDilog();
                            return;
                        }
                    }
                    if (points.size() > 0) {
                        tvplay.setVisibility(View.GONE);
                        tvpause.setVisibility(View.VISIBLE);
                        tvstop.setVisibility(View.VISIBLE);
                        Playback();
                    }

                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();

                } catch (JSONException e) {
                    if (mProgressDilog != null)
                        mProgressDilog.dissmissProgressDilog();
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }

            }

        } else {

            StringBuffer sb = new StringBuffer(Config.SERVER_URL + "api_route.php");

            sb.append("?sd=" + Sd)
                    .append("&ed=" + Ed)
                    .append("&imei=" + device.imei)
                    .append("&tm=" + MapUtil.getzone(this))
                    .append("&map=" + Config.mapType)
                    .append("&tab=latlng" + device.imei.substring(13));

            final String finalSd1 = Sd;
            final String finalEd1 = Ed;
            OkHttpUtils
                    .get()
                    .url(sb.toString())
                    .addHeader("User-Agent", Config.AGENT)
                    .build()
                    .connTimeOut(12000)
                    .readTimeOut(12000)
                    .writeTimeOut(12000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            IOUtils.ChangeIP(129);
                            if (GMapActivity.this.mProgressDilog != null)
                                GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                            // A failed request clears result but leaves stime and etime, so asking
                            // again for the same range toasts "no data" instead of retrying the
                            // request.
                            GMapActivity.this.result = null;
                            Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            // Every successful response is logged before any status check,
                            // including the short error replies that are dropped below.
                            IOUtils.log(getApplicationContext(), response);

                            long v = System.currentTimeMillis()
                                    - Config.logTime;
                            if (v / 1000 > 5) {
                                IOUtils.ChangeIP(2);
                            }
                            // A reply of exactly 18 characters, or one containing "Err", only
                            // dismisses the dialog: no toast is shown, and result and the cache
                            // keys are left unchanged.
                            if (response.length() == 18 || response.contains("Err")) {

                                if (GMapActivity.this.mProgressDilog != null)
                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                            } else {
                                // Replies of 30 characters or fewer count as no data. result is
                                // cleared, but stime and etime keep their old values, so a repeat
                                // of the last cached range will then toast "no data" without
                                // asking the server again.
                                if (response.length() <= 30) {
                                    GMapActivity.this.result = null;
                                    Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();

                                    if (GMapActivity.this.mProgressDilog != null)
                                        GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                } else {


                                    try {
                                        JSONArray ja = new JSONArray(response);//取JSON具体内容
                                        // result, stime and etime are set only after the body
                                        // parses as a JSON array, so a malformed reply never
                                        // becomes the cache for this range.
                                        GMapActivity.this.result = response;
                                        GMapActivity.this.stime = finalSd1;
                                        GMapActivity.this.etime = finalEd1;

                                        if (GMapActivity.this.points != null) {
                                            GMapActivity.this.points.clear();
                                        }
                                        GMapActivity.this.points = new ArrayList<>();
                                        // Points are filtered by locType against the record's
                                        // "source" field. A missing source counts as 0, so it is
                                        // shown only under "all" or under the WIFI filter (source
                                        // 0 or 2). When locType is still -1, no point passes the
                                        // filter.
                                        for (int index = 0; index < ja.length(); index++) {
                                            try {
                                                JSONObject jobj = ja.getJSONObject(index);
                                                int iSource = 0;
                                                if (jobj.has("source")) {
                                                    iSource = jobj.getInt("source");
                                                }
                                                if (GMapActivity.this.locType == 0) {//全部
                                                    PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                    GMapActivity.this.points.add(pinfo);
                                                } else if (GMapActivity.this.locType == 1) {//卫星
                                                    if (iSource == 1) {//只显示gps
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                } else if (GMapActivity.this.locType == 2) {//基站
                                                    if (iSource == 3) {//只显示基站
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                } else if (GMapActivity.this.locType == 3) {//WIFI
                                                    if (iSource == 0 || iSource == 2) {//显示WIFI基站
                                                        PlaybackDeviceInfo pinfo = new PlaybackDeviceInfo(jobj);
                                                        GMapActivity.this.points.add(pinfo);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                                if (GMapActivity.this.mProgressDilog != null)
                                                    GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                                return;
                                            }

                                        }

                                        if (GMapActivity.this.points.size() > 0) {
                                            GMapActivity.this.tvplay.setVisibility(View.GONE);
                                            GMapActivity.this.tvpause.setVisibility(View.VISIBLE);
                                            GMapActivity.this.tvstop.setVisibility(View.VISIBLE);
                                            GMapActivity.this.Playback();
                                        }

                                        if (GMapActivity.this.mProgressDilog != null)
                                            GMapActivity.this.mProgressDilog.dissmissProgressDilog();

                                    } catch (JSONException e) {
                                        if (GMapActivity.this.mProgressDilog != null)
                                            GMapActivity.this.mProgressDilog.dissmissProgressDilog();
                                        Toast.makeText(GMapActivity.this.getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }
                        }
                    });


        }
    }


    /**
     * Sets both the start and end date to today, then refreshes the date display. Calendar months
     * are zero-based, so January is 0.
     */
    private void setDateTime() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mEYear = c.get(Calendar.YEAR);
        mEMonth = c.get(Calendar.MONTH);
        mEDay = c.get(Calendar.DAY_OF_MONTH);

        updateDisplay();

    }


}
