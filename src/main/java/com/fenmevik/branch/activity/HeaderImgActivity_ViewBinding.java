/*
 * Links HeaderImgActivity's five view fields to views found under the decor view or a given root,
 * and routes clicks on iv_header_back to onViewClicked. unbind clears the fields, detaches that
 * click listener and drops the target, so a second call throws IllegalStateException.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeaderImgActivity_ViewBinding implements Unbinder {
  private HeaderImgActivity target;

  /**
   * The back view is kept so that unbind can remove the listener set on it.
   */
  private View headerBackView;

  @UiThread public HeaderImgActivity_ViewBinding(HeaderImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public HeaderImgActivity_ViewBinding(final HeaderImgActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and then cast, because the same view serves as the
    // ivHeaderBack field and as the click source.
    view = Utils.findRequiredView(source, com.fenmevik.branch.R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
    target.ivHeaderBack = Utils.castView(view, com.fenmevik.branch.R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    headerBackView = view;
    // DebouncingOnClickListener drops clicks that follow too soon after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, com.fenmevik.branch.R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, com.fenmevik.branch.R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, com.fenmevik.branch.R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.ivHeaderImg = Utils.findRequiredViewAsType(source, com.fenmevik.branch.R.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    HeaderImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.rlHeaderContainer = null;
    target.ivHeaderImg = null;

    // The anonymous listener holds the activity through target, so it is detached here with the
    // fields.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
