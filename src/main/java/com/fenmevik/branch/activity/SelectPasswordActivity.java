/*
 * Screen where the user turns on gesture or fingerprint unlock, adds or updates the gesture, or
 * turns both off. The open flags and the gesture password live in UserInfoStore, and
 * refreshLockState reads them once at creation to set the icons and rows. Turning a method on
 * first opens VerifyPasswordActivity or SetGestureActivity for a result. onActivityResult then
 * matches the request code and writes the flags, so after a switch only the newly chosen method is
 * on. The header also shows a message dot driven by the message count, and tapping it opens the
 * message list.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.user.UserInfoStore;

/**
 * 选择密码模式
 */
public class SelectPasswordActivity extends BaseActivity {

    /**
     * Request codes sent with each started screen; onActivityResult uses them to tell which action
     * was confirmed. The WithGesture and WithFingerprint codes mark a switch away from the method
     * currently on.
     */
    private static final int requestGestureUpdate = 1;
    private static final int requestGestureAdd = 2;
    private static final int requestGestureEnable = 3;
    private static final int requestFingerprintEnable = 4;
    private static final int requestFingerprintWithGesture = 5;
    private static final int requestGestureWithFingerprint = 6;

    /**
     * Set only on API 23 and above in refreshLockState. It stays null on older devices, and
     * enableFingerprintUnlock treats that as unsupported hardware.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Dot inside the header's message icon; initHeader creates it and the message-count listener
     * shows or hides it.
     */
    private ImageView messageDot;

