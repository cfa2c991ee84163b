/*
 * Handles a tap on a face cell by making its position the adapter's single selection, which
 * redraws the grid.
 */
package unnamed;

import android.view.View;

 class FaceClickListener implements View.OnClickListener {
    final FaceGridAdapter owner;
    final int position;

    FaceClickListener(FaceGridAdapter faceGridAdapter, int position) {
        this.owner = faceGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.owner.setSelectedPosition(this.position);
    }
}
