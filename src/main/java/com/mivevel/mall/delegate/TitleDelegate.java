/*
 * Finds the shared title bar views inside an activity or fragment and offers setters for the
 * title, the back button and the right-hand text or icon. The back button finishes the activity
 * unless replaced. The layout must contain every listed id, because init uses the views without
 * null checks.
 */
package com.mivevel.mall.delegate;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevel.mall.R;

/**
 * 标题栏（layout_title）：rlytTitle、ivTitleLeft（返回）、tvTitle、tvTitleRight、ivTitleRight
 */
public class TitleDelegate {
    private View rlytTitle;
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    /**
     * Call after setContentView, because the title views are looked up under the content root.
     */
    public TitleDelegate(Activity activity) {
        init(activity.findViewById(android.R.id.content), activity);
    }

    /**
     * Call only once the fragment's view exists, for example in onViewCreated; before that
     * getView() is null and init fails.
     */
    public TitleDelegate(Fragment fragment) {
        init(fragment.getView(), fragment.getActivity());
    }

    /**
     * Lookups are done once and cached, so setters later work without searching again.
     */
    private void init(View root, final Activity activity) {
        rlytTitle = root.findViewById(R.id.rlytTitle);
        ivLeft = root.findViewById(R.id.ivTitleLeft);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvRight = root.findViewById(R.id.tvTitleRight);
        ivRight = root.findViewById(R.id.ivTitleRight);
        // 默认点返回关闭界面
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity, even when the title bar belongs to a fragment inside
                // it.
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackground(int resId) {
        rlytTitle.setBackgroundResource(resId);
    }

    public void setLeftDrawable(@DrawableRes int resId) {
        ivLeft.setImageResource(resId);
    }

    public void hideLeftBtn() {
        ivLeft.setVisibility(View.GONE);
    }

    /**
     * Replaces the default finish behaviour entirely; the new listener must close the screen
     * itself if needed.
     */
    public void setLeftOnClick(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /**
     * Also makes the text visible, since it may start hidden in the layout.
     */
    public void setRightText(String text) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    /**
     * Returns the current text, for example to toggle between two labels on each click.
     */
    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Shows the icon too, so a caller only has to set the drawable.
     */
    public void setRightDrawable(@DrawableRes int resId) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
    }

    /**
     * The same listener goes on both the text and the icon; use v.getId() to tell them apart.
     */
    public void setRightOnClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        ivRight.setOnClickListener(listener);
    }
}
