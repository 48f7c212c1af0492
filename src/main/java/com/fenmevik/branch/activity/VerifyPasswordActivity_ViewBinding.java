/*
 * Connects VerifyPasswordActivity's bound fields to its layout and routes header-back taps to
 * onViewClicked. The constructor finds each required view by id under source and stores it on the
 * activity. Only the back icon gets a debouncing click listener. unbind clears the activity's
 * fields and that listener, and a second unbind call throws IllegalStateException.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class VerifyPasswordActivity_ViewBinding implements Unbinder {

    private VerifyPasswordActivity target;

    private View ivHeaderBack2131230879;

    @UiThread
    public VerifyPasswordActivity_ViewBinding(VerifyPasswordActivity target) {
        // Searches the activity's decor view, so this works only once the content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyPasswordActivity_ViewBinding(final VerifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_verify_password_container, "field 'mFlContainer'", FrameLayout.class);
        // This is the only clickable view. Its listener calls onViewClicked, not onClick.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
        target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
        ivHeaderBack2131230879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContainer = null;
        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.flHeaderRight = null;
        target.rlHeaderContainer = null;

        // The stored view is used because the activity's ivHeaderBack field has just been nulled.
        ivHeaderBack2131230879.setOnClickListener(null);
        ivHeaderBack2131230879 = null;
    }
}
