/*
 * Exercises the attendance screen, which keeps Wi-Fi places, each with ticked weekdays and a time
 * window, as one att string on the server. The test grants location access and fakes a single scan
 * result. It then saves two places, reads them back on a fresh screen, deletes them one at a time,
 * and finally loads three places written directly to the server. The sleeps in open and save clear
 * the screen's own request throttles. att reads the stored string back from the server's read
 * endpoint.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

/** Grid item "attendance": places by Wi-Fi SSID with their weekdays, saved, read back, deleted. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private AttendanceActivity open() throws InterruptedException {
        Thread.sleep(250); // the screen skips its read within 200 ms of the last request
        AttendanceActivity a = TestSupport.open(AttendanceActivity.class);
        // The request log counts every read since the test began, so from the second open onward
        // only settled actually holds the wait until the fields are filled from the reply.
        waitFor(() -> Tracker.sent("api_att.php").size() > 0 && Tracker.settled());
        return a;
    }

    /** Save, then "submit" (this device) in the dialog; the screen skips a save within 500 ms of its read. */
    private static void save(AttendanceActivity a) {
        try {
            // 600 ms clears the 500 ms window that follows the read open waited for.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Tracker.tap(a, R.id.btnSave);
        // The save first asks which device it applies to, and the positive button answers it for
        // this device.
        Tracker.confirm();
    }

    private static String att() {
        String read = TestSupport.get("api_att.php?imei=358899051234567&tm=");
        // Cuts the value of the att field out of the JSON reply. If there is no att field the
        // regex does not match, and the whole reply is returned unchanged.
        return read.replaceAll(".*\"att\":\"([^\"]*)\".*", "$1").trim();
    }

    private static boolean checked(AttendanceActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void keepsTwoWifiPlacesThenDeletesTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission lets the screen read the Wi-Fi scan. The one fake result, HomeNet,
        // is the entry that position 0 of the scan dialog picks later.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
        AttendanceActivity a = open();

        // days ticked for the first place but no place yet: refused, nothing sent
        Tracker.tap(a, R.id.arb1);
        Tracker.tap(a, R.id.arb3);
        save(a);
        // The error toast names the days ticked for the place that has no SSID, here "1,3", and
        // nothing is saved.
        assertEquals(a.getString(R.string.input_error) + " 1,3", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Tracker.sent("api_natt.php").size());

        Tracker.tap(a, R.id.scan1);
        Tracker.pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        Tracker.confirm();
        assertEquals("HomeNet", text(a, R.id.etSSID1));
        Tracker.tap(a, R.id.brb2);
        ((EditText) a.findViewById(R.id.etSSID2)).setText("Office");
        save(a);
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        String sent = Tracker.sent("api_natt.php").get(0);
        // Each place is encoded as days|start-end|point|SSID;. For example, place 2 has only day 2
        // ticked, the default full-day window, an empty point and the SSID Office.
        assertEquals("1,3|00:00-23:59||HomeNet;2|00:00-23:59||Office;",
                URLDecoder.decode(sent.replaceAll(".*&att=([^&]*)&.*", "$1"), StandardCharsets.UTF_8));
        assertEquals("1,3|00:00-23:59||HomeNet;2|00:00-23:59||Office;", att());

        AttendanceActivity again = open();
        assertEquals("HomeNet", text(again, R.id.etSSID1));
        assertEquals("Office", text(again, R.id.etSSID2));
        assertTrue(checked(again, R.id.arb1));
        assertFalse(checked(again, R.id.arb2));
        assertTrue(checked(again, R.id.arb3));
        assertTrue(checked(again, R.id.brb2));

        // deleting the first place keeps the second, which moves up
        Tracker.tap(again, R.id.btnDel1);
        save(again);
        waitFor(() -> Tracker.sent("api_natt.php").size() == 2 && Tracker.settled());
        assertEquals("2|00:00-23:59||Office;", att());

        AttendanceActivity last = open();
        assertEquals("Office", text(last, R.id.etSSID1));
        assertTrue(checked(last, R.id.arb2));
        assertEquals("", text(last, R.id.etSSID2));

        // with every place deleted the schedule is cleared
        Tracker.tap(last, R.id.btnDel1);
        save(last);
        waitFor(() -> Tracker.sent("api_natt.php").size() == 3 && Tracker.settled());
        // With no places left, the server's att field reads NULL.
        assertEquals("NULL", att());

        // three places set from another phone: the third one's map point shows too
        TestSupport.get("api_natt.php?imei=358899051234567&att=" + URLEncoder.encode(
                "1|00:00-23:59||HomeNet;2|00:00-23:59||Office;5|08:00-18:00|30.05,120.1|;", StandardCharsets.UTF_8) + "&tm=");
        assertEquals("30.05,120.1", text(open(), R.id.btnLocation3));
    }
}
