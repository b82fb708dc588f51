/*
 * Wraps one named private preferences file with typed reads and single-key writes.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. A missing key reads as "", 0 or false, never null.
 */
public class SharedPreferenceUtil {
    private final SharedPreferences sp;

    public SharedPreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a read right after sees the new value,
        // and writes to disk in the background. Each put is its own commit, so several puts are
        // not saved together.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
