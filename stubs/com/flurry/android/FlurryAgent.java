// Stand-in for Flurry Analytics: events are only logged.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String name, Map<String, String> params) {
        Log.d("FlurryAgent", name + " " + params);
    }
}
