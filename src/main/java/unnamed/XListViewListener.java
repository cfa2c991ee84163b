/*
 * Two callbacks that an XListView user implements to refresh its data or to load more of it.
 */
package unnamed;

/**
 * Callbacks of XListView: onRefresh when the header is pulled past its height (or a refresh is
 * started in code), onLoadMore when the footer is tapped, the list is pulled up at its end, or a
 * load is started in code.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
