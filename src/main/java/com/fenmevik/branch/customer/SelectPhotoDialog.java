/*
 * Offers three picture sources from a layout. create binds the album, camera and cancel buttons
 * each to its own callback, which gets the dialog. Closing the dialog is left to the listener,
 * which has to be set before create's buttons are used.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenmevik.branch.R;

/**
 * 选择照片来源：相册、拍照或取消
 */
public class SelectPhotoDialog extends Dialog {

    public SelectPhotoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * One callback per button, so no which-code is needed to tell them apart.
         */
        public interface OnClickListener {
            void onClickAlbum(SelectPhotoDialog dialog);

            void onClickCamera(SelectPhotoDialog dialog);

            void onClickCancel(SelectPhotoDialog dialog);
        }

        private final Context context;
        private OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectPhotoDialog create() {
            // A new dialog on every call to create.
            final SelectPhotoDialog dialog = new SelectPhotoDialog(context);
            dialog.setContentView(R.layout.dialog_select_photo);
            dialog.findViewById(R.id.btn_dialog_photo_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickAlbum(dialog);
                }
            });
            dialog.findViewById(R.id.btn_dialog_photo_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCamera(dialog);
                }
            });
            dialog.findViewById(R.id.btn_dialog_photo_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCancel(dialog);
                }
            });
            return dialog;
        }
    }
}
