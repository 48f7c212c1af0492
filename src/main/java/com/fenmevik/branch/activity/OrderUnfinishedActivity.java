/*
 * Shows one unfinished delivery order passed in through an Intent on a detail screen with a header
 * message button and a small map that cannot be panned or zoomed. onCreate binds the views, then
 * initView sets up the header and map, runs the location permission chain and starts message-count
 * updates. Only after both coarse and fine location are granted, or directly below Android M, does
 * fillOrderInfo read the Order and fill the text views, view tags, delivery button and map. The
 * phone number and order number are stored as view tags, which the click handler later reads to
 * dial the customer or submit the delivery confirmation. A successful confirmation hides the
 * button, posts an order-change event and closes the screen once the user acknowledges a dialog.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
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
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.customer.CallPhoneDialog;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 未完成订单详情
 */
public class OrderUnfinishedActivity extends BaseActivity {

    /**
     * Extra key shared by start, which writes the Order, and fillOrderInfo, which reads it back
     * with getSerializableExtra.
     */
    private static final String ORDER_INFO_KEY = "orderInfo";

    @BindView(R.id.iv_order_unfinished_call_customer)
    ImageView ivOrderDetailCallCustomer;
    @BindView(R.id.iv_order_unfinished_sure_delivery)
    ImageView ivOrderDetailSureDelivery;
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
    @BindView(R.id.tv_order_unfinished_orderNum)
    TextView tvOrderSelfOrderNum;
    @BindView(R.id.tv_order_unfinished_brokerage)
    TextView tvOrderSelfBrokerage;
    @BindView(R.id.map_order_unfinished)
    TextureMapView mapOrderSelf;
    @BindView(R.id.iv_order_unfinished_map_default_icon)
    ImageView ivOrderSelfMapDefaultIcon;
    @BindView(R.id.fl_order_unfinished_map_container)
    FrameLayout flOrderSelfMapContainer;
    @BindView(R.id.activity_order_self)
    LinearLayout activityOrderSelf;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    /**
     * Set in initMap and used by moveMapToOrder and addAddressMarker, which are reached only after
     * initMap has run, so it is non-null there.
     */
    private BaiduMap baiduMap;
    private ImageView messageDot; // 消息中心红点

