// Stand-in for an Audience Network native ad: a plain placeholder view showing "Ad". loadAd
// reports the load to the listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class NativeAd extends TextView {
    public NativeAd(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setMinHeight((int) (120 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        setTextColor(Color.BLACK);
    }

    public void loadAd(final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }
}
