/*
 * Login screen that collects a phone number and a password, gets the READ_PHONE_STATE permission
 * so it can read the device id, and sends all three values to the login endpoint. On success it
 * copies the returned profile into UserInfoStore and replaces itself with MainActivity. Clicks
 * arrive through onClick, which the generated binding wires up. The login button always goes
 * through the permission request before doLogin runs. Going back, whether from the header arrow or
 * the hardware key, finishes every activity that ActivityStack tracks.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.LoginResultBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.MyEditText;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_login_phone)
    EditText mEtPhoneNum;
    @BindView(R.id.et_login_psd)
    MyEditText mEtPsd;
    @BindView(R.id.btn_login_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_register)
    TextView mTvRegister;
    @BindView(R.id.tv_login_find_psd)
    TextView mTvFindPsd;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding searches the window's decor view for
        // each id and throws if one is missing.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvHeaderTitle.setText("登录");
        //实现沉浸式
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        lp.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(lp);

        // The regex matches one or more characters, none of which fall in the U+4E00–U+9FA5 range.
        // For example, "abc123" matches, but any text containing a character from that range does
        // not.
        mEtPsd.setPattern("^[^\\u4e00-\\u9fa5]+$");
    }
    @OnClick({R.id.iv_header_back, R.id.tv_login_register, R.id.tv_login_find_psd, R.id.btn_login_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                // Closes every activity ActivityStack tracks, this one included, and then calls
                // slideInFromLeft for the exit transition.
                ActivityStack.getInstance().finishAll();
                slideInFromLeft();
                break;
            case R.id.tv_login_register: //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_find_psd:
                startActivity(new Intent(this, ForgetPsdActivity.class));
                break;
            case R.id.btn_login_login: //登录
                // Login is not sent from here directly. doLogin reads the device id, so it runs
                // only as the permission-granted callback.
                checkPhoneStatePermission();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes all tracked activities. The superclass result is still returned,
        // so the default back handling also runs.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                ActivityStack.getInstance().finishAll();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkPhoneStatePermission() {
        // Request code 1. The first Runnable runs doLogin once the permission is granted. The
        // second runs on denial and is empty, so denial leaves the screen as it is.
        requestPermission(1, Manifest.permission.READ_PHONE_STATE, new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 登录
     */
    private void doLogin() {
        String phoneNum = mEtPhoneNum.getText().toString();
        String psd = mEtPsd.getText().toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Sent to the server as the "key" parameter next to the phone number and password.
        String deviceId = tm.getDeviceId();
        // The phone number is accepted only at exactly 11 characters, and its content is not
        // checked. For example, a 10-digit entry is rejected, but "1380013800x" passes this test.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            showSnackbar("请输入正确手机号", Gravity.TOP);
        } else if (TextUtils.isEmpty(psd)) {
            showSnackbar("请输入登陆密码", Gravity.TOP);
        } else {
            Map<String,String> params = new HashMap<>();
            params.put("phone",phoneNum);
            params.put("password",psd);
            params.put("key",deviceId);
            // The request is subscribed through RxRequest and handed to addSubscription. onStart
            // and onFinish bracket it with the progress dialog, so the dialog is hidden again
            // whether the request succeeds or fails.
            addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).login(), new HttpCallback<LoginResultBean>() {
                @Override
                public void onStart() {
                    showProgress("提交中，请稍等...");
                }

                @Override
                public void onFinish() {
                    hideProgress();
                }

                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                  saveLoginInfo(loginResultBean);
                }

                @Override
                public void onFailure(String msg) {
                    // onFailure shows the message text the server returned. onError, just below,
                    // shows a fixed message instead.
                    showSnackbar(msg, Gravity.TOP);
                }

                @Override
                public void onError(Throwable e) {
                    showSnackbar("登陆失败", Gravity.TOP);
                }
            }));
        }
    }
    /**
     * Every profile field from the response is written to UserInfoStore before MainActivity is
     * started.
     */
    private void saveLoginInfo(LoginResultBean result){
        UserInfoStore.setToken(result.getToken());
        UserInfoStore.setUserName(result.getName());
        UserInfoStore.setUserPhone(result.getPhone());
        UserInfoStore.setUserAvatar(result.getAvatar());
        UserInfoStore.setDeliveryCount(result.getDeliveredOrderCount());
        UserInfoStore.setDeliveryTime(result.getTotalDeliverTime());
        UserInfoStore.setDeliveryStatus(result.getDeliverStatus());
        UserInfoStore.setTotalIncome(result.getTotalIncome());
        UserInfoStore.setBindAli(result.getBindAlipay());
        UserInfoStore.setBindWx(result.getBindWeixin());
        UserInfoStore.setStoreName(result.getStoreName());
        UserInfoStore.setOfficialPhone(result.getOfficalTelephone());

        //跳转主页
        startActivity(new Intent(this, MainActivity.class));
        // Removes the login screen from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
        slideInFromLeft();
    }

}
