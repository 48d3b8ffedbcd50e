/*
 * Shows a long-duration toast with the given text; it must be called from a thread with a Looper,
 * usually the main thread.
 */
package com.dornebex.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{
    public static void show(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
