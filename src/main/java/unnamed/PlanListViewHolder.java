/*
 * Holds a plan list row's cover, title, cycle, day and like-count views for the PlanListAdapter
 * given at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PlanListViewHolder {
	TextView cycleView;
	TextView dayView;
	ImageView imageView;
	TextView likeView;
	TextView titleView;

	final PlanListAdapter adapter;

	PlanListViewHolder(PlanListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
