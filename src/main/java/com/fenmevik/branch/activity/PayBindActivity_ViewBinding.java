/*
 * Connects PayBindActivity to its layout by finding each annotated field by id in a source view
 * and casting it to its declared type. The header back arrow and both payment rows get click
 * listeners that forward to the activity's single onClick. Those three views are kept in fields so
 * unbind can detach their listeners later. unbind also nulls every view field on the activity and
 * may be called only once.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class PayBindActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PayBindActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose for the payment rows.
   */
  private View viewHeaderBack;

  private View viewPayBindingAli;

  private View viewPayBindingWx;

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target) {
    // Searches from the window's decor view, so the content view must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBindActivity_ViewBinding(final PayBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // of these ids fails at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewHeaderBack = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. Every other click goes to the activity's one onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_pay_binding_ali, "field 'rlPayBindingAli' and method 'onClick'");
    target.rlPayBindingAli = Utils.castView(view, R.id.rv_pay_binding_ali, "field 'rlPayBindingAli'", RelativeLayout.class);
    viewPayBindingAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_pay_binding_wx, "field 'rlPayBindingWx' and method 'onClick'");
    target.rlPayBindingWx = Utils.castView(view, R.id.rv_pay_binding_wx, "field 'rlPayBindingWx'", RelativeLayout.class);
    viewPayBindingWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.tvPayBindingAli = Utils.findRequiredViewAsType(source, R.id.tv_pay_binding_ali, "field 'tvPayBindingAli'", TextView.class);
    target.tvPayBindingWx = Utils.findRequiredViewAsType(source, R.id.tv_pay_binding_wx, "field 'tvPayBindingWx'", TextView.class);
    target.activityPayBind = Utils.findRequiredViewAsType(source, R.id.activity_pay_bind, "field 'activityPayBind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBindActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.rlPayBindingAli = null;
    target.rlPayBindingWx = null;
    target.rlHeaderContainer = null;
    target.tvPayBindingAli = null;
    target.tvPayBindingWx = null;
    target.activityPayBind = null;

    // Until these listeners are removed, the views still reach the old target through the listener
    // objects.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewPayBindingAli.setOnClickListener(null);
    viewPayBindingAli = null;
    viewPayBindingWx.setOnClickListener(null);
    viewPayBindingWx = null;
  }
}
