/*
 * Package-private animation listener tied to a TabPageChangeListener. All three callbacks are
 * empty, so attaching it changes nothing about how the animation runs or ends.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Listens to the slide of ExploreFragment's tab indicator. The slide needs no follow-up: fillAfter
 * already keeps the indicator under the selected tab.
 */
class IndicatorAnimationListener implements Animation.AnimationListener {
	final TabPageChangeListener owner;

	IndicatorAnimationListener(TabPageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
