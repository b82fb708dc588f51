/*
 * Keeps a static list of open screens that each screen joins and leaves; finishAll closes every
 * listed screen not already closing and then empties the list.
 */
package com.melvidor.gps.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every open screen registers here (BaseActivity), so logout and exit can close them all at once.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so that removeActivity calls made while screens close cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
