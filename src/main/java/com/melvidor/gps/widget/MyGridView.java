/*
 * Grows to the height of all its rows unless it is given an exact height.
 */
package com.melvidor.gps.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for a grid placed inside a scrolling page.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30; MAX_VALUE >>
        // 2 is about the largest value that does.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A given height is kept: the menu pages size their cells from the grid's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec : expandSpec);
    }
}
