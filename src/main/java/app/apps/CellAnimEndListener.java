/*
 * Clears a lock-pattern cell's animator reference when its animation ends, so the cell no longer
 * holds a finished animator.
 */
package app.apps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.apphider.activity.MaterialLockView;

public class CellAnimEndListener extends AnimatorListenerAdapter {
    public final MaterialLockView.PatternCell cell;

    public CellAnimEndListener(MaterialLockView view, MaterialLockView.PatternCell cell) {
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cell.animator = null;
    }
}
