/*
 * Shows one list row per device returned by a single health request for the signed-in user.
 * onCreate loads the alarm limits from preferences into four fields and then calls read_data. The
 * asynchronous response is parsed into JSON objects and handed to an inner adapter. The adapter
 * slices each record's health string by fixed positions and colours temperature and heart rate
 * against those same fields. The progress dialog opened in read_data is closed in both callbacks.
 */
package com.melvidor.gps.menuact;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.adapter.CommonAdapter;
import com.melvidor.gps.adapter.ViewHolder;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Health of all the account's devices: one row per device from api_health.php with login= (the
 * batch form HealthActivity uses), each record in HealthActivity's fixed-width form.
 */
public class Health_GroupActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Defaults used when a stored limit is absent or not numeric. A reading counts as out of range
     * only when it is strictly above the high limit or strictly below the low one.
     */
    Double m_ltemp = 35.0, m_htemp = 37.3;
    int m_hhr = 100, m_lhr = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_group);
        ButterKnife.bind(this);
        mProgressDilog = new MProgressDilog(this);
        // The four parses share one try, so a failure keeps the limits parsed before it and the
        // defaults after it. For example, a bad min_temp leaves m_ltemp at 35.0 and both heart
        // limits at 60 and 100, even if they are stored correctly.
        try {
            m_htemp = Double.parseDouble(preferenceUtil.getString(Config.max_temp));
            m_ltemp = Double.parseDouble(preferenceUtil.getString(Config.min_temp));
            m_hhr = Integer.valueOf(preferenceUtil.getString(Config.max_hr));
            m_lhr = Integer.valueOf(preferenceUtil.getString(Config.min_hr));
        } catch (Exception e) {
        }
        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after ButterKnife.bind, so listview is set by the time the response arrives.
        read_data();
    }

    private void read_data() {
        // Shown here and dismissed in both onError and onResponse.
        mProgressDilog.showProgressDilog(null);
        // Sends both the login and the current imei, plus the time zone that MapUtil.getzone
        // returns for this context.
        String url = Config.SERVER_URL + "api_health.php?login=" + preferenceUtil.getString("userName") + "&imei=" + MelviDorApplication.currentImei + "&tm=" + MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(), url);
        // Connect, read and write each time out after 15 seconds, which ends in onError.
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                        // On failure no list or message is shown; only the dialog is closed and
                        // IOUtils.ChangeIP(28) is called.
                        IOUtils.ChangeIP(28);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IOUtils.log(getApplicationContext(), response);
                        // A reply exactly 18 characters long, or one containing "Err", is skipped
                        // silently: the list keeps its previous adapter and no toast is shown.
                        if (!(response.length() == 18 || response.contains("Err"))) {
                            try {
                                // The adapter is set only after every element has parsed as an
                                // object, so one bad element shows the nodata toast and no rows at
                                // all.
                                JSONArray data = new JSONArray(response);
                                List<JSONObject> rows = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    rows.add(data.getJSONObject(i));
                                }
                                listview.setAdapter(new HealthAdapter(Health_GroupActivity.this, rows, R.layout.item_temp));
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs after either branch, including the skipped reply.
                        if (mProgressDilog != null) {
                            mProgressDilog.dissmissProgressDilog();
                        }
                    }
                });
    }

    /**
     * A row per device: time, imei, steps, temperature and heart rate, read from the record as
     * HealthActivity.disp does; out-of-range readings are red.
     */
    public class HealthAdapter extends CommonAdapter<JSONObject> {
        public HealthAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item) {
            // optString gives an empty string for a missing key, so the first substring throws and
            // the row keeps its placeholders.
            String str = item.optString("health");
            helper.setText(R.id.tImei, item.optString("imei"));
            // Every field starts as a gray "--". The parse below overwrites fields in order and
            // stops at the first failure, so a short record fills only the fields before it.
            helper.setText(R.id.tTime, "--");
            helper.setText(R.id.tMsg, "--");
            helper.setText(R.id.tTemp, "--");
            helper.setText(R.id.tHeart, "--");
            helper.setTextColor(R.id.tTemp, Color.GRAY);
            helper.setTextColor(R.id.tHeart, Color.GRAY);
            try {
                // Characters 0 to 13 are year, month, day, hour, minute and second, re-joined as
                // "yyyy-MM-dd HH:mm:ss" for DateUtil.transform; a year of "0000" leaves the time
                // as "--".
                if (!str.substring(0, 4).equals("0000")) {
                    helper.setText(R.id.tTime, DateUtil.transform(str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8) + " " + str.substring(8, 10) + ":" + str.substring(10, 12) + ":" + str.substring(12, 14)));
                }
                // Characters 14 to 17 hold the temperature with an implied decimal point: "3752"
                // becomes "37.52", which is above the default 37.3 and so shows red.
                String d = str.substring(14, 16) + "." + str.substring(16, 18);
                if (Double.parseDouble(d) > 0) {
                    helper.setText(R.id.tTemp, d);
                    helper.setTextColor(R.id.tTemp, Double.parseDouble(d) > m_htemp || Double.parseDouble(d) < m_ltemp ? Color.RED : Color.GREEN);
                }
                // Characters 18 and 19 are hexadecimal: "4B" gives 75, which is green within the
                // default range of 60 to 100.
                long hr = Integer.parseInt(str.substring(18, 20), 16);
                if (hr > 0) {
                    helper.setText(R.id.tHeart, hr + "");
                    helper.setTextColor(R.id.tHeart, hr > m_hhr || hr < m_lhr ? Color.RED : Color.GREEN);
                }
                // Characters 20 to 22 are skipped. Characters 23 to 27 are a hexadecimal step
                // count, so "003E8" shows 1000 and zero keeps "--".
                long walk = Integer.parseInt(str.substring(23, 28), 16);
                if (walk > 0) {
                    helper.setText(R.id.tMsg, "" + walk);
                }
            } catch (Exception e) {
            }
        }
    }
}
