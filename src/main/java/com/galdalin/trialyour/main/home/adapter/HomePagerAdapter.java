/*
 * Feeds the home pager its two fragments, creating a fresh instance whenever the pager asks for a
 * position.
 */
package com.galdalin.trialyour.main.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdalin.trialyour.main.home.HomeFragment;
import com.galdalin.trialyour.main.home.PluginStoreFragment;

/**
 * Page 0 is the plugin store, page 1 the home.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the home page. FragmentPagerAdapter calls this only when
        // it holds no fragment for that position.
        return position == 0 ? new PluginStoreFragment() : new HomeFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
