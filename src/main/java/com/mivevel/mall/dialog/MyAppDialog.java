/*
 * Builds a dialog in code with no XML: an optional centred title, the caller's content view, then
 * a row of Cancel and Confirm buttons. The click callbacks are read at click time, so listeners
 * can be set after construction through chained setters. Neither button dismisses the dialog by
 * itself.
 */
package com.mivevel.mall.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.utils.AppUtil;

/**
 * 通用对话框：标题（可为null）、内容View、取消和确定按钮
 */
public class MyAppDialog extends BaseDialog {
    /**
     * May stay null; the button then does nothing and the dialog stays open.
     */
    private OnClickListener cancelClickListener;
    private OnClickListener confirmClickListener;

    public interface OnClickListener {
        void onClick(MyAppDialog myAppDialog);
    }

    /**
     * contentView must not already have a parent, because addView on a view that has one throws.
     */
    public MyAppDialog(Context context, View contentView, String title, String confirmText, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A null title leaves out the title view, so the content sits right at the top.
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, AppUtil.dp2px(context, 15), 0, 0);
            layout.addView(tvTitle);
        }
        layout.addView(contentView);
        LinearLayout llytBtn = new LinearLayout(context);
        // Cancel goes first, so it is on the left; each button has width 0 and weight 1, splitting
        // the row in half at 45dp high.
        llytBtn.addView(buildButton(context, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(MyAppDialog.this);
                }
            }
        }), new LinearLayout.LayoutParams(0, AppUtil.dp2px(context, 45), 1));
        llytBtn.addView(buildButton(context, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(MyAppDialog.this);
                }
            }
        }), new LinearLayout.LayoutParams(0, AppUtil.dp2px(context, 45), 1));
        layout.addView(llytBtn);
        // Fixed at 280dp wide, with height fitting the content.
        setContentView(layout, new ViewGroup.LayoutParams(AppUtil.dp2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView buildButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Returns this so setters chain, as in new MyAppDialog(...).setConfirmClickListener(l).show().
     */
    public MyAppDialog setCancelClickListener(OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    /**
     * The listener gets the dialog itself, so it can call dismiss() once its work is done.
     */
    public MyAppDialog setConfirmClickListener(OnClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }
}
