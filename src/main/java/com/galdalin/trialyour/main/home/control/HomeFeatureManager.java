package com.galdalin.trialyour.main.home.control;

/**
 * Home features waiting to run. Nothing here queues one, so none is ever pending.
 */
public class HomeFeatureManager {
    private static HomeFeatureManager instance;
    private boolean pending;

    public static synchronized HomeFeatureManager getInstance() {
        if (instance == null) {
            instance = new HomeFeatureManager();
        }
        return instance;
    }

    public void init() {
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    public void execute() {
        pending = false;
    }
}
