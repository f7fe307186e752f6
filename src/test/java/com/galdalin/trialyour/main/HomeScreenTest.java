/*
 * Exercises the home screen in Robolectric and exports helpers that HomeRulesTest reuses. build,
 * home and fromSplash create homes past the first-launch guide with permissions granted, either
 * directly or by playing the splash and closing its startup ad. next reads the class of the next
 * activity an activity started, and inLatestDialog finds a labelled view in the latest dialog
 * after running the looper. The tests cover the starting layout, page switching, the VIP, share,
 * more-apps and remove-ads buttons, back handling, shortcut extras and the home pending intent.
 */
package com.galdalin.trialyour.main;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalin.trialyour.main.home.MainActivity;
import com.galdalin.trialyour.main.home.SelectColorLaunchActivity;
import com.galdalin.trialyour.main.home.SettingActivity;
import com.galdalin.trialyour.main.home.StickerModuleActivity;
import com.galdalin.trialyour.main.home.VipMember1Activity;
import com.galdalin.trialyour.main.util.PrefsHelper;
import com.galdalin.trialyour.main.vpn.GoogleBillingService;
import com.galdalin.trialyour.run.AppLauncher;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.more.MoreAppDialog;
import com.zenberia.apps.more.MoreAppObject;
import com.zenberia.apps.out.ExitDialog;
import com.zenberia.apps.removeads.RemoveAdsDialog;

