/*
 * Main-thread receiver for the HttpResult messages posted by the request tasks. It passes the
 * body, status and message to the listener, then lowers HttpUtil.pendingCount. When the count
 * reaches zero and a listener is set, it fires onRequestEnd and resets the count to exactly zero.
 */
package com.dornebex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResponseHandler extends Handler
{
    ResponseHandler(final Looper looper) {
        super(looper);
    }
    
    public final void handleMessage(final Message message) {
        final HttpUtil.HttpResult httpResult = (HttpUtil.HttpResult)message.obj;
        httpResult.callback.respond(httpResult.body, httpResult.statusCode, httpResult.message);
        --HttpUtil.pendingCount;
        if (HttpUtil.pendingCount <= 0 && HttpUtil.stateListener != null) {
            HttpUtil.stateListener.onRequestEnd();
            HttpUtil.pendingCount = 0;
        }
    }
}
