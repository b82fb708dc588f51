/*
 * Checks the health screen for the watch device: first the values read from the stub server, then
 * the interval dialog. That dialog writes a new interval, and the interval shows again when the
 * screen is reopened. A second test enters demo mode from the login screen and checks that the
 * interval dialog is refused there. The open helper waits for the health read and for pending work
 * to settle before any view is read.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.startact.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grid item "health": steps, heart rate, temperature, and the measuring interval. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private HealthActivity open() {
        HealthActivity a = TestSupport.open(HealthActivity.class);
        waitFor(() -> Tracker.sent("api_health.php").size() > 0 && Tracker.settled());
        return a;
    }

    @Test
    public void showsTheWatchAndSetsItsInterval() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234568");
        HealthActivity a = open();
        // The step count, heart rate and temperature shown here are the watch's values as the stub
        // server returns them.
        assertEquals("1000", text(a, R.id.tVwalk));
        assertEquals("75", text(a, R.id.tVhr));
        assertEquals("36.48", text(a, R.id.tVtemp));

        Tracker.tap(a, R.id.ivSet);
        AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
        EditText hours = set.findViewById(R.id.eTime);
        // The dialog starts with "10" as the current value before it is changed to 2.
        assertEquals("10", hours.getText().toString());
        hours.setText("2");
        Tracker.tap(set.findViewById(R.id.confirm));
        waitFor(() -> Tracker.sent("api_health_update.php").size() == 1 && Tracker.settled());
        // The typed hours are not sent as typed: entering 2 yields utime=78 in the request.
        assertTrue(Tracker.sent("api_health_update.php").get(0)
                .startsWith("/api_health_update.php?imei=358899051234568&utime=78&tm="));
        // The stored health record is a hex string; characters 20 to 22 hold the interval just
        // sent, padded with a leading zero to three characters.
        assertEquals("078", TestSupport.get("api_health.php?imei=358899051234568&tm=")
                .replaceAll(".*\"health\":\"([0-9A-F]+)\".*", "$1").trim().substring(20, 23));

        // Reopening reads the record again, and the dialog shows 2, the value as it was typed, not
        // the sent utime.
        HealthActivity again = open();
        Tracker.tap(again, R.id.ivSet);
        assertEquals("2", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.eTime)).getText().toString());
    }

    @Test
    public void theDemoWatchCannotBeSet() {
        TestSupport.freshStart();
        TestSupport.open(LoginActivity.class).findViewById(R.id.tbDemo).performClick();
        TestSupport.nextScreen();
        HealthActivity a = TestSupport.open(HealthActivity.class);
        // Only the health read is waited for here, because the demo refusal toast comes straight
        // from the tap, with no request behind it.
        waitFor(() -> Tracker.sent("api_health.php").size() > 0);
        Tracker.tap(a, R.id.ivSet);
        assertEquals(a.getString(R.string.demo_ns), ShadowToast.getTextOfLatestToast());
    }

}
