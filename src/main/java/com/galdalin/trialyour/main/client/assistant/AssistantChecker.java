package com.galdalin.trialyour.main.client.assistant;

import com.galdalin.trialyour.main.util.AppStateHelper;

import common.flags.FlagStore;

public class AssistantChecker {
    /** The assistant is set up once, while the app's extras are on. */
    public static boolean shouldRun() {
        return AppStateHelper.isFeatureEnabled() && !FlagStore.isSet(AssistantLauncher.FLAG_LAUNCHED);
    }
}