import common.flags.FlagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** A home past its first launch (no new-user guide) with permissions granted (no request). */
    static ActivityController<MainActivity> build(Intent intent) {
        FlagStore.set("show_newuser_welcome_guide");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume; returning the controller lets callers pause, resume
        // or destroy the activity later.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * For tests that only need the resumed activity and not its controller.
     */
    static MainActivity home(Intent intent) {
        return build(intent).get();
    }

    /**
     * getNextStartedActivity takes the entry off the shadow's queue, so each call sees the next
     * start; null means nothing was started.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs pending looper tasks first so a dialog posted by then is on screen, then looks up the
     * view labelled text in it; a dialog that is not showing gives null.
     */
    static View inLatestDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? AppLauncher.find(dialog.getWindow().getDecorView(), text) : null;
    }

    /** The splash plays its startup ad; closing it opens the home. */
    static ActivityController<MainActivity> fromSplash() {
        DualSplashActivity splash = Robolectric.buildActivity(DualSplashActivity.class).setup().get();
        // Closing the startup ad and idling lets the splash start the home; that intent is then
        // handed to build so the home sees what the splash sent.
        inLatestDialog("Close").performClick();
        idle();
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        return build(toHome);
    }

    @Test
    public void homeOpensFromSplash() {
        ActivityController<MainActivity> controller = fromSplash();
        MainActivity home = controller.get();
        // A fresh home opens on page 1 with the app name as title, the tab layout hidden and every
        // top icon shown.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.app_viewpager)).getCurrentItem());
        assertEquals(home.getString(R.string.app_name),
                ((TextView) home.findViewById(R.id.title_main_content)).getText().toString());
        assertEquals(GONE, home.findViewById(R.id.app_tablayout).getVisibility());
        ImageView vip = home.findViewById(R.id.menu_add_speed);
        assertEquals(VISIBLE, vip.getVisibility());
        assertNotNull(vip.getDrawable());
        for (int id : new int[]{R.id.menu_share, R.id.menu_setting, R.id.ic_ma_main_act, R.id.img_remove_ads}) {
            assertEquals(VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(((ViewGroup) home.findViewById(R.id.ln_banner)).getChildCount() > 0);
        // The home starts the billing service and holds a screen-off receiver only until it is
        // destroyed.
        assertEquals(GoogleBillingService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        assertTrue(shadowOf(home.getApplication()).hasReceiverForIntent(screenOff));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(home.getApplication()).hasReceiverForIntent(screenOff));

        PrefsHelper prefs = PrefsHelper.getInstance();
        // The splash-opened home counted as launch 1; another home raises the count to 2 but keeps
        // the first launch time.
        long firstLaunch = prefs.getLong("homeFirstlaunchTime");
        assertEquals(1, prefs.getInt("launchhomeCount"));
        home(null);
        assertEquals(2, prefs.getInt("launchhomeCount"));
        assertEquals(firstLaunch, prefs.getLong("homeFirstlaunchTime"));
    }

    @Test
    public void pagesSwitchTitleAndSettingsIcon() {
        MainActivity home = home(null);
        ViewPager pager = home.findViewById(R.id.app_viewpager);
        TextView title = home.findViewById(R.id.title_main_content);
        ImageView settings = home.findViewById(R.id.menu_setting);
        View redPoint = home.findViewById(R.id.iv_red_point);
        assertEquals(VISIBLE, redPoint.getVisibility());

        // Page 0 shows the plugin store title, swaps the settings icon for a back arrow and hides
        // share and the red point. Clicking that icon only returns to page 1 and starts nothing.
        pager.setCurrentItem(0);
        assertEquals(home.getString(R.string.plugin_store), title.getText().toString());
        assertEquals(R.drawable.icon_white_back, shadowOf(settings.getDrawable()).getCreatedFromResId());
        assertEquals(GONE, home.findViewById(R.id.menu_share).getVisibility());
        assertEquals(GONE, redPoint.getVisibility());
        settings.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        assertEquals(VISIBLE, redPoint.getVisibility());
        assertNull(next(home));

        // On page 1 the same icon opens SettingActivity and clears the red point for good, so a
        // new home keeps it hidden.
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
        assertEquals(GONE, redPoint.getVisibility());
        assertEquals(GONE, home(null).findViewById(R.id.iv_red_point).getVisibility());
    }

    @Test
    public void vipShareAndBack() {
        MainActivity home = home(null);
        home.findViewById(R.id.menu_add_speed).performClick();
        assertEquals(VipMember1Activity.class.getName(), next(home));
        home.findViewById(R.id.menu_share).performClick();
        // Share starts a chooser wrapping a send intent whose text begins with the app's
        // invitation and a link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Run two copies of your apps with TrialYour: <a>https://"));
        // Back shows the exit dialog instead of finishing the home.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertFalse(home.isFinishing());
    }

    @Test
    public void moreAppsRemoveAdsAndAdButton() {
        MainActivity home = fromSplash().get();
        // With an entry in ConfigFlurry's static list, the more-apps icon opens MoreAppDialog.
        ConfigFlurry.listMAObject.add(new MoreAppObject("com.example.more", "file:///icon.png", "More",
                "file:///banner.png", "More", 1, "4.5", "100"));
        home.findViewById(R.id.ic_ma_main_act).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreAppDialog);

        View removeAds = home.findViewById(R.id.img_remove_ads);
        // The first remove-ads click shows no RemoveAdsDialog; only the second one does.
        removeAds.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        removeAds.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);

        // The free-gift button must lead to a dialog holding a view labelled Ad.
        AppLauncher.find(home.getWindow().getDecorView(), home.getString(R.string.free_gift)).performClick();
        assertNotNull(inLatestDialog("Ad"));
    }

    @Test
    public void shortcutExtrasOpenTheirScreens() {
        MainActivity home = home(null);
        // startWithExtra starts an activity that is then built as a home, which shows where each
        // extra leads. The color shortcut opens SelectColorLaunchActivity for com.whatsapp, the
        // loading tag opens StickerModuleActivity, and an unknown extra opens nothing.
        MainActivity.startWithExtra(home, Constants.ACTION_SHORTCUT_COLOR_LAUNCH);
        MainActivity color = home(shadowOf(home).getNextStartedActivity());
        Intent select = shadowOf(color).getNextStartedActivity();
        assertEquals(SelectColorLaunchActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("com.whatsapp", select.getStringExtra("pkg"));
        MainActivity.startWithExtra(home, "action_fromtag_loading");
        assertEquals(StickerModuleActivity.class.getName(), next(home(shadowOf(home).getNextStartedActivity())));
        MainActivity.startWithExtra(home, "other");
        assertNull(next(home(shadowOf(home).getNextStartedActivity())));

        // The pending intent targets MainActivity with REORDER_TO_FRONT as its only flag.
        Intent front = shadowOf(MainActivity.createHomePendingIntent(home)).getSavedIntent();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, front.getFlags());
    }
}
