/*
 * The remote "version_code" is parsed, with an absent value treated as "0". The method returns
 * quietly when the value is not a number or not above BuildConfig.VERSION_CODE. Otherwise it shows
 * a dialog whose confirm button opens this app's store page.
 */
package com.zenberia.apps.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryConfig;
import com.zenberia.apps.debug.BuildConfig;
import com.zenberia.apps.init.FindViewID;

/**
 * Offers the store update when the remote config's "version_code" is above this build's.
 */
public class UpdateVersionDialog {

    public static void showDialogUpdate(final Activity activity) {
        int latest;
        try {
            // For example, " 12 " trims to 12: with a build code of 11 the dialog shows, with 12
            // it does not, and "12a" throws, so the method returns.
            latest = Integer.parseInt(FlurryConfig.getInstance().getString("version_code", "0").trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (latest <= BuildConfig.VERSION_CODE) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FindViewID.gotoMarket(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
