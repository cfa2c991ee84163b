/*
 * Caches the views of one FollowListAdapter row in the row's tag so createView looks them up only
 * once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FollowViewHolder {
    final FollowListAdapter adapter;
    ImageView avatar;
    ImageView background;
    TextView nameText;
    TextView levelText;
    TextView countText;
    TextView followButton;
    TextView descText;

    FollowViewHolder(FollowListAdapter adapter) {
        this.adapter = adapter;
    }
}
