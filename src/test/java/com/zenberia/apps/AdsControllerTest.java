/*
 * Exercises AdsController with the ad SDK started. A txt_las tap on MainAppActivity shows one
 * loading dialog and then one full-screen ad, and repeated taps while loading are dropped. A
 * disabled AdCenter makes the request fail and close its loading dialog. Starting ListAppActivity
 * shows an ad followed by a RemoveAdsDialog. The static idle, shownAd and close helpers are shared
 * with AdsOffTest, and each test runs on a fresh MainAppActivity built in startSdk.
 */
package com.zenberia.apps;

import static com.galdalin.trialyour.run.AppLauncher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.home.ListAppActivity;
import com.space.dual.AdCenter;
import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.dialog.DialogLoadingAds;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.removeads.RemoveAdsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Full-screen ads with the ad SDK started; each test closes the ads it opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    private MainAppActivity main;

    @Before
    public void startSdk() {
        // AsyncTask work runs inline, then idle() lets DualSDK.start finish its posted steps
        // before any ad is asked for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        DualSDK.start(main);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest dialog after checking that it is open and holds an "Ad" view, that is, a
     * full-screen ad rather than a loading dialog.
     */
    static Dialog shownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotNull(find(ad.getWindow().getDecorView(), "Ad"));
        return ad;
    }

    /**
     * Taps the ad's "Close" view and runs the follow-up callbacks it posts.
     */
    static void close(Dialog ad) {
        find(ad.getWindow().getDecorView(), "Close").performClick();
        idle();
    }

    private long loadingDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogLoadingAds).count();
    }

    @Test
    public void lasTapShowsParamOneAdOnceAndClosingItClearsTheParam() {
        // Counting relative to before keeps the check independent of any loading dialogs shown
        // during setup.
        long before = loadingDialogs();
        main.findViewById(R.id.txt_las).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.txt_las).performClick(); // still loading: ignored
        assertEquals(before + 1, loadingDialogs());
        idle();
        Dialog ad = shownAd();
        // Only one dialog with an "Ad" view was ever shown, so the ignored second tap queued no
        // extra ad.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), "Ad") != null).count());
        close(ad);
        assertFalse(ad.isShowing());
        assertFalse(loading.isShowing());

        main.findViewById(R.id.txt_las).performClick();
        idle();
        Dialog again = shownAd();
        // A new tap after closing gets a fresh ad dialog, so closing cleared the waiting state.
        assertNotSame(ad, again);
        close(again);
    }

    @Test
    public void adErrorClearsTheWaitingParam() {
        // With ads disabled the request errors, and its loading dialog must close once the looper
        // runs.
        AdCenter.setEnableAds(false);
        AdsController.loadAndRunads(main, "btn_ads");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        // Re-enabled so a second "btn_ads" request shows an ad, proving that the error left no
        // request stuck.
        AdCenter.setEnableAds(true);

        AdsController.loadAndRunads(main, "btn_ads");
        idle();
        close(shownAd());
    }

    @Test
    public void listAppScreenGetsParamOneAdWhenItStartsThenRemoveAdsOffer() {
        ListAppActivity list = Robolectric.buildActivity(ListAppActivity.class).setup().get();
        idle();
        close(shownAd());
        // The offer appears after the ad closes, and its context wraps the list activity itself.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof RemoveAdsDialog);
        assertSame(list, ((ContextWrapper) offer.getContext()).getBaseContext());
    }
}
