// Stand-in for the TalkingData analytics SDK and its server: each report logs one line with all its values;
// a report before init is dropped, and logged as such.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    public static final String TAG = "TalkingDataSDK";
    private static String sChannelId;

    public static void init(Context context, String appId, String channelId, String custom) {
        sChannelId = channelId;
        Log.i(TAG, "init appId:" + appId + " channel:" + channelId + " custom:" + custom);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        // Only logs the flag and installs no handler, so uncaught exceptions are never reported,
        // unlike the SDK, which reports them while the flag is true.
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    private static void report(String line) {
        Log.i(TAG, sChannelId == null ? "dropped before init: " + line : "[" + sChannelId + "] " + line);
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        report("onRegister " + profileId + " " + profile + " invitation:" + invitationCode);
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        report("onLogin " + profileId + " " + profile);
    }

    public static void onPlaceOrder(TalkingDataOrder order, String profileId) {
        report("onPlaceOrder " + order + " profile:" + profileId);
    }

    public static void onOrderPaySucc(TalkingDataOrder order, String paymentType, String profileId) {
        report("onOrderPaySucc " + order + " payment:" + paymentType + " profile:" + profileId);
    }

    public static void onCancelOrder(TalkingDataOrder order) {
        report("onCancelOrder " + order);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        report("onEvent " + eventId + " value:" + value + " " + params);
    }
}
