/*
 * Caches one challenge row's views, found once when the row is inflated and reused through its
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ChallengeViewHolder {
    final ChallengeListAdapter adapter;
    ImageView avatar;
    TextView nameText;
    TextView attemptsText;
    TextView likeText;
    ImageView statusIcon;

    ChallengeViewHolder(ChallengeListAdapter adapter) {
        this.adapter = adapter;
    }
}
