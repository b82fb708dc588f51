package com.melvidor.gps.base;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.melvidor.gps.util.IOUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 前台后台服务,定时发送REPORT广播
 */
@SuppressLint("NewApi")
public class BackService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before starting AssistService so this service already owns notification id 8888
        // when AssistService stops and takes the notification down.
        AssistService.startForeground(this);

        IOUtils.log("BackService onCreate");
        this.startService(new Intent(this, AssistService.class));
        try {
            // Registered at runtime, so these broadcasts, including REPORT, arrive only while this
            // service is alive.
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
            filter.addAction("REPORT");
            registerReceiver(alarmReceiver, filter);
        } catch (Exception ex) {
            IOUtils.log("Exception ex 7");
        }

        // Starts the REPORT chain; each REPORT received schedules the next one.
        setalarmwake(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 关闭通知
        stopForeground(true);
        IOUtils.log("BackService onDestroy");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class MyBinder extends Binder {
        public BackService getService() {

            return BackService.this;
        }
    }

    // 自定义一个android的广播接收器
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    IOUtils.log("tcp ACTION_SCREEN_ON");
                } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    IOUtils.log("tcp ACTION_SCREEN_OFF");
                } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                    IOUtils.log("tcp ACTION_POWER_CONNECTED");
                } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    IOUtils.log("tcp ACTION_POWER_DISCONNECTED");
                } else if (intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN")) {
                    IOUtils.log(" alarmReceiver android.intent.action.ACTION_SHUTDOWN");
                } else if (intent.getAction().equals("REPORT")) {
                    IOUtils.log(" alarmReceiver REPORT");
                    // Reschedules the alarm, so REPORT repeats every 20 minutes for as long as the
                    // receiver stays registered.
                    setalarmwake(2);
                } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    IOUtils.log(" alarmReceiver CONNECTIVITY_ACTION");

                }
            } catch (Exception ex) {

            }
        }

    };

    /**
     * Returns the current time as HHmmss, for example 9:05:07 gives "090507". Returns "" if an
     * exception occurs.
     */
    public static String GetTime() {
        String RStr = "";
        try {
            Calendar cc = Calendar.getInstance();
            Calendar calendar = new GregorianCalendar();
            int ii = cc.getFirstDayOfWeek();
            String yearStr = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            String monthStr = String
                    .valueOf(calendar.get(Calendar.MINUTE));
            String dayStr = String
                    .valueOf(calendar.get(Calendar.SECOND));

            RStr = DIG(yearStr, 2) + DIG(monthStr, 2) + DIG(dayStr, 2);
        } catch (Exception ex) {
            IOUtils.log("Exception 97");
        }
        return RStr;

    }

    /**
     * Left-pads B with zeros to Max characters, for example "5" with Max 2 gives "05". A string
     * already Max characters or longer is returned unchanged.
     */
    private static String DIG(String B, int Max) {
        try {
            for (int i = B.length(); i < Max; i++) {
                B = "0" + B;
            }
        } catch (Exception ex) {
            IOUtils.log("Exception ex 44");
        }
        return B;
    }

    // 20分钟后再次发送REPORT广播
    private void setalarmwake(int si) {
        // si only tags the log line, showing whether the call came from onCreate (1) or from a
        // REPORT (2).
        IOUtils.log(si + "  setalarmwake 1200000");
        AlarmManager amm = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentR = new Intent("REPORT");
        // Same action and request code 2 always yield the same PendingIntent, so the cancel below
        // clears any earlier REPORT alarm and at most one stays pending.
        PendingIntent pi2 = PendingIntent.getBroadcast(BackService.this, 2, intentR,
                0);
        amm.cancel(pi2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Type 0 is RTC_WAKEUP, a wall-clock time that wakes the device. 1200000 ms is 20
            // minutes. This call still fires in Doze on API 23 and later.
            amm.setExactAndAllowWhileIdle(0, System.currentTimeMillis()
                    + 1200000, pi2);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            amm.setExact(0,
                    System.currentTimeMillis() + 1200000,
                    pi2);
        } else {
            // Before KitKat, set is already exact, so this branch keeps the same timing as the
            // others.
            amm.set(0,
                    System.currentTimeMillis() + 1200000,
                    pi2);
        }
    }
}
