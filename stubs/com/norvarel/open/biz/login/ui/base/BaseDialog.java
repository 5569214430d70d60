package com.norvarel.open.biz.login.ui.base;

import android.content.Context;

import com.norvarel.qukan.pop.model.PopRequest;

/**
 * Stand-in for the login UI's dialog base: a popup dialog with a cancel/confirm listener.
 */
public class BaseDialog extends com.norvarel.qukan.dialog.BaseDialog {

    /**
     * Told when the user cancels or confirms.
     */
    public interface DialogListener {

        void onCancel();

        void onConfirm();
    }

    protected DialogListener dialogListener;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Whether a newer popup may close this one.
     */
    public boolean isDismissable(PopRequest request) {
        return true;
    }
}
