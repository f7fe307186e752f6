package com.zenberia.apps.config;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.init.FindViewID;
import com.zenberia.apps.utilss.FBTracking;

/**
 * Banner and native ads in the app's layouts. A container gets an ad only when the network is up
 * and "a" is not bought; otherwise it is hidden. A loaded ad's label goes to FBTracking.
 */
public class ControlAd {
    private static NativeAd nativeAd;

    /**
     * Preloads the native ad that getNativeAd hands out.
     */
    public static void funcLoadAds(Activity activity) {
        loadAdNative(activity, false);
    }

    public static void initBannerNormal(Activity activity) {
        initBannerAdMob(activity, "ln_banner", "BannerAd@normal");
    }

    public static void initBannerAdMob(final Activity activity, String containerName, final String label) {
        final LinearLayout container = findContainer(activity, containerName);
        if (container == null) {
            return;
        }
        final AdView adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                show(container, adView);
                trackLoaded(activity, label);
            }
        });
        adView.loadAd();
    }

    public static void initNativeAdMob(Activity activity, String containerName, String label) {
        LinearLayout container = findContainer(activity, containerName);
        if (container != null) {
            loadNativeInto(activity, container, label);
        }
    }

    public static NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Shows the preloaded native ad in the container.
     */
    public static void initNative(Activity activity, LinearLayout container) {
        show(container, nativeAd);
    }

    public static void initNativeFacebookExitApp(Activity activity, LinearLayout container) {
        loadNativeInto(activity, container, "NativeAd@facebook");
    }

    /**
     * Loads the native ad for getNativeAd; with reload false, only when none is loaded yet.
     */
    public static void loadAdNative(Activity activity, boolean reload) {
        if ((nativeAd != null && !reload) || !isAdsShown(activity)) {
            return;
        }
        new NativeAd(activity.getApplicationContext()).loadAd(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                nativeAd = ad;
            }
        });
    }

    private static void loadNativeInto(final Activity activity, final LinearLayout container, final String label) {
        new NativeAd(activity).loadAd(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                show(container, ad);
                trackLoaded(activity, label);
            }
        });
    }

    /**
     * Finds the container by name; hides it and returns null when no ad may show.
     */
    private static LinearLayout findContainer(Activity activity, String containerName) {
        LinearLayout container = activity.findViewById(FindViewID.findViewId(activity, containerName));
        if (!isAdsShown(activity)) {
            container.setVisibility(View.GONE);
            return null;
        }
        container.setVisibility(View.VISIBLE);
        return container;
    }

    private static boolean isAdsShown(Activity activity) {
        return DualSDK.isNetworkConnected(activity) && !AdsController.isBuy(activity, "a");
    }

    private static void show(LinearLayout container, View ad) {
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        container.removeAllViews();
        container.addView(ad);
    }

    private static void trackLoaded(Activity activity, String label) {
        FBTracking.LogEventFireBase(activity, "Show Ads", label, "Loaded");
        FBTracking.LogEventFlurry(activity, "Show Ads", label, "Loaded");
    }
}
