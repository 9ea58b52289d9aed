// Small working replacement for the lankton flow layout: lays its children out left to right in rows, wrapping at the width, optionally showing the first rows only.
package cn.lankton.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /** rows shown, or 0 for all */
    private int lines;
    private int widest;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first rows only; children beyond them are not laid out. */
    public void specifyLines(int lines) {
        this.lines = lines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int room = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int height = place(room, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                        ? width : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the rows; lays the children out if asked. Returns the height of the rows shown. */
    private int place(int room, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, row = 1;
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > room) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
                row++;
            }
            boolean shown = lines <= 0 || row <= lines;
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
                if (shown) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
            if (shown) {
                x += w;
                rowHeight = Math.max(rowHeight, h);
                widest = Math.max(widest, x);
            }
        }
        return y + rowHeight;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
