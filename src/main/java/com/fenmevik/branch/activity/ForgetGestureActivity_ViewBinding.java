/*
 * Binds ForgetGestureActivity's header, password field, button and root layout by resource id.
 * Clicks on the back icon and the submit button go to the activity's onClick(View), which tells
 * them apart by id. Each clickable view is also kept in a field here, so unbind can detach its
 * listener after the activity's fields have been cleared. unbind may run only once.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.MyEditText;

public class ForgetGestureActivity_ViewBinding implements Unbinder {
  private ForgetGestureActivity target;

  /**
   * The two saved views exist only for listener removal in unbind.
   */
  private View viewIvHeaderBack;

  private View viewBtnForgetGesture;

  @UiThread
  public ForgetGestureActivity_ViewBinding(ForgetGestureActivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetGestureActivity_ViewBinding(final ForgetGestureActivity target, View source) {
    this.target = target;

    View view;
    // The assignment inside the call keeps the untyped view for the listener while the cast result
    // goes to the typed field; a missing id or a view of another type throws.
    target.ivHeaderBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'"), R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onClick(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.etForgetGesturePassword = Utils.findRequiredViewAsType(source, R.id.et_forget_gesture_password, "field 'etForgetGesturePassword'", MyEditText.class);
    target.btnForgetGesture = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_forget_gesture, "field 'btnForgetGesture' and method 'onClick'"), R.id.btn_forget_gesture, "field 'btnForgetGesture'", Button.class);
    viewBtnForgetGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.activityFindGesture = Utils.findRequiredViewAsType(source, R.id.activity_find_gesture, "field 'activityFindGesture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetGestureActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.etForgetGesturePassword = null;
    target.btnForgetGesture = null;
    target.rlHeaderContainer = null;
    target.activityFindGesture = null;

    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;
    viewBtnForgetGesture.setOnClickListener(null);
    viewBtnForgetGesture = null;
  }
}
