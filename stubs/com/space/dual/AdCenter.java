// Stand-in for the ad mediation SDK's AdCenter, which is not available here. It reports the app's
// screens through the RequestListener and answers full-screen ad requests with a plain placeholder:
// a full-screen dialog showing "Ad" and a "Close" button. Requests made before init has finished
// are not answered (the SDK is not ready yet); while ads are disabled a load reports an error.
package com.space.dual;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * All state is static, so every caller shares it. Each init drops the lifecycle callbacks of any
 * earlier init and registers new ones for the given RequestListener. It sets ready only in a later
 * main-looper message, so a load issued in the same message as init is dropped. A load answers in
 * a posted message and reaches showAds only when show is set. Because showAds checks enableAds
 * again, a late disable still reports an error.
 */
public class AdCenter {
    private static final String TAG = "AdCenter";
    private static Application application;
    private static Application.ActivityLifecycleCallbacks screens;
    private static AdsListener adsListener;
    private static boolean ready;
    private static boolean enableAds = true;

    /** mode is not used by this stand-in. */
    public static void init(Context context, String key, int mode, final RequestListener listener) {
        Log.d(TAG, "init " + key);
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(screens);
        }
        application = (Application) context.getApplicationContext();
        screens = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                listener.onScreenCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                listener.onScreenStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(screens);
        post(() -> {
            ready = true;
            listener.onFinish(1, "ok");
        });
    }

    public static void setAdListener(AdsListener listener) {
        adsListener = listener;
    }

    /** No mediation partner here. */
    public static boolean isIron(Context context) {
        return false;
    }

    public static void setEnableAds(boolean enable) {
        enableAds = enable;
    }

    public static void loadAds(Activity activity, String param) {
        load(activity, param, false);
    }

    public static void loadAndShow(Activity activity, String param) {
        load(activity, param, true);
    }

    private static void load(final Activity activity, final String param, final boolean show) {
        if (!ready || adsListener == null) {
            Log.d(TAG, "not ready, request dropped: " + param);
            return;
        }
        post(() -> {
            adsListener.onStartLoad(param);
            if (!enableAds) {
                adsListener.onError(param, "ads are disabled");
                return;
            }
            adsListener.onLoaded(param);
            if (show) {
                showAds(activity, param);
            }
        });
    }

    public static void showAds(Activity activity, final String param) {
        if (!ready || adsListener == null) {
            Log.d(TAG, "not ready, show dropped: " + param);
            return;
        }
        if (!enableAds) {
            adsListener.onError(param, "ads are disabled");
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(40);
        layout.addView(ad);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            adsListener.onDismissed(param);
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        adsListener.onAdOpened(param);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
