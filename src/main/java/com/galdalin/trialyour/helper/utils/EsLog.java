/*
 * Thin pass-through to android.util.Log at the error and debug levels, keeping the same tag and
 * message.
 */
package com.galdalin.trialyour.helper.utils;

import android.util.Log;

public class EsLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
