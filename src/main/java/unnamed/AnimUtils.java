/*
 * Spins a view about its own center at a constant rate. One static helper builds the rotation and
 * starts it, and no state is kept between calls.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtils
{
    public AnimUtils()
    {
    }

    public static void rotateView(View view, float fromDegrees, float toDegrees, int repeatCount, int time)
    {
        // Relative to self, 0.5 pivots about the view's center.
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnim.setDuration(time);
        // Fill-after leaves the view at toDegrees when the last repeat ends, instead of snapping
        // back to fromDegrees.
        rotateAnim.setFillAfter(true);
        rotateAnim.setRepeatCount(repeatCount);
        rotateAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnim);
    }
}
