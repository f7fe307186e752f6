package com.galdalin.trialyour.main.util;

import android.app.Activity;

import com.galdalin.trialyour.helper.utils.EsLog;

/**
 * Called from the onResume of the app's screens.
 */
public class ActivityResumeHelper {
    public static void handleResume(Activity activity) {
        EsLog.d("ActivityResumeHelper", "resume " + activity.getClass().getSimpleName());
    }
}
