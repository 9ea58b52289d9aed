// Small working replacement for the zhy tag flow layout: the row-wrapping layout the tags sit in (the lankton flow layout replacement does the layout).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends cn.lankton.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
