/*
 * Shows an account's withdrawable balance, masked payout account and estimated payout time, and
 * submits a cash-out request for a typed amount. onCreate binds the views, then builds the header,
 * the pull-to-refresh layout, the amount filter and the message dot. The refresh layout then fires
 * onRefresh once, which loads the account info. A successful load fills the balance and
 * accountType fields, shows the form and turns off pulling; validateAndSubmit checks those two
 * fields and submitCash sends them. After a successful request an EventBus event is posted and the
 * page closes.
 */
package com.fenmevik.branch.activity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenmevik.branch.bean.AccountInfoBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CashDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key under which start stores the account type; showAccountInfo reads it back.
     */
    private static final String EXTRA_PARAMS = "params";
    /**
     * Account-type codes passed to start. showAccountInfo tests only for ALIPAY_TYPE, so any other
     * value, null included, shows the WeChat account.
     */
    public static final String WXPAY_TYPE = "1";
    public static final String ALIPAY_TYPE = "2";
    /**
     * Both stay null until showAccountInfo gets a non-null result. balance is kept as the server's
     * string and is parsed only when validateAndSubmit compares it.
     */
    private String balance;
    private String accountType;
    /**
     * Dot inside the header's message view; initHeader sets it and the message-count listener
     * toggles it.
     */
    private ImageView messageDot;
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tv_cash_detail_balance)
    TextView tvCashDetailBalance;
    @BindView(R.id.tv_cash_detail_account)
    TextView tvCashDetailAccount;
    @BindView(R.id.tv_cash_detail_time)
    TextView tvCashDetailTime;
    @BindView(R.id.et_cash_detail_money)
    EditText etCashDetailMoney;
    @BindView(R.id.btn_cash_detail_ok)
    Button btnCashDetailOk;
    @BindView(R.id.activity_cash_detail)
    LinearLayout activityCashDetail;
    @BindView(R.id.ll_cash_detail_container)
    LinearLayout llCashDetailContainer;
    @BindView(R.id.srl_cash_detail)
    SwipeRefreshLayout srlCashDetail;

    /**
     * ButterKnife.bind must come before initView, because every init step uses bound views, which
     * are null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Puts the account type into the intent and plays the slide-in transition on the calling
     * activity. The type is later sent unchanged with the cash-out request.
     */
    public static void start(BaseActivity activity, String accountType) {
        Intent intent = new Intent(activity, CashDetailActivity.class);
        intent.putExtra(EXTRA_PARAMS, accountType);
        activity.startActivity(intent);
        activity.slideInFromRight();
    }

    /**
     * initHeader must run before initMessageCount, because the count listener writes to
     * messageDot, which initHeader inflates.
     */
    private void initView() {
        initHeader();
        initRefreshAndFilter();
        initMessageCount();
    }

    /**
     * The listener shows the dot for a positive count and hides it for zero or a negative count.
     */
    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                if (messageCount > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefreshAndFilter() {
        // The form stays hidden until showAccountInfo receives data, so the amount field and
        // submit button are not reachable before a load succeeds.
        llCashDetailContainer.setVisibility(View.GONE);
        srlCashDetail.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimaryDark));
        srlCashDetail.setOnRefreshListener(this);
        // Posting runs the first load from the view's message queue after onCreate returns. Later
        // loads come only from the pull gesture, which showAccountInfo disables after a successful
        // load.
        srlCashDetail.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        etCashDetailMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." or "0" into an empty field inserts "0." instead. The amount therefore
                // never starts with a bare point or a leading zero such as "05". Behind the point
                // at most two digits are taken; the integer part stays editable.
                if (".".equals(source) && dest.toString().length() == 0) {
                    source = "0.";
                } else if ("0".equals(source) && dest.toString().length() == 0) {
                    source = "0.";
                } else if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // Worked trace: with dest "12.5" and the cursor at the end, index is 2, dstart
                    // is 4 and the tail ".5" has length 2, so the digit is kept. With dest "12.55"
                    // the tail ".55" has length 3 and the new digit is dropped.
                    if (dstart > index && dest.toString().substring(index).length() > 2) {
                        source = "";
                    }
                }
                return source;
            }
        }});
    }

    private void initHeader() {
        tvHeaderTitle.setText("提现详情");
        // Inflated with a null parent, so the LayoutParams set below decide its size and centring
        // in the header frame.
        View messageView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams imparams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imparams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(imparams);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);
        // A click anywhere on the right-hand frame, not only on the dot, opens the message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openMessageList();
            }
        });
        // The cast requires the header's parent to be a CoordinatorLayout. A top margin equal to
        // the status-bar height pushes the header below the status bar.
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams());
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
    }

    private void openMessageList() {
        MessageListActivity.start(this);
    }

    /**
     * Requests the account info with the stored token. onStart and onFinish drive the swipe
     * spinner and success fills the page. Both failure paths only show a snackbar, so the form
     * stays as it was and pulling stays available for a retry.
     */
    private void loadAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        addSubscription(RxRequest.getInstance().subscribe(this,
                RetrofitClient.getInstance().createService(params).getFetchInfo(),
                new HttpCallback<AccountInfoBean>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(AccountInfoBean accountInfo) {
                        showAccountInfo(accountInfo);
                    }

                    @Override
                    public void onFailure(String message) {
                        showSnackbar(message, Gravity.TOP);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showSnackbar("账户信息获取失败", Gravity.TOP);
                    }
                }));
    }

    private void showAccountInfo(AccountInfoBean accountInfo) {
        // A null result changes nothing: the form stays hidden and the refresh layout stays
        // enabled.
        if (accountInfo != null) {
            llCashDetailContainer.setVisibility(View.VISIBLE);
            // Pulling is switched off once data is shown, so the page does not reload after a
            // successful load.
            srlCashDetail.setEnabled(false);
            balance = accountInfo.getBalance();
            // accountType comes from the launch intent, not the response; reading it here sets it
            // together with balance.
            accountType = getIntent().getStringExtra(EXTRA_PARAMS);
            String alipay = accountInfo.getAlipay();
            String wxpay = accountInfo.getWxpay();
            String estPayTime = accountInfo.getEstPayTime();
            // An empty field leaves its text view unchanged. Example: balance "128.50" is shown as
            // "￥128.50".
            if (!TextUtils.isEmpty(balance)) {
                tvCashDetailBalance.setText("￥".concat(balance));
            }
            if (ALIPAY_TYPE.equals(accountType)) {
                if (!TextUtils.isEmpty(alipay)) {
                    tvCashDetailAccount.setText(maskAccount(alipay));
                }
            } else {
                if (!TextUtils.isEmpty(wxpay)) {
                    tvCashDetailAccount.setText(maskAccount(wxpay));
                }
            }
            if (!TextUtils.isEmpty(estPayTime)) {
                tvCashDetailTime.setText(estPayTime);
            }
        }
    }

    private void hideLoading() {
        // Both loading helpers check for null and for the current state, so repeated onStart or
        // onFinish calls change nothing, and a spinner already started by a pull is not set again.
        if (srlCashDetail != null && srlCashDetail.isRefreshing()) {
            srlCashDetail.setRefreshing(false);
        }
    }

    private void showLoading() {
        if (srlCashDetail != null && !srlCashDetail.isRefreshing()) {
            srlCashDetail.setRefreshing(true);
        }
    }

    /**
     * One handler serves the back icon and the submit button and picks the branch by view id.
     * CashDetailActivity_ViewBinding attaches the listeners.
     */
    @OnClick({R.id.iv_header_back, R.id.btn_cash_detail_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.btn_cash_detail_ok:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        String money = etCashDetailMoney.getText().toString();
        // Emptiness is checked first, so Float.valueOf never parses an empty string. The "0."
        // produced by the input filter parses as 0 and is rejected by the next branch. An account
        // that came without a balance has nothing to cash out.
        if (TextUtils.isEmpty(money)) {
            showSnackbar("请输入您要提现的金额", Gravity.TOP);
        } else if (Float.valueOf(money) <= 0) {
            showSnackbar("提现金额必须大于0", Gravity.TOP);
        } else if (TextUtils.isEmpty(balance) || Float.valueOf(money) > Float.valueOf(balance)) {
            showSnackbar("余额不足", Gravity.TOP);
        } else {
            // Reached only after a successful load, because balance is null before one and the
            // previous branch catches that, so accountType is set by now. The comparison is in
            // float: with balance "30.50", money "30.5" passes and "30.51" is refused.
            submitCash(money, accountType);
        }
    }

    /**
     * Sends the amount string exactly as typed, e.g. "12.5", with the token and account type. A
     * progress message covers this request instead of the swipe spinner, which is disabled by
     * then.
     */
    private void submitCash(String money, String accountType) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("accountType", accountType);
        params.put("money", money);
        addSubscription(RxRequest.getInstance()
                .subscribe(this,
                        RetrofitClient.getInstance()
                                .createService(params)
                                .requestFetchMoney(),
                        new HttpCallback<Object>() {
                            @Override
                            public void onStart() {
                                showProgress("提交中，请稍等...");
                            }

                            @Override
                            public void onFinish() {
                                hideProgress();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onCashSuccess();
                            }

                            @Override
                            public void onFailure(String message) {
                                showSnackbar(message, Gravity.TOP);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showSnackbar("提现申请失败", Gravity.TOP);
                            }
                        }));
    }

    private void onCashSuccess() {
        showSnackbar("提现申请成功", Gravity.TOP);
        // close the page shortly after the success message
        addSubscription(Flowable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // The event is posted before finish, so subscribers elsewhere learn of the
                        // cash-out as this page closes.
                        EventBus.getDefault().post(ApiConstants.CASH_SUCCESS_ACTION);
                        finish();
                        slideInFromLeft();
                    }
                }));
    }

    /**
     * Entry point for both the initial posted load and the pull gesture.
     */
    @Override
    public void onRefresh() {
        loadAccountInfo();
    }

    /**
     * The argument may hold either the Alipay or the WeChat account.
     */
    private String maskAccount(String account) {
        // Keeps the first two and last three characters around four asterisks: "13812345678"
        // becomes "13****678". A null or empty argument returns an empty string.
        String mask = "";
        if (!TextUtils.isEmpty(account)) {
            mask = account.substring(0, 2).concat("****").concat(account.substring(account.length() - 3));
        }
        return mask;
    }
}
