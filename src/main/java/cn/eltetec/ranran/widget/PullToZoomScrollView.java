/*
 * Turns an over-scroll at the top into a pull offset: onTouchEvent measures finger travel between
 * events, setPull applies half of it either as extra header height or as a downward shift of the
 * whole child, and the release decides whether to fire a refresh. The pull offset, the header's
 * base height taken when a pull starts and the last touch Y are shared by these methods, and reset
 * brings the offset back to zero. getHeaderContainer expects the single child to be a ViewGroup
 * whose first child is the header.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import unnamed.OnRefreshListener;
import unnamed.OnScrollChangedListener;

/**
 * ScrollView whose one child (a vertical layout) begins with the header container. Pulled down at
 * its top, the header grows (zoom) or, with zoom off, the content slides down; released past the
 * threshold it calls OnRefreshListener.onRefresh. Every scroll change goes to
 * OnScrollChangedListener.
 */
public class PullToZoomScrollView extends ScrollView {
	/**
	 * 80 dp in pixels, e.g. 160 px at density 2; a release must reach this pull to refresh.
	 */
	private final int threshold;
	private OnScrollChangedListener scrollListener;
	private OnRefreshListener refreshListener;
	private boolean enableZoom = true;
	/**
	 * -1 means no ACTION_DOWN has been seen for the current gesture.
	 */
	private float lastY = -1;
	private float pull;
	private int headerHeight;

	public PullToZoomScrollView(Context context) {
		this(context, null);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (80 * getResources().getDisplayMetrics().density);
	}

	public void setOnScrollListener(OnScrollChangedListener listener) {
		scrollListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setEnableZoom(boolean enableZoom) {
		this.enableZoom = enableZoom;
	}

	public View getHeaderContainer() {
		return ((ViewGroup) getChildAt(0)).getChildAt(0);
	}

	/** Ends a pull: the header and content go back to where they were. */
	public void reset() {
		setPull(0);
	}

	private void setPull(float value) {
		// Skipping an unchanged value avoids a layout pass per move and makes reset do nothing
		// when no pull is active.
		if (pull == value) {
			return;
		}
		pull = value;
		if (enableZoom) {
			View header = getHeaderContainer();
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			lp.height = headerHeight + (int) value;
			header.setLayoutParams(lp);
		} else {
			getChildAt(0).setTranslationY(value);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a child there is no header to resize, so the view behaves as a plain ScrollView.
		if (getChildCount() == 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move may come without its down when a child took the down.
			float dy = lastY == -1 ? 0 : ev.getY() - lastY;
			lastY = ev.getY();
			if (getScrollY() == 0 && (pull > 0 || dy > 0)) {
				if (pull == 0) {
					// The base height is read only when a pull starts; later moves would otherwise
					// read the already grown header.
					headerHeight = getHeaderContainer().getHeight();
				}
				// Half the finger travel is applied, e.g. 60 px down grows the pull by 30; moving
				// back up shrinks it, and at 0 later moves fall through to normal scrolling.
				setPull(Math.max(0, pull + dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pull > 0) {
				// Only a release, not a cancel, past the threshold refreshes; the layout is reset
				// before the listener runs.
				boolean refresh = pull >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
				reset();
				if (refresh && refreshListener != null) {
					refreshListener.onRefresh(this);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
