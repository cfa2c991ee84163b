/*
 * Fade-in end handler shared by two screens. The chosen constructor sets exactly one of the two
 * fields, and onAnimationEnd branches on which one is set to make either the plan title or the
 * login logo visible.
 */
package unnamed;

import cn.eltetec.ranran.activity.PlanInfoActivity;
import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.UserLoginActivity;

/**
 * End of the login logo's fade when the password field gains focus: the logo stays shown.
 */
public class FadeInListener implements Animation.AnimationListener {

	/**
	 * Null when built for the plan screen.
	 */
	final UserLoginFocusListener listener;
	final PlanInfoActivity planActivity;

	public FadeInListener(UserLoginFocusListener listener) {
		this.listener = listener;
		this.planActivity = null;
	}

	/** On the plan screen, the title stays shown over the cover that faded in. */
	public FadeInListener(PlanInfoActivity activity) {
		this.listener = null;
		this.planActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The plan screen is tested first; for a login listener planActivity is null, and the logo
		// is reached through the focus listener's activity.
		if (planActivity != null) {
			PlanInfoActivity.getTitleView(planActivity).setVisibility(View.VISIBLE);
			return;
		}
		UserLoginActivity.getLogoView(listener.activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
