/*
 * Caches a simple plan row's cover, title, cycle, day and like-count views, filled when
 * SimplePlanListAdapter inflates the row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SimplePlanViewHolder {
	TextView cycleView;
	TextView dayView;
	ImageView imageView;
	TextView likeView;

	final SimplePlanListAdapter adapter;

	TextView titleView;

	SimplePlanViewHolder(SimplePlanListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
