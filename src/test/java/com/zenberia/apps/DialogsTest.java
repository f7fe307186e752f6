/*
 * Covers the dialogs reachable from MainAppActivity. A back press shows the rate dialog the first
 * time and the exit dialog afterwards, and the rate dialog's stars and buttons open mail or the
 * store page. The remove-ads buttons open a billing dialog that stays unpaid, the update dialog
 * depends on the remote "version_code", and SecurityUtils encode and decode must round-trip text.
 * Each test builds its own MainAppActivity through main(), and latest() reads the most recently
 * shown dialog.
 */
package com.zenberia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryConfig;
import com.galdalin.trialyour.main.R;
import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.config.ControlAd;
import com.zenberia.apps.config.SecurityUtils;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.out.ExitDialog;
import com.zenberia.apps.rateApp.RateAppDialog;
import com.zenberia.apps.removeads.RemoveAdsDialog;
import com.zenberia.apps.removeads.UtilsShowIAP;
import com.zenberia.apps.updateapp.UpdateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Store page URI expected whenever a dialog sends the user to rate or update this app.
     */
    private static final String STORE = "market://details?id=com.galdalin.trialyour.main";

    private static MainAppActivity main() {
        return Robolectric.buildActivity(MainAppActivity.class).setup().get();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted(MainAppActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idles first so the native ad, whose stub reports onAdLoaded through a posted task, can be
     * placed in ln_native before it is read.
     */
    private static View nativeAdIn(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) dialog.findViewById(R.id.ln_native)).getChildAt(0);
    }

    @Test
    public void backShowsRateDialogFirstThenExitDialogWithNativeAd() {
        MainAppActivity first = main();
        // On the first back press the activity shows RateAppDialog; cancelling it finishes the
        // activity, and ConfigFlurry counts one back.
        first.onBackPressed();
        assertTrue(latest() instanceof RateAppDialog);
        latest().findViewById(R.id.tv_cancel_dialog).performClick();
        assertTrue(first.isFinishing());
        assertEquals(1, ConfigFlurry.getNumberBackApp(first));

        // With one back already counted, a new activity's back press shows ExitDialog instead.
        MainAppActivity main = main();
        main.onBackPressed();
        Dialog exit = latest();
        assertTrue(exit instanceof ExitDialog);
        assertEquals("Ad", ((TextView) nativeAdIn(exit)).getText().toString());
        exit.findViewById(R.id.btn_cancel_exit_dialog).performClick();
        assertFalse(exit.isShowing());

        // After ControlAd loads its ads, the exit dialog must show the very native ad view that
        // ControlAd holds.
        ControlAd.funcLoadAds(main);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        assertSame(ControlAd.getNativeAd(), nativeAdIn(latest()));
        latest().findViewById(R.id.btn_exit_dialog).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateStarsOpenMailOrStoreAndCloseOrSubmitAnswer() {
        MainAppActivity main = main();
        main.findViewById(R.id.rate_app).performClick();
        Dialog rate = latest();
        // Two stars start a mailto intent, finish the activity and close the dialog.
        rate.findViewById(R.id.img_two).performClick();
        assertEquals("mailto:feedback@example.com", nextStarted(main).getDataString());
        assertTrue(main.isFinishing());
        assertFalse(rate.isShowing());

        main = main();
        main.findViewById(R.id.rate_app).performClick();
        // Four stars, submit and dismiss are each tried on a freshly opened rate dialog of the
        // same activity; only dismiss finishes it.
        latest().findViewById(R.id.img_four).performClick();
        assertEquals(STORE, nextStarted(main).getDataString());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.rate_app).performClick();
        latest().findViewById(R.id.tv_submit_dialog).performClick();
        assertEquals(STORE, nextStarted(main).getDataString());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.rate_app).performClick();
        latest().findViewById(R.id.img_dismiss_dialog_rate_app).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as drawn, so a too narrow dialog wraps the label
    public void removeAdsButtonOpensBillingDialogThatStaysUnpaid() {
        MainAppActivity main = main();
        // Wires both entry points, the fragment variant on a detached inflated home view and the
        // activity variant on the content view; each button must be visible and must open
        // RemoveAdsDialog.
        View home = main.getLayoutInflater().inflate(R.layout.activity_main, null);
        UtilsShowIAP.showDialogRemoveAdsFragment(home, main, "img_remove_ads");
        main.setContentView(R.layout.activity_main);
        UtilsShowIAP.showDialogRemoveAds(main, "img_remove_ads");
        for (View button : new View[] {home.findViewById(R.id.img_remove_ads), main.findViewById(R.id.img_remove_ads)}) {
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertTrue(latest() instanceof RemoveAdsDialog);
        }
        Dialog removeAds = latest();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy label must fit on one line at the dialog's real width.
        assertEquals(1, ((TextView) removeAds.findViewById(R.id.btn_iap_app)).getLineCount());
        // Tapping buy closes the dialog without recording a purchase, so isBuy stays false.
        removeAds.findViewById(R.id.btn_iap_app).performClick();
        assertFalse(removeAds.isShowing());
        assertFalse(AdsController.isBuy(main, "a"));
        main.findViewById(R.id.img_remove_ads).performClick();
        latest().findViewById(R.id.btn_close_remove_ads).performClick();
        assertFalse(latest().isShowing());
    }

    @Test
    public void updateDialogOnlyWhenRemoteVersionIsAbove11() {
        MainAppActivity main = main();
        // No "version_code" yet, and then "11", both show nothing; only "12" opens the alert.
        UpdateVersionDialog.showDialogUpdate(main);
        FlurryConfig.getInstance().putString("version_code", "11");
        UpdateVersionDialog.showDialogUpdate(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FlurryConfig.getInstance().putString("version_code", "12");
        UpdateVersionDialog.showDialogUpdate(main);
        // The positive button opens the store page once the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, nextStarted(main).getDataString());
    }

    @Test
    public void securityUtilsRoundTripsAsciiNonAsciiAndWrappedText() {
        // 100 copies of "wrap " give 500 characters, long enough for the encoded form to span
        // several lines.
        String longText = new String(new char[100]).replace("\0", "wrap ");
        for (String text : new String[] {"plain", "Grüße, 日本語 ✓", longText}) {
            assertEquals(text, SecurityUtils.decode(SecurityUtils.encode(text)));
        }
        // The encoded long text contains an inner line break, yet decode above still restored it
        // exactly.
        assertTrue(SecurityUtils.encode(longText).trim().contains("\n"));
    }
}
