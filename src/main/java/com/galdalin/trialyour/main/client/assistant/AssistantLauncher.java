/*
 * Makes sure the working folder exists, then sets the once-only launch flag and reports an event
 * named after the assistant. If the folder can't be made, it logs an error and does neither.
 */
package com.galdalin.trialyour.main.client.assistant;

import android.app.Activity;

import com.galdalin.trialyour.helper.utils.EsLog;
import com.parallel.ui.statistics.ReportService;

import java.io.File;

import common.flags.FlagStore;

/**
 * Starts the named assistant: prepares its working folder and records the launch.
 */
public class AssistantLauncher {
    /**
     * Package-private so AssistantChecker can test the same flag.
     */
    static final String FLAG_LAUNCHED = "assistant_launched";

    public static void launch(Activity activity, String name, String workDir) {
        File dir = new File(workDir);
        // An existing folder passes. Otherwise mkdirs must succeed, and a failure returns before
        // the flag is set, so the launch can run again later.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            EsLog.e("AssistantLauncher", "cannot create " + workDir);
            return;
        }
        FlagStore.set(FLAG_LAUNCHED);
        ReportService.reportEvent("assistant_launch_" + name);
    }
}
