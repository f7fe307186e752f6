/*
 * Sticker module screen that only puts its title string into the shared plain home layout, with no
 * other content or logic.
 */
package com.galdalin.trialyour.main.home;

import android.os.Bundle;
import android.widget.TextView;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.abs.ui.EsActivity;

public class StickerModuleActivity extends EsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.home_sticker_title);
    }
}
