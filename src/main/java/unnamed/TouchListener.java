/*
 * Tracks a vertical drag in startY, which is set on down and cleared on up or cancel. While the
 * list is at its top, the drag distance goes to rotateTo, and a release past the threshold calls
 * onRefresh.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.eltetec.ranran.activity.ClassInfoActivity;

/**
 * Pull-down on ClassInfoActivity's list while it is at its top: the ring around the cover turns
 * with the pull, and a pull longer than 120 px reloads the posts when released. Touches still go
 * on to the list.
 */
public class TouchListener implements View.OnTouchListener {
    private final ClassInfoActivity activity;
    private Float startY;

    public TouchListener(ClassInfoActivity activity, Float startY) {
        this.activity = activity;
        this.startY = startY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A move can arrive without a down seen here, so the first move becomes the start
            // point.
            if (startY == null) {
                startY = event.getY();
            }
            if (ClassInfoActivity.isAtTop(activity)) {
                ClassInfoActivity.rotateTo(activity, event.getY() - startY);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Example: down at y 300 and release at 450 gives 150 > 120, so the posts reload;
            // release at 400 gives 100, so they do not. A cancel is treated like a release.
            if (startY != null && ClassInfoActivity.isAtTop(activity) && event.getY() - startY > 120) {
                activity.onRefresh();
            }
            startY = null;
            break;
        }
        return false;
    }
}
