/*
 * Opens the find screen from item 7 of the main screen for a logged-in device and checks the ring
 * requests against the stub server. Ringing sends status=1 and stopping sends status=0, and each
 * is answered by a toast. An expired tracker is turned away before any request is made.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Grid item "find": the tracker rings, then stops ringing. */
@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Logs in, picks the device and taps the main screen's "Find". */
    private FindActivity open(String account, String password, String imei) {
        // chooseDevice logs in and returns the main screen, menuItem taps its item 7, and the cast
        // assumes that this item opens FindActivity.
        return (FindActivity) TestSupport.menuItem(TestSupport.chooseDevice(account, password, imei), 7);
    }

    @Test
    public void ringsAndStopsTheTracker() {
        FindActivity find = open("tracy", "tr2024", "358899051234567");

        Tracker.tap(find, R.id.btnConfirm);
        waitFor(() -> Tracker.sent("api_find.php").size() == 1);
        waitFor(() -> find.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Tracker.sent("api_find.php").get(0).startsWith("/api_find.php?status=1&imei=358899051234567&tm="));

        Tracker.tap(find, R.id.btnStop);
        // Two toasts in all, one for ringing and one for stopping, show that the second answer has
        // arrived.
        waitFor(() -> Tracker.sent("api_find.php").size() == 2 && ShadowToast.shownToastCount() == 2);
        assertTrue(Tracker.sent("api_find.php").get(1).startsWith("/api_find.php?status=0&imei=358899051234567&tm="));
    }

    @Test
    public void anExpiredTrackerIsTurnedAway() {
        // Here the account name and the IMEI are the same number; this device counts as expired,
        // so the screen finishes with the renew text and sends nothing.
        FindActivity find = open("358899051234569", "112233", "358899051234569");

        assertTrue(find.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(find.getString(R.string.renew)));
        assertEquals(0, Tracker.sent("api_find.php").size());
    }
}
