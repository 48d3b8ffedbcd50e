/*
 * Robolectric tests of SDKEntry that record every InitCallback and PayCallback event as text in
 * one list, so each test asserts the whole sequence of outcomes in order. initSDK is checked with
 * good settings, a missing channel id and a null activity. pay is checked with an incomplete order
 * and with the PayServer at the configured pay URL. It is also checked with local servers
 * answering ret 0 and status 500. order() builds a complete order that other test classes reuse.
 */
package com.dornebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.SdkSettings;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.qssxqxz.GameHost;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    /**
     * Both callbacks add to this list, so init and pay events appear interleaved in arrival order.
     */
    private final List<String> heard = new ArrayList<String>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final InitCallback initCallback = new InitCallback() {
        public void onInitSuccess(int code, String msg) {
            heard.add("success " + code);
        }

        public void onInitFailed(int code, String msg) {
            heard.add("failed " + code);
        }

        public void onInitError(String error) {
            heard.add("error");
        }
    };

    private final PayCallback payCallback = new PayCallback() {
        public void onPaySuccess(int payChannel, String orderNo) {
            heard.add("paid " + orderNo);
        }

        public void onPayFailed(int payChannel, String orderNo) {
            heard.add("not paid " + payChannel + " " + orderNo);
        }

        public void onPayError(String error) {
            heard.add("pay error");
        }
    };

    /** A pay order that holds every key the SDK requires. */
    public static HashMap<String, Object> order() {
        HashMap<String, Object> order = new HashMap<String, Object>();
        for (String key : new String[] {"uid", "role_id", "role_name", "role_level", "server_id", "server_name",
                "pay_money", "product_name", "order_desc", "order_name"}) {
            order.put(key, key + "1");
        }
        // game_no is a Long, so the tests also check that pay sends and reports it as the text 42.
        order.put("game_no", 42L);
        return order;
    }

    @Test
    public void initReadsTheSettingsThenAnswers() {
        SDKEntry.initSDK(activity, false, initCallback, true);
        // The expected ids are the meta-data values configured for the test build, and version
        // must equal the OS release.
        assertEquals("YOUR_GAME_ID", SdkSettings.gameId);
        assertEquals("YOUR_CHANNEL_ID", SdkSettings.channelId);
        assertEquals("YOUR_PACKAGE_CODE", SdkSettings.packageCode);
        assertEquals(Build.VERSION.RELEASE, SdkSettings.version);
        assertTrue(SdkSettings.initialized && SdkSettings.loggingEnabled && !SdkSettings.debugMode);

        // Removing channel_id from the shadowed package's meta-data makes the next init fail with
        // code 1. A null activity then makes initSetting throw, which gives an error.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("channel_id");
        SDKEntry.initSDK(activity, true, initCallback, false);
        SDKEntry.initSDK(null, true, initCallback, false);
        assertEquals(List.of("success 0", "failed 1", "error"), heard);
    }

    /** Pays an order through the server, waits for its one answer, then stops the server. */
    private void payThrough(SDKEntry sdk, HttpServer server) {
        // The target size is taken before pay, so await ends on exactly one new event. await
        // returns quietly when time runs out, so a missing answer shows up later as a list
        // mismatch. The finally frees the port even then.
        int answered = heard.size() + 1;
        try {
            sdk.pay(order(), payCallback, activity);
            GameHost.await(() -> heard.size() == answered);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void payAsksThePayServer() throws Exception {
        SDKEntry sdk = SDKEntry.initSDK(activity, false, initCallback, false);
        HashMap<String, Object> incomplete = order();
        // Without role_level the validator rejects the order, and pay reports an error without any
        // request.
        incomplete.remove("role_level");
        sdk.pay(incomplete, payCallback, activity);

        String payUrl = GameHost.payUrl();
        // The final list shows that this server answers ret 1, which is reported as "not paid 1
        // 42".
        payThrough(sdk, PayServer.start(payUrl));
        // The pay request put up a ProgressDialog, and it is closed once the answer has arrived.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String[] form = new String[1];
        // This server binds the same port, which works only because payThrough stopped the
        // previous one. It captures the form body and answers ret 0.
        HttpServer paid = GameHost.serve(URI.create(payUrl).getPort(), 200, (exchange, body) -> {
            form[0] = body;
            return "{\"ret\":0,\"msg\":\"ok\"}";
        });
        payThrough(sdk, paid);
        // The form must carry game_no as 42 and the channel id that pay added; the body is shown
        // as the failure message.
        assertTrue(form[0], form[0].contains("game_no=42") && form[0].contains("channel_id=YOUR_CHANNEL_ID"));

        // A 500 status with an empty body goes to onError, which gives the last "pay error".
        payThrough(sdk, GameHost.serve(URI.create(payUrl).getPort(), 500, (exchange, body) -> ""));
        assertEquals(List.of("success 0", "pay error", "not paid 1 42", "paid 42", "pay error"), heard);
    }

    @Test
    public void payBeforeInitIsAnError() {
        // initialized is static and may still be true from another test, so it is cleared here; a
        // fresh SDKEntry then refuses to pay.
        SdkSettings.initialized = false;
        new SDKEntry().pay(order(), payCallback, activity);
        // pay returns before validation or any request, so exactly one event is heard.
        assertEquals(List.of("pay error"), heard);
    }
}
