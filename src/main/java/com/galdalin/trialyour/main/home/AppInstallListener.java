package com.galdalin.trialyour.main.home;

import java.util.ArrayList;

/**
 * Told by MainActivity about the apps picked in ListAppActivity (ApplicationInfo items).
 */
public interface AppInstallListener {
    void onAppsAdded(ArrayList appInfos, int installMode, boolean flag1, boolean flag2);
}
