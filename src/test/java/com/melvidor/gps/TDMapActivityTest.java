/*
 * Runs TDMapActivity against StubServer for a tracker logged in by its IMEI and password. It
 * checks the web map address the screen loads, the location request behind the refresh button, and
 * the map type switch.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.os.Looper;

import com.melvidor.gps.menuact.TDMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TDMapActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    @After
    public void tearDown() throws Exception {
        // replies still on their way reach this test's screen, not the next test
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last address given to the screen's WebView, or null before any page has loaded.
     */
    private static String loaded(TDMapActivity map) {
        return shadowOf((WebView) map.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void webMapWithStatusThenLocationRequest() {
        TDMapActivity map = Robolectric.buildActivity(TDMapActivity.class).setup().get();
        // the device is read again (account password against the imei) and the web map page shows it
        TestSupport.waitFor(() -> loaded(map) != null);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_mlist.php?imei=358899051234567&pw=tr2024")));
        String page = loaded(map);
        assertTrue(page, page.startsWith("http://www.tracker-map.example/ggweb.php?&imei=358899051234567&mt=s&ts="));
        // The address must carry ts, gs, ct and gt, and each of them must be non-empty.
        assertTrue(page, page.matches(".*&ts=[^&]+&gs=[^&]+&ct=[^&]+&gt=[^&]+.*"));
        assertEquals("358899051234567", ((android.widget.TextView) map.findViewById(R.id.tvvTitle)).getText().toString());

        map.findViewById(R.id.iRefresh).performClick();
        // A tap hides the refresh button and shows tviSec right away, before the api_loc request
        // is seen.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.iRefresh).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.tviSec).getVisibility());
        TestSupport.waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_loc.php?imei=358899051234567&t=1&")));

        // the satellite/plain switch reloads the page with the other map type
        map.findViewById(R.id.iearth).performClick();
        // The switch turns mt=s into mt=p.
        assertTrue(loaded(map).contains("&mt=p&"));
    }
}
