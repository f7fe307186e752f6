package com.galdalin.trialyour.main;

public class Constants {
    /** Intent extra read once by MainActivity when it is created. */
    public static final String EXTRA_LAUNCH_ACTION = "extra_launch_action";
    public static final String ACTION_SHORTCUT_COLOR_LAUNCH = "action_shortcut_color_launch";
    /** FlagStore flag: the settings menu was opened once, so its red point stays hidden. */
    public static final String FLAG_SETTINGS_CLICKED = "flag_settings_clicked";
}
