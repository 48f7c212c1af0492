/*
 * Resets a forgotten login password in two server calls. The code link first checks the phone
 * field and asks the server to send a code; on success it runs a countdown that disables the link.
 * The confirm button runs validateForm, which checks each field in turn and only then sends phone,
 * code and new password to forgotPassword. Both requests report through HttpCallback, showing a
 * progress dialog between onStart and onFinish and a snackbar on failure. A successful reset
 * closes the screen.
 */
package com.fenmevik.branch.activity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.MyEditText;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.util.Countdown;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPsdActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.et_forget_psd_phone)
    EditText etForgetPsdPhone;
    @BindView(R.id.et_forget_psd_code)
    EditText etForgetPsdCode;
    @BindView(R.id.tv_forget_psd_code)
    TextView tvForgetPsdCode;
    @BindView(R.id.et_forget_psd_password)
    MyEditText etForgetPsdPassword;
    @BindView(R.id.et_forget_psd_password_sure)
    MyEditText etForgetPsdPasswordSure;
    @BindView(R.id.btn_forget_psd_sure)
    Button btnForgetPsdSure;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initHeader();
        hideSoftInput();
    }

    /**
     * 初始化标题栏和密码输入框
     */
    private void initHeader() {
        tvHeaderTitle.setText("找回密码");
        // The header is shifted down by the status bar height; the cast requires its parent to be
        // a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
        // Both password fields get the same pattern, which matches only text free of characters in
        // U+4E00 to U+9FA5, the common CJK ideographs.
        etForgetPsdPassword.setPattern("^[^\\u4e00-\\u9fa5]+$");
        etForgetPsdPasswordSure.setPattern("^[^\\u4e00-\\u9fa5]+$");
    }

    @OnClick({R.id.iv_header_back, R.id.tv_forget_psd_code, R.id.btn_forget_psd_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.tv_forget_psd_code:
                requestVerifyCode();
                break;
            case R.id.btn_forget_psd_sure:
                validateForm();// 验证输入是否正确
                break;
        }
    }

    /**
     * 验证输入是否正确
     */
    private void validateForm() {
        String phone = etForgetPsdPhone.getText().toString();
        String code = etForgetPsdCode.getText().toString();
        String password = etForgetPsdPassword.getText().toString();
        String passwordSure = etForgetPsdPasswordSure.getText().toString();
        // Checks run in this order, and the first failure stops the chain with its own message.
        // The phone test is on length alone: a 10-character or 12-character entry is refused, and
        // any 11 characters pass.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showSnackbar("请输入正确手机号", Gravity.TOP);
        } else if (TextUtils.isEmpty(code) || code.length() != 4) {
            showSnackbar("请输入正确验证码", Gravity.TOP);
        } else if (TextUtils.isEmpty(password)) {
            showSnackbar("请输入登陆密码", Gravity.TOP);
        } else if (password.length() < 6) {
            showSnackbar("密码字数最少为6", Gravity.TOP);
        } else if (!passwordSure.equals(password)) {
            showSnackbar("两次密码输入不一致", Gravity.TOP);
            etForgetPsdPassword.setText("");
            etForgetPsdPasswordSure.setText("");
        } else {
            resetPassword(phone, code, password);
        }
    }

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     */
    private void resetPassword(String phone, String code, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).forgotPassword(), new HttpCallback<Object>() {
            @Override
            public void onStart() {
                showProgress("提交中，请稍等...");
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                onResetSucceeded();
            }

            @Override
            public void onFailure(String msg) {
                showSnackbar(msg, Gravity.TOP);
                // A server-reported failure clears the code field, so the next submit needs the
                // code re-entered; a transport error in onError keeps it.
                etForgetPsdCode.setText("");
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar("密码重置失败", Gravity.TOP);
            }
        }));
    }

    /**
     * 密码重置成功
     */
    private void onResetSucceeded() {
        showSnackbar("密码重置成功", Gravity.TOP);
        finish();
        slideInFromLeft();
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        String phone = etForgetPsdPhone.getText().toString();
        // The code request uses the same 11-character phone check as the form, so a number of the
        // wrong length never reaches the server.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showSnackbar("请输入正确手机号", Gravity.TOP);
        } else {
            sendVerifyCode(phone);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendVerifyCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The type field is fixed at "2" for every code request from this screen.
        params.put("type", "2");
        addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).getValidateCode(), new HttpCallback<Object>() {
            @Override
            public void onStart() {
                showProgress("提交中，请稍等...");
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the link usable.
                startCountdown();
            }

            @Override
            public void onFailure(String msg) {
                showSnackbar(msg, Gravity.TOP);
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar("获取验证码失败", Gravity.TOP);
            }
        }));
    }

    /**
     * 开始获取验证码倒计时
     */
    private void startCountdown() {
        // Each tick shows the emitted text and keeps the button disabled. On completion the label
        // and the enabled state are restored. Leaving the screen ends it.
        addSubscription(Countdown.countdown(60).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // A disabled view receives no clicks, so this is what stops the link from sending
                // a fresh code request through onClick while the countdown runs.
                tvForgetPsdCode.setText(s);
                tvForgetPsdCode.setEnabled(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tvForgetPsdCode.setText("获取验证码");
                tvForgetPsdCode.setEnabled(true);
            }
        }));
    }

}
