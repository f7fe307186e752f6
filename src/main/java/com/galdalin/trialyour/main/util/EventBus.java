package com.galdalin.trialyour.main.util;

import com.galdalin.trialyour.helper.utils.EsLog;
import com.galdalin.trialyour.main.vpn.VpnAutoConnectTask;
import com.parallel.ui.statistics.ReportService;

/**
 * Hands posted events to their subscriber, on the posting thread.
 */
public class EventBus {

    public static void post(Object event) {
        if (event instanceof VpnAutoConnectTask) {
            onVpnAutoConnect((VpnAutoConnectTask) event);
        } else {
            EsLog.d("EventBus", "no subscriber for " + event);
        }
    }

    /**
     * Auto-connect is for subscribers only. This build has no VPN engine, so the request is
     * reported.
     */
    private static void onVpnAutoConnect(VpnAutoConnectTask task) {
        if ("autoconnect".equals(task.getAction())
                && PrefsHelper.getInstance().getBoolean("VPNSUBSUCCESS", false)) {
            ReportService.reportEvent("vpn_autoconnect");
        }
    }
}
