/*
 * Builds one multiple-choice row per launchable app except itself. The ApplicationInfo list is
 * kept in step with the labels, so a checked row position picks the same app. Add puts the checked
 * apps into the result intent and finishes. The start helper opens it for a result, and onCreate
 * reports an event named by the caller's from string.
 */
package com.galdalin.trialyour.main.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.abs.ui.EsActivity;
import com.parallel.ui.statistics.ReportService;

import java.util.ArrayList;

/**
 * Lists the launchable apps; Add returns the checked ones to the caller. Back returns nothing.
 * Stored statically for getListAppActivity; the field is null outside onCreate to onDestroy.
 */
public class ListAppActivity extends EsActivity {
    private static final int REQUEST_LIST_APP = 1001;
    public static ListAppActivity listAppActivity;
    /**
     * Same order and size as the adapter's labels; returnPicked relies on row i being apps.get(i).
     */
    private final ArrayList<ApplicationInfo> apps = new ArrayList<>();

    public static ListAppActivity getListAppActivity() {
        return listAppActivity;
    }

    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, ListAppActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, REQUEST_LIST_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAppActivity = this;
        setContentView(R.layout.activity_list_app);
        ReportService.reportEvent(getIntent().getStringExtra("from"));

        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<CharSequence> labels = new ArrayList<>();
        ArrayList<String> packageNames = new ArrayList<>();
        // An app can have several launcher activities, which is why rows are deduplicated by
        // package name.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            // One row per app, and this app itself is not offered.
            if (!packageNames.contains(appInfo.packageName) && !appInfo.packageName.equals(getPackageName())) {
                packageNames.add(appInfo.packageName);
                apps.add(appInfo);
                labels.add(appInfo.loadLabel(pm));
            }
        }
        final ListView appList = findViewById(R.id.list_app);
        // Multiple choice keeps a checked state for each position.
        appList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // Checked positions are read when Add is clicked, not when the screen is built.
        findViewById(R.id.btn_add_app).setOnClickListener(view -> returnPicked(appList.getCheckedItemPositions()));
    }

    private void returnPicked(SparseBooleanArray checked) {
        ArrayList<ApplicationInfo> picked = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // get returns false for rows that were never touched or were unchecked. For example,
            // with rows 0 and 2 checked, picked holds apps.get(0) and apps.get(2).
            if (checked.get(i)) {
                picked.add(apps.get(i));
            }
        }
        Intent data = new Intent();
        // An empty list is still returned with RESULT_OK when nothing is checked.
        data.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", picked);
        data.putExtra("installMode", 32);
        data.putExtra("back_from", "ListAppFragment");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field does not keep a destroyed activity.
        listAppActivity = null;
        super.onDestroy();
    }
}
