/*
 * Delete button handler on a feed row: a click opens a confirmation dialog. Its confirm button
 * deletes the comment through ConfirmDeleteClickListener, and its cancel button only closes the
 * dialog.
 */
package unnamed;

import cn.eltetec.ranran.R;

import android.app.AlertDialog;
import android.view.View;

class DeleteCommentClickListener implements View.OnClickListener {
	final FeedListAdapter adapter;
	final FeedItem2 item;
	/**
	 * Row index taken at bind time; it is used to remove the row once the server confirms the
	 * deletion.
	 */
	final int position;

	DeleteCommentClickListener(FeedListAdapter adapter, FeedItem2 item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setTitle(R.string.message)
				.setMessage(R.string.message_delect_suggestion)
				.setPositiveButton(R.string.confirm,
						new ConfirmDeleteClickListener(this))
				.setNegativeButton(R.string.cancel,
						new CancelDeleteClickListener(this)).create();
		builder.show();
	}
}
