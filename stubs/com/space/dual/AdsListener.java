// Stand-in for the ad mediation SDK's ad callback: how a full-screen ad request went, by param.
package com.space.dual;

public interface AdsListener {
    void onLoaded(String param);

    void onError(String param, String msg);

    void onStartLoad(String param);

    void onAdOpened(String param);

    void onDismissed(String param);
}
