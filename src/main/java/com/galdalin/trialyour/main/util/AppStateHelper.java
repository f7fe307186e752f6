package com.galdalin.trialyour.main.util;

import com.galdalin.trialyour.helper.utils.EsLog;

public class AppStateHelper {
    /** Stored switch of the app's guides and extras; on unless turned off. */
    public static final String KEY_FEATURE_ENABLED = "feature_enabled";

    /** Records a short state code of the app (e.g. "hps" home page shown). */
    public static void trackState(boolean background, String state) {
        EsLog.d("AppStateHelper", state + (background ? " (background)" : ""));
    }

    public static boolean isFeatureEnabled() {
        return PrefsHelper.getInstance().getBoolean(KEY_FEATURE_ENABLED, true);
    }
}
