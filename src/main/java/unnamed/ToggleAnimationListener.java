/*
 * Animation listener for ClassInfoActivity's bottom bar; it sets the bar GONE once the hide
 * animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.ClassInfoActivity;

/**
 * Takes ClassInfoActivity's bottom bar away once its hide animation has run.
 */
public class ToggleAnimationListener implements Animation.AnimationListener {
    private final ClassInfoActivity activity;

    public ToggleAnimationListener(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done only at the end, so the animation first plays on the visible bar and the bar then
        // stops taking layout space.
        ClassInfoActivity.getBottomBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
