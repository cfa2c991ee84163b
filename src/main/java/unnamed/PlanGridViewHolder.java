/*
 * Caches a plan grid cell's badge, title, cycle, day, status, secrecy icon and progress bar,
 * filled when PlanGridAdapter inflates the cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PlanGridViewHolder {
	ImageView badgeView;
	TextView cycleView;
	TextView dayView;
	ProgressBar progressBar;
	ImageView secretView;
	TextView statusView;
	TextView titleView;
	
    final PlanGridAdapter adapter;

    PlanGridViewHolder(PlanGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
