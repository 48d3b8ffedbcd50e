package com.dornebex.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{
    public static void show(final Context context, final String s) {
        Toast.makeText(context, s, 1).show();
    }
}
