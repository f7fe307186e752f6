// Stand-in for the push notification service of the cloning SDK: the request is only logged.
package com.space.clone;

import android.content.Context;
import android.util.Log;

public class PushUtil {
    public static void startSpecial(Context context, int id, String title, String content, int icon, int delay,
                                    String titleColor, String contentColor, String action, String target) {
        Log.d("PushUtil", "startSpecial " + id + " " + title + " " + content + " " + icon + " " + delay + " "
                + titleColor + " " + contentColor + " " + action + " " + target);
    }
}
