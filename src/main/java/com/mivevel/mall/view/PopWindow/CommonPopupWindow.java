/*
 * Builds a PopupWindow from settings collected in Builder. create inflates the layout, applies
 * size, animation, a transparent background, outside touch and focus, and dims the host Activity
 * window through its alpha. The optional ViewInterface then gets the inflated view to wire up its
 * children. dismiss puts the window alpha back to 1.
 */
package com.mivevel.mall.view.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow，通过Builder设置布局、宽高、动画和背景透明度
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context context;

    private CommonPopupWindow(Builder builder) {
        super(builder.context);
        context = builder.context;
        // Inflated without a parent; it reaches the ViewInterface only after all window settings
        // are applied.
        View view = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        setContentView(view);
        // Width and height stay 0 unless setWidthAndHeight was called.
        setWidth(builder.width);
        setHeight(builder.height);
        // An animationStyle of 0 means the default animation is kept.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.touchable);
        setFocusable(true);
        // Dimming takes effect as soon as create runs, before any show call.
        setBackGroundLevel(builder.level);
        if (builder.listener != null) {
            builder.listener.getChildView(view, builder.layoutResId);
        }
    }

    /**
     * 设置窗口背景透明度，1为不变暗
     */
    private void setBackGroundLevel(float level) {
        // Only an Activity context has a window to dim; any other context leaves the alpha
        // untouched. E.g. level 0.5 makes the whole window half transparent.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = level;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full opacity is restored after every dismissal, whatever level was used.
        setBackGroundLevel(1f);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width;
        private int height;
        private int animationStyle;
        /**
         * 1 leaves the window as it is; lower values dim it more.
         */
        private float level = 1f;
        private boolean touchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
