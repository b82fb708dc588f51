/*
 * Drives the locate screen for the watch device; the test sets the default time zone and tearDown
 * puts it back. The main test follows one screen from the device read through a fresh fix,
 * sharing, map layers, the phone's own location, and the buttons that start other screens. The
 * started helper takes queued intents one at a time, so each tap's screen is checked in turn and
 * none is left over for a later check. The second test builds each map screen for an expired
 * tracker. It checks that each screen finishes in onCreate with the renew toast and starts
 * nothing, and that no request names that device.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.melvidor.gps.R;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;

import java.time.Duration;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Grid item "locate": the current device on the map, its status, a fresh fix and the screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class LocateAmapActivityTest {
    private static final String WATCH = "358899051234568";

    /**
     * Holds the zone in force before the test, so tearDown can restore the process-wide default
     * that the main test changes.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static PopupWindow popup() {
        // The device status popup is found through the application shadow as the latest popup
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** The screen the last tap asked for, taken off the queue. */
    private static Intent started() {
        // Returns null once the queue is empty, which the expired-tracker test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String fixTime() throws Exception {
        String list = TestSupport.get("api_ilist.php?imei=" + WATCH + "&pw=tr2024&exp=1&tm=");
        // The first device's gps field is comma separated and starts with its fix time, which the
        // popup shows after DateUtil.transform.
        return new JSONArray(list).getJSONObject(0).getString("gps").split(",")[0];
    }

    @Test
    public void showsTheWatchRequestsAFixAndWorksItsButtons() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // a phone in China: the Amap map and its web map button
        // Item 0 of the main screen opens the locate screen.
        TestSupport.menuItem(TestSupport.chooseDevice("tracy", "tr2024", WATCH), 0);
        LocateAmapActivity locate = (LocateAmapActivity) TestSupport.nextScreen();
        assertEquals("Watch1", ((TextView) locate.findViewById(R.id.tvvTitle)).getText().toString());

        // the device is read again and shown: marker and camera on its place, status in the popup
        waitFor(() -> Tracker.sent("api_ilist.php").size() > 0 && popup() != null && popup().isShowing());
        assertTrue(Tracker.sent("api_ilist.php").get(0).startsWith("/api_ilist.php?imei=" + WATCH + "&pw=tr2024&exp=1&tm="));
        AMap map = locate.amapView.getMap();
        LatLng at = map.getCameraPosition().target;
        // The camera target is the watch's stored position, compared to within 1e-6 degrees.
        assertEquals(22.531, at.latitude, 1e-6);
        assertEquals(114.031, at.longitude, 1e-6);
        assertEquals("64%", popupText(R.id.tViewBat));
        // The status line starts with the hold text followed by a value beginning with 20, and
        // ends with the temperature.
        assertTrue(popupText(R.id.tViewOn), popupText(R.id.tViewOn).startsWith(locate.getString(R.string.hold) + " 20"));
        assertTrue(popupText(R.id.tViewOn), popupText(R.id.tViewOn).endsWith("36.48℃"));
        assertTrue(popupText(R.id.tViewKM).contains("WIFI"));
        // The time shown now is kept so the test can tell when the fresh fix replaces it.
        String seeded = popupText(R.id.tViewTime);
        assertTrue(seeded, seeded.endsWith(DateUtil.transform(fixTime())));

        // a fresh fix: the request goes out, the countdown runs, and the new fix is read and shown
        Tracker.tap(locate, R.id.ivRefresh);
        waitFor(() -> Tracker.sent("api_loc.php").size() == 1);
        assertTrue(Tracker.sent("api_loc.php").get(0).startsWith("/api_loc.php?imei=" + WATCH + "&t=1&tm="));
        // The countdown view tvSec is visible while the fresh fix is awaited.
        assertEquals(View.VISIBLE, locate.findViewById(R.id.tvSec).getVisibility());
        int reads = Tracker.sent("api_ilist.php").size();
        // Config.logTime is set to 0 and the main looper's clock is moved 20 seconds on; the test
        // then waits for a new device read.
        Config.logTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Both conditions are needed, because a new read on its own may come before the popup
        // shows the new time.
        waitFor(() -> Tracker.sent("api_ilist.php").size() > reads && !popupText(R.id.tViewTime).equals(seeded));
        assertTrue(popupText(R.id.tViewTime).endsWith(DateUtil.transform(fixTime())));

        // share: the position as text and link
        Tracker.tap(locate, R.id.btnshare);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the intent that the chooser wraps, under EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("IMEI " + WATCH + "\n"));
        assertTrue(text, text.contains("https://www.gps-portal.example/_sloc.php?m="));

        // satellite and traffic on, then off again
        Tracker.tap(locate, R.id.earth);
        // The earth button switches to the satellite map, and the map type is read from the map's
        // mapType field.
        assertEquals(AMap.MAP_TYPE_SATELLITE, (int) ReflectionHelpers.getField(map, "mapType"));
        Tracker.tap(locate, R.id.btntraf);
        // With traffic on the icon is loc_traf, and with traffic off it is loc_traf_p; when the
        // normal map returns, the earth button's background is loc_map_p again.
        assertEquals(R.drawable.loc_traf, shadowOf(((ImageView) locate.findViewById(R.id.btntraf)).getDrawable()).getCreatedFromResId());
        Tracker.tap(locate, R.id.earth);
        assertEquals(AMap.MAP_TYPE_NORMAL, (int) ReflectionHelpers.getField(map, "mapType"));
        assertEquals(R.drawable.loc_map_p, shadowOf(locate.findViewById(R.id.earth).getBackground()).getCreatedFromResId());
        Tracker.tap(locate, R.id.btntraf);
        assertEquals(R.drawable.loc_traf_p, shadowOf(((ImageView) locate.findViewById(R.id.btntraf)).getDrawable()).getCreatedFromResId());

        // the phone's own place on the map
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Tracker.tap(locate, R.id.btnLocation);
        assertTrue(ReflectionHelpers.<Boolean>getField(map, "myLocationEnabled"));
        assertEquals(R.drawable.loc_phone, shadowOf(locate.findViewById(R.id.btnLocation).getBackground()).getCreatedFromResId());
        // Taking this intent off the queue keeps later started() calls matched to their own taps.
        started(); // the location settings, when GPS is off
        Tracker.tap(locate, R.id.btnLocation);
        assertFalse(ReflectionHelpers.<Boolean>getField(map, "myLocationEnabled"));

        // navigation in the map app, device list, add device, health from the temperature
        Tracker.tap(locate, R.id.btnnavi);
        assertTrue(started().getDataString().startsWith("androidamap://route?"));
        Tracker.tap(locate, R.id.ivDeviceList);
        assertEquals(DeviceListActivity.class.getName(), started().getComponent().getClassName());
        Tracker.tap(locate, R.id.tvAdd);
        assertEquals(AddDeviceActivity.class.getName(), started().getComponent().getClassName());
        // The status popup must be showing again before its temperature view can be tapped.
        waitFor(() -> popup() != null && popup().isShowing());
        Tracker.tap(popup().getContentView().findViewById(R.id.tViewtemp));
        assertEquals(HealthActivity.class.getName(), started().getComponent().getClassName());

        // the web map, which takes the place of this screen
        Tracker.tap(locate, R.id.td);
        assertEquals(TDMapActivity.class.getName(), started().getComponent().getClassName());
        // The web map takes this screen's place, so the locate screen is finishing.
        assertTrue(locate.isFinishing());
    }

    @Test
    public void anExpiredTrackerIsTurnedAwayFromLocateAndPlayback() {
        TestSupport.chooseDevice("358899051234569", "112233", "358899051234569");
        // Requests made while choosing the device are cleared, so the final check sees only what
        // the four screens sent.
        StubServer.clearRequests();
        // The expected toast joins the device name, the expiry label with its date and, on a new
        // line, the renew text.
        String message = "Old1 " + RuntimeEnvironment.getApplication().getString(R.string.expire_time) + ":2023-06-30\n"
                + RuntimeEnvironment.getApplication().getString(R.string.renew);
        Class<?>[] screens = {CngooActivity.class, LocateAmapActivity.class, OrbitActivity.class, OrbitAmapActivity.class};
        for (Class<?> screen : screens) {
            // Toasts are reset for each screen, so showedToast checks only that screen's own
            // toast.
            ShadowToast.reset();
            // a screen that finishes in onCreate goes no further (no onStart, no onResume)
            Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create().get();
            assertTrue(screen.getSimpleName(), a.isFinishing());
            assertTrue(screen.getSimpleName(), ShadowToast.showedToast(message));
            // A null here means the screen started nothing.
            assertNull(screen.getSimpleName(), started());
        }
        // Running the main looper lets any posted work send its requests before the stub server's
        // log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (String r : StubServer.requests()) assertFalse(r, r.contains("358899051234569")); // nothing asked about it
    }
}
