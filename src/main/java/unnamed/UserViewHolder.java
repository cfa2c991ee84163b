/*
 * Holds one user row's avatar, name, signature and self indicator for reuse through the tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    final UserListAdapter adapter;
    ImageView avatar;
    TextView nameText;
    TextView signatureText;
    ImageView selfIndicator;

    UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
