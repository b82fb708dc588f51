/*
 * Drives the main screen reached after logging in and choosing a device. It checks the header
 * label and the twelve grid labels in order. It also checks that every grid item, settings entry,
 * header button and banner page starts its own screen. setUp starts the stub server and logs in
 * before each test. item and tap click something, then return the next started activity from
 * TestSupport, so each assertion is about the class of the screen that click launched.
 */
package com.melvidor.gps.base;

import static com.melvidor.gps.TestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.activity.WebViewActivity;
import com.melvidor.gps.menuact.AboutActivity;
import com.melvidor.gps.menuact.AttendanceActivity;
import com.melvidor.gps.menuact.ChatActivity;
import com.melvidor.gps.menuact.ClockActivity;
import com.melvidor.gps.menuact.CngooActivity;
import com.melvidor.gps.menuact.FeedBackActivity;
import com.melvidor.gps.menuact.FindActivity;
import com.melvidor.gps.menuact.HealthActivity;
import com.melvidor.gps.menuact.LocModeActivity;
import com.melvidor.gps.menuact.LocateAmapActivity;
import com.melvidor.gps.menuact.OrbitActivity;
import com.melvidor.gps.menuact.RangeActivity;
import com.melvidor.gps.menuact.SavePowerActivity;
import com.melvidor.gps.menuact.SettingActivity;
import com.melvidor.gps.menuact.SilentActivity;
import com.melvidor.gps.menuact.SupervisionActivity;
import com.melvidor.gps.menuact.WifiActivity;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.DetailList;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.titleact.PaymentActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen after a login: the current device, the 12 menu items and the header's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private Activity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Logs in and picks the device by its IMEI. The returned main screen is shared by every
        // test through main.
        main = TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private Activity item(int position) {
        return TestSupport.menuItem(main, position);
    }

    private Activity tap(int id) {
        // The click is made directly on the view; nextScreen then gives the screen that the click
        // started.
        main.findViewById(id).performClick();
        return nextScreen();
    }

    @Test
    public void showsCurrentDeviceAndTwelveItems() {
        // The header shows the chosen device's name, not its IMEI.
        assertEquals("Car1", ((android.widget.TextView) main.findViewById(R.id.tvDes)).getText().toString());
        assertEquals(Arrays.asList("Locate", "Playback", "Geofence", "Health", "Contacts", "Chat", "Alarm clock", "Find", "Silent hours",
                "Power saving", "Attendance", "Settings"), TestSupport.menuLabels(main));
    }

    @Test
    public void locateOpensLiveLocation() {
        // Locate passes through CngooActivity, which then starts the live-location screen, so both
        // screens are checked in turn.
        assertTrue(item(0) instanceof CngooActivity);
        Activity locate = nextScreen();
        assertTrue(locate instanceof LocateAmapActivity);
        // its clicks are bound by the ids' pinned numbers
        locate.findViewById(R.id.ivDeviceList).performClick();
        assertTrue(nextScreen() instanceof DeviceListActivity);
        locate.findViewById(R.id.tvAdd).performClick();
        assertTrue(nextScreen() instanceof AddDeviceActivity);
    }

    @Test
    public void itemsOpenTheirScreens() {
        // These are grid positions 1 to 10 in grid order. Locate at position 0 and Settings at
        // position 11 are tested separately.
        Class<?>[] screens = {OrbitActivity.class, RangeActivity.class, HealthActivity.class, SupervisionActivity.class,
                ChatActivity.class, ClockActivity.class, FindActivity.class, SilentActivity.class, SavePowerActivity.class,
                AttendanceActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The index is offset by one because screens[0] belongs to grid position 1.
            assertEquals(screens[i], item(i + 1).getClass());
        }
    }

    @Test
    public void settingsListsItsScreensAndOpensThem() {
        Activity settings = item(11);
        assertTrue(settings instanceof SettingActivity);
        ListView list = (ListView) settings.findViewById(R.id.listview);
        Class<?>[] screens = {LocModeActivity.class, WifiActivity.class, PaymentActivity.class, FeedBackActivity.class,
                AboutActivity.class};
        // The list must hold exactly these five entries, so an entry added or removed fails here
        // before the click loop runs.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each entry is clicked through the list, so the settings screen's own item listener
            // chooses which screen to start.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(screens[i], nextScreen().getClass());
        }
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        // The device-name label also acts as a button, and it opens the device detail list.
        int[] ids = {R.id.ivDeviceList, R.id.tvDes, R.id.tvAdd};
        Class<?>[] screens = {DeviceListActivity.class, DetailList.class, AddDeviceActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], tap(ids[i]).getClass());
        }
    }

    @Test
    public void bannerOpensItsPage() {
        View banner = main.findViewById(R.id.banner);
        // The banner's first child holds the pages, and that holder's first child is the page that
        // gets tapped. The test depends on this two-level nesting.
        View page = ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
        page.performClick();
        assertTrue(nextScreen() instanceof WebViewActivity);
    }
}
