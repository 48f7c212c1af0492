/*
 * Connects OrderFinishActivity to its layout: the constructor looks up each required view under a
 * root view, stores it in the matching activity field, and hooks three of them to the activity's
 * onClick. unbind reverses this by nulling the fields and detaching the listeners, and it may be
 * called only once per binding.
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

public class OrderFinishActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which uses a null value here to detect a second call.
     */
    private OrderFinishActivity target;

    /**
     * These three clickable views are kept so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View view2131230879;
    private View view2131230890;
    private View view2131230891;

    @UiThread
    public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
        // With only the activity given, the window's decor view is the root searched for every
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method when the id is absent
        // under source, so a layout missing any bound view fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onClick'");
        // castView checks that the found view is an ImageView before assigning it.
        target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
        view2131230879 = view;
        // The debouncing listener drops a click arriving too soon after another, then forwards to
        // the activity's onClick with the tapped view, whose id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are found and type-checked in one call.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.flHeaderRight = Utils.findRequiredViewAsType(source, R.id.fl_header_right, "field 'flHeaderRight'", FrameLayout.class);
        target.tvOrderItemCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_order_item_customer_name, "field 'tvOrderItemCustomerName'", TextView.class);
        target.tvOrderItemPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_order_item_phone_num, "field 'tvOrderItemPhoneNum'", TextView.class);
        target.tvOrderItemDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_item_delivery_address, "field 'tvOrderItemDeliveryAddress'", TextView.class);
        target.tvOrderItemGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_item_goods_detail, "field 'tvOrderItemGoodsDetail'", TextView.class);
        target.tvOrderItemPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_item_pay_status, "field 'tvOrderItemPayStatus'", TextView.class);
        target.tvOrderItemOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_item_order_time, "field 'tvOrderItemOrderTime'", TextView.class);
        target.tvOrderFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_order_num, "field 'tvOrderFinishOrderNum'", TextView.class);
        target.tvOrderFinishFee = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_fee, "field 'tvOrderFinishFee'", TextView.class);
        // Same pattern for the call button: its id reaches onClick, which reads the phone number
        // from its tag.
        view = Utils.findRequiredView(source, R.id.iv_order_finished_call_customer, "field 'ivOrderFinishedCallCustomer' and method 'onClick'");
        target.ivOrderFinishedCallCustomer = Utils.castView(view, R.id.iv_order_finished_call_customer, "field 'ivOrderFinishedCallCustomer'", ImageView.class);
        view2131230890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The review-request button is wired the same way, and its tag carries the order number.
        view = Utils.findRequiredView(source, R.id.iv_order_finished_request_comment, "field 'ivOrderFinishedRequestComment' and method 'onClick'");
        target.ivOrderFinishedRequestComment = Utils.castView(view, R.id.iv_order_finished_request_comment, "field 'ivOrderFinishedRequestComment'", ImageView.class);
        view2131230891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityOrderSelf = Utils.findRequiredViewAsType(source, R.id.activity_order_self, "field 'activityOrderSelf'", LinearLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFinishActivity target = this.target;
        // A second call throws because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity's views be released; afterwards any access through
        // them in the activity gets null.
        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.flHeaderRight = null;
        target.tvOrderItemCustomerName = null;
        target.tvOrderItemPhoneNum = null;
        target.tvOrderItemDeliveryAddress = null;
        target.tvOrderItemGoodsDetail = null;
        target.tvOrderItemPayStatus = null;
        target.tvOrderItemOrderTime = null;
        target.tvOrderFinishOrderNum = null;
        target.tvOrderFinishFee = null;
        target.ivOrderFinishedCallCustomer = null;
        target.ivOrderFinishedRequestComment = null;
        target.activityOrderSelf = null;
        target.rlHeaderContainer = null;

        // Each listener is detached so the stored views no longer call back into the activity,
        // then the reference is dropped.
        view2131230879.setOnClickListener(null);
        view2131230879 = null;
        view2131230890.setOnClickListener(null);
        view2131230890 = null;
        view2131230891.setOnClickListener(null);
        view2131230891 = null;
    }
}
