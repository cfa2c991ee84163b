/*
 * Dialog button listener that deletes one comment through its CommentActivity.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Confirming the delete dialog deletes the comment; index is its row in the adapter.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;
	final Comment2 comment;
	final int index;

	public ConfirmDeleteListener(CommentActivity activity, Comment2 comment, int index) {
		this.activity = activity;
		this.comment = comment;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The comment id and row index are passed as captured when the dialog was made, not looked
		// up again.
		CommentActivity.onDeleteRequest(activity, comment.getCommentId(), index);
	}
}
