/*
 * Reveals the view found by the name id inside view and makes its click call
 * RemotesMoreApp.showMoreApp; if the lookup finds nothing, the method returns without changing
 * anything.
 */
package com.zenberia.apps.more;

import android.app.Activity;
import android.view.View;

import com.zenberia.apps.init.FindViewID;

public class MoreAppUtils {

    public static void actionMoreApp(View view, final Activity activity, String id) {

        View view1 = view.findViewById(FindViewID.findViewId(activity, id));
        if (view1 == null) {
            return;
        }
        view1.setVisibility(View.VISIBLE);

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemotesMoreApp.showMoreApp(activity);
            }
        });
    }
}
