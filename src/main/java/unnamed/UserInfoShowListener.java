/*
 * Animation listener attached to UserInfoActivity's cover show animation. Its three callbacks all
 * do nothing, so attaching it leaves how the animation starts, repeats and ends entirely to the
 * animation.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.UserInfoActivity;

/**
 * Listens to the cover image's show animation; the cover is made visible before it starts, so
 * nothing is left to do at its end.
 */
public class UserInfoShowListener implements Animation.AnimationListener {

    final UserInfoActivity activity;

    public UserInfoShowListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
