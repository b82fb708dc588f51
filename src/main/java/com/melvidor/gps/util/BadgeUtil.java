/*
 * Broadcasts a badge-count update of zero that names this package and, when known, its launcher
 * class, so launchers listening for that action clear the number on the icon.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the unread count on the launcher icon, for launchers that take the badge broadcast.
 */
public class BadgeUtil {
    /**
     * Clears the count. The icon (drawableId) is the app's own and needs no change.
     */
    public static void resetBadgeCount(Context context, int drawableId) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // An app without a launcher entry has no launch intent, so the class name is then left
        // out.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
