// Small working replacement for the baoyz swipe menu list: a ListView whose rows slide left under a horizontal swipe to show a menu of buttons on their right.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    /**
     * The real library also defines DIRECTION_RIGHT (-1) for menus that open from the left edge.
     * This stub has only this value, and its setSwipeDirection ignores its argument, so menus here
     * always open by a swipe to the left.
     */
    public static final int DIRECTION_LEFT = 1;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private Row touched;
    private Row open;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    /** the gesture only closed an open menu */
    private boolean swallow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /** Menus always open by a swipe to the left, the one direction the app asks for. */
    public void setSwipeDirection(int direction) {
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                row.setContent(adapter.getView(position, row.content, parent));
                row.position = position;
                row.scrollTo(0, 0);
                if (row == open) {
                    open = null;
                }
                if (row.menu == null && menuCreator != null) {
                    row.setMenu();
                }
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the gesture belongs to a row's swipe. */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (swiping || swallow) {
                    return true; // the same DOWN, seen again by onTouchEvent
                }
                downX = ev.getX();
                downY = ev.getY();
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = child instanceof Row && ((Row) child).menu != null ? (Row) child : null;
                // A touch anywhere but on the open menu's buttons closes that menu.
                if (open != null && (open != touched || downX < open.getWidth() - open.getScrollX())) {
                    open.scrollTo(0, 0);
                    open = null;
                    swallow = true;
                    return true;
                }
                startScroll = touched == null ? 0 : touched.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && !swallow && touched != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touched.scrollTo(Math.max(0, Math.min(touched.menuWidth(), (int) (startScroll - dx))), 0);
                }
                return swiping || swallow;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallow) {
                    swallow = false;
                    return true;
                }
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Whether the menu opens depends only on how far the row is scrolled: past half
                // the menu's width opens it, otherwise it closes. The real library also opens the
                // menu on a quick fling, and only when the swipe goes in the configured direction.
                boolean show = touched.getScrollX() > touched.menuWidth() / 2;
                // The row jumps straight to its open or closed position. The real library animates
                // opening and closing with scrollers instead.
                touched.scrollTo(show ? touched.menuWidth() : 0, 0);
                open = show ? touched : null;
                return true;
            default:
                return swiping || swallow;
        }
    }

    /** A list row: the adapter's view, with the menu laid out just beyond its right edge. */
    private class Row extends ViewGroup {

        View content;
        SwipeMenu menu;
        int position;
        private LinearLayout menuView;

        Row(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenu() {
            menu = new SwipeMenu();
            menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Each button shows only the item's title, text size, color and background. Real
                // library items can also carry an icon, which this stub's items cannot hold.
                TextView button = new TextView(getContext());
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returning false closes the menu.
                        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            scrollTo(0, 0);
                            if (open == Row.this) {
                                open = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            if (menuView != null) {
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
            }
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
