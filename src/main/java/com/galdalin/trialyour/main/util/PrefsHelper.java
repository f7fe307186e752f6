/*
 * Every read and write fetches one private preferences file, "es_prefs", through EsApplication's
 * context, so that context must be set before any call. Writes use apply, so a read in the same
 * process sees the new value at once while the disk write happens later.
 */
package com.galdalin.trialyour.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdalin.trialyour.main.EsApplication;

/**
 * The app's stored settings. The preferences are looked up on each call through the
 * application context.
 */
public class PrefsHelper {
    private static final PrefsHelper INSTANCE = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up on each call and never kept in a field.
     */
    private SharedPreferences prefs() {
        return EsApplication.getContext().getSharedPreferences("es_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /** 0 when absent. */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /** -1 when absent. */
    public long getLong(String key) {
        // With -1 as the default, a caller can tell an absent key from a stored 0, which getInt
        // cannot do.
        return prefs().getLong(key, -1L);
    }

    /** Empty when absent. */
    public String readString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
