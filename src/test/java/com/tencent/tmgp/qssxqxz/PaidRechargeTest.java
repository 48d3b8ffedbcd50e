/*
 * Runs a YSDK recharge that pays, by replacing the stub's recharge with a Robolectric shadow that
 * answers at once. In its answer, realSaveNum is the requested value, extendInfo is the order's
 * ext, payChannel is 2 and provideState is 0. The engine is expected to get these fields back as
 * JSON, and the payment is expected to be tracked.
 */
package com.tencent.tmgp.qssxqxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The paid path of YSDK recharge: only this shadow, among the tests, makes the service pay. */
@Config(shadows = PaidRechargeTest.PaidRecharge.class, instrumentedPackages = "com.tencent.ysdk.api")
public class PaidRechargeTest extends GameCase {

    /**
     * instrumentedPackages makes Robolectric instrument com.tencent.ysdk.api, which a shadow of
     * YSDKApi needs in order to take effect.
     */
    @Implements(YSDKApi.class)
    public static class PaidRecharge {
        @Implementation
        public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                    String ysdkExt, PayListener listener) {
            PayRet ret = new PayRet();
            // parseInt throws NumberFormatException on a saveValue that is not a whole number; the
            // order here sends "6".
            ret.realSaveNum = Integer.parseInt(saveValue);
            ret.payChannel = 2;
            ret.provideState = 0;
            ret.extendInfo = ysdkExt;
            listener.OnPayNotify(ret);
        }
    }

    @Test
    public void aPaidRechargeAnswersTheEngineAndIsRecorded() throws Exception {
        // pay_state 1 takes the YSDK route, and the order number A1 comes back as extendInfo.
        Cocos2dxSDKHelper.callMethodCallback("PayRequest", SDKDelegateTest.order(1, 6));
        JSONObject answer = new JSONObject(GameHost.answers("PayRequest").get(0));
        assertEquals(6, answer.getInt("realSaveNum"));
        assertEquals(2, answer.getInt("payChannel"));
        assertEquals(0, answer.getInt("provideState"));
        assertEquals("A1", answer.getString("extendInfo"));
        // The stub prints the amount as a float, so 6 is logged as 6.0.
        assertTrue(GameHost.logs("ReYunTrack").contains("payment A1 weixinpay CNY 6.0"));
    }
}
