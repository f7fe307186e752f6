/*
 * A title-less dialog that puts the given text in its message view and dismisses itself when OK is
 * pressed.
 */
package com.galdalin.trialyour.main.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galdalin.trialyour.main.R;

/**
 * Shows a message; OK closes it.
 */
public class MessageDialog extends Dialog {
    /**
     * Held until onCreate, which runs when the dialog is first shown, so the text is set only
     * then.
     */
    private final String content;

    public MessageDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_message_content)).setText(content);
        findViewById(R.id.btn_message_ok).setOnClickListener(view -> dismiss());
    }
}
