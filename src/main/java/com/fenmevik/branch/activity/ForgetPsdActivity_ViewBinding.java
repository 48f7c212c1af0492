/*
 * Binds ForgetPsdActivity's header, phone, code and password fields, confirm button and header
 * container by resource id. Clicks on the back icon, the code link and the confirm button all go
 * to the activity's single onClick(View). Each of those three clickable views is also kept here,
 * so unbind can remove its listener once the activity's fields are cleared. unbind may be called
 * once; a second call throws.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.MyEditText;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  private ForgetPsdActivity target;

  /**
   * Held only so unbind can detach listeners; nothing else reads them.
   */
  private View viewIvHeaderBack;

  private View viewTvForgetPsdCode;

  private View viewBtnForgetPsdSure;

  @UiThread
  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
    // The decor view is used as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    // The inline assignment keeps the untyped view for the listener while the cast result fills
    // the typed field; an absent id or a wrong type throws at bind time.
    target.ivHeaderBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'"), R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.etForgetPsdPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_psd_phone, "field 'etForgetPsdPhone'", EditText.class);
    target.etForgetPsdCode = Utils.findRequiredViewAsType(source, R.id.et_forget_psd_code, "field 'etForgetPsdCode'", EditText.class);
    // The code link shares onClick with the other two views; the activity tells them apart by id.
    target.tvForgetPsdCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_forget_psd_code, "field 'tvForgetPsdCode' and method 'onClick'"), R.id.tv_forget_psd_code, "field 'tvForgetPsdCode'", TextView.class);
    viewTvForgetPsdCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etForgetPsdPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_psd_password, "field 'etForgetPsdPassword'", MyEditText.class);
    target.etForgetPsdPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_forget_psd_password_sure, "field 'etForgetPsdPasswordSure'", MyEditText.class);
    target.btnForgetPsdSure = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_forget_psd_sure, "field 'btnForgetPsdSure' and method 'onClick'"), R.id.btn_forget_psd_sure, "field 'btnForgetPsdSure'", Button.class);
    viewBtnForgetPsdSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPsdActivity target = this.target;
    // target is read and cleared before anything else, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.etForgetPsdPhone = null;
    target.etForgetPsdCode = null;
    target.tvForgetPsdCode = null;
    target.etForgetPsdPassword = null;
    target.etForgetPsdPasswordSure = null;
    target.btnForgetPsdSure = null;
    target.rlHeaderContainer = null;

    // Listeners are removed through the saved views, since the activity's fields are already null
    // at this point.
    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;
    viewTvForgetPsdCode.setOnClickListener(null);
    viewTvForgetPsdCode = null;
    viewBtnForgetPsdSure.setOnClickListener(null);
    viewBtnForgetPsdSure = null;
  }
}
