/*
 * Holds a duration and an easing curve and does no timing itself.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * A timed progress over a duration in milliseconds, eased by an interpolator (RecordListAdapter
 * keeps one for 12 s, decelerating).
 */
public class ProgressTimer {
	/**
	 * Length of the progress in milliseconds.
	 */
	final long duration;
	final Interpolator interpolator;

	public ProgressTimer(long duration, Interpolator interpolator) {
		this.duration = duration;
		this.interpolator = interpolator;
	}
}
