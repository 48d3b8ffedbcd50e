/*
 * Runnable run on HttpUtil's thread pool that performs one blocking HTTP call and hands the
 * outcome to the main thread. It sends either a URL-encoded form POST or a GET with query
 * parameters, and fills an HttpUtil.HttpResult with the status, body and message. It then shuts
 * its client down and posts the result to HttpUtil.mHandler, where ResponseHandler calls the
 * listener and lowers the pending count.
 */
package com.dornebex.util;

import android.net.Uri;
import android.os.Message;

import com.dornebex.common.log.SdkLog;
import com.dornebex.util.HttpUtil.HttpResult;
import com.dornebex.util.HttpUtil.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class HttpRequestTask implements Runnable
{
    /**
     * May be null; in that case no result is posted to the handler.
     */
    private final ResponseListener callback;
    private final HashMap<String, String> params;
    /**
     * A value of 1 selects a form POST; any other value selects a GET.
     */
    private final int type;
    private final String url;
    
    HttpRequestTask(final int type, final String url, final HashMap<String, String> params, final ResponseListener callback) {
        this.type = type;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        // type 1 sends a form POST, anything else a GET with query parameters
        if (this.type == 1) {
            final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            if (this.params != null) {
                // The pairs follow HashMap iteration order, so the field order in the body is
                // unspecified.
                for (final String key : this.params.keySet()) {
                    list.add(new BasicNameValuePair(key, this.params.get(key)));
                }
            }
            SdkLog.i(this.url + list);
            final HttpPost httpPost = new HttpPost(this.url);
            final HttpClient client = new DefaultHttpClient();
            // Sets only a 12000 ms connect timeout; every other timeout stays at the client
            // default.
            client.getParams().setParameter("http.connection.timeout", 12000);
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            final HttpResult httpResult = new HttpResult();
            httpResult.callback = this.callback;
            // -1 means no response arrived, and it stays -1 if execute throws.
            httpResult.statusCode = -1;
            try {
                // The entity is built inside the try so that an encoding failure is reported
                // through message instead of escaping run.
                httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                final HttpResponse response = client.execute(httpPost);
                httpResult.statusCode = response.getStatusLine().getStatusCode();
                final Header[] headers = response.getHeaders("Set-Cookie");
                // Only the first Set-Cookie header is examined.
                if (headers.length > 0) {
                    // The session cookie is passed back in the message field
                    final String value = headers[0].getValue();
                    final int index = value.indexOf("ci_session");
                    if (index >= 0) {
                        final int end = value.indexOf(";", index);
                        // For example, "ci_session=abc123; path=/" gives index 0 and end 17, which
                        // yields "ci_session=abc123"; if there is no ';' the rest of the header is
                        // kept.
                        httpResult.message = value.substring(index, end >= 0 ? end : value.length());
                    }
                }
                // Any other status leaves body null, and message is set only if the cookie was
                // found.
                if (httpResult.statusCode == 200) {
                    httpResult.body = HttpUtil.readBody(response);
                }
            }
            catch (Exception ex) {
                // Overwrites any cookie text already in message; the value may be null for
                // exceptions that carry no message.
                httpResult.message = ex.getMessage();
            }
            // Each task creates its own client, so it shuts that client down once the request is
            // finished.
            client.getConnectionManager().shutdown();
            if (this.callback != null) {
                final Message message = new Message();
                message.obj = httpResult;
                // mHandler runs on the main looper, so respond is called on the UI thread.
                HttpUtil.mHandler.sendMessage(message);
            }
        }
        else {
            final Uri.Builder builder = Uri.parse(this.url).buildUpon();
            if (this.params != null) {
                for (final String key : this.params.keySet()) {
                    builder.appendQueryParameter(key, this.params.get(key));
                }
            }
            // appendQueryParameter already percent-encodes keys and values, so this replace only
            // affects spaces left in the base URL.
            SdkLog.i(builder.toString().replace(" ", "%20"));
            final HttpGet httpGet = new HttpGet(builder.toString().replace(" ", "%20"));
            final HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.connection.timeout", 12000);
            // The GET carries a JSON content type header even though it sends no body.
            httpGet.addHeader("Content-Type", "Application/Json");
            final HttpResult httpResult = new HttpResult();
            httpResult.callback = this.callback;
            httpResult.statusCode = -1;
            try {
                final HttpResponse response = client.execute(httpGet);
                httpResult.statusCode = response.getStatusLine().getStatusCode();
                if (httpResult.statusCode == 200) {
                    httpResult.body = HttpUtil.readBody(response);
                }
            }
            catch (Exception ex) {
                httpResult.message = ex.getMessage();
            }
            client.getConnectionManager().shutdown();
            if (this.callback != null) {
                final Message message = new Message();
                message.obj = httpResult;
                HttpUtil.mHandler.sendMessage(message);
            }
        }
    }
}
