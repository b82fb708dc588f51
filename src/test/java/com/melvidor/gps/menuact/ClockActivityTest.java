/*
 * Drives the alarm clock screen against the stub server for the device chosen in setUp. The open
 * helper waits until three things are done: the alarm read has gone out, pending work has settled,
 * and the third list row exists, so the test can reach rows by position. The test first sets the
 * first alarm's time, days and switch. It then proves that turning on the second alarm without a
 * day blocks the submit. Finally it turns that alarm off, submits, checks the request, and reopens
 * the screen to see the saved values come back from the server.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grid item "alarm clock": the first of three alarms is set, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private ClockActivity open() {
        ClockActivity a = TestSupport.open(ClockActivity.class);
        // Waiting for row 2 makes sure all three alarm rows are laid out, because getChildAt
        // returns null for a position past the children drawn so far.
        waitFor(() -> Tracker.sent("api_alarm.php").size() > 0 && Tracker.settled() && row(a, 2) != null);
        return a;
    }

    private static View row(ClockActivity a, int position) {
        // Positions count from the list's first visible child, so a position matches an alarm only
        // while every row is on screen.
        return ((ListView) a.findViewById(R.id.listView)).getChildAt(position);
    }

    private static boolean checked(View row, int id) {
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }

    @Test
    public void setsTheFirstAlarmAndReadsItBack() {
        ClockActivity a = open();
        View first = row(a, 0);
        Tracker.tap(first.findViewById(R.id.tvAlarmTime));
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(7, 30);
        Tracker.confirm();
        // Ticking rb1 and rb3 is what later appears in the request as the day list "1,3".
        Tracker.tap(first.findViewById(R.id.rb1));
        Tracker.tap(first.findViewById(R.id.rb3));
        Tracker.tap(first.findViewById(R.id.tb_Switch));

        // the second alarm switched on without a day: the screen asks for one and sends nothing
        Tracker.tap(row(a, 1).findViewById(R.id.tb_Switch));
        Tracker.tap(a, R.id.btnSubmit);
        Tracker.confirm();
        assertEquals(a.getString(R.string.empty_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Tracker.sent("api_nalarm.php").size());

        // Turning the second alarm off again removes the blocking case, so the next submit goes
        // out.
        Tracker.tap(row(a, 1).findViewById(R.id.tb_Switch));
        Tracker.tap(a, R.id.btnSubmit);
        Tracker.confirm();
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only the first alarm appears, as its days and then its time, each ended by a semicolon;
        // only the prefix is compared because the tm value differs on each run.
        assertTrue(Tracker.sent("api_nalarm.php").get(0).startsWith("/api_nalarm.php?imei=358899051234567&al1=1,3;07:30;&tm="));

        // A fresh screen reads the alarms from the server again, so these checks see what was
        // stored, not what was typed.
        ClockActivity again = open();
        View shown = row(again, 0);
        assertEquals("07:30", ((TextView) shown.findViewById(R.id.tvAlarmTime)).getText().toString());
        assertTrue(checked(shown, R.id.tb_Switch));
        assertTrue(checked(shown, R.id.rb1));
        assertFalse(checked(shown, R.id.rb2));
        assertTrue(checked(shown, R.id.rb3));
        assertFalse(checked(row(again, 1), R.id.tb_Switch));
    }
}
