/*
 * Single-method callback; the view passed in is the one whose header was released.
 */
package unnamed;

import cn.eltetec.ranran.widget.PullToRefreshView;

/**
 * Called when PullToRefreshView is pulled down past its header and released.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
