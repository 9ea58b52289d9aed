/*
 * Dialog whose two constructors both turn off closing on a touch outside the window, so it stays
 * open until it is dismissed some other way; touch events otherwise pass straight to Dialog.
 */
package com.mivevel.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;

/**
 * Dialog基类
 */
public class BaseDialog extends Dialog {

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
