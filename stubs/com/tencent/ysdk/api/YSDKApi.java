/*
 * Stand-in for YSDK, the sign-in and pay service. A login always succeeds with tokens made here;
 * the login record lives as long as the process, so a game started again is handed it (the
 * auto-login). Recharge never pays: the user always cancels.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final List<Activity> gameActivities = new ArrayList<Activity>();
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static UserLoginRet loginRecord;
    /** The last lifecycle call that reached the service, and what it was given. */
    public static String lastCall;
    public static Object lastArgument;

    public static boolean isDifferentActivity(Activity activity) {
        for (Activity alive : gameActivities) {
            if (alive != activity) {
                return true;
            }
        }
        return false;
    }

    public static void onCreate(Activity activity) {
        gameActivities.add(activity);
        keep("onCreate", activity);
    }

    public static void onDestroy(Activity activity) {
        gameActivities.remove(activity);
        keep("onDestroy", activity);
    }

    public static void onPause(Activity activity) {
        keep("onPause", activity);
    }

    public static void onResume(Activity activity) {
        keep("onResume", activity);
    }

    public static void onRestart(Activity activity) {
        keep("onRestart", activity);
    }

    public static void onStop(Activity activity) {
        keep("onStop", activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        keep("onActivityResult", data);
    }

    private static void keep(String call, Object argument) {
        lastCall = call;
        lastArgument = argument;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
        if (loginRecord != null) {
            notifyLogin();
        }
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    /**
     * The listener hears of the login before this returns. YSDK itself hands off to the QQ or
     * WeChat app for authorization and reports the result later through OnLoginNotify.
     */
    public static void login(ePlatform platform) {
        UserLoginRet record = new UserLoginRet();
        record.platform = platform.val();
        record.open_id = token().toUpperCase();
        record.pf = platform == ePlatform.QQ ? "desktop_m_qq" : "desktop_m_wx";
        record.pf_key = token();
        record.accessToken = token();
        record.payToken = token();
        loginRecord = record;
        Log.d(TAG, "login " + platform);
        if (userListener != null) {
            notifyLogin();
        }
    }

    /** Hands the user listener a copy of the login record. */
    private static void notifyLogin() {
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        userListener.OnLoginNotify(ret);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.ret = 1;
            ret.msg = "no login record";
        } else {
            loginRecord.copyTo(ret);
        }
    }

    public static void logout() {
        Log.d(TAG, "logout");
        loginRecord = null;
    }

    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("flag") || userListener == null) {
            return;
        }
        WakeupRet ret = new WakeupRet();
        ret.flag = intent.getIntExtra("flag", 0);
        ret.platform = intent.getIntExtra("platform", 0);
        userListener.OnWakeupNotify(ret);
    }

    /**
     * The pay result reaches the listener before this returns, and no pay page is shown. YSDK
     * itself opens its payment page and answers only after the user leaves it.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, PayListener listener) {
        Log.d(TAG, "recharge zone " + zoneId + " value " + saveValue + " ext " + ysdkExt
                + " image " + appResData.length + " bytes");
        PayRet ret = new PayRet();
        ret.ret = 1;
        ret.flag = 4001;
        ret.msg = "user cancelled";
        ret.payState = 1;
        ret.extendInfo = ysdkExt;
        listener.OnPayNotify(ret);
    }
}
