/*
 * Caches a plan wall tile's image and join-count views, filled when PlanWallAdapter inflates the
 * tile.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PlanWallViewHolder {
	ImageView imageView;
	TextView joinNumView;

	final PlanWallAdapter adapter;

	PlanWallViewHolder(PlanWallAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
