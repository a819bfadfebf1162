/*
 * Shared string constants used as keys and names, so every caller spells them the same way; most
 * values match their constant names exactly.
 */
package com.selmelin.reactNativePlugin.constants;

public class Constants {

    public static final String IS_NO_FEEL_UPDATE = "IS_NO_FEEL_UPDATE";
    public static final String RELOAD_INTERVAL = "RELOAD_INTERVAL";
    public static final String IS_NEED_RELOAD = "IS_NEED_RELOAD";
    public static final String INSTALL_APK_OPRETOR = "INSTALL_APK_OPRETOR";
    public static final String CURRENT_VERSION_NAME = "CURRENT_VERSION_NAME";
    public static final String NEW_VERSION_NAME = "NEW_VERSION_NAME";
    /**
     * Unlike the other keys, LBSESSION's value differs from its name, so search for "local_cookie"
     * when tracing this stored value.
     */
    public static final String LBSESSION = "local_cookie";
    public static final String NETWORK_STATUS_CHANGE = "NetworkStatusChange";//网络状态变更事件名
    public static final String NETWORK_STATUS_CHANGE_KEY = "NET_CHANGE";//网络状态变更key
}
