/*
 * Connects each annotated field of OrderUnfinishedActivity to its view in the layout and routes
 * clicks on three of those views to the activity's onClick. The constructor looks up every id in
 * the source view, failing if one is missing or of the wrong type, and keeps the three clickable
 * views so unbind can detach their listeners. unbind nulls every field it set on the activity,
 * clears those listeners, and may be called only once.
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

import com.baidu.mapapi.map.TextureMapView;
import com.fenmevik.branch.R;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class OrderUnfinishedActivity_ViewBinding implements Unbinder {
  private OrderUnfinishedActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View viewCallCustomer;
  private View viewSureDelivery;
  private View viewHeaderBack;

  @UiThread
  public OrderUnfinishedActivity_ViewBinding(OrderUnfinishedActivity target) {
    // Binds against the activity window's decor view, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderUnfinishedActivity_ViewBinding(final OrderUnfinishedActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found, with the given description in the message; the description
    // names both the field and the onClick method that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_order_unfinished_call_customer, "field 'ivOrderDetailCallCustomer' and method 'onClick'");
    // Also throws if the found view is not an ImageView.
    target.ivOrderDetailCallCustomer = Utils.castView(view, R.id.iv_order_unfinished_call_customer, "field 'ivOrderDetailCallCustomer'", ImageView.class);
    viewCallCustomer = view;
    // The debouncing listener drops a tap arriving right after another, then hands the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_unfinished_sure_delivery, "field 'ivOrderDetailSureDelivery' and method 'onClick'");
    target.ivOrderDetailSureDelivery = Utils.castView(view, R.id.iv_order_unfinished_sure_delivery, "field 'ivOrderDetailSureDelivery'", ImageView.class);
    viewSureDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and cast in one step; each is required, so a
    // missing id or a wrong type throws.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
    target.tvOrderItemCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_order_item_customer_name, "field 'tvOrderItemCustomerName'", TextView.class);
    target.tvOrderItemPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_order_item_phone_num, "field 'tvOrderItemPhoneNum'", TextView.class);
    target.tvOrderItemDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_item_delivery_address, "field 'tvOrderItemDeliveryAddress'", TextView.class);
    target.tvOrderItemGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_item_goods_detail, "field 'tvOrderItemGoodsDetail'", TextView.class);
    target.tvOrderItemPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_item_pay_status, "field 'tvOrderItemPayStatus'", TextView.class);
    target.tvOrderItemOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_item_order_time, "field 'tvOrderItemOrderTime'", TextView.class);
    target.tvOrderSelfOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_unfinished_orderNum, "field 'tvOrderSelfOrderNum'", TextView.class);
    target.tvOrderSelfBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_order_unfinished_brokerage, "field 'tvOrderSelfBrokerage'", TextView.class);
    target.mapOrderSelf = Utils.findRequiredViewAsType(source, R.id.map_order_unfinished, "field 'mapOrderSelf'", TextureMapView.class);
    target.ivOrderSelfMapDefaultIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_unfinished_map_default_icon, "field 'ivOrderSelfMapDefaultIcon'", ImageView.class);
    target.flOrderSelfMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_order_unfinished_map_container, "field 'flOrderSelfMapContainer'", FrameLayout.class);
    target.activityOrderSelf = Utils.findRequiredViewAsType(source, R.id.activity_order_self, "field 'activityOrderSelf'", LinearLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderUnfinishedActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.ivOrderDetailCallCustomer = null;
    target.ivOrderDetailSureDelivery = null;
    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.flHeaderRight = null;
    target.tvOrderItemCustomerName = null;
    target.tvOrderItemPhoneNum = null;
    target.tvOrderItemDeliveryAddress = null;
    target.tvOrderItemGoodsDetail = null;
    target.tvOrderItemPayStatus = null;
    target.tvOrderItemOrderTime = null;
    target.tvOrderSelfOrderNum = null;
    target.tvOrderSelfBrokerage = null;
    target.mapOrderSelf = null;
    target.ivOrderSelfMapDefaultIcon = null;
    target.flOrderSelfMapContainer = null;
    target.activityOrderSelf = null;
    target.rlHeaderContainer = null;

    // The listeners capture target, so removing them stops the views from reaching the activity.
    viewCallCustomer.setOnClickListener(null);
    viewCallCustomer = null;
    viewSureDelivery.setOnClickListener(null);
    viewSureDelivery = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
