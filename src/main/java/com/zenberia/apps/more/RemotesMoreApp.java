/*
 * Picks a random entry of ConfigFlurry.listMAObject and shows MoreAppDialog when that entry's pkm
 * is not installed, or calls AdsController.loadAndRunads otherwise. It logs an event through
 * FBTracking in either case.
 */
package com.zenberia.apps.more;

import android.app.Activity;

import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.init.FindViewID;
import com.zenberia.apps.utilss.FBTracking;

import java.util.Random;

public class RemotesMoreApp {


    /**
     * Holds the dialog from the latest call; each new show replaces it.
     */
    public static MoreAppDialog mMoreAppDialog;

    public static void showMoreApp(Activity activityMain) {
        if (activityMain == null ||
                AdsController.isBuy(activityMain, "a")) {
            return;
        }
        try {
            if (ConfigFlurry.listMAObject != null
                    && ConfigFlurry.listMAObject.size() > 0) {

                Random random = new Random();
                // nextInt(size) gives 0 to size-1, so with 3 entries the pick is 0, 1 or 2. The
                // pick only chooses the branch, since the dialog binds its own index.
                int mRandomGame = random.nextInt(ConfigFlurry.listMAObject.size());

                if (!FindViewID.checkInstalled(ConfigFlurry.listMAObject.get(mRandomGame).getPkm(), activityMain)) {
                    mMoreAppDialog = new MoreAppDialog(activityMain, FindViewID.getIdStyle(activityMain, "CustomDialog"));
                    mMoreAppDialog.show();
                    FBTracking.LogEventFireBase(activityMain,"Show More App","moreapp@admob","More App");
                    FBTracking.LogEventFlurry(activityMain,"Show More App","moreapp@admob","More App");
                } else {
                    AdsController.loadAndRunads(activityMain, "btn_ads");
                    FBTracking.LogEventFireBase(activityMain,"Show Ads Full","FullScreen@admob","FullAds");
                    FBTracking.LogEventFlurry(activityMain,"Show Ads Full","FullScreen@admob","FullAds");
                }
            }
        } catch (Exception e) {
            AdsController.loadAndRunads(activityMain, "btn_ads");
            e.printStackTrace();
        }

    }

}
