/*
 * Binds a DeliveryRecordFragment's record list and its swipe-refresh container by looking each one
 * up by id in the given root view, and clears both fields again on unbind. The constructor has to
 * run before the fragment reads those fields, and unbind may only run once per binding.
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

public class DeliveryRecordFragment_ViewBinding implements Unbinder {
  private DeliveryRecordFragment target;

  @UiThread
  public DeliveryRecordFragment_ViewBinding(DeliveryRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain both ids with these classes.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_delivery_record, "field 'mRecyclerview'", LoadMoreRecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_delivery_record, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mRefresh = null;
  }
}
