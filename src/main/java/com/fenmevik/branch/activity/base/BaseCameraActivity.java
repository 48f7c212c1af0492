package com.fenmevik.branch.activity.base;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;

import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.SelectPhotoDialog;
import com.fenmevik.branch.util.DisplayUtils;
import com.fenmevik.branch.util.FileUtils;
import com.fenmevik.branch.util.ImageSaver;
import com.fenmevik.branch.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base for screens that get an image from the album or the camera, send it through the system crop
 * activity and pass the cropped file to onPhotoReady. Subclasses map their own request codes to
 * album and camera codes.
 */
public abstract class BaseCameraActivity extends BaseActivity {

    /**
     * The crop output defaults to 720 x 720; aspectX and aspectY stay 0 until an aspect setter is
     * called.
     */
    private int outputWidth = 720;
    private int outputHeight = 720;
    private int aspectX;
    private int aspectY;
    public String photoDir;  //图像存储目录
    public String cacheDir;  //临时文件目录
    private Uri cameraUri;  //拍照输出的Uri
    private Uri cropUri;
    private String cropPath;
    private ImageProcessTask imageTask; //图片处理线程
    private String lastPhotoPath; //最近的图片存储路径
    /**
     * Keeps the album or camera code across the crop round trip, because the crop result always
     * comes back with code 157.
     */
    private int pendingRequestCode;
    private static final String TAG = BaseCameraActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageDirs();
        // A screen recreated while the camera or crop app was in front gets its round trip back.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
            cropUri = savedInstanceState.getParcelable("crop_uri");
            cropPath = savedInstanceState.getString("crop_path");
            pendingRequestCode = savedInstanceState.getInt("pending_request_code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
        outState.putParcelable("crop_uri", cropUri);
        outState.putString("crop_path", cropPath);
        outState.putInt("pending_request_code", pendingRequestCode);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running image task before the base class tears down.
        releaseResources();
        super.onDestroy();
    }

    protected void releaseResources() {
        cancelImageTask();
        cameraUri = null;
        cropUri = null;
    }

