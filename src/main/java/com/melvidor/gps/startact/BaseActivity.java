/*
 * Base activity for the start screens. onCreate records this instance in ActivityCollector and
 * takes the application's shared SharedPreferenceUtil, and onDestroy removes the instance again.
 * onResume copies an "actionid" intent extra into the application's actionId. Subclasses also get
 * a slide-in launch helper and a converter from a heading in degrees to a localized compass label.
 */
package com.melvidor.gps.startact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.SharedPreferenceUtil;
import com.melvidor.gps.widget.MProgressDilog;

public class BaseActivity extends Activity {

    protected Context mContext;
    /**
     * The prefix is built from the runtime subclass name, so each subclass gets its own prefix
     * without declaring one.
     */
    protected String tag = getClass().getSimpleName() + ":-------";
    protected MProgressDilog mProgressDilog;
    protected AlertDialog mAlertDialog;
    public SharedPreferenceUtil preferenceUtil;// 本地存储

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mContext = this;

        preferenceUtil = MelviDorApplication.getSharedPreferenceUtil();

        // Paired with removeActivity in onDestroy; a subclass that skips super.onCreate is never
        // registered.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra must be a String holding a decimal number. No extras, a missing key or
        // non-numeric text throws and is swallowed, which leaves actionId at its previous value.
        try {
            MelviDorApplication.mInstance.actionId = Integer.parseInt(getIntent().getExtras().getString("actionid"));
        } catch (Exception e) {
        }
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // Android applies this transition only when it is called right after startActivity, so the
        // two calls must stay together.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public String getDirection(int direction) {
        try {
            // The ranges share their end values and are tested in order, so a boundary goes to the
            // earlier branch: 23 gives N, 68 gives NE, and 337 and 338 give N. A value below 0 or
            // above 360 matches nothing and falls through to the empty string.
            if ((direction >= 337 && direction <= 360) || (direction >= 0 && direction <= 23)) {
                return getResources().getString(R.string.direction_N);
            } else if (direction >= 23 && direction <= 68) {
                return getResources().getString(R.string.direction_NE);
            } else if (direction >= 68 && direction <= 113) {
                return getResources().getString(R.string.direction_E);
            } else if (direction >= 113 && direction <= 158) {
                return getResources().getString(R.string.direction_ES);
            } else if (direction >= 158 && direction <= 203) {
                return getResources().getString(R.string.direction_S);
            } else if (direction >= 203 && direction <= 248) {
                return getResources().getString(R.string.direction_SW);
            } else if (direction >= 248 && direction <= 293) {
                return getResources().getString(R.string.direction_W);
            } else if (direction >= 293 && direction <= 338) {
                return getResources().getString(R.string.direction_WN);
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
