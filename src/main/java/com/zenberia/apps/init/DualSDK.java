package com.zenberia.apps.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdalin.trialyour.main.home.MainActivity;

/**
 * Entry points of the toolkit: starts the ads with the key from the "ad_key" string resource and
 * opens the app's home screen.
 */
public class DualSDK {

    public static void start(Activity activity) {
        AdsController.start(activity, activity.getString(FindViewID.getId(activity, "ad_key", "string")));
    }

    /**
     * Opens the home screen and finishes the given activity. Does nothing for null.
     */
    public static void showMainAct(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
