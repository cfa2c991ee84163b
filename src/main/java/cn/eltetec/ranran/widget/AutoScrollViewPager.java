/*
 * Pages advance through a self-reposting Runnable on the view's handler. startAutoScroll schedules
 * it, each run turns one page and schedules the next, and touches or detaching remove it. Slide
 * length is stretched by swapping ViewPager's private scroller, through reflection, for one that
 * multiplies each startScroll duration by a factor. That factor is raised only around the
 * auto-scroll's own setCurrentItem call.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval ms, its
 * page slide lasting durationFactor times the normal slide. From the last page it goes back to the
 * first, sliding when borderAnimation is set and jumping otherwise. A touch pauses it until the
 * finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private double durationFactor = 1;
	private boolean borderAnimation = true;
	private boolean autoScroll;
	/**
	 * Null when the reflection failed; auto-scroll then slides at normal speed.
	 */
	private FactorScroller scroller;
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			// Reposts itself, so exactly one callback is pending per cycle as long as each restart
			// removes the old one first.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewPager keeps its Scroller private; a scroller that stretches durations takes its place.
		try {
			// Reusing ViewPager's own interpolator keeps the slide's curve unchanged; only its
			// duration differs.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new FactorScroller(context, (Interpolator) interpolator.get(null));
			field.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		durationFactor = factor;
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first stops repeated starts, such as one on every finger lift, from stacking
		// callbacks.
		removeCallbacks(nextPage);
		postDelayed(nextPage, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (scroller != null) {
			// The factor is raised only for this call and reset to 1 after, so user swipes keep
			// normal speed. Example: a factor of 3 turns a 200 ms slide into 600 ms.
			scroller.factor = durationFactor;
		}
		// Past the last page it wraps to 0.
		if (next >= adapter.getCount()) {
			setCurrentItem(0, borderAnimation);
		} else {
			setCurrentItem(next, true);
		}
		if (scroller != null) {
			scroller.factor = 1;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getActionMasked();
			// A down cancels the pending page turn; an up or cancel restarts a full interval.
			if (action == MotionEvent.ACTION_DOWN) {
				removeCallbacks(nextPage);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// autoScroll stays true across a detach, so a reattached pager resumes.
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	private static class FactorScroller extends Scroller {
		double factor = 1;

		FactorScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
