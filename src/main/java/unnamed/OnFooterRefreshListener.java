/*
 * Single-method callback; the view passed in is the one whose footer was released.
 */
package unnamed;

import cn.eltetec.ranran.widget.PullToRefreshView;

/**
 * Called when PullToRefreshView is pulled up past its footer and released.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
