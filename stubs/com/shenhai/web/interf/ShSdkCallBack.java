package com.shenhai.web.interf;

/**
 * Stand-in for the shenhai web SDK's answer callback.
 */
public interface ShSdkCallBack {
    void loginResult(Integer code, Object msg);
}
