/*
 * Runs a per-title ad flow that ties each ad title to an activity class name and coordinates
 * loading, showing, a full-screen loading dialog and timeouts. start() fills the title-to-class
 * table, reads a stored purchase flag to decide whether ads run, and calls AdCenter.init. From
 * then on the listener callbacks drive the flow: screen callbacks record the current activity and
 * queue a title, and onLoaded, onError and onDismissed update per-title state and move on to the
 * main screen or a dialog. All state is static and shared, so start must run first, because
 * listParamAds and mCurrentActivity are set there.
 */
package com.zenberia.apps.init;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.config.ControlAd;
import com.zenberia.apps.dialog.DialogLoadingAds;
import com.zenberia.apps.removeads.RemoveAdsDialog;
import com.facebook.ads.AdSettings;
import com.space.clone.PushUtil;
import com.space.dual.AdCenter;
import com.space.dual.AdsListener;
import com.space.dual.RequestListener;
import com.galdalin.trialyour.main.home.ListAppActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdsController {
  private final static String TAG = "AdsController";
  private static Runnable mRunnable;

  /**
   * Each of these builders acts as a set of titles. A title is appended only when indexOf finds no
   * match, tested with indexOf != -1, and removed by deleting its first match. For example,
   * marking run_app and then param_one gives "run_appparam_one", and deleting run_app removes
   * indices 0 to 7, leaving "param_one".
   */
  private static StringBuilder adsLoaded = new StringBuilder();
  private static StringBuilder adsError = new StringBuilder();
  private static StringBuilder adsLoading = new StringBuilder();
  private static StringBuilder adsShowed = new StringBuilder();
  private static StringBuilder runAds = new StringBuilder();
  private static StringBuilder loadandrunads = new StringBuilder();
  /**
   * False once the purchase flag is stored; it gates the dialog, loading and showing.
   */
  private static boolean isShowads = true;
  private static Handler handler = new Handler();
  /**
   * Set when init finishes with status 1. After that, changeScreen ignores the startup entry at
   * key 0.
   */
  private static boolean isDataLoaded = false;
  /**
   * Startup title waiting to run. start or changeScreen sets it, and onFinish consumes and clears
   * it. While it matches, the timeout is 15000 ms instead of 8000.
   */
  private static String param_startapp = null;
  /**
   * Copied from AdCenter.isIron. When true, clear keeps adsLoaded, a dismissal wipes adsLoaded
   * entirely, and loadAds may reload a title already marked loaded.
   */
  private static boolean iron = false;
  private static boolean iron_loaded = false;
  /**
   * Set to true by the load, error and open callbacks, and nothing here resets it. Once it is
   * true, the timeout runnable does nothing.
   */
  private static boolean isAdLoaded = false;
  /**
   * Set together with param_current by changeScreen and consumed once by onScreenStart.
   */
  private static boolean isloadAndShowAds = false;
  private static String param_current = "";
  /**
   * Maps a key to {title, activity class name}; key 0 is the startup entry.
   */
  private static HashMap<Integer, String[]> listParamAds;
  private static Activity mCurrentActivity;

  private static DialogLoadingAds mDialog;

  private static DismissTask mDismissTask;

  private static void initAdsNetwork(final Activity context, final String flurryId) {
    try {

      Log.d(TAG, "initAdsNetwork");
      AdSettings.addTestDevice("50531337-d1a2-4987-b08e-1545d7eee865");

      // onFinish does setup and registers the ad listener. The screen callbacks keep
      // mCurrentActivity current, and the other callbacks use it to show ads.
      AdCenter.init(context, flurryId, 10, new RequestListener() {
        @Override
        public void onFinish(int status, String msg) {
          ConfigFlurry.funcConfigFlurry(context);
          pushNotify(context);
          ControlAd.funcLoadAds(context);
          Log.d(TAG, "status=" + status);
          AdCenter.setAdListener(new AdsListener() {
            @Override
            public void onLoaded(String param) {
              Log.d(TAG, "onLoaded  " + param + " run ads=" + isRunAds(param) + " " + isAdsLoading(param));
              isAdLoaded = true;
              if (iron) {
                iron_loaded = true;
              }
              setAdsLoaded(param);
              deleteAdsLoading(param);
              // Shows only when a run was requested. Titles started through loadAndRunads are
              // skipped, because they were requested through AdCenter.loadAndShow.
              if (isRunAds(param) && isShowads) {
                if (!isAdsLoadAndRun(param)) {
                  showAds(mCurrentActivity, param);
                }
              }
            }

            @Override
            public void onError(String param, String msg) {
              Log.d(TAG, "onError " + param + ": " + msg);
              // A failed startup ad still moves on to the main activity, and a failed param_one
              // opens RemoveAdsDialog, as a dismissal would. Failures while opening the dialog are
              // caught and logged.
              if (param.equals("run_app")) {
                DualSDK.showMainAct(DualSplashActivity.getSplashAppActivity());
              } else if (param.equals("param_one")){
                try {
                  RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(ListAppActivity.getListAppActivity());
                  removeAdsDialog.show();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              isAdLoaded = true;
              setAdsError(param);
              // If the ad was showing, or was loading with a run requested, all of its state is
              // cleared. A plain preload only loses its loading mark, so the error flag remains
              // for runAds to find later.
              if (isAdsShowing(param)) {
                clear(param);
                dismissDialog();
              } else if (isAdsLoading(param) && isRunAds(param)) {
                clear(param);
                dismissDialog();
              } else if (isAdsLoading(param)) {
                deleteAdsLoading(param);
              }
            }

            @Override
            public void onStartLoad(String param) {
              Log.e("", "onStartLoad " + param);
            }

            @Override
            public void onAdOpened(String s) {
              isAdLoaded = true;
              Log.e("", "onAdOpened " + s);
            }

            @Override
            public void onDismissed(String param) {
              Log.d(TAG, "onDismissed  " + param + " ");
              // Closes the dialog and resets the title. Under iron, the whole loaded set is
              // emptied so the next loadAds fetches again.
              try {
                dismissDialog();
                clear(param);
                if (iron) {
                  iron_loaded = false;
                  deleteAdsLoaded(param);
                }
                if (param.equals("run_app")) {
                  DualSDK.showMainAct(DualSplashActivity.getSplashAppActivity());
                } else if (param.equals("param_one")){
                  RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(ListAppActivity.getListAppActivity());
                  removeAdsDialog.show();
                }

              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          // Read after the listener is registered. The startup ad runs only if a title is pending
          // and the current activity is the class at key 0. In every other case, the dialog that
          // start opened is dismissed.
          iron = AdCenter.isIron(context);
          if (status == 1 && isShowads) {
            isDataLoaded = true;
            boolean isShowMain = false;
            if (listParamAds != null && listParamAds.get(0) != null) {
              String myClassStr = mCurrentActivity.getClass().getName();
              if (myClassStr.equalsIgnoreCase(listParamAds.get(0)[1])) {
                isShowMain = true;
              }
            }

            if (param_startapp != null && isShowMain) {
              loadAndRunads(mCurrentActivity, param_startapp);
              // Cleared after loadAndRunads, so checkTimeRunning still sees the startup title and
              // uses the 15000 ms timeout.
              param_startapp = null;
            } else {
              dismissDialog();
            }
          } else {
            dismissDialog();
          }
        }

        @Override
        public void onUpdate(boolean b) {
        }

        @Override
        public void onScreenCreated(Object o) {
          if (o instanceof Activity) {
            mCurrentActivity = (Activity) o;
            Log.d(TAG, mCurrentActivity.toString());
          }
          changeScreen(o);
        }

        @Override
        public void onScreenStart(Object o) {
          if (o instanceof Activity) {
            mCurrentActivity = (Activity) o;
          }

          // Consumes the mark left by changeScreen: it preloads, then runs, the title for the
          // newly started screen. The flag is cleared either way, so each mark fires once.
          if (isloadAndShowAds && !param_current.equals("")) {
            loadAds(mCurrentActivity, param_current);
            runAds(mCurrentActivity, param_current);
          }
          isloadAndShowAds = false;
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns off the transition animation, then finds the table entry whose class name matches the
   * created object and queues its title. For example, creating ListAppActivity queues param_one,
   * which onScreenStart then loads and runs. The search stops at the first match.
   */
  public static void changeScreen(Object obj) {
    try {

      if (obj instanceof Activity) {
        Activity act = (Activity) obj;
        act.overridePendingTransition(0, 0);
      }

      String myClassStr = obj.getClass().getName();
      // The table is null until start runs. The network check needs mCurrentActivity to be
      // non-null.
      if (listParamAds == null) return;
      if (!isNetworkAvailable(mCurrentActivity)) return;
      Iterator iterator = listParamAds.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();

        try {
          if (myClassStr.equalsIgnoreCase(((String[]) entry.getValue())[1])) {
            // The startup entry is queued only before init has finished and only once, while
            // param_startapp is still unset.
            if ((Integer) entry.getKey() == 0) {
              if (isDataLoaded) return;
              if (param_startapp != null) return;
              if (param_startapp == null) {
                param_startapp = listParamAds.get(0)[0];
              }
            }
            Log.d(TAG, " entry" + ((String[]) entry.getValue())[0] + " ");

            isloadAndShowAds = true;
            param_current = ((String[]) entry.getValue())[0];
            return;

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void start(final Activity activity, final String flurryId) {
    Log.d(TAG, "START");
    // Resets the table on every call. Keys are looked up by number elsewhere, and key 0 must stay
    // the startup screen.
    mCurrentActivity = activity;
    listParamAds = new HashMap<Integer, String[]>();
    listParamAds.put(0, new String[] {"run_app", "com.zenberia.apps.activities.DualSplashActivity"});
    listParamAds.put(1, new String[] {"param_one", "com.galdalin.trialyour.main.home.ListAppActivity"});
    listParamAds.put(2, new String[] {"param_two", "com.galdalin.trialyour.main.home.SettingActivity"});
    listParamAds.put(3, new String[] {"param_three", "com.galdalin.trialyour.main.home.PlugEditActivity"});
    // The purchase flag is key "a" in preferences "pref_a".
    isShowads = !isBuy(activity, "a");
    isDataLoaded = false;
    if (isNetworkAvailable(mCurrentActivity)) {
      if (isShowads) {

        if (listParamAds.get(0) != null && param_startapp == null) {
          param_startapp = listParamAds.get(0)[0];
        }

        // True whenever key 0 exists, so the loading dialog covers startup until onFinish or a
        // timeout dismisses it.
        if (param_startapp != null || listParamAds.get(0) != null) {
          showDialog(mCurrentActivity);
        }
      }
      initAdsNetwork(activity, flurryId);
    } else {
      // With no network, ads are skipped and init is not called, so none of the listener callbacks
      // run.
      DualSDK.showMainAct(activity);
    }
  }

  /**
   * Called from onFinish with fixed arguments passed straight through to PushUtil.startSpecial.
   */
  private static void pushNotify(Activity activity) {

    PushUtil.startSpecial(activity, 100, "title", "content", -1, 10, "#000000", "#000000", "callback",
        "com.dual.space.activities.DualSplashActivity");
  }

  /**
   * With ads off or no network, clears the title and closes the dialog. If the title is already
   * loading, nothing happens, which avoids a second request and a second timer. Otherwise it marks
   * the title both run and load-and-run, starts the combined request and arms the timeout.
   */
  public static void loadAndRunads(final Activity activity, final String param_title) {
    mCurrentActivity = activity;
    if (!isShowads || !isNetworkAvailable(activity)) {
      clear(param_title);
      AdsController.dismissDialog();
      return;
    }
    if (!isAdsLoading(param_title)) {
      showDialog(activity);
      setRunAds(param_title);
      setAdsLoadAndRun(param_title);
      loadAndShowAds(activity, param_title);
      checkTimeRunning(param_title);
    }
  }

  private static void loadAndShowAds(Activity activity, String param_title) {
    try {
      // Skips titles already loaded or in flight, so repeated calls send only one request.
      if (!isAdsLoaded(param_title) && !isAdsLoading(param_title) && isShowads) {
        setAdsLoading(param_title);
        AdCenter.loadAndShow(activity, param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void setAdsLoadAndRun(String param_title) {
    try {
      if (loadandrunads.indexOf(param_title) == -1) {
        loadandrunads.append(param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static boolean isAdsLoadAndRun(String param_title) {
    return loadandrunads.indexOf(param_title) != -1;
  }

  private static void deleteLoadAndRunAds(String param_title) {
    try {
      int i = loadandrunads.indexOf(param_title);
      if (i >= 0) {
        loadandrunads.delete(i, param_title.length() + i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks a branch by state: a loaded title is shown, an errored title closes the dialog, and a
   * title still loading re-arms the timer and shows the dialog. Anything else is cleared.
   * onScreenStart calls loadAds first, so an unloaded title with network arrives here marked
   * loading and takes the third branch.
   */
  private static void runAds(Activity activity, final String param_title) {
    mCurrentActivity = activity;
    setRunAds(param_title);
    Log.d(TAG, "start runAds " + isAdsLoaded(param_title) + " " + isAdsLoading(param_title) + " " + activity.toString());
    if (isAdsLoaded(param_title) && isShowads && isNetworkAvailable(activity)) {
      Log.d(TAG, "start runAds1 " + isAdsLoaded(param_title) + " " + isAdsLoading(param_title) + " " + activity.toString());
      showAds(activity, param_title);
      Log.d(TAG, "runAds ok");
    } else {
      if (isAdsError(param_title)) {
        // Under iron, an error keeps the title's state, so the loaded mark survives.
        if (!iron) {
          clear(param_title);
        }
        AdsController.dismissDialog();
      } else if (isAdsLoading(param_title) && isNetworkAvailable(activity)) {
        checkTimeRunning(param_title);
        if (isNetworkAvailable(activity) && isShowads) {
          Log.d(TAG, "loading now");
          showDialog(activity);
        }
      } else {
        clear(param_title);
        AdsController.dismissDialog();
      }
    }
  }

  /**
   * Returns false when the key was never written.
   */
  public static boolean isBuy(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences("pref_a", 0);
    return settings.getBoolean(key, false);
  }

  private static void setBuy(Context context, String key, boolean isBuy) {
    SharedPreferences settings = context.getSharedPreferences("pref_a", 0);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(key, isBuy);
    editor.apply();
  }

  /**
   * Only a true value has any effect. It empties the state sets, turns off ads in AdCenter and
   * persists the flag. isShowads changes only on the next start.
   */
  public static void setBilling(Context context, boolean isBuy) {
    if (isBuy) {
      clearAll();
      AdCenter.setEnableAds(false);
      setBuy(context, "a", isBuy);
    }
  }

  /**
   * Replaces any open loading dialog with a new, non-cancelable full-screen one. The dialog is
   * built on the calling thread and shown on the UI thread.
   */
  private static void showDialog(final Activity activity) {
    Log.d(TAG, "showDialog 1" + (activity != null && activity.isFinishing()));
    // A finishing activity cannot host a dialog.
    if (activity == null || activity.isFinishing()) return;
    try {
      try {
        // A stored purchase skips the dialog even if isShowads is still true.
        if (isBuy(activity, "a")) return;
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (mDialog != null) {
        mDialog.cancel();
        mDialog.dismiss();
        mDialog = null;
      }

      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

      mDialog = new DialogLoadingAds(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setCanceledOnTouchOutside(false);
      mDialog.setCancelable(false);
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "showDialog 3");
          mDialog.show();
          // Fallback: close the loading dialog after 10 seconds
          new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
              if (mDialog != null) {
                dismissDialog();
              }
            }
          }.start();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Does nothing unless the dialog is showing. Any pending DismissTask is cancelled, so only one
   * is queued. The actual dismissal runs in onPostExecute on the main thread.
   */
  public static void dismissDialog() {
    if (null != mDialog && mDialog.isShowing()) {

      if (null != mDismissTask) {
        if (!mDismissTask.isCancelled()) {
          mDismissTask.cancel(true);
        }
        mDismissTask = null;
      }

      mDismissTask = new DismissTask();
      mDismissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  public static void showAds(final Activity activity, final String param_title) {
    Log.d(TAG, "show ads " + param_title + " " + isAdsShowing(param_title) + " " + isShowads + " " + (activity != null && activity.isFinishing()));
    // An ad already marked showing, or a null activity, is not shown again; its state is reset and
    // the dialog closed.
    if (!isAdsShowing(param_title) && activity != null && isShowads) {
      Log.d(TAG, "show ads1 " + param_title);
      AdCenter.showAds(activity, param_title);
      setAdsShowing(param_title);
    } else {
      clear(param_title);
      AdsController.dismissDialog();
    }

  }

  /**
   * Loads when the title is not loaded, or under iron once iron_loaded is set. It must also not be
   * in flight, ads must be on, and the network must be up. For example, under iron with
   * iron_loaded true, a title already in adsLoaded is fetched again.
   */
  public static void loadAds(Activity context, String param_title) {
    try {
      Log.d(TAG, "start loadAds: " + param_title + " " + isAdsLoaded(param_title) + " " + isAdsLoading(param_title) + " " + isShowads + " " + iron);
      if ((!isAdsLoaded(param_title) || (iron && iron_loaded)) && !isAdsLoading(param_title) && isShowads && isNetworkAvailable(context)) {
        Log.d(TAG, "start loadAds1: " + param_title + " " + isAdsLoaded(param_title) + " " + isAdsLoading(param_title) + " " + isShowads);
        setAdsLoading(param_title);
        AdCenter.loadAds(context, param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does no background work; it exists so that onPostExecute performs the dismissal on the main
   * thread.
   */
  private static class DismissTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      try {
        if (mDialog != null && mDialog.isShowing()) {
          Log.d(TAG, "DissmissDialog");
          mDialog.dismiss();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  private static void setRunAds(String param_title) {
    try {
      if (runAds.indexOf(param_title) == -1) {
        runAds.append(param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void setAdsLoaded(String param_title) {
    try {
      if (adsLoaded.indexOf(param_title) == -1) {
        adsLoaded.append(param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void setAdsError(String param_title) {
    try {
      if (adsError.indexOf(param_title) == -1) {
        adsError.append(param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private static void setAdsShowing(String param_title) {
    try {
      if (adsShowed.indexOf(param_title) == -1) {
        adsShowed.append(param_title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void setAdsLoading(String param_title) {
    if (adsLoading.indexOf(param_title) == -1) {
      adsLoading.append(param_title);
    }
  }

  private static boolean isAdsLoaded(String param_title) {
    return adsLoaded.indexOf(param_title) != -1;
  }

  private static boolean isAdsError(String param_title) {
    try {
      if (adsError.indexOf(param_title) != -1) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  private static boolean isAdsLoading(String param_title) {
    return adsLoading.indexOf(param_title) != -1;
  }

  private static boolean isRunAds(String param_title) {
    return runAds.indexOf(param_title) != -1;
  }

  /**
   * Under iron this empties every loaded title, not just this one.
   */
  private static void deleteAdsLoaded(String param_title) {
    try {
      if (iron) {
        adsLoaded.setLength(0);
      } else {
        int i = adsLoaded.indexOf(param_title);
        if (i >= 0) {
          adsLoaded.delete(i, param_title.length() + i);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private static void deleteRunAds(String param_title) {
    try {
      int i = runAds.indexOf(param_title);
      if (i >= 0) {
        runAds.delete(i, param_title.length() + i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only one timeout is pending at a time; a new call cancels the previous one, whatever its
   * title. The delay is 8000 ms, or 15000 ms for the pending startup title. When it fires before
   * any ad callback, a title still waiting to run is cleared and the dialog closed. For run_app,
   * the main activity is also opened.
   */
  private static void checkTimeRunning(final String param_title) {
    try {
      if (handler != null && mRunnable != null) {
        handler.removeCallbacks(mRunnable);
        mRunnable = null;
      }
      int milisecond = 8000;
      if (param_startapp != null && param_title.equals(param_startapp)) {
        milisecond = 15000;
      }
      mRunnable = new Runnable() {
        @Override
        public void run() {
          // Once any load, error or open callback has set isAdLoaded, the timeout does nothing.
          if (mCurrentActivity != null && !isAdLoaded) {
            if ((isRunAds(param_title) && !isAdsLoaded(param_title))
                || isAdsLoadAndRun(param_title)) {
              Log.d(TAG, ("Timeout: " + param_title));
              if (param_title.equals("run_app")) {
                DualSDK.showMainAct(mCurrentActivity);
              }
              clear(param_title);
              dismissDialog();
            }
          }
        }
      };
      if (handler != null) {
        handler.postDelayed(mRunnable, milisecond);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves adsShowed and loadandrunads untouched.
   */
  private static void clearAll() {
    try {
      if (adsLoaded != null) {
        adsLoaded.setLength(0);
      }
      if (adsError != null) {
        adsError.setLength(0);
      }
      if (adsLoading != null) {
        adsLoading.setLength(0);
      }
      if (runAds != null) {
        runAds.setLength(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resets one title in every set. Under iron, its loaded mark is kept.
   */
  public static void clear(String param_title) {
    if (!iron) {
      deleteAdsLoaded(param_title);
    }
    deleteAdsError(param_title);
    deleteAdsLoading(param_title);
    deleteAdsShowing(param_title);
    deleteRunAds(param_title);
    deleteLoadAndRunAds(param_title);
  }

  private static void deleteAdsShowing(String param_title) {
    try {
      int i = adsShowed.indexOf(param_title);
      if (i >= 0) {
        adsShowed.delete(i, param_title.length() + i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void deleteAdsError(String param_title) {
    try {
      int i = adsError.indexOf(param_title);
      if (i >= 0) {
        adsError.delete(i, param_title.length() + i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void deleteAdsLoading(String param_title) {
    try {
      int i = adsLoading.indexOf(param_title);
      if (i >= 0) {
        adsLoading.delete(i, param_title.length() + i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static boolean isAdsShowing(String param_title) {
    return adsShowed.indexOf(param_title) != -1;
  }


  /**
   * Uses the active network's connected state; a missing ConnectivityManager counts as offline.
   */
  private static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = null;
    if (connectivityManager != null) {
      activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    }
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

}
