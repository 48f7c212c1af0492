/*
 * Runs the settings screen. The header gains an inflated message icon whose dot follows the count
 * passed to the BaseActivity message-count listener. The cache row shows the combined size of
 * Glide's photo cache and three app directories. Clearing it asks for confirmation, deletes files
 * on an io thread, clears Glide's memory cache on the main thread, then reports the size freed and
 * refreshes the row. Quit wipes the stored user-info file, opens login and finishes the other
 * activities. The @OnClick handler, wired by the generated binder, opens the password, gesture and
 * payment screens or closes this one.
 */
package com.fenmevik.branch.activity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.HintDialog;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.FileUtils;
import com.fenmevik.branch.util.SpUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.iv_header_back)
  ImageView ivHeaderBack;
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(R.id.fl_header_right)
  FrameLayout flHeaderRight;
  @BindView(R.id.rl_header_container)
  RelativeLayout rlHeaderContainer;
  @BindView(R.id.ll_setting_update_login_password)
  LinearLayout llPassword;
  @BindView(R.id.ll_setting_update_gesture)
  LinearLayout llUpdateGesture;
  @BindView(R.id.ll_setting_pay)
  LinearLayout llPay;
  @BindView(R.id.tv_setting_cache_value)
  TextView tvCacheValue;
  @BindView(R.id.ll_setting_clear_cache)
  LinearLayout llClearCache;
  @BindView(R.id.tv_setting_quit)
  TextView tvQuit;
  @BindView(R.id.activity_setting)
  LinearLayout activitySetting;
  /**
   * Not bound by ButterKnife, because the view exists only inside the layout inflated at runtime.
   */
  private ImageView messageDot;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // setupViews must run before initMessageCount, because the message-count listener uses
    // messageDot, and only setupHeader assigns it.
    setupViews();
    setupClickListeners();
    initMessageCount();
  }

  private void initMessageCount() {
    setMessageCountEnabled(true);
    setMessageCountListener(new MessageCountListener() {
      @Override
      public void onCountChanged(int count) {
        // A count of 0 or less hides the dot; any positive count shows it.
        if (count > 0) {
          messageDot.setVisibility(View.VISIBLE);
        } else {
          messageDot.setVisibility(View.GONE);
        }
      }
    });
  }

  private void setupViews() {
    setupHeader();
    tvCacheValue.setText(getCacheSize());
  }

  private void setupHeader() {
    tvHeaderTitle.setText("设置");
    // Inflating with a null root drops the XML root's layout params, so centred WRAP_CONTENT
    // params are built and set explicitly before adding the view.
    View rightView = LayoutInflater.from(this).inflate(R.layout.view_message_with_dot, null);
    messageDot = (ImageView) rightView.findViewById(R.id.iv_message_dot);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    rightView.setLayoutParams(params);
    flHeaderRight.addView(rightView);
    flHeaderRight.setVisibility(View.VISIBLE);
    RxView.clicks(flHeaderRight)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            onMessageClick(aVoid);
          }

          public void onMessageClick(Void aVoid) {
            // Each header click opens the message list.
            MessageListActivity.start(SettingActivity.this);
          }
        });

    CoordinatorLayout.LayoutParams headerParams =
        (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
    headerParams.topMargin = ActivityStack.statusBarHeight;
    rlHeaderContainer.setLayoutParams(headerParams);
  }

  private void setupClickListeners() {
    // Throttled to one tap per 500 ms, so a double tap opens one confirmation dialog.
    RxView.clicks(llClearCache)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            onClearCacheClick(aVoid);
          }

          public void onClearCacheClick(Void aVoid) {
            showClearCacheDialog();
          }
        });
    RxView.clicks(tvQuit)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            onQuitClick(aVoid);
          }

          // The stored user info is wiped before login opens. ActivityStack then finishes every
          // tracked activity except LoginActivity, which leaves login as the screen in front.
          public void onQuitClick(Void aVoid) {
            clearUserInfo();
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            slideInFromRight();
            ActivityStack.getInstance().finishAllExceptClass(LoginActivity.class);
          }
        });
  }

  /**
   * Adds the raw sizes of all four locations and formats the total once. For example, sizes of 100
   * and 50 with two empty directories give one formatted string for 150.
   */
  private String getCacheSize() {
    return FileUtils.formatFileSize(
        FileUtils.getFileSize(Glide.getPhotoCacheDir(SettingActivity.this))
            + FileUtils.getFileSize(new File(ApiConstants.APK_DIR))
            + FileUtils.getFileSize(new File(ApiConstants.PICTURE_DIR))
            + FileUtils.getFileSize(new File(ApiConstants.PICTURE_CROP_DIR)));
  }

  private void showClearCacheDialog() {
    // Only the listener labelled "是" runs clearCache; the other button just dismisses.
    new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        .setMessage("您确定要清除缓存文件吗？")//设置显示的内容
        .setNegativeButton("是", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            clearCache();
          }
        })
        .setPositiveButton("否", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  private void clearCache() {
    // The size is captured before deletion, so the success message reports what was freed while
    // the row is recomputed afterwards.
    final String cacheSize = getCacheSize();
    // A single item carries the work through the chain. subscribeOn moves the disk deletion onto
    // the io scheduler, and observeOn switches back to the main thread for Glide's clearMemory and
    // the UI updates.
    addSubscription(Flowable.just(1)
        .subscribeOn(Schedulers.io())
        .map(new Function<Object, Object>() {
          @Override
          public Object apply(@NonNull Object o) throws Exception {
            Glide.get(SettingActivity.this).clearDiskCache();
            // Each directory is deleted only if it exists, so a missing directory is skipped
            // rather than passed to FileUtils.
            if (new File(ApiConstants.APK_DIR).exists()) {
              FileUtils.deleteFile(ApiConstants.APK_DIR);
            }
            if (new File(ApiConstants.PICTURE_DIR).exists()) {
              FileUtils.deleteFile(ApiConstants.PICTURE_DIR);
            }
            if (new File(ApiConstants.PICTURE_CROP_DIR).exists()) {
              FileUtils.deleteFile(ApiConstants.PICTURE_CROP_DIR);
            }
            return o;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<Object, Object>() {
          @Override
          public Object apply(@NonNull Object o) throws Exception {
            Glide.get(SettingActivity.this).clearMemory();
            return o;
          }
        })
        .doOnSubscribe(new Consumer<Subscription>() {
          @Override
          public void accept(@NonNull Subscription subscription) throws Exception {
            showProgress("清除缓存中，请稍等...");
          }
        })
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(@NonNull Object o) throws Exception {
            hideProgress();
            showHintDialog("已成功清理" + cacheSize + "缓存");
            tvCacheValue.setText(getCacheSize());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            hideProgress();
            showSnackbar("清理失败", Gravity.TOP);
          }
        })
    );
  }

  /**
   * The dialog's only listener dismisses it; nothing else happens on confirm.
   */
  private void showHintDialog(String message) {
    new HintDialog.Builder(this)
        .setMessage(message)
        .setOnSureListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  @OnClick({
      R.id.ll_setting_pay,
      R.id.ll_setting_update_gesture,
      R.id.ll_setting_update_login_password,
      R.id.iv_header_back,})
  public void onClick(View view) {

    // Only the four ids listed in @OnClick reach this switch, and the binder attaches it to
    // exactly those views.
    switch (view.getId()) {
      case R.id.ll_setting_update_login_password:
        startActivity(new Intent(this, UpdatePasswordActivity.class));
        slideInFromRight();
        break;
      case R.id.ll_setting_update_gesture:
        startActivity(new Intent(this, SelectPasswordActivity.class));
        slideInFromRight();
        break;
      case R.id.ll_setting_pay:
        startActivity(new Intent(this, PayBindActivity.class));
        slideInFromRight();
        break;
      case R.id.iv_header_back:
        finish();
        slideInFromLeft();
        break;
    }
  }

  /**
   * Removes the whole preferences file named by UserInfoStore.USER_INFO_FILE rather than single
   * keys.
   */
  private void clearUserInfo() {
    SpUtil.clear(this, UserInfoStore.USER_INFO_FILE);
  }
}
