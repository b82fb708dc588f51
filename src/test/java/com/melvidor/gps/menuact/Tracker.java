package com.melvidor.gps.menuact;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.SharedPreferenceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Helpers for the settings screens' tests: the current tracker, reads of the stand-in, dialogs. */
final class Tracker {
    private Tracker() {
    }

    /** Logs the account in as the login screen does (prefs and device list) and makes imei current. */
    static void choose(String login, String pw, String imei) {
        String list = get("api_mlist.php?login=" + login + "&pw=" + pw + "&exp=1&tm=");
        SharedPreferenceUtil pref = MelviDorApplication.getSharedPreferenceUtil();
        pref.putString("userName", login);
        pref.putString("passWord", pw);
        pref.putInt(Config.ZX_LOGIN_MODE, 0);
        pref.putString(Config.ZX_LOCATE_INFO, list);
        MelviDorApplication.demo = false;
        MelviDorApplication.initData(imei);
        assertEquals(imei, MelviDorApplication.currentImei);
        Config.state = MelviDorApplication.currentDevice.state == 1;
    }

    /** A GET to the stand-in (path and query after the host), as the app would send it. */
    static String get(String pathQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.SERVER_URL + pathQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The requests the stand-in received for this endpoint since the test began, in order. */
    static List<String> sent(String endpoint) {
        List<String> out = new ArrayList<>();
        for (String r : StubServer.requests()) if (r.startsWith("/" + endpoint + "?")) out.add(r);
        return out;
    }

    /** Picks an entry of a single-choice dialog list as a tap does. */
    static void pick(AlertDialog dialog, int position) {
        ListView lv = dialog.getListView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** A tap on a view of the screen; the main looper then runs, as between two real taps. */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button ("submit", "yes") of the dialog the screen shows last. */
    static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** True once no progress spinner is showing, i.e. the screen has had its server reply. */
    static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        }
        return true;
    }
}
