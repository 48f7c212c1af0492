package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share: a thumbnail from a resource.
 */
public class UMImage {
    public enum CompressStyle {SCALE, QUALITY}

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Ignores both arguments, unlike Umeng, which loads the resource as the image.
     */
    public UMImage(Context context, int resId) {
    }
}
