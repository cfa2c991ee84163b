/*
 * Handles tap-to-focus on the picture screen. A touch moves the focus marker to the touch point,
 * pulses it and asks the camera to autofocus, and FocusEndCallback hides the marker when focusing
 * ends. The marker's width and height are read from the activity, so they must already be stored
 * there. Both return paths give false, so the touch is never consumed.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import cn.eltetec.ranran.activity.TakePictureActivity;

public class FocusTouchListener implements View.OnTouchListener {

    final TakePictureActivity activity;

    public FocusTouchListener(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With no open camera, or with an empty list of focus modes, no marker is shown and no
        // focus is started.
        if (TakePictureActivity.getCamera(activity) == null || TakePictureActivity.getCamera(activity).getParameters().getSupportedFocusModes()
                .size() == 0) {
            return false;
        }
        Log.e(TakePictureActivity.getTag(activity), " onTouch");
        // Center the focus marker on the touch point and pulse it while focusing
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        layout.setMargins((int) motionEvent.getRawX() - TakePictureActivity.getThumbWidth(activity) / 2, (int) motionEvent.getRawY() - TakePictureActivity.getThumbHeight(activity) / 2, 0, 0);
        TakePictureActivity.getThumbView(activity).setLayoutParams(layout);
        TakePictureActivity.getThumbView(activity).setVisibility(View.VISIBLE);
        // The marker scales from 1.0 to 1.2 around its center over 400 ms and then reverses once,
        // giving one 800 ms pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        TakePictureActivity.getThumbView(activity).startAnimation(scaleAnimation);
        TakePictureActivity.getCamera(activity).autoFocus(new FocusEndCallback(this));
        return false;
    }
}
