/*
 * Stand-in for Cocos2d-x's video player helper: it keeps the activity that videos would play in.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxPlayVideo {
    private static Cocos2dxPlayVideo instance;
    private static Activity activity;

    public static Cocos2dxPlayVideo shareInstance() {
        if (instance == null) {
            instance = new Cocos2dxPlayVideo();
        }
        return instance;
    }

    public static void SetActivity(Activity playActivity) {
        activity = playActivity;
    }
}