    @BindView(R.id.iv_header_back) ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right) FrameLayout flHeaderRight;
    @BindView(R.id.rl_header_container) RelativeLayout rlHeaderContainer;
    @BindView(R.id.activity_select_password) LinearLayout activitySelectPassword;
    @BindView(R.id.ll_select_psd_update) LinearLayout llSelectPsdUpdate;
    @BindView(R.id.iv_select_psd_gesture) ImageView ivSelectPsdGesture;
    @BindView(R.id.ll_select_psd_add) LinearLayout llSelectPsdAdd;
    @BindView(R.id.iv_select_psd_finger) ImageView ivSelectPsdFinger;
    @BindView(R.id.btn_select_psd_forbidden) Button btnSelectPsdForbidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_password);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * initHeader must run before initMessageCount, because the message listener uses the
     * messageDot that initHeader creates.
     */
    private void initView() {
        initHeader();
        refreshLockState();
        initMessageCount();
    }

    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                // Any positive count shows the dot; zero or less hides it.
                if (messageCount > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshLockState() {
        // Fetched here because refreshLockState runs once from onCreate, before any fingerprint
        // click can read the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
        // Gesture wins when both flags are set. In the gesture case the update row keeps its
        // layout visibility. In the other two cases it is made INVISIBLE, which keeps its space,
        // and the add row is removed with GONE in all three.
        if (UserInfoStore.isGestureOpen()) {
            selectGestureIcon();
            llSelectPsdAdd.setVisibility(View.GONE);
        } else if (UserInfoStore.isFingerOpen()) {
            selectFingerprintIcon();
            llSelectPsdAdd.setVisibility(View.GONE);
            llSelectPsdUpdate.setVisibility(View.INVISIBLE);
        } else {
            resetIconStates();
            llSelectPsdAdd.setVisibility(View.GONE);
            llSelectPsdUpdate.setVisibility(View.INVISIBLE);
        }
    }

    private void initHeader() {
        tvHeaderTitle.setText("手势");
        // Inflated without a parent, so the layout params are set by hand below to wrap content
        // and centre it in the right slot.
        View messageView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(flParams);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);
        // Tapping the header's right slot opens the message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MessageListActivity.start(SelectPasswordActivity.this);
            }
        });
        // The cast requires a CoordinatorLayout parent; the margin keeps the header below the
        // status bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        layoutParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);
    }

    private void resetIconStates() {
        ivSelectPsdGesture.setImageResource(R.drawable.ic_gesture_normal);

        ivSelectPsdFinger.setImageResource(R.drawable.ic_finger_normal);
    }

    private void selectFingerprintIcon() {
        ivSelectPsdGesture.setImageResource(R.drawable.ic_gesture_normal);

        ivSelectPsdFinger.setImageResource(R.drawable.ic_finger_select);
    }

    private void selectGestureIcon() {
        ivSelectPsdGesture.setImageResource(R.drawable.ic_gesture_select);

        ivSelectPsdFinger.setImageResource(R.drawable.ic_finger_normal);
    }

    /**
     * INVISIBLE keeps each row's space in the layout, and a row that is already GONE is left GONE.
     */
    private void hideUpdateAndAddButtons() {
        if (llSelectPsdUpdate.getVisibility() == View.VISIBLE) {
            llSelectPsdUpdate.setVisibility(View.INVISIBLE);
        }
        if (llSelectPsdAdd.getVisibility() == View.VISIBLE) {
            llSelectPsdAdd.setVisibility(View.INVISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_header_back, R.id.iv_select_psd_gesture, R.id.iv_select_psd_finger, R.id.ll_select_psd_update, R.id.ll_select_psd_add, R.id.btn_select_psd_forbidden})
    public void onClick(View view) {
        // The visibility test ignores clicks on views that are not shown.
        if (view.getVisibility() == View.VISIBLE) {
            switch (view.getId()) {
                case R.id.iv_header_back:
                    finish();
                    slideInFromLeft();
                    break;
                // 手势加密
                case R.id.iv_select_psd_gesture:
                    onGestureClicked();
                    break;
                // 指纹加密
                case R.id.iv_select_psd_finger:
                    onFingerprintClicked();
                    break;
                case R.id.ll_select_psd_update:
                    // The gesture screen opens in verify mode, and its OK result is reported as an
                    // update.
                    SetGestureActivity.start(SelectPasswordActivity.this, SetGestureActivity.TYPE_VERIFY, requestGestureUpdate);
                    slideInFromRight();
                    break;
                case R.id.ll_select_psd_add:
                    // The gesture screen opens in set mode; an OK result only shows a hint and
                    // leaves the open flags unchanged.
                    SetGestureActivity.start(SelectPasswordActivity.this, SetGestureActivity.TYPE_SET, requestGestureAdd);
                    slideInFromRight();
                    break;
                case R.id.btn_select_psd_forbidden:
                    // Clears both flags directly, then the icons are reset and the update and add
                    // rows hidden.
                    disableAllUnlockMethods();
                    showHint("您已成功禁用手势和指纹密码");
                    resetIconStates();
                    hideUpdateAndAddButtons();
                    break;
                default:break;
            }
        }
    }

    private void disableAllUnlockMethods() {
        UserInfoStore.setFingerOpenStatus(false);
        UserInfoStore.setGestureOpenStatus(false);
    }

    private void onFingerprintClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passes request code 11 with the fingerprint permission. The first callback continues
            // to enableFingerprintUnlock and the second does nothing.
            requestPermission(11,
                    Manifest.permission.USE_FINGERPRINT,
                    new Runnable() {
                        @Override
                        public void run() {
                            enableFingerprintUnlock();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
        } else {
            // Below API 23 fingerprintManager is null, so this call ends at the unsupported-device
            // snackbar.
            enableFingerprintUnlock();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void enableFingerprintUnlock() {
        // Checks run in order: no manager or no sensor, then no enrolled finger (offers system
        // settings), then already on (only a hint).
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()){
            showSnackbar("当前设备不支持指纹密码", Gravity.TOP);
            return;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            showNoFingerprintDialog();
            return;
        }
        if (UserInfoStore.isFingerOpen()) {
            showHint("您已成功启用指纹");
        } else {
            // When the gesture lock is on, the user verifies with it first, and
            // requestFingerprintWithGesture later switches the gesture flag off. Otherwise the
            // plain enable code is used.
            if (UserInfoStore.isGestureOpen()) {
                VerifyPasswordActivity.startForResult(this, VerifyPasswordActivity.TYPE_GESTURE_LOGIN, requestFingerprintWithGesture);
            } else {
                VerifyPasswordActivity.startForResult(this, VerifyPasswordActivity.TYPE_FINGER_FALLBACK, requestFingerprintEnable);
            }
            slideInFromRight();
        }
    }

    private void onGestureClicked() {
        // A null or empty stored gesture means there is nothing to turn on, so the add row
        // replaces the update row and the method returns.
        if (TextUtils.isEmpty(UserInfoStore.getGesturePassword())) {
            llSelectPsdAdd.setVisibility(View.VISIBLE);
            llSelectPsdUpdate.setVisibility(View.GONE);
            showSnackbar("请先添加手势", Gravity.TOP);
            return;
        }
        if (UserInfoStore.isGestureOpen()) {
            showHint("您已成功启用手势");
        } else {
            // Mirrors the fingerprint path: with fingerprint on, verification uses it and the
            // result turns fingerprint off; otherwise a gesture reset verification starts.
            if (UserInfoStore.isFingerOpen()) {
                VerifyPasswordActivity.startForResult(this, VerifyPasswordActivity.TYPE_FINGER_RESET, requestGestureWithFingerprint);
            } else {
                VerifyPasswordActivity.startForResult(this, VerifyPasswordActivity.TYPE_GESTURE_RESET, requestGestureEnable);
            }
            slideInFromRight();
        }
    }

    private void showNoFingerprintDialog() {
        // The confirming label sits on the negative button, which opens the system settings
        // screen; the positive button only dismisses.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage("您还没有添加指纹，是否前去添加指纹？").setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(settingsIntent);
                slideInFromRight();
                dialog.dismiss();
            }
        }).setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed verification returns without touching any flag, icon or row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestGestureAdd:
                    showHint("您已成功添加手势");
                    break;
                case requestGestureUpdate:
                    showHint("您的手势已更新");
                    break;
                case requestGestureEnable:
                    // The flag is written only after the other screen returned OK; then the
                    // gesture icon is selected and the update row shown.
                    showHint("您已成功启用手势");
                    UserInfoStore.setGestureOpenStatus(true);
                    selectGestureIcon();
                    showUpdateButton();
                    break;
                case requestFingerprintEnable:
                    showHint("您已成功启用指纹");
                    UserInfoStore.setFingerOpenStatus(true);
                    selectFingerprintIcon();
                    hideUpdateAndAddButtons();
                    break;
                case requestGestureWithFingerprint:
                    // Switching cases write both flags so only the chosen method stays on. For
                    // example, with fingerprint on and gesture chosen, finger becomes false and
                    // gesture true, then the gesture icon and update row are shown.
                    showHint("您已成功启用手势\n指纹指令将会解除");
                    UserInfoStore.setFingerOpenStatus(false);
                    UserInfoStore.setGestureOpenStatus(true);
                    selectGestureIcon();
                    showUpdateButton();
                    break;
                case requestFingerprintWithGesture:
                    showHint("您已成功启用指纹\n手势指令将会解除");
                    UserInfoStore.setGestureOpenStatus(false);
                    UserInfoStore.setFingerOpenStatus(true);
                    selectFingerprintIcon();
                    hideUpdateAndAddButtons();
                    break;
                default:
                    break;
            }
        }
    }

    private void showUpdateButton() {
        // Used once a gesture is on: update becomes available and add is removed.
        llSelectPsdUpdate.setVisibility(View.VISIBLE);
        llSelectPsdAdd.setVisibility(View.GONE);
    }

    private void showHint(String hint) {
        // One-button hint dialog whose confirm action only dismisses it.
        new HintDialog.Builder(this).setMessage(hint).setOnSureListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
