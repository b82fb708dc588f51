/*
 * Tests the device screen outside staff mode. It checks the data the screen loads from the server,
 * then saves a new name and marker and confirms that the server and
 * MelviDorApplication.currentDevice both hold them. A second test switches staff mode on through
 * the about screen and checks the expiry request that a staff save sends.
 */
package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.menuact.AboutActivity;
import com.melvidor.gps.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device screen outside staff mode (no payment record): its data from the server, a new name and marker. */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        // Config.REPLY is cleared before each test.
        Config.REPLY = "";
    }

    @Test
    public void showsTheDeviceAndSavesItsNameAndMarker() {
        Activity detail = TestSupport.open(CustomDetailActivity.class);
        // The count field showing "tracy" marks that the server's data has loaded.
        waitFor(() -> text(detail, R.id.tvCount).equals("tracy"));
        assertEquals("2024-01-01", text(detail, R.id.tvStartTime));
        assertEquals("2035-12-31", text(detail, R.id.tvEndTime));
        assertEquals("89860000000000000002", text(detail, R.id.tvccid));
        // Tracker.sent gives the requests for one endpoint. The first api_ac.php read carries the
        // account password tr2024.
        assertTrue(Tracker.sent("api_ac.php").get(0).startsWith("/api_ac.php?imei=358899051234567&pw=tr2024&"));

        ((EditText) detail.findViewById(R.id.tvName)).setText("Car9");
        ((RadioGroup) detail.findViewById(R.id.rg_mark_1)).getChildAt(1).performClick();
        Tracker.tap(detail, R.id.btnSubmit);
        waitFor(detail::isFinishing);
        // The device list is read back from the server using the device password 246810.
        String list = TestSupport.get("api_ilist.php?imei=358899051234567&pw=246810&exp=1&tm=");
        assertTrue(list, list.contains("\"name\":\"Car9\",\"device\":\"C615\",\"marker\":5"));
        // The current device's name changes only after the save, so the check waits for it.
        waitFor(() -> "Car9".equals(MelviDorApplication.currentDevice.name));
    }

    @Test
    public void staffSaveSendsNoGoogleExpiryTheDeviceHasNot() {
        TestSupport.chooseDevice("test", "te5t88", "358899051234573");
        Activity about = TestSupport.open(AboutActivity.class);
        // Twelve taps on the about text switch staff mode on. Config.VIP is cleared again once the
        // request has been seen.
        for (int i = 0; i < 12; i++) about.findViewById(R.id.tvmsg).performClick();
        Activity detail = TestSupport.open(CustomDetailActivity.class);
        waitFor(() -> text(detail, R.id.tvIMEI).equals("358899051234573"));
        Tracker.tap(detail, R.id.btnSubmit);
        // A staff save first asks for a password in a dialog, and vip8888 confirms it.
        AlertDialog pw = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) pw.findViewById(R.id.etPW)).setText("vip8888");
        pw.findViewById(R.id.confirm).performClick();
        waitFor(() -> !Tracker.sent("api_exp.php").isEmpty());
        Config.VIP = "";
        // The device has no Google expiry, so the request carries ggexp with an empty value.
        assertTrue(Tracker.sent("api_exp.php").get(0), Tracker.sent("api_exp.php").get(0).contains("&ggexp=&"));
    }
}
