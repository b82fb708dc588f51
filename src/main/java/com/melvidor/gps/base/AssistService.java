package com.melvidor.gps.base;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.melvidor.gps.util.IOUtils;

/**
 * 以与BackService相同的通知id进入前台后立即停止自身
 */
public class AssistService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        startForeground(this);
        IOUtils.log("AssistService onCreate");
        // Stops right after entering the foreground; onDestroy then removes the shared
        // notification while BackService stays a foreground service.
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 关闭通知
        stopForeground(true);
        IOUtils.log("AssistService onDestroy");
    }

    /**
     * Uses the same notification id 8888 as BackService, so both services share one foreground
     * notification instead of showing two.
     */
    public static void startForeground(Service service) {
        service.startForeground(8888, new Notification());
    }
}
