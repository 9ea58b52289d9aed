/*
 * Renders a whole ScrollView, including content scrolled out of view, into a new ARGB_8888 bitmap
 * on a white background.
 */
package com.mivevel.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * 把View画成图片
 */
public class View2BitmapUtil {

    /**
     * ScrollView的全部内容（包括未显示的部分）截图
     */
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // The height is the sum of the children's laid-out heights, so the view must already be
        // laid out; a zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first so that transparent areas of the content come out white
        // instead of transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
