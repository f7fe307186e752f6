package com.zenberia.apps.utilss;

import android.app.Activity;

import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.out.ExitDialog;
import com.zenberia.apps.rateApp.RateAppDialog;

public class ActionUtils {

    /**
     * Back on the main screen: the rate dialog while the stored back number is 0 (it stores 1 once
     * answered), the exit dialog after that.
     */
    public static void numberBackVideo(Activity activity) {
        if (ConfigFlurry.getNumberBackApp(activity) == 0) {
            RateAppDialog.funcShowRateApp(activity, 1);
        } else {
            new ExitDialog(activity).show();
        }
    }
}
