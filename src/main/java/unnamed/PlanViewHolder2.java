/*
 * Caches the image, title, day and cycle views of one PlanListAdapter3 row in its tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PlanViewHolder2 {
    final PlanListAdapter3 adapter;
    ImageView image;
    TextView titleText;
    TextView dayText;
    TextView cycleText;

    PlanViewHolder2(PlanListAdapter3 planListAdapter3) {
        this.adapter = planListAdapter3;
    }
}
