/*
 * Binds BeginFragment's six @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each id in source and casts the view to the field's type,
 * failing with an exception that names the field if a view is missing or of another type. unbind
 * nulls the same fields and works once; a second call throws IllegalStateException.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;

public class BeginFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as already cleared.
     */
    private BeginFragment target;

    @UiThread
    public BeginFragment_ViewBinding(BeginFragment target, View source) {
        this.target = target;

        target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.rvBegin = Utils.findRequiredViewAsType(source, R.id.rv_begin, "field 'rvBegin'", LoadMoreRecyclerView.class);
        target.srlBegin = Utils.findRequiredViewAsType(source, R.id.srl_begin, "field 'srlBegin'", SwipeRefreshLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeginFragment target = this.target;
        // The target is read into a local so the field can be cleared before the views are; a
        // repeat call fails here at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.flHeaderRight = null;
        target.rvBegin = null;
        target.srlBegin = null;
        target.rlHeaderContainer = null;
    }
}
