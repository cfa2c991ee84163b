/*
 * Chains a short fade onto the end of each KenBurnsView transition; when that fade finishes,
 * ImageCycleAnimationListener uses imageView and owner from here to put the owner's next
 * background image into the same view.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;

final class BurnsTransitionListener implements KenBurnsView.TransitionListener {

	final KenBurnsView imageView;
	final MineLoginFragment owner;

	BurnsTransitionListener(MineLoginFragment owner, KenBurnsView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onTransitionStart(Transition transition) {
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.8f, 0.9f);
		fadeInAnimation.setDuration(300);
		fadeInAnimation
				.setAnimationListener(new ImageCycleAnimationListener(this));
		imageView.startAnimation(fadeInAnimation);
	}
}
