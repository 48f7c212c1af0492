/*
 * Runs the screen for setting a gesture lock, optionally after first re-entering the current one.
 * The intent extra picks the starting mode, which defaults to verify. GestureView reports each
 * finished drawing to onGestureInput. A drawing shorter than 4 characters is rejected. In verify
 * mode, a match with the stored gesture switches the mode to set. In set mode, the first drawing
 * is kept in firstGesture, and a second matching drawing is saved through UserInfoStore, sets
 * RESULT_OK and closes the screen. Back taps are throttled and routed through call to onBackClick,
 * which finishes without setting a result.
 */
package com.fenmevik.branch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.gesture.GestureView;
import com.fenmevik.branch.customer.gesture.OnGestureInputListener;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.concurrent.TimeUnit;

/**
 * Implementing Action1<Void> lets the activity itself subscribe to the back button's click stream
 * in setupContent.
 */
public class SetGestureActivity extends BaseActivity implements Action1<Void>, OnGestureInputListener {

    private static final String EXTRA_TYPE = "type";
    /**
     * Only TYPE_SET selects the confirm path in onGestureInput; any other value, including an
     * unknown one, goes to verifyOldGesture.
     */
    public static final int TYPE_SET = 123;
    public static final int TYPE_VERIFY = 1234;

    @BindView(R.id.activity_gesture)
    LinearLayout activityGesture;
    @BindView(R.id.iv_header_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.gv_set_gesture)
    GestureView mGesture;
    @BindView(R.id.tv_set_gesture_hint)
    TextView mTvHint;

    /**
     * Holds the first drawing while in set mode. Empty means the next drawing is treated as the
     * first one, and a mismatch resets it to null.
     */
    private String firstGesture;
    /**
     * Starts from the intent extra and flips from TYPE_VERIFY to TYPE_SET after a successful
     * verification; nothing sets it back.
     */
    private int gestureType;

    @Override
    public void call(Void aVoid) {
        onBackClick(aVoid);
    }

    /**
     * The caller's onActivityResult sees RESULT_OK only after a new gesture has been confirmed and
     * saved; leaving through the back button sets no result.
     */
    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SetGestureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader();
        setupContent();
    }

    private void initHeader() {
        mTvTitle.setText("手势设置");
        CoordinatorLayout.LayoutParams headerParams =
                (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        // Pushes the header below the status bar. The cast assumes the header's parent is a
        // CoordinatorLayout and throws ClassCastException otherwise.
        headerParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(headerParams);
    }

    private void setupContent() {
        gestureType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_VERIFY);
        if (gestureType == TYPE_VERIFY) {
            mTvHint.setText("请先绘制您原来的手势");
        } else {
            mTvHint.setText("请连续滑动绘制手势");
        }
        // throttleFirst passes only the first tap in each 500 ms window, so rapid taps call finish
        // once.
        RxView.clicks(mIvBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this);

        mGesture.setOnGestureInputListener(this);
    }

    @Override
    public void onGestureInput(String gesture) {
        // An empty drawing is ignored silently: no hint change and no state change.
        if (!TextUtils.isEmpty(gesture)) {
            // For example, a 3-character drawing shows the shaking error while gestureType and
            // firstGesture stay as they were.
            if (gesture.length() < 4) {
                showError("最少连接4个点,请重新绘制");
            } else if (gestureType == TYPE_SET) {
                confirmGesture(gesture);
            } else {
                verifyOldGesture(gesture);
            }
        }
    }

    private void verifyOldGesture(String gesture) {
        // On a match, firstGesture is still empty, so the next valid drawing becomes the first of
        // the new pair.
        if (gesture.equals(UserInfoStore.getGesturePassword())) {
            showHint("请重新绘制新的手势");
            gestureType = TYPE_SET;
        } else {
            showError("手势验证失败");
        }
    }

    private void confirmGesture(String gesture) {
        // Trace: "1235" is stored with a "draw again" hint, and a second "1235" saves it. If the
        // second drawing were "1245" instead, the pair resets and the drawing after that starts
        // over as the first.
        if (TextUtils.isEmpty(firstGesture)) {
            firstGesture = gesture;
            showHint("请再绘制一次");
        } else {
            if (firstGesture.equals(gesture)) {
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_OK);
                saveGesture(firstGesture);
                finish();
                slideInFromLeft();
            } else {
                firstGesture = null;
                showError("两次绘制路径不一致，请重新绘制");
            }
        }
    }

    /**
     * Normal hints are shown in black; errors from showError use red and a shake.
     */
    private void showHint(String hint) {
        mTvHint.setText(hint);
        mTvHint.setTextColor(getResources().getColor(R.color.black));
    }

    private void saveGesture(String gesture) {
        UserInfoStore.setGesturePassword(gesture);
    }

    private void showError(String hint) {
        mTvHint.setText(hint);
        mTvHint.setTextColor(Color.RED);
        mTvHint.setAnimation(
                AnimationUtils.loadAnimation(SetGestureActivity.this,
                        R.anim.gesture_hint_shake));
    }

    public void onBackClick(Void aVoid) {
        finish();
    }
}
