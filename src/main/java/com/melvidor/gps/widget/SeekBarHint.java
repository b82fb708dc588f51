package com.melvidor.gps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar that shows its value in a small popup above the thumb while it is dragged. The
 * screen's own OnSeekBarChangeListener still gets every call.
 */
public class SeekBarHint extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnSeekBarChangeListener mListener;
    private PopupWindow mPopup;
    private TextView mHint;

    public SeekBarHint(Context context) {
        super(context);
        init(context);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHint = new TextView(context);
        mHint.setGravity(Gravity.CENTER);
        mHint.setPadding(12, 4, 12, 4);
        mHint.setBackgroundColor(0xcc333333);
        mHint.setTextColor(0xffffffff);
        mPopup = new PopupWindow(mHint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mHint.setText(String.valueOf(progress));
        if (mPopup.isShowing()) {
            mPopup.update(this, thumbX(), -getHeight() * 2, -1, -1);
        }
        if (mListener != null) {
            mListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHint.setText(String.valueOf(getProgress()));
        mPopup.showAsDropDown(this, thumbX(), -getHeight() * 2);
        if (mListener != null) {
            mListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mPopup.dismiss();
        if (mListener != null) {
            mListener.onStopTrackingTouch(seekBar);
        }
    }

    private int thumbX() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (getMax() == 0 ? 0 : width * getProgress() / getMax());
    }
}
