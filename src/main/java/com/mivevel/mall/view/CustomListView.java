/*
 * Makes the ListView lay out every item at full height by measuring against an AT_MOST limit of
 * Integer.MAX_VALUE >> 2, the biggest size a MeasureSpec can carry, leaving scrolling to an outer
 * ScrollView.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView，嵌在ScrollView中时按全部内容测量高度
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
