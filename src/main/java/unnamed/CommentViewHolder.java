/*
 * Caches a comment row's child views; they are filled when CommentListAdapter inflates the row and
 * reused through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView avatarView;
	TextView contentView;
	ImageView iconView;
	TextView nameView;
	TextView timeView;

	final CommentListAdapter adapter;

	CommentViewHolder(CommentListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
