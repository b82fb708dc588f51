/*
 * A short-lived service. On API 26 and up it first enters the foreground with a silent
 * notification on a low-importance channel. It starts Tcp only when the intent carries startType
 * 1, then leaves the foreground and stops itself. The static count is not read or written here.
 */
package com.baidu.push.example;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.melvidor.gps.base.Tcp;

/**
 * The push side's service. count is the number of unread push messages, which the badge and the
 * chat screen count down. BootBroadcastReceiver starts it (startType 1) on boot and the other
 * system broadcasts; it then brings push back up by starting Tcp, and stops.
 */
public class BDPushReceiver extends Service {
    public static int count = 0;
    private static final String CHANNEL_ID = "push_channel_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started through startForegroundService, so it must enter the foreground first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values does nothing, so
            // repeating this on every start is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_LOW));
            startForeground(2, new Notification.Builder(this, CHANNEL_ID).build());
        }
        if (intent != null && intent.getIntExtra("startType", 0) == 1) {
            startService(new Intent(this, Tcp.class));
        }
        stopForeground(true);
        // stopSelf(startId) stops the service only if no later start request has arrived, so a
        // start that lands meanwhile is not cut short. START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
