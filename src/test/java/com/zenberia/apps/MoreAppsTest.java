/*
 * Tests the more-apps feature fed by the remote "more_apps" JSON. ConfigFlurry parses that JSON
 * into listMAObject ordered by priority. The more_app button then shows a MoreAppDialog for the
 * top app, or a loading-ads dialog when the top package is installed, and the panel helpers fill
 * or hide layout views. Each test gets its own MainAppActivity from the field initializer, because
 * JUnit creates a new instance for every test.
 */
package com.zenberia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryConfig;
import com.galdalin.trialyour.main.R;
import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.dialog.DialogLoadingAds;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.more.ActionMoreApp;
import com.zenberia.apps.more.MoreAppDialog;
import com.zenberia.apps.more.MoreAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();

    /**
     * Writes the JSON into the stub config and reparses it, replacing listMAObject for later taps.
     */
    private void remoteList(String json) {
        FlurryConfig.getInstance().putString("more_apps", json);
        ConfigFlurry.funcConfigFlurry(main);
    }

    private void remoteThreeApps() {
        // Priorities arrive out of order as 1, 9 and 5, so parsing must sort them to p.top, p.mid
        // and p.low; only p.top has display fields.
        remoteList("[{\"pkm\":\"p.low\",\"priority\":1},"
                + "{\"pkm\":\"p.top\",\"name\":\"Top\",\"des\":\"Best\",\"priority\":9,\"mNumberRate\":\"4.5\",\"mTotalDownload\":\"1M\"},"
                + "{\"pkm\":\"p.mid\",\"priority\":5}]");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void moreAppsButtonShowsTopPriorityAppAndInstallOpensItsStorePage() {
        remoteThreeApps();
        assertEquals("p.top", ConfigFlurry.listMAObject.get(0).getPkm());
        assertEquals("p.mid", ConfigFlurry.listMAObject.get(1).getPkm());
        assertEquals("p.low", ConfigFlurry.listMAObject.get(2).getPkm());

        // The dialog shows p.top, the first entry after sorting, with its name, description,
        // rating and download text.
        main.findViewById(R.id.more_app).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreAppDialog);
        View root = dialog.getWindow().getDecorView();
        assertEquals("Top Best 4.5 1M", text(root, R.id.txt_title_app) + " " + text(root, R.id.txt_shortdes_app)
                + " " + text(root, R.id.tv_number_rating) + " " + text(root, R.id.tv_install_app));
        root.findViewById(R.id.btn_ad_call_to_action).performClick();
        assertEquals("market://details?id=p.top", nextStarted());
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.more_app).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A reopened dialog also closes through btn_close_ads.
        dialog.findViewById(R.id.btn_close_ads).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installedPickRunsFullScreenAdAndEmptyListDoesNothing() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "p.installed";
        shadowOf(main.getPackageManager()).installPackage(installed);
        // When the top package is already installed, the button runs the full-screen ad flow
        // instead of the more-apps dialog.
        remoteList("[{\"pkm\":\"p.installed\"}]");
        main.findViewById(R.id.more_app).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoadingAds);

        // An empty list makes the tap show no dialog at all.
        remoteList("[]");
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.more_app).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void panelIsFilledOrHiddenAndNamedViewOpensMoreApps() {
        remoteThreeApps();
        View panel = main.getLayoutInflater().inflate(R.layout.layout_more_app_bottom, null);
        // Fills a detached panel and makes it visible; its install button opens the top app's
        // store page.
        ActionMoreApp.showMoreAppDialog(main, panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Top", text(panel, R.id.txt_title_app));
        panel.findViewById(R.id.btn_ad_call_to_action).performClick();
        assertEquals("market://details?id=p.top", nextStarted());

        main.setContentView(R.layout.layout_more_app_bottom);
        // Uses the activity's content view; with an empty list the ln_ma_bottom container is
        // hidden.
        ActionMoreApp.showMoreAppBottom(main);
        assertEquals("4.5", text(main.getWindow().getDecorView(), R.id.tv_number_rating));
        remoteList("[]");
        ActionMoreApp.showMoreAppBottom(main);
        assertEquals(View.GONE, main.findViewById(R.id.ln_ma_bottom).getVisibility());

        remoteThreeApps();
        main.setContentView(R.layout.activity_default);
        View moreApp = main.findViewById(R.id.more_app);
        moreApp.setVisibility(View.GONE);
        // Finds the view named "more_app", makes it visible again and attaches the more-apps
        // click.
        MoreAppUtils.actionMoreApp(main.getWindow().getDecorView(), main, "more_app");
        assertEquals(View.VISIBLE, moreApp.getVisibility());
        moreApp.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreAppDialog);
    }
}
