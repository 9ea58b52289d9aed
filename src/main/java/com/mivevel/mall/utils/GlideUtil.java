/*
 * Static Glide helpers that load a URL into an ImageView with a placeholder that also serves as
 * the error image, optionally with a thumbnail pass or a circular crop. CircleTransform crops the
 * centre square of the loaded bitmap and paints it as a circle into a bitmap taken from Glide's
 * pool.
 */
package com.mivevel.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mivevel.mall.R;

/**
 * Glide加载图片
 */
public class GlideUtil {

    public static void showImageView(Context context, String url, ImageView imageView) {
        showImageView(context, R.drawable.ic_placeholder, url, imageView);
    }

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 先显示thumbnail比例的缩略图
     */
    public static void showImageView(Context context, String url, ImageView imageView, float thumbnail) {
        // A thumbnail of 0.5f first shows a copy at half the target size while the full image
        // loads.
        Glide.with(context).load(url).thumbnail(thumbnail).placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void showCircleImageView(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleTransform(context)).into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The square side is the shorter edge; a 400x300 image gives 300 with an x offset of
            // (400-300)/2 = 50, so the centre is kept.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap squared = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2,
                    (toTransform.getHeight() - size) / 2, size, size);
            // Reuses a pooled bitmap of this size when one is available; otherwise it allocates a
            // new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint();
            // CLAMP repeats edge pixels beyond the bitmap, but the circle lies inside the square,
            // so only the cropped image shows.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Centre and radius are both half the side, so the circle touches all four edges.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id to tell transformations apart in its cache keys, so every
            // CircleTransform shares one key part.
            return "CircleTransform";
        }
    }
}
