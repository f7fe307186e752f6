/*
 * Drives the first-launch path end to end under Robolectric. A fake launchable package is
 * installed, MainActivity shows a NewUserGuideDialog, and after a timed delay the guide closes and
 * MainActivity starts ListAppActivity for a result. The picked app is handed back and must appear
 * on the home list. The test then recreates MainActivity to check that the pick persists with no
 * second guide or list, and finally cancels a list opened from the home to check that nothing is
 * added. The helpers drain started activities and advance the main looper's clock by a given
 * number of milliseconds.
 */
package com.galdalin.trialyour.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdalin.trialyour.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewUserGuideTest {
    /**
     * Package name of the single fake app; both the picked result and the home list are checked
     * against it.
     */
    private static final String PKG = "com.example.notes";

    @Test
    public void firstLaunchGuideOpensListAndPickedAppStaysOnHome() throws Exception {
        // Registers the package with a MAIN/LAUNCHER activity so ListAppActivity has exactly one
        // row to offer; its label "Notes" is what the home list must show later.
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        spm.installPackage(info);
        ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
        spm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(launcher, filter);

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        // The first NewUserGuideDialog among all dialogs shown so far in this test.
        Dialog guide = guides().get(0);
        assertTrue(guide.isShowing());
        // The guide closes between 2400 and 2600 ms: it is still open after 2400, gone after a
        // further 200, and no list is requested before it closes.
        idle(2400);
        assertTrue(guide.isShowing());
        assertNull(nextListStart(main));
        idle(200);
        assertFalse(guide.isShowing());
        Intent request = nextListStart(main);
        assertEquals("addapp_dialog_from_newuser", request.getStringExtra("from"));
        // A second drain finds nothing, so the guide starts exactly one list.
        assertNull(nextListStart(main));

        // Pick the app and hand the result back to the home.
        ListAppActivity list = Robolectric.buildActivity(ListAppActivity.class, request).setup().get();
        ListView apps = list.findViewById(R.id.list_app);
        assertEquals(1, apps.getCount());
        // Selects row 0, the only app, before the add button is tapped.
        apps.performItemClick(null, 0, 0);
        list.findViewById(R.id.btn_add_app).performClick();
        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());
        Intent result = shadowList.getResultIntent();
        ArrayList<ApplicationInfo> picked = result.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
        assertEquals(PKG, picked.get(0).packageName);
        // Pins the install mode that ListAppActivity puts in its result.
        assertEquals(32, result.getIntExtra("installMode", 0));
        // Delivers the result to MainActivity as if the list had finished; idle(0) then runs
        // anything it posted for the current time.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        idle(0);
        assertHomeShowsNotes(main);

        // After a restart the app is still there, and neither guide nor list comes back.
        first.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        // Shown dialogs accumulate across the whole test, so a count still at 1 means the
        // recreated home showed no new guide even after 3 s.
        assertEquals(1, guides().size());
        assertNull(nextListStart(again));
        assertHomeShowsNotes(again);

        // Backing out of the list adds nothing.
        ListAppActivity.start(again, "hp_add");
        request = nextListStart(again);
        list = Robolectric.buildActivity(ListAppActivity.class, request).setup().get();
        // Back yields RESULT_CANCELED with no data, which the home must treat as adding nothing.
        list.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertNull(shadowOf(list).getResultIntent());
        shadowOf(again).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle(0);
        assertHomeShowsNotes(again);
    }

    /**
     * Collects every NewUserGuideDialog that Robolectric recorded as shown in this test.
     */
    private static ArrayList<Dialog> guides() {
        ArrayList<Dialog> guides = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewUserGuideDialog) {
                guides.add(dialog);
            }
        }
        return guides;
    }

    /** The next ListAppActivity started for a result, skipping other starts; null if none. */
    private static Intent nextListStart(Activity activity) {
        // Each call pops one started-for-result entry, so entries skipped here or returned are
        // gone, and a later call sees only starts made after them.
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (new ComponentName(activity, ListAppActivity.class).equals(next.intent.getComponent())) {
                return next.intent;
            }
        }
        return null;
    }

    private static void assertHomeShowsNotes(MainActivity main) {
        ListAdapter shown = ((ListView) main.findViewById(R.id.home_app_list)).getAdapter();
        assertEquals(1, shown.getCount());
        assertEquals("Notes", shown.getItem(0).toString());
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
