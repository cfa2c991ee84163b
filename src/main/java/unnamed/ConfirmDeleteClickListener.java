/*
 * Confirm-button handler of the delete dialog: it takes the feed item and row position held by the
 * parent DeleteCommentClickListener and asks FeedListAdapter to delete that comment.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

class ConfirmDeleteClickListener implements
		DialogInterface.OnClickListener {
	final DeleteCommentClickListener parent;

	ConfirmDeleteClickListener(DeleteCommentClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		 Log.e("coment ", "cometId=" + this.parent.item.getId());
		this.parent.adapter.deleteComment(this.parent.item.getId(),
				this.parent.position);

	}
}