    protected void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // First leg, an album pick. Content URIs are resolved to a file path through MediaStore
        // and cropped from that file; other schemes are cropped as given. A null URI, a null
        // scheme or a failed or pathless lookup ends the flow with no crop.
        if (resultCode == RESULT_OK && data != null && isAlbumRequest(requestCode)) {
            pendingRequestCode = requestCode;
            Uri pictureUri = data.getData();
            if (pictureUri != null) {
                final String scheme = pictureUri.getScheme();
                if (scheme !=  null) {
                    if (scheme.startsWith(ContentResolver.SCHEME_CONTENT)) {
                        PicInfo picInfo = getImageInfo(data.getData());
                        if (picInfo != null && picInfo.path != null) {
                            startCrop(Uri.fromFile(new File(picInfo.path)));
                        }
                    } else {
                        startCrop(data.getData());
                    }
                }
            }

        } else if (resultCode == RESULT_OK && isCameraRequest(requestCode)) {
            pendingRequestCode = requestCode;
            // cameraUri was set in takePhoto before the camera was launched.
            startCrop(cameraUri);
        } else if (resultCode == RESULT_OK && 157 == requestCode) {
            // Only the camera's own capture is deleted after cropping; album originals are kept.
            if (isCameraRequest(pendingRequestCode)) {
                FileUtils.deleteFileByUri(cameraUri);
                cameraUri = null;
            }
            // bitmap is null if decoding fails; cropPath is the file made by createCropOutputUri.
            Bitmap bitmap = loadBitmap(cropUri);
            onPhotoReady(pendingRequestCode, cropPath, bitmap);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Any exception during decoding gives null instead of propagating.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //初始化图片目录
    protected void initImageDirs() {
        photoDir = FileUtils.getAppDir(this) + ImageSaver.PHOTO_DIR;
        cacheDir = FileUtils.getAppDir(this) + ImageSaver.CACHE_DIR;
    }

    protected void setOutputSize(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
    }

    protected void setSmallOutputSize() {
        outputWidth = 320;
        outputHeight = 320;
    }

    protected void setLargeOutputSize() {
        // 1280 x 720 is a 16:9 output.
        outputWidth = 1280;
        outputHeight = 720;
    }

    protected void setSquareOutputSize() {
        outputWidth = 720;
        outputHeight = 720;
    }

    protected void setAspectOneToOne() {
        aspectX = 1;
        aspectY = 1;
    }

    protected void setAspectFiveToThree() {
        aspectX = 5;
        aspectY = 3;
    }

    protected void setAspectRatio(final int horizontal, final int vertical) {
        aspectX = horizontal;
        aspectY = vertical;
    }

    protected void showPhotoSourceDialog(final int requestCode) {
        new SelectPhotoDialog.Builder(this)
                .setOnClickListener(new SelectPhotoDialog.Builder.OnClickListener() {
                    @Override
                    public void onClickAlbum(SelectPhotoDialog dialog) {
                        dialog.dismiss();
                        // Album and camera use permission codes 0 and 1, so their stored callbacks
                        // do not replace each other.
                        requestPermission(0, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                            @Override
                            public void run() {
                                // The subclass turns the caller's code into its album code, which
                                // isAlbumRequest must recognise when the result returns.
                                pickFromAlbum(BaseCameraActivity.this.getAlbumRequestCode(requestCode));
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                    }

                    @Override
                    public void onClickCamera(SelectPhotoDialog dialog) {
                        dialog.dismiss();
                        requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                            @Override
                            public void run() {
                                takePhoto(BaseCameraActivity.this.getCameraRequestCode(requestCode));
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                    }

                    @Override
                    public void onClickCancel(SelectPhotoDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /***
     * 从相册取图
     */
    protected void pickFromAlbum(final int requestCode) {
        if (!DisplayUtils.hasSdCard()) {
            showSnackbar("没有SD卡", Gravity.TOP);
        } else {
            Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Launched only if some app can handle the intent; otherwise a message is shown.
            if (ActivityStack.getInstance().isIntentResolvable(this, albumIntent)) {
                startActivityForResult(albumIntent, requestCode);
            } else {
                showSnackbar("应用不存在", Gravity.TOP);
            }
        }
    }

    /***
     * 拍照取图
     */
    protected void takePhoto(final int requestCode) {
        if (!DisplayUtils.hasSdCard()) {
            showSnackbar("没有SD卡", Gravity.TOP);
        } else {
            String fileName = createPhotoFileName();
            File imageFile = FileUtils.createFile(photoDir, fileName);
            // cameraUri and lastPhotoPath are set before launch; onActivityResult needs cameraUri
            // to start the crop.
            cameraUri = Uri.fromFile(imageFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            lastPhotoPath = imageFile.getAbsolutePath();
            if (ActivityStack.getInstance().isIntentResolvable(this, cameraIntent)) {
                startActivityForResult(cameraIntent, requestCode);
            } else {
                showSnackbar("应用不存在", Gravity.TOP);
            }
        }
    }

    protected String createPhotoFileName() {
        // Names are a 14-digit timestamp down to the second, so two names made in the same second
        // are equal.
        String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
        String fileName = timeStamp + ".jpg";

        return fileName;
    }

    protected String createCropFileName(String ext) {
        String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());

        return timeStamp + ext;
    }

    protected void onPhotoReady(final int requestCode, final String path, final Bitmap bitmap) {
    }

    protected void showPhotoError(final int requestCode, final int errorCode) {
        switch (errorCode) {
            case ImageProcessTask.RESULT_DECODE_FAILED:
                showSnackbar("图片处理失败,请重新拍照处理", Gravity.TOP);
                break;
            case ImageProcessTask.RESULT_EMPTY_PATH:
                showSnackbar("图片不存在", Gravity.TOP);
                break;
            case ImageProcessTask.RESULT_OK:
                break;
            case ImageProcessTask.RESULT_UNSUPPORTED_SIZE:
                showSnackbar("当前选择图片不符合上传图片大小,请重新选择", Gravity.TOP);
                break;
        }
    }

    /**
     * Result codes: 0 decode failed, 1 size not supported, 2 saved, 4 empty path. showPhotoError
     * maps them to messages.
     */
    class ImageProcessTask extends AsyncTask<String, Void, Integer> {

        private Intent intent;
        private int requestCode;

        public ImageProcessTask(final Intent src, final int requestCode) {
            this.intent = src;
            this.requestCode = requestCode;
        }

        public static final int RESULT_DECODE_FAILED = 0;
        public static final int RESULT_UNSUPPORTED_SIZE = 1;
        public static final int RESULT_OK = 2;

        public static final int RESULT_EMPTY_PATH = 4; //路径为空

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(final String... params) {
            // Returns null when cancelled, or when the code is neither a camera code nor an album
            // code.
            if (isCancelled()) {
                return null;
            }
            if (isCameraRequest(requestCode)) {
                // Camera results read the file whose path takePhoto stored in lastPhotoPath.
                return processPhotoFile(lastPhotoPath);
            } else if (isAlbumRequest(requestCode)) {
                return intent == null ? RESULT_DECODE_FAILED : processPhotoFile(getPathFromIntent(intent));
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            deliverResult(result);
        }

        protected void deliverResult(final Integer errorCode) {
            // Nothing is shown if the task was cancelled.
            if (!isCancelled()) {
                showPhotoError(requestCode, errorCode.intValue());
            }
        }

        private int processPhotoFile(final String path) {
            // Checks run in order: empty path, decode failure, unsupported size. Only a bitmap
            // that passes all three is saved.
            if (TextUtils.isEmpty(path)) {
                return RESULT_EMPTY_PATH;
            } else {
                Bitmap bitmap = decodeRotatedBitmap(path);
                if (bitmap == null) {
                    return RESULT_DECODE_FAILED;
                } else {
                    if (!ImageSaver.isSizeSupported(bitmap)) {
                        return RESULT_UNSUPPORTED_SIZE;
                    } else {
                        saveAndNotify(bitmap, path, requestCode);
                        return RESULT_OK;
                    }
                }
            }
        }

        private Bitmap decodeRotatedBitmap(final String path) {
            Bitmap bitmap = null;
            if (TextUtils.isEmpty(path)) {
                return bitmap;
            }
            bitmap = ImageSaver.decodeBitmap(path);
            String mModel = Build.MODEL;
            LogUtil.debug(TAG, "手机型号：" + mModel);
            // Rotation from the stored orientation degree is applied only when Build.MODEL
            // contains one of these substrings; short ones such as "SM" and "m1" match any model
            // that contains them. Only 90, 180 and 270 rotate; any other degree leaves the bitmap
            // as decoded.
            if (mModel.contains("LG-D857")
                    || mModel.contains("SM")
                    || mModel.contains("GT-I9300I")
                    || mModel.contains("GT-I9260")
                    || mModel.contains("m1")) {
                int degree = ImageSaver.readPictureDegree(path);
                if (degree == 90) {
                    bitmap = ImageSaver.rotateBitmap(90, bitmap);
                } else if (degree == 180) {
                    bitmap = ImageSaver.rotateBitmap(180, bitmap);
                } else if (degree == 270) {
                    bitmap = ImageSaver.rotateBitmap(270, bitmap);
                }
            }
            return bitmap;
        }

        private void saveAndNotify(final Bitmap bitmap, final String path, final int requestCode) {
            try {
                if (bitmap != null && !TextUtils.isEmpty(path)) {
                    try {
                        String fileName = createPhotoFileName();
                        // Writes a new copy at quality 100 under a new timestamp name and points
                        // lastPhotoPath at it.
                        File imageFile = ImageSaver.saveBitmap(photoDir + fileName, bitmap, 100);
                        lastPhotoPath = photoDir + fileName;

                        if (imageFile.exists()) {
                            // For camera requests, the original capture is removed once the copy
                            // exists, since lastPhotoPath now names the copy.
                            if (isCameraRequest(requestCode) && !TextUtils.isEmpty(path) && imageFile.exists()) {
                                FileUtils.deleteFile(path);
                            }
                            // Reached from doInBackground, so here onPhotoReady runs on the worker
                            // thread, not the main thread.
                            onPhotoReady(requestCode, lastPhotoPath, bitmap);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        // On OutOfMemoryError the bitmap is recycled and no callback fires.
                        recycle(bitmap); //失败时回收内存
                        System.gc();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (bitmap != null) { //失败时回收内存
                    System.gc();
                }
            }
        }

        private void recycle(final Bitmap bitmap) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        private String getPathFromIntent(final Intent intent) {
            Uri uri = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // Stays empty when the query returns no row, which processPhotoFile reports as
            // RESULT_EMPTY_PATH.
            String path = "";
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            return path;
        }
    }

    private PicInfo getImageInfo(Uri uri) {
        PicInfo info = null;
        if (null == uri) {
            LogUtil.debug(TAG, "getImgInfoFormUri = No Uri found");
        } else {
            // Creating a PicInfo fills PROJECTION on first use, so it must come before the query
            // that reads PROJECTION.
            PicInfo ret = new PicInfo();
            Cursor cursor = this.getContentResolver().query(uri, PicInfo.PROJECTION, null, null, null);
            if ((null != cursor) && (true == cursor.moveToFirst())) {
                int colValue = cursor.getColumnIndex(PicInfo.PROJECTION[PicInfo.COL_DATA]);
                // A missing column (-1) leaves the field at its default.
                if (-1 != colValue) {
                    ret.path = cursor.getString(colValue);
                }
                colValue = cursor.getColumnIndex(PicInfo.PROJECTION[PicInfo.COL_SIZE]);
                if (-1 != colValue) {
                    ret.size = cursor.getLong(colValue);
                }
                if (PicInfo.PROJECTION.length > 2) {
                    colValue = cursor.getColumnIndex(PicInfo.PROJECTION[PicInfo.COL_WIDTH]);
                    if (-1 != colValue) {
                        ret.width = cursor.getInt(colValue);
                    }
                    colValue = cursor.getColumnIndex(PicInfo.PROJECTION[PicInfo.COL_HEIGHT]);
                    if (-1 != colValue) {
                        ret.height = cursor.getInt(colValue);
                    }
                } else {
                    // Below API 16, width and height are not in the projection, so they are read
                    // from the file header; inJustDecodeBounds sets outWidth and outHeight without
                    // allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(ret.path, options);
                    ret.width = options.outWidth;
                    ret.height = options.outHeight;
                }
                cursor.close();
                LogUtil.debug(TAG, "getImgInfoFormUri info = " + ret);
                info = ret;
            } else {
                LogUtil.debug(TAG, "Uri not found img");
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return info;
    }

    /*-------------- 图片剪切处理 -----------*/


    private void startCrop(Uri sourceUri) {
        if (sourceUri == null) {
            LogUtil.debug(TAG, "Crop failed = No Uri found");
            return;
        }
        // The crop result returns with request code 157, which onActivityResult handles as the
        // second leg.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(sourceUri, "image/*");
        // The output URI is null when the cache directory is unavailable.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(sourceUri));
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", aspectX);
        cropIntent.putExtra("aspectY", aspectY);
        cropIntent.putExtra("outputX", outputWidth);
        cropIntent.putExtra("outputY", outputHeight);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(cropIntent, 157);
    }

    private Uri createCropOutputUri(Uri sourceUri) {
        if (!ensureDirectory(cacheDir)) {
            return null;
        }
        String fileName = createCropFileName(getFileExtension(sourceUri));
        final File cropFile = new File(cacheDir, fileName);
        // cropUri and cropPath are set together and read back when the crop result arrives.
        cropUri = Uri.fromFile(cropFile);
        cropPath = cropFile.getAbsolutePath();
        return cropUri;
    }

    private String getFileExtension(final Uri uri) {
        final String file = ImageSaver.getPathFromUri(this, uri);
        final String ext = FileUtils.getExtension(file);
        // Falls back to ".jpg" when the source has no extension; otherwise a dot is added, so
        // "png" becomes ".png".
        return TextUtils.isEmpty(ext) ? ".jpg" : "." + ext;
    }

    /***
     * 判断图片SD路径是否存在
     */
    private boolean ensureDirectory(String path) {
        boolean res = false;
        // Needs mounted external storage; otherwise a message is shown and false is returned.
        // False is also returned when mkdirs fails.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                res = dir.mkdirs();
            } else {
                res = true;
            }
        } else {
            showSnackbar("图像不存在", Gravity.TOP);
        }
        return res;
    }

    private static class PicInfo {
        public static final int COL_DATA = 0;
        public static final int COL_SIZE = 1;
        public static final int COL_WIDTH = 2;
        public static final int COL_HEIGHT = 3;
        /**
         * Chosen once per process by API level and shared by all instances; COL_WIDTH and
         * COL_HEIGHT exist only in the four-column form.
         */
        static String[] PROJECTION = null;
        public String path;
        public long size;
        public int width;
        public int height;

        public PicInfo() {
            if (null == PROJECTION) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    PROJECTION = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE};
                } else {
                    PROJECTION = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE,
                            MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT};
                }
            }
        }

        @Override
        public String toString() {
            return "PicInfo{" +
                    "path='" + path + '\'' +
                    ", size=" + size +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    private void startProcessing(final Intent data, final int requestCode) {
        imageTask = new ImageProcessTask(data, requestCode);
        imageTask.execute();
    }

    private void cancelImageTask() {
        // Only a task in the RUNNING state is cancelled; a pending or finished task is left alone.
        if (imageTask != null && imageTask.getStatus() == AsyncTask.Status.RUNNING) {
            imageTask.cancel(true);
        }
    }

    protected abstract int getCameraRequestCode(int requestCode);

    protected abstract int getAlbumRequestCode(int requestCode);

    //判断是否为摄像请求
    protected abstract boolean isCameraRequest(final int requestCode);

    //判断是否为相册请求
    protected abstract boolean isAlbumRequest(final int requestCode);
}
