/*
 * The dialog keeps its activity so that onCreate can look up the "dialog_loading_ads" layout by
 * name through FindViewID. If no layout has that name, the id is 0 and setContentView fails.
 */
package com.zenberia.apps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.zenberia.apps.init.FindViewID;

/**
 * Shown by AdsController while a full-screen ad loads.
 */
public class DialogLoadingAds extends Dialog {
    private Activity mActivity;

    public DialogLoadingAds(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FindViewID.getIdLayout(mActivity, "dialog_loading_ads"));
    }
}
