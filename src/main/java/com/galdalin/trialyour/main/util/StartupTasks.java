package com.galdalin.trialyour.main.util;

import com.parallel.ui.statistics.ReportService;
import com.parallel.ui.thread.UiThreadPoster;

/**
 * Startup work that can wait until the home has been created.
 */
public class StartupTasks {
    public static void runDeferred() {
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ReportService.reportEvent("app_start");
            }
        });
    }
}
