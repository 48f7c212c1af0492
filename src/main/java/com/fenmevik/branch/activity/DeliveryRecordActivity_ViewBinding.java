/*
 * Connects a DeliveryRecordActivity to its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view by resource id, casts it and assigns it to
 * the activity's fields. It also wires the cash text view so that a click calls the activity's
 * no-argument onClick. unbind reverses this by clearing the activity's fields and detaching that
 * listener. The binding must be created after the layout is set, and unbound at most once.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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
import com.fenmevik.branch.customer.MyViewPager;

public class DeliveryRecordActivity_ViewBinding implements Unbinder {
  private DeliveryRecordActivity target;

  /**
   * Kept only so unbind can still detach the click listener from the cash view after the
   * activity's field has been cleared.
   */
  private View viewDeliveryRecordCash;

  @UiThread
  public DeliveryRecordActivity_ViewBinding(DeliveryRecordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryRecordActivity_ViewBinding(final DeliveryRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvTitle'", TextView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'mFlRight'", FrameLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_delivery_record, "field 'mTab'", TabLayout.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.vp_delivery_record, "field 'mViewPage'", MyViewPager.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.tvDeliveryRecordOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_delivery_record_order_count, "field 'tvDeliveryRecordOrderCount'", TextView.class);
    target.tvDeliveryRecordIncomeAndBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_delivery_record_income_and_brokerage, "field 'tvDeliveryRecordIncomeAndBrokerage'", TextView.class);
    // Fetched as a plain View first because it serves two roles, the typed field and the click
    // source; findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_delivery_record_cash, "field 'tvDeliveryRecordCash' and method 'onClick'");
    target.tvDeliveryRecordCash = Utils.castView(view, R.id.tv_delivery_record_cash, "field 'tvDeliveryRecordCash'", TextView.class);
    viewDeliveryRecordCash = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llDeliveryRecordCashContainer = Utils.findRequiredViewAsType(source, R.id.ll_delivery_record_cash_container, "field 'llDeliveryRecordCashContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryRecordActivity target = this.target;
    // A second unbind fails here instead of touching null fields, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlRight = null;
    target.mTab = null;
    target.mViewPage = null;
    target.rlHeaderContainer = null;
    target.tvDeliveryRecordOrderCount = null;
    target.tvDeliveryRecordIncomeAndBrokerage = null;
    target.tvDeliveryRecordCash = null;
    target.llDeliveryRecordCashContainer = null;

    viewDeliveryRecordCash.setOnClickListener(null);
    viewDeliveryRecordCash = null;
  }
}
