/*
 * Sets up a remove-ads image, found by name in either an activity or an inflated fragment view.
 * The image is visible while AdsController.isBuy is false for "a" and gone otherwise. Each tap
 * opens a new RemoveAdsDialog.
 */
package com.zenberia.apps.removeads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.FindViewID;

public class UtilsShowIAP {

    public static void showDialogRemoveAds(final Activity activity, String nameIDView) {
        // The view must be an ImageView in the activity's current content; if it is missing, the
        // null result fails at setVisibility.
        final ImageView viewGroup = activity.findViewById(FindViewID.findViewId(activity, nameIDView));
        if (!AdsController.isBuy(activity, "a")) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }

        // The listener is attached even when the image is hidden. Each tap builds a new dialog,
        // which replaces RemoveAdsDialog's static processor and Activity.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(activity);
                removeAdsDialog.show();
            }
        });
    }

    public static void showDialogRemoveAdsFragment(View inflate, final Activity activity, String nameIDView) {
        // Searches only the given inflated view, but resolves the id through the activity, as the
        // activity variant does.
        final ImageView viewGroup = inflate.findViewById(FindViewID.findViewId(activity, nameIDView));
        if (!AdsController.isBuy(activity, "a")) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }

        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(activity);
                removeAdsDialog.show();
            }
        });
    }

}
