/*
 * Static helpers that read the app's version, the device ids and the network type from a Context.
 * Each helper returns "" or -1 instead of throwing when the fact is unavailable.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Device and package facts for SDKApi.
 */
public class SupUtils {
    public static String getVersionName(Context context) {
        try {
            // versionName comes from the manifest ("1.0.0" in SDKApiTest). If the package can't be
            // found, the result is "" rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "" without READ_PHONE_STATE, or when the system refuses the IMEI to this app.
     */
    public static String getIMEI(Context context) {
        // The permission is checked first because getDeviceId throws SecurityException without it.
        // The catch below still covers a refusal even when permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ConnectivityManager type of the active network, -1 with no connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network at all. A network can also be active but
        // not connected, and both cases give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // A ConnectivityManager constant; for example, a connected Wi-Fi network gives TYPE_WIFI.
        return info.getType();
    }
}
