/*
 * Covers the power-saving screen. Four times chosen in time pickers are sent in one api_sav
 * message and read back into a new screen, and the SMS button hands a fixed command to the SMS
 * app. Because the screen skips a fetch or save within 2 s of the previous one, open() and every
 * save first wait out that window. Each request index assumes the fetch on open comes first.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grid item "power saving": a timed power on/off is saved and read back; SMS goes to the SMS app. */
@RunWith(RobolectricTestRunner.class)
public class SavePowerActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    /** The screen skips a fetch or save within 2 s of the last one; a user takes that long. */
    private static void pause() {
        try {
            // 2100 ms clears the 2 s window with a small margin.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of going on before the window has
            // passed.
            throw new AssertionError(e);
        }
    }

    private SavePowerActivity open() {
        pause();
        SavePowerActivity a = TestSupport.open(SavePowerActivity.class);
        // Waiting for the fetch on open keeps later request indexes after it.
        waitFor(Tracker::settled);
        return a;
    }

    private static void setTime(SavePowerActivity a, int view, int hour, int minute) {
        // The tap opens a TimePickerDialog; updateTime sets it and confirm accepts it, so the
        // field shows the chosen time.
        Tracker.tap(a, view);
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(hour, minute);
        Tracker.confirm();
    }

    @Test
    public void savesTimedPowerOnOffAndReadsItBack() {
        SavePowerActivity a = open();
        setTime(a, R.id.tvTimeStart, 8, 15);
        setTime(a, R.id.tvTimeEnd, 18, 45);
        setTime(a, R.id.tvTimeOn, 7, 0);
        setTime(a, R.id.tvTimeOff, 22, 30);
        // Without this wait, the save would fall in the 2 s window after the fetch on open and be
        // skipped.
        pause();
        Tracker.tap(a, R.id.btnTimeronoff);
        waitFor(() -> a.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the fetch on open, and index 1 is the save.
        String sent = Tracker.sent("api_sav.php").get(1);
        // The four chosen times appear as 0815, 1845, 0700 and 2230; the two [01] positions accept
        // either digit, so the check does not depend on them.
        assertTrue(sent, sent.matches("/api_sav\\.php\\?imei=358899051234567&msg=0[01]00081518450[01]010700012230&tm=.*"));

        SavePowerActivity again = open();
        assertEquals("08:15", text(again, R.id.tvTimeStart));
        assertEquals("18:45", text(again, R.id.tvTimeEnd));
        assertEquals("07:00", text(again, R.id.tvTimeOn));
        assertEquals("22:30", text(again, R.id.tvTimeOff));
        // The remote on/off row stays hidden for this device.
        assertEquals(View.GONE, again.findViewById(R.id.ly_remote_onoff).getVisibility());

        Tracker.tap(again, R.id.btnSMS);
        Intent sms = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        // The SMS app is started with an smsto URI and a fixed body, rather than the screen
        // sending a server request.
        assertEquals("#DATAON#", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aNewTrackerKeepsGpsOnWhenLbsIsSwitchedOff() {
        SavePowerActivity a = open();
        pause();
        Tracker.tap(a, R.id.tb_lbs_switch);
        // Size 2 means the fetch on open plus the save that the switch tap triggers by itself,
        // without the save button.
        waitFor(() -> Tracker.sent("api_sav.php").size() == 2);
        String sent = Tracker.sent("api_sav.php").get(1);
        // With no times chosen, the time digits are all zeros; the leading 01 is fixed and the two
        // digits after it are left free.
        assertTrue(sent, sent.matches("/api_sav\\.php\\?imei=358899051234567&msg=01[0-9]{2}0{8}00.*"));
    }
}
