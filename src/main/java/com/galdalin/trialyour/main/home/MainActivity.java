/*
 * Runs the app's home screen. onCreate starts the billing service and builds a title bar and a
 * two-page ViewPager that opens on page 1 (home), with page 0 as the store. It then runs several
 * flag-guarded one-time steps, including id migration, the new-user guide, the Google bind guide
 * and the VPN subscription guide, and attaches the home managers, auto-connect and a screen on/off
 * receiver. Page selection and onResume both pass through updateTitleForPage, which restyles the
 * title, menu icons and red dot for the current page and rebinds the settings click. App lists
 * returned to onActivityResult go to every registered AppInstallListener, and the static instance
 * reference set in onCreate is cleared in onDestroy.
 */
package com.galdalin.trialyour.main.home;

import common.flags.FlagStore;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.apps.config.ControlAd;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.FindViewID;
import com.zenberia.apps.more.RemotesMoreApp;
import com.zenberia.apps.out.ExitDialog;
import com.zenberia.apps.removeads.RemoveAdsDialog;
import com.zenberia.apps.removeads.UtilsShowIAP;
import com.zenberia.apps.updateapp.UpdateVersionDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.parallel.ui.thread.UiThreadPoster;
import com.parallel.ui.statistics.ReportService;
import com.galdalin.trialyour.helper.utils.EsLog;
import com.galdalin.trialyour.helper.utils.SessionTracker;
import com.galdalin.trialyour.interfaces.AppCrashListener;
import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.abs.ui.EsActivity;
import com.galdalin.trialyour.main.home.data.HomeDataLoader;
import com.galdalin.trialyour.main.home.adapter.HomePagerAdapter;
import com.galdalin.trialyour.main.home.control.HomeControlManager;
import com.galdalin.trialyour.main.home.control.HomeFeatureManager;
import com.galdalin.trialyour.main.home.control.HomeLifecycleManager;
import com.galdalin.trialyour.main.home.control.OldIdMigrator;
import com.galdalin.trialyour.main.util.ScreenStatusReceiver;
import com.galdalin.trialyour.main.util.TraceHelper;
import com.galdalin.trialyour.main.util.PrefsHelper;
import com.galdalin.trialyour.main.util.TitleBarStyler;
import com.galdalin.trialyour.main.util.ActivityResumeHelper;
import com.galdalin.trialyour.main.util.HomeStatsChecker;
import com.galdalin.trialyour.main.util.AppStateHelper;
import com.galdalin.trialyour.main.util.GifImageLoader;
import com.galdalin.trialyour.main.util.GoogleBindManager;
import com.galdalin.trialyour.main.util.EventBus;
import com.galdalin.trialyour.main.util.StartupTasks;
import com.galdalin.trialyour.main.config.VpnConfigHolder;
import com.galdalin.trialyour.main.config.model.VpnActiveInfo;
import com.galdalin.trialyour.main.time.ServerTimeClock;
import com.galdalin.trialyour.main.rate.RateAppHelper;
import com.galdalin.trialyour.main.client.assistant.AssistantChecker;
import com.galdalin.trialyour.main.client.assistant.AssistantLauncher;
import com.galdalin.trialyour.main.vpn.GoogleBillingService;
import com.galdalin.trialyour.main.vpn.VpnAutoConnectTask;
import com.galdalin.trialyour.main.vpn.VpnGudieSubActivity;
import com.galdalin.trialyour.server.x32.X32Helper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends EsActivity {
    /**
     * Static, so it outlives a single instance. onWindowFocusChanged sets it to true the first
     * time the window gains focus, and ActivityCallback uses it to decide whether crash dialogs
     * may be shown.
     */
    static boolean windowFocused;
    private static final int EXIT_CONFIRM_INTERVAL = 2000;
    /**
     * What dismissHandler handles: showNewUserGuide queues it with GUIDE_DISMISS_DELAY (2500 ms)
     * so the guide closes itself, and onGuideDismissed removes it if the guide closes earlier.
     */
    private static final int MSG_DISMISS_GUIDE = 0x0102;
    private static final long GUIDE_DISMISS_DELAY = 2500L;
    private static long lastExitTime;
    /**
     * Set near the start of onCreate and reset to null at the start of onDestroy, so static
     * callers can get null at any time outside that window.
     */
    public static MainActivity mainAppActivity;
    private static final int REQUEST_PERMISSION_CODE = 9001;
    private ImageView settingMenuIcon;
    private ImageView redPointIcon;
    private ImageView vipMenuIcon;
    private ImageView shareMenuIcon;
    private ViewPager viewPager;
    private Dialog guideDialog;
    private GoogleSignInClient googleSignInClient;
    private ScreenStatusReceiver screenStatusReceiver;
    private ValueAnimator titleAnimator;
    /**
     * Each listener here gets the app list from onActivityResult. registerInstallListener skips
     * duplicates, so each listener is called at most once per result.
     */
    private List<AppInstallListener> installListeners = new ArrayList<>();

    /**
     * Switched by the GuidePopManager listener installed in onCreate, and read only when the share
     * event is reported.
     */
    private boolean guidePopShowing = false;
    private boolean rateDialogShown = false;

    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main thread's looper, the same thread that shows and dismisses guideDialog.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_GUIDE) {
                // The guide may already be gone, because onGuideDismissed sets guideDialog to null
                // when the user closes it first.
                if (guideDialog != null) {
                    guideDialog.dismiss();
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs for every page change, so the title, icons and settings click always match the
            // selected page.
            updateTitleForPage(position);

            // Page 1 is home. Selecting it reports the same hp_show events that onResume reports,
            // and also a delayed start report.
            if (position == 1) {
                ReportService.reportEvent("hp_show");
                TraceHelper.logEvent("hp_show");
                reportStartDelayed();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Returns null before onCreate and after onDestroy of the current instance.
     */
    public static MainActivity getMainAppActivity() {
        return mainAppActivity;
    }

    public void eventShowAdsMain(View view) {
        AdsController.loadAndRunads(this, "btn_ads");
    }

    public void eventShowMAsMain(View view) {
        RemotesMoreApp.showMoreApp(this);
    }

    public void funcExitApp() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
    }

    public void funcRM(View view) {
        UtilsShowIAP.showDialogRemoveAds(this, "img_remove_ads");
    }

    /**
     * The billing result goes to RemoveAdsDialog before anything else, so purchase flows see every
     * result code. Any exception in this method is printed and swallowed.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        try {
            RemoveAdsDialog.funcHandleBilling(reqCode, resCode, data);
            super.onActivityResult(reqCode, resCode, data);

            if (resCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("back_from") && "ListAppFragment".equals(data.getStringExtra("back_from"))) {
                    ReportService.reportEvent("addapp_dialog_back_home");
                    TraceHelper.logEvent("addapp_dialog_back_home");
                }
                // installMode defaults to 32 when the extra is missing. The log line labels 32 as
                // clone and 256 as ghost.
                ArrayList appInfos = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
                int installMode = data.getIntExtra("installMode", 32);
                EsLog.e("installApk-ui", " clone:" + (installMode == 32) + "   ghost:" + (installMode == 256));
                // Listeners are called only when a list came back. Both boolean flags are always
                // passed as false from this path.
                if (appInfos != null) {
                    for (AppInstallListener listener : installListeners) {
                        listener.onAppsAdded(appInfos, installMode, false, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handleShortcutIntent reads this extra back in onCreate to choose a follow-up screen.
     */
    public static void startWithExtra(Context context, String extra) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(com.galdalin.trialyour.main.Constants.EXTRA_LAUNCH_ACTION, extra);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update dialog is requested before the layout is set and before anything else in
        // onCreate runs.
        UpdateVersionDialog.showDialogUpdate(this);
        mainAppActivity = this;
        startBillingService();
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because initViewMA looks up views in the inflated layout.
        initViewMA();
        checkVpnSubGuide();
        HomeDataLoader.getInstance().load();

        // One-time id migration. The flag is set only after migrate() returns, so if migrate
        // throws, the next launch tries again.
        if (!FlagStore.isSet("change_old_id")) {
            OldIdMigrator.getInstance().migrate();
            FlagStore.set("change_old_id");
        }

        TitleBarStyler.apply(this, false, R.drawable.shape_gradient_title);

        settingMenuIcon = findViewById(R.id.menu_setting);

        redPointIcon = findViewById(R.id.iv_red_point);
        vipMenuIcon = findViewById(R.id.menu_add_speed);
        shareMenuIcon = findViewById(R.id.menu_share);
        // After a successful VPN subscription the VIP icon is hidden. INVISIBLE keeps its space in
        // the title bar, so the other icons do not shift.
        if (PrefsHelper.getInstance().getBoolean("VPNSUBSUCCESS", false)) {
            vipMenuIcon.setVisibility(View.INVISIBLE);
        } else {
            vipMenuIcon.setVisibility(View.VISIBLE);
            ReportService.reportEvent("home_right_vip_icon_show");
            GifImageLoader.getInstance()
                    .loadGif(this,
                            R.mipmap.vip_gif,
                            3,
                            vipMenuIcon
                    );
        }
        vipMenuIcon.setOnClickListener(view -> onVipIconClick(view));
        shareMenuIcon.setOnClickListener(view -> shareApp(view));
        TabLayout tabLayout = findViewById(R.id.app_tablayout);
        viewPager = findViewById(R.id.app_viewpager);
        HomePagerAdapter appFragmentPagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(appFragmentPagerAdapter);
        // The page is set to home before the listener is added, so this first selection does not
        // reach onPageSelected. updateTitleForPage(1) is therefore called by hand below.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        updateTitleForPage(1);

        // With the tabs hidden, the pages change only by swiping, the settings icon on the store
        // page, or selectStorePage.
        tabLayout.setVisibility(View.GONE);
        // Shown on the first launch only. showNewUserGuide sets this flag.
        if (!FlagStore.isSet("show_newuser_welcome_guide")) {
            showNewUserGuide();
        }

        // Counts home launches. When the stored count is 0, the current time is also saved as the
        // first launch time before the count becomes 1.
        int launchCount = PrefsHelper.getInstance().getInt("launchhomeCount");
        if (launchCount == 0) {
            PrefsHelper.getInstance().putLong("homeFirstlaunchTime", System.currentTimeMillis());
        }
        PrefsHelper.getInstance().putInt("launchhomeCount", launchCount + 1);

        // Queries usage stats for all time, from 0 to now, and only writes each package and its
        // last-used time to the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long now = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, now);
            if (stats != null) {
                for (UsageStats stat : stats) {
                    EsLog.e("recent act", "time:" + stat.getLastTimeUsed() + " pkg:" + stat.getPackageName());
                }
            }
        }

        checkReengagement();
        initExtras();

        requestStartupPermissions();

        // onDestroy clears this listener, so GuidePopManager does not keep a reference to a
        // destroyed activity.
        GuidePopManager.setListener(new GuidePopManager.GuidePopListener() {
            @Override
            public void onShow() {
                EsLog.d("isGuidePopShow", "isGuidePopShow = true");
                guidePopShowing = true;
            }

            @Override
            public void onDismiss() {
                EsLog.d("isGuidePopShow", "isGuidePopShow = false");
                guidePopShowing = false;
            }
        });
        SessionTracker.getInstance().start();

        HomeFeatureManager.getInstance().init();

        // The pending work is run only after init, and only when init leaves something pending.
        if (HomeFeatureManager.getInstance().isPending()) {
            HomeFeatureManager.getInstance().execute();
        }

        handleShortcutIntent();
        StartupTasks.runDeferred();

        checkGoogleBindGuide();

        HomeLifecycleManager.getInstance().attach(this);
        HomeControlManager.getInstance().attach(this);
        startAutoConnect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            X32Helper.init();
        }
        registerScreenReceiver();
        // The banner is set up last, once every other part of the home screen is built.
        ControlAd.initBannerNormal(this);
    }

    /**
     * Looks up the more-apps and remove-ads buttons by resource name. Both are shown unless
     * AdsController reports the "a" purchase, in which case both are removed from the layout.
     */
    public void initViewMA() {
        ImageView imvMAMainAct = findViewById(FindViewID.findViewId(this, "ic_ma_main_act"));
        ImageView imvRA = findViewById(FindViewID.findViewId(this, "img_remove_ads"));
        if (!AdsController.isBuy(this, "a")) {
            imvMAMainAct.setVisibility(View.VISIBLE);
            imvRA.setVisibility(View.VISIBLE);
        } else {
            imvMAMainAct.setVisibility(View.GONE);
            imvRA.setVisibility(View.GONE);
        }

    }
    private void onVipIconClick(View view) {
        ReportService.reportEvent("home_right_vip_icon_click");
        startActivity(new Intent(this, VipMember1Activity.class));
    }

    /**
     * Opens a chooser with share text, then reports whether a guide pop was showing when the user
     * shared.
     */
    private void shareApp(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content)
                + "<a>https://play.google.com/store/apps/details?id=com.zenberia</a>");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("hasGuide", guidePopShowing ? "yes" : "no");
            ReportService.reportEvent("share_guide", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only two launch actions are acted on, and any other value, or none, does nothing. The
     * isEmpty checks keep equals from being called on a null extra.
     */
    private void handleShortcutIntent() {
        String shortcutAction = getIntent().getStringExtra(com.galdalin.trialyour.main.Constants.EXTRA_LAUNCH_ACTION);
        EsLog.e("shortcut_activity_launch", "onCreate: " + shortcutAction);
        if (!TextUtils.isEmpty(shortcutAction) && shortcutAction.equals(com.galdalin.trialyour.main.Constants.ACTION_SHORTCUT_COLOR_LAUNCH)) {

            JSONObject eventParams = new JSONObject();
            try {
                // Reports the shortcut launch with a fixed package name, then opens
                // SelectColorLaunchActivity for that same package.
                eventParams.put("package_name", "com.whatsapp");
                eventParams.put("startWith", "color");
                ReportService.reportEvent("start_app_shortcut", eventParams);
            } catch (Exception ignore) {

            }

            SelectColorLaunchActivity.start(this, "com.whatsapp");
        } else if (!TextUtils.isEmpty(shortcutAction) && shortcutAction.equals("action_fromtag_loading")) {
            startActivity(new Intent(this, StickerModuleActivity.class));
        }
    }

    /**
     * Asks only for the permissions not yet granted, and asks for them in one batch. Below API 23
     * they are granted at install time, so nothing runs. Request failures are ignored.
     */
    @SuppressLint("WrongConstant")
    private void requestStartupPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                try {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), 1000);
                } catch (Exception ignore) {

                }
            }
        }
    }

    /**
     * Each call posts its own 500 ms delayed start report, so a page selection and a resume each
     * cause one report.
     */
    private void reportStartDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReportService.reportStart();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityResumeHelper.handleResume(this);

        // The null check covers an onResume that arrives when viewPager was never assigned.
        boolean isHomeShow = viewPager != null
                && viewPager.getCurrentItem() == 1;

        if (isHomeShow) {
            ReportService.reportEvent("hp_show");
            TraceHelper.logEvent("hp_show");
            reportStartDelayed();
        }

        if (HomeStatsChecker.isNewHomeShow()) {
            ReportService.reportEvent("hp_show_new");
            TraceHelper.logEvent("hp_show_new");
        }

        AppStateHelper.trackState(false, "hps");

        if (!rateDialogShown) {
            RateAppHelper.showIfNeeded(this, false);
        }

        if (viewPager != null) {
            // Refreshing on every resume lets the VIP icon and red dot pick up subscription or
            // settings changes made on other screens.
            updateTitleForPage(viewPager.getCurrentItem());

        }
        if (AssistantChecker.shouldRun()) {
            // The assistant is launched with a folder under external storage as its argument, and
            // only when AssistantChecker allows it.
            AssistantLauncher.launch(this, "wamp4", Environment.getExternalStorageDirectory() + "/wamp4");
        }
    }

    /**
     * Posts to the UI thread because the crash callback can arrive on another thread. The host,
     * finishing state and dialog context are checked again when the post runs, because the
     * activity may have closed in the meantime.
     */
    private void showMessageDialog(final String title, final String content) {
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (getHost() != null && !MainActivity.this.isFinishing() && getDialogContext() != null) {
                    new MessageDialog(getDialogContext(), content).show();
                }
            }
        });
    }

    /**
     * Holds the activity weakly, so a callback that outlives the screen does not keep a finished
     * activity in memory.
     */
    private static class ActivityCallback extends AppCrashListener.AppCrashListenerStub {
        private final WeakReference<MainActivity> activityRef;

        public ActivityCallback(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAppCrashed(String title, String content) throws RemoteException {
            MainActivity activity = activityRef.get();
            if (null != activity) {
                // A dialog is shown only if the window has gained focus at least once and the
                // activity is not finishing.
                if (windowFocused && !activity.isFinishing()) {
                    activity.showMessageDialog(title, content);
                }
            }
        }
    }

    /**
     * The dialog is created lazily with a dismiss listener that clears it. The flag is set right
     * after the dialog is shown, so the guide appears only once. The queued message closes it
     * after 2500 ms if the user has not closed it already.
     */
    private void showNewUserGuide() {
        if (guideDialog == null) {
            guideDialog = new NewUserGuideDialog(this);
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onGuideDismissed();
                }
            });
        }
        guideDialog.show();
        ReportService.reportEvent("newuser_guide_show");
        TraceHelper.logEvent("newuser_guide_show");
        AppStateHelper.trackState(false, "negs");
        FlagStore.set("show_newuser_welcome_guide");
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS_GUIDE, GUIDE_DISMISS_DELAY);
    }

    /**
     * Runs on both the automatic and the manual dismiss. It removes the pending auto-dismiss so
     * the handler cannot touch a dialog that was replaced, and on the very first dismiss it opens
     * the app list screen.
     */
    private void onGuideDismissed() {
        if (guideDialog != null) {
            guideDialog = null;
        }

        dismissHandler.removeMessages(MSG_DISMISS_GUIDE);

        if (!FlagStore.isSet("showAppList")) {
            FlagStore.set("showAppList");
            ListAppActivity.start(this, "addapp_dialog_from_newuser");
        }
    }

    /**
     * The list is not synchronized, so registration is expected on the main thread, where
     * onActivityResult also iterates it.
     */
    public void registerInstallListener(AppInstallListener listener) {
        if (!installListeners.contains(listener)) {
            installListeners.add(listener);
        }
    }

    public void unregisterInstallListener(AppInstallListener listener) {
        if (installListeners.contains(listener)) {
            installListeners.remove(listener);
        }
    }

    private void reportVpnBindResult(String resStatus, String msg) {
        JSONObject param = new JSONObject();
        try {
            param.put("res", resStatus);
            param.put("msg", msg);
            ReportService.reportEvent("vpn_reward_dialog_gp_bind_res", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The static reference is cleared first, so other code no longer reaches this instance
        // during teardown.
        mainAppActivity = null;
        RemoveAdsDialog.onDestroyBp();
        super.onDestroy();
        GuidePopManager.setListener(null);
        GuidePopManager.release();
        clearInputMethodViews(this);
        dismissHandler.removeMessages(MSG_DISMISS_GUIDE);
        // Pairs with registerScreenReceiver in onCreate, so each created instance unregisters the
        // receiver it registered.
        unregisterReceiver(screenStatusReceiver);
    }

    // Clears the input method manager's references to views of this context so they can be released
    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Reads three hidden InputMethodManager fields by reflection. A field that is missing or
        // cannot be read only prints its error, and the loop moves on to the next field.
        for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object obj = declaredField.get(inputMethodManager);
                if (obj != null && (obj instanceof View)) {
                    // A view that belongs to another context ends the whole method at once, so any
                    // fields after it are left untouched.
                    if (((View) obj).getContext() != context) {
                        return;
                    }
                    declaredField.set(inputMethodManager, null);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gains of focus are recorded, and losing focus does not reset the flag.
        if (hasFocus) {
            windowFocused = true;
        }
    }

    /**
     * The current time is saved as the last launch time before the checks, so the next launch
     * measures its gap from this one. Example: a last launch 50 hours ago gives 180,000,000 ms,
     * which is at least 48 × 3600 × 1000 = 172,800,000 ms, so the reminder is called. The now >
     * last tests skip times that lie in the future.
     */
    private void checkReengagement() {
        long lastNotifyLater = PrefsHelper.getInstance().getLong("last_notify_later");
        long lastLaunchTime = PrefsHelper.getInstance().getLong("last_launch_time");
        long now = System.currentTimeMillis();
        // The notify-later time is checked first, and the launch gap is checked only when the
        // first test fails. A stored value of -1 skips its test.
        PrefsHelper.getInstance().putLong("last_launch_time", now);

        if (lastNotifyLater != -1L
                && now > lastNotifyLater
                && now - lastNotifyLater >= 48 * 3600 * 1000L) {
            showRateReminder();
        } else if (lastLaunchTime != -1L
                && now > lastLaunchTime
                && now - lastLaunchTime >= 48 * 3600 * 1000L) {
            showRateReminder();
        }
    }

    private void showRateReminder() {

    }

    /**
     * Page 1 gets the app name, the menu icon and the share button. Any other page gets the store
     * title and a back icon. Views are looked up again on each call.
     */
    private void updateTitleForPage(int position) {
        TextView titleView = findViewById(R.id.title_main_content);
        final ImageView redPoint = findViewById(R.id.iv_red_point);
        final ImageView settingIcon = findViewById(R.id.menu_setting);
        titleView.setText(getString(position == 1 ? R.string.app_name : R.string.plugin_store));
        settingIcon.setImageResource(position == 1 ? R.drawable.home_menu : R.drawable.icon_white_back);
        shareMenuIcon.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // The VIP icon shows only on home, and only when there is no VIP subscription.
        vipMenuIcon.setVisibility(position == 1 && !PrefsHelper.getInstance().getBoolean("VPNSUBSUCCESS", false)
                ? View.VISIBLE : View.INVISIBLE);
        if (position == 0) {
            ReportService.reportEvent("store_page_show");
        }
        // The red dot turns on while settings has never been clicked and the feature is enabled.
        // The check below then always hides it on the store page.
        if (!FlagStore.isSet(com.galdalin.trialyour.main.Constants.FLAG_SETTINGS_CLICKED)
                && AppStateHelper.isFeatureEnabled()) {
            redPoint.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            redPoint.setVisibility(View.GONE);
        }
        // The listener is replaced on each call and keeps the page it was built for, so a click
        // acts on the page shown at the last update.
        settingIcon.setOnClickListener(view -> onSettingsMenuClick(position, redPoint, view));
    }

    @Override
    public void onBackPressed() {
        funcExitApp();
    }

    /**
     * On home it opens settings and, on the first click ever, hides the red dot and sets the flag
     * for good. On the store page it acts as a back button and scrolls smoothly to home.
     */
    private void onSettingsMenuClick(int position, ImageView redPoint, View view) {
        if (position == 1) {
            ReportService.reportEvent("hp_settings_click");
            TraceHelper.logEvent("hp_settings_click");
            AppStateHelper.trackState(false, "hptc");
            startActivity(new Intent(this, SettingActivity.class));
            if (!FlagStore.isSet(com.galdalin.trialyour.main.Constants.FLAG_SETTINGS_CLICKED)) {
                redPoint.setVisibility(View.GONE);
                FlagStore.set(com.galdalin.trialyour.main.Constants.FLAG_SETTINGS_CLICKED);
            }
        } else if (position == 0) {
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Skipped when an email is already stored, when the guide was shown before, or when the
     * feature is off. The shown flag is saved before the dialog opens, so the guide is offered at
     * most once even if the dialog never appears.
     */
    private void checkGoogleBindGuide() {
        String bindEmail = PrefsHelper.getInstance().readString("personEmail");
        boolean guideShown = PrefsHelper.getInstance().getBoolean("bindgpguide", false);
        if (!TextUtils.isEmpty(bindEmail)) {
            return;
        }
        if (guideShown || !AppStateHelper.isFeatureEnabled()) {
            return;
        }
        dismissBillingGuide(this);
        PrefsHelper.getInstance().putBoolean("bindgpguide", true);
        ReportService.reportEvent("vpn_reward_dialog_show");
        // The isDestroyed check keeps the dialog from opening on an activity that is already torn
        // down.
        if (!isDestroyed()) {
            GoogleBindManager.getInstance().showBindDialog(this, new GoogleBindManager.GoogleBindCallback() {
                @Override
                public void onConfirm() {
                    onGoogleBindSuccess();
                    ReportService.reportEvent("vpn_reward_dialog_btn_click");
                }
            });
        }
    }

    private void onGoogleBindSuccess() {
    }

    private void dismissBillingGuide(Activity activity) {
    }

    private void initExtras() {
    }

    /**
     * Returns true at most once for each campaign number. On success it stores activeNo and the
     * server time, so the same number is refused on later launches. Example: stored "" and
     * activeNo "A7" gives true and stores "A7", and the next launch with "A7" gives false. A
     * missing config, a switch that is off, an empty number or an existing subscription all give
     * false.
     */
    private boolean canShowVpnSubGuide() {
        if (!AppStateHelper.isFeatureEnabled()) {
            return false;
        }
        VpnActiveInfo activeInfo = VpnConfigHolder.getActiveInfo();
        boolean isSubSuccess = PrefsHelper.getInstance().getBoolean("VPNSUBSUCCESS", false);
        if (isSubSuccess) {
            EsLog.d("canShowVpnSubGuide", "have sub");
            return false;
        }
        if (activeInfo != null) {
            if (!activeInfo.activeSwitch) {
                EsLog.d("canShowVpnSubGuide", "active_switch false");
                return false;
            }
            String acno = activeInfo.activeNo;
            if (TextUtils.isEmpty(acno)) {
                EsLog.d("canShowVpnSubGuide", "active_no null");
                return false;
            }
            String oldAcno = PrefsHelper.getInstance().getString("VPN_SUB_GUIDE_NO", "");
            if (oldAcno.equals(acno)) {
                EsLog.d("canShowVpnSubGuide", "active_no ===acno");
                return false;
            }
            PrefsHelper.getInstance().putString("VPN_SUB_GUIDE_NO", activeInfo.activeNo);
            PrefsHelper.getInstance().putLong("VPN_SUB_GUIDE_FIRST_TIME", ServerTimeClock.getInstance().currentTimeMillis());
            return true;
        }

        return false;
    }

    private void checkVpnSubGuide() {
        if (canShowVpnSubGuide()) {
            startActivity(new Intent(this, VpnGudieSubActivity.class));
        }
    }

    /**
     * Switches to page 0, the store page, with the default animation.
     */
    public void selectStorePage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing home instance forward instead of stacking a new one.
     * Request code 0 means equal intents from repeated calls map to the same PendingIntent.
     */
    public static PendingIntent createHomePendingIntent(Context context) {
        Intent clickIntent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(context, 0, clickIntent, 0);
    }

    /**
     * Only posts an auto-connect task on the EventBus. Whatever subscribes to that task does the
     * connecting.
     */
    private void startAutoConnect() {
        VpnAutoConnectTask task = new VpnAutoConnectTask();
        task.setAction("autoconnect");
        EventBus.post(task);
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so this receiver is
     * registered here and unregistered in onDestroy.
     */
    private void registerScreenReceiver() {
        screenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStatusReceiver, intentFilter);
    }

    /**
     * Any exception from starting the service is swallowed, so a failed start does not stop
     * onCreate.
     */
    private void startBillingService() {
        try {
            Intent billingService = new Intent(this, GoogleBillingService.class);
            startService(billingService);
        } catch (Exception ignore) {
        }
    }
}
