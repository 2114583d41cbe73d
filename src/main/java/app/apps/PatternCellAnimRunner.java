/*
 * When run, animates one pattern cell from the view's active cell size back to its normal size,
 * using the view's cell interpolator and 192 as the third argument.
 */
package app.apps;

import com.app.apphider.activity.MaterialLockView;

public class PatternCellAnimRunner implements Runnable {
    public final MaterialLockView.PatternCell cell;
    public final MaterialLockView view;

    public PatternCellAnimRunner(MaterialLockView view, MaterialLockView.PatternCell cell) {
        this.view = view;
        this.cell = cell;
    }

    @Override
    public void run() {
        view.startCellAnimation(view.activeCellSize, view.cellSize, 192, view.cellInterpolator, cell, null);
    }
}
