package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one search-result row's views, stored as the row's tag.
 */
class SearchUserViewHolder {
	ImageView avatar;
	TextView nameText;
	TextView attemptsText;
	TextView scoreText;
	ImageView followButton;
	final SearchUserAdapter adapter;

	SearchUserViewHolder(SearchUserAdapter adapter) {
		this.adapter = adapter;
	}
}
