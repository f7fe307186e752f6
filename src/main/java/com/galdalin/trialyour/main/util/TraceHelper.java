package com.galdalin.trialyour.main.util;

import com.flurry.android.FlurryAgent;

/**
 * Hands app events to the analytics service.
 */
public class TraceHelper {
    public static void logEvent(String event) {
        FlurryAgent.logEvent(event, null);
    }
}
