package com.galdalin.trialyour.main.vpn;

/**
 * A request to connect the VPN by itself, posted to EventBus.
 */
public class VpnAutoConnectTask {
    private String action;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
