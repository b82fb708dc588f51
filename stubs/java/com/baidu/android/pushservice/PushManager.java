// Stand-in for the Baidu Push SDK's PushManager: a push service with nothing to deliver. It only
// records whether the app has asked for push work to run; no connection is made.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static boolean working;

    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    public static void reStartWork(Context context) {
        working = true;
    }
}
