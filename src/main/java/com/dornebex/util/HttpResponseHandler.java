/*
 * Base listener that turns a raw HTTP result into onSuccess or onError. A status of 200 requires
 * the body to be a JSON object with an int "ret" and a string "msg"; every other outcome goes to
 * onError. When it is built with an Activity, it shows a progress indicator through SdkLog at
 * construction and dismisses it once the response arrives.
 */
package com.dornebex.util;

import android.app.Activity;
import android.util.Log;

import com.dornebex.common.log.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpResponseHandler implements HttpUtil.ResponseListener
{
    private static final String TAG = "ShHttpResponse";
    private Activity activity;
    
    public HttpResponseHandler(final Activity activity, final String message) {
        if (activity != null) {
            this.activity = activity;
            SdkLog.show(activity, message);
        }
    }
    
    public abstract void onError(final int code, final String message);
    
    public abstract void onSuccess(final int ret, final String msg);
    
    @Override
    public void respond(final String body, final int statusCode, final String message) {
        SdkLog.i("code=" + statusCode + ";json=" + body + ";message=" + message);
        if (this.activity != null) {
            SdkLog.dismiss();
        }
        // A 200 response whose body is not such JSON reaches onError with code 200 and the parse
        // error's message.
        if (statusCode == 200) {
            try {
                final JSONObject jsonObject = new JSONObject(body);
                this.onSuccess(jsonObject.getInt("ret"), jsonObject.getString("msg"));
            }
            catch (JSONException ex) {
                Log.e(TAG, ex.getLocalizedMessage());
                this.onError(statusCode, ex.getLocalizedMessage());
            }
        }
        else {
            // A non-200 status includes -1 when no response arrived; message then holds the
            // exception text or, for form POSTs, the session cookie.
            this.onError(statusCode, message);
        }
    }
}
