/*
 * Holds the views of one plan row, including the rounded author avatar, so createView looks them
 * up only at inflation.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

class PlanViewHolder {
    final PlanListAdapter adapter;
    TextView titleText;
    TextView cycleText;
    TextView dayText;
    ImageView coverImage;
    TextView likeText;
    RoundedImageView avatarImage;
    TextView userNameText;

    PlanViewHolder(PlanListAdapter adapter) {
        this.adapter = adapter;
    }
}
