/*
 * Entry point for asynchronous requests: each call queues a task on a five-thread pool, and the
 * result comes back through mHandler on the main looper. pendingCount tracks queued requests. An
 * optional RequestStateListener hears onRequestBegin when the count leaves zero, and onRequestEnd
 * from ResponseHandler when it returns to zero.
 */
package com.dornebex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
    /**
     * At most five requests run at once; further requests wait in the pool queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    static Handler mHandler = new ResponseHandler(Looper.getMainLooper());
    static RequestStateListener stateListener;
    // Requests still in flight; drives the begin/end callbacks of the state listener
    static int pendingCount = 0;
    
    /**
     * type is passed unchanged to HttpRequestTask: 1 means form POST and anything else means GET.
     * For example, two calls made back to back from zero fire onRequestBegin once and leave the
     * count at 2.
     */
    public static void doPostAsync(final int type, final String url, final HashMap<String, String> params, final ResponseListener callback) {
        if (pendingCount == 0 && stateListener != null) {
            stateListener.onRequestBegin();
        }
        ++pendingCount;
        executor.execute(new HttpRequestTask(type, url, params, callback));
    }
    
    // Reads the body and turns escaped HTML entities back into plain characters
    static String readBody(final HttpResponse httpResponse) throws IOException {
        return EntityUtils.toString(httpResponse.getEntity(), "utf-8").replace("\\u0026nbsp;", " ").replace("\\u003cbr\\u003e", "\n").replace("\\u0026quot;", "\\\"").replace("\\u0026amp;", "\\u0026");
    }
    
    public static void doPostStringAynsc(final String url, final String json, final ResponseListener callback) {
        if (pendingCount == 0 && stateListener != null) {
            stateListener.onRequestBegin();
        }
        ++pendingCount;
        executor.execute(new StringPostTask(url, json, callback));
    }
    
    /**
     * Only one listener is held; registering a new one replaces the previous one.
     */
    public static void registRequestStateListener(final RequestStateListener stateListener) {
        HttpUtil.stateListener = stateListener;
    }
    
    public static void unRegistRequestStateListener() {
        stateListener = null;
    }
    
    public interface RequestStateListener
    {
        void onRequestBegin();
        
        void onRequestEnd();
    }
    
    public interface ResponseListener
    {
        void respond(final String body, final int statusCode, final String message);
    }
    
    /**
     * Carries one request's outcome from the worker thread to ResponseHandler; a statusCode of -1
     * means no response was received.
     */
    static final class HttpResult
    {
        ResponseListener callback;
        String body;
        String message;
        int statusCode;
    }
}
