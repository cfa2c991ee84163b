/*
 * Holds one invitation row's avatar, name and invite button for reuse through the tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class InviteViewHolder {
    final InviteListAdapter adapter;
    ImageView avatar;
    TextView nameText;
    ImageView inviteButton;

    InviteViewHolder(InviteListAdapter adapter) {
        this.adapter = adapter;
    }
}
