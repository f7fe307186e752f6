/*
 * Shows the splash layout, then branches once on AdsController.isBuy for the key "a": false runs
 * DualSDK.start, true goes straight to DualSDK.showMainAct. The running instance sits in a static
 * field from onCreate until onDestroy.
 */
package com.zenberia.apps.activities;

import android.app.Activity;
import android.os.Bundle;

import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.init.FindViewID;

public class DualSplashActivity extends Activity {
    public static DualSplashActivity splashAppActivity;

    public static DualSplashActivity getSplashAppActivity() {
        return splashAppActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashAppActivity = this;
        setContentView(FindViewID.getIdLayout(this, "activity_splash_dual"));
        if (!AdsController.isBuy(this, "a")) {
            DualSDK.start(this);
        } else {
            DualSDK.showMainAct(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so getSplashAppActivity returns null once this screen is
        // gone.
        splashAppActivity = null;
        super.onDestroy();
    }
}
