/*
 * Each test picks an account and device, opens the playback screen (whose options dialog appears
 * at once), fills the dialog and confirms, then waits on StubServer's reply. The first test
 * follows a single device through playback, the finish dialog, the play, pause and stop buttons,
 * and a KML export. The second picks three devices and sends them in one request.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.melvidor.gps.menuact.GMapActivity;
import com.melvidor.gps.util.DateUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The older playback screen on the Google map: one device's route from api_groute, played; KML from api_route;
 * a group of devices (IMEIs starting "00") asked for at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GMapActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // replies still on their way reach this test's screen, not the next test
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playYesterdaysRouteThenSaveItAsKml() throws Exception {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        GMapActivity gmap = Robolectric.buildActivity(GMapActivity.class).setup().get();
        // Setting up the screen shows the options dialog straight away, so it is the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView start = dialog.findViewById(R.id.tViewStartDate);
        dialog.findViewById(R.id.rb111).performClick(); // the day before
        // The first ten characters of the start field hold its date, which is kept to build the
        // route's expected end time.
        String day = start.getText().toString().substring(0, 10);
        dialog.findViewById(R.id.playspd1).performClick(); // fast
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Playback is over when the latest dialog is an AlertDialog titled playback_finish.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && gmap.getString(R.string.playback_finish).equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle())));
        // The single-device route request names the device as imei1 and ends with map=2.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_groute.php?imei1=358899051234567&sd=")
                && r.endsWith("&map=2")));
        AlertDialog finished = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String end = DateUtil.transform(day + " 01:15:00"); // the route's last point, in local time
        // The finish dialog's message carries end_time followed by the converted time.
        assertTrue(shadowOf(finished).getMessage().toString().contains(gmap.getString(R.string.end_time) + ":" + end));
        assertEquals(gmap.getString(R.string.device) + " Car1 [358899051234567]",
                ((TextView) gmap.findViewById(R.id.tViewLine0)).getText().toString());
        // The status line ends with the same end time.
        assertTrue(((TextView) gmap.findViewById(R.id.tViewLine2)).getText().toString().endsWith(end));
        // Once playback ends, the play button is offered again.
        assertEquals(View.VISIBLE, gmap.findViewById(R.id.tvplay).getVisibility());

        // play again, pause, stop
        gmap.findViewById(R.id.tvplay).performClick();
        // Play swaps in pause; pause brings play back with stop visible; stop hides itself as
        // INVISIBLE, so the layout keeps its space.
        assertEquals(View.VISIBLE, gmap.findViewById(R.id.tvpause).getVisibility());
        gmap.findViewById(R.id.tvpause).performClick();
        assertEquals(View.VISIBLE, gmap.findViewById(R.id.tvplay).getVisibility());
        assertEquals(View.VISIBLE, gmap.findViewById(R.id.tvstop).getVisibility());
        gmap.findViewById(R.id.tvstop).performClick();
        assertEquals(View.INVISIBLE, gmap.findViewById(R.id.tvstop).getVisibility());

        // the options again, then the track as a KML file
        gmap.findViewById(R.id.tViewMore).performClick();
        // tViewMore shows the same options dialog object again, and its neutral button asks for
        // the KML export.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(gmap.getString(R.string.updatefin)));
        // The export uses api_route with the device as imei, map=2, and tab=latlng67 last.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_route.php?sd=")
                && r.contains("&imei=358899051234567&map=2&") && r.endsWith("&tab=latlng67")));
        // The toast is updatefin, one separator character, then the saved file's path, so the path
        // starts one character past updatefin's length.
        File kml = new File(ShadowToast.getTextOfLatestToast().substring(gmap.getString(R.string.updatefin).length() + 1));
        assertTrue(kml.getPath(), kml.isFile());
    }

    @Test
    public void groupRouteAsksForEachPickedDevice() throws Exception {
        TestSupport.chooseDevice("fleet", "flt888", "008800000000001");
        GMapActivity gmap = Robolectric.buildActivity(GMapActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView selected = dialog.findViewById(R.id.tViewSelimei);
        Tracker.tap(selected);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView devices = picker.findViewById(R.id.lv);
        // The picker lists all three devices of the account.
        assertEquals(3, devices.getAdapter().getCount());
        // Clicking each row by position selects it, and the title then counts the selection.
        for (int i = 0; i < 3; i++) devices.performItemClick(devices.getAdapter().getView(i, null, devices), i, i);
        assertEquals("IMEI (3)", ((TextView) picker.findViewById(R.id.tvvTitle)).getText().toString());
        Tracker.tap(picker.findViewById(R.id.btnConfirmimei));
        // Confirming writes the picked IMEIs, separated by spaces, into the dialog's field.
        assertEquals("008800000000001 008800000000002 008800000000003", selected.getText().toString().trim());

        dialog.findViewById(R.id.rb111).performClick(); // the day before
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until exactly one api_groute request has gone out and Tracker reports settled.
        TestSupport.waitFor(() -> Tracker.sent("api_groute.php").size() == 1 && Tracker.settled());
        // All picked devices go in that one request, numbered imei1 to imei3 in picking order.
        assertTrue(Tracker.sent("api_groute.php").get(0).startsWith(
                "/api_groute.php?imei1=008800000000001&imei2=008800000000002&imei3=008800000000003&sd="));
        assertNull(ShadowToast.getTextOfLatestToast()); // the reply held points: no "no data"
    }
}
