/*
 * HttpCallback for a comments request; both outcomes reach the CommentActivity's list view through
 * its static accessor.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Answer to loading a page of comments: the refresh indicator stops and the page is shown.
 */
public class CommentsCallback implements HttpCallback {
	final CommentActivity activity;

	public CommentsCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		CommentActivity.getListView(activity).stopRefresh();
		// Failure stops both indicators, since either a refresh or a load-more may have been
		// waiting.
		CommentActivity.getListView(activity).stopLoadMore();
		ToastUtils.show(activity, R.string.network_error);
	}

	@Override
	public void onSuccess(String responseContent) {
		// Success stops only the refresh indicator here; stopLoadMore is not called in this
		// method.
		CommentActivity.getListView(activity).stopRefresh();
		CommentActivity.onCommentsLoaded(activity, responseContent);
	}
}
