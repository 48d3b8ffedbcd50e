/*
 * Custom exit-confirmation dialog that builds its view in onCreate and wires two buttons: confirm
 * forwards true to the ExitCallback, and cancel only dismisses the dialog. The layout, the view
 * ids and the tip background are all looked up by string name through ResourceUtil, so renaming
 * any of those resources breaks onCreate.
 */
package com.dornebex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.sdk.callback.ExitCallback;

public final class ExitDialog extends Dialog
{
    /**
     * Package-visible so that ConfirmClickListener can reach it; only the four-argument
     * constructor assigns it.
     */
    ExitCallback exitCallback;
    private Button cancelButton;
    private Button confirmButton;
    private Context context;
    private TextView tipView;
    
    public ExitDialog(final Context context) {
        super(context);
        this.context = context;
    }
    
    public ExitDialog(final Context context, final int theme, final int n2, final ExitCallback exitCallback) {
        super(context, theme);
        this.context = context;
        this.exitCallback = exitCallback;
    }
    
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before the findViewById calls below, otherwise those
        // lookups return null.
        this.setContentView(ResourceUtil.getLayoutId(this.context, "sh_exit_game_dialog"));
        this.tipView = this.findViewById(ResourceUtil.getId(this.context, "tv_tip"));
        this.tipView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "sh_isexit_tip"));
        this.confirmButton = this.findViewById(ResourceUtil.getId(this.context, "find_pwd_confirm_btn"));
        this.cancelButton = this.findViewById(ResourceUtil.getId(this.context, "find_pwd_cancel_btn"));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
