/*
 * Holds at most one ProgressDialog per context, created on the first show and reused with a new
 * message afterwards.
 */
package com.melvidor.gps.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" spinner a screen shows while a server call runs.
 */
public class MProgressDilog {
    private final Context mContext;
    private ProgressDialog mDialog;

    public MProgressDilog(Context context) {
        mContext = context;
    }

    /**
     * Shows the spinner with msg under it, or with no text when msg is null. Nothing is shown for
     * a screen that is closing.
     */
    public void showProgressDilog(String msg) {
        // A context that is not an Activity skips this check.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            // A tap outside does not close it, but the back key still can.
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public void dissmissProgressDilog() {
        // Calling dismiss before any show, or twice, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
