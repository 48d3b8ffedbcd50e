/*
 * Stand-in for ReYun tracking: each event is logged with its values instead of being sent.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Each method only logs under this tag, where the ReYun SDK reports the event to its service.
 */
public class ReYunTrack {
    private static final String TAG = "ReYunTrack";

    public static void initWithKeyAndChannelId(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register accountId=" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login accountId=" + accountId);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "paymentStart " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void exitSdk() {
        Log.i(TAG, "exit");
    }
}
