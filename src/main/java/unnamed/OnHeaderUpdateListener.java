/*
 * createHeaderView supplies the floating header; updateHeader gets that view and the index of the
 * first visible group, and fills it.
 */
package unnamed;

import android.view.View;

/**
 * Supplies PinnedHeaderExpandableListView's pinned group header and fills it for the first
 * visible group.
 */
public interface OnHeaderUpdateListener {
	View createHeaderView();

	void updateHeader(View headerView, int firstVisibleGroupPos);
}
