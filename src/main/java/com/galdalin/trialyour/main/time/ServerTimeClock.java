package com.galdalin.trialyour.main.time;

/**
 * The clock the app's server-side dates are read against. No time server is reached here, so it
 * follows the device clock.
 */
public class ServerTimeClock {
    private static final ServerTimeClock INSTANCE = new ServerTimeClock();

    public static ServerTimeClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
