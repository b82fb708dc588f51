/*
 * Checks the location mode screen. The interval dialog refuses an empty value, and a number of
 * seconds is sent and stored in the device's sec. A mode button sends its own fixed value instead.
 * The picked mode carries the up_yes background, and the highlight helper reads which drawable
 * resource a view's background was made from. Reopening the screen, or choosing the device again
 * first, must show the stored choice.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings "location mode": the upload interval and the positioning mode, kept as the device's sec. */
@RunWith(RobolectricTestRunner.class)
public class LocModeActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private LocModeActivity open() {
        return TestSupport.open(LocModeActivity.class);
    }

    private static int highlight(LocModeActivity a, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which is how the
        // picked button is told apart.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void setsIntervalThenModeAndReadsThemBack() throws InterruptedException {
        LocModeActivity a = open();
        Tracker.tap(a, R.id.btnloc2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText seconds = dialog.findViewById(R.id.etTime);
        seconds.setText("");
        Tracker.tap(dialog.findViewById(R.id.confirm));
        // The empty value is caught on the phone, and the dialog stays open for the second try
        // with 300.
        assertEquals(a.getString(R.string.empty_error), ShadowToast.getTextOfLatestToast());
        seconds.setText("300");
        Tracker.tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> Tracker.sent("api_utime.php").size() == 1 && Tracker.settled());
        assertTrue(Tracker.sent("api_utime.php").get(0).startsWith("/api_utime.php?imei=358899051234567&sec=300&tm="));
        // The server's device list is read directly to confirm that sec was written as 300.
        assertTrue(TestSupport.get("api_ilist.php?imei=358899051234567&pw=tr2024&exp=1&tm=").contains("\"sec\":300"));
        assertEquals(R.drawable.up_yes, highlight(open(), R.id.btnloc2)); // opened again, the second mode is the one picked

        Thread.sleep(600);
        Tracker.tap(a, R.id.btnloc3);
        waitFor(() -> Tracker.sent("api_utime.php").size() == 2 && Tracker.settled());
        // The third button sends the fixed value 65535 as sec instead of a typed interval.
        assertTrue(Tracker.sent("api_utime.php").get(1).startsWith("/api_utime.php?imei=358899051234567&sec=65535&tm="));

        // Choosing the device again reads the device list anew, so the highlight below comes from
        // the stored sec, not from the screen's own state.
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        LocModeActivity again = open();
        assertEquals(R.drawable.up_yes, highlight(again, R.id.btnloc3));
    }
}
