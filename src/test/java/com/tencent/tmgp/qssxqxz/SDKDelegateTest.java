/*
 * Tests the engine-facing calls of the SDK delegate other than login: account events reaching
 * tracking, the pay routes chosen by an order's pay_state, parameter errors, and the named values
 * the engine reads. Each test calls through Cocos2dxSDKHelper as the native side would, then
 * checks the answers and the log lines that GameHost recorded per tag. pay_state 1 goes to YSDK
 * recharge, 2 opens the shenhai pay page, and 3 posts a form to a local HTTP pay server.
 */
package com.tencent.tmgp.qssxqxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Display;

import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.json.JSONObject;
import org.junit.Test;

public class SDKDelegateTest extends GameCase {

    /**
     * Builds an engine pay request in which only pay_state and saveValue vary. Every order is
     * therefore A1 for role r1 in zone 1, with a product name padded with spaces.
     */
    static String order(int payState, long saveValue) throws Exception {
        return new JSONObject().put("saveValue", saveValue).put("zoneId", "1").put("isCanChange", false)
                .put("order_num", "A1").put("uid", "u1").put("zoneName", "s1").put("roleId", "r1")
                .put("roleName", "hero").put("pay_state", payState).put("product_name", " 60 gems ").toString();
    }

    private static boolean tracked(String event) {
        return GameHost.logs("ReYunTrack").contains(event);
    }

    @Test
    public void accountEventsAreTrackedAndBadJsonIsSwallowed() {
        // A valid userId is expected to reach tracking as a register event after account login and
        // as a login event on entering the game.
        Cocos2dxSDKHelper.callMethodCallback("AccountLoginSucceed", "{\"userId\":\"u7\"}");
        assertTrue(tracked("register accountId=u7"));
        Cocos2dxSDKHelper.callMethodCallback("SubmitEnterGame", "{\"userId\":\"u7\"}");
        assertTrue(tracked("login accountId=u7"));
        // Counted before the bad calls: unparsable JSON and an object with no userId are each
        // expected to track nothing and throw nothing out of the call.
        int events = GameHost.logs("ReYunTrack").size();
        Cocos2dxSDKHelper.callMethodCallback("AccountLoginSucceed", "not json");
        Cocos2dxSDKHelper.callMethodCallback("SubmitEnterGame", "{}");
        assertEquals(events, GameHost.logs("ReYunTrack").size());
    }

    @Test
    public void ysdkRechargeThatIsNotPaidOnlyLogs() throws Exception {
        // The YSDK stub always answers cancelled with flag 4001, so only the payment start is
        // tracked and the engine gets no answer.
        Cocos2dxSDKHelper.callMethodCallback("PayRequest", order(1, 6));
        assertTrue(tracked("paymentStart A1 weixinpay CNY 6.0"));
        // Only the prefix is checked; the byte count of the image passed to recharge follows it
        // and is not checked.
        assertTrue(GameHost.logs("YSDKApi").get(0).startsWith("recharge zone 1 value 6 ext A1 image "));
        // The last delegate log line is expected to be the cancel message.
        assertTrue(GameHost.logs("SDKDelegate").get(GameHost.logs("SDKDelegate").size() - 1).startsWith("用户取消支付："));
        assertTrue(GameHost.answers("PayRequest").isEmpty());
        assertFalse(tracked("payment A1 weixinpay CNY 6.0"));
    }

    @Test
    public void aNegativeSaveValueOrBadJsonIsAParamError() throws Exception {
        // saveValue -1 and unparsable JSON are each expected to answer "param error", in that
        // order.
        Cocos2dxSDKHelper.callMethodCallback("PayRequest", order(1, -1));
        Cocos2dxSDKHelper.callMethodCallback("PayRequest", "not json");
        assertEquals(Arrays.asList("param error", "param error"), GameHost.answers("PayRequest"));
    }

