/*
 * Main screen that stores itself in a static field on creation, inflates "activity_default", binds
 * four text views and requests a banner and a native ad slot. Clicks on three of those views go to
 * AdsController, RemotesMoreApp and RateAppDialog. The back key is handed to
 * ActionUtils.numberBackVideo. Returning from any started activity requests the ads again.
 */
package com.zenberia.apps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.zenberia.apps.config.ControlAd;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.FindViewID;
import com.zenberia.apps.more.RemotesMoreApp;
import com.zenberia.apps.rateApp.RateAppDialog;
import com.zenberia.apps.utilss.ActionUtils;
import com.zenberia.apps.utilss.FBTracking;

public class MainAppActivity extends FragmentActivity {
    public static MainAppActivity mainAppActivity;
    private TextView txtLaS;
    private TextView tvRateApp, tvRemoveAds;
    private TextView moreApp;
    private SearchView searchView;

    public static MainAppActivity getMainAppActivity() {
        return mainAppActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainAppActivity = this;
        // The layout here and every view in initViews are found by string name through FindViewID
        // rather than by generated resource constants.
        setContentView(FindViewID.getIdLayout(this, "activity_default"));
        transparentStatusAndNavigation();
        // initViews must run before initEvent, because initEvent sets listeners on the fields it
        // assigns and would throw on a null view.
        initViews();
        initEvent();
    }

    private void transparentStatusAndNavigation() {
        mainAppActivity = this;
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    private void showRemoveAds() {
    }

    private void initViews() {
        txtLaS = findViewById(FindViewID.findViewId(this, "txt_las"));
        moreApp = findViewById(FindViewID.findViewId(this, "more_app"));
        tvRateApp = findViewById(FindViewID.findViewId(this, "rate_app"));
        tvRemoveAds = findViewById(FindViewID.findViewId(this, "tv_remove_ads"));
        showAds();
        loadPramExitApp();
    }


    public void loadPramExitApp() {
    }

    private void initEvent() {
        txtLaS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsController.loadAndRunads(MainAppActivity.this, "param_one");
            }
        });
        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemotesMoreApp.showMoreApp(MainAppActivity.this);
            }
        });
        tvRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateAppDialog.funcShowRateApp(MainAppActivity.this, 0);
            }
        });
        tvRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvRemoveAds.setTextSize(16);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showRemoveAds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    public void showAds() {
        // Each ControlAd call pairs a container view name with an ad key string, one slot for the
        // banner and one for the native ad.
        ControlAd.initBannerAdMob(getMainAppActivity(), "ln_banner", "BannerAd@admob");
        ControlAd.initNativeAdMob(this, "ln_native", "NativeAd@admob");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever requestCode or resultCode hold, so both ad slots are
        // requested again whenever a started activity returns.
        showAds();
        showRemoveAds();
    }

    public void funcTrackingAction() {
        FBTracking.LogEventFireBase(this, "Video Manage Activity", "Show Activity", "Done");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish this activity by
        // default; ActionUtils.numberBackVideo decides what happens.
        ActionUtils.numberBackVideo(this);
    }

    @Override
    protected void onDestroy() {
        mainAppActivity = null;
        Toast.makeText(this, "Exit File!", Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }
}
