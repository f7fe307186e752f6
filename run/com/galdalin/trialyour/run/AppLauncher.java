/*
 * Starts with an intent from start and passes it to open, which builds each activity through a
 * Robolectric controller and pauses and stops the one it covers. The main loop then advances the
 * main looper in 100 ms steps, and after each step it calls follow. follow opens this app's
 * started activities, prints new dialogs, clicks the close button of ad placeholders and destroys
 * finishing activities. It reports whether anything changed, and a change resets the quiet
 * counter. The controllers list and the dialogsSeen index are the state shared between steps. At
 * the end, topActivity picks the screen that describe prints and save draws.
 */
package com.galdalin.trialyour.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way Android does (not a test): the launcher activity, or
 * the activity named by -Dstart=CLASS, then every activity that the app starts. It runs the main
 * looper, presses the close control of each ad placeholder, prints each activity and dialog that
 * shows, and once nothing has changed for two seconds of looper time saves the screen it ends on
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Kept in opening order, so the newest is last; topActivity scans it backwards and open
     * indexes the one added before the newest.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Index into ShadowDialog.getShownDialogs of the first dialog not yet printed, so each dialog
     * is printed once across steps.
     */
    private int dialogsSeen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty or missing property means the package's launch intent is used instead of a
        // named class.
        String name = System.getProperty("start", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        open(intent);
        long quiet = 0;
        // Runs at most 600 steps of 100 ms, which is 60 s of looper time, and stops once 2000 ms
        // pass with no change. For example, a change at step 10 sets quiet to 0, and steps 11 to
        // 30 raise it to 2000, so the loop ends after step 30.
        for (int step = 0; step < 600 && quiet < 2000; step++) {
            // Moves the looper clock forward 100 ms and runs every task due by then, including
            // delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5); // lets AsyncTask threads hand their results to the looper
            // Any change reported by follow restarts the two-second quiet count.
            quiet = follow(app) ? 0 : quiet + 100;
        }
        Activity top = topActivity();
        System.out.println("Ends on: " + top.getClass().getName());
        describe(top.getWindow().getDecorView(), "  ");
        save(top, new File(System.getProperty("user.dir"), "target/screen.png"));
    }

    private void open(Intent intent) {
        // Taken before the new controller is added; on the first call there is nothing to cover,
        // and topActivity cannot run on an empty list.
        Activity previous = controllers.isEmpty() ? null : topActivity();
        Class<? extends Activity> type;
        try {
            // Needs an explicit component: follow only passes intents that have one, and start
            // uses either a class name or the launch intent.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Activity: " + type.getName());
        // setup takes the activity through create, start and resume and makes it visible, so any
        // intents it starts on the way are queued for follow.
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        if (previous != null && !previous.isFinishing()) {
            // The controller at size minus 2 is the one added just before this one. It is paused
            // and stopped the way a covered screen is.
            controllers.get(controllers.size() - 2).pause().stop();
        }
    }

    /** Opens started activities, prints new dialogs and closes ad placeholders; true on a change. */
    private boolean follow(Application app) {
        boolean changed = false;
        Intent started;
        // Drains the queue completely; activities opened here may start more intents, and those
        // are picked up in the same loop.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            // Only explicit intents aimed at this package are opened; implicit ones and other
            // apps' intents are just printed.
            if (started.getComponent() != null
                    && app.getPackageName().equals(started.getComponent().getPackageName())) {
                open(started);
            } else {
                System.out.println("Intent: " + started);
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Prints only dialogs past dialogsSeen. For example, with 3 shown and 1 seen, it prints
        // indices 1 and 2 and leaves dialogsSeen at 3.
        for (; dialogsSeen < shown.size(); dialogsSeen++) {
            changed = true;
            System.out.println("Dialog: " + shown.get(dialogsSeen).getClass().getName());
        }
        // Every shown dialog is checked on each step, not only new ones, so a placeholder that
        // appears late is still closed.
        for (Dialog dialog : shown) {
            View window = dialog.getWindow().getDecorView();
            // Dismissed dialogs are not searched.
            TextView close = dialog.isShowing() ? find(window, "Close") : null;
            // Counts as an ad placeholder only if a visible Button reads exactly "Close" and a
            // visible view reads exactly "Ad". The instanceof check also rejects null.
            if (close instanceof Button && find(window, "Ad") != null) {
                System.out.println("Pressed Close on the ad placeholder");
                close.performClick();
                changed = true;
            }
        }
        // The isDestroyed check means each finishing activity is torn down only once, even though
        // the list keeps its controller.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                System.out.println("Finished: " + c.get().getClass().getName());
                c.pause().stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    private Activity topActivity() {
        // Searches from newest to oldest, so the most recently opened live activity wins.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing()) {
                return controllers.get(i).get();
            }
        }
        // If every activity is finishing, it falls back to the newest. The list must not be empty.
        return controllers.get(controllers.size() - 1).get();
    }

    /** The first shown TextView (or Button) under view whose text is text, or null. */
    public static TextView find(View view, String text) {
        // A hidden view (INVISIBLE or GONE) ends the search of its whole subtree, so a match must
        // be visible along with every ancestor on the way down.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the exact characters, case-sensitively, so "close" or "Close "
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child index order, so the first match in that order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints each shown view that has an id or a text. */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up; views without an id print no name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Every visible TextView gets a quoted text, even an empty one, so it is always printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the activity and each dialog showing over it into a PNG. */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres the dialog over the activity. For a 1080x1920 root and a 900x600 dialog,
                // it is drawn at offset (90, 660).
                canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Creates the target folder first, because the output stream cannot create missing
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
