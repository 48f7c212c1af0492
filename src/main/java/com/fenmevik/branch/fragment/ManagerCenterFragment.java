/*
 * Shows the signed-in manager's profile, delivery totals and delivery on/off status, and lets the
 * manager switch the status, call the service line or open related screens. Cached values from
 * UserInfoStore are drawn as soon as the view exists. loadDeliveryInfo then fetches fresh totals
 * and writes them back to the store. It runs once on first visibility, and again on
 * pull-to-refresh, resume, unhide or an order-change event. A status toggle changes deliveryStatus
 * first, posts it, and redraws only on success. The fragment also receives String events from the
 * default EventBus.
 */
package com.fenmevik.branch.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.DeliveryRecordActivity;
import com.fenmevik.branch.activity.MessageListActivity;
import com.fenmevik.branch.activity.MyBranchActivity;
import com.fenmevik.branch.activity.PersonInfoActivity;
import com.fenmevik.branch.activity.SettingActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.MyDeliveryInfoBean;
import com.fenmevik.branch.image.GlideUtils;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.customer.CallPhoneDialog;
import com.fenmevik.branch.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员中心
 */

public class ManagerCenterFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_manager_center_head_img)
    ImageView ivManagerCenterHeadImg;
    @BindView(R.id.tv_manager_center_name)
    TextView tvManagerCenterName;
    @BindView(R.id.tv_manager_center_phone)
    TextView tvManagerCenterPhone;
    @BindView(R.id.tv_manager_center_branch)
    TextView tvManagerCenterBranch;
    @BindView(R.id.tv_manager_center_delivery_num)
    TextView tvManagerCenterDeliveryNum;
    @BindView(R.id.tv_manager_center_delivery_time)
    TextView tvManagerCenterDeliveryTime;
    @BindView(R.id.tv_manager_center_delivery_income)
    TextView tvManagerCenterDeliveryIncome;
    @BindView(R.id.tv_manager_center_detail)
    TextView tvManagerCenterDetail;
    @BindView(R.id.iv_manager_center_status)
    ImageView ivManagerCenterStatus;
    @BindView(R.id.tv_manager_center_status)
    TextView tvManagerCenterStatus;
    @BindView(R.id.rl_manager_center_delivery_record)
    RelativeLayout rlManagerCenterDeliveryRecord;
    @BindView(R.id.rl_manager_center_my_branch)
    RelativeLayout rlManagerCenterMyBranch;
    @BindView(R.id.rl_manager_center_contact_official)
    RelativeLayout rlManagerCenterContactOfficial;
    @BindView(R.id.rl_manager_center_setting)
    RelativeLayout rlManagerCenterSetting;
    @BindView(R.id.rl_manager_center_message_container)
    RelativeLayout rlManagerCenterMessage;
    @BindView(R.id.fl_manager_center_head_container)
    FrameLayout flManagerCenterHeadContainer;
    @BindView(R.id.iv_message_dot)
    ImageView ivMessageDot;
    @BindView(R.id.sr_manager_center)
    SwipeRefreshLayout srManagerCenter;

    /**
     * Filled from UserInfoStore in showUserInfo and used as the number shown in the call dialog
     * and dialled.
     */
    private String officialPhone;
    private String deliveryStatus;       //当前送货状态

    private boolean needRefresh = true; //防止在onResume的时候重复刷新
    /**
     * Set only after binding, so a setUserVisibleHint call that arrives before onCreateView cannot
     * touch an unbound srManagerCenter.
     */
    private boolean viewReady = false;
    /**
     * Becomes true when the first fetch finishes, whether it succeeded or not, so loadIfVisible
     * never starts a second one. Later reloads come only from onRefresh.
     */
    private boolean dataLoaded = false;

    public static ManagerCenterFragment newInstance() {
        return new ManagerCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manager_center, container, false);
        ButterKnife.bind(this, v);
        initViews();
        // Registers updatePersonInfoSuccess and deliveryDataChange, which both receive every
        // String posted on the default bus and filter it by value.
        EventBus.getDefault().register(this);
        // Set last, so loadIfVisible only sees a ready view once bindings and the refresh listener
        // are in place.
        viewReady = true;
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists or after data is loaded, and loadIfVisible
        // checks both cases before doing anything.
        loadIfVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that was already visible before its view existed, since the earlier
        // setUserVisibleHint call found viewReady false.
        loadIfVisible();
    }

    private void loadIfVisible() {
        // The request is posted to the refresh view, so it runs on the UI thread after pending
        // layout work rather than inside the lifecycle callback.
        if (getUserVisibleHint() && viewReady && !dataLoaded) {
            // 可见且UI就绪而数据未渲染 -> 加载数据
            srManagerCenter.post(new Runnable() {
                @Override
                public void run() {
                    loadDeliveryInfo();
                }
            });
        }
    }

    /**
     * Draws the cached store values before any network result arrives, then wires the pull gesture
     * to onRefresh.
     */
    private void initViews() {
        //设置头部容器的顶部padding
        applyHeadPadding();
        //展示用户信息
        showUserInfo();
        // 配置刷新控件的颜色
        srManagerCenter.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        //监听刷新
        srManagerCenter.setOnRefreshListener(this);
    }

    /**
     * 设置头部容器的顶部padding距离
     */
    private void applyHeadPadding(){
        // The status bar height is used as top padding so the header content starts below the
        // status bar.
        flManagerCenterHeadContainer.setPadding(0, ActivityStack.statusBarHeight, 0, 0);
    }

    /**
     * 加载送货信息
     */
    private void loadDeliveryInfo() {
        // The token is the only parameter, and it is handed to createService rather than to
        // getDispatchInfo.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        addSubscription(RxRequest.getInstance()
                .subscribe(activity, RetrofitClient.getInstance()
                                .createService(params)
                                .getDispatchInfo(),
                        new HttpCallback<MyDeliveryInfoBean>() {
                            @Override
                            public void onStart() {
                                showRefreshing();
                            }

                            @Override
                            public void onFinish() {
                                // Because this is set in onFinish, a failed first load also counts
                                // as loaded and is not retried by loadIfVisible.
                                dataLoaded = true;
                                hideRefreshing();
                            }

                            @Override
                            public void onSuccess(MyDeliveryInfoBean myDeliveryInfoBean) {
                                showDeliveryInfo(myDeliveryInfoBean);
                            }

                            @Override
                            public void onFailure(String msg) {
                                // onFailure shows the message it receives as is, while onError
                                // gets a Throwable and shows a fixed text instead.
                                activity.showSnackbar(msg, Gravity.TOP);
                            }

                            @Override
                            public void onError(Throwable t) {
                                activity.showSnackbar("数据加载失败", Gravity.TOP);
                            }
                        }));
    }

    /**
     * Does nothing when the field is unbound or the spinner is already hidden.
     */
    private void hideRefreshing(){
        if (srManagerCenter != null && srManagerCenter.isRefreshing()){
            srManagerCenter.setRefreshing(false);
        }
    }

    /**
     * Does nothing when the field is unbound or the spinner is already showing, so a pull gesture
     * that started it is left alone.
     */
    private void showRefreshing(){
        if (srManagerCenter != null && !srManagerCenter.isRefreshing()){
            srManagerCenter.setRefreshing(true);
        }
    }

    /**
     * 展示送货信息
     */
    private void showDeliveryInfo(MyDeliveryInfoBean myDeliveryInfoBean) {
        // Empty or null totals are shown as 0. For example, a null count gives "已配送:0单".
        String deliveryCount = myDeliveryInfoBean.getDeliveredOrderCount();
        String deliveryTime = myDeliveryInfoBean.getTotalDeliverTime();
        String totalIncome = myDeliveryInfoBean.getTotalIncome();
        if (TextUtils.isEmpty(deliveryCount)) {
            deliveryCount = "0";
        }
        tvManagerCenterDeliveryNum.setText("已配送:" + deliveryCount + "单");
        if (TextUtils.isEmpty(deliveryTime)) {
            deliveryTime = "0";
        }
        tvManagerCenterDeliveryTime.setText("配送时间:" + deliveryTime + "小时");
        if (TextUtils.isEmpty(totalIncome)) {
            totalIncome = "0";
        }
        tvManagerCenterDeliveryIncome.setText(totalIncome + "元");
        // The defaulted values are saved, so the next showUserInfo draws the same text from the
        // store without a network call.
        UserInfoStore.setDeliveryCount(deliveryCount);
        UserInfoStore.setDeliveryTime(deliveryTime);
        UserInfoStore.setTotalIncome(totalIncome);
    }

    /**
     * Fills the header from UserInfoStore alone. Name, phone and branch keep their previous text
     * when the stored value is empty, while the totals fall back to 0. It also reloads
     * officialPhone and deliveryStatus from the store, replacing any in-memory status that has not
     * been saved yet.
     */
    private void showUserInfo() {
        String userName = UserInfoStore.getUserName();
        String userAvatar = UserInfoStore.getUserAvatar();
        String userPhone = UserInfoStore.getUserPhone();
        String branch = UserInfoStore.getStoreName();
        String delivery = UserInfoStore.getDeliveryCount();
        String deliveryTime = UserInfoStore.getDeliveryTime();
        String income = UserInfoStore.getTotalIncome();
        officialPhone = UserInfoStore.getOfficialPhone();
        deliveryStatus = UserInfoStore.getDeliveryStatus();
        if (!TextUtils.isEmpty(userName)) {
            tvManagerCenterName.setText("姓名：" + userName);
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            GlideUtils.loadCircleBorder(getActivity(), userAvatar, ivManagerCenterHeadImg, 0, 0);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            tvManagerCenterPhone.setText("电话：" + userPhone);
        }
        if (!TextUtils.isEmpty(branch)) {
            tvManagerCenterBranch.setText("网点：" + branch);
        }
        if (TextUtils.isEmpty(delivery)) {
            delivery = "0";
        }
        tvManagerCenterDeliveryNum.setText("已配送:" + delivery + "单");
        if (TextUtils.isEmpty(deliveryTime)) {
            deliveryTime = "0";
        }
        tvManagerCenterDeliveryTime.setText("配送时间:" + deliveryTime + "小时");
        if (TextUtils.isEmpty(income)) {
            income = "0";
        }
        tvManagerCenterDeliveryIncome.setText(income + "元");
        showDeliveryStatus(deliveryStatus);
    }

    @OnClick({R.id.iv_manager_center_head_img, R.id.tv_manager_center_detail,
            R.id.iv_manager_center_status, R.id.rl_manager_center_delivery_record,
            R.id.rl_manager_center_my_branch, R.id.rl_manager_center_contact_official,
            R.id.rl_manager_center_setting, R.id.rl_manager_center_message_container})
    public void onClick(View view) {
        // The head image and the detail text share one case and open the same profile screen.
        switch (view.getId()) {
            //个人详细资料
            case R.id.iv_manager_center_head_img:
            case R.id.tv_manager_center_detail:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                activity.slideInFromRight();
                break;
            //送货状态
            case R.id.iv_manager_center_status:
                //修改当前状态
                deliveryStatus = "0".equals(deliveryStatus) ? "1" : "0";
                // deliveryStatus was switched on the line above: "0" becomes "1", and any other
                // value, null included, becomes "0". The request sends this new value, and the
                // icon changes only after the server accepts it.
                toggleDeliveryStatus();
                break;
            //联系客服
            case R.id.rl_manager_center_contact_official:
                callOfficialPhone();
                break;
            //配送记录
            case R.id.rl_manager_center_delivery_record:
                startActivity(new Intent(getActivity(), DeliveryRecordActivity.class));
                activity.slideInFromRight();
                break;
            //系统消息
            case R.id.rl_manager_center_message_container:
                MessageListActivity.start(activity);
                break;
            //我的网点
            case R.id.rl_manager_center_my_branch:
                MyBranchActivity.start(getActivity());
                activity.slideInFromRight();
                break;
            //设置
            case R.id.rl_manager_center_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                activity.slideInFromRight();
                break;
        }
    }

    /**
     * 联系客服
     */
    private void callOfficialPhone() {
        // The dialog only shows the number. On confirm, ACTION_DIAL opens the dialer with
        // tel:officialPhone filled in and leaves placing the call to the user.
        new CallPhoneDialog.Builder(getActivity())
                .setPhoneNum(officialPhone)
                .setOnCallListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + officialPhone);
                        intent.setData(data);
                        getActivity().startActivity(intent);
                    }
                }).setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create()
                .show();

    }

    /**
     * 切换配送状态
     */
    private void toggleDeliveryStatus() {
        // type carries the new status value, already switched in onClick.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("type", deliveryStatus);
        addSubscription(RxRequest.getInstance()
                .subscribe(activity, RetrofitClient.getInstance()
                                .createService(params)
                                .modifyStatus(),
                        new HttpCallback<Object>() {
                            @Override
                            public void onStart() {
                                activity.showProgress("提交中，请稍等...");
                            }

                            @Override
                            public void onFinish() {
                                // needRefresh becomes false after any status request, successful
                                // or not, and never returns to true. From then on every onResume
                                // calls onRefresh.
                                needRefresh = false;
                                activity.hideProgress();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onStatusSaved();
                            }

                            @Override
                            public void onFailure(String msg) {
                                activity.showSnackbar(msg, Gravity.TOP);
                                flipStatusValue();
                            }

                            @Override
                            public void onError(Throwable t) {
                                activity.showSnackbar("送货状态修改失败", Gravity.TOP);
                                flipStatusValue();
                            }
                        }));
    }

    /**
     * After a failed request, switches the value back between "0" and "1", for example "0" back to
     * "1". The icon was never changed, since only onStatusSaved redraws it.
     */
    private void flipStatusValue() {
        deliveryStatus = deliveryStatus == "0" ? "1" : "0";
    }

    /**
     * Only here does the icon change and the store receive the new value, so a failed request
     * leaves both as they were.
     */
    private void onStatusSaved() {
        showDeliveryStatus(deliveryStatus);
        UserInfoStore.setDeliveryStatus(deliveryStatus);
    }

    /**
     * Only the exact string "1" counts as open; "0", null or any other value shows the closed icon
     * and text.
     */
    private void showDeliveryStatus(String deliveryStatus) {
        if (("1").equals(deliveryStatus)) {
            ivManagerCenterStatus.setImageResource(R.drawable.ic_delivery_status_open);
            tvManagerCenterStatus.setText("送货状态：已开启");
        } else {
            ivManagerCenterStatus.setImageResource(R.drawable.ic_delivery_status_close);
            tvManagerCenterStatus.setText("送货状态：已关闭");
        }
    }

    /**
     * Reloads the totals and asks the activity to refresh the unread count. Unlike loadIfVisible,
     * it ignores dataLoaded and visibility.
     */
    @Override
    public void onRefresh() {
        loadDeliveryInfo();
        activity.refreshMessageCount();
    }

    /**
     * 修改个人信息成功, 刷新头部信息
     *
     * @param event 字符串
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonInfoSuccess(String event) {
        // Both subscribers receive every String on the bus, so each one compares the event against
        // its own action constant.
        if (ApiConstants.UPDATE_INFO_SUCCESS_ACTION.equals(event)) {
            showUserInfo();
        }
    }

    /**
     * 配送数据变化, 刷新该页信息
     *
     * @param event 字符串
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deliveryDataChange(String event) {
        // The log line runs for every String event, before the action check.
        Log.d("branchlog", "刷新管理中心");
        if (ApiConstants.ORDER_CHANGE_ACTION.equals(event)) {
            onRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips resumes while needRefresh still holds its initial true. Once any status request
        // has finished, every resume reloads.
        if (!needRefresh) {
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden, and does nothing when
        // it is hidden.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 更新消息数目
     *
     * @param count 消息数目
     */
    public void updateMessageDot(int count) {
        // The field is null before the view is bound, and the call is then ignored without keeping
        // the count for later. A count of 0 or less hides the dot.
        if (ivMessageDot != null){
            if (count > 0) {
                ivMessageDot.setVisibility(View.VISIBLE);
            } else {
                ivMessageDot.setVisibility(View.GONE);
            }
        }
    }
}
