/*
 * Hosts fingerprint or gesture verification, choosing the fragment from an int type passed in the
 * intent. The fragments report back through the listener methods, which either finish with
 * RESULT_OK or change verifyType and call showVerifyFragment again to chain a second check. After
 * a fingerprint success, TYPE_FINGER_RESET moves to a gesture check; after a gesture success,
 * TYPE_GESTURE_LOGIN moves to a fingerprint check. Failures open dialogs that lead to
 * ForgetGestureActivity or LoginActivity. For the plain verify types, back closes every activity
 * tracked by ActivityStack.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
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
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.fragment.VerifyFingerFragment;
import com.fenmevik.branch.fragment.VerifyGestureFragment;

public class VerifyPasswordActivity extends BaseActivity implements VerifyFingerFragment.OnVerifyFingerListener,
        VerifyGestureFragment.OnVerifyGestureListener {
    @BindView(R.id.fl_verify_password_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    private static final String EXTRA_TYPE = "type";

    /**
     * Values 2 to 7 select the fragment and decide what each callback does. onActivityResult also
     * compares incoming request codes against these same constants.
     */
    public static final int TYPE_GESTURE_VERIFY = 2;
    public static final int TYPE_FINGER_VERIFY = 3;
    public static final int TYPE_FINGER_FALLBACK = 4;
    public static final int TYPE_GESTURE_RESET = 5;
    public static final int TYPE_FINGER_RESET = 6;
    public static final int TYPE_GESTURE_LOGIN = 7;
    private static final int REQUEST_CODE_FIRST = 1333;
    private static final int REQUEST_CODE_SECOND = 3331;

    //验证类型
    private int verifyType;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, VerifyPasswordActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * Use this form when the caller needs the RESULT_OK that the success branches set before
     * finishing.
     */
    public static void startForResult(Activity activity,int type, int requestCode){
        Intent intent = new Intent(activity, VerifyPasswordActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        ButterKnife.bind(this);
        initHeader();
        loadVerifyType();
    }

    private void initHeader(){
        CoordinatorLayout.LayoutParams headerParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer
                .getLayoutParams();
        headerParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(headerParams);
    }

    private void loadVerifyType(){
        // When the extra is missing, the type defaults to TYPE_FINGER_VERIFY.
        verifyType = getIntent().getIntExtra(EXTRA_TYPE,TYPE_FINGER_VERIFY);
        showVerifyFragment();
    }

    /**
     * Reads verifyType on every call, so callbacks switch fragments by changing verifyType and
     * calling this again. replace removes whatever fragment was in the container.
     * commitAllowingStateLoss lets the swap happen even after state has been saved. A type outside
     * the six listed shows no fragment and leaves the title unset.
     */
    private void showVerifyFragment(){
        FragmentManager fm = getSupportFragmentManager();
        switch (verifyType){
            // These three cases fall through on purpose: every fingerprint type uses the same
            // fragment and title.
            case TYPE_FINGER_FALLBACK:
            case TYPE_FINGER_RESET:
            case TYPE_FINGER_VERIFY:
                tvHeaderTitle.setText("指纹验证");
                VerifyFingerFragment fingerFragment = VerifyFingerFragment.newInstance(this);
                fm.beginTransaction()
                        .replace(R.id.fl_verify_password_container,fingerFragment)
                        .commitAllowingStateLoss();
                // The permission request uses code 12. Only the denial callback does anything, and
                // it closes this screen.
                requestPermission(12, Manifest.permission.USE_FINGERPRINT, new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            case TYPE_GESTURE_RESET:
            case TYPE_GESTURE_VERIFY:
            case TYPE_GESTURE_LOGIN:
                tvHeaderTitle.setText("手势验证");
                VerifyGestureFragment gestureFragment = VerifyGestureFragment.newInstance(this);
                fm.beginTransaction()
                        .replace(R.id.fl_verify_password_container,gestureFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * For TYPE_GESTURE_LOGIN a gesture success is not final: verifyType becomes
     * TYPE_FINGER_FALLBACK and the fingerprint fragment replaces the gesture one. Fingerprint
     * types are ignored here.
     */
    @Override
    public void onGestureVerifySuccess() {
        switch (verifyType){
            case TYPE_GESTURE_VERIFY:
            case TYPE_GESTURE_RESET:
                setResult(RESULT_OK);
                finish();
                slideInFromLeft();
                break;
            case TYPE_GESTURE_LOGIN:
                verifyType = TYPE_FINGER_FALLBACK;
                showVerifyFragment();
                break;
        }
    }

    @Override
    public void onForgetGesture() {
        // Passes the current verifyType along so ForgetGestureActivity knows which flow it came
        // from.
        ForgetGestureActivity.launch(this,ForgetGestureActivity.TYPE_VERIFY,verifyType);
    }

    /*
    成功回调
     */
    @Override
    public void onVerifySuccess() {
        // For TYPE_FINGER_RESET a fingerprint success leads to a gesture check by switching to
        // TYPE_GESTURE_RESET. Gesture types are ignored here.
        switch (verifyType){
            case TYPE_FINGER_FALLBACK:
            case TYPE_FINGER_VERIFY:
                setResult(RESULT_OK);
                finish();
                slideInFromLeft();
                break;
            case TYPE_FINGER_RESET:
                verifyType = TYPE_GESTURE_RESET;
                showVerifyFragment();
                break;
        }
    }

    /*
    失败回调
     */
    @Override
    public void onVerifyError() {
        // A plain fingerprint verify offers a password login instead. Fallback and reset types
        // send the user to identity checking with their type. Gesture types do nothing.
        switch (verifyType){
            case TYPE_FINGER_VERIFY:
                showFingerFailDialog();
                break;
            case TYPE_FINGER_FALLBACK:
            case TYPE_FINGER_RESET:
                showAuthFailDialog(verifyType);
                break;
        }
    }

    private void showAuthFailDialog(final int type){
        // The dialog is not cancelable, so the user can only leave it through the confirm button,
        // which opens ForgetGestureActivity.
        new HintDialog.Builder(this)
                .setMessage("认证失败,请验证身份")
                .setCancelable(false)
                .setOnSureListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ForgetGestureActivity.launch(VerifyPasswordActivity.this, ForgetGestureActivity.TYPE_DEFAULT,type);
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the two plain verify types, back closes every tracked activity as well as this one,
        // and returning true consumes the key. Every other type gets the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && (verifyType == TYPE_FINGER_VERIFY ||
                verifyType == TYPE_GESTURE_VERIFY)) {
            ActivityStack.getInstance().finishAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code gets the same handling as the matching success callback. For example,
        // RESULT_OK with request code TYPE_GESTURE_LOGIN switches to the fingerprint fallback.
        // Results other than RESULT_OK go to the superclass.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case TYPE_GESTURE_VERIFY:
                case TYPE_FINGER_FALLBACK:
                case TYPE_GESTURE_RESET:
                    setResult(RESULT_OK);
                    finish();
                    slideInFromLeft();
                    break;
                case TYPE_FINGER_RESET:
                    verifyType = TYPE_GESTURE_RESET;
                    showVerifyFragment();
                    break;
                case TYPE_GESTURE_LOGIN:
                    verifyType = TYPE_FINGER_FALLBACK;
                    showVerifyFragment();
                    break;
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
    弹出指纹失败,用密码登录,弹出的对话框
     */
    private void showFingerFailDialog(){
        // Button roles are swapped against their labels. The negative "是" (yes) button goes to
        // LoginActivity and closes everything else; the positive "否" (no) button closes all
        // tracked activities.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage("指纹验证失败，是否使用密码登陆？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity (new Intent (VerifyPasswordActivity.this, LoginActivity.class));
                        slideInFromRight ();
                        ActivityStack.getInstance ().finishAllExceptClass (LoginActivity.class);

                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityStack.getInstance().finishAll();
                        slideInFromLeft();
                    }
                })
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null){
            //清除fragment缓存
            outState.remove("android:support:fragments");
        }
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                // Same rule as the back key for the two plain verify types, so there is no way
                // past the check. Other types close only this screen. The slide animation follows
                // in both cases.
                if(verifyType == TYPE_GESTURE_VERIFY || verifyType == TYPE_FINGER_VERIFY){
                    ActivityStack.getInstance().finishAll();
                }else {
                    finish();
                }
                slideInFromLeft();
                break;
        }
    }
}
