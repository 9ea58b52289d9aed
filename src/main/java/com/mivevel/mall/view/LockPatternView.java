/*
 * Draws a 3×3 grid of circles and turns a touch drag across them into an ordered list of cells.
 * onTouchEvent hit-tests each event with hitCell and appends cells through addCell, which keeps
 * the pattern list and the drawn grid in step and notifies the listener. onDraw paints from those
 * two structures plus the last touch point. A down event clears the old pattern, up or cancel
 * hands a copy of the finished pattern to onPatternDetected, and callers set DisplayMode to colour
 * the result.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivevel.mall.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格手势密码控件
 */
public class LockPatternView extends View {

    /**
     * Cells in the order they were joined; onPatternCellAdded hands listeners this live list.
     */
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * drawn[row][column] is true exactly for the cells in pattern, giving a constant-time check
     * that stops a cell from being added twice in one drag.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True between a down event and the matching up or cancel; only then does onDraw draw the line
     * to the finger.
     */
    private boolean inProgress;
    private float touchX, touchY;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            Arrays.fill(row, false);
        }
        // Also resets the colour to Correct, so a new gesture never starts in the Wrong colour.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square; if one side measured 0, the other side is used so the view does not
        // collapse.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Each cell is a third of the width; onMeasure made the view square, so rows use the same
        // size.
        return getWidth() / 3f;
    }

    private float centerX(int column) {
        return cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return cellSize() * (row + 0.5f);
    }

    /**
     * 点落在某个圆内时返回该格子，否则返回null
     */
    private Cell hitCell(float x, float y) {
        // The cast truncates toward zero, so slightly negative coordinates map to index 0 and are
        // then rejected by the distance test.
        int column = (int) (x / cellSize());
        int row = (int) (y / cellSize());
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column), dy = y - centerY(row);
        // The hit radius is cellSize/3, the same as the drawn ring. E.g. width 300 gives 100-pixel
        // cells and a radius of about 33.3; a touch at (160, 140) falls in row 1, column 1 with dx
        // 10 and dy -10, and 200 ≤ 1111, so it hits cell (1,1).
        return dx * dx + dy * dy <= cellSize() * cellSize() / 9 ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // 跨过中间格子时把中间格子也连上
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row, dc = cell.column - last.column;
            // Two even deltas mean the cells sit two apart on a row, column or diagonal:
            // (0,0)→(2,2) passes (1,1) and (0,0)→(0,2) passes (0,1). The middle cell is added
            // first, by recursion, and only if it is not already joined, so the order stays
            // continuous.
            if ((dr % 2 == 0) && (dc % 2 == 0) && !drawn[last.row + dr / 2][last.column + dc / 2]) {
                addCell(Cell.of(last.row + dr / 2, last.column + dc / 2));
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while input is disabled lets the events go elsewhere; otherwise the true
        // at the end keeps the whole gesture coming here.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        Cell cell = hitCell(touchX, touchY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down the listener hears onPatternCleared, then onPatternStart, then
                // onPatternCellAdded if the finger began on a circle.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                if (cell != null) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Passing over an already joined cell again does nothing.
                if (cell != null && !drawn[cell.row][cell.column]) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy is passed so the listener's list is unaffected by the next gesture's
                    // clear; an empty pattern reports nothing.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Joined rings and lines are red in Wrong mode and the yellow colour otherwise; untouched
        // rings stay light grey.
        int color = ContextCompat.getColor(getContext(), displayMode == DisplayMode.Wrong ? R.color.color_red : R.color.font_color_yellow);
        float radius = cellSize() / 3;
        // The same stroke width serves the ring outlines and the connecting lines; e.g. width 300
        // gives radius 33.3 and a stroke of about 4.2.
        paint.setStrokeWidth(radius / 8);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(drawn[r][c] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), radius, paint);
                if (drawn[r][c]) {
                    paint.setStyle(Paint.Style.FILL);
                    // Joined cells also get a filled dot one third of the ring's radius.
                    canvas.drawCircle(centerX(c), centerY(r), radius / 3, paint);
                }
            }
        }
        paint.setColor(color);
        // Lines run centre to centre between consecutive cells, including the middle cells that
        // addCell inserted.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }

    /**
     * 手势转成字符串，每个格子一位数字(0-8)
     */
    public static String patternToString(List<Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (Cell cell : pattern) {
                // The digit is row*3+column, so (0,0),(1,1),(2,2) gives "048"; a null or empty
                // pattern gives "".
                sb.append(cell.row * 3 + cell.column);
            }
        }
        return sb.toString();
    }

    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        if (string != null) {
            for (int i = 0; i < string.length(); i++) {
                // A character outside '0'–'8' gives an index outside the table, and Cell.of throws
                // ArrayIndexOutOfBoundsException; a null string gives an empty list.
                int index = string.charAt(i) - '0';
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }

    /**
     * 九宫格中的一格，同一位置始终是同一个对象
     */
    public static class Cell {
        /**
         * All nine cells are created once here and of returns the shared instance, so equal
         * positions are the same object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];
        final int row;
        final int column;

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * row and column must be 0–2; anything else makes the array access throw.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
