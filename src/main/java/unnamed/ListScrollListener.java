/*
 * Scroll listener that updates ChatActivity's auto-scroll flag each time the chat list comes to
 * rest.
 */
package unnamed;

import android.widget.AbsListView;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * The chat list follows new messages (auto scroll) only while its last row is in view.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {

	final ChatActivity activity;

	public ListScrollListener(ChatActivity activity, Void unused) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Checked only when idle. With 30 rows, last visible 29 gives true and last visible 25
			// gives false.
			ChatActivity.setAutoScroll(activity, view.getLastVisiblePosition() >= view.getCount() - 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
