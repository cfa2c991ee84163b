/*
 * A pool of detached views keyed by adapter position, with one SparseArray per view type.
 * setViewTypeCount must be called before getScrapView or addScrapView, because it creates the
 * arrays. getScrapView prefers the view last stored for the same position and otherwise takes any
 * view of that type. Either way the view is removed from the pool, so it is handed out only once.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    private SparseArray<View>[] scrapViewsByType;
    private SparseArray<View> scrapViews;
    private int viewTypeCount;
    private View[] activeViews = new View[0];
    private int[] activeViewPositions = new int[0];

    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // No exact match: the entry with the highest position is used, since SparseArray keeps
            // keys in ascending order. For example, with keys 2, 5 and 9, a request for 4 gets the
            // view from 9.
            int index = size - 1;
            View last = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return last;
        } else {
            return null;
        }
    }

    View getScrapView(int position, int viewType) {
        // With a single type, the viewType argument is ignored.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(scrapViews, position);
        } else if (viewType >= 0 && viewType < scrapViewsByType.length) {
            return retrieveFromScrap(scrapViewsByType[viewType], position);
        }
        return null;
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        // With one type, scrapViews is the same object as the first array, so both access paths
        // share one store.
        this.scrapViews = scrapViews[0];
        this.scrapViewsByType = scrapViews;
    }

    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            // put replaces any view already stored at this position, which then leaves the pool.
            scrapViews.put(position, scrap);
        } else {
            scrapViewsByType[viewType].put(position, scrap);
        }

        // Clearing the accessibility delegate keeps a reused view from carrying the previous
        // page's delegate; setAccessibilityDelegate exists only from API 14, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}
