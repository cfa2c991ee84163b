/*
 * Runs when the camera's autofocus finishes, whether it succeeded or not, and hides the focus
 * marker on the listener's picture screen and stops its pulse.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import cn.eltetec.ranran.activity.TakePictureActivity;

class FocusEndCallback implements Camera.AutoFocusCallback {

    final FocusTouchListener listener;

    FocusEndCallback(FocusTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        TakePictureActivity.getThumbView(listener.activity).setVisibility(View.GONE);
        TakePictureActivity.getThumbView(listener.activity).clearAnimation();
    }

}
