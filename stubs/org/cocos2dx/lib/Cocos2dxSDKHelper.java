/*
 * Stand-in for the Cocos2d-x bridge between the game's native side and the Java SDK delegate. The
 * static entry points are what the native side calls through JNI; nativeSDKCallMethodResp is the
 * answer that would go back to it, and is logged here.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxSDKHelper {
    private static final String TAG = "Cocos2dxSDKHelper";
    private static SDKProtocal delegate;

    public static void Init(SDKProtocal sdkDelegate) {
        delegate = sdkDelegate;
    }

    public static void callMethodCallback(String name, String param) {
        delegate.callMethodCallback(name, param);
    }

    public static boolean callMethodBool(String name, String param) {
        return delegate.callMethodBool(name, param);
    }

    public static float callMethodFloat(String name, String param) {
        return delegate.callMethodFloat(name, param);
    }

    public static String callMethodString(String name, String param) {
        return delegate.callMethodString(name, param);
    }

    public static int callMethodInt(String name, String param) {
        return delegate.callMethodInt(name, param);
    }

    public static void nativeSDKCallMethodResp(String name, String param) {
        Log.i(TAG, "nativeSDKCallMethodResp " + name + " " + param);
    }
}
