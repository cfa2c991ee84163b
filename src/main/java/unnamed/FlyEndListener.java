package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * Hides the fly image once its rise-and-fade has played.
 */
public class FlyEndListener implements Animation.AnimationListener {
	final PlanFromNetActivity activity;
	final ImageView flyView;

	public FlyEndListener(PlanFromNetActivity activity, ImageView flyView) {
		this.activity = activity;
		this.flyView = flyView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		flyView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
