/*
 * Animation listener of IndexActivity's register button; only the end of the animation acts.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;

/**
 * The end of the register button animation, the last of the buttons, shows the decor views and starts the pulsing hint.
 */
public class RegisterAnimationListener implements Animation.AnimationListener {
    final IndexActivity activity;

    public RegisterAnimationListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The decor views show first and the pulse starts after them; the pulse's own listener
        // then shows the call to action and the background.
        IndexActivity.revealDecorViews(activity);
        IndexActivity.playPulseAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
