package com.galdalin.trialyour.main.config.model;

/**
 * The active campaign of the VPN config: whether it is switched on and its number.
 */
public class VpnActiveInfo {
    public boolean activeSwitch;
    public String activeNo;
}
