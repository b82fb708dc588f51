/*
 * Runs the unbind-device screen against StubServer. It picks another device of the account from
 * the picker and confirms. It then waits until the device list has been fetched again, the device
 * unbound, api_flist read, the saved selection and list updated, and the screen restarted.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.melvidor.gps.titleact.DelDeviceActivity;
import com.melvidor.gps.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DelDeviceActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234568"); // the list's second row
        // Requests made during setup are cleared, so the checks below see only this test's calls.
        StubServer.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        // replies still on their way reach this test's screen, not the next test
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unbindAnotherDeviceAndRefreshTheLists() {
        DelDeviceActivity del = Robolectric.buildActivity(DelDeviceActivity.class).setup().get();
        // Tapping the IMEI field opens the device picker as the latest AlertDialog.
        del.findViewById(R.id.tViewSelimei).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the other devices of the account, not the current one
        assertEquals(2, dialog.getListView().getCount());
        assertEquals("358899051234567", dialog.getListView().getItemAtPosition(0));
        // Chooses the first listed device, then confirms with the positive button.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the list is read again (api_mlist) and saved without the device, and the screen opens afresh
        TestSupport.waitFor(() -> MelviDorApplication.getSharedPreferenceUtil().getInt("lvselposi") == 0
                && !MelviDorApplication.getSharedPreferenceUtil().getString(Config.ZX_LOCATE_INFO).contains("358899051234567")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Three calls must have gone out: the api_mlist fetch with the account's login and
        // password, the api_ddevices call naming the removed device, and the api_flist fetch.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_mlist.php?login=tracy&pw=tr2024")));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_ddevices.php?login=tracy&imei=358899051234567&")));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_flist.php?login=tracy&pw=tr2024")));
        assertEquals(del.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        // The picker's two other devices plus the current one made three, and one is now gone.
        assertEquals(2, MelviDorApplication.currentDeviceList.size());
        assertFalse(MelviDorApplication.currentImeilist.contains("358899051234567"));
        // peekNextStartedActivity in the wait left the intent queued, so it can be taken here.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DelDeviceActivity.class.getName(), again.getComponent().getClassName());
    }
}
