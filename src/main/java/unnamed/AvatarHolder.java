/*
 * Caches the rounded avatar view of one UserGridAdapter cell for reuse.
 */
package unnamed;

import com.makeramen.RoundedImageView;

class AvatarHolder {
    final UserGridAdapter adapter;
    RoundedImageView avatar;

    AvatarHolder(UserGridAdapter adapter) {
        this.adapter = adapter;
    }
}
