/*
 * Start-of-animation hook for PlanFromNetActivity's fly image. It only makes the view visible and
 * leaves hiding to a listener that runs at the end, such as FlyAnimationListener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * Shows the fly image when its animation starts.
 */
public class FlyStartListener implements Animation.AnimationListener {
	final PlanFromNetActivity activity;
	final ImageView flyView;

	public FlyStartListener(PlanFromNetActivity activity, ImageView flyView) {
		this.activity = activity;
		this.flyView = flyView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Setting visibility at the start rather than before starting makes the image appear just
		// as it begins to move.
		flyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
