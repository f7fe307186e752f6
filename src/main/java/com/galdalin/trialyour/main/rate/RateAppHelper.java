/*
 * Shows the library rate dialog at most once unless forced. The shown flag is saved before the
 * dialog opens, so the prompt counts as offered however it ends. OK opens the market page.
 */
package com.galdalin.trialyour.main.rate;

import android.app.Activity;

import com.galdalin.trialyour.main.util.PrefsHelper;
import com.zenberia.apps.init.FindViewID;
import com.zenberia.apps.rateApp.RateAppDialog;

/**
 * Offers the rate prompt once. Unlike RateAppDialog.funcShowRateApp, cancelling leaves the calling
 * screen open.
 */
public class RateAppHelper {
    private static final String KEY_SHOWN = "rate_app_shown";

    public static void showIfNeeded(final Activity activity, boolean force) {
        // Forcing skips this check but still sets the flag below.
        if (!force && PrefsHelper.getInstance().getBoolean(KEY_SHOWN, false)) {
            return;
        }
        PrefsHelper.getInstance().putBoolean(KEY_SHOWN, true);
        RateAppDialog dialog = new RateAppDialog(activity);
        dialog.setOnClickItemDialog(new RateAppDialog.onClickItemDialog() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickOK() {
                FindViewID.gotoMarket(activity);
            }
        });
        dialog.show();
    }
}
