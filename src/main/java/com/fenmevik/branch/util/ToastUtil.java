/*
 * Shows a short, custom-styled toast with the given text and keeps only one on screen. The last
 * toast is held in a static field, so each new call cancels the previous one first.
 */
package com.fenmevik.branch.util;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevik.branch.R;
import com.fenmevik.branch.app.BranchApp;

public class ToastUtil {
    /**
     * The last toast shown, used by cancelToast; it stays referenced after it has disappeared.
     */
    private static Toast toast;

    public static void showToast(String content) {
        cancelToast();
        // Built from the application context, so callers need no Context of their own.
        TextView textView = new TextView(BranchApp.getAppContext());
        textView.setBackgroundResource(R.drawable.shape_login_btn_bg);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(content);
        // 16 dp of padding, converted to pixels for the current screen density.
        int padding = (int)DisplayUtils.dpToPx(BranchApp.getAppContext().getResources(), 16);
        textView.setPadding(padding, padding, padding, padding);
        toast = new Toast(BranchApp.getAppContext());
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if(toast != null) {
            toast.cancel();
        }
    }
}
