/*
 * Connects CashDetailActivity's annotated fields to views found by id under a root view. Clicks on
 * the back icon and the submit button go to the activity's onClick. The constructor must run after
 * the content view is set, because every lookup is required. unbind undoes the work: it nulls
 * every field and detaches both click listeners, and a second call throws.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class CashDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; unbind sets it to null, which marks the binding as used
   * up.
   */
  private CashDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvHeaderBack;

  private View viewBtnCashDetailOk;

  /**
   * Searches from the window's decor view, so the views must already be in the activity's layout.
   */
  @UiThread
  public CashDetailActivity_ViewBinding(CashDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashDetailActivity_ViewBinding(final CashDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.tvCashDetailBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail_balance, "field 'tvCashDetailBalance'", TextView.class);
    target.tvCashDetailAccount = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail_account, "field 'tvCashDetailAccount'", TextView.class);
    target.tvCashDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail_time, "field 'tvCashDetailTime'", TextView.class);
    target.etCashDetailMoney = Utils.findRequiredViewAsType(source, R.id.et_cash_detail_money, "field 'etCashDetailMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cash_detail_ok, "field 'btnCashDetailOk' and method 'onClick'");
    target.btnCashDetailOk = Utils.castView(view, R.id.btn_cash_detail_ok, "field 'btnCashDetailOk'", Button.class);
    viewBtnCashDetailOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityCashDetail = Utils.findRequiredViewAsType(source, R.id.activity_cash_detail, "field 'activityCashDetail'", LinearLayout.class);
    target.llCashDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_cash_detail_container, "field 'llCashDetailContainer'", LinearLayout.class);
    target.srlCashDetail = Utils.findRequiredViewAsType(source, R.id.srl_cash_detail, "field 'srlCashDetail'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashDetailActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.rlHeaderContainer = null;
    target.tvCashDetailBalance = null;
    target.tvCashDetailAccount = null;
    target.tvCashDetailTime = null;
    target.etCashDetailMoney = null;
    target.btnCashDetailOk = null;
    target.activityCashDetail = null;
    target.llCashDetailContainer = null;
    target.srlCashDetail = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captured.
    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;
    viewBtnCashDetailOk.setOnClickListener(null);
    viewBtnCashDetailOk = null;
  }
}
