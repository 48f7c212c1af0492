/*
 * Asks the signed-in user for the login password, then checks it against the server together with
 * the stored token. On success the screen either returns RESULT_OK to the caller or goes on to
 * gesture setup. Callers start it through launch with a type value, which initView reads back into
 * actionType; that value alone chooses the success branch. When gesture setup is chosen, the
 * screen waits in onActivityResult for SetGestureActivity and only then hands RESULT_OK back and
 * closes.
 */
package com.fenmevik.branch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码忘记密码
 */
public class ForgetGestureActivity extends BaseActivity {

    /**
     * Only equality with TYPE_DEFAULT is ever tested, so any other value, TYPE_VERIFY included,
     * leads to gesture setup on success.
     */
    public static final int TYPE_DEFAULT = 44444;
    public static final int TYPE_VERIFY = 3333;
    /**
     * Request code for SetGestureActivity, matched in onActivityResult to relay its outcome to
     * this screen's caller.
     */
    private static final int REQUEST_SET_GESTURE = 222;
    private static final String EXTRA_TYPE = "type";
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.et_forget_gesture_password)
    MyEditText etForgetGesturePassword;
    @BindView(R.id.btn_forget_gesture)
    Button btnForgetGesture;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    private int actionType;
    @BindView(R.id.activity_find_gesture)
    LinearLayout activityFindGesture;

    /**
     * Starts the screen for a result, so the caller learns of a successful check through its own
     * onActivityResult with requestCode, then plays the slide-in animation.
     */
    public static void launch(BaseActivity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, ForgetGestureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
        activity.slideInFromRight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_gesture);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // A missing extra falls back to TYPE_DEFAULT, so a plain start behaves like the
        // return-on-success mode.
        actionType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        tvHeaderTitle.setText("身份验证");
        // Pushes the header down by the status bar height; the cast assumes the header's parent is
        // a CoordinatorLayout and throws otherwise.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
        // The pattern matches only text with no character in the range U+4E00 to U+9FA5, the
        // common CJK ideographs.
        etForgetGesturePassword.setPattern("^[^\\u4e00-\\u9fa5]+$");
    }

    @OnClick({R.id.iv_header_back, R.id.btn_forget_gesture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.btn_forget_gesture:
                verifyPassword();
                break;
        }
    }

    /**
     * 密码验证是否正确
     */
    private void verifyPassword() {
        final String password = etForgetGesturePassword.getText().toString();
        // An empty field is rejected locally and no request is sent.
        if (TextUtils.isEmpty(password)) {
            showSnackbar("请输入登录密码", Gravity.TOP);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserInfoStore.getToken());
            params.put("password", password);
            addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).verifyPassword(), new HttpCallback<Object>() {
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
                    // Example: launched with TYPE_VERIFY, a correct password opens
                    // SetGestureActivity, and this screen stays open until that activity returns
                    // RESULT_OK.
                    if (actionType == TYPE_DEFAULT) {
                        setResult(RESULT_OK);
                        finish();
                        slideInFromLeft();
                    } else {
                        SetGestureActivity.start(ForgetGestureActivity.this, SetGestureActivity.TYPE_SET, REQUEST_SET_GESTURE);
                        slideInFromRight();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    showSnackbar(msg, Gravity.TOP);
                }

                @Override
                public void onError(Throwable e) {
                    showSnackbar("密码认证失败", Gravity.TOP);
                }
            }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as the user backing out of gesture setup, leaves this screen
        // open for another try.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SET_GESTURE) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
