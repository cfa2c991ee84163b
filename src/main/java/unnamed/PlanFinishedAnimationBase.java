/*
 * Abstract base with empty start and repeat, so subclasses only write onAnimationEnd.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanFinishedActivity;

/**
 * Animation listener of PlanFinishedActivity's images; subclasses act in onAnimationEnd.
 */
public abstract class PlanFinishedAnimationBase implements Animation.AnimationListener {

	/**
	 * The activity is accepted but not stored here.
	 */
	public PlanFinishedAnimationBase(PlanFinishedActivity activity) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
