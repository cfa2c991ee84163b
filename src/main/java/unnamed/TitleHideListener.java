/*
 * Animation listener for PlanFromNetActivity's slide-out; it hides the title view and the cover
 * image only once the animation has finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * When the title and cover have slid out (the plan header is back in view), both are hidden.
 */
public class TitleHideListener implements Animation.AnimationListener {
	final PlanFromNetActivity activity;

	public TitleHideListener(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps both views' layout space, so nothing around them shifts
		// as they disappear.
		PlanFromNetActivity.getTitleView(activity).setVisibility(View.INVISIBLE);
		PlanFromNetActivity.getCoverImage(activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
