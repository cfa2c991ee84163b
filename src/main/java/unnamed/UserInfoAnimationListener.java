/*
 * When an animation on the user info screen ends, hides the cover image with GONE and then sets
 * the screen's bar visibility state to 3. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.UserInfoActivity;

public class UserInfoAnimationListener implements Animation.AnimationListener {

    final UserInfoActivity activity;

    public UserInfoAnimationListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        UserInfoActivity.getCoverImage(activity).setVisibility(View.GONE);
        UserInfoActivity.setBarVisibleState(activity, 3);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
