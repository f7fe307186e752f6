package com.galdalin.trialyour.main;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Gives helpers without a context of their own (PrefsHelper, FlagStore)
 * the application context.
 */
public class EsApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
