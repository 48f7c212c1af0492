/*
 * Pairs a chosen picture's local path with its Bitmap; both are stored as given, and the Bitmap's
 * memory stays in use while this object can be reached.
 */
package com.fenmevik.branch.bean;

import android.graphics.Bitmap;

/**
 * 选好的头像：本地路径和图片
 */
public class SelectPhotoBean {
    private String url;
    private Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public SelectPhotoBean(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }
}
