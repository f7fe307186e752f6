/*
 * Checks the rules that decide what a freshly built home screen shows, driving them through stored
 * preferences, billing state and a remote VPN config written into FlurryConfig. vpnGuideOpens
 * turns a switch and a number into that config's JSON and reports whether the new home starts the
 * VPN guide. feature flips the flag that several of these rules check. Other tests cover the
 * bind-guide alert, the rate dialog and an assistant folder on external storage, using Robolectric
 * shadows to find dialogs and started activities.
 */
package com.galdalin.trialyour.main;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static com.galdalin.trialyour.main.HomeScreenTest.build;
import static com.galdalin.trialyour.main.HomeScreenTest.home;
import static com.galdalin.trialyour.main.HomeScreenTest.idle;
import static com.galdalin.trialyour.main.HomeScreenTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.flurry.android.FlurryConfig;
import com.galdalin.trialyour.main.config.VpnConfigHolder;
import com.galdalin.trialyour.main.home.MainActivity;
import com.galdalin.trialyour.main.home.VipMember1Activity;
import com.galdalin.trialyour.main.util.AppStateHelper;
import com.galdalin.trialyour.main.util.PrefsHelper;
import com.galdalin.trialyour.main.vpn.VpnGudieSubActivity;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.rateApp.RateAppDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private final PrefsHelper prefs = PrefsHelper.getInstance();

    @After
    public void dropRemoteVpnConfig() { // the remote config outlives each test
        FlurryConfig.getInstance().putString(VpnConfigHolder.KEY_VPN_CONFIG, null);
    }

    /**
     * Sets the stored flag that the VPN guide, the bind guide and the assistant folder all check
     * in these tests.
     */
    private void feature(boolean on) {
        prefs.putBoolean(AppStateHelper.KEY_FEATURE_ENABLED, on);
    }

    @Test
    public void boughtAndSubscribedHomeHidesAdIconsAndVip() {
        // With billing bought and a VPN subscription recorded, the two ad icons go GONE while the
        // VIP icon is only INVISIBLE.
        AdsController.setBilling(RuntimeEnvironment.getApplication(), true);
        prefs.putBoolean("VPNSUBSUCCESS", true);
        DualSplashActivity splash = Robolectric.buildActivity(DualSplashActivity.class).setup().get();
        MainActivity home = home(shadowOf(splash).getNextStartedActivity());
        assertEquals(GONE, home.findViewById(R.id.ic_ma_main_act).getVisibility());
        assertEquals(GONE, home.findViewById(R.id.img_remove_ads).getVisibility());
        assertEquals(INVISIBLE, home.findViewById(R.id.menu_add_speed).getVisibility());
    }

    /**
     * Builds the config, for example on=true with number "7" gives
     * {"active_switch":true,"active_no":"7"}, then opens a new home and compares its first started
     * activity with the guide.
     */
    private boolean vpnGuideOpens(boolean on, String number) {
        FlurryConfig.getInstance().putString(VpnConfigHolder.KEY_VPN_CONFIG,
                "{\"active_switch\":" + on + ",\"active_no\":\"" + number + "\"}");
        return VpnGudieSubActivity.class.getName().equals(next(home(null)));
    }

    @Test
    public void vpnGuideOpensOncePerNewNumber() {
        // The guide opens for a number it has not shown yet. After its subscribe button leads to
        // VipMember1Activity, the same number stays quiet and a new one opens it again. A
        // switched-off config or an empty number never opens it.
        assertTrue(vpnGuideOpens(true, "7"));
        VpnGudieSubActivity guide = Robolectric.buildActivity(VpnGudieSubActivity.class).setup().get();
        guide.findViewById(R.id.btn_vpn_sub).performClick();
        assertEquals(VipMember1Activity.class.getName(), next(guide));
        assertFalse(vpnGuideOpens(true, "7"));
        assertTrue(vpnGuideOpens(true, "8"));
        assertFalse(vpnGuideOpens(false, "9"));
        assertFalse(vpnGuideOpens(true, ""));
    }

    @Test
    public void vpnGuideNotForSubscribersOrWhenFeatureOff() {
        // A recorded VPN subscription blocks the guide, and so does the feature flag being off;
        // only with both cleared does it open.
        prefs.putBoolean("VPNSUBSUCCESS", true);
        assertFalse(vpnGuideOpens(true, "1"));
        prefs.putBoolean("VPNSUBSUCCESS", false);
        feature(false);
        assertFalse(vpnGuideOpens(true, "1"));
        feature(true);
        assertTrue(vpnGuideOpens(true, "1"));
    }

    @Test
    public void bindGuideShowsOnceAndConfirmRunsCallback() {
        home(null);
        // The first home shows the bind alert; confirming it and running the looper must log the
        // click event under the ReportService tag.
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowLog.getLogsForTag("ReportService").stream()
                .anyMatch(log -> log.msg.equals("vpn_reward_dialog_btn_click")));
        // Reset clears the latest alert, so null after the second home means that home showed
        // none.
        ShadowAlertDialog.reset();
        home(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bindGuideNotWithEmailOrFeatureOff() {
        prefs.putString("personEmail", "me@example.com");
        home(null);
        prefs.putString("personEmail", "");
        feature(false);
        home(null);
        // Since reset never ran between the two homes, null here means neither the home with a
        // stored email nor the one with the feature off showed an alert; with the feature back on,
        // one appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        feature(true);
        home(null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateOnceCancelKeepsHomeAndAssistantFollowsChecker() {
        File assistantDir = new File(Environment.getExternalStorageDirectory(), "wamp4");
        feature(false);
        // With the feature off, the home does not create the wamp4 folder and still shows the rate
        // dialog; cancelling it closes only the dialog, not the home.
        ActivityController<MainActivity> controller = build(null);
        MainActivity home = controller.get();
        assertFalse(assistantDir.exists());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog);
        rate.findViewById(R.id.tv_cancel_dialog).performClick();
        assertFalse(rate.isShowing());
        assertFalse(home.isFinishing());

        feature(true);
        // Turning the feature on and resuming creates the folder. A later home does not show the
        // rate dialog again, leaving one RateAppDialog in total.
        controller.pause().resume();
        assertTrue(assistantDir.isDirectory());
        home(null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateAppDialog).count());
    }
}
