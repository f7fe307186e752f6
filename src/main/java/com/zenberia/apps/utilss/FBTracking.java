/*
 * Both methods send the same event name with the same two parameters, "action" and "label", each
 * to one service. ControlAd calls them one after the other, so a loaded ad is recorded in both
 * Firebase and Flurry.
 */
package com.zenberia.apps.utilss;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an event (its name, an action and a label) to the analytics services.
 */
public class FBTracking {

    public static void LogEventFireBase(Context context, String event, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static void LogEventFlurry(Context context, String event, String action, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("label", label);
        // Flurry takes its parameters as a map of strings rather than a Bundle.
        FlurryAgent.logEvent(event, params);
    }
}
