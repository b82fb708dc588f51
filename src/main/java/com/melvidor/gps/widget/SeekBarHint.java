/*
 * Adds nothing to SeekBar and only supplies the constructor that layout inflation calls.
 */
package com.melvidor.gps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar the orbit and range layouts name; a plain SeekBar.
 */
public class SeekBarHint extends SeekBar {

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
