/*
 * Moves a lock-pattern cell along a straight line on each animation frame, then asks the view to
 * redraw so the new position is drawn.
 */
package app.apps;

import android.animation.ValueAnimator;

import com.app.apphider.activity.MaterialLockView;

public class CellAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MaterialLockView.PatternCell cell;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final MaterialLockView view;

    public CellAnimatorUpdater(
            MaterialLockView view, MaterialLockView.PatternCell cell, float startX, float endX, float startY, float endY) {
        this.view = view;
        this.cell = cell;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce float values; any other value type throws at
        // this line.
        float t = (float) valueAnimator.getAnimatedValue();
        // Linear interpolation: with startX 10, endX 30 and t 0.25, currentX = 10*0.75 + 30*0.25 =
        // 15; Y follows the same rule.
        cell.currentX = startX * (1 - t) + endX * t;
        cell.currentY = startY * (1 - t) + endY * t;
        view.invalidate();
    }
}
