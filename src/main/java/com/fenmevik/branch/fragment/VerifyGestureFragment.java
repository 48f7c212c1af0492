/*
 * Checks a gesture drawn on a GestureView against the gesture password kept in UserInfoStore, and
 * reports a match to the host listener. Wrong or too-short input only changes the red hint text
 * and shakes it. Taps on the forget-password text pass through a throttled RxView click stream
 * whose subscriber is the fragment itself, and go on to the listener. The listener is taken from
 * the host context in onAttach, which throws if the host does not implement
 * OnVerifyGestureListener, and it is cleared in onDetach.
 */
package com.fenmevik.branch.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.gesture.GestureView;
import com.fenmevik.branch.customer.gesture.OnGestureInputListener;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.concurrent.TimeUnit;

/**
 * Implementing Action1<Void> lets the fragment act directly as the subscriber of the
 * forget-password click stream.
 */
public class VerifyGestureFragment extends Fragment implements Action1<Void>, OnGestureInputListener {

    @BindView(R.id.tv_verify_gesture_hint)
    TextView mTvHint;
    @BindView(R.id.gv_verify_gesture)
    GestureView mVerifyGesture;
    @BindView(R.id.tv_verify_gesture_forget_psd)
    TextView mTvForgetPsd;
    private OnVerifyGestureListener listener;

    public VerifyGestureFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty. The listener set here is replaced in onAttach by the host
     * context, or the attach throws.
     */
    public static VerifyGestureFragment newInstance(OnVerifyGestureListener listener) {
        VerifyGestureFragment fragment = new VerifyGestureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_gesture, container, false);
        ButterKnife.bind(this, view);
        bindEvents();
        return view;
    }

    /**
     * Called from onCreateView after binding, since both views must already exist.
     */
    private void bindEvents() {
        // throttleFirst lets the first click in each 500 ms window through. Taps at 0, 200 and 600
        // ms forward only the ones at 0 and 600.
        RxView.clicks(mTvForgetPsd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this);
        // Every finished gesture arrives at onGestureInput as a string.
        mVerifyGesture.setOnGestureInputListener(this);
    }

    /**
     * Forwards to onForgetPasswordClick.
     */
    @Override
    public void call(Void aVoid) {
        onForgetPasswordClick(aVoid);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVerifyGestureListener) {
            listener = (OnVerifyGestureListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVerifyGestureListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The argument is unused; the listener's onForgetGesture handles forgotten passwords.
     */
    public void onForgetPasswordClick(Void v) {
        if (listener != null) {
            listener.onForgetGesture();
        }
    }

    /**
     * Empty input is ignored. Fewer than four characters, such as "123", only shows a hint. An
     * exact match with the stored gesture calls onGestureVerifySuccess; anything else shows the error.
     */
    @Override
    public void onGestureInput(String gesturePassword) {
        if (!TextUtils.isEmpty(gesturePassword)) {
            if (gesturePassword.length() < 4) {
                mTvHint.setTextColor(Color.RED);
                mTvHint.setText("至少输入四个点");
                mTvHint.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_hint_shake));
            } else if (gesturePassword.equals(UserInfoStore.getGesturePassword())) {
                if (listener != null) {
                    listener.onGestureVerifySuccess();
                }
            } else {
                mTvHint.setTextColor(Color.RED);
                mTvHint.setText("输入手势密码错误");
                mTvHint.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_hint_shake));
            }
        }
    }

    /**
     * Public, but onAttach overwrites whatever it sets.
     */
    public void setListener(OnVerifyGestureListener listener) {
        this.listener = listener;
    }

    /**
     * onForgetGesture follows a throttled forget-password click; onGestureVerifySuccess follows an
     * exact gesture match.
     */
    public interface OnVerifyGestureListener {
        void onForgetGesture();

        void onGestureVerifySuccess();
    }
}
