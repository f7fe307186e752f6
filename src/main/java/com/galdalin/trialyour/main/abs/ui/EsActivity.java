package com.galdalin.trialyour.main.abs.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class EsActivity extends AppCompatActivity {

    /** This activity while it is alive, null once it is destroyed. */
    public Activity getHost() {
        return isDestroyed() ? null : this;
    }

    /** The context dialogs of this screen are created with. */
    public Context getDialogContext() {
        return this;
    }
}
