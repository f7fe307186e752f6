package com.galdalin.trialyour.main.home;

/**
 * Holds the listener told when a guide pop shows or is dismissed.
 */
public class GuidePopManager {
    private static GuidePopListener listener;

    public interface GuidePopListener {
        void onShow();

        void onDismiss();
    }

    public static void setListener(GuidePopListener guidePopListener) {
        listener = guidePopListener;
    }

    public static void release() {
        listener = null;
    }
}
