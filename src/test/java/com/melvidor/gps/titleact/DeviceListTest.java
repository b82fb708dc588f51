package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account's device list: states, filters, search, refresh, picking the current device, its buttons. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private ActivityController<DeviceListActivity> controller;
    private DeviceListActivity list;
    private ListView lv;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        StubServer.clearRequests();
    }

    /** Opens the list and waits for the server's list it asks for on showing. */
    private void openList() {
        controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        list = controller.get();
        lv = list.findViewById(R.id.listview);
        waitFor(() -> !Config.LOADING && StubServer.requests().stream()
                .anyMatch(r -> r.startsWith("/api_mlist.php?login=tracy&pw=tr2024&exp=1&app=n365&tm=") && r.endsWith("&s=3")));
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tvDevice)).getText().toString().trim());
        }
        return out;
    }

    private List<String> states() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tvImei)).getText().toString().trim());
        }
        return out;
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFiltersSearchesRefreshesAndPicksTheCurrentDevice() {
        openList();
        assertEquals(List.of("Car1[358899051234567]", "Watch1[358899051234568]  36.48℃", "Old1[358899051234569]"), rows());
        assertEquals("80%  Driving Speed:35km  South", states().get(0));
        assertTrue(states().get(1), states().get(1).startsWith("64%  Hold"));
        assertTrue(states().get(2), states().get(2).startsWith("80%  Offline"));
        assertEquals("All(3)", text(R.id.tvAll));
        assertEquals("Online(2)", text(R.id.tvOnline));
        assertEquals("Offline(1)", text(R.id.tvOffline));

        Tracker.tap(list, R.id.tvOnline);
        assertEquals(List.of("Car1[358899051234567]", "Watch1[358899051234568]  36.48℃"), rows());
        Tracker.tap(list, R.id.tvOffline);
        assertEquals(List.of("Old1[358899051234569]"), rows());
        Tracker.tap(list, R.id.tvAll);
        assertEquals(3, rows().size());

        // a rename made elsewhere shows after a refresh
        TestSupport.get("api_ac.php?imei=358899051234567&n=Truck&m=1&tm=");
        Config.logTime = 0;
        Tracker.tap(list, R.id.tvRefresh);
        waitFor(() -> rows().get(0).equals("Truck[358899051234567]"));
        assertEquals(list.getString(R.string.refresh_finish), ShadowToast.getTextOfLatestToast());

        ((EditText) list.findViewById(R.id.finddevice)).setText("watch");
        assertEquals(List.of("Watch1[358899051234568]"), rows());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity main = nextScreen();
        assertTrue(main instanceof BaseContentActivity);
        assertEquals("358899051234568", MelviDorApplication.currentImei);
        assertEquals("Watch1", ((TextView) main.findViewById(R.id.tvDes)).getText().toString());
    }

    @Test
    public void anExpiredDeviceIsNotPickedAndARefusedListLogsOut() {
        openList();
        // picked among the offline devices after the user has been away from the list
        Tracker.tap(list, R.id.tvOffline);
        controller.pause().resume();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals("Old1 " + list.getString(R.string.expire_time) + ":2023-06-30\n" + list.getString(R.string.renew),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the password was changed elsewhere: the list is refused and the user must log in again
        TestSupport.get("api_cpw.php?login=tracy&pw=tr2024&npw=other1&dno=&mon=&tm=");
        Config.logTime = 0;
        Tracker.tap(list, R.id.tvRefresh);
        assertTrue(nextScreen() instanceof LoginActivity);
        assertEquals("", MelviDorApplication.getSharedPreferenceUtil().getString("passWord"));
    }
}
