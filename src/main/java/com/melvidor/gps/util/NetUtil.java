/*
 * Network helpers: whether any network is connected, and encoding a value for a URL query.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both read as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * UTF-8 URL encoding for a query value; null gives "".
     */
    public static String toURLEncoded(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Spaces become "+" and other reserved characters become UTF-8 percent escapes; Java
            // always supports UTF-8, so the raw-text fallback is not expected to run.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
