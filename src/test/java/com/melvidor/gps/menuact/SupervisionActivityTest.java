/*
 * Covers the contacts screen for a second device. SOS and parent numbers with an answer mode go to
 * api_mon, whitelist entries are added and deleted through api_clist, and a call-back goes to
 * api_tel. open() waits for the api_rtel read so the fields are loaded before they are edited or
 * checked. A fresh screen then shows that the saved numbers, mode and whitelist come back.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grid item "contacts": guardian numbers and answer mode, the whitelist, and a call-back. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        // This IMEI ends in 568, a different device from the one the other tests use.
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234568");
    }

    private SupervisionActivity open() {
        SupervisionActivity a = TestSupport.open(SupervisionActivity.class);
        waitFor(() -> Tracker.sent("api_rtel.php").size() > 0 && Tracker.settled());
        return a;
    }

    @Test
    public void keepsNumbersWhitelistAndCallsBack() {
        SupervisionActivity a = open();
        ((EditText) a.findViewById(R.id.etSOS)).setText("13900000003");
        ((EditText) a.findViewById(R.id.etDad)).setText("13900000004");
        Tracker.tap(a, R.id.tv_mode);
        // Item 1 in the mode list is the one the screen labels callmode3 and sends as typ=3.
        Tracker.pick(ShadowAlertDialog.getLatestAlertDialog(), 1);
        Tracker.confirm();
        assertEquals(a.getString(R.string.callmode3), text(a, R.id.tv_mode));
        Tracker.tap(a, R.id.btnSave);
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Tracker.sent("api_mon.php").get(0)
                .startsWith("/api_mon.php?typ=3&fa=13900000004&mo=&sos=13900000003&imei=358899051234568&tm="));

        // the whitelist: an empty name is refused, then a contact is added
        Tracker.tap(a, R.id.btnSubmit);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_Tel)).setText("13900000005");
        // With only a number filled in, sure shows empty_error and keeps the dialog open.
        Tracker.tap(add.findViewById(R.id.sure));
        assertEquals(a.getString(R.string.empty_error), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.et_Name)).setText("Gran");
        Tracker.tap(add.findViewById(R.id.sure));
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // An added entry is sent as amsg in name:number form.
        assertTrue(Tracker.sent("api_clist.php").get(0).startsWith("/api_clist.php?imei=358899051234568&amsg=Gran:13900000005&tm="));

        // the tracker calls the SOS number back
        assertEquals(View.VISIBLE, a.findViewById(R.id.filter1).getVisibility());
        Tracker.tap(a, R.id.cb1);
        // The tap sends the SOS number saved above as tel.
        waitFor(() -> Tracker.sent("api_tel.php").size() == 1 && Tracker.settled());
        assertTrue(Tracker.sent("api_tel.php").get(0).startsWith("/api_tel.php?tel=13900000003&imei=358899051234568&tm="));

        SupervisionActivity again = open();
        assertEquals("13900000003", text(again, R.id.etSOS));
        assertEquals("13900000004", text(again, R.id.etDad));
        assertEquals("", text(again, R.id.etMom));
        assertEquals(again.getString(R.string.callmode3), text(again, R.id.tv_mode));
        ListView shown = again.findViewById(R.id.listView);
        assertEquals(1, shown.getAdapter().getCount());

        // a long press deletes the contact
        shown.getOnItemLongClickListener().onItemLongClick(shown, shown.getChildAt(0), 0, 0);
        Tracker.confirm();
        waitFor(() -> shown.getAdapter().getCount() == 0);
        // Deletion sends the same name:number pair as dmsg; index 1 follows the add at index 0.
        assertTrue(Tracker.sent("api_clist.php").get(1).startsWith("/api_clist.php?imei=358899051234568&dmsg=Gran:13900000005&tm="));
    }
}
