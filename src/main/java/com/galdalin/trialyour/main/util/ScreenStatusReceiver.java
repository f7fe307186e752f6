package com.galdalin.trialyour.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdalin.trialyour.helper.utils.EsLog;

/**
 * Receives screen on and off while the home is alive.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EsLog.d("ScreenStatusReceiver", String.valueOf(intent.getAction()));
    }
}
