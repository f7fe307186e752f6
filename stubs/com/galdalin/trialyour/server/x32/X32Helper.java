// Stand-in for the app-cloning engine's 32-bit helper (not part of this project): init only logs.
package com.galdalin.trialyour.server.x32;

import android.util.Log;

public class X32Helper {
    public static void init() {
        Log.d("X32Helper", "init");
    }
}
