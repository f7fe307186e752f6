package com.galdalin.trialyour.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.galdalin.trialyour.main.R;

/**
 * The welcome shown on the first launch; MainActivity closes it after a short delay.
 */
public class NewUserGuideDialog extends Dialog {

    public NewUserGuideDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_user_guide);
    }
}
