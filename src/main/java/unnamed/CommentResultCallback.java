/*
 * Stores the comment list returned by the comment screen on the feed item at that index and
 * refreshes the list. An index of -1 leaves everything unchanged.
 */
package unnamed;

import java.util.ArrayList;

class CommentResultCallback implements CommentCallback {

	final CommentsOpenListener listener;

	CommentResultCallback(CommentsOpenListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCommentsChanged(int index, ArrayList<Comment2> comments) {
		if (index != -1) {
			listener.adapter.items.get(index).setComments(comments);
			listener.adapter.notifyDataSetChanged();
		}
	}
	
}
