/*
 * Finds the hint text, the gesture view and the forget-password text by id in the gesture layout,
 * assigns them to VerifyGestureFragment's fields, and sets all three back to null in unbind. The
 * fragment's onCreateView relies on the gesture view and the forget-password text being present
 * once binding returns.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.gesture.GestureView;

public class VerifyGestureFragment_ViewBinding implements Unbinder {
  private VerifyGestureFragment target;

  @UiThread
  public VerifyGestureFragment_ViewBinding(VerifyGestureFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so
    // binding fails as soon as one view does not match.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_verify_gesture_hint, "field 'mTvHint'", TextView.class);
    target.mVerifyGesture = Utils.findRequiredViewAsType(source, R.id.gv_verify_gesture, "field 'mVerifyGesture'", GestureView.class);
    target.mTvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tv_verify_gesture_forget_psd, "field 'mTvForgetPsd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyGestureFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mVerifyGesture = null;
    target.mTvForgetPsd = null;
  }
}
