/*
 * Takes PlanInfoActivity's record and photo buttons out of the layout at the end of the animation
 * it is attached to. Start and repeat are ignored, so both buttons stay visible until the
 * animation has played.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * When the record button's dismiss animation ends, both buttons are taken off the screen, which
 * setButtonsHidden(false) reads as the hidden state.
 */
public class HideButtonsListener implements Animation.AnimationListener {
	final PlanInfoActivity activity;

	public HideButtonsListener(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PlanInfoActivity.getRecordButton(activity).setVisibility(View.GONE);
		// GONE rather than INVISIBLE, so neither button keeps its space in the layout.
		PlanInfoActivity.getPhotoButton(activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
