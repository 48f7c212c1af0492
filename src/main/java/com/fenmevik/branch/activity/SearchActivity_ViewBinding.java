/*
 * Connects SearchActivity's fields to the views of its layout and wires the back button; unbind
 * undoes both. The constructor looks each view up by id under the given root and stores it in the
 * activity's field. unbind clears those fields and detaches the click listener.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewHeaderBack;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewHeaderBack = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", LoadMoreRecyclerView.class);
    target.etSearchInputAddress = Utils.findRequiredViewAsType(source, R.id.et_search_input_address, "field 'etSearchInputAddress'", EditText.class);
    target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'srlSearch'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.rlHeaderContainer = null;
    target.rvSearch = null;
    target.etSearchInputAddress = null;
    target.srlSearch = null;

    // The view is held only so this listener can be detached here.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
