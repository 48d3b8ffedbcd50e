/*
 * Drives the game's login requests and YSDK login notices, then checks the JSON answers recorded
 * for the engine under "LoginRequest" along with the inherited loggedIn() check. Requests enter
 * through Cocos2dxSDKHelper, as the native side sends them, or as UserLoginRet results and intents
 * handed straight to a YSDKCallback. The YSDKApi stub answers a login before returning. It keeps
 * its login record in static state for the whole process, so a game closed and launched again is
 * handed the earlier login. Successful answers carry the platform number and tokens; failed ones
 * carry a LoginErrorCode.
 */
package com.tencent.tmgp.qssxqxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends GameCase {

    /**
     * Returns the newest answer. With none recorded, get(-1) throws IndexOutOfBoundsException, so
     * call it only after a request that is expected to answer.
     */
    private static JSONObject lastLoginAnswer() throws Exception {
        List<String> answers = GameHost.answers("LoginRequest");
        return new JSONObject(answers.get(answers.size() - 1));
    }

    @Test
    public void qqAndWxLoginsAnswerTheEngine() throws Exception {
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "QQ");
        JSONObject qq = lastLoginAnswer();
        assertEquals("true", qq.getString("LoginSuccess"));
        // PlatID 1 is the number ePlatform.QQ carries. Every stub token is a fresh random hex
        // string, so the test can only check that each one is non-empty.
        assertEquals("1", qq.getString("PlatID"));
        assertFalse(qq.getString("openId").isEmpty());
        assertFalse(qq.getString("QQPayToken").isEmpty());
        assertFalse(qq.getString("AccessToken").isEmpty());
        assertFalse(qq.getString("pf_key").isEmpty());

        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "WX");
        JSONObject wx = lastLoginAnswer();
        assertEquals("2", wx.getString("PlatID"));
        // A WeChat login is expected to answer with an empty QQPayToken rather than leave the key
        // out, since getString would throw JSONException on a missing key.
        assertEquals("", wx.getString("QQPayToken"));

        // A Guest request is expected to add no answer, only a log line, so the count stays at the
        // QQ and WX answers.
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "Guest");
        assertEquals(2, GameHost.answers("LoginRequest").size());
        assertTrue(GameHost.logs("SDKDelegate").contains("LoginRequest StartLocal!"));
    }

    @Test
    public void aLoginBeforeTheEngineAskedIsReplayedOnce() throws Exception {
        // A fresh process holds no login record, so HasAutoLogin is expected to be 0.
        assertEquals(0, Cocos2dxSDKHelper.callMethodInt("HasAutoLogin", ""));
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "WX");
        String openId = lastLoginAnswer().getString("openId");
        // The relaunched game shares the stub's static loginRecord, and setUserListener notifies
        // the new listener of it at once.
        GameHost.close();
        app = GameHost.launch();
        // 2 is the platform number of the held WeChat login.
        assertEquals(2, Cocos2dxSDKHelper.callMethodInt("HasAutoLogin", ""));
        // An empty param asks for the held login. The same openId shows that nothing new was
        // logged in, since each stub login draws a new random id.
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
        assertEquals(openId, lastLoginAnswer().getString("openId"));
        // The held login is given out once, so asking again finds none.
        assertEquals(0, Cocos2dxSDKHelper.callMethodInt("HasAutoLogin", ""));
    }

    @Test
    public void failedLoginsLogOutAndAnswerTheirCodes() throws Exception {
        // Each pair is a YSDK flag and the LoginErrorCode expected for it; several flags share a
        // code, e.g. 1001 and 2002 both give 2.
        int[][] flagToCode = {{1003, 1}, {1001, 2}, {2002, 2}, {1004, 3}, {2000, 3}, {1005, 4}, {2001, 4},
                {1002, 5}, {2004, 5}, {3100, 6}, {3102, 7}, {2003, 8}, {3101, 9}};
        app.mLoginState = true;
        YSDKCallback callback = new YSDKCallback(app);
        for (int[] pair : flagToCode) {
            // Logging in before each notice lets the loggedIn() check show that the failure itself
            // logged out.
            YSDKApi.login(ePlatform.QQ);
            UserLoginRet ret = new UserLoginRet();
            ret.flag = pair[0];
            // The answer's PlatID is expected to follow ret.platform, here 2, not the QQ platform
            // the login used.
            ret.platform = 2;
            callback.OnLoginNotify(ret);
            JSONObject answer = lastLoginAnswer();
            assertEquals("false", answer.getString("LoginSuccess"));
            assertEquals(String.valueOf(pair[1]), answer.getString("LoginErrorCode"));
            assertEquals("2", answer.getString("PlatID"));
            assertFalse(loggedIn());
        }
        YSDKApi.login(ePlatform.QQ);
        // Counted before the notice, so that an unlisted flag can be shown to add no answer while
        // still logging out.
        int answered = GameHost.answers("LoginRequest").size();
        UserLoginRet unlisted = new UserLoginRet();
        unlisted.flag = 9999;
        callback.OnLoginNotify(unlisted);
        assertFalse(loggedIn());
        assertEquals(answered, GameHost.answers("LoginRequest").size());
    }

    @Test
    public void aFailedWakeupLogsOutWithCode10() throws Exception {
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "QQ");
        // The stub's handleIntent copies these platform and flag extras into the WakeupRet given
        // to OnWakeupNotify; flag 3302 is expected to keep the login.
        GameHost.game.newIntent(new Intent().putExtra("platform", 1).putExtra("flag", 3302));
        assertTrue(loggedIn());
        // Flag 3303 is expected to answer LoginErrorCode 10 and end the login.
        GameHost.game.newIntent(new Intent().putExtra("platform", 1).putExtra("flag", 3303));
        assertEquals("10", lastLoginAnswer().getString("LoginErrorCode"));
        assertFalse(loggedIn());
    }

    @Test
    public void loginOutLogsOutOfYsdk() {
        Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "QQ");
        assertTrue(loggedIn());
        // LoginOut is expected to end the login, with no answer checked.
        Cocos2dxSDKHelper.callMethodCallback("LoginOut", "");
        assertFalse(loggedIn());
    }
}
