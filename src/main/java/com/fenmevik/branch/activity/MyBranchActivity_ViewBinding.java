/*
 * ButterKnife binder for MyBranchActivity: the constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity's package-visible fields. The back
 * icon also gets a debouncing click listener that calls the activity's onClick, and that view is
 * kept so unbind can remove the listener later. unbind clears every field and the listener; a
 * second call throws.
 */
package com.fenmevik.branch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenmevik.branch.R;

public class MyBranchActivity_ViewBinding implements Unbinder {
  private MyBranchActivity target;

  /**
   * Held only so unbind can detach the click listener after the target's fields are cleared.
   */
  private View viewHeaderBack;

  @UiThread
  public MyBranchActivity_ViewBinding(MyBranchActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, as
    // MyBranchActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBranchActivity_ViewBinding(final MyBranchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the quoted text naming the field and
    // method in the message; the same view then serves as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewHeaderBack = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.mapMyBranch = Utils.findRequiredViewAsType(source, R.id.map_my_branch, "field 'mapMyBranch'", TextureMapView.class);
    target.tvMyBranchBranchName = Utils.findRequiredViewAsType(source, R.id.tv_my_branch_branch_name, "field 'tvMyBranchBranchName'", TextView.class);
    target.tvMyBranchManager = Utils.findRequiredViewAsType(source, R.id.tv_my_branch_manager, "field 'tvMyBranchManager'", TextView.class);
    target.tvMyBranchPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_branch_phone, "field 'tvMyBranchPhone'", TextView.class);
    target.tvMyBranchAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_branch_address, "field 'tvMyBranchAddress'", TextView.class);
    target.rbMyBranchStarLevel = Utils.findRequiredViewAsType(source, R.id.rb_my_branch_star_level, "field 'rbMyBranchStarLevel'", RatingBar.class);
    target.tvMyBranchTime = Utils.findRequiredViewAsType(source, R.id.tv_my_branch_time, "field 'tvMyBranchTime'", TextView.class);
    target.llMyBranchContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_branch_container, "field 'llMyBranchContainer'", LinearLayout.class);
    target.srMyBranch = Utils.findRequiredViewAsType(source, R.id.sr_my_branch, "field 'srMyBranch'", SwipeRefreshLayout.class);
    target.ivMyBranchDefault = Utils.findRequiredViewAsType(source, R.id.iv_my_branch_default, "field 'ivMyBranchDefault'", ImageView.class);
    target.flMyBranchMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_branch_map_container, "field 'flMyBranchMapContainer'", FrameLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBranchActivity target = this.target;
    // Nulling target right after the check makes any second unbind call fail with
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.mapMyBranch = null;
    target.tvMyBranchBranchName = null;
    target.tvMyBranchManager = null;
    target.tvMyBranchPhone = null;
    target.tvMyBranchAddress = null;
    target.rbMyBranchStarLevel = null;
    target.tvMyBranchTime = null;
    target.llMyBranchContainer = null;
    target.srMyBranch = null;
    target.ivMyBranchDefault = null;
    target.flMyBranchMapContainer = null;
    target.rlHeaderContainer = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
