package com.galdalin.trialyour.main.config;

import android.text.TextUtils;

import com.flurry.android.FlurryConfig;
import com.galdalin.trialyour.main.config.model.VpnActiveInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the VPN config from the remote config, JSON under "vpn_config": {"active_switch": bool, "active_no": str}.
 */
public class VpnConfigHolder {
    public static final String KEY_VPN_CONFIG = "vpn_config";

    /** Null when the remote config has none or it cannot be read. */
    public static VpnActiveInfo getActiveInfo() {
        String json = FlurryConfig.getInstance().getString(KEY_VPN_CONFIG, "");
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
