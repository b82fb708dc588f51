/*
 * Opens the attendance screen from menu item 10 and taps its first location button to reach the
 * map picker. It then drags the map, submits, and checks the result Intent against the start
 * position passed in the Location extra. Only the longitude is expected to move, since the drag is
 * purely horizontal.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attendance's map point: the map is dragged to a new centre, which goes back as centerdata. */
@RunWith(RobolectricTestRunner.class)
public class SeleAttActivityTest {
    /**
     * Down time and event time are the same instant, with no meta keys, which is enough for one
     * step of a drag.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void returnsTheCentreTheMapWasDraggedTo() {
        // Attendance's first map point, with no point yet: the device's place, for result
        TestSupport.startServer();
        Activity attendance = TestSupport.menuItem(TestSupport.chooseDevice("tracy", "tr2024", "358899051234567"), 10);
        Tracker.tap(attendance, R.id.btnLocation1);
        SeleAttActivity a = (SeleAttActivity) TestSupport.nextScreen();
        // latR and lonR are the start position that the returned centre is compared against.
        Bundle location = a.getIntent().getBundleExtra("Location");
        View map = a.getFragmentManager().findFragmentById(R.id.googleMapFragment).getView();
        // The drag needs a laid-out map, and the visible marker shows the start position has been
        // placed.
        waitFor(() -> map.getWidth() > 0 && a.findViewById(R.id.tvMarker).getVisibility() == View.VISIBLE);

        // Starting at the map's centre keeps the 100 px move inside the view.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        // Moving the finger 100 px left with no vertical change pans the map east, so only the
        // centre's longitude grows.
        touch(map, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(map, MotionEvent.ACTION_UP, x - 100, y);
        waitFor(() -> true);
        Tracker.tap(a, R.id.tvSumbit);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String centre = shadowOf(a).getResultIntent().getStringExtra("centerdata");
        // The result is a one-letter prefix followed by "lat,lon"; substring(1) drops the prefix
        // before splitting.
        String[] at = centre.substring(1).split(",");
        assertTrue(centre, centre.startsWith("g"));
        assertEquals(location.getDouble("latR"), Double.parseDouble(at[0]), 1e-5);
        // The new centre must lie more than 0.0005 degrees east of the start.
        assertTrue(centre, Double.parseDouble(at[1]) > location.getDouble("lonR") + 0.0005);
    }
}
