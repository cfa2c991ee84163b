/*
 * Hides the user info title bar with GONE once the animation this listener is attached to ends, so
 * the bar stops taking layout space afterward. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.UserInfoActivity;

public class UserInfoHideListener implements Animation.AnimationListener {

    final UserInfoActivity activity;

    public UserInfoHideListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        UserInfoActivity.getTitleBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
