package unnamed;

import android.view.View;

 /**
  * Marks the tapped face cell as the selected one.
  */
 class FaceClickListener implements View.OnClickListener {
    final FaceGridAdapter owner;
    final int position;

    FaceClickListener(FaceGridAdapter faceGridAdapter, int i) {
        this.owner = faceGridAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.owner.setSelectedPosition(this.position);
    }
}
