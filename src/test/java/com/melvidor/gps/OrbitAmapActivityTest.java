/*
 * Drives the route-playback screen on the Amap map under Robolectric against a local stub server,
 * working through the options dialog that opens with the screen. Each test picks a device with
 * TestSupport.chooseDevice, builds the activity, acts on the latest AlertDialog, then polls with
 * TestSupport.waitFor until the screen's title or the server's request log shows the result of the
 * background work. Config.ROUTERDATE is static and shared by every test, so it is cleared before
 * each one. The teardown drains late replies so they land on the current test's screen.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.melvidor.gps.menuact.CalActivity;
import com.melvidor.gps.menuact.OrbitAmapActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Route playback on Amap: options dialog, day picker, loading and thinning the route, playing. */
@RunWith(RobolectricTestRunner.class)
public class OrbitAmapActivityTest {
    /**
     * Serves as both login and IMEI in chooseDevice; the screen titles this device "Demo", so a
     * title of "Demo (n)" means n points are loaded.
     */
    private static final String DEMO = "200000000000001";

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Config.ROUTERDATE is a static field, so a day left by an earlier test would otherwise
        // carry into this one.
        Config.ROUTERDATE = "";
    }

    @After
    public void tearDown() throws Exception {
        // replies still on their way reach this test's screen, not the next test
        Thread.sleep(300);
        // Idling the main looper runs whatever those replies posted while this test's activity is
        // still the one they refer to.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives whichever AlertDialog was shown last, so after another dialog opens it returns that
     * one instead; tests that need the options dialog later keep their own reference to it.
     */
    private static AlertDialog options() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String title(OrbitAmapActivity orbit) {
        return ((TextView) orbit.findViewById(R.id.tvvTitle)).getText().toString();
    }

    /**
     * Parses a route reply as a JSON array of points and gives each point's "num" field in reply
     * order; a reply that is not an array throws.
     */
    private static List<String> nums(String route) throws Exception {
        JSONArray a = new JSONArray(route);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("num"));
        return out;
    }

    @Test
    public void todaysStandingPointsAreThinnedAndReported() throws Exception {
        // the tracker reports the same spot four times today
        for (int i = 0; i < 4; i++) TestSupport.get("api_loc.php?imei=" + DEMO + "&t=1&tm=");
        // The sd/ed span from 2000 to 2100 takes in every stored point, so the last four entries
        // are the four just reported.
        String today = TestSupport.get("api_route.php?imei=" + DEMO + "&sd=2000-01-01+00%3A00%3A00&ed=2100-01-01+00%3A00%3A00&tm=");
        List<String> before = nums(today);
        // Keeps only the last four nums; a reply with fewer than four points makes subList throw
        // here.
        before = before.subList(before.size() - 4, before.size());
        TestSupport.chooseDevice(DEMO, "838383", DEMO);

        OrbitAmapActivity orbit = Robolectric.buildActivity(OrbitAmapActivity.class).setup().get();
        assertEquals("Demo", title(orbit));
        // The positive button loads the route with the dialog's default options.
        options().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Of the four identical points only two remain after thinning.
        TestSupport.waitFor(() -> title(orbit).equals("Demo (2)"));
        TestSupport.waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_delroute.php")));
        // The middle two of the four identical points are deleted and the first and last are kept;
        // with nums a, b, c, d the expected value is "b;c;", each num followed by a semicolon.
        String del = before.get(1) + ";" + before.get(2) + ";";
        // The tm parameter is MapUtil.getzone(orbit), so the request is matched exactly, zone
        // included.
        assertTrue(StubServer.requests().contains("/api_delroute.php?imei=" + DEMO + "&del=" + del + "&tm=" + com.melvidor.gps.util.MapUtil.getzone(orbit)));
        // Reading the route again from the server shows the deletion took effect there and not
        // only on the screen.
        List<String> after = nums(TestSupport.get("api_route.php?imei=" + DEMO + "&sd=2000-01-01+00%3A00%3A00&ed=2100-01-01+00%3A00%3A00&tm="));
        assertTrue(after.contains(before.get(0)) && after.contains(before.get(3)));
        assertTrue(!after.contains(before.get(1)) && !after.contains(before.get(2)));
    }

    @Test
    public void pickADayLoadItsRouteAndPlayItToTheEnd() throws Exception {
        TestSupport.chooseDevice(DEMO, "838383", DEMO);
        ActivityController<OrbitAmapActivity> controller = Robolectric.buildActivity(OrbitAmapActivity.class).setup();
        OrbitAmapActivity orbit = controller.get();
        AlertDialog dialog = options();
        dialog.findViewById(R.id.playspd1).performClick(); // fast playback
        dialog.findViewById(R.id.tvcalendar).performClick();

        // the days with a route come from the server and the day picker opens
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Only the prefix is matched; the st value is not checked.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_routedate.php?imei=" + DEMO + "&ds=31&st=")));
        // getNextStartedActivity consumes the intent, which is then handed to a CalActivity built
        // by hand, since Robolectric does not start the next activity itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalActivity.class.getName(), next.getComponent().getClassName());
        CalActivity cal = Robolectric.buildActivity(CalActivity.class, next).setup().get();
        ListView days = cal.findViewById(R.id.lvDays);
        // The stub server has routes on two days for this device.
        assertEquals(2, days.getCount());
        String day = (String) days.getItemAtPosition(0); // the newest day: four points, none standing
        shadowOf(days).performItemClick(0);
        // Pausing and resuming the playback screen lets it pick up the day chosen in the calendar,
        // as when the user returns from the picker; the start field then shows that day at 00:00.
        controller.pause().resume();
        assertEquals(day + " 00:00", ((TextView) dialog.findViewById(R.id.tViewStartDate)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // All four points of that day stay, since none of them stand still.
        TestSupport.waitFor(() -> title(orbit).equals("Demo (4)"));
        // The route request starts at the chosen day.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_route.php?imei=" + DEMO + "&sd=" + day)));

        // Playback at the fast speed picked earlier runs to the last point; the finish dialog is
        // told apart from the options dialog by identity.
        orbit.findViewById(R.id.tv_play).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() != dialog && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog finished = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(orbit.getString(R.string.playback_finish), shadowOf(finished).getTitle().toString());
        String summary = shadowOf(finished).getMessage().toString();
        assertTrue(summary, summary.contains(orbit.getString(R.string.distance) + ":"));
        String end = DateUtil.transform(day + " 08:00:00"); // the last point, in local time
        assertTrue(summary, summary.contains(orbit.getString(R.string.end_time) + ":" + end));
        TextView line2 = orbit.findViewById(R.id.tViewLine2);
        assertEquals(View.VISIBLE, line2.getVisibility());
        // The second status line ends with the last point's local time.
        assertTrue(line2.getText().toString().endsWith(end));
    }

    @Test
    public void yesterdaysRouteIsDownloadedAndItsSpinnerCloses() {
        TestSupport.chooseDevice("fleet", "flt888", "008800000000001");
        OrbitAmapActivity orbit = Robolectric.buildActivity(OrbitAmapActivity.class).setup().get();
        options().findViewById(R.id.sdate1).performClick();
        // The neutral button downloads the route instead of playing it and ends with a toast that
        // starts with the updatefin string.
        options().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(orbit.getString(R.string.updatefin)));
        // The progress spinner shown during the download must be closed by the time the toast
        // appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void severalDevicesOptionsPauseAndStop() throws Exception {
        TestSupport.chooseDevice("fleet", "flt888", "008800000000001"); // a group's trackers (IMEIs "00...") may be picked together
        OrbitAmapActivity orbit = Robolectric.buildActivity(OrbitAmapActivity.class).setup().get();
        AlertDialog dialog = options();
        // Opens the IMEI picker, a second AlertDialog over the options dialog.
        dialog.findViewById(R.id.tViewBSelimei).performClick();
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView lv = pick.findViewById(R.id.lv);
        // populateItems makes the ListView create its rows so that the item clicks reach them.
        shadowOf(lv).populateItems();
        assertEquals(3, lv.getCount());
        shadowOf(lv).performItemClick(0);
        shadowOf(lv).performItemClick(1);
        pick.findViewById(R.id.btnConfirmimei).performClick();
        // The options dialog lists the picked IMEIs separated by spaces.
        assertEquals("008800000000001 008800000000002",
                ((TextView) dialog.findViewById(R.id.tViewBSelimei)).getText().toString().trim());

        // yesterday, slow playback, stops of 10 minutes marked, icons and line
        dialog.findViewById(R.id.sdate1).performClick();
        dialog.findViewById(R.id.playspd3).performClick();
        dialog.findViewById(R.id.map_stop2).performClick();
        dialog.findViewById(R.id.draw3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the route is loaded, as the title shows.
        TestSupport.waitFor(() -> title(orbit).equals("Truck1 (3)"));

        TextView play = orbit.findViewById(R.id.tv_play);
        play.performClick();
        // getCreatedFromResId tells which drawable the play button's background was built from; it
        // shows the pause picture while playing.
        assertEquals(R.drawable.btn_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        TextView line2 = orbit.findViewById(R.id.tViewLine2);
        // A time on the status line shows that playback moved at least one step before the pause.
        TestSupport.waitFor(() -> line2.getText().toString().startsWith(orbit.getString(R.string.time)));
        play.performClick(); // pause
        assertEquals(R.drawable.btn_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick(); // go on
        assertEquals(R.drawable.btn_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        orbit.findViewById(R.id.tv_stop).performClick();
        // Stop resets the button to play and brings back the route view.
        assertEquals(R.drawable.btn_play, shadowOf(play.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, orbit.findViewById(R.id.tv_Route).getVisibility());
    }
}
