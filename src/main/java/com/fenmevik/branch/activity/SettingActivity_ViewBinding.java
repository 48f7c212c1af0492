/*
 * Binds SettingActivity's fields to views under a root view. Four of them (back icon, password
 * row, gesture row, pay row) also get a DebouncingOnClickListener that forwards to target.onClick.
 * Those four views are kept in fields, so unbind can detach their listeners after the activity's
 * fields have been nulled. The cache-clear row, the quit text and the message area receive
 * listeners only from the activity's RxView subscriptions, not here.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These references outlive the target's own fields during unbind and exist solely to remove the
   * click listeners.
   */
  private View backView;
  private View passwordView;
  private View gestureView;
  private View payView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same view is needed both for the field and for
    // attaching the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter rather than this.target, so the listener still
        // refers to the activity after the binder's own target is cleared.
        target.onClick(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_update_login_password, "field 'llPassword' and method 'onClick'");
    target.llPassword = Utils.castView(view, R.id.ll_setting_update_login_password, "field 'llPassword'", LinearLayout.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_update_gesture, "field 'llUpdateGesture' and method 'onClick'");
    target.llUpdateGesture = Utils.castView(view, R.id.ll_setting_update_gesture, "field 'llUpdateGesture'", LinearLayout.class);
    gestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_pay, "field 'llPay' and method 'onClick'");
    target.llPay = Utils.castView(view, R.id.ll_setting_pay, "field 'llPay'", LinearLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_value, "field 'tvCacheValue'", TextView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.ll_setting_clear_cache, "field 'llClearCache'", LinearLayout.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_setting_quit, "field 'tvQuit'", TextView.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    // Views without an @OnClick binding are only located and assigned.
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.llPassword = null;
    target.llUpdateGesture = null;
    target.llPay = null;
    target.tvCacheValue = null;
    target.llClearCache = null;
    target.tvQuit = null;
    target.rlHeaderContainer = null;
    target.activitySetting = null;

    // Detaching each listener drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backView.setOnClickListener(null);
    backView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    gestureView.setOnClickListener(null);
    gestureView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
