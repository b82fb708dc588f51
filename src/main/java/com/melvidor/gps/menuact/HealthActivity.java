/*
 * Shows a tracked device's latest health record (measurement time, steps, heart rate, temperature)
 * and lets the user change the device's upload interval. onCreate loads the alarm thresholds from
 * preferences, checks the device's remaining service, draws the cached record and then fetches a
 * fresh one through read_data, which hands the record string to disp. The settings dialog built by
 * uptime and the refresh icon both call sendutime; when the server answers "Y", sendutime starts
 * updateTimer, which reloads the data twice at 30-second steps before showRefresh brings the icon
 * back. The fields utime, onoff, sec and times are shared state across these paths and callbacks.
 */
package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthActivity extends BaseActivity {
    private DeviceInfo device;
    TextView tVwalk,tVhr,tVtime,tVtemp,tvhsec;
    EditText eTime;
    ImageView ivRefresh,ivSet;
    /**
     * Alarm limits for disp: a reading above the high value or below the low value is coloured
     * red, otherwise green; the defaults here are replaced in onCreate.
     */
    Double m_ltemp=35.0,m_htemp=37.3;
    int m_hhr=100,m_lhr=60;
    private AlertDialog ggdialog;
    private Handler handler = new Handler();
    /**
     * sec is the countdown shown in tvhsec; times counts how many reloads updateTimer has already
     * fired since the last sendutime.
     */
    int times=0,sec=30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health);

        mProgressDilog =new MProgressDilog(this);
        if (mProgressDilog != null) {
            mProgressDilog.dissmissProgressDilog();
        }
        // If any of the four stored strings fails to parse, all four limits fall back to the
        // defaults and are written back, so the next launch reads valid values.
        try{
            m_htemp=Double.parseDouble(preferenceUtil.getString(Config.max_temp));
            m_ltemp=Double.parseDouble(preferenceUtil.getString(Config.min_temp));
            m_hhr =Integer.valueOf(preferenceUtil.getString(Config.max_hr));
            m_lhr =Integer.valueOf(preferenceUtil.getString(Config.min_hr));
         }catch (Exception e){
            m_htemp=37.3;
            m_ltemp=35.0;
            m_hhr=100;
            m_lhr=60;
            preferenceUtil.putString(Config.max_temp,String.valueOf(m_htemp));
            preferenceUtil.putString(Config.min_temp,String.valueOf(m_ltemp));
            preferenceUtil.putString(Config.max_hr,String.valueOf(m_hhr));
            preferenceUtil.putString(Config.min_hr,String.valueOf(m_lhr));
        }

        try {
            device = MelviDorApplication.currentDevice;
        } catch (Exception e) {
            return;
        }
        // A negative stop closes the screen with a renewal notice; 0 to 14 only shows the expiry
        // notice and continues; any exception here is swallowed so the screen still opens.
        try {
            if (device.stop < 0) {
                Toast.makeText(this.getApplicationContext(), device.name + " " + UIUtils.getString(R.string.expire_time) + ":" + device.exp + "\n" + UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            } else if (device.stop <= 14) {
                Toast.makeText(this.getApplicationContext(), device.name + " " +UIUtils.getString(R.string.expire_time) + ":" + device.exp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ButterKnife.bind(this);
        tVwalk=findViewById(R.id.tVwalk);
        tVhr=findViewById(R.id.tVhr);
        tVtemp=findViewById(R.id.tVtemp);
        tVtime=findViewById(R.id.tVtime);
        ivRefresh=findViewById(R.id.ivRefresh);
        tvhsec=findViewById(R.id.tvhSec);
        // Refresh resends the current utime with id 1, which restarts the countdown and its two
        // reloads even though the interval does not change.
        ivRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkConnected(HealthActivity.this)) {
                    sendutime((int)utime,1);
                }else{
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ivSet=findViewById(R.id.ivSet);
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uptime();
            }
        });
        // The cached record is drawn first so the screen is filled while the network request is
        // running.
        disp(device.health);
        if (isNetworkConnected(this)) {
            read_data();
        }else{
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            // Without a network the record is drawn again, this time from device.ver.
            disp(device.ver);
        }
    }

    /**
     * Shows the progress dialog and fetches the record from api_health.php for the current IMEI
     * and time zone; the reply is a JSON array whose first object's "health" string goes to disp,
     * which also dismisses the dialog.
     */
    private void read_data(){
        mProgressDilog.showProgressDilog(null);
        String url = Config.SERVER_URL+ "api_health.php?imei=" + MelviDorApplication.currentImei+"&tm="+ MapUtil.getzone(this);
        IOUtils.log(getApplicationContext(),url);
        // Config.logTime is read back in onResponse to measure the round trip; an answer slower
        // than 5 seconds calls IOUtils.ChangeIP(2).
        Config.logTime = System.currentTimeMillis();
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 IOUtils.log(getApplicationContext(),"onError");
                                 if (mProgressDilog != null) {
                                     mProgressDilog.dissmissProgressDilog();
                                 }
                                 IOUtils.ChangeIP(28);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 IOUtils.log(getApplicationContext(),response);
                                 long curTime = System.currentTimeMillis();
                                 long use_time = (curTime - Config.logTime) / 1000;
                                 if (use_time > 5) {
                                     IOUtils.ChangeIP(2);
                                 }
                                 // A reply of exactly 18 characters or one containing "Err" counts
                                 // as no data: the dialog closes and the displayed values stay as
                                 // they were.
                                 if (response.length() == 18 || response.contains("Err")) {
                                     if (mProgressDilog != null) {
                                         mProgressDilog.dissmissProgressDilog();
                                     }
                                 } else {
                                     try {
                                         JSONArray data = new JSONArray(response);
                                         JSONObject info = data.getJSONObject(0);
                                         String str = info.getString("health");
                                         disp(str);
                                     } catch (Exception e) {
                                         // A reply that is not a JSON array, or lacks a "health"
                                         // string, shows the no-data toast instead.
                                         Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                                         if (mProgressDilog != null) {
                                             mProgressDilog.dissmissProgressDilog();
                                         }
                                     }
                                 }
                             }
                         }
                );
    }
    // The health record is fixed-width: timestamp (0-14), temperature (14-18),
    // heart rate in hex (18-20), upload interval in hex (20-23), steps in hex (23-28).
    private void disp(String str) {
        try {
            String d;
            // A year field of "0000" means the record has no time; otherwise digits like
            // yyyyMMddHHmmss are rebuilt as "yyyy-MM-dd HH:mm:ss" before DateUtil.transform.
            if (!str.substring(0, 4).equals("0000")) {
                 d = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8) + " " + str.substring(8, 10) + ":" + str.substring(10, 12) + ":" + str.substring(12, 14);
                tVtime.setText(DateUtil.transform(d));
            } else {
                tVtime.setText("--");
            }
            // Each field sits in its own try, so a short or malformed record still shows whatever
            // fields parse.
            try{
                // Steps are hex: "003E8" gives 1000; zero shows "--".
                long walk = Integer.parseInt(str.substring(23, 28), 16);
                if (walk > 0) {
                    tVwalk.setText("" + walk);
                } else {
                    tVwalk.setText("--");
                }
            }catch (Exception e){}
            try {
                // Heart rate is two hex digits: "48" gives 72, inside the default 60–100 range, so
                // green. A value of 0 shows "--" but, being below the low limit, is still coloured
                // red.
                long hr = Integer.parseInt(str.substring(18, 20), 16);
                if (hr > 0) {
                    tVhr.setText(hr + "");
                } else {
                    tVhr.setText("--");
                }
                if (hr>m_hhr||hr<m_lhr){
                    tVhr.setTextColor(Color.RED);
                }else {
                    tVhr.setTextColor(Color.GREEN);
                }
            }catch (Exception e){}
            try {
                Double temp = 0.0;
                // Temperature digits are decimal, not hex: "36" and "52" become "36.52", inside
                // the default 35.0–37.3 range, so green.
                d=str.substring(14, 16) + "." + str.substring(16, 18);
                temp = Double.parseDouble(d);

                if (temp > 0) {
                    tVtemp.setText(d);
                    if (temp>m_htemp||temp<m_ltemp){
                        tVtemp.setTextColor(Color.RED);
                    }else {tVtemp.setTextColor(Color.GREEN);}
                } else {
                    tVtemp.setText("--");
                }
            }catch (Exception e){}
            // The dialog is dismissed here, before the interval is parsed, so a bad interval field
            // cannot leave it open.
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }

            try {
                // The interval is three hex digits, e.g. "3C0" gives 960; the settings dialog
                // shows utime/60, here 16.
                utime = Integer.parseInt(str.substring(20, 23), 16);
            }catch (Exception e){}
                if (str.length() > 28) {
                int batt = Integer.parseInt(str.substring(28), 16);
                DecimalFormat df = new DecimalFormat(".00");
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
            }
        }catch (Exception e){}
    }

    /**
     * True only when an active network exists and reports itself available; a null context, no
     * active network or any exception gives false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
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

    /**
     * Builds the interval dialog: eTime holds the number, ivswitch toggles onoff, confirm sends
     * with id 1 and the batch button sends with id 2. Demo mode stops here with a toast.
     */
    private void uptime(){
        if (MelviDorApplication.demo){
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(getApplicationContext(), R.layout.dialog_health_time, null);
        Button btn_confirm = (Button) view.findViewById(R.id.confirm);
        Button btn_cancel= (Button) view.findViewById(R.id.cancel);
        eTime=view.findViewById(R.id.eTime);
        final ImageView ivswitch = (ImageView) view.findViewById(R.id.ivswitch);
        TextView tvBatch =view.findViewById(R.id.tvbatch);
        // The batch button is only shown when the stored login mode is 0.
        if (preferenceUtil.getInt(Config.ZX_LOGIN_MODE)==0) {
            tvBatch.setVisibility(View.VISIBLE);
        }
        tvBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as confirm, but it skips the Config.state online check and sends
                // with id 2, which adds the login name to the request.
                String min_str = eTime.getText().toString().trim();
                int min=TextUtils.isEmpty(min_str)?0:Integer.parseInt(min_str);
                // An empty entry resets the switch to off and utime to 0, so what is sent is 0.
                if (TextUtils.isEmpty(min_str)){
                    min=0;
                    ivswitch.setImageResource(R.drawable.login_bg_off);
                    eTime.setText("0");
                    utime = 0;
                    onoff = false;
                }
                // The switch on with a value of 0 is rejected, as is any value outside 0 to 24.
                if (onoff&&min==0){
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (min>24||min<0) {
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With the switch off, 0 is sent whatever was typed.
                if (onoff==false)
                    min=0;
                if (isNetworkConnected(HealthActivity.this)) {
                    sendutime(min*60,2);
                }else{
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
               ggdialog.dismiss();
            }
        });
        // Prefill from the last known interval: utime 960 shows "16" with the switch on; utime 0
        // shows "0" with it off.
        if (utime>0) {
            onoff=true;
            eTime.setText(""+(int)(utime/60));
            ivswitch.setImageResource(R.drawable.login_bg_on);
        }else {
            onoff=false;
            eTime.setText("0");
            ivswitch.setImageResource(R.drawable.login_bg_off);
        }
        eTime.setSelection(eTime.length());

        ivswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onoff) {
                    onoff = false;
                    ivswitch.setImageResource(R.drawable.login_bg_off);
                } else {
                    onoff = true;
                    ivswitch.setImageResource(R.drawable.login_bg_on);
                }
          }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ggdialog.dismiss();
            }
        });
         btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused while Config.state reports the device as offline.
                if (!Config.state) {
                    Toast.makeText(getApplicationContext(), device.imei + " " + UIUtils.getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                String min_str = eTime.getText().toString().trim();
                int min=TextUtils.isEmpty(min_str)?0:Integer.parseInt(min_str);
                if (TextUtils.isEmpty(min_str)){
                    min=0;
                    ivswitch.setImageResource(R.drawable.login_bg_off);
                    eTime.setText("0");
                    utime = 0;
                    onoff = false;
                }
                if (onoff&&min==0){
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        return;
                }
                if (min>24||min<0) {
                        Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        return;
                 }
                if (onoff==false)
                    min=0;
                if (isNetworkConnected(HealthActivity.this)) {

                // Entering 5 with the switch on sends 300, written in the URL as hex "12c".
                sendutime(min*60,1);
                }else{
                    Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
                }
                ggdialog.dismiss();
            }
        });
        builder.setView(view);
        ggdialog = builder.create();
        ggdialog.show();
    }
    Boolean onoff=false;
    long utime=0;
    /**
     * min is the value sent as is, already multiplied by 60 by the dialogs; id 1 sends only the
     * IMEI, any other id also sends the stored user name as login.
     */
    private void sendutime(int min,int id){
        Config.logTime = System.currentTimeMillis();
        mProgressDilog.showProgressDilog(null);
        // Resets the countdown and swaps the refresh icon for the seconds label before the request
        // starts.
        sec=30;
        times=0;
        ivRefresh.setVisibility(View.INVISIBLE);
        tvhsec.setVisibility(View.VISIBLE);
        tvhsec.setText(""+sec);
        // Removes any pending tick so only one countdown chain runs after a repeated send.
        handler.removeCallbacks(updateTimer);
        String url="";
        if (id==1)
        url = Config.SERVER_URL+ "api_health_update.php?imei=" + MelviDorApplication.currentImei + "&utime="+ Integer.toHexString(min)+"&tm="+ MapUtil.getzone(HealthActivity.this);
        else{
            String login_name = preferenceUtil.getString("userName");
            url = Config.SERVER_URL+ "api_health_update.php?login="+login_name+"&imei=" + MelviDorApplication.currentImei + "&utime="+ Integer.toHexString(min)+"&tm="+ MapUtil.getzone(HealthActivity.this);
        }
        IOUtils.log(getApplicationContext(),url);
        OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000)
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 if (mProgressDilog != null) {
                                     mProgressDilog.dissmissProgressDilog();
                                 }
                                 IOUtils.ChangeIP(30);
                                 showRefresh();
                             }
                             @Override
                             public void onResponse(String response, int id) {
                                 IOUtils.log(getApplicationContext(),response);
                                 long curTime = System.currentTimeMillis();
                                 long use_time = (curTime - Config.logTime) / 1000;
                                 // As in read_data, a reply slower than 5 seconds calls
                                 // IOUtils.ChangeIP, here with 31.
                                 if (use_time > 5) {
                                     IOUtils.ChangeIP(31);
                                 }
                                 // Same failure rule as read_data; every failure path calls
                                 // showRefresh so the icon comes back.
                                 if (response.length() == 18 || response.contains("Err")) {
                                     if (mProgressDilog != null) {
                                         mProgressDilog.dissmissProgressDilog();
                                     }
                                     showRefresh();
                                 } else {
                                     try {
                                         JSONObject info = new JSONObject(response);
                                         // Only a "Y" result starts the countdown one second later
                                         // and stores min as the new utime; any other result or
                                         // unparseable reply leaves utime unchanged.
                                         if ("Y".equals(info.getString("result"))) {
                                             handler.postDelayed(updateTimer,1000);
                                             utime=min;
                                         } else {
                                             showRefresh();
                                         }
                                     } catch (Exception e) {
                                         showRefresh();
                                     }
                                     if (mProgressDilog != null) {
                                         mProgressDilog.dissmissProgressDilog();
                                     }
                                 }
                             }
                         }
                );
    }
    // Counts down 30 s, reloads the data, and repeats once before showing the refresh button again.
    private Runnable updateTimer=new Runnable() {
        @Override
        public void run() {
            sec-=1;
            // read_data is called before the times check, so the final tick still reloads: the
            // first reload comes after 30 ticks, the second after 60, and then the chain stops.
            if (sec==0){
                read_data();
                times++;
               if (times==2){
                   handler.removeCallbacks(updateTimer);
                   showRefresh();
                   return;
               }
                sec=30;
                handler.postDelayed(updateTimer,1000);
                tvhsec.setText(""+sec);
            }else {
                handler.postDelayed(updateTimer, 1000);
                tvhsec.setText("" + sec);
            }
        }
    };
    /**
     * Swaps the countdown label back to the refresh icon and clears its text.
     */
    private void showRefresh() {
        ivRefresh.setVisibility(View.VISIBLE);
        tvhsec.setVisibility(View.INVISIBLE);
        tvhsec.setText("");
    }
    @Override
    protected void onDestroy() {
        // Removes the pending tick so the countdown does not keep running and touching views after
        // the activity is destroyed.
        handler.removeCallbacks(updateTimer);
        super.onDestroy();
    }
}
