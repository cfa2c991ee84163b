/*
 * End-of-animation hook that hides the fly image once it has played; it pairs with
 * FlyStartListener, which shows the image at the start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import android.app.Activity;

/**
 * The fly image of a plan screen is hidden again once its rise-and-fade has played.
 */
public class FlyAnimationListener implements Animation.AnimationListener {
	final Activity activity;
	final ImageView flyView;

	public FlyAnimationListener(Activity activity, ImageView flyView) {
		this.activity = activity;
		this.flyView = flyView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE removes the image from the layout as well as from sight, so it takes no space until
		// it is shown again.
		flyView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
