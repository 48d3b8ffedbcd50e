/*
 * Stand-in for the shenhai web SDK's answer callback.
 */
package com.shenhai.web.interf;

public interface ShSdkCallBack {
    void loginResult(Integer code, Object msg);
}
