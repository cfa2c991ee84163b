/*
 * Runnable that calls PhotoPickActivity.scanPhotos for its activity, on whichever thread runs it.
 */
package unnamed;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

public class PhotoPickRunnable implements Runnable {
    final PhotoPickActivity activity;

    public PhotoPickRunnable(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoPickActivity.scanPhotos(activity);
    }
}
