/*
 * The header and footer are extra children added after inflation. Pulling scrolls this whole
 * layout's content with scrollTo instead of resizing anything. onInterceptTouchEvent takes a
 * gesture from the child once it passes the touch slop toward an edge the child cannot scroll
 * past, and records the direction in pullDirection. onTouchEvent then scrolls by half the finger's
 * travel. On release it either locks the bar in view with refreshing set, or snaps back through
 * complete(). While refreshing, every touch passes through to the child.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

/**
 * Vertical layout around one scrolling child (a list) with a header above it and a footer below
 * it, both out of sight. Pulling down when the child is at its top shows the header, pulling up at
 * its end shows the footer; released past their height, they stay and call onHeaderRefresh /
 * onFooterRefresh until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * 60 dp in pixels: both the bars' height and the pull needed to trigger.
	 */
	private final int barHeight;
	private final int touchSlop;
	private TextView headerText;
	private TextView footerText;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	/** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
	private int pullDirection;
	private boolean refreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private TextView newBar(int topMargin) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.topMargin = topMargin;
		bar.setLayoutParams(lp);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header sits above the top edge, the footer under the child, which fills the view.
		headerText = newBar(-barHeight);
		// Inserted at index 0 so the inflated child becomes index 1, which content() relies on.
		addView(headerText, 0);
		footerText = newBar(0);
		addView(footerText);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		complete();
	}

	public void onFooterRefreshComplete() {
		complete();
	}

	private void complete() {
		refreshing = false;
		pullDirection = 0;
		// Both completion calls end here: they clear the refresh lock and scroll back, hiding both
		// bars.
		scrollTo(0, 0);
	}

	private View content() {
		// With fewer than three children there is no inflated child, and pulls are allowed in
		// either direction.
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || headerText == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pullDirection = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			View content = content();
			// canScrollVertically(-1) being false means the child is at its top, so a downward
			// drag beyond the slop belongs to the header. Each direction also needs its listener
			// to be set.
			if (dy > touchSlop && headerListener != null && (content == null || !content.canScrollVertically(-1))) {
				pullDirection = 1;
			} else if (dy < -touchSlop && footerListener != null && (content == null || !content.canScrollVertically(1))) {
				pullDirection = -1;
			}
			return pullDirection != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || headerText == null) {
			return false;
		}
		// Half the finger's travel, signed so it is positive toward the pulled bar. Example: a
		// footer pull with the finger 200 px up gives a pull of 100.
		float pull = (ev.getY() - downY) / 2 * pullDirection;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down reaching here means no child took it. Recording downY through the intercept
			// logic and returning true keeps the following moves coming here.
			onInterceptTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Without a child taking the down, moves come here unintercepted.
			if (pullDirection != 0 || onInterceptTouchEvent(ev)) {
				pull = (ev.getY() - downY) / 2 * pullDirection;
				// A negative scroll reveals the header above and a positive one the footer below.
				// Dragging back past the start clamps to 0.
				scrollTo(0, (int) -Math.max(0, pull) * pullDirection);
				(pullDirection > 0 ? headerText : footerText).setText(pull >= barHeight
						? "松开刷新" : pullDirection > 0 ? "下拉刷新" : "上拉加载");
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A release with a pull of at least barHeight locks the bar fully in view and calls
			// its listener; anything less snaps back.
			if (pullDirection != 0 && pull >= barHeight) {
				refreshing = true;
				scrollTo(0, -barHeight * pullDirection);
				(pullDirection > 0 ? headerText : footerText).setText(pullDirection > 0 ? "正在刷新..." : "正在加载...");
				if (pullDirection > 0) {
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterRefresh(this);
				}
				return true;
			}
			complete();
			return true;
		case MotionEvent.ACTION_CANCEL:
			complete();
			return true;
		}
		return true;
	}
}
