/*
 * Reports initSDK's result: success code 0, failure code 1, or an error text.
 */
package com.dornebex.sdk.callback;

public interface InitCallback
{
    void onInitSuccess(final int code, final String msg);

    void onInitFailed(final int code, final String msg);

    void onInitError(final String error);
}
