/*
 * Builds a message dialog with one button. create inflates the layout and sets the message. The
 * sure button calls the listener, or just closes the dialog when no listener is set. The two
 * close-on-cancel flags default to true and are applied last.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenmevik.branch.R;

/**
 * 只有一个确定按钮的提示框
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private DialogInterface.OnClickListener onSureListener;
        /**
         * With true, the back key closes the dialog.
         */
        private boolean cancelable = true;
        /**
         * With true, tapping outside the dialog closes it.
         */
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnSureListener(DialogInterface.OnClickListener onSureListener) {
            this.onSureListener = onSureListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public HintDialog create() {
            final HintDialog dialog = new HintDialog(context);
            dialog.setContentView(R.layout.dialog_hint);
            ((TextView) dialog.findViewById(R.id.tv_dialog_hint_message)).setText(message);
            dialog.findViewById(R.id.btn_dialog_hint_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a listener is set, it decides whether to close the dialog; nothing here
                    // closes it in that case.
                    if (onSureListener != null) {
                        onSureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Both flags are applied on every create, from the Builder's values at that moment.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
