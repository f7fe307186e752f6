// Stand-in for the shared flag store library: one-time flags kept in SharedPreferences.
package common.flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdalin.trialyour.main.EsApplication;

public class FlagStore {
    private static SharedPreferences prefs() {
        return EsApplication.getContext().getSharedPreferences("flag_store", Context.MODE_PRIVATE);
    }

    public static boolean isSet(String flag) {
        return prefs().getBoolean(flag, false);
    }

    public static void set(String flag) {
        prefs().edit().putBoolean(flag, true).apply();
    }
}
