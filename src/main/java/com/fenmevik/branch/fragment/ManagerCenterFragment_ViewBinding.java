/*
 * Connects the views of the manager center layout to the fragment's fields and routes their clicks
 * to its onClick. The constructor looks up each view by id in the given root, casts it to the
 * field's type and stores it on the fragment. Eight of these views also get a listener that
 * forwards to target.onClick, and those views are kept in this class's fields. unbind may run only
 * once after construction: it clears the fragment's view fields and detaches those eight
 * listeners.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class ManagerCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ManagerCenterFragment target;

  /**
   * Each of these eight fields holds a clickable view only so that unbind can detach its listener
   * later.
   */
  private View headImgView;

  private View messageContainerView;

  private View detailView;

  private View myBranchView;

  private View deliveryRecordView;

  private View settingView;

  private View contactOfficialView;

  private View statusView;

  @UiThread
  public ManagerCenterFragment_ViewBinding(final ManagerCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result, which is cast into the
    // fragment field and also saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_manager_center_head_img, "field 'ivManagerCenterHeadImg' and method 'onClick'");
    target.ivManagerCenterHeadImg = Utils.castView(view, R.id.iv_manager_center_head_img, "field 'ivManagerCenterHeadImg'", ImageView.class);
    headImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The anonymous
    // class captures target, so the view keeps a reference to the fragment until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All the clickable views share the fragment's single onClick, which must tell them apart
        // by v's id.
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one call; they get no listener and no saved
    // reference.
    target.tvManagerCenterName = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_name, "field 'tvManagerCenterName'", TextView.class);
    target.tvManagerCenterPhone = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_phone, "field 'tvManagerCenterPhone'", TextView.class);
    target.tvManagerCenterBranch = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_branch, "field 'tvManagerCenterBranch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_manager_center_message_container, "field 'rlManagerCenterMessage' and method 'onClick'");
    target.rlManagerCenterMessage = Utils.castView(view, R.id.rl_manager_center_message_container, "field 'rlManagerCenterMessage'", RelativeLayout.class);
    messageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager_center_detail, "field 'tvManagerCenterDetail' and method 'onClick'");
    target.tvManagerCenterDetail = Utils.castView(view, R.id.tv_manager_center_detail, "field 'tvManagerCenterDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvManagerCenterDeliveryNum = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_delivery_num, "field 'tvManagerCenterDeliveryNum'", TextView.class);
    target.tvManagerCenterDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_delivery_time, "field 'tvManagerCenterDeliveryTime'", TextView.class);
    target.tvManagerCenterDeliveryIncome = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_delivery_income, "field 'tvManagerCenterDeliveryIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_manager_center_my_branch, "field 'rlManagerCenterMyBranch' and method 'onClick'");
    target.rlManagerCenterMyBranch = Utils.castView(view, R.id.rl_manager_center_my_branch, "field 'rlManagerCenterMyBranch'", RelativeLayout.class);
    myBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manager_center_delivery_record, "field 'rlManagerCenterDeliveryRecord' and method 'onClick'");
    target.rlManagerCenterDeliveryRecord = Utils.castView(view, R.id.rl_manager_center_delivery_record, "field 'rlManagerCenterDeliveryRecord'", RelativeLayout.class);
    deliveryRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manager_center_setting, "field 'rlManagerCenterSetting' and method 'onClick'");
    target.rlManagerCenterSetting = Utils.castView(view, R.id.rl_manager_center_setting, "field 'rlManagerCenterSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manager_center_contact_official, "field 'rlManagerCenterContactOfficial' and method 'onClick'");
    target.rlManagerCenterContactOfficial = Utils.castView(view, R.id.rl_manager_center_contact_official, "field 'rlManagerCenterContactOfficial'", RelativeLayout.class);
    contactOfficialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvManagerCenterStatus = Utils.findRequiredViewAsType(source, R.id.tv_manager_center_status, "field 'tvManagerCenterStatus'", TextView.class);
    // The status image takes clicks, while the status text just above it is display-only.
    view = Utils.findRequiredView(source, R.id.iv_manager_center_status, "field 'ivManagerCenterStatus' and method 'onClick'");
    target.ivManagerCenterStatus = Utils.castView(view, R.id.iv_manager_center_status, "field 'ivManagerCenterStatus'", ImageView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The refresh layout, head container and message dot are bound last, and none of them gets a
    // click listener here.
    target.srManagerCenter = Utils.findRequiredViewAsType(source, R.id.sr_manager_center, "field 'srManagerCenter'", SwipeRefreshLayout.class);
    target.flManagerCenterHeadContainer = Utils.findRequiredViewAsType(source, R.id.fl_manager_center_head_container, "field 'flManagerCenterHeadContainer'", FrameLayout.class);
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerCenterFragment target = this.target;
    // Clearing this.target before anything else makes a second call throw instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment no longer holds the old view
    // tree; from then on, any use of these fields by the fragment gets null.
    target.ivManagerCenterHeadImg = null;
    target.tvManagerCenterName = null;
    target.tvManagerCenterPhone = null;
    target.tvManagerCenterBranch = null;
    target.rlManagerCenterMessage = null;
    target.tvManagerCenterDetail = null;
    target.tvManagerCenterDeliveryNum = null;
    target.tvManagerCenterDeliveryTime = null;
    target.tvManagerCenterDeliveryIncome = null;
    target.rlManagerCenterMyBranch = null;
    target.rlManagerCenterDeliveryRecord = null;
    target.rlManagerCenterSetting = null;
    target.rlManagerCenterContactOfficial = null;
    target.tvManagerCenterStatus = null;
    target.ivManagerCenterStatus = null;
    target.srManagerCenter = null;
    target.flManagerCenterHeadContainer = null;
    target.ivMessageDot = null;

    // Removing each listener drops the reference to the fragment that the anonymous listener
    // captured; the saved view field is then cleared too.
    headImgView.setOnClickListener(null);
    headImgView = null;
    messageContainerView.setOnClickListener(null);
    messageContainerView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    myBranchView.setOnClickListener(null);
    myBranchView = null;
    deliveryRecordView.setOnClickListener(null);
    deliveryRecordView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    contactOfficialView.setOnClickListener(null);
    contactOfficialView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
