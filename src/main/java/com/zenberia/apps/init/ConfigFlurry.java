package com.zenberia.apps.init;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.zenberia.apps.more.MoreAppObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the remote config: the more-apps list under "more_apps", a JSON array of objects with
 * MoreAppObject's fields (pkm, linkIcon, des, linkBanner, name, priority, mNumberRate,
 * mTotalDownload). Also keeps the stored back number that ActionUtils reads.
 */
public class ConfigFlurry {
    public static final String TAG = "ConfigFlurry";
    public static List<MoreAppObject> listMAObject = new ArrayList<>();

    /**
     * Replaces listMAObject with the remote list, highest priority first. An absent or unreadable
     * list leaves it as it was.
     */
    public static void funcConfigFlurry(Activity activity) {
        String json = FlurryConfig.getInstance().getString("more_apps", null);
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<MoreAppObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Absent texts stay null: Picasso refuses an empty address but takes null.
                list.add(new MoreAppObject(o.getString("pkm"), o.optString("linkIcon", null), o.optString("des", null),
                        o.optString("linkBanner", null), o.optString("name", null), o.optInt("priority"),
                        o.optString("mNumberRate", null), o.optString("mTotalDownload", null)));
            }
            Collections.sort(list, new Comparator<MoreAppObject>() {
                @Override
                public int compare(MoreAppObject a, MoreAppObject b) {
                    return Integer.compare(b.getPriority(), a.getPriority());
                }
            });
            listMAObject = list;
        } catch (Exception e) {
            Log.e(TAG, "more apps: " + e.getMessage());
        }
    }

    public static void setNumberBackApp(Activity activity, int number) {
        activity.getSharedPreferences("config_flurry", Context.MODE_PRIVATE).edit()
                .putInt("number_back_app", number).apply();
    }

    public static int getNumberBackApp(Context context) {
        return context.getSharedPreferences("config_flurry", Context.MODE_PRIVATE).getInt("number_back_app", 0);
    }
}
