/*
 * Checks the startup path: DualSplashActivity first shows a DialogLoadingAds and then a
 * full-screen ad dialog. Tapping the ad's "Close" view makes the splash start MainActivity and
 * finish itself.
 */
package com.galdalin.trialyour.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.galdalin.trialyour.main.home.MainActivity;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.dialog.DialogLoadingAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashToHomeTest {
    @Test
    public void splashShowsLoadingThenStartupAdAndClosingItOpensHome() {
        DualSplashActivity splash = Robolectric.buildActivity(DualSplashActivity.class).setup().get();
        // Runs the posted loading and ad callbacks so the ad dialog is up before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is the first dialog shown, while the ad is the latest one.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof DialogLoadingAds);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotNull(AppLauncher.find(ad.getWindow().getDecorView(), "Ad"));
        AppLauncher.find(ad.getWindow().getDecorView(), "Close").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reading the next started activity consumes it, and the splash must also be finishing.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
