/*
 * Reads one string from the application's manifest meta-data. It gives null both when the package
 * lookup fails and when there is no meta-data bundle.
 */
package com.baidu.push.example;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {
    /**
     * A <meta-data> value of the manifest's application (the push api_key), or null when absent.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // getString also gives null when the key is absent or its value was stored as a
            // non-string type, such as a number.
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
