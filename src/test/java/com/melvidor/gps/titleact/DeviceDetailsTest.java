/*
 * Tests the screens that show the current device, tracy's Car1. The main screen's device text
 * opens DetailList. Its rows are read with row and tapped with pick, which opens
 * CustomNameActivity for the name or the map icon. Each change is submitted through submit and
 * then checked in StubServer's request log, in the stored device list, on the resumed main screen,
 * and in a reopened details list. The older DeviceDetail screen is checked to show the same rows.
 */
package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The current device's details, its name and map icon, and the older details screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        StubServer.clearRequests();
    }

    /** Label and value of a row of a details list. */
    private static String row(Activity a, int position) {
        // The row is rendered from the adapter with a null convertView, so any position can be
        // read whether or not it is visible. The result has the form "label|value", for example
        // "Name|Car1".
        ListView lv = a.findViewById(R.id.listview);
        View v = lv.getAdapter().getView(position, null, lv);
        return ((TextView) v.findViewById(R.id.tvName)).getText() + "|" + ((TextView) v.findViewById(R.id.tvpoint)).getText();
    }

    private static void pick(Activity a, int position) {
        ListView lv = a.findViewById(R.id.listview);
        // The row is rendered the same way, and its position is also passed as the id of the
        // click.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** Types the name, submits, and waits for the screen to close once the server has the change. */
    private static void submit(Activity custom, String name) {
        ((EditText) custom.findViewById(R.id.tvName)).setText(name);
        Config.logTime = 0; // the screen reads the device again only 2 s after the last request
        custom.findViewById(R.id.btnSubmit).performClick();
        waitFor(custom::isFinishing);
    }

    @Test
    public void detailsShowTheCurrentDevice() {
        Activity main = open(BaseContentActivity.class);
        main.findViewById(R.id.tvDes).performClick();
        Activity details = nextScreen();
        assertTrue(details instanceof DetailList);
        // The details fill in once loading ends and the account's device list has been requested,
        // so the checks wait for both.
        waitFor(() -> !Config.LOADING && StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_mlist.php?login=tracy&pw=tr2024")));
        assertEquals("Account|tracy", row(details, 0));
        assertEquals("Device\u00A0type|C615", row(details, 1));
        assertEquals("IMEI|358899051234567", row(details, 2));
        assertEquals("Name|Car1", row(details, 3));
        assertEquals("Status|Online", row(details, 5));
        assertEquals("Google\u00A0map|22.556000,114.089000", row(details, 6));
        assertEquals("ICCID|89860000000000000002", row(details, 8));
        assertEquals("Expiry\u00A0date|2035-12-31", row(details, 10));
    }

    @Test
    public void renameAndIconAreStoredAndShown() {
        // The controller is kept so that the main screen can be paused and resumed after the
        // edits.
        ActivityController<BaseContentActivity> controller = Robolectric.buildActivity(BaseContentActivity.class).setup();
        Activity main = controller.get();
        main.findViewById(R.id.tvDes).performClick();
        Activity details = nextScreen();

        // Row 3, the name row, opens CustomNameActivity filled with the current name.
        pick(details, 3);
        Activity custom = nextScreen();
        assertTrue(custom instanceof CustomNameActivity);
        assertEquals("Car1", ((EditText) custom.findViewById(R.id.tvName)).getText().toString());
        submit(custom, "Truck7");
        assertEquals(custom.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

        // Row 4 opens the same screen for the icon. rb7 picks marker 7, and the name is submitted
        // again with it.
        pick(details, 4);
        custom = nextScreen();
        custom.findViewById(R.id.rb7).performClick();
        submit(custom, "Truck7");

        // The rename is sent with the marker still at 1. The icon change is sent with m=7.
        assertTrue(StubServer.requests().contains("/api_ac.php?imei=358899051234567&n=Truck7&m=1&tm=" + com.melvidor.gps.util.MapUtil.getzone(main)));
        assertTrue(StubServer.requests().contains("/api_ac.php?imei=358899051234567&n=Truck7&m=7&tm=" + com.melvidor.gps.util.MapUtil.getzone(main)));
        String stored = TestSupport.get("api_mlist.php?login=tracy&pw=tr2024&exp=1&tm=");
        assertTrue(stored, stored.contains("\"imei\":\"358899051234567\",\"name\":\"Truck7\",\"device\":\"C615\",\"marker\":7"));

        // back on the main screen, and in the details opened again
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Truck7", ((TextView) main.findViewById(R.id.tvDes)).getText().toString());
        // The icon's background is the drawable m7, the marker that was just stored.
        assertEquals(R.drawable.m7, shadowOf(main.findViewById(R.id.ivDeviceicon).getBackground()).getCreatedFromResId());
        assertEquals("Name|Truck7", row(open(DetailList.class), 3));
    }

    @Test
    public void namesWithSignsOrOfWrongLengthAreRefused() {
        open(BaseContentActivity.class).findViewById(R.id.tvDes).performClick();
        pick(nextScreen(), 3);
        Activity custom = nextScreen();
        EditText name = custom.findViewById(R.id.tvName);
        // "#" is refused as a sign. "" and the thirteen-character "ThirteenChars" are refused for
        // their length, and each name is paired with its error at the same index.
        String[] names = {"Car#1", "", "ThirteenChars"};
        int[] errors = {R.string.spec_error, R.string.input_error, R.string.input_error};
        for (int i = 0; i < names.length; i++) {
            name.setText(names[i]);
            custom.findViewById(R.id.btnSubmit).performClick();
            // Running the looper lets the toast from this submit be posted before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names[i], custom.getString(errors[i]), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(custom.isFinishing());
        // None of the refused names reached the server.
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_ac.php")));
    }

    @Test
    public void olderDetailsScreenShowsTheCurrentDevice() {
        // The older screen is checked without waiting, and its rows sit at the same positions as
        // in DetailList.
        Activity detail = open(DeviceDetail.class);
        assertEquals("Account|tracy", row(detail, 0));
        assertEquals("Device\u00A0type|C615", row(detail, 1));
        assertEquals("IMEI|358899051234567", row(detail, 2));
        assertEquals("Name|Car1", row(detail, 3));
        assertEquals("Status|Online", row(detail, 5));
        assertEquals("ICCID|89860000000000000002", row(detail, 8));
        assertEquals("Expiry\u00A0date|2035-12-31", row(detail, 10));
    }
}
