/*
 * Single-method callback that receives the tapped footer view itself.
 */
package unnamed;

import android.view.View;

/**
 * Called when the load-more footer of ListViewForScrollView is tapped; v is the footer.
 */
public interface OnLoadMoreListener {
	void onLoadMore(View v);
}
