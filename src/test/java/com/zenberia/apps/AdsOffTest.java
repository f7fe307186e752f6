/*
 * Checks where ads appear, and that all of them disappear once billing is marked bought or no
 * network is active. assertAdsOff is the shared check: a new MainAppActivity hides its banner and
 * native containers, and a full-screen request shows no dialog. The more-apps panel and the exit
 * dialog's native area must also be hidden, and a splash must go straight to MainActivity. Shown
 * ads come from the NativeAd stub, a TextView reading "Ad".
 */
package com.zenberia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryConfig;
import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.home.MainActivity;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.more.ActionMoreApp;
import com.zenberia.apps.more.RemotesMoreApp;
import com.zenberia.apps.out.ExitDialog;
import com.zenberia.apps.removeads.RemoveAdsDialog;
import com.zenberia.apps.removeads.UtilsShowIAP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Banner and native ads on the main screen, and every ad off once bought or offline. */
@RunWith(RobolectricTestRunner.class)
public class AdsOffTest {
    private static MainAppActivity main() {
        return Robolectric.buildActivity(MainAppActivity.class).setup().get();
    }

    /**
     * Reads the text of the container's first child; the NativeAd stub is a TextView, so "Ad"
     * means an ad view was added.
     */
    private static String adIn(View container) {
        return ((TextView) ((ViewGroup) container).getChildAt(0)).getText().toString();
    }

    @Test
    public void mainScreenShowsBannerAndNativeAd() {
        MainAppActivity main = main();
        assertEquals("Ad", adIn(main.findViewById(R.id.ln_banner)));
        assertEquals("Ad", adIn(main.findViewById(R.id.ln_native)));
    }

    /** No ads anywhere: main screen, full-screen ads, more apps, exit dialog; the splash goes home at once. */
    private static void assertAdsOff() {
        MainAppActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.ln_banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ln_native).getVisibility());
        // A non-empty more-apps list, so a hidden panel below is due to ads being off rather than
        // to an empty list.
        FlurryConfig.getInstance().putString("more_apps", "[{\"pkm\":\"p.one\"}]");
        ConfigFlurry.funcConfigFlurry(main);
        int shown = ShadowDialog.getShownDialogs().size();
        // Comparing the dialog count before and after shows the request opened neither a loading
        // dialog nor an ad.
        AdsController.loadAndRunads(main, "btn_ads");
        AdsControllerTest.idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Switching the content to the more-app layout gives showMoreAppBottom its ln_ma_bottom to
        // hide.
        main.setContentView(R.layout.layout_more_app_bottom);
        ActionMoreApp.showMoreAppBottom(main);
        assertEquals(View.GONE, main.findViewById(R.id.ln_ma_bottom).getVisibility());
        Dialog exit = new ExitDialog(main);
        exit.show();
        assertEquals(View.GONE, exit.findViewById(R.id.ln_native).getVisibility());

        DualSplashActivity splash = Robolectric.buildActivity(DualSplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The exit dialog is still the latest, so the splash opened no dialog on its way home.
        assertSame(exit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void setBillingFalseChangesNothingTrueTurnsEveryAdOff() {
        // Runs AsyncTask work inline so DualSDK.start completes during idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainAppActivity main = main();
        DualSDK.start(main);
        AdsControllerTest.idle();
        // false keeps ads on: isBuy stays false, and a txt_las tap still shows an ad that must be
        // closed.
        AdsController.setBilling(main, false);
        assertFalse(AdsController.isBuy(main, "a"));
        main.findViewById(R.id.txt_las).performClick();
        AdsControllerTest.idle();
        AdsControllerTest.close(AdsControllerTest.shownAd());

        // true flips isBuy for the same key, and every later check runs with ads off.
        AdsController.setBilling(main, true);
        assertTrue(AdsController.isBuy(main, "a"));
        main.findViewById(R.id.txt_las).performClick(); // the ad errors; no list screen, so no offer
        AdsControllerTest.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        assertAdsOff();
        int shown = ShadowDialog.getShownDialogs().size();
        // RemotesMoreApp must also show nothing while bought.
        RemotesMoreApp.showMoreApp(main);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // activity_main supplies img_remove_ads, which must be hidden once bought.
        main.setContentView(R.layout.activity_main);
        UtilsShowIAP.showDialogRemoveAds(main, "img_remove_ads");
        assertEquals(View.GONE, main.findViewById(R.id.img_remove_ads).getVisibility());
    }

    @Test
    public void offlineShowsNoAds() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, assertAdsOff expects the same outcome as a purchase.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertAdsOff();
    }
}
