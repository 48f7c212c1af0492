/*
 * Shows whether the ali and wx accounts are bound and lets the user bind either one. Each bound
 * flag is read from UserInfoStore as a string, and only BOUND_STATUS counts as bound.
 * refreshBindState turns the flags into row labels and enabled states. Tapping an unbound row
 * opens a PayBindDialog, and a non-empty entry is posted with bindAccount. On success the matching
 * flag is written back, the rows are redrawn and ACCOUNT_BINDING_SUCCESS_ACTION is posted on the
 * default EventBus.
 */
package com.fenmevik.branch.activity;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenmevik.branch.customer.PayBindDialog;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

public class PayBindActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.rv_pay_binding_ali)
    RelativeLayout rlPayBindingAli;
    @BindView(R.id.rv_pay_binding_wx)
    RelativeLayout rlPayBindingWx;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tv_pay_binding_ali)
    TextView tvPayBindingAli;
    @BindView(R.id.tv_pay_binding_wx)
    TextView tvPayBindingWx;
    @BindView(R.id.activity_pay_bind)
    LinearLayout activityPayBind;
    
    private ImageView messageDot;
    /**
     * Flag value that marks an account as bound. Any other value, null included, counts as
     * unbound, because equals is always called on this constant.
     */
    private static final String BOUND_STATUS = "1";
    /**
     * Type code sent for the ali account. The wx path passes the literal "1" instead, and
     * onBindSuccess maps both codes back to their store setters.
     */
    private static final String TYPE_ALIPAY = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bind);
        // Must run before initView, because the @BindView fields stay null until bound.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Opens the screen from another BaseActivity and plays that activity's right-slide transition
     * after startActivity.
     */
    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, PayBindActivity.class);
        context.startActivity(intent);
        context.slideInFromRight();
    }
    
    private void initView() {
        // initHeader must come before initMessageCount. It assigns messageDot, which the count
        // listener dereferences.
        initHeader();
        refreshBindState();
        initMessageCount();
    }

    /**
     * Turns on base-class unread counting and shows messageDot only for a positive count, so a
     * count of zero hides it.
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

    /**
     * Sets the title and puts a message icon, centered, in the right header slot; tapping the icon
     * opens the message list. The top margin equals ActivityStack.statusBarHeight, and the
     * layout-params cast assumes the header container sits in a CoordinatorLayout.
     */
    private void initHeader() {
        tvHeaderTitle.setText("支付绑定");

        // Inflated without a parent, so its layout params are set by hand before it is added to
        // flHeaderRight.
        View messageView = LayoutInflater.from(PayBindActivity.this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        messageView.setLayoutParams(lp);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);
        RxView.clicks(flHeaderRight)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openMessageList();
                    }
                });
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
    }

    private void openMessageList() {
        MessageListActivity.start(this);
    }

    /**
     * Reads both flags fresh on every call. A bound row gets the bound label and is disabled so it
     * takes no taps; an unbound row gets the prompt label and is re-enabled. Runs at start and
     * again after each successful bind.
     */
    private void refreshBindState() {
        String ali = UserInfoStore.getBindAli();
        String wx = UserInfoStore.getBindWx();

        if (BOUND_STATUS.equals(ali)) {
            tvPayBindingAli.setText("已绑定支付宝");
            rlPayBindingAli.setEnabled(false);
        } else {
            tvPayBindingAli.setText("绑定支付宝");
            rlPayBindingAli.setEnabled(true);
        }

        if (BOUND_STATUS.equals(wx)) {
            tvPayBindingWx.setText("已绑定微信");
            rlPayBindingWx.setEnabled(false);
        } else {
            tvPayBindingWx.setText("绑定微信");
            rlPayBindingWx.setEnabled(true);
        }
    }

    @OnClick({R.id.iv_header_back, R.id.rv_pay_binding_ali, R.id.rv_pay_binding_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.rv_pay_binding_wx:
                bindWechat();
                break;
            case R.id.rv_pay_binding_ali:
                bindAlipay();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the store again before opening the dialog. If the account is already bound, only a
     * snackbar is shown.
     */
    private void bindWechat() {
        if (BOUND_STATUS.equals(UserInfoStore.getBindWx())) {
            showSnackbar("微信账号已绑定", Gravity.TOP);
        } else {
            showBindDialog("微信账号", "请输入您的微信账号", "1");
        }
    }

    private void bindAlipay() {
        if (BOUND_STATUS.equals(UserInfoStore.getBindAli())) {
            showSnackbar("支付宝已绑定", Gravity.TOP);
        } else {
            String type = TYPE_ALIPAY;
            showBindDialog("支付宝账号", "请输入您的支付宝账号", type);
        }
    }

    /**
     * Cancel and the dialog's generic click only dismiss. Confirm passes the raw text and the type
     * to submitBindInput, which decides whether the dialog closes.
     */
    private void showBindDialog(String title, String inputHint, String type) {
        new PayBindDialog.Builder(this)
                .setTitle(title)
                .setInputHintText(inputHint)
                .setOnPayBindListner(new PayBindDialog.OnPayBindClickListener() {
                    @Override
                    public void onCancelClick(PayBindDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSureClick(PayBindDialog dialog, EditText editInput) {
                        String etString = editInput.getText().toString();
                        submitBindInput(etString, dialog, type);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Empty text keeps the dialog open and shows a snackbar so the user can retry. Otherwise the
     * dialog is dismissed before the request starts.
     */
    private void submitBindInput(String etString, Dialog dialog, String type) {
        if (TextUtils.isEmpty(etString)) {
            showSnackbar("请输入账号", Gravity.TOP);
        } else {
            dialog.dismiss();
            requestBind(etString, type);
        }
    }

    /**
     * Sends token, account and type to bindAccount. The progress view shows in onStart and hides
     * in onFinish. Failures show the server message or a fixed error and leave the stored flags
     * unchanged.
     */
    private void requestBind(String etString, final String type) {
        Map<String, String> params = new HashMap();
        params.put("token", UserInfoStore.getToken());
        params.put("account", etString);
        params.put("type", type);

        addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().
                createService(params).bindAccount(), new HttpCallback<Object>() {
            @Override
            public void onStart() {
                showProgress("提交中，请稍等...");
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object object) {
                onBindSuccess(type);
            }

            @Override
            public void onFailure(String msg) {
                showSnackbar(msg, Gravity.TOP);
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar("绑定失败", Gravity.TOP);
            }

        }));
    }

    /**
     * Marks only the bound type in the store, then refreshes so the new row is disabled, and
     * broadcasts the success action. A type other than "1" or TYPE_ALIPAY updates no flag but
     * still refreshes and posts.
     */
    private void onBindSuccess(String type) {
        showSnackbar("绑定成功", Gravity.TOP);
        
        if (("1").equals(type)) {
            UserInfoStore.setBindWx(BOUND_STATUS);
        } else if (TYPE_ALIPAY.equals(type)) {
            UserInfoStore.setBindAli(BOUND_STATUS);
        }
        refreshBindState();
        EventBus.getDefault().post(ApiConstants.ACCOUNT_BINDING_SUCCESS_ACTION);
    }
}