    @Test
    public void shenhaiPayShowsThePageAt80PercentAndRecordsItsAnswer() throws Exception {
        // pay_state 2 opens the shenhai pay page.
        Cocos2dxSDKHelper.callMethodCallback("PayRequest", order(2, 6));
        Display display = app.getWindowManager().getDefaultDisplay();
        // The stub logs width then height, although execute takes height first. The page is
        // expected at 80% of each dimension, truncated by the int cast; for example, a 480x800
        // display gives 384x640.
        String page = GameHost.logs("SHSDKEntry").get(1);
        assertTrue(page, page.startsWith("execute first_pay_html " + (int) (display.getWidth() * 0.8) + "x"
                + (int) (display.getHeight() * 0.8) + " "));
        // The order JSON follows the size, starting at the first '{'.
        JSONObject bean = new JSONObject(page.substring(page.indexOf('{')));
        assertEquals("A1", bean.getString("gameNo"));
        // saveValue is expected as the string "6" in the bean's number field.
        assertEquals("6", bean.getString("number"));
        assertEquals("r1", bean.getString("roleId"));
        // The payment is expected to be tracked even though the stub page answers code 1.
        assertTrue(tracked("payment A1 weixinpay CNY 6.0"));
    }

    /**
     * Sends a pay_state 3 order and lets GameHost settle it. The server is stopped in finally, so
     * a failure cannot leave its port bound for the next server started on it.
     */
    private static void payThrough(HttpServer server) throws Exception {
        try {
            Cocos2dxSDKHelper.callMethodCallback("PayRequest", order(3, 6));
            GameHost.settle();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deepseaPayRecordsOnlyAPaidOrder() throws Exception {
        // The default pay server is expected to make the payment fail and leave it untracked.
        payThrough(GameHost.startPayServer());
        assertTrue(GameHost.logs("SDKDelegate").contains("PayRequest onPayFailed!"));
        assertFalse(tracked("payment A1 weixinpay CNY 6.0"));

        String[] form = new String[1];
        // The new server listens on the port of the pay URL, so the delegate's request reaches it.
        int port = URI.create(GameHost.payUrl()).getPort();
        // The handler keeps the posted form for the checks below; ret 0 in the reply is expected
        // to count as paid.
        payThrough(GameHost.serve(port, 200, (exchange, body) -> {
            form[0] = body;
            return "{\"ret\":0,\"msg\":\"paid\"}";
        }));
        assertTrue(GameHost.logs("SDKDelegate").contains("PayRequest onPaySuccess!"));
        assertTrue(tracked("payment A1 weixinpay CNY 6.0"));
        // The form is split on '&' so each field is checked whatever its position.
        List<String> fields = Arrays.asList(form[0].split("&"));
        // saveValue 6 is expected to be sent as pay_money=60. " 60 gems " is expected trimmed and
        // form-encoded, with the space becoming '+'.
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList("ext=A1", "pay_money=60", "role_level=1",
                "product_name=60+gems", "server_id=1", "game_id=YOUR_GAME_ID")));
    }

    @Test
    public void namedValuesAnswerTheEngine() {
        // The GeTuiCID answer is expected to equal the stub PushManager's id, which stays null
        // until initialize makes one.
        assertEquals(PushManager.getInstance().getClientid(app), Cocos2dxSDKHelper.callMethodString("GeTuiCID", ""));
        assertFalse(clientapp.getuiCID.isEmpty());
        // Names with no value are expected to answer the empty value of their type: "", 0, false
        // and 0f.
        assertEquals("", Cocos2dxSDKHelper.callMethodString("Other", ""));
        assertEquals(0, Cocos2dxSDKHelper.callMethodInt("Other", ""));
        assertFalse(Cocos2dxSDKHelper.callMethodBool("Any", ""));
        assertEquals(0f, Cocos2dxSDKHelper.callMethodFloat("Any", ""), 0f);
        Cocos2dxSDKHelper.callMethodCallback("SDKInit", "");
        assertTrue(GameHost.logs("SDKDelegate").contains("SDKInit Start!"));
    }
}
