/*
 * Listens for a fingerprint through the platform FingerprintManager each time the fragment
 * resumes. It shows the hint or the result in a single text view and tells the host listener about
 * success or an unrecoverable error. The listener comes from the host context in onAttach, which
 * throws if the host does not implement OnVerifyFingerListener. If no fingerprints are enrolled, a
 * dialog sends the user to SelectPasswordActivity instead. onDetach cancels the pending
 * authentication and drops the callback and the listener.
 */
package com.fenmevik.branch.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.SelectPasswordActivity;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.fragment.base.BaseFragment;

/**
 * FingerprintManager was added in API 23, so the class is marked as requiring
 * Build.VERSION_CODES.M.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class VerifyFingerFragment extends BaseFragment {
    @BindView(R.id.tv_verify_gesture_hint)
    TextView mTvHint;
    private OnVerifyFingerListener listener;
    /**
     * One signal per instance, handed to every authenticate call; onDetach cancels it and sets it
     * to null.
     */
    private CancellationSignal cancellationSignal = new CancellationSignal();
    /**
     * Only onAuthenticationError reaches the listener's onVerifyError. Unmatched fingers and
     * recoverable help messages just show a red hint, and success goes through
     * onFingerprintSuccess.
     */
    private FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            Log.d("alexr", "指纹错误:" + errString);
            showError(errString);
            // 不可恢复的错误，如错误次数超过限制、识别传感器上指纹无效等
        }

        @Override
        public void onAuthenticationFailed() {
            Log.d("alexr", "指纹失败:");
            showHelp("指纹验证失败");
            // 识别到指纹，但并不是由该设备录入的指纹时回调
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Log.d("alexr", "指纹帮助:" + helpString);
            showHelp(helpString);
            // 报告指纹识别为可恢复错误（如传感器太脏，手指移动太快等）
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            Log.d("alexr", "指纹成功:" + result.toString());
            onFingerprintSuccess();
            // 指纹验证成功
        }

    };

    public VerifyFingerFragment() {
        // Required empty public constructor
    }

    private void setListener(OnVerifyFingerListener listener) {
        this.listener = listener;
    }

    /**
     * The listener set here is replaced in onAttach by the host context, or the attach throws.
     */
    public static VerifyFingerFragment newInstance(OnVerifyFingerListener listener) {
        VerifyFingerFragment fragment = new VerifyFingerFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_finger, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Authentication starts again on every resume with the same cancellation signal.
        startListening();
    }

    private void startListening() {
        if (getActivity() != null) {
            FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            // With no enrolled fingerprint, the fragment opens the password dialog and does not
            // listen for a finger.
            if (fingerprintManager.hasEnrolledFingerprints()) {
                // No crypto object and flags 0, so a match only confirms that an enrolled finger
                // was used. The null handler leaves the choice of callback thread to the platform.
                fingerprintManager.authenticate(null, cancellationSignal, 0, authCallback, null);
            } else {
                showUpdatePasswordDialog();
            }
        }
    }

    /**
     * Touching outside does not close the dialog. The sure button closes it and opens
     * SelectPasswordActivity with a slide-in transition.
     */
    private void showUpdatePasswordDialog() {
        new HintDialog.Builder(getActivity())
                .setMessage("指纹密码有更新，请重新开启指纹密码")
                .setCanceledOnTouchOutside(false)
                .setOnSureListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), SelectPasswordActivity.class));
                        activity.slideInFromRight();
                    }
                })
                .create().show();
    }

    private void onFingerprintSuccess() {
        // The hint is updated before the listener runs, so it shows even if the host changes
        // screens in response.
        showSuccessHint();
        if (listener != null) {
            listener.onVerifySuccess();
        }
    }

    private void showSuccessHint() {
        // Success shows black text, while help and error messages use red with a shake animation.
        mTvHint.setText("验证成功");
        mTvHint.setTextColor(getResources().getColor(R.color.black));
    }

    private void showHelp(CharSequence helpString) {
        showHint(helpString);
    }

    private void showError(CharSequence errString) {
        showHint(errString);
        if (listener != null) {
            listener.onVerifyError();
        }
    }

    private void showHint(CharSequence hintString) {
        mTvHint.setText(hintString);
        mTvHint.setTextColor(Color.RED);
        // getActivity returns null once the fragment is detached; in that case the text still
        // changes but no shake is loaded.
        if (getActivity() != null) {
            mTvHint.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_hint_shake));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; any other context stops the attach with a
        // RuntimeException.
        if (context instanceof OnVerifyFingerListener) {
            listener = (OnVerifyFingerListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVerifyFingerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets a repeated detach skip the cancel; cancelling stops the sensor and
        // any further callbacks.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        listener = null;
        authCallback = null;
    }

    /**
     * onVerifySuccess comes after a matched finger; onVerifyError comes only after an
     * unrecoverable authentication error.
     */
    public interface OnVerifyFingerListener {
        void onVerifySuccess();

        void onVerifyError();
    }
}
