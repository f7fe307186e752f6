package com.galdalin.trialyour.main.home.control;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the home activity it is attached to, weakly so it does not keep a destroyed one alive.
 */
public class HomeControlManager {
    private static HomeControlManager instance;
    private WeakReference<Activity> activityRef;

    public static synchronized HomeControlManager getInstance() {
        if (instance == null) {
            instance = new HomeControlManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
