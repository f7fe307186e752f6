// Stand-in for the UI-thread poster of the parallel UI library: posts work to the main looper.
package com.parallel.ui.thread;

import android.os.Handler;
import android.os.Looper;

public class UiThreadPoster {
    private static final UiThreadPoster INSTANCE = new UiThreadPoster();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UiThreadPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
