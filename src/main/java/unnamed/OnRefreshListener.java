/*
 * Single-method callback; the view passed in is the one that was pulled and released.
 */
package unnamed;

import cn.eltetec.ranran.widget.PullToZoomScrollView;

/**
 * Called when PullToZoomScrollView is pulled down past its threshold and released.
 */
public interface OnRefreshListener {
	void onRefresh(PullToZoomScrollView view);
}
