package com.galdalin.trialyour.main.home.data;

import android.text.TextUtils;

import com.galdalin.trialyour.main.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps added to the home, kept as package names in PrefsHelper so they survive a restart.
 */
public class HomeDataLoader {
    private static final String KEY_HOME_APPS = "home_added_apps";
    private static HomeDataLoader instance;
    private final List<String> apps = new ArrayList<>();

    public static synchronized HomeDataLoader getInstance() {
        if (instance == null) {
            instance = new HomeDataLoader();
        }
        return instance;
    }

    /**
     * Replaces the apps held in memory with the stored ones.
     */
    public void load() {
        apps.clear();
        String stored = PrefsHelper.getInstance().getString(KEY_HOME_APPS, "");
        if (!TextUtils.isEmpty(stored)) {
            apps.addAll(Arrays.asList(stored.split(",")));
        }
    }

    public List<String> getApps() {
        return apps;
    }

    /**
     * Packages already on the home are skipped.
     */
    public void addApps(List<String> packageNames) {
        for (String packageName : packageNames) {
            if (!apps.contains(packageName)) {
                apps.add(packageName);
            }
        }
        PrefsHelper.getInstance().putString(KEY_HOME_APPS, TextUtils.join(",", apps));
    }
}