    /**
     * Entry point for other screens: packs the order under ORDER_INFO_KEY, starts this activity
     * and plays the caller's slide-in animation.
     */
    public static void start(BaseActivity activity, Order order) {
        Intent intent = new Intent(activity, OrderUnfinishedActivity.class);
        intent.putExtra(ORDER_INFO_KEY, order);
        activity.startActivity(intent);
        activity.slideInFromRight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unfinished);
        // Binding has to happen after setContentView and before initView, because every step of
        // initView touches the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Order matters. initHeader creates messageDot, which the message listener in
        // initMessageCount uses. initMap sets baiduMap before the permission flow can reach
        // fillOrderInfo.
        initHeader();
        initMap();
        checkLocationPermission();
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                // Any positive count shows the red dot; zero or a negative count hides it and
                // frees its space (GONE).
                if (messageCount > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initMap() {
        // 地图高度适配
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flOrderSelfMapContainer
                .getLayoutParams();
        // Map height follows screen width at a 2:3 ratio; multiplying before the integer division
        // keeps precision, e.g. 1080 * 2 / 3 = 720 px.
        layoutParams.height = ActivityStack.screenWidth * 2 / 3;
        flOrderSelfMapContainer.setLayoutParams(layoutParams);

        // Removes the map view's child at index 1; this needs at least two children, otherwise
        // removeViewAt throws.
        mapOrderSelf.removeViewAt(1); // 移除地图的第二个子视图
        baiduMap = mapOrderSelf.getMap();
        baiduMap.setTrafficEnabled(true); // 开启实时交通
        // With all gestures off the user cannot pan or zoom, so the view stays where
        // moveMapToOrder puts it.
        baiduMap.getUiSettings().setAllGesturesEnabled(false); // 限制手势
        baiduMap.setBuildingsEnabled(true); // 楼块
        // The location layer is enabled here, but its position is fed by moveMapToOrder with the
        // order's coordinates rather than a device fix.
        baiduMap.setMyLocationEnabled(true); //开启定位图层
        // NORMAL mode with direction enabled and a null custom marker, so the layer's default icon
        // is drawn.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    @Override
    protected void onResume() {
        // The null check matters because onDestroy clears mapOrderSelf; lifecycle calls reach the
        // map only while the view exists.
        if (mapOrderSelf != null) {
            mapOrderSelf.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapOrderSelf != null) {
            mapOrderSelf.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapOrderSelf != null) {
            mapOrderSelf.onDestroy();
        }
        // Clearing the field after destroying the map makes the null checks in onResume and
        // onPause skip any later call.
        mapOrderSelf = null;
        super.onDestroy();
    }

    private void initHeader() {
        tvHeaderTitle.setText("订单详情");

        // 在右上角添加消息中心按钮
        View messageView = LayoutInflater.from(this)
                .inflate(R.layout.view_message_with_dot, null);
        // The view was inflated with a null parent, so its layout params are built explicitly
        // below before it is added to the frame.
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(layoutParams);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);
        // The whole right-hand header frame is the click target, so a tap anywhere in it opens the
        // message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onHeaderRightClick(aVoid);
            }

            public void onHeaderRightClick(Void aVoid) {
                openMessageList();
            }
        });

        // 动态设置顶部标题的上边距
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) rlHeaderContainer
                .getLayoutParams();
        // Pushes the header down by the status bar height; the cast requires rlHeaderContainer to
        // sit directly inside a CoordinatorLayout.
        clp.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(clp);
    }

    /**
     * 检查大致地理位置权限
     */
    private void checkLocationPermission() {
        // Runtime permissions exist from Android M (API 23); older versions grant them at install,
        // so the order is shown straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCoarseLocation();
        } else {
            fillOrderInfo();
        }
    }

    /**
     * 请求大致地理位置权限
     */
    private void requestCoarseLocation() {
        // First step of a two-step chain: request code 1 asks for coarse location, a grant moves
        // on to fine location, and a denial closes the screen with the back animation, so the
        // order is never shown without both permissions.
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION,
            new Runnable() {
                @Override
                public void run() {
                    requestFineLocation();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    finish();
                    slideInFromLeft();
                }
            }
        );
    }

    /**
     * 请求精确地理位置权限
     */
    private void requestFineLocation() {
        // Request code 2 asks for fine location; only this grant path reaches fillOrderInfo, and a
        // denial closes the screen the same way as the coarse step.
        requestPermission(2, Manifest.permission.ACCESS_FINE_LOCATION,
            new Runnable() {
                @Override
                public void run() {
                    fillOrderInfo();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    finish();
                    slideInFromLeft();
                }
            }
        );
    }

    /**
     * 填充订单信息
     */
    private void fillOrderInfo() {
        // A missing extra gives null and the whole method is skipped, leaving the layout's default
        // texts and the delivery button as laid out.
        Order order = (Order) getIntent().getSerializableExtra(ORDER_INFO_KEY);
        if (order != null) {
            // PAY_STATUS = 1 （已支付）
            String name = order.getName();
            String phone = order.getPhone();
            String address = order.getAddress();
            String goodsInfo = order.getGoodsInfo();
            String payStatus = order.getPayStatus();
            String orderTime = order.getOrderTime();
            String orderSn = order.getOrderSn();
            String lnglat = order.getLnglat();
            String orderStatus = order.getOrderStatus();
            // Each field is written only when non-empty, so a missing value keeps the layout's own
            // text.
            if (!TextUtils.isEmpty(name)) {
                tvOrderItemCustomerName.setText(name);
            }
            if (!TextUtils.isEmpty(phone)) {
                tvOrderItemPhoneNum.setText(phone);
                // The phone number rides on the call icon's tag; callCustomer reads it back and
                // does nothing while it is unset or empty.
                ivOrderDetailCallCustomer.setTag(phone);
            }
            if (!TextUtils.isEmpty(address)) {
                tvOrderItemDeliveryAddress.setText(address);
            }
            if (!TextUtils.isEmpty(goodsInfo)) {
                // Comma-separated goods become one item per line, e.g. "rice,oil" shows as "rice"
                // and "oil" on two lines.
                tvOrderItemGoodsDetail.setText(goodsInfo.replace(",", "\n"));
            }
            // Only the exact string "1" counts as paid; null, empty or any other value shows as
            // unpaid.
            if (!TextUtils.isEmpty(payStatus) && "1".equals(payStatus)) {
                tvOrderItemPayStatus.setText("已付款");
            } else {
                tvOrderItemPayStatus.setText("未付款");
            }
            if (!TextUtils.isEmpty(orderTime)) {
                // orderTime must be a decimal epoch timestamp in milliseconds; a non-numeric value
                // makes Long.valueOf throw NumberFormatException.
                tvOrderItemOrderTime.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                        Long.valueOf(orderTime)));
            }
            if (!TextUtils.isEmpty(orderSn)) {
                tvOrderSelfOrderNum.setText("订单编号：" + orderSn);
                // The order number is stored on the confirm button's tag, which onClick passes to
                // confirmDelivery as orderNo.
                ivOrderDetailSureDelivery.setTag(orderSn);
            }
            // 点亮确认送达按钮
            if ("2".equals(orderStatus)) {
                ivOrderDetailSureDelivery.setVisibility(View.VISIBLE);
            } else {
                ivOrderDetailSureDelivery.setVisibility(View.GONE);
            }
            // 根据lnglat移动地图
            if (!TextUtils.isEmpty(lnglat)) {
                // lnglat is read as "longitude,latitude": index 0 is longitude and index 1
                // latitude, e.g. "116.40,39.91" gives LatLng(39.91, 116.40); fewer than two parts
                // or a non-numeric part throws.
                String[] ltArr = lnglat.split(",");
                LatLng latLng = new LatLng(Double.valueOf(ltArr[1]), Double.valueOf(ltArr[0]));
                mapOrderSelf.setVisibility(View.VISIBLE);
                ivOrderSelfMapDefaultIcon.setVisibility(View.GONE);
                // moveMapToOrder clears all overlays first, so it has to run before
                // addAddressMarker or the new marker would be wiped.
                moveMapToOrder(latLng);
                addAddressMarker(latLng, address);
            }
        }
    }

    /**
     * 地图移动到订单位置
     * @param latLng 订单经纬度
     */
    private void moveMapToOrder(LatLng latLng) {
        // Removes overlays from any earlier call so only the current order's marker remains.
        baiduMap.clear();

        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 frames the delivery point closely; animateMapStatus moves there with an
        // animation rather than a jump.
        builder.target(latLng).zoom(18f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 将定位图标移动到订单位置
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        // Puts the location layer's icon on the order's coordinates, not on the device's position.
        baiduMap.setMyLocationData(locationData);
    }

    @OnClick({R.id.iv_header_back, R.id.iv_order_unfinished_sure_delivery, R.id.iv_order_unfinished_call_customer})
    public void onClick(View view) {
        // All three bound views route here; the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.iv_order_unfinished_sure_delivery:
                // Passes the order number that fillOrderInfo stored as this button's tag.
                confirmDelivery((String) view.getTag());
                break;
            case R.id.iv_order_unfinished_call_customer:
                callCustomer(view);
                break;
        }
    }

    /**
     * 调用客户电话
     * @param view 电话图标控件
     */
    private void callCustomer(View view) {
        // Final so the dial listener below can capture it.
        final String phone = (String) view.getTag();
        if (!TextUtils.isEmpty(phone)) {
            new CallPhoneDialog.Builder(this).setPhoneNum(phone)
                    .setOnCallListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }).setOnCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * 提交订单送达确认
     * @param orderNo 订单编号
     */
    private void confirmDelivery(String orderNo) {
        Map<String, String> paramsMap = new HashMap<>();
        // The request carries the stored user token and the order number as parameters of the
        // sureArrival call.
        paramsMap.put("token", UserInfoStore.getToken());
        paramsMap.put("orderNo", orderNo);
        addSubscription(RxRequest.getInstance().subscribe(this,
            RetrofitClient.getInstance().createService(paramsMap).sureArrival(),
            new HttpCallback<Object>() {

                @Override
                public void onStart() {
                    // Paired with hideProgress in onFinish.
                    showProgress("提交中，请稍等...");
                }

                @Override
                public void onFinish() {
                    hideProgress();
                }

                @Override
                public void onSuccess(Object obj) {
                    onDeliveryConfirmed();
                }

                @Override
                public void onFailure(String msg) {
                    // A failure reported with a message shows that message and closes the screen
                    // without the back animation.
                    ToastUtil.showToast(msg);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // An error only shows a snackbar at the top and keeps the screen open, so the
                    // button can be tapped again.
                    showSnackbar("订单送达确认失败", Gravity.TOP);
                }
            }));
    }

    /**
     * 订单送达确认完成
     */
    private void onDeliveryConfirmed() {
        // Hidden at once so the same order cannot be submitted a second time from this screen.
        ivOrderDetailSureDelivery.setVisibility(View.GONE);
        // Posts the order-change action on the default EventBus so any registered subscriber can
        // react to it.
        EventBus.getDefault().post(ApiConstants.ORDER_CHANGE_ACTION);
        new HintDialog.Builder(this).setMessage("订单送达确认成功")
                .setOnSureListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The screen closes only when the user confirms the dialog.
                        finish();
                        slideInFromLeft();
                    }
                }).create().show();
    }

    /**
     * 跳转至消息中心页面
     */
    private void openMessageList() {
        startActivity(new Intent(this, MessageListActivity.class));
        // Slides the new screen in from the right, matching the animation used by start.
        slideInFromRight();
    }

    /**
     * 添加地址覆盖物
     * @param latLng 经纬度
     * @param address 地址
     */
    private void addAddressMarker(LatLng latLng, String address) {
        // 添加覆盖物
        LinearLayout parent = new LinearLayout(this);
        // The 60 px bottom padding becomes empty space inside the marker bitmap, below the label.
        parent.setPadding(0, 0, 0, 60);
        TextView textView = new TextView(this);
        textView.setText(address);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(Color.RED);
        textView.setBackgroundResource(R.drawable.shape_button_yellow);
        // Caps the label at 60% of screen width, e.g. 1080 * 0.6 = 648 px, so long addresses wrap.
        textView.setMaxWidth((int) (ActivityStack.screenWidth * 0.6));
        parent.addView(textView);
        // The layout is turned into a bitmap, so the marker is a fixed image and later changes to
        // these views do not reach the map.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(parent);
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(descriptor).animateType(MarkerOptions.MarkerAnimateType.none);
        baiduMap.addOverlay(options);
    }
}
