/*
 * Tests the screens of an agent who is logged in as "@boss". setUp waits until the tree has
 * loaded, and the tests then act on that tree. longTap finds a tree row by its rendered label and
 * calls the list's long-click listener to open the device list of a sub-agent. From that list,
 * tapping a device makes it current on the main screen, and the password link opens the
 * change-password screen. Other tests add a sub-agent and check the reopened tree, or log out.
 */
package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.activity.JumpViewActivity;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent's screens: the devices under a tree node, a new sub-agent, reopening the tree, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * This is the agent tree opened in setUp and shared by the helpers.
     */
    private Activity tree;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
        tree = TestSupport.loginAs("@boss", "boss88");
        // Tests start only after tvDevices begins with "Boss", the agent's name.
        waitFor(() -> ((TextView) tree.findViewById(R.id.tvDevices)).getText().toString().startsWith("Boss"));
    }

    /**
     * A depth-first walk that adds the text of every view with the given id, including v itself,
     * to out and returns out. Each view that matches must be a TextView.
     */
    private static List<String> texts(View v, int id, List<String> out) {
        if (v.getId() == id) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /** Long-taps the agent shown with this label in the tree and gives the screen that opens. */
    private Activity longTap(String label) {
        ListView lv = (ListView) tree.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        // Each row is rendered from the adapter with a null convertView instead of being read from
        // the visible children, so rows that are off screen are found too.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts(lv.getAdapter().getView(i, null, lv), R.id.id_treenode_name, names);
        }
        // If the label is absent, at is -1 and is still passed to the listener.
        int at = names.indexOf(label);
        // The listener is called directly with a null view, and the position is also passed as the
        // id.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, at, at);
        return nextScreen();
    }

    @Test
    public void longTapOnASubAgentListsItsDevices() {
        Activity list = longTap("Shop2(1/1)");
        assertTrue(list instanceof Agent_DeviceListActivity);
        ListView devices = (ListView) list.findViewById(R.id.listview);
        // The device list fills in after the screen opens, so the check waits for its single row.
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals("Bike1[358899051234572]", texts(devices.getChildAt(0), R.id.tvDevice, new ArrayList<>()).get(0));
    }

    @Test
    public void logoutReturnsToLogin() {
        tree.findViewById(R.id.tvLogout).performClick();
        // Tracker.confirm is called between the tap and the checks for the logout to reach the
        // login screen.
        Tracker.confirm();
        assertTrue(nextScreen() instanceof LoginActivity);
        assertTrue(tree.isFinishing());
        // Logging out clears both the agent flag and the stored login flag.
        assertFalse(Config.agent);
        assertFalse(MelviDorApplication.getSharedPreferenceUtil().getBoolean(Config.ISLOGIN));
    }

    @Test
    public void pickingADeviceOfASubAgentMakesItCurrent() {
        Activity list = longTap("Shop1(1/2)");
        ListView lv = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("Van1[358899051234570]", texts(lv.getChildAt(0), R.id.tvDevice, new ArrayList<>()).get(0));
        // Tapping the first row, Van1, makes it the current device and opens the main screen with
        // its name.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity main = nextScreen();
        assertTrue(main instanceof BaseContentActivity);
        assertEquals("Van1", MelviDorApplication.currentName);
        assertEquals("Van1", ((TextView) main.findViewById(R.id.tvDes)).getText().toString());
    }

    @Test
    public void agentPasswordOpensChangePassword() {
        Activity list = longTap("Shop1(1/2)");
        list.findViewById(R.id.tvapw).performClick();
        assertTrue(nextScreen() instanceof ChangePswActivity);
        // The change-password screen receives the sub-agent's name, Shop1, through Config.PW.
        assertEquals("Shop1", Config.PW);
    }

    @Test
    public void newSubAgentShowsInTheTree() {
        String login = "shop3";
        Activity add = open(AddAgentActivity.class);
        ((EditText) add.findViewById(R.id.etLogin)).setText(login);
        ((EditText) add.findViewById(R.id.etPw)).setText("pw1234");
        ((EditText) add.findViewById(R.id.etCpw)).setText("pw1234");
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting starts three screens in this order. The third, a fresh AgentTreeActivity, is
        // the one checked, and the local variable tree hides the field of the same name.
        assertTrue(nextScreen() instanceof AgentTreeActivity);
        assertTrue(nextScreen() instanceof JumpViewActivity);
        Activity tree = nextScreen();
        assertTrue(tree instanceof AgentTreeActivity);
        ListView lv = (ListView) tree.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts(lv.getAdapter().getView(i, null, lv), R.id.id_treenode_name, names);
        }
        // The collected names are used as the failure message, so a failed run shows what the tree
        // did hold.
        assertTrue(names.toString(), names.contains(login + "(0/0)"));
    }
}
