/*
 * Turns single taps on RecyclerView rows into item clicks carrying the row view and its adapter
 * position. A GestureDetector recognises a completed single tap, and the listener fires from the
 * intercept hook without taking the gesture, so the list still scrolls and child views still get
 * touches.
 */
package app.hider.prefs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TapListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TapListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent report true when a
        // finger lifts after a short tap, which gates the click below.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) for a row being removed
            // or not yet laid out, and the listener receives that value as is.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false never intercepts, so the RecyclerView keeps handling the gesture
        // normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
