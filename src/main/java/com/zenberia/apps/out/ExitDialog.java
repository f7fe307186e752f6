/*
 * Shows an exit dialog with cancel and exit buttons and a panel for a native ad. The panel is
 * filled only when the device is online and AdsController.isBuy is false for "a". onCreate always
 * sets the content view, then sets up the window, views and listeners in that order, and only when
 * mActivity is non-null. Exit calls ControlAd.loadAdNative and then closes the activity stack,
 * while cancel only dismisses.
 */
package com.zenberia.apps.out;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenberia.apps.config.ControlAd;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.init.FindViewID;

public class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Activity the dialog was built from, used for resource lookups, filling the ad panel and
     * finishing on exit.
     */
    private Activity mActivity;
    private Button btnCancel, btnExit;
    private LinearLayout lnNative;

    public ExitDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    public ExitDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(FindViewID.getIdLayout(mActivity, "dialog_exit"));
        // If mActivity were null, the buttons would get no listeners and the dialog could not be
        // closed with them.
        if (mActivity != null) {
            initWindow();
            initViews();
            initEvents();
        }
    }

    private void initWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        btnCancel = findViewById(FindViewID.findViewId(mActivity, "btn_cancel_exit_dialog"));
        btnExit = findViewById(FindViewID.findViewId(mActivity, "btn_exit_dialog"));

        lnNative = findViewById(FindViewID.findViewId(mActivity, "ln_native"));
        // The panel is hidden when offline or when isBuy reports true for "a". Otherwise it is
        // shown and filled by initNative if ControlAd holds a native ad, else by
        // initNativeFacebookExitApp.
        if (!DualSDK.isNetworkConnected(mActivity) || AdsController.isBuy(mActivity, "a")) {
            lnNative.setVisibility(View.GONE);
        } else {
            lnNative.setVisibility(View.VISIBLE);
            if (ControlAd.getNativeAd() != null) {
                ControlAd.initNative(mActivity, lnNative);
            } else {
                ControlAd.initNativeFacebookExitApp(mActivity, lnNative);
            }
        }
        Log.e("ExitDialog", "initViews: " + ControlAd.getNativeAd());
    }

    private void initEvents() {
        btnExit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnExit) {
            if (mActivity != null) {
                // loadAdNative runs before the activity is finished; finishAffinity then also
                // closes the activities below it in the task that share its affinity.
                ControlAd.loadAdNative(mActivity, true);
                mActivity.finish();
                mActivity.finishAffinity();
            }
        } else if (v == btnCancel) {
            dismiss();
        }
    }
}
