/*
 * Worker-thread task that POSTs a JSON string and returns its result the same way as
 * HttpRequestTask, through HttpUtil.mHandler to ResponseHandler on the main thread. Unlike the
 * form POST it reads no cookies, so message only ever carries exception text.
 */
package com.dornebex.util;

import android.os.Message;

import com.dornebex.util.HttpUtil.HttpResult;
import com.dornebex.util.HttpUtil.ResponseListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class StringPostTask implements Runnable
{
    private final ResponseListener callback;
    private final String json;
    private final String url;
    
    StringPostTask(final String url, final String json, final ResponseListener callback) {
        this.url = url;
        this.json = json;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        final HttpPost httpPost = new HttpPost(this.url);
        final HttpClient client = new DefaultHttpClient();
        // Only the connect timeout is set, to 12000 ms.
        client.getParams().setParameter("http.connection.timeout", 12000);
        httpPost.addHeader("Content-Type", "Application/Json");
        final HttpResult httpResult = new HttpResult();
        httpResult.callback = this.callback;
        // -1 remains if execute fails before any status line is read.
        httpResult.statusCode = -1;
        try {
            // The entity is built inside the try so that an encoding failure lands in message with
            // statusCode still -1.
            httpPost.setEntity(new StringEntity(this.json, "UTF-8"));
            final HttpResponse response = client.execute(httpPost);
            httpResult.statusCode = response.getStatusLine().getStatusCode();
            if (httpResult.statusCode == 200) {
                // Only a 200 response has its body read; other statuses leave body null.
                httpResult.body = HttpUtil.readBody(response);
            }
        }
        catch (Exception ex) {
            httpResult.message = ex.getMessage();
        }
        client.getConnectionManager().shutdown();
        // Without a callback the result is simply dropped.
        if (this.callback != null) {
            final Message message = new Message();
            message.obj = httpResult;
            HttpUtil.mHandler.sendMessage(message);
        }
    }
}
