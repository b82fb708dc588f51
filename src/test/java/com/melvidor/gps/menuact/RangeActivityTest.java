/*
 * Covers the geofence screen with three fences, each made of a name field, a radius field tied to
 * a seek bar, and an on/off switch shown by its background. Fences are seeded directly on the
 * server, read into the screen, edited, submitted, and read back both from the server and from a
 * fresh screen. setUp sets a China time zone, which tearDown undoes. open() waits for a new
 * api_range read, an idle request log and a filled home radius, so checks never run on half-loaded
 * fields.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.melvidor.gps.R;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.TestSupport;

import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Grid item "geofence": the three fences read from the server, changed, submitted and read back. */
@RunWith(RobolectricTestRunner.class)
public class RangeActivityTest {
    private static final String CAR = "358899051234567";

    /**
     * Saved at construction so tearDown can undo the zone that setUp sets.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // a phone in China: the Amap map
        TestSupport.chooseDevice("tracy", "tr2024", CAR);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private RangeActivity open() {
        // Counting earlier reads lets the wait below skip the seed request or a previous screen's
        // read and wait for this screen's own read.
        int reads = Tracker.sent("api_range.php").size();
        RangeActivity a = TestSupport.open(RangeActivity.class);
        waitFor(() -> Tracker.sent("api_range.php").size() > reads && Tracker.settled() && !text(a, R.id.et_home).isEmpty());
        return a;
    }

    private static int seekBar(RangeActivity a, int id) {
        return ((SeekBar) a.findViewById(id)).getProgress();
    }

    private static int switchOf(RangeActivity a, int id) {
        // The switches are drawn by background resource, so the image id tells on from off.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void readsChangesAndStoresTheFences() throws Exception {
        // home and company set from another phone; school off
        TestSupport.get("api_range.php?imei=" + CAR + "&r1=b22.55900,114.10000,300&r2=null&r3=b22.54000,114.05000,800"
                + "&name=Home;null;Office;eng&tm=");
        RangeActivity range = open();
        assertEquals("Home", text(range, R.id.ehome));
        assertEquals("300", text(range, R.id.et_home));
        assertEquals(300, seekBar(range, R.id.sb_home));
        assertEquals(R.drawable.login_bg_on, switchOf(range, R.id.tb_home));
        // A fence that is off still shows 500 in its radius field.
        assertEquals("500", text(range, R.id.et_school));
        assertEquals(R.drawable.login_bg_off, switchOf(range, R.id.tb_school));
        assertEquals("Office", text(range, R.id.ecompany));
        assertEquals("800", text(range, R.id.et_company));
        assertEquals(800, seekBar(range, R.id.sb_company));
        assertEquals(R.drawable.login_bg_on, switchOf(range, R.id.tb_company));

        // school on with a name and radius, company off; submit for this device
        ((EditText) range.findViewById(R.id.eschool)).setText("School");
        ((EditText) range.findViewById(R.id.et_school)).setText("1200");
        // Each tap toggles a switch: school goes from off to on, and company from on to off.
        Tracker.tap(range, R.id.tb_school);
        Tracker.tap(range, R.id.tb_company);
        Tracker.tap(range, R.id.tvSumbit);
        Tracker.confirm();
        waitFor(() -> range.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 depends on the seed request and the screen's read coming first; any request
        // added before the submit shifts it.
        String sent = Tracker.sent("api_range.php").get(2); // after the other phone's and the screen's read
        // Home keeps its seeded point and 300, school carries the new 1200, and company is sent as
        // null while its name Office is still sent.
        assertTrue(sent, sent.matches("/api_range\\.php\\?imei=" + CAR + "&r1=b22\\.55[0-9]*,114\\.[0-9]*,300"
                + "&r2=b[0-9.]+,[0-9.]+,1200&r3=null&name=Home;School;Office;[a-z]+&tm=.*"));

        // the server keeps them, and the screen shows them when opened again
        String stored = new JSONArray(TestSupport.get("api_range.php?imei=" + CAR + "&tm=")).getJSONObject(0).getString("srange");
        assertTrue(stored, stored.matches("b22\\.55[0-9]*,114\\.[0-9]*,300;b[0-9.]+,[0-9.]+,1200;null;Home;School;Office"));
        range.finish();
        // open() counts reads again first, so it waits for this new screen's read rather than the
        // earlier ones.
        RangeActivity again = open();
        assertEquals("School", text(again, R.id.eschool));
        assertEquals("1200", text(again, R.id.et_school));
        assertEquals(R.drawable.login_bg_on, switchOf(again, R.id.tb_school));
        // Company, now turned off, comes back showing 500 instead of its old 800.
        assertEquals("500", text(again, R.id.et_company));
        assertEquals(R.drawable.login_bg_off, switchOf(again, R.id.tb_company));
        assertEquals("300", text(again, R.id.et_home));
    }

    @Test
    public void radiusFieldsTakeDigitsOnly() {
        RangeActivity range = open();
        EditText radius = range.findViewById(R.id.et_school);
        String before = radius.getText().toString();
        // A letter key leaves the text unchanged, so the field accepts digits only.
        radius.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(before, radius.getText().toString());
        radius.setText("");
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
            radius.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("1800", radius.getText().toString());
        // Typing into the field moves the seek bar to the same value.
        assertEquals(1800, seekBar(range, R.id.sb_school));

        // with the school fence on, an emptied radius is refused on submit and nothing is sent
        Tracker.tap(range, R.id.tb_school);
        radius.setText("");
        int sent = Tracker.sent("api_range.php").size();
        Tracker.tap(range, R.id.tvSumbit);
        Tracker.confirm();
        assertEquals(range.getString(R.string.range_error), ShadowToast.getTextOfLatestToast());
        // The count was taken before submit, so an equal count shows the refused submit sent
        // nothing.
        assertEquals(sent, Tracker.sent("api_range.php").size());
    }
}
