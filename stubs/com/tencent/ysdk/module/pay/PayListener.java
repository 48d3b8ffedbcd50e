package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's pay callback.
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
