/*
 * Drives the password-reset screen against StubServer. The entered recovery details and account go
 * out in one api_rstpw request. Success closes the screen with a toast, and a mismatched phone
 * number is refused with the screen left open.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.os.Looper;

import com.melvidor.gps.startact.ForgotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // replies still on their way reach this test's screen, not the next test
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three fields as they stand: etDevice with the email, etMom with the phone and etAc
     * with the account. It then presses save and returns the screen so callers can wait on it.
     */
    private static ForgotActivity submit(String email, String phone, String account) {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.etDevice)).setText(email);
        ((EditText) forgot.findViewById(R.id.etMom)).setText(phone);
        ((EditText) forgot.findViewById(R.id.etAc)).setText(account);
        forgot.findViewById(R.id.btnSave).performClick();
        return forgot;
    }

    @Test
    public void resetThroughRecoveryDetailsAndAccount() throws Exception {
        ForgotActivity forgot = submit("tracy@mail.example", "13800000010", "tracy");
        TestSupport.waitFor(forgot::isFinishing);
        // The expected tm comes from getzone, which also refreshes the Config zone and language
        // fields.
        assertTrue(StubServer.requests().contains("/api_rstpw.php?login=tracy&d=tracy@mail.example&m=13800000010&t=2&tm="
                + com.melvidor.gps.util.MapUtil.getzone(forgot)));
        assertEquals(forgot.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // the stand-in reset the account's password to 123456
        assertTrue(TestSupport.get("api_mlist.php?login=tracy&pw=123456&exp=1&tm=").contains("358899051234567"));
    }

    @Test
    public void wrongPhoneIsRefused() {
        ForgotActivity forgot = submit("tracy@mail.example", "13899999999", "tracy");
        // A refusal shows setting_failed; the test waits on the toast rather than on finishing,
        // because the screen must stay open.
        TestSupport.waitFor(() -> forgot.getString(R.string.setting_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
    }
}
