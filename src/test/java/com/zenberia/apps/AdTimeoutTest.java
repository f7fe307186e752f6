/*
 * Times the fallbacks when no ad ever loads. The loading dialog opened by the main screen's
 * txt_las button must close on its own at 8 s, and a startup ad requested for the splash must give
 * up at 15 s and open MainActivity. The main looper's fake clock is advanced in steps just under
 * and then just over each limit.
 */
package com.zenberia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.home.MainActivity;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.init.AdsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** No ad ever answers in this class: the ad SDK has not finished starting when the ads are asked for. */
@RunWith(RobolectricTestRunner.class)
public class AdTimeoutTest {
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadingGivesUpAfter8sAndTheStartupAdAfter15sOpeningHome() {
        // Runs AsyncTask work inline on the calling thread, so only the looper clock decides the
        // timing.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        main.findViewById(R.id.txt_las).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // 7900 ms keeps the dialog open, and a further 200 ms crosses the 8 s limit.
        idleFor(7900);
        assertTrue(loading.isShowing());
        idleFor(200);
        assertFalse(loading.isShowing());

        // Only onCreate runs here; the 15 s is counted from the explicit "run_app" request below.
        DualSplashActivity splash = Robolectric.buildActivity(DualSplashActivity.class).create().get();
        AdsController.loadAndRunads(splash, "run_app");
        // No start at 14900 ms and MainActivity at 15100 ms brackets the 15 s limit.
        idleFor(14900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
