package com.fenmevik.branch.activity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.download.DownloadUtils;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fullscreen flags are set before setContentView, so the splash layout appears without a
    // status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_splash);
    startSplashTimer();
  }

  private void startSplashTimer() {
    // The splash stays for 2 seconds, then routing runs.
    addSubscription(Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(@NonNull Long aLong) throws Exception {
            navigateNext();
          }
        }));
  }

  private void navigateNext() {
    // The checks run in priority order: a version newer than the stored one goes to the guide,
    // otherwise a missing token goes to login, otherwise main, with the verify screen of the lock
    // over it when a lock is on. For example, local 5 and stored 4 show the guide and store 5,
    // and the next launch skips it.
    if (DownloadUtils.getVersionCode(this) > UserInfoStore.getVersionCode()) {
      UserInfoStore.setVersionCode(DownloadUtils.getVersionCode(this));
      goToGuide();
    } else if (TextUtils.isEmpty(UserInfoStore.getToken())) {
      goToLogin();
    } else {
      goToMain();
    }
  }

  private void goToLogin() {
    startActivity(new Intent(this, LoginActivity.class));
    slideInFromRight();
    finish();
  }

  private void goToMain() {
    startActivity(new Intent(this, MainActivity.class));
    if (UserInfoStore.isGestureOpen() || UserInfoStore.isFingerOpen()) {
      VerifyPasswordActivity.start(this, UserInfoStore.isGestureOpen()
          ? VerifyPasswordActivity.TYPE_GESTURE_VERIFY : VerifyPasswordActivity.TYPE_FINGER_VERIFY);
    }
    slideInFromRight();
    finish();
  }

  private void goToGuide() {
    startActivity(new Intent(this, GuideActivity.class));
    slideInFromRight();
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back finishes every activity, and super is not called for this key, so the default back
      // handling does not run.
      ActivityStack.getInstance().finishAll();
      result = false;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

}
