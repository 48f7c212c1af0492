/*
 * Screen where a signed-in user changes their password. onCreate inflates the layout and binds the
 * views, then initView sets the title, moves the header below the status bar and gives each
 * password field a pattern. Taps reach onClick. Back closes the screen. Help offers to dial the
 * official phone number. Commit runs checkInput, which validates the fields locally before
 * updatePassword sends the token, the old password and the new password. On success,
 * onUpdateSuccess opens LoginActivity and closes the other activities tracked by ActivityStack, so
 * the user must sign in again.
 */
package com.fenmevik.branch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.fenmevik.branch.customer.CallPhoneDialog;
import com.fenmevik.branch.customer.MyEditText;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.et_update_psd_original)
    MyEditText etUpdatePsdOriginal;
    @BindView(R.id.et_update_psd_new)
    MyEditText etUpdatePsdNew;
    @BindView(R.id.et_update_psd_sure)
    MyEditText etUpdatePsdVerify;
    @BindView(R.id.tv_update_password_commit)
    Button tvUpdatePasswordCommit;
    @BindView(R.id.tv_update_password_help)
    TextView tvUpdatePasswordHelp;
    @BindView(R.id.activity_update_password)
    LinearLayout activityUpdatePassword;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding has to come after setContentView so the views exist, and initView has to come
        // after binding because it uses the bound fields straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //设置标题栏
        tvHeaderTitle.setText("更改密码");
        //自适应状态栏
        CoordinatorLayout.LayoutParams headerParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer
                .getLayoutParams ();
        // The header's top margin is set to the status bar height kept in ActivityStack, so the
        // title bar starts below the status bar. The cast requires the header's parent to be a
        // CoordinatorLayout; otherwise it throws ClassCastException.
        headerParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams (headerParams);
        //阻止输入汉字
        etUpdatePsdOriginal.setPattern("^[^\\u4e00-\\u9fa5]+$");
        etUpdatePsdNew.setPattern("^[^\\u4e00-\\u9fa5]+$");
        etUpdatePsdVerify.setPattern("^[^\\u4e00-\\u9fa5]+$");
    }

    @OnClick({R.id.iv_header_back, R.id.tv_update_password_commit, R.id.tv_update_password_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                slideInFromLeft();
                break;
            case R.id.tv_update_password_commit:
                checkInput();
                break;
            case R.id.tv_update_password_help:
                showCallDialog(UserInfoStore.getOfficialPhone());
                break;
            default:
                break;
        }
    }

    /**
     * phone is final so the anonymous listeners can capture it. Confirming dismisses the dialog
     * and passes the number to dialPhone; cancelling only dismisses it.
     */
    private void showCallDialog(final String phone) {
        new CallPhoneDialog.Builder(this)
                .setPhoneNum(phone)
                .setOnCallListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialPhone(phone);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // this needs no call permission.
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:" + phone));
        startActivity(dial);
    }

    /*
    判空，比较新密码是否输入一致，检验是否符合6位以上的规则
     */
    private void checkInput() {
        String oldPassword = etUpdatePsdOriginal.getText ().toString ();
        String newPassword = etUpdatePsdNew.getText ().toString ();
        String confirmPassword = etUpdatePsdVerify.getText ().toString ();

        // The checks run in this order and stop at the first failure, each showing its own
        // snackbar at the top. The old password only has to be non-empty; it has no length rule
        // here.
        if (TextUtils.isEmpty (oldPassword)) {
            showSnackbar ("请输入您原来的密码", Gravity.TOP);
            return;
        }
        if (TextUtils.isEmpty (newPassword)) {
            showSnackbar ("请输入您的新密码", Gravity.TOP);
            return;
        }
        // length() counts UTF-16 chars. For example, "abc12" (5) is rejected and "abc123" (6)
        // passes.
        if (newPassword.length () < 6) {
            showSnackbar ("密码字数最少为6", Gravity.TOP);
            return;
        }
        // The confirmation field has no emptiness check of its own, so an empty confirmation fails
        // here. On a mismatch, such as "abc123" against "abc124", both new-password fields are
        // cleared so they are typed again, and the old password is kept.
        if (!newPassword.equals (confirmPassword)) {
            showSnackbar ("两次新密码输入不一致", Gravity.TOP);
            etUpdatePsdNew.setText ("");
            etUpdatePsdVerify.setText ("");
            return;
        }
        updatePassword (oldPassword, newPassword);
    }

    /*
    请求更新密码
     */
    private void updatePassword(String oldPassword, String newPassword) {
        // The token from UserInfoStore goes with the two passwords; createService receives all
        // three as one map.
        Map<String, String> params = new HashMap<> ();
        params.put ("token", UserInfoStore.getToken ());
        params.put ("oldPassword", oldPassword);
        params.put ("newPassword", newPassword);
        // Passing the subscription to addSubscription ties the request to this activity through
        // BaseActivity. onStart shows a progress message and onFinish hides it. onFailure shows
        // the message text it is given, while onError shows a fixed "password change failed" text.
        addSubscription (RxRequest.getInstance ()
                .subscribe (this, RetrofitClient.getInstance ()
                        .createService (params).modifyPassword (), new HttpCallback<Object> () {
                    @Override
                    public void onStart() {
                        showProgress ("提交中，请稍等...");
                    }

                    @Override
                    public void onFinish() {
                        hideProgress ();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onUpdateSuccess ();
                    }

                    @Override
                    public void onFailure(String message) {
                        showSnackbar (message, Gravity.TOP);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSnackbar ("修改密码失败", Gravity.TOP);
                    }
                }));
    }

    /*
    修改密码成功，重新登录，关闭所有的activity
     */
    private void onUpdateSuccess() {
        // LoginActivity is started before finishAllExceptClass is called with that class, so the
        // login screen is left open while the screens that were open before are closed.
        showSnackbar ("密码修改成功", Gravity.TOP);
        startActivity (new Intent (UpdatePasswordActivity.this, LoginActivity.class));
        slideInFromRight ();
        ActivityStack.getInstance ().finishAllExceptClass (LoginActivity.class);
    }
}
