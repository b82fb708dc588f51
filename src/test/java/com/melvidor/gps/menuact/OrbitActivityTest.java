/*
 * Drives the route playback screen under Robolectric against the test server started by
 * TestSupport.startServer. It logs in, chooses the car, opens the menu item, and then works the
 * options dialog, the day picker, the route request and the play and stop controls. Each step
 * waits on requests recorded by Tracker or on view state, so the checks follow the order in which
 * the screen sends its requests. setUp clears a static Config field and tearDown restores the
 * default time zone, because both are process-wide and one test changes the zone.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Grid item "route playback" on the Google map: a day picked from the calendar, its route loaded, played and stopped. */
@RunWith(RobolectricTestRunner.class)
public class OrbitActivityTest {
    /**
     * IMEI known to the test server; both request URLs checked below must carry it.
     */
    private static final String CAR = "358899051234567";

    /**
     * Captured when the test object is built, before any test changes the default, so tearDown can
     * restore the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.startServer();
        // ROUTERDATE is static, so it is reset here so that every test starts from the same empty
        // value.
        Config.ROUTERDATE = "";
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is JVM-wide; without this restore, the zone set in the second test
        // would carry into later tests.
        TimeZone.setDefault(zone);
    }

    /** Taps "route playback" on the main screen of the car and gives the screen's request. */
    private static Intent playback() {
        // Index 1 on the menu grid is the playback item; the Intent returned is the one the main
        // screen would start.
        return TestSupport.tapMenuItem(TestSupport.chooseDevice("tracy", "tr2024", CAR), 1);
    }

    private static String title(OrbitActivity orbit) {
        return ((TextView) orbit.findViewById(R.id.tvvTitle)).getText().toString();
    }

    @Test
    public void picksADayLoadsItsRouteAndPlaysIt() {
        // setup() runs the lifecycle through resume, and by then the options dialog is already
        // showing.
        ActivityController<OrbitActivity> controller = Robolectric.buildActivity(OrbitActivity.class, playback()).setup();
        OrbitActivity orbit = controller.get();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.findViewById(R.id.playspd1).performClick(); // fast playback

        // the days with a route come from the server; the day picker lists them
        options.findViewById(R.id.tvcalendar).performClick();
        // The calendar starts only after the day list comes back from the server, so the test
        // waits for a started activity before reading the request log.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Tracker.sent("api_routedate.php").get(0).startsWith("/api_routedate.php?imei=" + CAR + "&ds=31&st="));
        CalActivity cal = (CalActivity) TestSupport.nextScreen();
        ListView days = cal.findViewById(R.id.lvDays);
        // The server's data has two days with a route for this car.
        assertEquals(2, days.getCount());
        String day = (String) days.getItemAtPosition(1); // the older day: three points
        shadowOf(days).performItemClick(1);
        assertTrue(cal.isFinishing());
        // Pausing and resuming stands in for coming back from the finished calendar, which is when
        // the screen fills the start and end fields from the chosen day.
        controller.pause().resume();
        assertEquals(day + " 00:00", ((TextView) options.findViewById(R.id.tViewStartDate)).getText().toString());
        assertEquals(day + " 23:59", ((TextView) options.findViewById(R.id.tViewEndDate)).getText().toString());

        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The number in brackets is the count of points loaded: the older day's three points give
        // "Car1 (3)".
        waitFor(() -> title(orbit).equals("Car1 (3)"));
        String route = Tracker.sent("api_route.php").get(0);
        assertTrue(route, route.startsWith("/api_route.php?imei=" + CAR + "&sd="));

        // play to the end: the summary gives start, end and distance
        orbit.findViewById(R.id.tv_play).performClick();
        // Until playback ends, the latest dialog is still the options dialog, so the wait keeps
        // polling the title until the finish dialog replaces it.
        waitFor(() -> orbit.getString(R.string.playback_finish).equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog finished = ShadowAlertDialog.getLatestAlertDialog();
        String summary = shadowOf(finished).getMessage().toString();
        // The last of the three points is at 12:20:00 on the picked day; DateUtil.transform gives
        // the form the summary prints.
        assertTrue(summary, summary.contains(orbit.getString(R.string.end_time) + ":" + DateUtil.transform(day + " 12:20:00")));
        // (?s) lets .* cross the line breaks in the message, and the distance must start with a
        // non-zero digit, so a zero distance fails.
        assertTrue(summary, summary.matches("(?s).*" + orbit.getString(R.string.distance) + ":[1-9][0-9.]*km"));

        // play again and stop half way
        orbit.findViewById(R.id.tv_play).performClick();
        // While playback runs, the button shows the pause image; stop must swap it back and leave
        // tv_Route visible.
        assertEquals(R.drawable.btn_pause, shadowOf(orbit.findViewById(R.id.tv_play).getBackground()).getCreatedFromResId());
        orbit.findViewById(R.id.tv_stop).performClick();
        assertEquals(R.drawable.btn_play, shadowOf(orbit.findViewById(R.id.tv_play).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, orbit.findViewById(R.id.tv_Route).getVisibility());
    }

    @Test
    public void onTheAmapItHandsOverToTheAmapScreen() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // a phone in China: the Amap map
        OrbitActivity orbit = TestSupport.open(playback());
        // With that default zone, the screen finishes at once instead of showing the options
        // dialog.
        assertTrue(orbit.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrbitAmapActivity.class.getName(), next.getComponent().getClassName());
    }
}
