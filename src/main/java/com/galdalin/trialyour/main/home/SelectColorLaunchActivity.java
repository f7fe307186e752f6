/*
 * Opened through start with a package name extra, it formats the title string with that name in
 * the shared plain home layout.
 */
package com.galdalin.trialyour.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.abs.ui.EsActivity;

/**
 * Picks the colour the given package is launched with; shows which package that is.
 */
public class SelectColorLaunchActivity extends EsActivity {
    private static final String EXTRA_PKG = "pkg";

    public static void start(Context context, String pkg) {
        Intent intent = new Intent(context, SelectColorLaunchActivity.class);
        intent.putExtra(EXTRA_PKG, pkg);
        // A context that is not an activity has no task to start into, so NEW_TASK is needed
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same plain layout as the other simple home screens; only the title text
        // differs.
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.tv_plain_title))
                .setText(getString(R.string.home_select_color_title, getIntent().getStringExtra(EXTRA_PKG)));
    }
}
