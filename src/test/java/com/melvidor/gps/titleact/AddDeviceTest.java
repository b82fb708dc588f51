/*
 * Tests the screen that binds another tracker to the logged-in user. An account user types or
 * scans an IMEI and its password. An IMEI user also creates a new account that holds both
 * trackers. Every submit goes through confirm, which waits for a toast, and the outcome is checked
 * three ways: the request log kept by StubServer, a direct device-list query made through listed,
 * and the screens started afterwards. A successful binding restarts the app from the welcome
 * screen with the login flag cleared. A refusal only shows a toast and leaves every binding as it
 * was.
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
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.startact.MipcaActivityCapture;
import com.melvidor.gps.startact.WelcomeActivity;
import com.melvidor.gps.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Binding another tracker to the account (typed or scanned), an IMEI user's new account, the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * BIKE is not bound to tracy at the start, and it logs in with the device password 556677.
     * VAN2 is bound using 778899.
     */
    private static final String BIKE = "358899051234572";
    private static final String VAN2 = "358899051234571";

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
        // The request log is cleared so that StubServer.requests holds only the requests made by
        // this test.
        StubServer.clearRequests();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Confirms and waits for the server's answer (a toast, or the restart a binding ends in). */
    private static void confirm(Activity add) {
        // The toast is reset first so that the wait below sees the toast from this submit, not one
        // left over from an earlier submit.
        ShadowToast.reset();
        add.findViewById(R.id.btnConfirm).performClick();
        // The wait ends as soon as any toast appears. A screen that success starts afterwards is
        // taken later with nextScreen.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private static boolean listed(String login, String pw, String imei) {
        // Queries the server directly, not through the app, for the account's device list, and
        // looks for the IMEI as a JSON "imei" field.
        return TestSupport.get("api_mlist.php?login=" + login + "&pw=" + pw + "&exp=1&tm=").contains("\"imei\":\"" + imei + "\"");
    }

    @Test
    public void accountBindsADeviceByImeiAndPassword() {
        // chooseDevice leaves tracy logged in with 358899051234567 as the current device, and the
        // screen fills the login id from it.
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity add = open(AddDeviceActivity.class);
        assertEquals("tracy", field(add, R.id.tViewLoginId));
        type(add, R.id.tViewIMEI, BIKE);
        type(add, R.id.tViewPwd, "556677");
        Config.logTime = 0;
        confirm(add);
        assertEquals(add.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // The tm value comes from MapUtil.getzone, so the expected URL is built with the same call
        // the screen makes.
        assertTrue(StubServer.requests().contains("/api_cdac_username.php?login=tracy&newimei=" + BIKE + "&newpwd=556677&tm="
                + com.melvidor.gps.util.MapUtil.getzone(add)));
        assertTrue(listed("tracy", "tr2024", BIKE));
        // the app starts again (logged out of this session) with the account's list read afresh
        assertTrue(nextScreen() instanceof WelcomeActivity);
        waitFor(() -> MelviDorApplication.currentImeilist.contains(BIKE));
        assertFalse(MelviDorApplication.getSharedPreferenceUtil().getBoolean(Config.ISLOGIN));
    }

    @Test
    public void scannedCodeFillsTheDeviceToBind() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity add = open(AddDeviceActivity.class);
        add.findViewById(R.id.qrCode).performClick();
        // The scanner is started for a result. That start is seen through the shadow rather than
        // through nextScreen, and the scanner is opened from the recorded intent.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scanned code is the fifteen-digit IMEI followed by its six-digit password. The
        // result splits it into the two fields of the AddDeviceActivity that opens next.
        TestSupport.scan(open(scan), BIKE + "556677");

        Activity filled = nextScreen();
        assertTrue(filled instanceof AddDeviceActivity);
        assertEquals(BIKE, field(filled, R.id.tViewIMEI));
        assertEquals("556677", field(filled, R.id.tViewPwd));
        Config.logTime = 0;
        confirm(filled);
        assertEquals(add.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(listed("tracy", "tr2024", BIKE));
    }

    @Test
    public void imeiUserMakesAnAccountForBothDevices() {
        // Logged in with BIKE's own IMEI and password, the screen also asks for a new account
        // login, its password and a confirmation of that password.
        TestSupport.chooseDevice(BIKE, "556677", BIKE);
        Activity add = open(AddDeviceActivity.class);
        type(add, R.id.tViewLoginId, "bikers1");
        type(add, R.id.tViewLoginPWId, "ride2024");
        type(add, R.id.tViewLoginCPWId, "ride2024");
        type(add, R.id.tViewIMEI, VAN2);
        type(add, R.id.tViewPwd, "778899");
        Config.logTime = 0;
        confirm(add);
        assertEquals(add.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // A single request carries the new account, the current IMEI, the added device with its
        // password, and the account password. It is matched with startsWith because further
        // parameters follow.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_cdacpw_imei.php?login=bikers1&imei=" + BIKE
                + "&newimei=" + VAN2 + "&newpwd=778899&acpwd=ride2024&")));
        assertTrue(nextScreen() instanceof WelcomeActivity);

        // the new account logs in and has both trackers (the welcome screen has opened the login screen)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Pending starts are cleared and the state is reset, so loginAs begins with nothing left
        // over from the welcome screen.
        TestSupport.freshStart();
        Activity main = TestSupport.loginAs("bikers1", "ride2024");
        assertTrue(main instanceof BaseContentActivity);
        // The list holds exactly BIKE, which created the account, and VAN2.
        assertEquals(2, MelviDorApplication.currentImeilist.size());
        assertTrue(MelviDorApplication.currentImeilist.contains(VAN2));
    }

    @Test
    public void serverRefusalsAreShown() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity add = open(AddDeviceActivity.class);
        type(add, R.id.tViewIMEI, BIKE);
        // BIKE with the wrong device password is answered with imeipw_err.
        type(add, R.id.tViewPwd, "000000");
        confirm(add); // PWErr
        assertEquals(add.getString(R.string.imeipw_err), ShadowToast.getTextOfLatestToast());
        // An IMEI the server does not know is answered with ac_error.
        type(add, R.id.tViewIMEI, "358899059999999");
        confirm(add); // IMEIErr
        assertEquals(add.getString(R.string.ac_error), ShadowToast.getTextOfLatestToast());
        // Eight digits instead of fifteen is answered with add_imei_error.
        type(add, R.id.tViewIMEI, "35889905");
        confirm(add);
        assertEquals(add.getString(R.string.add_imei_error), ShadowToast.getTextOfLatestToast());

        TestSupport.chooseDevice(BIKE, "556677", BIKE);
        add = open(AddDeviceActivity.class);
        // As the IMEI user again, asking for the already existing login "keller" is refused.
        type(add, R.id.tViewLoginId, "keller");
        type(add, R.id.tViewLoginPWId, "ride2024");
        type(add, R.id.tViewLoginCPWId, "ride2024");
        type(add, R.id.tViewIMEI, VAN2);
        type(add, R.id.tViewPwd, "778899");
        confirm(add); // USERErr
        assertEquals(add.getString(R.string.duplicate_name), ShadowToast.getTextOfLatestToast());
        type(add, R.id.tViewLoginId, "bikers1");
        // 358899051234567 is tracy's device, so it cannot be bound to the new account.
        type(add, R.id.tViewIMEI, "358899051234567");
        type(add, R.id.tViewPwd, "246810");
        confirm(add); // DEVICEErr: bound to another account
        assertEquals(add.getString(R.string.ac_error), ShadowToast.getTextOfLatestToast());

        // None of the refusals changed anything: BIKE is still not bound, tracy keeps her device,
        // and no screen was started.
        assertFalse(listed("tracy", "tr2024", BIKE));
        assertTrue(listed("tracy", "tr2024", "358899051234567"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void deleteOpensUnbinding() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity add = open(AddDeviceActivity.class);
        // The delete link opens the unbinding screen and finishes this one.
        add.findViewById(R.id.tvDEL).performClick();
        assertTrue(nextScreen() instanceof DelDeviceActivity);
        assertTrue(add.isFinishing());
        // Runs any tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
