/*
 * Alert-dialog button handler that dismisses whichever dialog fired it, whatever the button.
 */
package com.dornebex.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
