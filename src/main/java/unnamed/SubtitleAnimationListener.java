/*
 * One step of IndexActivity's intro chain: the subtitle plays, then the icon.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;

/**
 * Shows the subtitle when its animation starts; its end starts the icon.
 */
public class SubtitleAnimationListener implements Animation.AnimationListener {
    final IndexActivity activity;

    public SubtitleAnimationListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start, so the subtitle is visible while it animates.
        IndexActivity.getSubtitleView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The icon animation begins only after the subtitle's has ended, which chains the steps.
        IndexActivity.playIconAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
