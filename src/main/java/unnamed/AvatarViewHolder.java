/*
 * Keeps one grid row's avatar view so a recycled row can reuse it.
 */
package unnamed;

import android.widget.ImageView;

 class AvatarViewHolder {
    ImageView avatar;
    final AvatarGridAdapter owner;

    AvatarViewHolder(AvatarGridAdapter avatarGridAdapter) {
        this.owner = avatarGridAdapter;
    }
}
