/*
 * Animation listener of PlanInfoActivity's photo button; only the end of the animation acts, while
 * start and repeat are left empty.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * End of the photo button's guide animation: the button stays shown.
 */
public class PhotoAnimationListener implements Animation.AnimationListener {
	final PlanInfoActivity activity;

	public PhotoAnimationListener(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set visible at the end, so the button stays on screen after the animation stops drawing
		// it.
		PlanInfoActivity.getPhotoButton(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
