/*
 * Stand-in for the shenhai web SDK. execute stands for its pay page: it logs what the page would
 * show and answers unpaid, as a user who closes the page does.
 */
package com.shenhai.web.activity;

import android.app.Activity;
import android.util.Log;

import com.shenhai.web.interf.ShSdkCallBack;

public class SHSDKEntry {

    public static SHSDKEntry initSDK(Activity activity) {
        return new SHSDKEntry();
    }

    public void execute(Activity activity, String page, String json, int height, int width, ShSdkCallBack callBack) {
        Log.i("SHSDKEntry", "execute " + page + " " + width + "x" + height + " " + json);
        callBack.loginResult(1, "pay page closed, not paid");
    }
}
