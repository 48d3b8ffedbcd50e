/*
 * Process-wide static SDK settings. initSetting fills gameId, channelId, packageCode, imei and
 * version through Utils, while the boolean flags and sdkVersion keep their defaults unless
 * assigned elsewhere.
 */
package com.dornebex.util;

import android.content.Context;

public final class SdkSettings
{
    public static String channelId;
    public static String deviceCode;
    public static String gameId;
    public static String imei;
    public static boolean initialized;
    public static String packageCode;
    public static boolean testMode = false;
    public static String version;
    public static boolean debugMode = false;
    public static String platform = "Android";
    public static String sdkVersion = "1.1.2";
    public static boolean loggingEnabled = false;
    public static boolean offlineMode = false;
    
    /**
     * Call this once a Context is available and before reading the identifier fields, which stay
     * null until then; it does not set initialized.
     */
    public static void initSetting(Context context) {
        gameId = Utils.GetApplicationMetaData(context, "game_id");
        channelId = Utils.GetApplicationMetaData(context, "channel_id");
        packageCode = Utils.getParamCnfValuebyKey(context, "param.cnf", "PACKAGE_CODE");
        imei = Utils.getImei(context);
        Utils.getLocalMacAddress(context);
        version = Utils.getDeviceVersion();
        Utils.getDeviceModel();
        Utils.getImsi(context);
        Utils.getIccid(context);
    }
}
