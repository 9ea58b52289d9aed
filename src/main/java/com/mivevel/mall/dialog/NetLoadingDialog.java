/*
 * Loading dialog built in code: a spinner and a message inside a dark, padded box on a transparent
 * window. setTitle is overridden to change the message instead of a window title.
 */
package com.mivevel.mall.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivevel.mall.utils.AppUtil;

/**
 * 网络请求加载框
 */
public class NetLoadingDialog extends BaseDialog {
    /**
     * Kept so setTitle can replace the default loading text later.
     */
    private TextView tvMsg;

    public NetLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppUtil.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // ARGB colour: alpha 0xcc (about 80%) over black, so the box is dark but see-through.
        layout.setBackgroundColor(0xcc000000);
        layout.addView(new ProgressBar(context));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setText("加载中...");
        layout.addView(tvMsg);
        setContentView(layout);
        // Clears the default window background so only the dark box shows, not a white frame
        // around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置提示文字
     */
    @Override
    public void setTitle(CharSequence title) {
        // The window title feature is removed, so calls to setTitle, including those from shared
        // code, are routed to the message line.
        tvMsg.setText(title);
    }
}
