/*
 * Shows an image through a matrix that starts as a centred fit and can be pinched, double-tapped
 * or dragged. Pinches go through ScaleGestureDetector, drags and taps through GestureDetector, and
 * double-tap zooms run frame by frame in ZoomRunnable. Every change ends in checkBounds, which
 * centres or clamps the image and applies the matrix. The fitted scale from fitCenter is the lower
 * limit. While zoomed in, the parent is told not to intercept touches, so an enclosing pager pages
 * only at the fitted size.
 */
package com.mivevel.mall.view.bigpictrue;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、双击放大、拖动的大图控件，单击触发点击事件
 */
public class ScaleView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * The scale at which the whole image just fits; it is recomputed whenever the drawable or the
     * view size changes.
     */
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale to the range baseScale to 3·baseScale and re-derives
                // the factor. E.g. with base 2 and current 5.5, a gesture factor of 1.2 would give
                // 6.6, so the target is 6 and the factor 6/5.5, applied around the pinch focus.
                float target = Math.max(baseScale, Math.min(getScale() * factor, baseScale * MAX_SCALE));
                factor = target / getScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                checkBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击在原始大小和2倍之间切换
                float target = getScale() > baseScale ? baseScale : baseScale * 2;
                // The zoom is posted rather than applied at once so that it animates over several
                // frames.
                post(new ZoomRunnable(target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap counts only once a double tap is ruled out, and then acts as a
                // normal click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new drawable resets zoom and position to the fitted view.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片按比例居中显示，作为最小缩放
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        // Waits for a laid-out view and a drawable with a real intrinsic size; the matrix check
        // covers a call made before this class's fields are initialized, such as one from the
        // superclass constructor.
        if (d == null || matrix == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // E.g. a 1080×1920 view and a 540×540 image give min(2, 3.56) = 2, so the image is
        // 1080×1080, shifted down by (1920−1080)/2 = 420.
        baseScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * baseScale) / 2, (getHeight() - d.getIntrinsicHeight() * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Only uniform scaling is ever applied, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片小于控件时居中，大于控件时不露出空白
     */
    private void checkBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the image's own bounds through the matrix to find where the image currently lies on
        // screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // E.g. in a 1080-wide view, an image 800 wide at left 50 gets dx = 140 − 50 = 90, which
        // centres it; an image 2000 wide at left 30 is moved by −30 so no gap shows at the left
        // edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        // 放大时不让ViewPager抢走滑动
        getParent().requestDisallowInterceptTouchEvent(getScale() > baseScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector; the gesture detector is skipped during a pinch
        // so a drag does not also move the image.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always returns true so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 双击时逐帧缩放到目标比例
     */
    private class ZoomRunnable implements Runnable {
        private final float target, x, y;

        ZoomRunnable(float target, float x, float y) {
            this.target = target;
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            // Each frame scales by 7% toward the target and snaps exactly onto it on the last
            // frame. E.g. going from 2 to 4 takes 11 frames: 2·1.07^10 ≈ 3.93 falls short and
            // 2·1.07^11 ≈ 4.21 overshoots.
            float step = target > getScale() ? 1.07f : 0.93f;
            float next = getScale() * step;
            boolean done = step > 1 ? next >= target : next <= target;
            float factor = (done ? target : next) / getScale();
            matrix.postScale(factor, factor, x, y);
            checkBounds();
            if (!done) {
                // From API 16 the next frame goes through SDK16; below that it is reposted after
                // 16 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    SDK16.postOnAnimation(ScaleView.this, this);
                } else {
                    postDelayed(this, 16);
                }
            }
        }
    }
}
