/*
 * Fills the home list from the package names in HomeDataLoader, turning each into a label through
 * PackageManager. Attaching to a MainActivity registers this fragment as its install listener, and
 * detaching unregisters it. onAppsAdded stores the picked packages and then rebuilds the rows.
 * showApps is the only place rows are filled, and it does nothing until onCreateView has made the
 * adapter.
 */
package com.galdalin.trialyour.main.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.home.data.HomeDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: lists the labels of the apps added to the home. It registers with MainActivity
 * while attached, so apps picked in ListAppActivity reach it.
 */
public class HomeFragment extends Fragment implements AppInstallListener {
    /**
     * Null until onCreateView, so apps added before then are stored but not shown until the view
     * is built.
     */
    private ArrayAdapter<CharSequence> appsAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts never register it, so picked apps do not reach it there.
        if (context instanceof MainActivity) {
            ((MainActivity) context).registerInstallListener(this);
        }
    }

    @Override
    public void onDetach() {
        // Checked before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).unregisterInstallListener(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ListView appList = view.findViewById(R.id.home_app_list);
        // The empty view shows whenever the adapter has no rows.
        appList.setEmptyView(view.findViewById(R.id.home_empty));
        appsAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        appList.setAdapter(appsAdapter);
        showApps();
        return view;
    }

    @Override
    public void onAppsAdded(ArrayList appInfos, int installMode, boolean flag1, boolean flag2) {
        List<String> packageNames = new ArrayList<>();
        // The list is raw, so every item is cast to ApplicationInfo; an item of another type
        // throws ClassCastException.
        for (Object appInfo : appInfos) {
            packageNames.add(((ApplicationInfo) appInfo).packageName);
        }
        // Packages already on the home are skipped there, and the whole list is saved.
        HomeDataLoader.getInstance().addApps(packageNames);
        showApps();
    }

    private void showApps() {
        if (appsAdapter == null) {
            return;
        }
        PackageManager pm = appsAdapter.getContext().getPackageManager();
        // Cleared and refilled from the full stored list each time, so rows never duplicate.
        appsAdapter.clear();
        for (String packageName : HomeDataLoader.getInstance().getApps()) {
            try {
                appsAdapter.add(pm.getApplicationInfo(packageName, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is no longer installed is shown by its package name instead of a
                // label.
                appsAdapter.add(packageName);
            }
        }
    }
}
