/*
 * Animation listener that runs the next step once a title animation ends. On the index screen it
 * starts the subtitle animation; on the plan screen it makes the title view visible.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;
import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * The end of the title animation starts the subtitle. On another user's plan screen the title
 * and cover that slid in stay shown.
 */
public class TitleAnimationListener implements Animation.AnimationListener {
    /**
     * Exactly one of activity and planActivity is non-null, set by whichever constructor ran, and
     * onAnimationEnd tests planActivity to choose its branch.
     */
    final IndexActivity activity;
    final PlanFromNetActivity planActivity;

    public TitleAnimationListener(IndexActivity activity) {
        this.activity = activity;
        this.planActivity = null;
    }

    public TitleAnimationListener(PlanFromNetActivity activity) {
        this.activity = null;
        this.planActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (planActivity != null) {
            PlanFromNetActivity.getTitleView(planActivity).setVisibility(android.view.View.VISIBLE);
            return;
        }
        IndexActivity.playSubtitleAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
