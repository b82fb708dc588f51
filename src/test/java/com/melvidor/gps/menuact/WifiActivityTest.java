/*
 * Covers the Wi-Fi settings screen. A scan result fills the tracker's network name, a password is
 * required before api_wifi is sent, the hotspot button sends a fixed frame, and the QR button
 * draws an image. The test checks the network request by pulling the hex payload out of the ssid
 * parameter and reading it as UTF-8, so it compares readable text rather than hex.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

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

/** Settings "Wi-Fi": the tracker's Wi-Fi picked from a scan, the hotspot, and the Wi-Fi QR code. */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    /** The frame's payload: hex between the header and 0D0A, as UTF-8 text. */
    private static String payload(String request, String key) {
        // replaceAll keeps only the captured hex, which must be lowercase; if the request does not
        // match, the whole URL stays and parseInt throws, failing the test.
        String hex = request.replaceAll(".*[?&]" + key + "=787804F5([0-9a-f]*)0D0A.*", "$1");
        byte[] b = new byte[hex.length() / 2];
        // Each pair of hex digits becomes one byte, so 12 hex digits give 6 bytes; with an odd
        // length, the last digit is dropped.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Test
    public void setsTheTrackersWifiAndHotspotAndShowsTheQrCode() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Two fake scan results; picking index 1 below yields the second one, Office.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412),
                ShadowScanResult.newInstance("Office", "00:11:22:33:44:66", "[WPA2-PSK]", -70, 2437)));
        WifiActivity a = TestSupport.open(WifiActivity.class);
        // The hotspot name ends with the last three digits of the IMEI, and the text also contains
        // the full IMEI.
        assertTrue(text(a, R.id.tvssid).contains("GPS-567"));
        assertTrue(text(a, R.id.tvssid).contains("358899051234567"));

        Tracker.tap(a, R.id.ivscan);
        Tracker.pick(ShadowAlertDialog.getLatestAlertDialog(), 1);
        Tracker.confirm();
        assertEquals("Office", text(a, R.id.ed_ssid1));

        // no password yet: the screen asks for it and sends nothing
        Tracker.tap(a, R.id.btnSubmit);
        assertEquals(a.getString(R.string.pls_input_contactno_refno), ShadowToast.getTextOfLatestToast());
        // No api_wifi request at all may be sent while the password is missing.
        assertEquals(0, Tracker.sent("api_wifi.php").size());

        ((EditText) a.findViewById(R.id.ed_pwd1)).setText("pw123456");
        Tracker.tap(a, R.id.btnSubmit);
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // The payload joins the SSID, a 3 and the password with "@#@".
        assertEquals("Office@#@3@#@pw123456", payload(Tracker.sent("api_wifi.php").get(0), "ssid"));

        Tracker.tap(a, R.id.btnHPON);
        waitFor(() -> Tracker.sent("api_wifi.php").size() == 2);
        // The hotspot request carries a fixed frame with no payload.
        assertTrue(Tracker.sent("api_wifi.php").get(1).startsWith("/api_wifi.php?imei=358899051234567&hp=787801F50D0A&tm="));

        Tracker.tap(a, R.id.btn_wifi_qrcode);
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_image)).getDrawable();
        assertNotNull(qr);
        assertEquals(500, qr.getBitmap().getWidth());
    }
}
