/*
 * Collects three ID card photos, front, back and one held in the hand, and hands them back through
 * the EventBus. Paths passed to start seed an IDPhotoPostBean and are shown at once. Tapping an
 * image opens the photo source dialog with a SIDE_* value, which getCameraRequestCode and
 * getAlbumRequestCode turn into a per-side request code. The result returns through onPhotoReady,
 * which routes on that code to the matching apply method to update the view and the bean. The
 * header's confirm button runs submit, which posts the bean and closes the page only when all
 * three paths are set.
 */
package com.fenmevik.branch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseCameraActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.IDPhotoPostBean;
import com.fenmevik.branch.util.Base64Codec;
import com.fenmevik.branch.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证照片页面
 */

public class IDCardActivity extends BaseCameraActivity {

  /**
   * Side values passed to showPhotoSourceDialog and mapped by the two get*RequestCode methods.
   */
  private static final int SIDE_FRONT = 1;
  private static final int SIDE_BACK = 2;
  private static final int SIDE_HAND = 3;
  /**
   * Each side has one camera code and one album code, and all six differ, so onPhotoReady can tell
   * both side and source from a single value.
   */
  private static final int REQUEST_FRONT_CAMERA = 444;
  private static final int REQUEST_FRONT_ALBUM = 445;
  private static final int REQUEST_BACK_CAMERA = 555;
  private static final int REQUEST_BACK_ALBUM = 556;
  private static final int REQUEST_HAND_CAMERA = 666;
  private static final int REQUEST_HAND_ALBUM = 667;
  /**
   * Extra keys for the three starting photo paths; a missing extra gives a null path.
   */
  private static final String KEY_FRONT = "front";
  private static final String KEY_BACK = "back";
  private static final String KEY_HAND = "hand";
  @BindView(R.id.iv_header_back) ImageView mIvBack;
  @BindView(R.id.tv_header_title) TextView mTvTitle;
  @BindView(R.id.iv_id_card_front) ImageView mIvFrontPhoto;
  @BindView(R.id.tv_id_card_front_hint) TextView mTvFrontHint;
  @BindView(R.id.iv_id_card_hand) ImageView mIvHandPhoto;
  @BindView(R.id.tv_id_card_hand_hint) TextView mTvHandHint;
  @BindView(R.id.iv_id_card_back) ImageView mIvBackPhoto;
  @BindView(R.id.tv_id_card_back_hint) TextView mTvBackHint;
  @BindView(R.id.fl_header_right) FrameLayout flHeaderRight;
  @BindView(R.id.activity_idcard) LinearLayout activityIdcard;
  @BindView(R.id.rl_header_container) RelativeLayout rlHeaderContainer;
  /**
   * Holds each side's path and, once a photo is picked, its Base64 image; submit checks only the
   * paths.
   */
  private IDPhotoPostBean photoPost;

