/*
 * Static helpers over an Android context: manifest meta-data, properties files in assets, phone
 * and Wi-Fi identifiers, build facts and URL encoding. The meta-data, asset and phone readers turn
 * a failure into null or an empty string instead of throwing, so callers must check the result.
 */
package com.dornebex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public final class Utils
{
    public static String GetApplicationMetaData(final Context context, final String key) {
        try {
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle and a missing key both give null; String.valueOf turns a stored
            // number such as 42 into "42".
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        }
        catch (PackageManager.NameNotFoundException ex) {
            // Only the app's own package is looked up; this path returns null, the same as a
            // missing key.
            return null;
        }
    }

    // Reads one key of a properties file under assets/; null when the file or the key is missing
    public static String getParamCnfValuebyKey(final Context context, final String file, final String key) {
        final Properties properties = new Properties();
        // try-with-resources closes the asset stream even when load fails.
        try (InputStream in = context.getAssets().open(file)) {
            properties.load(in);
        }
        catch (IOException ex) {
            // A missing or unreadable file also gives null, so callers cannot tell it apart from a
            // missing key.
            return null;
        }
        return properties.getProperty(key);
    }

    // The phone facts need READ_PHONE_STATE; without it, or without a SIM, they are ""
    public static String getImei(final Context context) {
        try {
            // SecurityException, thrown when the permission is missing, extends RuntimeException
            // and so ends in the empty-string return.
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (RuntimeException ex) {
            return "";
        }
    }

    public static String getImsi(final Context context) {
        try {
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        catch (RuntimeException ex) {
            return "";
        }
    }

    public static String getIccid(final Context context) {
        try {
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        }
        catch (RuntimeException ex) {
            return "";
        }
    }

    public static String getLocalMacAddress(final Context context) {
        // The Wi-Fi service is taken from the application context, and nothing here is caught.
        final WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String toURLEncoded(final String s) {
        // null gives "". Otherwise this is form encoding, so "x y" becomes "x+y" and "&" becomes
        // "%26".
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return "";
        }
    }
}
