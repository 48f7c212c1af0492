/*
 * A dialog for entering an account. The Builder holds a title, a hint and one listener. create
 * sets the title and hint, sends the sure button to onSureClick with the EditText itself, and
 * sends the cancel button to onCancelClick. Neither button closes the dialog; the listener reads
 * the input and decides when to dismiss it.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevik.branch.R;

/**
 * 输入支付账号的对话框
 */
public class PayBindDialog extends Dialog {

    /**
     * Because it extends DialogInterface.OnClickListener, implementers must also write
     * onClick(DialogInterface, int), though nothing in this class calls it.
     */
    public interface OnPayBindClickListener extends DialogInterface.OnClickListener {
        void onCancelClick(PayBindDialog dialog);

        void onSureClick(PayBindDialog dialog, EditText input);
    }

    public PayBindDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String inputHintText;
        private OnPayBindClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputHintText(String inputHintText) {
            this.inputHintText = inputHintText;
            return this;
        }

        public Builder setOnPayBindListner(OnPayBindClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PayBindDialog create() {
            final PayBindDialog dialog = new PayBindDialog(context);
            dialog.setContentView(R.layout.dialog_pay_bind);
            ((TextView) dialog.findViewById(R.id.tv_dialog_pay_bind_title)).setText(title);
            // The EditText itself is passed on, not its text, so the listener reads it at click
            // time and can also show an error on it or clear it.
            final EditText input = (EditText) dialog.findViewById(R.id.et_dialog_pay_bind_input);
            input.setHint(inputHintText);
            dialog.findViewById(R.id.btn_dialog_pay_bind_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSureClick(dialog, input);
                }
            });
            dialog.findViewById(R.id.btn_dialog_pay_bind_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancelClick(dialog);
                }
            });
            return dialog;
        }
    }
}
