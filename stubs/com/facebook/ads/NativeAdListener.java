// Stand-in for the Audience Network native ad callback.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(NativeAd ad);
}
