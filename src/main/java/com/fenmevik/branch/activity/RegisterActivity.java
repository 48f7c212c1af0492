/*
 * Runs the registration screen. It collects name, phone, password, store name, contract number, an
 * address chosen on another screen and three ID photos, checks them locally, then sends them in
 * one register request. A verification code can be requested for the phone; after a successful
 * request the code button is disabled and shows each string from Countdown.countdown(60) until it
 * completes. Address and photo results come back through EventBus events, which fill
 * branchLocation and the path and photo fields that doRegister later reads. Each request and timer
 * goes through addSubscription, and a successful submission closes the screen after a short delay.
 */
package com.fenmevik.branch.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.fenmevik.branch.bean.IDPhotoPostBean;
import com.fenmevik.branch.bean.SetAddressBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.MyEditText;
import com.fenmevik.branch.util.Countdown;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 注册界面
 */

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvTitle;
    @BindView(R.id.et_register_name)
    EditText mEtName;
    @BindView(R.id.et_register_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_register_id_photo)
    LinearLayout mLlIDPhoto;
    @BindView(R.id.ll_register_address)
    LinearLayout mLlAddress;
    @BindView(R.id.et_register_contract_num)
    EditText mEtContractNum;
    @BindView(R.id.btn_login_login)
    Button mBtnFinish;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.tv_register_id_info)
    TextView tvRegisterIdInfo;
    @BindView(R.id.tv_register_address)
    TextView tvRegisterAddress;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_register_code)
    TextView tvRegisterCode;
    @BindView(R.id.et_register_password)
    MyEditText etRegisterPassword;
    @BindView(R.id.et_register_password_sure)
    MyEditText etRegisterPasswordSure;
    @BindView(R.id.et_register_store_name)
    EditText etRegisterStoreName;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    /**
     * These are the ID photo paths. They are passed back to IDCardActivity.start whenever the
     * photo row is tapped again. They are null until onSetPhoto receives non-empty values.
     */
    private String frontPath;
    private String handPath;
    private String backPath;
    /**
     * These values are sent as idImgFront, idImgBack and idImgHand. validateAndRegister stops with
     * a snackbar while any of the three is empty.
     */
    private String frontPhoto;
    private String backPhoto;
    private String handPhoto;
    /**
     * The value is set only in onSetAddress, as longitude and latitude joined by a comma. It stays
     * null until an address event arrives.
     */
    private String branchLocation; //经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Registers this activity for the SetAddressBean and IDPhotoPostBean events handled at the
        // end of the class. Both handlers run on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("注册");
        // Moves the header down by the status bar height stored in ActivityStack. The cast needs
        // the header's layout params to be CoordinatorLayout.LayoutParams, otherwise it throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);

        // Both password fields get the same pattern. It matches only strings with no character in
        // the CJK ideograph range U+4E00 to U+9FA5.
        etRegisterPasswordSure.setPattern("^[^\\u4e00-\\u9fa5]+$");
        etRegisterPassword.setPattern("^[^\\u4e00-\\u9fa5]+$");

    }

    @OnClick({R.id.iv_header_back,
            R.id.ll_register_id_photo,
            R.id.ll_register_address,
            R.id.btn_login_login,
            R.id.tv_register_code})
    public void onClick(View view) {
        // Handles the five ids listed in @OnClick, with one action per id. The binding class sends
        // only these ids here.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.ll_register_id_photo:
                // The paths are passed as they stand, so they are null on the first visit. The
                // chosen photos are picked up later in onSetPhoto.
                IDCardActivity.start(RegisterActivity.this, frontPath, backPath, handPath);

                break;
            case R.id.ll_register_address:
                // No result is read from this start. The address label and branchLocation are
                // filled only when onSetAddress runs.
                startActivity(new Intent(RegisterActivity.this, SetAddressActivity.class));
                slideInFromRight();
                break;
            case R.id.btn_login_login:
                validateAndRegister();
                break;
            case R.id.tv_register_code:
                sendVerifyCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        final String phone = mEtPhone.getText().toString();

        // Only length is checked. Any 11-character entry goes on to the request, and 10 or 12
        // characters stop here with a top snackbar.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showSnackbar("请输入正确手机号", Gravity.TOP);
            return;
        }

        requestVerifyCode(phone);
    }


    /**
     * 倒计时
     */
    private void startCountdown() {
        // Each emitted string disables the code button and becomes its label. Completion enables
        // it again and restores the default label, so the user cannot ask for another code while
        // the countdown runs.
        addSubscription(Countdown.countdown(60)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        tvRegisterCode.setEnabled(false);
                        tvRegisterCode.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        tvRegisterCode.setEnabled(true);
                        tvRegisterCode.setText("获取验证码");
                    }
                })
        );

    }

    /**
     * 申请验证码
     */
    private void requestVerifyCode(String phone) {
        // getValidateCode takes no arguments, so this map, passed to createService, is the only
        // way the phone number and the fixed type "1" reach the request.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "1");

        addSubscription(RxRequest.getInstance()
                .subscribe(this, RetrofitClient.getInstance().createService(params).getValidateCode(), new HttpCallback<Object>() {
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
                        onVerifyCodeSent();
                    }

                    @Override
                    public void onFailure(String message) {
                        showSnackbar(message, Gravity.TOP);
                        // A failure reported by the server also clears any code the user has
                        // typed, while onError only shows a fixed message.
                        etRegisterCode.setText("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSnackbar("验证码获取失败", Gravity.TOP);
                    }
                }));
    }

    private void onVerifyCodeSent() {
        // The countdown starts only from the success callback, so the button is locked only once
        // the server has accepted the request.
        startCountdown();
    }

    /**
     * 验证并申请注册
     */
    private void validateAndRegister() {
        // All fields are read first. The else-if chain below then reports only the first rule that
        // fails, and doRegister is reached only when every rule passes.
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String address = tvRegisterAddress.getText().toString();
        String contractNum = mEtContractNum.getText().toString();
        String password = etRegisterPassword.getText().toString();
        String rePassword = etRegisterPasswordSure.getText().toString();
        String storeName = etRegisterStoreName.getText().toString();
        String code = etRegisterCode.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showSnackbar("请输入您的真实姓名", Gravity.TOP);
        } else if (!name.matches("^[\\u4e00-\\u9fa5_a-zA-Z]+$")) {
            showSnackbar("名字只能由字母或中文组成", Gravity.TOP);
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showSnackbar("请输入正确手机号", Gravity.TOP);
        } else if (TextUtils.isEmpty(password)) {
            showSnackbar("请输入登陆密码", Gravity.TOP);
        } else if (password.length() < 6) {
            showSnackbar("密码字数最少为6", Gravity.TOP);
        } else if (!rePassword.equals(password)) {
            showSnackbar("两次密码输入不一致", Gravity.TOP);
            etRegisterPassword.setText("");
            etRegisterPasswordSure.setText("");
        } else if (TextUtils.isEmpty(frontPhoto) || TextUtils.isEmpty(backPhoto) || TextUtils.isEmpty(handPhoto)) {
            showSnackbar("请上传完整的身份证照片", Gravity.TOP);
        } else if (TextUtils.isEmpty(address)) {
            showSnackbar("请上传您的网点详细地址信息", Gravity.TOP);
        } else if (TextUtils.isEmpty(storeName)) {
            showSnackbar("请输入您的网点名称", Gravity.TOP);
        } else if (TextUtils.isEmpty(contractNum)) {
            showSnackbar("请输入您的合同编号", Gravity.TOP);
        } else if (!contractNum.matches("^[0-9a-zA-Z]+$")) {
            showSnackbar("合同编号由字母或数字组成", Gravity.TOP);
        } else {
            doRegister(name, phone, address, contractNum, password, storeName, code);
        }
    }

    /**
     * 申请注册
     */
    private void doRegister(String name, String phone, String address, String contractNum, String password, String storeName, String code) {
        // Parameters are keyed by the server's field names. The photo keys get the frontPhoto,
        // backPhoto and handPhoto values, not the local paths. The verification code is sent as
        // typed.
        Map<String, String> params = new HashMap<>();
        params.put("realName", name);
        params.put("phone", phone);
        params.put("idImgFront", frontPhoto);
        params.put("idImgBack", backPhoto);
        params.put("idImgHand", handPhoto);
        params.put("branchAddress", address);
        params.put("contractNum", contractNum);
        params.put("branchLocation", branchLocation);
        params.put("storeName", storeName);
        params.put("code", code);
        params.put("password", password);

        addSubscription(RxRequest.getInstance()
                .subscribe(this, RetrofitClient.getInstance().createService(params).register(), new HttpCallback<Object>() {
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
                        onRegisterSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        showSnackbar(message, Gravity.TOP);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSnackbar("注册失败", Gravity.TOP);
                    }
                }));

    }

    private void onRegisterSuccess() {
        // The success message is shown first, then the screen closes after the delay below.
        showSnackbar("资料提交成功", Gravity.TOP);
        //延迟，退出
        addSubscription(Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                        slideInFromLeft();
                    }
                }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetAddress(SetAddressBean bean) {
        // The label shows the address from the event, and validateAndRegister later reads this
        // text.
        tvRegisterAddress.setText(bean.getAddress());
        // Longitude comes first. For example, a longitude of 116.4 and a latitude of 39.9 give
        // "116.4,39.9".
        branchLocation = bean.getLongitude() + "," + bean.getLatitude();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPhoto(IDPhotoPostBean bean) {
        // Each of the six values is copied only when it is non-empty. So an event carrying only
        // the front photo keeps the back and hand values from earlier events.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getFrontPath())) {
                frontPath = bean.getFrontPath();
            }
            if (!TextUtils.isEmpty(bean.getFrontPhoto())) {
                frontPhoto = bean.getFrontPhoto();
            }
            if (!TextUtils.isEmpty(bean.getBackPath())) {
                backPath = bean.getBackPath();
            }
            if (!TextUtils.isEmpty(bean.getBackPhoto())) {
                backPhoto = bean.getBackPhoto();
            }
            if (!TextUtils.isEmpty(bean.getHandPath())) {
                handPath = bean.getHandPath();
            }
            if (!TextUtils.isEmpty(bean.getHandPhoto())) {
                handPhoto = bean.getHandPhoto();
            }
            // The summary label is set for any non-null event, even one whose six values were all
            // empty.
            tvRegisterIdInfo.setText("身份证正面、背面、手持照片");
        }
    }

}
