/*
 * Binds LoginActivity's header, phone and password inputs, and action views from a source view.
 * The back arrow, the login button, and the register and find-password links all route clicks to
 * the activity's single onClick, which switches on the view id. unbind can run only once: it nulls
 * the activity's ten fields and then removes the four listeners through the private references
 * kept for that purpose.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already released.
     */
    private LoginActivity target;

    /**
     * These four references exist only so unbind can detach listeners after the activity's fields
     * are cleared.
     */
    private View viewBack;
    private View viewLogin;
    private View viewRegister;
    private View viewFindPsd;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root. setContentView must already have run, or every
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description text appears in the exception that findRequiredView throws when the id
        // is not found in the layout.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        // Debounced so a fast double tap does not dispatch twice. This matters most for the login
        // button, where a double tap could start two permission requests and two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtPhoneNum'", EditText.class);
        // The cast targets MyEditText, so the layout must declare this id with that class, not a
        // plain EditText.
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mEtPsd'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login_login, "field 'mBtnLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_login_register, "field 'mTvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_find_psd, "field 'mTvFindPsd' and method 'onClick'");
        target.mTvFindPsd = Utils.castView(view, R.id.tv_login_find_psd, "field 'mTvFindPsd'", TextView.class);
        viewFindPsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These fields are bound without listeners. findRequiredViewAsType throws if the view is
        // missing or of another class.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
        target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call sees the bindings as released.
        this.target = null;
        target.mIvBack = null;
        target.mEtPhoneNum = null;
        target.mEtPsd = null;
        target.mBtnLogin = null;
        target.mTvRegister = null;
        target.mTvFindPsd = null;
        target.tvHeaderTitle = null;
        target.flHeaderRight = null;
        target.rlHeaderContainer = null;
        target.activityLogin = null;
        // Each stored view loses its listener and is then dropped, which also releases the
        // anonymous listener's reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewFindPsd.setOnClickListener(null);
        viewFindPsd = null;
    }
}
