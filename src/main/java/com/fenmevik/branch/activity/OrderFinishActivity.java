/*
 * Shows the details of one completed order passed in the launching intent, and lets the user call
 * the customer or ask the customer to review the order. start packs the Order as an intent extra.
 * onCreate binds the views, then initViews sets up the header, fills the fields from that Order
 * and starts the unread-message dot. The phone number and order number are stored as tags on the
 * two action buttons, and the click handler reads them back from the tapped view. A successful
 * review request hides its button and posts an order-change event on the default EventBus.
 */
package com.fenmevik.branch.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.CallPhoneDialog;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

public class OrderFinishActivity extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the Order, and bindOrder, which reads it back
     * with getSerializableExtra.
     */
    private static final String ORDER_EXTRA = "order";

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.tv_order_item_customer_name)
    TextView tvOrderItemCustomerName;
    @BindView(R.id.tv_order_item_phone_num)
    TextView tvOrderItemPhoneNum;
    @BindView(R.id.tv_order_item_delivery_address)
    TextView tvOrderItemDeliveryAddress;
    @BindView(R.id.tv_order_item_goods_detail)
    TextView tvOrderItemGoodsDetail;
    @BindView(R.id.tv_order_item_pay_status)
    TextView tvOrderItemPayStatus;
    @BindView(R.id.tv_order_item_order_time)
    TextView tvOrderItemOrderTime;
    @BindView(R.id.tv_order_finish_order_num)
    TextView tvOrderFinishOrderNum;
    @BindView(R.id.tv_order_finish_fee)
    TextView tvOrderFinishFee;
    @BindView(R.id.iv_order_finished_call_customer)
    ImageView ivOrderFinishedCallCustomer;
    @BindView(R.id.iv_order_finished_request_comment)
    ImageView ivOrderFinishedRequestComment;
    @BindView(R.id.activity_order_self)
    LinearLayout activityOrderSelf;
    /**
     * Not bound by annotation; initHeader inflates it, so it stays null until initHeader has run.
     */
    private ImageView messageDot;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Launches this screen for the given order from another activity, then plays that activity's
     * slide-in-from-right transition.
     */
    public static void start(BaseActivity activity, Order order) {
        Intent intent = new Intent(activity, OrderFinishActivity.class);
        intent.putExtra(ORDER_EXTRA, order);
        activity.startActivity(intent);
        activity.slideInFromRight();
    }

    /**
     * Order matters: initHeader must run before initMessageCount, since the count listener writes
     * to messageDot, which initHeader creates.
     */
    private void initViews() {
        initHeader();
        bindOrder();
        initMessageCount();
    }

    /**
     * Enables message counting in the base class and toggles the header dot: a count above zero
     * shows it, and zero or a negative count hides it with GONE.
     */
    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int count) {
                if (count > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindOrder() {
        // When the extra is missing, nothing below runs, so the fields keep their layout text and
        // neither button gets a tag, which makes their clicks do nothing.
        Order order = (Order) getIntent().getSerializableExtra(ORDER_EXTRA);
        if (null != order) {
            String name = order.getName();
            String phone = order.getPhone();
            String address = order.getAddress();
            String goodsInfo = order.getGoodsInfo();
            String status = order.getPayStatus();
            String orderTime = order.getOrderTime();
            String orderNum = order.getOrderSn();
            String fee = order.getDeliverFee();
            String evaluationStatus = order.getReviewStatus();

            // name
            if (!TextUtils.isEmpty(name)) {
                tvOrderItemCustomerName.setText(name);
            }

            // phone num
            if (!TextUtils.isEmpty(phone)) {
                // The tag is set only for a non-empty number; callCustomer reads it back from the
                // clicked view.
                tvOrderItemPhoneNum.setText(phone);
                ivOrderFinishedCallCustomer.setTag(phone);
            }

            // delivery address
            if (!TextUtils.isEmpty(address)) {
                tvOrderItemDeliveryAddress.setText(address);
            }

            // goodsInfo
            if (!TextUtils.isEmpty(goodsInfo)) {
                // Comma-separated goods become one per line, e.g. "rice x1,tea x2" shows as two
                // lines.
                tvOrderItemGoodsDetail.setText(goodsInfo.replace(",", "\n"));
            }

            //pay status
            if (!TextUtils.isEmpty(status) && "1".equals(status)) {
                // Only the exact value "1" counts as paid; null, empty or any other value falls to
                // the unpaid label below.
                tvOrderItemPayStatus.setText("已付款");
            } else {
                tvOrderItemPayStatus.setText("未付款");
            }

            // order time
            if (!TextUtils.isEmpty(orderTime)) {
                // The time string must parse as a long and is read as milliseconds since the
                // epoch, formatted in the device's time zone; for example "60000" shows one minute
                // after the epoch.
                tvOrderItemOrderTime.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(orderTime)));
            }

            // order num
            if (!TextUtils.isEmpty(orderNum)) {
                tvOrderFinishOrderNum.setText(orderNum);
                // Same tag pattern as the phone number: requestComment sends this number, and with
                // no number the button does nothing.
                ivOrderFinishedRequestComment.setTag(orderNum);
            }

            // deliver fee
            if (!TextUtils.isEmpty(fee)) {
                tvOrderFinishFee.setText(fee);
            }

            // A review status of "1" hides the request button; null or any other value shows it.
            if ("1".equals(evaluationStatus)) {
                ivOrderFinishedRequestComment.setVisibility(View.GONE);
            } else {
                ivOrderFinishedRequestComment.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initHeader() {
        tvHeaderTitle.setText("订单详情");
        // Inflated with no parent, so its layout params are set by hand below to centre it in the
        // header's right frame.
        View dotView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) dotView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dotView.setLayoutParams(params);
        flHeaderRight.addView(dotView);
        flHeaderRight.setVisibility(View.VISIBLE);
        // Each click on the right header area opens the message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMessageList();
            }
        });
        // Pushes the header below the status bar; the cast requires the header's parent to be a
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams headerParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        headerParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(headerParams);
    }

    private void openMessageList() {
        Intent intent = new Intent(this, MessageListActivity.class);
        startActivity(intent);
        slideInFromRight();
    }

    /**
     * Single handler for the three views wired as click targets; the two action buttons carry
     * their data as view tags set in bindOrder.
     */
    @OnClick({R.id.iv_header_back, R.id.iv_order_finished_call_customer, R.id.iv_order_finished_request_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                // Closes the screen and plays the slide-in-from-left transition.
                finish();
                slideInFromLeft();
                break;
            case R.id.iv_order_finished_call_customer:
                callCustomer(view);
                break;
            case R.id.iv_order_finished_request_comment:
                requestComment(view);
                break;
            default:
                break;
        }
    }

    private void callCustomer(View view) {
        // The tag holds the phone number set in bindOrder, or null if the order had none, in which
        // case no dialog is shown.
        String phone = (String) view.getTag();
        if (!TextUtils.isEmpty(phone)) {
            new CallPhoneDialog.Builder(this)
                    .setPhoneNum(phone)
                    .setOnCallListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void requestComment(View view) {
        String orderNum = (String) view.getTag();
        if (!TextUtils.isEmpty(orderNum)) {
            submitComment(orderNum);
        }
    }

    private void submitComment(String orderNum) {
        // The token and order number go to createService rather than to the request method itself.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("orderNum", orderNum);
        // Progress is shown on start and hidden on finish; a server failure shows its own message
        // at the top, and any other error shows a fixed message.
        addSubscription(RxRequest.getInstance().subscribe(this,
                RetrofitClient.getInstance().createService(params).requestAppriaseOrder(), new HttpCallback<Object>() {

            @Override
            public void onStart() {
                showProgress("提交中，请稍等...");
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object response) {
                showCommentSent();
            }

            @Override
            public void onFailure(String msg) {
                showSnackbar(msg, Gravity.TOP);
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar("订单请求评价失败", Gravity.TOP);
            }
        }));
    }

    private void showCommentSent() {
        // Hides the button so the same order isn't requested again from this screen, and tells
        // EventBus subscribers of ORDER_CHANGE_ACTION that an order changed, before showing a
        // confirmation dialog whose button only dismisses it.
        ivOrderFinishedRequestComment.setVisibility(View.GONE);
        EventBus.getDefault().post(ApiConstants.ORDER_CHANGE_ACTION);
        new HintDialog.Builder(this)
                .setMessage("已成功发送给该用户")
                .setOnSureListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }
}
