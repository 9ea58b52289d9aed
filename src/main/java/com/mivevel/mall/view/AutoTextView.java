/*
 * Lays text out by breaking at whichever character would overflow the content width, not at word
 * boundaries, and then draws those lines itself. onMeasure fills the shared lines list and sets
 * the height from its size. onDraw only paints that list, so it always shows what the latest
 * measure produced.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字符自动换行的TextView，中文夹数字时不会提前换行
 */
public class AutoTextView extends AppCompatTextView {

    private final List<String> lines = new ArrayList<>();

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // With no usable width, the superclass measurement stands and lines keeps its previous
        // contents.
        if (width <= 0) {
            return;
        }
        // 逐字累加宽度，放不下就另起一行
        Paint paint = getPaint();
        String text = getText().toString();
        lines.clear();
        int start = 0;
        float lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            float w = paint.measureText(text, i, i + 1);
            // E.g. width 100 with 30-pixel characters "abcd": a, b and c sum to 90 and d would
            // make 120, so "abc" closes and d opens the next line at 30. A newline ends its line
            // and is dropped itself.
            if (text.charAt(i) == '\n' || lineWidth + w > width) {
                lines.add(text.substring(start, i));
                start = text.charAt(i) == '\n' ? i + 1 : i;
                lineWidth = text.charAt(i) == '\n' ? 0 : w;
            } else {
                lineWidth += w;
            }
        }
        // The tail always becomes a line, so empty text still takes one line of height.
        lines.add(text.substring(start));
        int height = lines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding. super.onDraw is not called, so only these lines are painted.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (String line : lines) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += getLineHeight();
        }
    }
}
