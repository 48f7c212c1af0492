/*
 * Static helpers that start Glide loads into an ImageView, differing in placeholder, error image
 * and transformation; each one turns off Glide's default animation. The nested
 * CircleBorderTransform crops a bitmap to a centred circle and can stroke a ring around it. Only
 * loadCircleBorder applies it, building a new transform per call.
 */
package com.fenmevik.branch.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmevik.branch.R;

/**
 * Glide加载图片工具类
 */
public class GlideUtils {

    /**
     * The same drawable resId is shown while loading and again if the load fails.
     */
    public static void loadWithFallback(Context context, Object object, ImageView imageView, int resId) {
        Glide.with(context).load(object)
                .placeholder(resId)
                .error(resId)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadImage(Context context, Object object, ImageView imageView) {
        Glide.with(context)
                .load(object)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * borderWidth is given in dp and converted to pixels by the transform; borderColor is an ARGB
     * int set directly on the stroke paint.
     */
    public static void loadCircleBorder(Context context, Object object, ImageView imageView, int borderWidth, int borderColor) {
        Glide.with(context).load(object)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .transform(new CircleBorderTransform(context, borderWidth, borderColor))
                .into(imageView);
    }

    public static void loadAvatar(Context context, Object object, ImageView imageView) {
        Glide.with(context).load(object)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Glide图片转换类
     */
    static class CircleBorderTransform extends BitmapTransformation {
        /**
         * Stays 0, with borderPaint null, under the one-argument constructor, which gives a plain
         * circle with no ring.
         */
        private float borderWidth;
        private Paint borderPaint;

        public CircleBorderTransform(Context context) {
            super(context);
        }

        public CircleBorderTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            // Uses the system display density: 3 dp at density 2.0 gives a 6 px stroke.
            this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(this.borderWidth);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Example: a 200x300 source with an 8 px border gives size (int)(200 - 4) = 196, x = 2
            // and y = 52, so a centred 196 px square is taken.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of this size when one is available, otherwise allocates a new
            // one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderPaint != null) {
                // The stroke is centred on its radius, so r - borderWidth/2 keeps it inside the
                // bitmap: with r = 98 and 8 px it spans radii 90 to 98.
                float borderRadius = r - borderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, borderPaint);
            }
            return result;
        }

        // 转换为带边框的圆形图片
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        // 转换的标识
        @Override
        public String getId() {
            // Border width and color are part of it, so each border is cached apart.
            return getClass().getName() + borderWidth + (borderPaint == null ? "" : borderPaint.getColor());
        }
    }
}
