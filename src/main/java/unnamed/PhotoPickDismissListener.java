/*
 * When the popup is dismissed, sets the activity window's alpha back to 1, fully opaque. It does
 * so by reading the window's layout attributes, changing alpha and writing them back.
 */
package unnamed;

import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.eltetec.ranran.photoPick.PhotoPickActivity;

public class PhotoPickDismissListener implements PopupWindow.OnDismissListener {
    final PhotoPickActivity activity;

    public PhotoPickDismissListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
