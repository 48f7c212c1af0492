/*
 * Binds the SetGestureActivity fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails when
 * the id is absent or the view has the wrong type, naming the field from the quoted description.
 * No listeners are attached here.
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
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.gesture.GestureView;

public class SetGestureActivity_ViewBinding implements Unbinder {
  private SetGestureActivity target;

  @UiThread
  public SetGestureActivity_ViewBinding(SetGestureActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set;
    // SetGestureActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGestureActivity_ViewBinding(SetGestureActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvTitle'", TextView.class);
    target.mGesture = Utils.findRequiredViewAsType(source, R.id.gv_set_gesture, "field 'mGesture'", GestureView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_set_gesture_hint, "field 'mTvHint'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.activityGesture = Utils.findRequiredViewAsType(source, R.id.activity_gesture, "field 'activityGesture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGestureActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call fails at the check above instead
    // of touching the activity.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mGesture = null;
    target.mTvHint = null;
    target.flHeaderRight = null;
    target.rlHeaderContainer = null;
    target.activityGesture = null;
  }
}
