package com.galdalin.trialyour.main.home.control;

import android.app.Activity;

/**
 * The home activity attaches here when it is created; nothing in this project acts on it yet.
 */
public class HomeControlManager {
    private static HomeControlManager instance;

    public static synchronized HomeControlManager getInstance() {
        if (instance == null) {
            instance = new HomeControlManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
    }
}
