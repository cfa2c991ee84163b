/*
 * Links IndexActivity's intro. The logo view turns visible as its animation starts, and the end of
 * that animation triggers the title animation, so the logo and the title animate in order.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;

/**
 * Shows the logo when its animation starts; its end starts the title.
 */
public class LogoAnimationListener implements Animation.AnimationListener {
    final IndexActivity activity;

    public LogoAnimationListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible only once its animation begins, so the logo does not appear early.
        IndexActivity.getLogoView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IndexActivity.playTitleAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
