/*
 * Stateful helper: each call compares the list's first visible row with the one seen on the
 * previous call.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pixels a list moved since the last call: positive when its content moved down (towards the
 * top), negative when it moved up. A row that left the top counts with its height seen last; a
 * row that came back at the top, with its height now.
 */
public class ScrollTracker {
    private final AbsListView listView;
    /**
     * -1 marks that no row has been seen yet, so the first measured call returns 0.
     */
    private int lastFirst = -1;
    private int lastTop;
    private int lastHeight;

    public ScrollTracker(AbsListView listView) {
        this.listView = listView;
    }

    public float getScrollDelta(int firstVisibleItem, int visibleItemCount) {
        View first = listView.getChildAt(0);
        // With no rows, nothing is measured and the stored state stays as it was.
        if (first == null || visibleItemCount == 0) {
            return 0;
        }
        int top = first.getTop();
        // Example: row 3 was last at top -40 with height 100, and row 4 is now at top -10: -10+40
        // + (3-4)*100 = -70. Within one row, only the change of top counts.
        float delta = lastFirst == -1 ? 0 : top - lastTop + (lastFirst - firstVisibleItem) * (float) (firstVisibleItem > lastFirst ? lastHeight : first.getHeight());
        lastFirst = firstVisibleItem;
        lastTop = top;
        lastHeight = first.getHeight();
        return delta;
    }
}
