/*
 * Animation listener of PlanInfoActivity's write button; only the end of the animation acts.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * End of the write button's guide animation: the button stays shown and the guide is stored as
 * seen, so it plays once.
 */
public class RecordAnimationListener implements Animation.AnimationListener {
	final PlanInfoActivity activity;

	public RecordAnimationListener(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set visible at the end, so the button stays on screen after the animation.
		PlanInfoActivity.getRecordButton(activity).setVisibility(View.VISIBLE);
		// Writes false under AppConfig.KEY_SHOW_GUIDE in the default preferences, so a later check
		// of that key finds the guide already seen.
		PrefUtils.putBoolean(activity, AppConfig.KEY_SHOW_GUIDE, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
