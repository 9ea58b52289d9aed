/*
 * Edit text limited to six characters that paints its own box, with five separators and one dot
 * per typed character, in place of the text. Each text change triggers a redraw. A change that
 * leaves exactly six characters passes the text to the completion listener.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 支付密码输入框：6个格子，每输入一位显示一个圆点
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * One constant drives the length filter, the number of cells drawn and the completion check.
     */
    private static final int PASSWORD_LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SecurityEditCompleListener securityEditCompleListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // The cursor is hidden and the background cleared so only the box from onDraw shows.
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener securityEditCompleListener) {
        this.securityEditCompleListener = securityEditCompleListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // 输满6位时回调
        if (text.length() == PASSWORD_LENGTH && securityEditCompleListener != null) {
            // This fires for every change that leaves six characters, not just the first; the
            // listener can still be null during construction, when the superclass may already
            // report text.
            securityEditCompleListener.onNumCompleted(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One pixel is kept on each side for the 2-pixel stroke; e.g. width 302 gives 50-pixel
        // cells, separators at x 51, 101, …, 251 and dots centred at 26, 76, and so on.
        float cell = (getWidth() - 2f) / PASSWORD_LENGTH;
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), 6, 6, paint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(1 + cell * i, 1, 1 + cell * i, getHeight() - 1, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < getText().length(); i++) {
            // The dot radius is a sixth of the smaller of cell width and height; super.onDraw is
            // never called, so the characters themselves stay hidden.
            canvas.drawCircle(1 + cell * (i + 0.5f), getHeight() / 2f, Math.min(cell, getHeight()) / 6, paint);
        }
    }

    public interface SecurityEditCompleListener {
        void onNumCompleted(String num);
    }
}
