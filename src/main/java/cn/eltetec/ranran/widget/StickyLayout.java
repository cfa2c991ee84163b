/*
 * Header folding works in two steps: onInterceptTouchEvent watches a drag from its down point and
 * takes it over once it passes the touch slop in a direction the header can still move, then
 * onTouchEvent changes the header's layout height by each move's delta. fullHeight is measured
 * from the header on the first intercept, so the header must be laid out fully open then.
 * setHeaderHeight is the one place the height changes and keeps headerHeight equal to the layout
 * height.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.OnGiveUpTouchEventListener;

/**
 * Vertical layout of a header (first child) over content (the next child). Dragging up folds the
 * header away; dragging down unfolds it once OnGiveUpTouchEventListener says the content gives up
 * the touch (is at its top). On release the header settles fully open or fully folded.
 */
public class StickyLayout extends LinearLayout {
	private final int touchSlop;
	private OnGiveUpTouchEventListener giveUpListener;
	/**
	 * -1 until the first intercept measures the open header.
	 */
	private int fullHeight = -1;
	private int headerHeight;
	private float downY;
	private float lastY;

	public StickyLayout(Context context) {
		this(context, null);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		giveUpListener = listener;
	}

	private View header() {
		// A header exists only when there is also content below it.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null) {
			return false;
		}
		if (fullHeight < 0) {
			fullHeight = headerHeight = header.getHeight();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Measured from the down point, so the slop applies to the whole drag, not one move.
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && (dy < 0 && headerHeight > 0 || dy > 0
					&& headerHeight < fullHeight && giveUpListener != null && giveUpListener.onGiveUpTouchEvent(ev))) {
				// Deltas in onTouchEvent start here, so the height does not jump by the slop
				// distance already travelled.
				lastY = ev.getY();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			// e.g. lastY 300 and y 280 shrink the header by 20 px.
			setHeaderHeight(header, headerHeight + (int) (ev.getY() - lastY));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Snaps to the nearer end: with fullHeight 400, 210 opens to 400 and 200 folds to 0.
			setHeaderHeight(header, headerHeight > fullHeight / 2 ? fullHeight : 0);
		}
		lastY = ev.getY();
		return true;
	}

	private void setHeaderHeight(View header, int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// Clamped to 0..fullHeight, so no drag can grow the header past its measured open size.
		lp.height = headerHeight = Math.max(0, Math.min(fullHeight, height));
		header.setLayoutParams(lp);
	}
}
