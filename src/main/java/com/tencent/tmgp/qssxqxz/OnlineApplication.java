/*
 * Application subclass whose only added behaviour is logging when the process's Application is
 * created.
 */
package com.tencent.tmgp.qssxqxz;

import android.app.Application;
import android.util.Log;

public class OnlineApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("OnlineApplication", "OnlineApplication onCreate");
    }
}
