/*
 * Covers the silent screen. Morning and afternoon periods are set with time pickers, weekdays are
 * ticked, and save, read-back and stop each go to api_silent. open() waits for the screen's read
 * and an idle log, so request indexes count that read first. The test runs as one sequence: a save
 * refused with no day, a weekday save, a fresh screen showing it, a stop, and a save with one new
 * day.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grid item "silent": class-time silence on weekdays, saved, read back, then stopped. */
@RunWith(RobolectricTestRunner.class)
public class SilentActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private SilentActivity open() {
        SilentActivity a = TestSupport.open(SilentActivity.class);
        // The screen reads api_silent on open; waiting for that read keeps it ahead of any save in
        // the log.
        waitFor(() -> Tracker.sent("api_silent.php").size() > 0 && Tracker.settled());
        return a;
    }

    private static void setTime(SilentActivity a, int button, int hour, int minute) {
        // Each button opens a TimePickerDialog, which is set and confirmed, and the button then
        // shows the time as HH:mm.
        Tracker.tap(a, button);
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(hour, minute);
        Tracker.confirm();
    }

    @Test
    public void savesWeekdayPeriodsReadsThemBackAndStops() {
        SilentActivity a = open();
        setTime(a, R.id.btn_AM_Start, 8, 0);
        setTime(a, R.id.btn_AM_End, 12, 0);
        setTime(a, R.id.btn_PM_Start, 14, 0);
        setTime(a, R.id.btn_PM_End, 18, 0);

        // no day ticked yet: the screen asks for one and sends nothing
        Tracker.tap(a, R.id.btnSave);
        Tracker.confirm();
        // Only the toast is checked here, but index 1 for the save below holds only if this
        // refused save sent nothing.
        assertEquals(a.getString(R.string.pls_input_day), ShadowToast.getTextOfLatestToast());

        for (int day : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5}) {
            Tracker.tap(a, day);
        }
        Tracker.tap(a, R.id.btnSave);
        Tracker.confirm();
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the read on open. The expected value carries the times 0800, 1200, 1400 and
        // 1800 in order after a fixed prefix.
        assertTrue(Tracker.sent("api_silent.php").get(1)
                .startsWith("/api_silent.php?imei=358899051234567&silent=011f0800120014001800&tm="));

        // This screen's read is index 2, so the stop below is index 3.
        SilentActivity again = open();
        assertEquals("08:00", text(again, R.id.btn_AM_Start));
        assertEquals("12:00", text(again, R.id.btn_AM_End));
        assertEquals("14:00", text(again, R.id.btn_PM_Start));
        assertEquals("18:00", text(again, R.id.btn_PM_End));
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_Switch)).isChecked());
        // tv5 ticked and tv6 clear show that the saved days come back as they were set.
        assertTrue(((RadioButton) again.findViewById(R.id.tv5)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.tv6)).isChecked());

        Tracker.tap(again, R.id.btnStop);
        Tracker.confirm();
        waitFor(() -> Tracker.sent("api_silent.php").size() == 4);
        // Stop sends silent=0, and after that the server answers a read with "00".
        assertTrue(Tracker.sent("api_silent.php").get(3).startsWith("/api_silent.php?imei=358899051234567&silent=0&tm="));
        assertEquals("[{\"silent\":\"00\"}]", TestSupport.get("api_silent.php?imei=358899051234567&tm=").trim());

        // after stopping, only the day ticked again is sent
        setTime(again, R.id.btn_AM_Start, 9, 0);
        setTime(again, R.id.btn_AM_End, 11, 0);
        Tracker.tap(again, R.id.tv6);
        Tracker.tap(again, R.id.btnSave);
        Tracker.confirm();
        // Reads also land in the api_silent log, so only requests containing "&silent=01" are
        // counted: the first save and this one.
        waitFor(() -> Tracker.sent("api_silent.php").stream().filter(r -> r.contains("&silent=01")).count() == 2);
        // reduce keeps the last match, which is the newest save.
        String sent = Tracker.sent("api_silent.php").stream().filter(r -> r.contains("&silent=01")).reduce((first, last) -> last).get();
        // The morning times 0900 and 1100 are sent, and the afternoon slots come out as zeros.
        assertTrue(sent, sent.startsWith("/api_silent.php?imei=358899051234567&silent=01200900110000000000&tm="));
    }
}
