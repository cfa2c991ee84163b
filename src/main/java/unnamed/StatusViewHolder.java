/*
 * Caches the views of one StatusListAdapter row, including the status icon and the avatar-derived
 * background, in its tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class StatusViewHolder {
    final StatusListAdapter adapter;
    ImageView avatar;
    ImageView background;
    TextView nameText;
    TextView levelText;
    TextView countText;
    ImageView statusIcon;

    StatusViewHolder(StatusListAdapter adapter) {
        this.adapter = adapter;
    }
}
