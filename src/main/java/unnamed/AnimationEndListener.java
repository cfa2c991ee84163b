/*
 * Animation listener for a SelectPlanActivity that acts only at the end; start and repeat do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * Ends the banner image's slide-out on SelectPlanActivity: once it has run, the image stays
 * where it is as the backdrop of the plan pages.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    private final SelectPlanActivity activity;

    public AnimationEndListener(SelectPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The banner image is fetched through the activity's static accessor each time an
        // animation ends.
        SelectPlanActivity.getBannerImage(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
