package com.tencent.tmgp.qssxqxz;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each case launches the game as the host does, and closes it logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    clientapp app;

    @Before
    public void launchGame() throws Exception {
        app = GameHost.launch();
    }

    /** Whether YSDK holds a login record. */
    static boolean loggedIn() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.ret == 0;
    }

    @After
    public void closeGame() {
        GameHost.close();
        YSDKApi.logout();
        YSDKCallback.mAutoLogin = false;
    }
}
