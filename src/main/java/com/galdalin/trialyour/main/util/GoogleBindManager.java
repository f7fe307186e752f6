/*
 * A single shared instance builds a fresh two-button dialog on the given activity each time
 * showBindDialog runs. Only the confirm button reaches the callback; the later button just
 * dismisses, and the caller is told nothing.
 */
package com.galdalin.trialyour.main.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.galdalin.trialyour.main.R;

/**
 * Asks the user to bind a Google account; confirming hands over to the callback.
 */
public class GoogleBindManager {
    private static final GoogleBindManager INSTANCE = new GoogleBindManager();

    public interface GoogleBindCallback {
        void onConfirm();
    }

    public static GoogleBindManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback must not be null, because the confirm click calls it without a check.
     */
    public void showBindDialog(Activity activity, final GoogleBindCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.bind_google_title)
                .setMessage(R.string.bind_google_message)
                .setPositiveButton(R.string.bind_google_confirm, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
