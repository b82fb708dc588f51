/*
 * Drives the app's start screens under Robolectric against the server that TestSupport.startServer
 * launches, and each test begins from TestSupport.freshStart. A test either opens one screen
 * directly with open, or walks the chain of welcome, privacy, login and main screen, taking each
 * started screen in order from nextScreen. Results are read from static state such as
 * MelviDorApplication.currentImei and Config.VIP, and from the latest toast that ShadowToast
 * records. The restart tests call TestSupport.restart between two launches to check what the
 * second launch keeps from the first.
 */
package com.melvidor.gps.startact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.menuact.PrivacyActivity;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: first run, privacy consent, the ways to log in, and a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
    }

    @Test
    public void firstRunOpensPrivacy() {
        open(WelcomeActivity.class);
        // On a first run the welcome screen opens privacy rather than login.
        assertTrue(nextScreen() instanceof PrivacyActivity);
    }

    @Test
    public void agreeingOpensLogin() {
        Activity privacy = open(PrivacyActivity.class);
        privacy.findViewById(R.id.btnAgreen).performClick();
        assertTrue(nextScreen() instanceof LoginActivity);
        // Agreeing also finishes the privacy screen, so it is not left on the back stack under
        // login.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void twelveTapsOnThePrivacyTextSwitchStaffModeForTheTestAccount() {
        TestSupport.loginAs("test", "te5t88");
        Activity privacy = open(PrivacyActivity.class);
        // The taps go to the web view that holds the privacy text. Twelve of them, made while
        // logged in as the test account, set Config.VIP to "TEST" and add a "-" suffix to the
        // title.
        for (int i = 0; i < 12; i++) privacy.findViewById(R.id.mWebView).performClick();
        assertEquals("TEST", Config.VIP);
        assertTrue(text(privacy, R.id.tvTitle).startsWith(UIUtils.getString(R.string.privacy) + "-"));
        // Config.VIP is a static field, so it is cleared here to keep staff mode from reaching
        // later tests.
        Config.VIP = "";
    }

    @Test
    public void accountLoginShowsCurrentDeviceAndMenu() {
        Activity main = TestSupport.loginAs("tracy", "tr2024");
        assertTrue(main instanceof BaseContentActivity);
        assertEquals("Car1", text(main, R.id.tvDes));
        // For this account the main screen's menu has twelve entries, as read through
        // TestSupport.menuLabels.
        assertEquals(12, TestSupport.menuLabels(main).size());
    }

    @Test
    public void wrongPasswordShowsLoginError() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("tracy");
        ((EditText) login.findViewById(R.id.password)).setText("wrong1");
        login.findViewById(R.id.login).performClick();
        // A refused login only shows the login_error toast, and the login screen stays open.
        waitFor(() -> UIUtils.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void demoButtonLogsInAsDemoDevice() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tbDemo).performClick();
        Activity main = nextScreen();
        assertTrue(main instanceof BaseContentActivity);
        // The demo button logs in with no typed credentials, as the device with IMEI
        // 200000000000001 and the name "Demo".
        assertEquals("200000000000001", MelviDorApplication.currentImei);
        assertEquals("Demo", text(main, R.id.tvDes));
    }

    @Test
    public void agentLoginOpensAgentTree() {
        // The "@boss" login opens the agent tree instead of the main screen. Its device text fills
        // in later, so the check waits for it.
        Activity tree = TestSupport.loginAs("@boss", "boss88");
        assertTrue(tree instanceof AgentTreeActivity);
        waitFor(() -> text(tree, R.id.tvDevices).startsWith("Boss"));
    }

    @Test
    public void secondStartAfterLoginOpensMainScreen() {
        open(WelcomeActivity.class);
        // The first screen after welcome is privacy, and its agree button leads on to login.
        nextScreen().findViewById(R.id.btnAgreen).performClick();
        Activity login = nextScreen();
        ((EditText) login.findViewById(R.id.user_name)).setText("tracy");
        ((EditText) login.findViewById(R.id.password)).setText("tr2024");
        login.findViewById(R.id.login).performClick();
        assertTrue(nextScreen() instanceof BaseContentActivity);

        // After a login, a restart followed by a new welcome skips both privacy and login and
        // opens the main screen with the same device.
        TestSupport.restart();
        open(WelcomeActivity.class);
        Activity main = nextScreen();
        assertTrue(main instanceof BaseContentActivity);
        assertEquals("Car1", text(main, R.id.tvDes));
    }

    @Test
    public void aLoginAfterTheDemoAndARestartShowsTheAccountsDevice() {
        open(LoginActivity.class).findViewById(R.id.tbDemo).performClick();
        assertEquals("Demo", text(nextScreen(), R.id.tvDes));
        TestSupport.restart();
        // The demo session does not persist: after a restart, logging in as tracy shows Car1, not
        // Demo.
        assertEquals("Car1", text(TestSupport.loginAs("tracy", "tr2024"), R.id.tvDes));
    }

    @Test
    public void forgotPasswordOpensForgotScreen() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tbPW).performClick();
        assertTrue(nextScreen() instanceof ForgotActivity);
    }

    @Test
    public void scannedQrCodeLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.qrCode).performClick();
        Activity scanner = nextScreen();
        assertTrue(scanner instanceof MipcaActivityCapture);

        // The scanned text has 21 digits. The whole text is kept in LoginActivity.QR, and its
        // first fifteen digits become the current IMEI.
        TestSupport.scan(scanner, "200000000000001838383");
        assertEquals("200000000000001838383", LoginActivity.QR);
        // The scanner returns to a login screen, which then logs in by itself, so two screens
        // follow in this order.
        assertTrue(nextScreen() instanceof LoginActivity);
        assertTrue(nextScreen() instanceof BaseContentActivity);
        assertEquals("200000000000001", MelviDorApplication.currentImei);
    }
}
