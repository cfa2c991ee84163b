/*
 * Caches one face cell's image view for reuse.
 */
package unnamed;

import android.widget.ImageView;

 class FaceViewHolder {
    ImageView icon;
    final FaceGridAdapter owner;

     FaceViewHolder(FaceGridAdapter faceGridAdapter) {
        this.owner = faceGridAdapter;
    }
}
