/*
 * Alert-dialog button handler that reports a confirmed game exit to the SDK callback, passing true
 * and an empty message; it does not dismiss the dialog.
 */
package com.dornebex.util;

import android.content.DialogInterface;

import com.third.base.SdkCallback;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{
    private final SdkCallback callback;
    
    ExitConfirmListener(final SdkCallback callback) {
        this.callback = callback;
    }
    
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.callback.onExiGameCallback(true, "");
    }
}
