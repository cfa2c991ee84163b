/*
 * When the fade started by BurnsTransitionListener ends, sets the owner's next background image on
 * the view.
 */
package unnamed;

import android.view.animation.Animation;

final class ImageCycleAnimationListener implements Animation.AnimationListener {

	final BurnsTransitionListener parent;

	ImageCycleAnimationListener(BurnsTransitionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// imageIndex is read and then incremented, so successive calls use index 0, 1, 2 and so
		// on, wrapping through the modulo in getImageResource.
		parent.imageView.setImageResource(parent.owner.getImageResource(parent.owner.imageIndex++));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
