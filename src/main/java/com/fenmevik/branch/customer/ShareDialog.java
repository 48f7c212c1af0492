/*
 * Builds a dialog with five share-choice buttons and sends every tap to one listener. The nested
 * Builder holds the context and listener, and create() inflates the layout and wires the buttons
 * to a single click handler. The dialog never dismisses itself: each callback receives it so the
 * receiver can close it.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenmevik.branch.R;

/**
 * 分享平台选择：微信、朋友圈、微博、QQ或取消
 */
public class ShareDialog extends Dialog {

    /**
     * Callbacks for the five buttons; each gets the dialog that was tapped.
     */
    public interface OnShareListrener {
        void onShareWX(ShareDialog dialog);

        void onShareWB(ShareDialog dialog);

        void onShareQQ(ShareDialog dialog);

        void onShareFriend(ShareDialog dialog);

        void onCancel(ShareDialog dialog);
    }

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * setOnCallListener must be called before any button is tapped, because the click handler uses
     * the listener without a null check.
     */
    public static class Builder {
        private final Context context;
        private OnShareListrener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnCallListener(OnShareListrener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialog create() {
            final ShareDialog dialog = new ShareDialog(context);
            dialog.setContentView(R.layout.dialog_share);
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the id of the tapped view, so one handler serves all five
                    // buttons.
                    switch (v.getId()) {
                        case R.id.btn_dialog_share_wx:
                            listener.onShareWX(dialog);
                            break;
                        case R.id.btn_dialog_share_friend:
                            listener.onShareFriend(dialog);
                            break;
                        case R.id.btn_dialog_share_wb:
                            listener.onShareWB(dialog);
                            break;
                        case R.id.btn_dialog_share_qq:
                            listener.onShareQQ(dialog);
                            break;
                        // Only the cancel button reaches this branch, because it is the only other
                        // view the handler is attached to.
                        default:
                            listener.onCancel(dialog);
                            break;
                    }
                }
            };
            // The layout must contain all five ids; findViewById returning null for any of them
            // would fail here, inside create().
            for (int id : new int[]{R.id.btn_dialog_share_wx, R.id.btn_dialog_share_friend,
                    R.id.btn_dialog_share_wb, R.id.btn_dialog_share_qq, R.id.btn_dialog_share_cancel}) {
                dialog.findViewById(id).setOnClickListener(onClick);
            }
            return dialog;
        }
    }
}
