package com.galdalin.trialyour.main.util;

public class HomeStatsChecker {
    /** True only the first time the home shows; the answer is stored. */
    public static boolean isNewHomeShow() {
        if (PrefsHelper.getInstance().getBoolean("home_shown", false)) {
            return false;
        }
        PrefsHelper.getInstance().putBoolean("home_shown", true);
        return true;
    }
}
