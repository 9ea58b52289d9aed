/*
 * Dialog base whose two constructors stop touches outside the window from dismissing it;
 * onTouchEvent only passes events on to the default handling.
 */
package com.mivevel.mall.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;

public class BaseDialog extends Dialog{

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
