/*
 * Holds the adapter's change listeners: one DataSetObserver slot that can be swapped under the
 * instance lock, plus a DataSetObservable for any number of registrants. Subclasses implement the
 * paging callbacks, and notifyDataSetChanged fans a change out to both.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ObservablePagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    /**
     * Replaces any earlier observer, and null clears it; only one is held at a time.
     */
    public void setObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public abstract void startUpdate(ViewGroup container);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract int getItemPosition(Object object);

    /**
     * The single observer is called under the lock so a concurrent setObserver cannot swap it
     * mid-call; the observable group is notified afterwards, outside the lock.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    /**
     * Default of 1 makes each page one full container width; subclasses may override.
     */
    public float getPageWidth() {
        return 1.f;
    }

}
