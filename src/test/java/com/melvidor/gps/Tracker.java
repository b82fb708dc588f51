/*
 * Helpers shared by the screen tests. They filter the stub server's request log by endpoint, drive
 * taps and list picks through Robolectric, and tell when a progress dialog has closed. tap runs
 * the main looper after every click, so work the click posted has run before the next step.
 * confirm and settled read Robolectric's record of the dialogs that have been shown.
 */
package com.melvidor.gps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Helpers for screen tests: what the stand-in received, taps, dialogs. */
public final class Tracker {
    private Tracker() {
    }

    /** The requests the stand-in received for this endpoint since the test began, in order. */
    public static List<String> sent(String endpoint) {
        List<String> out = new ArrayList<>();
        // Matches only paths of the form /endpoint?..., so a request without a query string, or
        // one to an endpoint whose name merely begins the same way, is not counted.
        for (String r : StubServer.requests()) if (r.startsWith("/" + endpoint + "?")) out.add(r);
        return out;
    }

    /** Picks an entry of a single-choice dialog list as a tap does. */
    public static void pick(AlertDialog dialog, int position) {
        ListView lv = dialog.getListView();
        // The adapter inflates a fresh row for the position, and the click goes through the
        // ListView, so its item listener receives that position as both position and id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** A tap on a view of the screen; the main looper then runs, as between two real taps. */
    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void tap(View v) {
        v.performClick();
        // idle runs only tasks already due on the main looper; work posted with a delay stays
        // queued until the clock is moved, as idleFor does in the chat test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button ("submit", "yes") of the dialog the screen shows last. */
    public static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** True once no progress spinner is showing, i.e. the screen has had its server reply. */
    public static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dismissed progress dialog stays in the shown list, so isShowing is checked as
            // well; with no dialogs at all this returns true.
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        }
        return true;
    }
}
