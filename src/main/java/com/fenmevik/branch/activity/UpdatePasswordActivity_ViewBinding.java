/*
 * Connects UpdatePasswordActivity's bound fields and click handler to views in its layout. The
 * constructor finds each required view by id under source, casts it to the field's type and stores
 * it on the activity. The three clickable views also get a debouncing listener that forwards to
 * target.onClick. It keeps the activity and those three views so unbind can null every field and
 * remove the listeners. Only one unbind call is allowed; a second one throws
 * IllegalStateException.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.MyEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; the null value is how a repeated unbind is detected.
     */
    private UpdatePasswordActivity target;

    /**
     * These keep the clickable views so unbind can remove their listeners even after the
     * activity's fields are cleared.
     */
    private View ivHeaderBack2131230879;
    private View tvUpdatePasswordCommit2131231112;
    private View tvUpdatePasswordHelp2131231113;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // The one-argument form searches the activity's whole decor view, so it works only after
        // the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from this description when the id is missing
        // from the layout, and castView does the same when the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
        target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
        ivHeaderBack2131230879 = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the current
        // click has been processed, so a quick double tap on commit sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.etUpdatePsdOriginal = Utils.findRequiredViewAsType(source, R.id.et_update_psd_original, "field 'etUpdatePsdOriginal'", MyEditText.class);
        target.etUpdatePsdNew = Utils.findRequiredViewAsType(source, R.id.et_update_psd_new, "field 'etUpdatePsdNew'", MyEditText.class);
        target.etUpdatePsdVerify = Utils.findRequiredViewAsType(source, R.id.et_update_psd_sure, "field 'etUpdatePsdVerify'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_update_password_commit, "field 'tvUpdatePasswordCommit' and method 'onClick'");
        target.tvUpdatePasswordCommit = Utils.castView(view, R.id.tv_update_password_commit, "field 'tvUpdatePasswordCommit'", Button.class);
        tvUpdatePasswordCommit2131231112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_password_help, "field 'tvUpdatePasswordHelp' and method 'onClick'");
        target.tvUpdatePasswordHelp = Utils.castView(view, R.id.tv_update_password_help, "field 'tvUpdatePasswordHelp'", TextView.class);
        tvUpdatePasswordHelp2131231113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityUpdatePassword = Utils.findRequiredViewAsType(source, R.id.activity_update_password, "field 'activityUpdatePassword'", LinearLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call fails the null check above.
        this.target = null;

        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.flHeaderRight = null;
        target.etUpdatePsdOriginal = null;
        target.etUpdatePsdNew = null;
        target.etUpdatePsdVerify = null;
        target.tvUpdatePasswordCommit = null;
        target.tvUpdatePasswordHelp = null;
        target.activityUpdatePassword = null;
        target.rlHeaderContainer = null;

        // Listeners are removed through the stored views because the activity's matching fields
        // were just set to null.
        ivHeaderBack2131230879.setOnClickListener(null);
        ivHeaderBack2131230879 = null;
        tvUpdatePasswordCommit2131231112.setOnClickListener(null);
        tvUpdatePasswordCommit2131231112 = null;
        tvUpdatePasswordHelp2131231113.setOnClickListener(null);
        tvUpdatePasswordHelp2131231113 = null;
    }
}
