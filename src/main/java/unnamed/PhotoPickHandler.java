/*
 * On any message, whatever its what value, dismisses the activity's progress dialog, then shows
 * the photo list and refreshes its adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

public class PhotoPickHandler extends Handler {
    final PhotoPickActivity activity;

    public PhotoPickHandler(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PhotoPickActivity.getProgressDialog(activity).dismiss();
        PhotoPickActivity.showPhotoList(activity);
        PhotoPickActivity.refreshAdapter(activity);
    }
}
