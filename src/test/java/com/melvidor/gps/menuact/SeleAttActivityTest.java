package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Attendance's map point: the map is dragged to a new centre, which goes back as centerdata. */
@RunWith(RobolectricTestRunner.class)
public class SeleAttActivityTest {
    private int mapType;

    @Before
    public void setUp() {
        mapType = Config.mapType;
        Config.mapType = 2;
    }

    @After
    public void tearDown() {
        Config.mapType = mapType;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void returnsTheCentreTheMapWasDraggedTo() {
        // AttendanceActivity's btnLocation1 with no point yet: the device's place, for result
        Bundle location = new Bundle();
        location.putDouble("latR", 22.556);
        location.putDouble("lonR", 114.089);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeleAttActivity.class).putExtra("Location", location);
        SeleAttActivity a = TestSupport.open(intent);
        View map = a.getFragmentManager().findFragmentById(R.id.googleMapFragment).getView();
        waitFor(() -> map.getWidth() > 0 && a.findViewById(R.id.tvMarker).getVisibility() == View.VISIBLE);

        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(map, MotionEvent.ACTION_UP, x - 100, y);
        waitFor(() -> true);
        Tracker.tap(a, R.id.tvSumbit);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String centre = shadowOf(a).getResultIntent().getStringExtra("centerdata");
        assertTrue(centre, centre.startsWith("g22.556,"));
        assertTrue(centre, Double.parseDouble(centre.substring(centre.indexOf(',') + 1)) > 114.0895);
    }
}
