/*
 * Comparator that sorts views by their left edge in descending order.
 */
package unnamed;

import android.view.View;

import com.r0adkll.postoffice.widgets.MaterialButtonLayout;

import java.util.Comparator;

/**
 * Orders MaterialButtonLayout's buttons by where they stood in the row, rightmost first, for the
 * vertical stack it turns into.
 */
public class ViewPositionComparator implements Comparator<View> {
    final MaterialButtonLayout layout;

    public ViewPositionComparator(MaterialButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(View a, View b) {
        // Example: with a at left 0 and b at left 200, compare(a, b) is 200 - 0 > 0, so a sorts
        // after b.
        return b.getLeft() - a.getLeft();
    }
}
