package com.dornebex.util;

import android.app.Activity;
import android.util.Log;

import com.dornebex.common.log.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpResponseHandler implements HttpUtil.ResponseListener
{
    private static String TAG;
    private Activity activity;
    
    static {
        HttpResponseHandler.TAG = "ShHttpResponse";
    }
    
    public HttpResponseHandler(final Activity activity, final String message) {
        if (activity != null) {
            this.activity = activity;
            SdkLog.show(activity, message);
        }
    }
    
    public abstract void onError(final int p0, final String p1);
    
    public abstract void onSuccess(final int p0, final String p1);
    
    @Override
    public void respond(final String s, final int i, final String s2) {
        SdkLog.i("code=" + i + ";json=" + s + ";message=" + s2);
        if (this.activity != null) {
            SdkLog.dismiss();
        }
        if (i == 200) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                this.onSuccess(jsonObject.getInt("ret"), jsonObject.getString("msg"));
            }
            catch (JSONException ex) {
                Log.e(HttpResponseHandler.TAG, ex.getLocalizedMessage());
                this.onError(i, ex.getLocalizedMessage());
            }
        }
        else {
            this.onError(i, s2);
        }
    }
}
