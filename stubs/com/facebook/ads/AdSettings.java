// Stand-in for the Audience Network SDK's ad settings: a test device id is only logged.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
        Log.d("AdSettings", "test device " + deviceId);
    }
}
