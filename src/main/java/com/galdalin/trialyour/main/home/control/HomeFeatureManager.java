package com.galdalin.trialyour.main.home.control;

/**
 * Home features waiting to run. Nothing here queues one, so none is ever pending.
 */
public class HomeFeatureManager {
    private static HomeFeatureManager instance;

    public static synchronized HomeFeatureManager getInstance() {
        if (instance == null) {
            instance = new HomeFeatureManager();
        }
        return instance;
    }

    public void init() {
    }

    public boolean isPending() {
        return false;
    }

    public void execute() {
    }
}
