/*
 * Connects OrderFragment's two view fields to views found by id in the inflated order layout, and
 * clears them again in unbind. ButterKnife.bind(this, view) in onCreateView reaches this
 * constructor.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRv'", LoadMoreRecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
  }
}
