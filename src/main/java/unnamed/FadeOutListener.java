/*
 * Fade-out end handler shared by two screens. Whichever constructor was used leaves one field
 * null, and onAnimationEnd hides either the plan cover or the login logo once the animation has
 * played.
 */
package unnamed;

import cn.eltetec.ranran.activity.PlanInfoActivity;
import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.UserLoginActivity;

/**
 * End of the login logo's fade when the password field loses focus: the logo is hidden, keeping
 * its place in the layout.
 */
public class FadeOutListener implements Animation.AnimationListener {

	final UserLoginFocusListener listener;
	/**
	 * Null when built for the login screen.
	 */
	final PlanInfoActivity planActivity;

	public FadeOutListener(UserLoginFocusListener listener) {
		this.listener = listener;
		this.planActivity = null;
	}

	/** On the plan screen, the cover is hidden and may fade in again. */
	public FadeOutListener(PlanInfoActivity activity) {
		this.listener = null;
		this.planActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (planActivity != null) {
			// INVISIBLE rather than GONE keeps the cover's space, so the layout does not jump.
			PlanInfoActivity.getCoverView(planActivity).setVisibility(View.INVISIBLE);
			// Sets the activity's fade state to 3 once the cover is hidden.
			PlanInfoActivity.setFadeState(planActivity, 3);
			return;
		}
		UserLoginActivity.getLogoView(listener.activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
