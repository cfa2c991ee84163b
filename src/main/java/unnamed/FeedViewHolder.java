/*
 * Caches a feed row's child views, including the delete button and the comment or flower text
 * view, filled when FeedListAdapter inflates the row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FeedViewHolder {
	ImageView avatarView;
	TextView contentView;
	TextView deleteButton;
	ImageView imageView;
	TextView nameView;
	TextView flowerView;
	TextView timeView;

	final FeedListAdapter adapter;

	FeedViewHolder(FeedListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
