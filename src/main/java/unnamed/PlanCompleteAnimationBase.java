/*
 * Abstract base that fills start and repeat with no-ops, so subclasses only write onAnimationEnd.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanCompleteActivity;

/**
 * Animation listener of PlanCompleteActivity's star sequence; subclasses act in onAnimationEnd.
 */
public abstract class PlanCompleteAnimationBase implements Animation.AnimationListener {

    /**
     * The activity is accepted but not stored; a subclass that needs it keeps its own reference.
     */
    public PlanCompleteAnimationBase(PlanCompleteActivity activity) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
