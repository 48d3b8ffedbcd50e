/*
 * Click handler for the exit dialog's confirm button; it reports true to the dialog's exitCallback
 * and leaves dismissing to that callback.
 */
package com.dornebex.util;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    private ExitDialog dialog;
    
    ConfirmClickListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.exitCallback.onExit(true);
    }
}
