/*
 * Reports a pay result: the int is the server's ret, followed by the order number; an error
 * carries text only.
 */
package com.dornebex.sdk.callback;

public interface PayCallback
{
    void onPaySuccess(final int payChannel, final String orderNo);

    void onPayFailed(final int payChannel, final String orderNo);

    void onPayError(final String error);
}