  /**
   * Any of the paths may be null, in which case that side keeps its hint.
   */
  public static void start(Activity activity, String frontPath, String backPath, String handPath) {
    Intent intent = new Intent(activity, IDCardActivity.class);
    intent.putExtra(KEY_FRONT, frontPath);
    intent.putExtra(KEY_BACK, backPath);
    intent.putExtra(KEY_HAND, handPath);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_idcard);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    setupHeader();
    // The bean is created before showPhotos reads it and before any photo result can write to it.
    this.photoPost = new IDPhotoPostBean();
    photoPost.setFrontPath(getIntent().getStringExtra(KEY_FRONT));
    photoPost.setBackPath(getIntent().getStringExtra(KEY_BACK));
    photoPost.setHandPath(getIntent().getStringExtra(KEY_HAND));
    showPhotos();
  }

  private void setupHeader() {
    mTvTitle.setText("身份证");
    TextView textView = new TextView(this);
    textView.setText("确定");
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    flHeaderRight.addView(textView);
    flHeaderRight.setVisibility(View.VISIBLE);
    flHeaderRight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submit();
      }
    });
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
    // Moves the header below the status bar. The cast requires rlHeaderContainer's parent to be a
    // CoordinatorLayout.
    layoutParams.topMargin = ActivityStack.statusBarHeight;
    rlHeaderContainer.setLayoutParams(layoutParams);
  }

  private void showPhotos() {
    String fPath = photoPost.getFrontPath();
    String baPath = photoPost.getBackPath();
    String haPath = photoPost.getHandPath();
    // Only non-empty paths are shown; an empty one leaves its hint visible and its image
    // unchanged.
    if (!TextUtils.isEmpty(fPath)) {
      mIvFrontPhoto.setImageURI(Uri.parse(fPath));
      mTvFrontHint.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(baPath)) {
      mIvBackPhoto.setImageURI(Uri.parse(baPath));
      mTvBackHint.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(haPath)) {
      mIvHandPhoto.setImageURI(Uri.parse(haPath));
      mTvHandHint.setVisibility(View.GONE);
    }
  }

  private void submit() {
    // The checks run in the order front, back, hand, so only the first missing photo is reported.
    if (TextUtils.isEmpty(photoPost.getFrontPath())) {
      showSnackbar("请上传您的身份证正面照", Gravity.TOP);
    } else if (TextUtils.isEmpty(photoPost.getBackPath())) {
      showSnackbar("请上传您的身份证背面照", Gravity.TOP);
    } else if (TextUtils.isEmpty(photoPost.getHandPath())) {
      showSnackbar("请上传您手持身份证照", Gravity.TOP);
    } else {
      // The whole bean goes to EventBus subscribers before the page closes.
      EventBus.getDefault().post(photoPost);
      finish();
      slideInFromLeft();
    }
  }

  /**
   * Returns the *_CAMERA code for a side, and isCameraRequest accepts exactly those. An unknown
   * side falls back to the front code.
   */
  @Override protected int getCameraRequestCode(int requestCode) {
    int code = REQUEST_FRONT_CAMERA;
    switch (requestCode) {
      case SIDE_FRONT:
        code = REQUEST_FRONT_CAMERA;
        break;
      case SIDE_BACK:
        code = REQUEST_BACK_CAMERA;
        break;
      case SIDE_HAND:
        code = REQUEST_HAND_CAMERA;
        break;
    }
    return code;
  }

  /**
   * Returns the *_ALBUM code for a side, matching isAlbumRequest. An unknown side falls back to
   * the front code.
   */
  @Override protected int getAlbumRequestCode(int requestCode) {
    int code = REQUEST_FRONT_ALBUM;
    switch (requestCode) {
      case SIDE_FRONT:
        code = REQUEST_FRONT_ALBUM;
        break;
      case SIDE_BACK:
        code = REQUEST_BACK_ALBUM;
        break;
      case SIDE_HAND:
        code = REQUEST_HAND_ALBUM;
        break;
    }
    return code;
  }

  @Override protected boolean isCameraRequest(int requestCode) {
    // True only for the three *_CAMERA codes.
    boolean isCameraRequest = false;
    switch (requestCode) {
      case REQUEST_FRONT_CAMERA:
      case REQUEST_BACK_CAMERA:
      case REQUEST_HAND_CAMERA:
        isCameraRequest = true;
        break;
    }
    return isCameraRequest;
  }

  @Override protected boolean isAlbumRequest(int requestCode) {
    // True only for the three *_ALBUM codes.
    boolean isAlbumRequest = false;
    switch (requestCode) {
      case REQUEST_FRONT_ALBUM:
      case REQUEST_BACK_ALBUM:
      case REQUEST_HAND_ALBUM:
        isAlbumRequest = true;
        break;
    }
    return isAlbumRequest;
  }

  @OnClick({
      R.id.iv_header_back, R.id.iv_id_card_back, R.id.iv_id_card_front, R.id.iv_id_card_hand
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_id_card_front:
        showPhotoSourceDialog(SIDE_FRONT);
        break;
      case R.id.iv_id_card_back:
        showPhotoSourceDialog(SIDE_BACK);
        break;
      case R.id.iv_id_card_hand:
        showPhotoSourceDialog(SIDE_HAND);
        break;
      // The header's back button closes the page without the slide transition that submit plays.
      case R.id.iv_header_back:
        finish();
        break;
    }
  }

  @Override protected void onPhotoReady(int requestCode, String path, Bitmap bitmap) {
    switch (requestCode) {
      case REQUEST_FRONT_ALBUM:
      case REQUEST_FRONT_CAMERA:
        applyFrontPhoto(path, bitmap);
        break;
      case REQUEST_BACK_CAMERA:
      case REQUEST_BACK_ALBUM:
        applyBackPhoto(path, bitmap);
        break;
      case REQUEST_HAND_CAMERA:
      case REQUEST_HAND_ALBUM:
        applyHandPhoto(path, bitmap);
        break;
      default:
        // Codes this page does not own go to the base implementation.
        super.onPhotoReady(requestCode, path, bitmap);
    }
  }

  /**
   * Hides the hand hint, shows the file at path, and stores both the path and the bitmap's bytes
   * from FileUtils.bitmapToBytes, encoded with Base64Codec. applyBackPhoto and applyFrontPhoto do
   * the same for their sides.
   */
  private void applyHandPhoto(String path, Bitmap bitmap) {
    mTvHandHint.setVisibility(View.GONE);
    mIvHandPhoto.setImageURI(Uri.parse(path));
    photoPost.setHandPath(path);
    photoPost.setHandPhoto(Base64Codec.encode(FileUtils.bitmapToBytes(bitmap)));
  }

  private void applyBackPhoto(String path, Bitmap bitmap) {
    mTvBackHint.setVisibility(View.GONE);
    mIvBackPhoto.setImageURI(Uri.parse(path));
    photoPost.setBackPhoto(Base64Codec.encode(FileUtils.bitmapToBytes(bitmap)));
    photoPost.setBackPath(path);
  }

  private void applyFrontPhoto(String path, Bitmap bitmap) {
    mTvFrontHint.setVisibility(View.GONE);
    mIvFrontPhoto.setImageURI(Uri.parse(path));
    photoPost.setFrontPhoto(Base64Codec.encode(FileUtils.bitmapToBytes(bitmap)));
    photoPost.setFrontPath(path);
  }
}
