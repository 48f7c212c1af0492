/*
 * Works like SelectPhotoDialog and uses the same layout, but also shows a save button and adds a
 * fourth callback for it. create binds album, camera, cancel and save, each to its own callback,
 * which gets the dialog. No button closes the dialog itself.
 */
package com.fenmevik.branch.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenmevik.branch.R;

/**
 * 头像菜单：相册、拍照、保存图片或取消
 */
public class SelectPhotoDialogA extends Dialog {

    public SelectPhotoDialogA(Context context) {
        super(context);
    }

    public static class Builder {
        public interface OnClickListener {
            void onClickAlbum(SelectPhotoDialogA dialog);

            void onClickCamera(SelectPhotoDialogA dialog);

            void onClickCancel(SelectPhotoDialogA dialog);

            void onClickSave(SelectPhotoDialogA dialog);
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

        public SelectPhotoDialogA create() {
            final SelectPhotoDialogA dialog = new SelectPhotoDialogA(context);
            // Shares SelectPhotoDialog's layout; only this class looks up the save button and
            // makes it visible.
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
            // findViewById returns null if the layout lacks this id, so the save button must stay
            // in the shared layout.
            View save = dialog.findViewById(R.id.btn_dialog_photo_save);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the dialog, so the listener must know by other means which
                    // picture to save.
                    listener.onClickSave(dialog);
                }
            });
            return dialog;
        }
    }
}
