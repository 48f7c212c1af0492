/*
 * Withdrawal entry screen offering Alipay and WeChat as payout channels. On creation it binds its
 * views and registers with the default EventBus. It then builds a header with a message icon whose
 * dot follows the unread count, and caches the two bind-status strings from UserInfoStore. Tapping
 * a channel whose cached status is "0" offers to open PayBindActivity; any other status opens
 * CashDetailActivity for that channel. An ACCOUNT_BINDING_SUCCESS_ACTION string posted on the bus
 * refreshes the cache, so a channel bound in the meantime opens directly on its next tap.
 */
package com.fenmevik.branch.activity;

import rx.functions.Action1;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.user.UserInfoStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashActivity extends BaseActivity {

    private static final String PARAMS_KEY = "params";


    /**
     * Red dot inside the inflated message view. It stays null until initHeader runs.
     */
    private ImageView messageDotView;
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;

    @BindView(R.id.rl_cash_ali)
    RelativeLayout rlCashAli;
    @BindView(R.id.rl_cash_wx)
    RelativeLayout rlCashWx;

    @BindView(R.id.activity_cash)
    LinearLayout activityCash;


    /**
     * Cached copies of the stored bind flags. They change only in loadBindStatus, so a store
     * update reaches this screen only through onCreate or the bus event.
     */
    private String alipayBindStatus;
    private String wechatBindStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        // Registering here lets bindingSuccess receive posts; a post made before registration is
        // not seen.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Opens this screen from another BaseActivity and plays the slide-from-right transition. No
     * extras are passed.
     */
    public static void start(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, CashActivity.class);
        baseActivity.startActivity(intent);
        baseActivity.slideInFromRight();
    }


    /**
     * Order matters: initHeader creates messageDotView, which the listener in initMessageCount
     * uses.
     */
    private void initView() {
        initHeader();
        loadBindStatus();
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                // Any positive count shows the dot. Zero or a negative count hides it and frees
                // its layout space.
                if (messageCount > 0) {
                    messageDotView.setVisibility(View.VISIBLE);
                } else {
                    messageDotView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 读取绑定状态
     */
    private void loadBindStatus() {

        alipayBindStatus = UserInfoStore.getBindAli();
        wechatBindStatus = UserInfoStore.getBindWx();

    }


    private void initHeader() {
        tvHeaderTitle.setText("提现");
        // Inflated with no parent, so the XML root's layout params are dropped. The FrameLayout
        // params below are set by hand to centre the view.
        View messageView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
        messageDotView = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        messageView.setLayoutParams(params);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);

        // Clicks anywhere in the right slot open the message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onMessageClick(aVoid);
            }

            public void onMessageClick(Void aVoid) {
                openMessageList();
            }
        });

        // The cast requires a CoordinatorLayout parent; the top margin comes from
        // ActivityStack.statusBarHeight.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        layoutParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);
    }


    private void openMessageList() {
        MessageListActivity.start(this);
    }


    @OnClick({R.id.iv_header_back, R.id.rl_cash_ali, R.id.rl_cash_wx})
    public void onClick(View view) {
        // The generated binder wires all three ids to this method; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                this.slideInFromLeft();
                break;
            case R.id.rl_cash_ali:
                onAlipayClick();
                break;
            case R.id.rl_cash_wx:
                onWechatClick();
                break;

        }
    }



    private void onAlipayClick() {
        // Only the exact string "0" counts as unbound. null, "1" or any other value goes straight
        // to the withdrawal details, so a null status still opens CashDetailActivity.
        if ("0".equals(alipayBindStatus)) {
            showBindDialog("您还未绑定支付宝账号，是否前去绑定支付宝？");
        } else {
            CashDetailActivity.start(this, CashDetailActivity.ALIPAY_TYPE);
        }
    }

    private void onWechatClick() {
        if ("0".equals(wechatBindStatus)) {
            showBindDialog("您还未绑定微信账号，是否前去绑定微信？");
        } else {
            CashDetailActivity.start(this, CashDetailActivity.WXPAY_TYPE);
        }
    }

    private void showBindDialog(String msg) {
        // "是" dismisses the dialog and opens PayBindActivity, while "否" only dismisses it. The
        // message text is the only thing that tells the two channels apart.
        new AlertDialog.Builder(CashActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(msg).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PayBindActivity.start(CashActivity.this);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 接收绑定成功的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingSuccess(String str) {
        // Every String posted on the bus arrives here on the main thread. Only the binding action
        // triggers a reload; all other strings are ignored.
        if (ApiConstants.ACCOUNT_BINDING_SUCCESS_ACTION.equals(str)) {
            loadBindStatus();
        }
    }
}
