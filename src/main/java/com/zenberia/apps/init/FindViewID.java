package com.zenberia.apps.init;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Looks resources up by name in the app's package, so the toolkit needs no R class, and opens the
 * store, mail and install checks it uses.
 */
public class FindViewID {

    public static int getIdLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdColor(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getIdStyle(Context context, String name) {
        return getId(context, name, "style");
    }

    static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Opens the store page of the package, or its web page when no store app takes the market: link.
     */
    public static void launchToMarketAppPro(Context context, String pkg) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void gotoMarket(Context context) {
        launchToMarketAppPro(context, context.getPackageName());
    }

    /**
     * Opens a mail to the address in the "feedback_email" string resource.
     */
    public static void showEmailFeedback(Activity activity) {
        String email = activity.getString(getId(activity, "feedback_email", "string"));
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkInstalled(String pkg, Context context) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
