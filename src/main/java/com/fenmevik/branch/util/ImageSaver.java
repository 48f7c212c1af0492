/*
 * Image helpers for the photo flows: decode, size check, EXIF rotation, JPEG saving and resolving
 * a content Uri to a file path. PHOTO_DIR and CACHE_DIR are relative names ending in a separator,
 * meant to be appended to a base directory.
 */
package com.fenmevik.branch.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    public static final String PHOTO_DIR = "photo" + File.separator;
    public static final String CACHE_DIR = "cache" + File.separator;
    /**
     * 过大的图片不再处理
     */
    private static final int MAX_SIDE = 4096;

    public static File saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        // Creates any missing parent directories before the stream is opened; the stream is closed
        // in finally, even if compress fails.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean isSizeSupported(Bitmap bitmap) {
        // Null counts as unsupported; both sides must be at most MAX_SIDE pixels.
        return bitmap != null && bitmap.getWidth() <= MAX_SIDE && bitmap.getHeight() <= MAX_SIDE;
    }

    /**
     * 照片的EXIF旋转角度：0、90、180或270
     */
    public static int readPictureDegree(String path) {
        try {
            // Only the three plain rotations map to angles; flips, other values and unreadable
            // files all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotates around the origin of the whole bitmap with filtering on, so the result is
        // smooth.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // file Uris already carry the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are looked up in the media store's data column; a null cursor falls back to
        // the Uri's own path, and an empty cursor gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
