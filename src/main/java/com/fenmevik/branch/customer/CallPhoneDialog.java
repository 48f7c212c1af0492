/*
 * Shows a phone number with call and cancel buttons. The Builder collects the number and two
 * listeners. create inflates the layout, sets the number and makes each button call its listener
 * with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Neither button closes the dialog itself;
 * closing it is the listeners' job.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenmevik.branch.R;

/**
 * 显示电话号码，可呼叫或取消
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String phoneNum;
        private DialogInterface.OnClickListener onCallListener;
        private DialogInterface.OnClickListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder setOnCallListener(DialogInterface.OnClickListener onCallListener) {
            this.onCallListener = onCallListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public CallPhoneDialog create() {
            // A new dialog on every call to create, built from whatever was set on the Builder so
            // far.
            final CallPhoneDialog dialog = new CallPhoneDialog(context);
            // The content has to be set first, because findViewById searches this layout.
            dialog.setContentView(R.layout.dialog_call_phone);
            ((TextView) dialog.findViewById(R.id.tv_dialog_call_phone)).setText(phoneNum);
            dialog.findViewById(R.id.btn_dialog_call_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The which argument lets one listener tell the call button from the cancel
                    // button.
                    onCallListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.findViewById(R.id.btn_dialog_call_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return dialog;
        }
    }
}
