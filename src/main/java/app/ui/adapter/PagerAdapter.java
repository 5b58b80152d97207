/*
 * Abstract base for a paged-view adapter: subclasses supply the page count and the view-to-object
 * match, and must override instantiateItem and destroyItem, which throw if left as is.
 */
package app.ui.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Holds the data-set observers registered with this adapter.
     */
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * A single observer slot, separate from the observable above.
     */
    public DataSetObserver observer;

    /**
     * Starts a batch of page changes; does nothing by default.
     */
    public void startUpdate(ViewGroup container) {
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public int getItemPosition(Object object) {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Subclasses must create the page for position inside container; the default throws.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException( "Required method destroyItem was not overridden");
    }

    /**
     * Ends a batch begun with startUpdate; also a no-op by default.
     */
    public void finishUpdate(ViewGroup container) {
        /* do nothing */
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        /* no-op */
    }

    /**
     * Returning null means there is no state to keep, which matches restoreState ignoring its
     * input.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        /* no-op */
    }
}
