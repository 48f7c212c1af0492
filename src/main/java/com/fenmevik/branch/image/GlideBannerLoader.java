/*
 * Plugs Glide into the banner library's ImageLoader, center-cropping each slide and cross-fading
 * it in over 2000 milliseconds.
 */
package com.fenmevik.branch.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast is unchecked, so a view that is not an ImageView throws ClassCastException.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().crossFade(2000).into(imageView);
    }
}
