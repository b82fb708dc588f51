/*
 * Wraps the orientation sensor. start registers this object for UI-rate updates, stop unregisters
 * it, and onSensorChanged forwards the azimuth to the single callback. Calls to start and stop
 * should be paired, because the sensor keeps delivering events while this listener stays
 * registered.
 */
package com.melvidor.gps.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's compass heading (degrees from north) from the orientation sensor, for the arrow
 * on the phone's own position. A new heading is passed on when it moves by more than a degree.
 */
public class MyOrientationListener implements SensorEventListener {
    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    /**
     * The last azimuth seen, starting at 0. It is updated on every event, even when nothing is
     * forwarded.
     */
    private float lastX;

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // On a device without this sensor, start does nothing and no heading ever arrives.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        // Example: after 90.0, an event of 90.8 is dropped and 91.5 is passed on. Because lastX
        // moves on every event, a slow turn of under a degree per event is never reported. The
        // difference is not wrapped around 360, so going from 359.5 to 0.2 counts as a change of
        // 359.3.
        if (Math.abs(x - lastX) > 1.0 && mOnOrientationListener != null) {
            mOnOrientationListener.onOrientationChanged(x);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
