/*
 * Walks from the main screen through the device list's temperature button to the group health
 * screen. It then checks the one request that screen makes and the rows it builds. The account has
 * three devices and the test does not rely on their order: a loop finds the watch's row by IMEI
 * before its temperature, heart rate and steps are read.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device list's health button: the health of all the account's devices, a row each. */
@RunWith(RobolectricTestRunner.class)
public class Health_GroupActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void listsTheHealthOfAllTheAccountsDevices() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567").findViewById(R.id.ivDeviceList).performClick();
        Tracker.tap(TestSupport.nextScreen(), R.id.tvTemp);
        Activity a = TestSupport.nextScreen();
        assertTrue(a instanceof Health_GroupActivity);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> Tracker.settled() && list.getAdapter() != null);
        // The request carries the login and the device chosen on the main screen.
        assertTrue(Tracker.sent("api_health.php").get(0).startsWith("/api_health.php?login=tracy&imei=358899051234567&tm="));
        assertEquals(3, list.getAdapter().getCount());
        // Stays -1 if no row carries the watch's IMEI.
        int watch = -1;
        for (int i = 0; i < 3; i++) {
            if (text(list.getAdapter().getView(i, null, list), R.id.tImei).equals("358899051234568")) watch = i;
        }
        View row = list.getAdapter().getView(watch, null, list);
        assertEquals("36.48", text(row, R.id.tTemp));
        assertEquals("75", text(row, R.id.tHeart));
        // In this row the tMsg view holds the step count.
        assertEquals("1000", text(row, R.id.tMsg));
    }
}
