/*
 * Plugin store page of the home pager. It only inflates its static layout and leaves attaching it
 * to the fragment manager.
 */
package com.galdalin.trialyour.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdalin.trialyour.main.R;

public class PluginStoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plugin_store, container, false);
    }
}
