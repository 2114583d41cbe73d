/*
 * Tracks a finger across a 3 x 3 grid of dots, records each dot it enters as a PatternPoint, and
 * animates the dot and its connecting line. onTouchEvent feeds every touch position, including
 * batched history, to select, which hit-tests the point and appends the dot. onDraw then renders
 * the lines, the line to the finger and the dots, using the pattern list and each PatternCell's
 * animated size and line end. cells holds the nine dots indexed row * 3 + column, while pattern
 * holds the order they were chosen in; the animation helper classes receive this view and a cell.
 */
package com.app.apphider.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.apps.CellAnimEndListener;
import app.apps.CellAnimatorUpdater;
import app.apps.PatternCellAnimRunner;

import com.app.apphider.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots. Touching and moving across dots selects each once, in order, with the path
 * drawn between them; on release the listener gets the points and a password naming the dots in
 * order by their numbers 1 to 9, row by row.
 */
public class MaterialLockView extends View {

    public interface PatternListener {
        void onPatternDetected(List<PatternPoint> points, String password);
    }

    public static class PatternPoint {
        public final int row;
        public final int column;

        public PatternPoint(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * A dot as drawn: its size, and while the path's end moves to it, where that end is now.
     */
    public static class PatternCell {
        public final int row;
        public final int column;
        public float size;
        public float currentX;
        public float currentY;
        /**
         * Holds the line animator started in select; while it is non-null, onDraw ends the
         * incoming line at currentX, currentY instead of the dot's center.
         */
        public ValueAnimator animator;

        public PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public float cellSize;
    public float activeCellSize;
    public Interpolator cellInterpolator = new DecelerateInterpolator();
    public final PatternCell[] cells = new PatternCell[9];
    public final List<PatternPoint> pattern = new ArrayList<>();
    public PatternListener listener;
    /**
     * True between finger down and finger up; onDraw draws the line from the last dot to the
     * finger only during that time.
     */
    public boolean drawing;
    public float touchX;
    public float touchY;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are diameters in dp scaled to pixels, and onDraw uses half as the radius: 8dp idle
        // and 14dp selected.
        cellSize = 16 * density;
        activeCellSize = 28 * density;
        for (int i = 0; i < cells.length; i++) {
            // Index i maps to row i / 3 and column i % 3, so cells[5] is row 1, column 2.
            cells[i] = new PatternCell(i / 3, i % 3);
            cells[i].size = cellSize;
        }
        pathPaint.setColor(getResources().getColor(R.color.colorAccent));
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        for (PatternCell cell : cells) {
            if (cell.animator != null) {
                // Cancels the line animation held in each cell's animator field, then puts every
                // dot back to its idle size.
                cell.animator.cancel();
            }
            cell.size = cellSize;
        }
        invalidate();
    }

    public void startCellAnimation(float start, float end, long duration, Interpolator interpolator,
                                   final PatternCell cell, final Runnable endRunnable) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                cell.size = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (endRunnable != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posted rather than run directly, so endRunnable runs from the view's message
                    // queue after this callback has returned.
                    post(endRunnable);
                }
            });
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                select(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A fast move batches several positions into one event; feeding the history as
                // well keeps dots crossed between events from being skipped.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    select(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                select(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy is passed, so the next touch's clearPattern does not change the
                    // listener's list.
                    listener.onPatternDetected(new ArrayList<>(pattern), password());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                // Other actions are not consumed and do not move the stored touch point.
                return false;
        }
        // The last touch position is kept for onDraw's line to the finger.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    public String password() {
        StringBuilder password = new StringBuilder();
        for (PatternPoint point : pattern) {
            // Row 1, column 2 gives 1 * 3 + 2 + 1 = 6, so a pattern of top-left, center,
            // bottom-right gives "159".
            password.append(point.row * 3 + point.column + 1);
        }
        return password.toString();
    }

    public float cellWidth() {
        // The content area split into thirds: a view 330px wide with 15px padding on each side
        // gives 100px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    public float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    public float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /**
     * Selects the dot under the point, if any and not selected yet: it grows and shrinks back, and
     * the path's end moves to it from the previous dot.
     */
    public void select(float x, float y) {
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2
                || Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth(), cellHeight()) * 0.4) {
            return;
        }
        for (PatternPoint point : pattern) {
            // A dot already in the pattern is never added twice.
            if (point.row == row && point.column == column) {
                return;
            }
        }
        PatternCell cell = cells[row * 3 + column];
        // The first dot gets no line animation because no dot comes before it.
        if (!pattern.isEmpty()) {
            PatternPoint last = pattern.get(pattern.size() - 1);
            // The new line's end starts at the previous dot and is animated over 100 ms toward
            // this dot's center.
            cell.currentX = centerX(last.column);
            cell.currentY = centerY(last.row);
            ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
            line.addUpdateListener(new CellAnimatorUpdater(this, cell, cell.currentX, centerX(column),
                    cell.currentY, centerY(row)));
            line.addListener(new CellAnimEndListener(this, cell));
            line.setInterpolator(cellInterpolator);
            line.setDuration(100);
            cell.animator = line;
            line.start();
        }
        pattern.add(new PatternPoint(row, column));
        startCellAnimation(cellSize, activeCellSize, 96, cellInterpolator, cell,
                new PatternCellAnimRunner(this, cell));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines join consecutive points; i starts at 1 because each line needs a previous point.
        for (int i = 1; i < pattern.size(); i++) {
            PatternPoint from = pattern.get(i - 1);
            PatternPoint to = pattern.get(i);
            PatternCell cell = cells[to.row * 3 + to.column];
            canvas.drawLine(centerX(from.column), centerY(from.row),
                    cell.animator != null ? cell.currentX : centerX(to.column),
                    cell.animator != null ? cell.currentY : centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            PatternPoint last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        for (PatternCell cell : cells) {
            boolean selected = false;
            for (PatternPoint point : pattern) {
                selected |= point.row == cell.row && point.column == cell.column;
            }
            dotPaint.setColor(selected ? pathPaint.getColor() : 0xFF757575);
            canvas.drawCircle(centerX(cell.column), centerY(cell.row), cell.size / 2, dotPaint);
        }
    }
}
