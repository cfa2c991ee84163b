/*
 * The pinned header is a single view from OnHeaderUpdateListener that is never added as a child.
 * It is measured and laid out by hand, then drawn over the rows in dispatchDraw. updateHeader runs
 * after every layout and scroll callback: it finds the first visible row's group, refills the
 * header only when that group changes, and computes headerOffset so the next group's row pushes it
 * up. When headerClickable is set, dispatchTouchEvent consumes taps on the drawn header.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import unnamed.OnHeaderUpdateListener;
import unnamed.OnScrollStateListener;

/**
 * ExpandableListView that, once scrolled off its very top, pins a header (made and filled by
 * OnHeaderUpdateListener) for the first visible group over the rows; the next group's row pushes
 * it up. On each scroll move OnScrollStateListener hears whether the pinned header shows.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private OnHeaderUpdateListener headerUpdateListener;
	private OnScrollStateListener scrollStateListener;
	private OnGroupClickListener groupClickListener;
	private boolean headerClickable;
	private View header;
	/**
	 * The group the header currently shows; -1 forces the next updateHeader to refill it.
	 */
	private int headerGroup = -1;
	/**
	 * Zero or negative: how far the header is drawn above the top edge.
	 */
	private int headerOffset;
	private boolean headerVisible;
	private boolean scrolling;

	public PinnedHeaderExpandableListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is its own scroll listener, so onScroll drives header updates.
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		header = listener == null ? null : listener.createHeaderView();
		headerGroup = -1;
		requestLayout();
	}

	public void setScrollStateListener(OnScrollStateListener listener) {
		scrollStateListener = listener;
	}

	/** headerClickable: whether a tap on the pinned header counts as a click on its group. */
	public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerClickable) {
		super.setOnGroupClickListener(listener);
		groupClickListener = listener;
		this.headerClickable = headerClickable;
	}

	/** Fills the pinned header again, e.g. after the groups changed. */
	public void refreshHeader() {
		headerGroup = -1;
		updateHeader();
		invalidate();
	}

	private void updateHeader() {
		// Before the first layout the width is 0, so the header cannot yet be measured to it.
		if (header == null || getExpandableListAdapter() == null || getWidth() == 0) {
			headerVisible = false;
			return;
		}
		int first = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		View top = getChildAt(0);
		// Hidden while the list is at its very top, meaning position 0 with its first child's top
		// not above the edge. group is negative when the first visible row belongs to no group.
		headerVisible = group >= 0 && !(first == 0 && (top == null || top.getTop() >= 0));
		if (group < 0) {
			return;
		}
		if (group != headerGroup) {
			headerGroup = group;
			headerUpdateListener.updateHeader(header, group);
			// Exactly as wide as the list and as tall as its content wants.
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		}
		headerOffset = 0;
		if (group + 1 < getExpandableListAdapter().getGroupCount()) {
			// getChildAt returns null when the next group's row is off screen, which leaves the
			// offset at 0.
			View next = getChildAt(getFlatListPosition(getPackedPositionForGroup(group + 1)) - first);
			if (next != null) {
				// Once the next group's row comes within header height of the top, the header is
				// drawn that much higher. Example: a 40 px header with the next row's top at 25
				// gives an offset of -15; a top at 40 or below gives 0.
				headerOffset = Math.min(0, next.getTop() - header.getHeight());
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			canvas.save();
			canvas.translate(0, headerOffset);
			header.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches within the header's drawn area, shifted up by headerOffset, never reach the rows
		// beneath it.
		if (headerClickable && headerVisible && ev.getY() < header.getHeight() + headerOffset) {
			// On lift the group listener goes first. Only when it is absent or returns false does
			// the header expand or collapse its group, as a normal group row would.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && (groupClickListener == null
					|| !groupClickListener.onGroupClick(this, header, headerGroup, getExpandableListAdapter().getGroupId(headerGroup)))) {
				if (isGroupExpanded(headerGroup)) {
					collapseGroup(headerGroup);
				} else {
					expandGroup(headerGroup);
				}
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every state except idle counts as scrolling.
		scrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader();
		// Layout passes call onScroll too; only a real scroll is reported.
		if (scrolling && scrollStateListener != null) {
			scrollStateListener.onScrollStateChanged(headerVisible);
		}
	}
}
