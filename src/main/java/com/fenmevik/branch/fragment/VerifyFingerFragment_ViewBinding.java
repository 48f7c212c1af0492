/*
 * Finds the hint TextView by id in the fingerprint layout for VerifyFingerFragment, and sets the
 * field back to null in unbind.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class VerifyFingerFragment_ViewBinding implements Unbinder {
  private VerifyFingerFragment target;

  @UiThread
  public VerifyFingerFragment_ViewBinding(VerifyFingerFragment target, View source) {
    this.target = target;

    // Throws if tv_verify_gesture_hint is missing or is not a TextView.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_verify_gesture_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFingerFragment target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
  }
}
