/*
 * Checks the screens that show all of an account's devices on a map, on the Google map reached
 * from the device list and on the Amap screen opened directly, along with their automatic and
 * manual refresh. A device is found by tapping the spot on the screen where its coordinates fall.
 * tapAt projects latitude and longitude to Web Mercator pixels relative to the camera's target and
 * the view's centre, then sends a down and an up touch there. devicesAfterRefresh waits out the
 * screens' two-second guard between requests, counts device-list requests in the stub server's log
 * and reads the activity's private list "lis" by reflection.
 */
package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.CameraPosition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.menuact.PrivacyActivity;
import com.melvidor.gps.util.MapUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** All the account's devices on a map: from the device list (the Google map outside China), and the Amap screen opened on its own. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMapsTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
    }

    private static DeviceInfo device(String imei) {
        return MelviDorApplication.getSelDevice(imei, false);
    }

    /** A finger tap on the map view (which must show the point) just above the point (markers stand on their point), the map
     *  looking at target with this zoom (Web Mercator, 256 dp world at zoom 0). */
    private static void tapAt(View map, double lat, double lng, double targetLat, double targetLng, float zoom) {
        // World width in pixels is 256 dp times the density times 2^zoom; at density 1 and zoom 10
        // that is 256 * 1024 = 262144 px.
        double size = 256 * map.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        // The offset from the target in world pixels, moved to the view's centre.
        float x = (float) (x(lng, size) - x(targetLng, size) + map.getWidth() / 2.0);
        // 3 px are taken off so the tap lands on the marker's body just above its point.
        float y = (float) (y(lat, size) - y(targetLat, size) + map.getHeight() / 2.0) - 3;
        // Fails if the point lies outside the view with this camera.
        assertTrue("in view", x >= 0 && x <= map.getWidth() && y >= 0 && y <= map.getHeight());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handlers before the caller reads the info text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double x(double lng, double size) {
        // Longitude maps linearly: -180 gives 0, and 180 gives size.
        return (lng + 180) / 360 * size;
    }

    private static double y(double lat, double size) {
        double sin = Math.sin(Math.toRadians(lat));
        // Latitude 0 gives sin 0 and so size / 2; northern latitudes give smaller y, so north is
        // up.
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    @Test
    @Config(qualifiers = "h640dp") // legacy graphics' taller text rows leave the map less than the app's 100-px padding
    public void allDevicesOfTheListShowOnTheMapTheAppPicks() throws Exception {
        open(PrivacyActivity.class).findViewById(R.id.btnAgreen).performClick(); // outside China: the Google map
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its picture, the login screen
        TestSupport.loginAs("tracy", "tr2024").findViewById(R.id.ivDeviceList).performClick();
        // Opens the device list, then its all-devices entry.
        nextScreen().findViewById(R.id.tvAllDeivces).performClick();
        DeviceLocationActivity map = (DeviceLocationActivity) nextScreen();
        MapFragment fragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.googleMapFragment);
        GoogleMap[] google = new GoogleMap[1];
        fragment.getMapAsync(m -> google[0] = m);
        waitFor(() -> fragment.getView().getWidth() > 0 && google[0].getCameraPosition().zoom > 2); // fitted to the devices
        com.google.android.gms.maps.model.CameraPosition camera = google[0].getCameraPosition();
        for (String imei : new String[]{"358899051234567", "358899051234568", "358899051234569"}) {
            DeviceInfo d = device(imei);
            // This map places devices at their Google coordinates.
            tapAt(fragment.getView(), d.latitude_google, d.longitude_google, camera.target.latitude, camera.target.longitude, camera.zoom);
            assertEquals("Device " + d.name + " [" + imei + "]", text(map, R.id.car_info));
        }
        map.findViewById(R.id.tvin).performClick();
        // Zooming in adds one level, and zooming out takes it back.
        assertEquals(camera.zoom + 1, google[0].getCameraPosition().zoom, 0.01);
        map.findViewById(R.id.tvout).performClick();
        assertEquals(camera.zoom, google[0].getCameraPosition().zoom, 0.01);
        // A manual refresh leaves the three devices on the map.
        assertEquals(3, devicesAfterRefresh(map));
    }

    @Test
    public void amapScreenShowsAllDevicesOnItsMap() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        DeviceAmapLocationActivity map = open(DeviceAmapLocationActivity.class);
        com.amap.api.maps.MapView view = map.findViewById(R.id.amapView);
        waitFor(() -> view.getWidth() > 0);
        for (String imei : new String[]{"358899051234567", "358899051234568", "358899051234569"}) {
            DeviceInfo d = device(imei);
            // The stored Baidu coordinates are converted with MapUtil.convert before being
            // projected onto the Amap view.
            com.amap.api.maps.model.LatLng p = MapUtil.convert(new com.amap.api.maps.model.LatLng(d.latitude_baidu, d.longitude_baidu),
                    CoordinateConverter.CoordType.BAIDU, map);
            CameraPosition camera = view.getMap().getCameraPosition();
            tapAt(view, p.latitude, p.longitude, camera.target.latitude, camera.target.longitude, camera.zoom);
            assertEquals("Device " + d.name + " [" + imei + "]", text(map, R.id.car_info));
        }
        // The second info line reports the device as Offline.
        assertTrue(text(map, R.id.car_info1), text(map, R.id.car_info1).contains("Offline"));
    }

    private static long deviceLists() {
        // Counts the device-list requests for this login in the stub server's log.
        return StubServer.requests().stream().filter(r -> r.startsWith("/api_mlist.php?login=tracy&")).count();
    }

    /** Taps the map's refresh 2 s after the last request (a sooner one is skipped); gives the devices the map then holds. */
    private static int devicesAfterRefresh(Activity map) throws Exception {
        // Waits past the 2 s window with a 100 ms margin.
        Thread.sleep(2100);
        long before = deviceLists();
        View refresh = map.findViewById(R.id.tViewRefresh);
        refresh.performClick();
        // Done when exactly one new request has gone out and the refresh button's animation is
        // cleared.
        waitFor(() -> deviceLists() == before + 1 && refresh.getAnimation() == null);
        // Reads the activity's private field "lis" by reflection; both map screens must keep their
        // device list under that name.
        Field devices = map.getClass().getDeclaredField("lis");
        devices.setAccessible(true);
        return ((List<?>) devices.get(map)).size();
    }

    @Test
    public void theAmapScreenRefreshesOnItsOwnAndOnRequestWithoutRepeatingDevices() throws Exception {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Thread.sleep(2100); // a refresh within 2 s of the last request is skipped
        // Counted before the screen opens, so a rise of one shows the screen's own first load.
        long before = deviceLists();
        DeviceAmapLocationActivity map = open(DeviceAmapLocationActivity.class);
        View refresh = map.findViewById(R.id.tViewRefresh);
        waitFor(() -> deviceLists() == before + 1 && refresh.getAnimation() == null); // the screen's timer
        // A manual refresh afterwards leaves three devices and not six, so the second load does
        // not add to the first.
        assertEquals(3, devicesAfterRefresh(map));
    }
}
