/*
 * Square ImageView: the width spec is passed for both dimensions, so the height is measured under
 * the same constraint as the width.
 */
package com.mivevel.mall.view.customImagView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 宽高1:1的ImageView，高度跟随宽度
 */
public class ImageView1w1h extends AppCompatImageView {

    public ImageView1w1h(Context context) {
        super(context);
    }

    public ImageView1w1h(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
