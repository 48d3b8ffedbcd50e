/*
 * Writes SDK log lines to the Android log only while SdkSettings.loggingEnabled is set. It also
 * keeps at most one non-cancelable progress dialog in a static field, which show and dismiss
 * share.
 */
package com.dornebex.common.log;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.dornebex.util.SdkSettings;

public final class SdkLog
{
    private static final String TAG = "DeepseaSdk";
    private static ProgressDialog loadingDialog;

    public static void i(final String s) {
        if (SdkSettings.loggingEnabled) {
            Log.i(TAG, s);
        }
    }

    // Shows a loading dialog with the message until dismiss is called
    public static void show(final Activity activity, final String message) {
        // Closes any earlier dialog first, so a second show never leaves the first one on screen
        // with no reference to dismiss it.
        dismiss();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
