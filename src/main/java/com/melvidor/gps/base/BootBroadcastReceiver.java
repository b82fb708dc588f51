/*
 * Broadcast receiver that starts BDPushReceiver as a service for each broadcast it gets, passing
 * the extra startType set to 1. The ACTION constants hold system broadcast actions. onReceive
 * compares the action only with ACTION1, and it starts the service the same way whatever the
 * action is.
 */
package com.melvidor.gps.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.push.example.BDPushReceiver;

public class BootBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION1 = "android.intent.action.BOOT_COMPLETED";

    static final String ACTION2 = "android.net.conn.CONNECTIVITY_CHANGE";
    static final String ACTION3 = "android.intent.action.MEDIA_MOUNTED";
    static final  String ACTION4="android.intent.action.USER_PRESENT";
    static final  String ACTION5="android.intent.action.ACTION_POWER_CONNECTED";
    static final  String ACTION6="android.intent.action.ACTION_POWER_DISCONNECTED";
    static final  String ACTION7="android.intent.action.SCREEN_OFF";
    static final  String ACTION8="android.intent.action.SCREEN_ON";

    static final String ACTION12 = "android.intent.action.ACTION_PACKAGE_RESTARTED";
    static final String ACTION13 = "android.intent.action.ACTION_SHUTDOWN";
    static final String ACTION14 = "android.intent.action.TIMEZONE_CHANGED";
    static final String ACTION15 = "android.intent.action.NEW_OUTGOING_CALL";
    static final String ACTION16 = "android.intent.action.PHONE_STATE";
    static final String ACTION17 = "android.bluetooth.device.action.PAIRING_REQUEST";
    static final String ACTION18 = "android.intent.action.TIME_TICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION1)) {
        }
        // The service intent is built and started for every delivered action, not only for the
        // boot action.
        Intent intentss=new Intent(context,BDPushReceiver.class);
        intentss.putExtra("startType",1);
        // From Android 8.0 (API 26) the platform limits starting services from the background, so
        // startForegroundService is used there, and the started service must then call
        // startForeground promptly. Older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(intentss);
        }else {
            context.startService(intentss);
        }
    }

}
