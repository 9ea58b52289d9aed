// Small working replacement for the flyco sliding tab layout: a scrolling row of title tabs over a ViewPager; a tap shows that page, a page shown selects its tab (accent colour and underline).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private final float density;
    private final int accent;
    private ViewPager viewPager;
    private int current;

    private final ViewPager.OnPageChangeListener follow = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    /**
     * The attrs reach only the superclass; the flyco layout styles its indicator and titles from
     * its tl_ attributes, while this stub uses fixed sizes and colours.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue value = new TypedValue();
        accent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : Color.BLACK;
        indicator.setColor(accent);
    }

    /**
     * Unlike the flyco layout, which throws IllegalStateException when the titles are empty or
     * differ in count from the pager's pages, this stub builds one tab per title without checking.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(follow);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(follow);
        tabs.removeAllViews();
        int pad = (int) (15 * density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(14);
            tab.setSingleLine();
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(index);
                }
            });
            // Tabs narrower in all than the bar share its spare width.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
        select(index);
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? accent : Color.DKGRAY);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabs.getChildAt(current);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - 2 * density,
                    tab.getRight() - tab.getPaddingRight(), getHeight(), indicator);
        }
    }
}
