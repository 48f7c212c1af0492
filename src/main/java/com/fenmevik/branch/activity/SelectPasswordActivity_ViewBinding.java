/*
 * Connects a SelectPasswordActivity to its layout with Butterknife. The constructor looks up ten
 * views by id and stores them in the activity's fields. Six of those views get a debouncing click
 * listener that forwards every click to the activity's single onClick(View). The six clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields are cleared. Build it after the content view is set, and call unbind once,
 * because a second call throws.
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

public class SelectPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private SelectPasswordActivity target;

  /**
   * Each of these six fields holds a view that received a click listener. They are kept so unbind
   * can remove the listener even after the activity's field for the same view is nulled.
   */
  private View viewIvHeaderBack;

  private View viewLlSelectPsdAdd;

  private View viewLlSelectPsdUpdate;

  private View viewIvSelectPsdGesture;

  private View viewIvSelectPsdFinger;

  private View viewBtnSelectPsdForbidden;

  @UiThread
  public SelectPasswordActivity_ViewBinding(SelectPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window, and the lookups below succeed only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPasswordActivity_ViewBinding(final SelectPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message names the field and method when the
    // id is absent, instead of returning null. castView then checks the class, so a layout change
    // that turns this into another view type also fails here.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once. The activity tells all six sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept in this
    // object.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_psd_add, "field 'llSelectPsdAdd' and method 'onClick'");
    target.llSelectPsdAdd = Utils.castView(view, R.id.ll_select_psd_add, "field 'llSelectPsdAdd'", LinearLayout.class);
    viewLlSelectPsdAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_psd_update, "field 'llSelectPsdUpdate' and method 'onClick'");
    target.llSelectPsdUpdate = Utils.castView(view, R.id.ll_select_psd_update, "field 'llSelectPsdUpdate'", LinearLayout.class);
    viewLlSelectPsdUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_psd_gesture, "field 'ivSelectPsdGesture' and method 'onClick'");
    target.ivSelectPsdGesture = Utils.castView(view, R.id.iv_select_psd_gesture, "field 'ivSelectPsdGesture'", ImageView.class);
    viewIvSelectPsdGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_psd_finger, "field 'ivSelectPsdFinger' and method 'onClick'");
    target.ivSelectPsdFinger = Utils.castView(view, R.id.iv_select_psd_finger, "field 'ivSelectPsdFinger'", ImageView.class);
    viewIvSelectPsdFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_psd_forbidden, "field 'btnSelectPsdForbidden' and method 'onClick'");
    target.btnSelectPsdForbidden = Utils.castView(view, R.id.btn_select_psd_forbidden, "field 'btnSelectPsdForbidden'", Button.class);
    viewBtnSelectPsdForbidden = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.activitySelectPassword = Utils.findRequiredViewAsType(source, R.id.activity_select_password, "field 'activitySelectPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPasswordActivity target = this.target;
    // Reading the target into a local and nulling the field first makes a second unbind fail here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.llSelectPsdAdd = null;
    target.llSelectPsdUpdate = null;
    target.ivSelectPsdGesture = null;
    target.ivSelectPsdFinger = null;
    target.btnSelectPsdForbidden = null;
    target.rlHeaderContainer = null;
    target.activitySelectPassword = null;

    // Removing the listeners drops their references to the target activity, which each anonymous
    // listener captures.
    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;
    viewLlSelectPsdAdd.setOnClickListener(null);
    viewLlSelectPsdAdd = null;
    viewLlSelectPsdUpdate.setOnClickListener(null);
    viewLlSelectPsdUpdate = null;
    viewIvSelectPsdGesture.setOnClickListener(null);
    viewIvSelectPsdGesture = null;
    viewIvSelectPsdFinger.setOnClickListener(null);
    viewIvSelectPsdFinger = null;
    viewBtnSelectPsdForbidden.setOnClickListener(null);
    viewBtnSelectPsdForbidden = null;
  }
}
