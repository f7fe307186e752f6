package com.galdalin.trialyour.main.home.control;

import android.app.Activity;

/**
 * The home activity attaches here when it is created; nothing in this project acts on it yet.
 */
public class HomeLifecycleManager {
    private static HomeLifecycleManager instance;

    public static synchronized HomeLifecycleManager getInstance() {
        if (instance == null) {
            instance = new HomeLifecycleManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
    }
}
