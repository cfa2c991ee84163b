/*
 * Keeps the name, time and avatar views of one row, together with its FeedAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ChatItemHolder {

	final FeedAdapter owner;
	TextView nameView;
	TextView timeView;
	ImageView avatarView;

	ChatItemHolder(FeedAdapter adapter) {
		owner = adapter;
	}

}
