/*
 * Caches a notice row's child views, including the accept and reject buttons, filled when
 * NoticeListAdapter inflates the row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder {
	TextView acceptButton;
	ImageView avatarView;
	TextView messageView;
	TextView nameView;
	TextView rejectButton;
	TextView timeView;

	final NoticeListAdapter adapter;

	NoticeViewHolder(NoticeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
