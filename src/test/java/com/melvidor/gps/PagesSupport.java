package com.melvidor.gps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.SharedPreferenceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/** Until the shared login helper is in TestSupport: a finished login and a chosen device. */
final class PagesSupport {
    private PagesSupport() {
    }

    /** Saves the prefs of a finished login of the account and makes the device current through initData. */
    static void chooseDevice(String account, String password, String imei) throws Exception {
        String list = get(account.length() == 15 ? "api_ilist.php?imei=" + account + "&pw=" + password + "&exp=1&tm="
                : "api_mlist.php?login=" + account + "&pw=" + password + "&exp=1&tm=");
        SharedPreferenceUtil pref = MelviDorApplication.getSharedPreferenceUtil();
        pref.putString("userName", account);
        pref.putString("passWord", password);
        pref.putBoolean(Config.ISLOGIN, true);
        pref.putInt(Config.ZX_LOGIN_MODE, account.length() == 15 ? 1 : 0);
        pref.putString(Config.ZX_LOCATE_INFO, list);
        pref.putInt(Config.ZX_LOCSIZE, new JSONArray(list).length());
        pref.putString("preimei", imei);
        MelviDorApplication.demo = false;
        MelviDorApplication.initData(imei);
    }

    /** Lets replies still on their way reach the screen they belong to before the test ends. */
    static void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET to the stand-in, as the app (or a tracker) would send it. */
    static String get(String pathQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("server.host") + "/" + pathQuery)
                .openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
