/*
 * Tests the change-password screen for the three kinds of login: account, IMEI and agent. change
 * fills the three password fields, submits, and waits for a toast. Each success then starts the
 * login screen. After that, loginAs checks that the new password works and refusedLogin checks
 * that the old one is turned down. Requests are matched against StubServer's log, and stored
 * values are read back from the server directly with TestSupport.get.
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
import android.widget.EditText;
import android.widget.TextView;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Changing the login password (account, IMEI, agent): the new one logs in, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class ChangePswTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
        // The stored email and mobile number are cleared so that the values the screen shows come
        // from the server and not from an earlier test.
        Config.email = "";
        Config.mobile = "";
        StubServer.clearRequests();
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Types old, new and confirmed password and submits. */
    private static void change(Activity a, String old, String pw, String confirm) {
        ((EditText) a.findViewById(R.id.et_old_psw)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_psw)).setText(pw);
        ((EditText) a.findViewById(R.id.et_confirm_psw)).setText(confirm);
        // The toast is reset so that the wait sees the toast from this submit only.
        ShadowToast.reset();
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** Logs in with the password and gives the toast the login screen shows when it is refused. */
    private static String refusedLogin(String account, String password) {
        // The state is reset first so the attempt starts with no session. The screen still being
        // open afterwards shows that the login was refused.
        TestSupport.freshStart();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountPasswordChanges() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity a = open(ChangePswActivity.class);
        // The screen loads the contact details from the server, so the checks wait until the
        // mobile field has text.
        waitFor(() -> field(a, R.id.etMom).length() > 0);
        // etDevice holds the account's email address.
        assertEquals("tracy@mail.example", field(a, R.id.etDevice));
        assertEquals("13800000010", field(a, R.id.etMom));
        ((EditText) a.findViewById(R.id.etMom)).setText("13900000099");

        change(a, "tr2024", "trNew55", "trNew55");
        assertEquals(a.getString(R.string.modify_login_agin), ShadowToast.getTextOfLatestToast());
        // The request sends the old and new passwords together with the edited contact details,
        // and the @ in the email is encoded as %40. startsWith is used because tm follows.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith(
                "/api_cpw.php?login=tracy&pw=tr2024&npw=trNew55&dno=tracy%40mail.example&mon=13900000099&")));
        assertTrue(nextScreen() instanceof LoginActivity);
        // The server now stores the edited mobile number as montel.
        assertTrue(TestSupport.get("api_getcpw.php?login=tracy&tm=").contains("\"montel\":\"13900000099\""));

        assertTrue(TestSupport.loginAs("tracy", "trNew55") instanceof BaseContentActivity);
        // Logging in with the old password is now answered with login_error.
        assertEquals(a.getString(R.string.login_error), refusedLogin("tracy", "tr2024"));
    }

    @Test
    public void imeiUserChangesTheDevicePassword() {
        TestSupport.chooseDevice("358899051234572", "556677", "358899051234572");
        Activity a = open(ChangePswActivity.class);
        // For an IMEI login the screen asks the server by imei instead of by login. The test waits
        // for that request before it types in the fields.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_getcpw.php?imei=358899051234572&")));
        ((EditText) a.findViewById(R.id.etDevice)).setText("bike@mail.example");
        ((EditText) a.findViewById(R.id.etMom)).setText("13900000077");
        change(a, "556677", "bike777", "bike777");
        assertTrue(nextScreen() instanceof LoginActivity);

        // A login with the IMEI and the new password makes that device the current one.
        TestSupport.loginAs("358899051234572", "bike777");
        assertEquals("358899051234572", MelviDorApplication.currentImei);
        assertEquals(a.getString(R.string.login_error), refusedLogin("358899051234572", "556677"));
    }

    @Test
    public void agentPasswordChanges() {
        Activity tree = TestSupport.loginAs("@boss", "boss88");
        waitFor(() -> ((TextView) tree.findViewById(R.id.tvDevices)).getText().toString().startsWith("Boss"));
        tree.findViewById(R.id.tvpw).performClick();
        Activity a = nextScreen();
        assertTrue(a instanceof ChangePswActivity);

        change(a, "boss88", "boss99x", "boss99x");
        assertEquals(a.getString(R.string.modify_login_agin), ShadowToast.getTextOfLatestToast());
        // The agent request uses the name "Boss", not the "@boss" typed at login, and includes
        // typ=1.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_agpw.php?login=Boss&typ=1&pw=boss88&npw=boss99x&")));
        assertTrue(nextScreen() instanceof LoginActivity);

        assertTrue(TestSupport.loginAs("@boss", "boss99x") instanceof AgentTreeActivity);
        assertEquals(a.getString(R.string.login_error), refusedLogin("@boss", "boss88"));
    }

    @Test
    public void wrongOrUnconfirmedPasswordsAreRefused() {
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
        Activity a = open(ChangePswActivity.class);
        waitFor(() -> field(a, R.id.etMom).length() > 0);
        // A wrong old password is answered with password_error.
        change(a, "wrong1", "trNew55", "trNew55");
        assertEquals(a.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        // New passwords that do not match are answered with compare_input_error.
        change(a, "tr2024", "trNew55", "trNew56");
        assertEquals(a.getString(R.string.compare_input_error), ShadowToast.getTextOfLatestToast());
        // "123456" is refused with the hint text followed by "!".
        change(a, "tr2024", "123456", "123456");
        assertEquals(a.getString(R.string.chg_pwd_hint) + "!", ShadowToast.getTextOfLatestToast());
        // None of the three refusals above sent a change request to the server.
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_cpw.php")));

        // the password was changed on another phone meanwhile: the server refuses the old one
        TestSupport.get("api_cpw.php?login=tracy&pw=tr2024&npw=elsewhere1&dno=&mon=&tm=");
        change(a, "tr2024", "trNew55", "trNew55");
        // The server's refusal is shown as setting_failed, and the screen stays open.
        assertEquals(a.getString(R.string.setting_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
