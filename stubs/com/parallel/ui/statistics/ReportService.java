// Stand-in for the statistics client of the parallel UI library: events are only logged.
package com.parallel.ui.statistics;

import android.util.Log;

import org.json.JSONObject;

public class ReportService {
    private static final String TAG = "ReportService";

    public static void reportEvent(String event) {
        Log.d(TAG, event);
    }

    public static void reportEvent(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
    }

    public static void reportStart() {
        Log.d(TAG, "start");
    }
}
