package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pixels a list moved since the last call: positive when its content moved down (towards the
 * top), negative when it moved up. Rows that left the screen count with the height of the row
 * seen last.
 */
public class ScrollTracker {
    private final AbsListView listView;
    private int lastFirst = -1;
    private int lastTop;
    private int lastHeight;

    public ScrollTracker(AbsListView listView) {
        this.listView = listView;
    }

    public float getScrollDelta(int firstVisibleItem, int visibleItemCount) {
        View first = listView.getChildAt(0);
        if (first == null || visibleItemCount == 0) {
            return 0;
        }
        int top = first.getTop();
        float delta = lastFirst == -1 ? 0 : top - lastTop + (lastFirst - firstVisibleItem) * (float) Math.max(lastHeight, first.getHeight());
        lastFirst = firstVisibleItem;
        lastTop = top;
        lastHeight = first.getHeight();
        return delta;
    }
}
