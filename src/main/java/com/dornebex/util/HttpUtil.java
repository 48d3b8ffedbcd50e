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
    private static ExecutorService executor;
    static Handler mHandler;
    static RequestStateListener stateListener;
    // Requests still in flight; drives the begin/end callbacks of the state listener
    static int pendingCount;
    
    static {
        HttpUtil.executor = Executors.newFixedThreadPool(5);
        HttpUtil.pendingCount = 0;
        HttpUtil.mHandler = new ResponseHandler(Looper.getMainLooper());
    }
    
    public static void doPostAsync(final int type, final String url, final HashMap<String, String> params, final ResponseListener callback) {
        if (HttpUtil.pendingCount == 0 && HttpUtil.stateListener != null) {
            HttpUtil.stateListener.onRequestBegin();
        }
        ++HttpUtil.pendingCount;
        HttpUtil.executor.execute(new HttpRequestTask(type, url, params, callback));
    }
    
    // Reads the body and turns escaped HTML entities back into plain characters
    static String readBody(final HttpResponse httpResponse) throws IOException {
        return EntityUtils.toString(httpResponse.getEntity(), "utf-8").replace("\\u0026nbsp;", " ").replace("\\u003cbr\\u003e", "\n").replace("\\u0026quot;", "\\\"").replace("\\u0026amp;", "\\u0026");
    }
    
    public static void doPostStringAynsc(final String url, final String json, final ResponseListener callback) {
        if (HttpUtil.pendingCount == 0 && HttpUtil.stateListener != null) {
            HttpUtil.stateListener.onRequestBegin();
        }
        ++HttpUtil.pendingCount;
        HttpUtil.executor.execute(new StringPostTask(url, json, callback));
    }
    
    public static void registRequestStateListener(final RequestStateListener stateListener) {
        HttpUtil.stateListener = stateListener;
    }
    
    public static void unRegistRequestStateListener() {
        HttpUtil.stateListener = null;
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
    
    static final class HttpResult
    {
        ResponseListener callback;
        String body;
        String message;
        int statusCode;
    }
}
