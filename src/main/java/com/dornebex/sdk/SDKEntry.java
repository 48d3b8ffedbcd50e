/*
 * Entry point for the game. initSDK loads settings through SdkSettings.initSetting into static
 * SdkSettings fields and reports the result through InitCallback. pay refuses to run until initSDK
 * has set initialized, so initSDK must come first. pay checks the caller's map with
 * ParamValidator, adds the game and channel ids, and posts the order asynchronously. The server's
 * ret is then mapped to PayCallback.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.dornebex.common.log.SdkLog;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.HttpResponseHandler;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ParamValidator;
import com.dornebex.util.SdkSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;
import java.util.Map;

public final class SDKEntry
{
    /**
     * initSDK returns this shared instance on every path, including failures.
     */
    private static final SDKEntry instance = new SDKEntry();

    public static SDKEntry initSDK(final Activity activity, final boolean debugMode, final InitCallback initCallback, final boolean loggingEnabled) {
        // Any exception while reading settings, for example with a null activity, ends in
        // onInitError; String.valueOf turns a null message into "null".
        try {
            SdkSettings.initSetting(activity);
        }
        catch (Exception ex) {
            initCallback.onInitError(String.valueOf(ex.getMessage()));
            return instance;
        }
        // The flags are stored only after the settings were read; if that read threw, they keep
        // their earlier values.
        SdkSettings.debugMode = debugMode;
        SdkSettings.loggingEnabled = loggingEnabled;
        // A missing or empty game id or channel id fails with code 1 and leaves initialized as it
        // was, so an earlier successful init still counts.
        if (TextUtils.isEmpty(SdkSettings.gameId) || TextUtils.isEmpty(SdkSettings.channelId)) {
            initCallback.onInitFailed(1, "game_id or channel_id is missing from the manifest's meta-data");
            return instance;
        }
        SdkSettings.initialized = true;
        initCallback.onInitSuccess(0, "init success");
        return instance;
    }

    // Sends the order to the pay server that param.cnf names; ret 0 of its answer means paid
    public void pay(final HashMap<String, Object> hashMap, final PayCallback payCallback, final Activity activity) {
        if (!SdkSettings.initialized) {
            SdkLog.i("pay before initSDK");
            payCallback.onPayError("the SDK is not initialized");
            return;
        }
        // Type 2 selects the pay key set. A missing or empty required key fails here, before any
        // network call.
        if (!ParamValidator.ParamIsValid(2, hashMap)) {
            SdkLog.i("pay params are invalid: " + hashMap);
            payCallback.onPayError("the pay params are invalid");
            return;
        }
        // Values are flattened with String.valueOf, so a Long game_no of 42 becomes "42" and a
        // null value becomes "null".
        final HashMap<String, String> order = new HashMap<String, String>();
        for (final Map.Entry<String, Object> entry : hashMap.entrySet()) {
            order.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // These are added after the copy, so they overwrite any game_id or channel_id the caller
        // put in the map.
        order.put("game_id", SdkSettings.gameId);
        order.put("channel_id", SdkSettings.channelId);
        // Captured before the async call so both result callbacks can report it; it is null when
        // the caller gave no game_no.
        final String orderNo = order.get("game_no");
        // Read from assets/param.cnf on each pay; a missing file or key yields null.
        final String payUrl = Utils.getParamCnfValuebyKey(activity, "param.cnf", "PAY_URL");
        // Mode 1 sends a form POST, while HttpUtilTest shows that 0 sends a GET. A ProgressDialog
        // appears during the request and is closed when the answer arrives.
        HttpUtil.doPostAsync(1, payUrl, order, new HttpResponseHandler(activity, "正在支付…") {
            @Override
            public void onSuccess(final int ret, final String msg) {
                SdkLog.i("pay ret=" + ret + " msg=" + msg);
                // Any nonzero ret counts as a failure, and the ret itself is passed as the first
                // argument; for example, ret 1 for order 42 gives onPayFailed(1, "42").
                if (ret == 0) {
                    payCallback.onPaySuccess(ret, orderNo);
                }
                else {
                    payCallback.onPayFailed(ret, orderNo);
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                // An error HTTP status or a body that is not the expected JSON lands here, with
                // the code and message joined into one string.
                payCallback.onPayError(code + " " + msg);
            }
        });
    }
}
