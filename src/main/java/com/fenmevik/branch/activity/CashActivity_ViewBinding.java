/*
 * ButterKnife binder for CashActivity. It fills the activity's seven view fields from a root view
 * and routes clicks on the back arrow and both payout rows to the activity's single onClick. It
 * keeps each clicked view so that unbind can detach the listeners as well as null the fields.
 * unbind may run only once.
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

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  /**
   * Kept only so unbind can remove the listeners it attached, since it nulls the activity's
   * fields.
   */
  private View ivHeaderBackView;
  private View rlCashAliView;
  private View rlCashWxView;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split so the same view can fill the field and also take a
    // listener. The message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    // The debouncing listener drops further clicks until its posted reset runs. A fast double tap
    // therefore calls onClick once instead of opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cash_ali, "field 'rlCashAli' and method 'onClick'");
    target.rlCashAli = Utils.castView(view, R.id.rl_cash_ali, "field 'rlCashAli'", RelativeLayout.class);
    rlCashAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_wx, "field 'rlCashWx' and method 'onClick'");
    target.rlCashWx = Utils.castView(view, R.id.rl_cash_wx, "field 'rlCashWx'", RelativeLayout.class);
    rlCashWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityCash = Utils.findRequiredViewAsType(source, R.id.activity_cash, "field 'activityCash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.rlHeaderContainer = null;
    target.rlCashAli = null;
    target.rlCashWx = null;
    target.activityCash = null;

    // Clearing the listeners releases the anonymous listeners that hold target, so these views no
    // longer reference the activity.
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    rlCashAliView.setOnClickListener(null);
    rlCashAliView = null;
    rlCashWxView.setOnClickListener(null);
    rlCashWxView = null;
  }
}
