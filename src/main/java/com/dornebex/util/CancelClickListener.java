/*
 * Click handler for the exit dialog's cancel button; it only dismisses the dialog and never calls
 * its exit callback.
 */
package com.dornebex.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    private ExitDialog dialog;
    
    CancelClickListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
