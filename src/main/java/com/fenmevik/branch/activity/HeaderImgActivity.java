/*
 * Shows the user's avatar as a full-width square and lets the user replace it from the album or
 * camera, or save it to disk. The image URL arrives in the EXTRA_PARAMS extra; loadAvatar fetches
 * it with Glide and keeps a bitmap copy in avatarBitmap. The top-right menu opens
 * SelectPhotoDialogA. Its album and camera choices request a permission and then hand off to the
 * base class with a crop request code. The finished photo comes back through onPhotoReady to
 * updateAvatar, which shows it, swaps avatarBitmap and posts a SelectPhotoBean on the EventBus.
 * Loading, replacing, saving and onDestroy all share avatarBitmap.
 */
package com.fenmevik.branch.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.activity.base.BaseCameraActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.SelectPhotoBean;
import com.fenmevik.branch.customer.SelectPhotoDialogA;
import com.fenmevik.branch.util.ImageSaver;

/**
 * Request codes pair up here. REQUEST_SELECT_PHOTO maps to REQUEST_CROP_ALBUM for the album and
 * to REQUEST_CROP_CAMERA for the camera. isAlbumRequest and isCameraRequest test exactly those
 * codes, so change all four methods together.
 */
public class HeaderImgActivity extends BaseCameraActivity {
  /**
   * Base code given to showPhotoPicker; getCameraRequestCode turns it into 123 and
   * getAlbumRequestCode into 124.
   */
  private static final int REQUEST_SELECT_PHOTO = 122;
  private static final int REQUEST_CROP_CAMERA = 123;
  private static final int REQUEST_CROP_ALBUM = 124;
  /**
   * Intent extra key for the avatar URL that loadAvatar reads.
   */
  private static final String EXTRA_PARAMS = "params";

  public static void launch(BaseActivity activity, String params) {
    Intent intent = new Intent(activity, HeaderImgActivity.class);
    intent.putExtra(EXTRA_PARAMS, params);
    activity.startActivity(intent);
    // The enter-from-right transition is played right after the new activity is started.
    activity.slideInFromRight();
  }

