// Stand-in for the ad mediation SDK's start-up callback: the SDK's answer to AdCenter.init and
// the screens it sees created and started.
package com.space.dual;

public interface RequestListener {
    void onFinish(int status, String msg);

    void onUpdate(boolean updated);

    void onScreenCreated(Object screen);

    void onScreenStart(Object screen);
}
