/*
 * Click handler that starts the camera through PhotoPickActivity.startCamera for its activity,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

public class PhotoPickClickListener implements View.OnClickListener {
    final PhotoPickActivity activity;

    public PhotoPickClickListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoPickActivity.startCamera(activity);
    }
}