  @BindView(R.id.iv_header_back) ImageView ivHeaderBack;
  @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
  @BindView(R.id.fl_header_right) FrameLayout flHeaderRight;
  @BindView(R.id.rl_header_container) RelativeLayout rlHeaderContainer;
  @BindView(R.id.iv_header_img) ImageView ivHeaderImg;
  /**
   * Bitmap of the avatar now shown, or null while nothing has loaded or only the default avatar is
   * shown; the save action writes this bitmap.
   */
  private Bitmap avatarBitmap;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_header_img);
    ButterKnife.bind(this);
    setupHeader();
    loadAvatar();
  }

  /**
   * Makes the image view a square with sides of ActivityStack.screenWidth, then loads the avatar named
   * by EXTRA_PARAMS.
   */
  private void loadAvatar() {
    String url = getIntent().getStringExtra(EXTRA_PARAMS);
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) this.ivHeaderImg.getLayoutParams();
    // Both sides come from screenWidth, so a width of 1080 gives a 1080 x 1080 view.
    layoutParams.height = ActivityStack.screenWidth;
    layoutParams.width = ActivityStack.screenWidth;
    this.ivHeaderImg.setLayoutParams(layoutParams);
    if (!TextUtils.isEmpty(url)) {
      Glide.with(this)
          .load(url)
          .dontAnimate()
          .into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable,
                GlideAnimation<? super GlideDrawable> glideAnimation) {
              ivHeaderImg.setImageDrawable(glideDrawable);
              // getCurrent() is converted: a BitmapDrawable hands over its own bitmap, and any
              // other drawable is drawn into a new one by drawableToBitmap.
              avatarBitmap = drawableToBitmap(glideDrawable.getCurrent());
            }
          });
    } else {
      // The default avatar goes straight into the view and leaves avatarBitmap null, so the save
      // action writes nothing for it.
      Glide.with(this).load(R.mipmap.ic_default_avatar).into(ivHeaderImg);
    }
  }

  private void setupHeader() {
    tvHeaderTitle.setText("编辑头像");
    ImageView imageView = new ImageView(this);
    // The dot icon becomes the menu button in the right-hand header slot.
    imageView.setImageResource(R.mipmap.ic_more_dot);
    flHeaderRight.addView(imageView);
    flHeaderRight.setVisibility(View.VISIBLE);
    // The cast holds only while rlHeaderContainer's parent is a CoordinatorLayout; otherwise it
    // throws ClassCastException.
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
    // The header sits ActivityStack.statusBarHeight below the top of the CoordinatorLayout.
    layoutParams.topMargin = ActivityStack.statusBarHeight;
    rlHeaderContainer.setLayoutParams(layoutParams);

    // RxView.clicks comes from the RxJava 1 binding, hence rx.functions.Action1, while the save
    // flow below uses RxJava 2 types.
    RxView.clicks(flHeaderRight)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            showPhotoPicker(REQUEST_SELECT_PHOTO);
          }
        });
    RxView.clicks(ivHeaderBack)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            finish();
            slideInFromLeft();
          }
        });
  }

  /**
   * requestCode is a base code such as REQUEST_SELECT_PHOTO. Each branch translates it before
   * starting the album or camera flow, so results come back under the crop codes.
   */
  protected void showPhotoPicker(final int requestCode) {
    new SelectPhotoDialogA.Builder(this).setOnClickListener(
            new SelectPhotoDialogA.Builder.OnClickListener() {
              @Override public void onClickAlbum(SelectPhotoDialogA dialog) {
                dialog.dismiss();
                // 2 and 3 are the permission request ids given to requestPermission. The first
                // Runnable starts the album or camera flow; the second does nothing.
                requestPermission(2, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                  @Override public void run() {
                    pickFromAlbum(getAlbumRequestCode(requestCode));
                  }
                }, new Runnable() {
                  @Override public void run() {
                  }
                });
              }

              @Override public void onClickCamera(SelectPhotoDialogA dialog) {
                dialog.dismiss();
                requestPermission(3, Manifest.permission.CAMERA, new Runnable() {
                  @Override public void run() {
                    takePhoto(getCameraRequestCode(requestCode));
                  }
                }, new Runnable() {
                  @Override public void run() {
                  }
                });
              }

              @Override public void onClickCancel(SelectPhotoDialogA dialog) {
                dialog.dismiss();
              }

              @Override public void onClickSave(SelectPhotoDialogA dialog) {
                  dialog.dismiss();
                  // 保存当前头像到本地
                  Flowable.just(1)
                  .map(new Function<Integer, String>() {
                      // Runs on the io scheduler and writes the file under
                      // ApiConstants.PICTURE_DIR, named by createPhotoFileName, at quality 100.
                      // With no avatarBitmap it returns an empty path and saves nothing.
                      @Override public String apply(@io.reactivex.annotations.NonNull Integer o) throws Exception {
                          String path = "";
                          if (null != avatarBitmap) {
                              path = ImageSaver.saveBitmap(ApiConstants.PICTURE_DIR + createPhotoFileName(),
                                      avatarBitmap, 100).getAbsolutePath();
                          }
                          return path;
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<String>() {
                     @Override public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                          // An empty path means nothing was saved, so no message is shown.
                          if (!TextUtils.isEmpty(s)) showSnackbar("已保存图片到：" + s, Gravity.TOP);
                     }
                  }, new Consumer<Throwable>() {
                     @Override public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                          // Any exception thrown by the map step arrives here on the main thread.
                          showSnackbar("保存图片失败", Gravity.TOP);
                     }
                  });
              }
            }).create().show();
  }

  @Override protected int getCameraRequestCode(int requestCode) {
    // Only REQUEST_SELECT_PHOTO maps to REQUEST_CROP_CAMERA (123); any other code yields 0.
    int code = 0;
    switch (requestCode) {
      case REQUEST_SELECT_PHOTO:
        code = REQUEST_CROP_CAMERA;
    }
    return code;
  }

  @Override protected int getAlbumRequestCode(int requestCode) {
    // Only REQUEST_SELECT_PHOTO maps to REQUEST_CROP_ALBUM (124); any other code yields 0.
    int code = 0;
    switch (requestCode) {
      case REQUEST_SELECT_PHOTO:
        code = REQUEST_CROP_ALBUM;
    }
    return code;
  }

  @Override protected boolean isCameraRequest(int requestCode) {
    return requestCode == REQUEST_CROP_CAMERA;
  }

  @Override protected boolean isAlbumRequest(int requestCode) {
    return requestCode == REQUEST_CROP_ALBUM;
  }

  @OnClick(R.id.iv_header_back) public void onViewClicked() {
    finish();
  }

  /**
   * Only the two crop codes update the avatar. Any other code is ignored here and never reaches
   * the base implementation.
   */
  @Override protected void onPhotoReady(int requestCode, String path, Bitmap bitmap) {
    switch (requestCode) {
      case REQUEST_CROP_CAMERA:
      case REQUEST_CROP_ALBUM:
        updateAvatar(path, bitmap);
        break;
    }
  }

  private void updateAvatar(String path, Bitmap bitmap) {
    // The new bitmap is shown first, so the view has stopped using the old bitmap by the time that
    // one is recycled.
    ivHeaderImg.setImageBitmap(bitmap);
    if (null != avatarBitmap && !avatarBitmap.isRecycled()) {
      this.avatarBitmap.recycle();
      this.avatarBitmap = null;
    }
    this.avatarBitmap = bitmap;
    // Subscribers receive the file path and the same bitmap object that avatarBitmap now holds.
    EventBus.getDefault().post(new SelectPhotoBean(path, bitmap));
  }

  @Override protected void onDestroy() {
    // Frees the avatar's pixels when the screen is destroyed; the isRecycled check avoids
    // recycling the bitmap twice.
    if (null != this.avatarBitmap && !avatarBitmap.isRecycled()) {
      avatarBitmap.recycle();
      avatarBitmap = null;
    }
    super.onDestroy();
  }

  /**
   * For a non-bitmap drawable, the intrinsic size sets the new bitmap's size and the opacity picks
   * its config. A 200 x 200 translucent drawable gives a 200 x 200 ARGB_8888 bitmap, and an opaque
   * one gives RGB_565. Such a drawable must report a positive intrinsic width and height, since
   * createBitmap rejects sizes of zero or less.
   */
  public static Bitmap drawableToBitmap(Drawable drawable){
    Bitmap bitmap = null;
    if (drawable instanceof BitmapDrawable){
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      bitmap = bitmapDrawable.getBitmap();
    }else {
      bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
              .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
              Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      // The bounds are set to the full bitmap size, so the draw call fills the bitmap exactly.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
      drawable.draw(canvas);
    }
    return bitmap;
  }
}
