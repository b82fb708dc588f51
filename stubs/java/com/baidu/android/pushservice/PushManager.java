// Stand-in for the Baidu push SDK's PushManager: there is no push service here, so starting, stopping
// and restarting it connect to nothing and no message is ever delivered.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }

    public static void reStartWork(Context context) {
    }
}
