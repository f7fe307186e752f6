package com.galdalin.trialyour.main.config;

import android.text.TextUtils;

import com.galdalin.trialyour.main.config.model.VpnActiveInfo;
import com.galdalin.trialyour.main.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the stored VPN config, JSON under "vpn_config": {"active_switch": bool, "active_no": str}.
 */
public class VpnConfigHolder {
    public static final String KEY_VPN_CONFIG = "vpn_config";

    /** Null when no config is stored or it cannot be read. */
    public static VpnActiveInfo getActiveInfo() {
        String json = PrefsHelper.getInstance().readString(KEY_VPN_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject config = new JSONObject(json);
            VpnActiveInfo info = new VpnActiveInfo();
            info.activeSwitch = config.optBoolean("active_switch");
            info.activeNo = config.optString("active_no");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
