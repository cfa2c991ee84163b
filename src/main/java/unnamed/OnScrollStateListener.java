/*
 * Single-method callback; true means the floating header shows, false that the list is back at its
 * top.
 */
package unnamed;

/**
 * Told by PinnedHeaderExpandableListView on each scroll move whether its pinned (floating) group
 * header is showing, i.e. whether the list has left its very top.
 */
public interface OnScrollStateListener {
	void onScrollStateChanged(boolean floatViewVisible);
}
