/*
 * Calls a YSDKCallback directly with hand-built results, to check reactions that come from YSDK
 * rather than from an engine request. These are the logging of the relation list, the extras added
 * to crash reports, and the handling of pay results, where a token-invalid flag ends the login.
 * Each check reads or counts the log lines that GameHost recorded under a tag.
 */
package com.tencent.tmgp.qssxqxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

public class YSDKCallbackTest extends GameCase {

    @Test
    public void relationLogsTheFirstPersonOrABadList() {
        UserRelationRet relation = new UserRelationRet();
        relation.persons = new Vector<PersonInfo>();
        PersonInfo first = new PersonInfo();
        first.nickName = "first";
        PersonInfo second = new PersonInfo();
        second.nickName = "second";
        relation.persons.add(first);
        relation.persons.add(second);
        // Only the first person's nick name is expected in the log line, so "second" must not
        // appear.
        new YSDKCallback(app).OnRelationNotify(relation);
        String log = GameHost.logs("---OnRelationNotify---").get(0);
        assertTrue(log.contains("nick_name: first"));
        assertFalse(log.contains("second"));

        // A null list is expected to log a line ending "relationRet.persons is bad" instead of
        // throwing.
        relation.persons = null;
        new YSDKCallback(app).OnRelationNotify(relation);
        assertTrue(GameHost.logs("---OnRelationNotify---").get(1).endsWith("relationRet.persons is bad"));
    }

    @Test
    public void crashExtrasGiveTheTimeOn24HoursAndNoData() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone in which it is now about 15:30, an afternoon hour
            long now = new Date().getTime() % 86400000L;
            // 55800000 ms is 15.5 hours, and now is the ms past UTC midnight, so now plus this
            // offset is 15:30 local. For example, at 02:00 UTC now is 7200000 and the offset is
            // +13.5 hours.
            TimeZone.setDefault(new SimpleTimeZone((int) (55800000L - now), "afternoon"));
            String message = new YSDKCallback(app).OnCrashExtMessageNotify();
            // A 12-hour clock would print 03 here, so matching 15 checks the 24-hour form.
            assertTrue(message, message.matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d 15:\\d\\d:\\d\\d"));
        } finally {
            // The default zone is restored in finally so it does not carry into later tests.
            TimeZone.setDefault(zone);
        }
        // No extra crash data is expected.
        assertNull(new YSDKCallback(app).OnCrashExtDataNotify());
    }

    @Test
    public void payResultsAreLoggedAndAnExpiredLoginLogsOut() {
        YSDKCallback callback = new YSDKCallback(app);
        String[] stateTags = {"PAYSTATE_PAYUNKOWN", "PAYSTATE_PAYSUCC", "PAYSTATE_PAYCANCEL", "PAYSTATE_PAYERROR"};
        // payState -1 to 2 map to the tags at index state + 1 (unknown, success, cancel and
        // error), each expected exactly once.
        for (int state = -1; state <= 2; state++) {
            PayRet ret = new PayRet();
            ret.payState = state;
            callback.OnPayNotify(ret);
            assertEquals(1, GameHost.logs(stateTags[state + 1]).size());
        }
        String[] flagTags = {"Pay_Param_Error", "Pay_User_Cancle", "Error"};
        // With ret 1 the flag picks the tag: 4002 and 4001 have their own tags, and flag 1 is
        // expected under Error.
        int[] flags = {4002, 4001, 1};
        YSDKApi.login(ePlatform.QQ);
        for (int i = 0; i < flags.length; i++) {
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = flags[i];
            callback.OnPayNotify(ret);
            assertEquals(1, GameHost.logs(flagTags[i]).size());
        }
        // None of these pay failures is expected to end the login.
        assertTrue(loggedIn());

        PayRet expired = new PayRet();
        expired.ret = 1;
        // Flag 3100 is expected to log under User_LocalTokenInvalid and end the login.
        expired.flag = 3100;
        callback.OnPayNotify(expired);
        assertEquals(1, GameHost.logs("User_LocalTokenInvalid").size());
        assertFalse(loggedIn());
    }
}
