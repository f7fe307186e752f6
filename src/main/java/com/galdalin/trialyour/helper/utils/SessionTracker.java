/*
 * Keeps one shared tracker that stamps the wall-clock time when start is called and logs it at
 * debug level.
 */
package com.galdalin.trialyour.helper.utils;

/**
 * Records when the current session started.
 */
public class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    /**
     * Milliseconds since the epoch; it is 0 until start runs, and each later call overwrites it.
     */
    private long startTime;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        EsLog.d("SessionTracker", "session start " + startTime);
    }
}
