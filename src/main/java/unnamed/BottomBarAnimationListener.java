/*
 * Animation listener that acts only at the end of a PlanFromNetActivity's bottom bar animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * When the bottom bar has moved down out of sight it is hidden, which animateBottomBar reads as
 * the hidden state.
 */
public class BottomBarAnimationListener implements Animation.AnimationListener {
	final PlanFromNetActivity activity;

	public BottomBarAnimationListener(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE is set only after the animation ends, so the bar stays drawn while it slides out.
		PlanFromNetActivity.getBottomLayout(activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
