package com.galdalin.trialyour.main.home.control;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the home activity it is attached to, weakly so it does not keep a destroyed one alive.
 */
public class HomeLifecycleManager {
    private static HomeLifecycleManager instance;
    private WeakReference<Activity> activityRef;

    public static synchronized HomeLifecycleManager getInstance() {
        if (instance == null) {
            instance = new HomeLifecycleManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
