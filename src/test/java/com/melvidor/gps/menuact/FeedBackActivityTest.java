/*
 * Reaches the feedback screen as a user would, through item 3 of the settings list, with the
 * device chosen in setUp. The first test sends a long enough text and waits for the screen to
 * close. It then reads the server's stored feedback to check account, device and message, opens
 * the screen again and follows the FAQ link. The second test shows that a short text is refused
 * with the hint toast and never sent.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings' feedback screen: feedback reaches the server, the FAQ opens, too short a text stays here. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private static Activity fromSettings() {
        Activity settings = TestSupport.open(SettingActivity.class);
        ListView list = settings.findViewById(R.id.listview);
        // performItemClick needs a row view, so the adapter builds one for position 3; the click
        // starts the feedback screen, which nextScreen returns.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        return nextScreen();
    }

    @Test
    public void sendsFeedbackAndOpensTheFaq() {
        Activity fb = fromSettings();
        assertTrue(fb instanceof FeedBackActivity);
        ((EditText) fb.findViewById(R.id.etfb)).setText("The map does not move with my car");
        Tracker.tap(fb, R.id.btnfb);
        Tracker.confirm();
        // Waiting for the screen to finish lets the send complete before the toast and the request
        // are checked.
        waitFor(fb::isFinishing);
        assertEquals(fb.getString(R.string.success_submit), ShadowToast.getTextOfLatestToast());
        assertTrue(Tracker.sent("api_fb.php").get(0).startsWith("/api_fb.php?login=tracy&msg=The"));
        // Reading the server's stored feedback means the check covers the saved record, not only
        // the outgoing request.
        String stored = TestSupport.get("api_getfb.php?pw=PASSWORD_PLACEHOLDER&tm=");
        assertTrue(stored, stored.contains("\"imei\":\"358899051234567\",\"login\":\"tracy\",\"msg\":\"The map does not move with my car\""));

        Activity again = fromSettings();
        Tracker.tap(again, R.id.tvfaq);
        Activity faq = nextScreen();
        assertTrue(faq instanceof FaqActivity);
        // The FAQ page arrives in the "bannerurl" extra, and the check expects the English page.
        assertTrue(faq.getIntent().getStringExtra("bannerurl").endsWith("faq.html?Language=en"));
    }

    @Test
    public void tooShortATextIsNotSent() {
        Activity fb = fromSettings();
        ((EditText) fb.findViewById(R.id.etfb)).setText("It is broken");
        Tracker.tap(fb, R.id.btnfb);
        // "It is broken" is short enough to be refused: the hint toast shows, nothing is sent and
        // the screen stays open.
        assertEquals(fb.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(Tracker.sent("api_fb.php").isEmpty());
        assertFalse(fb.isFinishing());
    }
}
