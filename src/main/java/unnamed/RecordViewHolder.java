/*
 * Caches one record row's views so RecordAdapter can rebind a recycled row through its tag without
 * looking them up again. LikeClickListener2 redraws likeView through it after a like changes.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

class RecordViewHolder {
	TextView dayLabel;
	EmojiconTextView content;
	ImageView image;
	ImageView dayIcon;
	TextView likeView;
	TextView commentCount;
	TextView dateText;
	ImageView deleteButton;
	final RecordAdapter adapter;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
