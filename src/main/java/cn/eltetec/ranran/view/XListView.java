/*
 * Pull-to-refresh works by resizing the header's height inside onTouchEvent. While the list is at
 * its top, moves add dy / 1.8 to that height. On release the header either starts a refresh at
 * triggerHeight or snaps back to 0. Load-more comes from a footer tap or from upward drag gathered
 * in pullUp while the last row shows. The refreshing and loading flags block repeated starts, and
 * the header and footer texts are rebuilt from them.
 */
package cn.eltetec.ranran.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.XListViewListener;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the list down at its
 * top past the header height and releasing calls onRefresh; tapping the footer or pulling up at
 * the end calls onLoadMore. The caller ends them with stopRefresh / stopLoadMore (the other end
 * names are the same calls).
 */
public class XListView extends ListView {
	private final TextView headerText;
	private final TextView footerText;
	private final LinearLayout footer;
	/**
	 * 60 dp in pixels. It is the header height that arms a refresh, the footer's fixed height, and
	 * the upward drag needed to load more.
	 */
	private final int triggerHeight;
	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	/**
	 * -1 means no gesture is in progress; onTouchEvent then takes the next event's Y as its
	 * starting point.
	 */
	private float lastY = -1;
	/**
	 * Total upward drag in pixels made while the last row is visible, reset on each down.
	 */
	private float pullUp;
	private OnScrollListener scrollListener;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// The header starts at height 0, so it is invisible until a pull grows it.
		headerText = newText(context, 0);
		// Added as a non-selectable header, so it is position 0 and never acts as a clickable row.
		addHeaderView(wrap(headerText), null, false);
		footerText = newText(context, triggerHeight);
		footerText.setOnClickListener(v -> startLoadMore());
		footer = wrap(footerText);
		// The footer text stays hidden until the caller turns load-more on.
		setPullLoadEnable(false);
		// ListView's own scroll listener slot holds this forwarder for good, so the override below
		// only has to store the caller's listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	/**
	 * The caller's scroll listener hears the list's scrolls and layouts from then on; unlike
	 * ListView's, it is not called at once while being set.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private static TextView newText(Context context, int height) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return text;
	}

	/** A ListView row sized 0 would be measured unbounded, so header and footer sit in a wrapper. */
	private static LinearLayout wrap(View view) {
		LinearLayout layout = new LinearLayout(view.getContext());
		layout.addView(view);
		return layout;
	}

	private int headerHeight() {
		return headerText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0. Example: header 50, dy -100 gives
		// (int)(50 - 55.6) = -5, which is stored as 0.
		lp.height = Math.max(0, height);
		headerText.setLayoutParams(lp);
		// Refreshing takes precedence; otherwise the text depends on whether the height has
		// reached triggerHeight.
		headerText.setText(refreshing ? "正在刷新..." : lp.height >= triggerHeight ? "松开刷新" : "下拉刷新");
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
		// Keeps the text matching a load already in flight when the footer is turned back on.
		footerText.setText(loading ? "正在加载..." : "查看更多");
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it stays under the items.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	/** Shows the header in its refreshing state and calls onRefresh. */
	public void startRefresh() {
		refreshing = true;
		setHeaderHeight(triggerHeight);
		// Scrolls back to the top so the opened header is in view.
		setSelection(0);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** Calls onLoadMore unless a load is already running. */
	public void startLoadMore() {
		if (loading) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	/** Ends both a refresh and a load. */
	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move may come without its down when a row took the down.
		if (lastY == -1) {
			lastY = ev.getRawY();
			pullUp = 0;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull at the top takes over the move. Whenever the header is open or the finger
			// moves down, the event is consumed and ListView does not scroll. Example: a dy of 36
			// px on a closed header gives a height of 20.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / 1.8f));
				setSelection(0);
				return true;
			}
			// Upward moves while the last position is visible add their distance to pullUp;
			// getCount includes the header and footer rows.
			if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				pullUp -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// On release, a header at or past triggerHeight starts a refresh; a shorter header, or
			// any cancel, closes it.
			if (!refreshing && headerHeight() > 0) {
				if (headerHeight() >= triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// Load-more needs the footer enabled and more than triggerHeight of upward drag;
			// startLoadMore itself ignores the call while a load runs.
			if (pullLoadEnable && pullUp > triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				startLoadMore();
			}
			break;
		}
		// Downs, ups and unconsumed moves still reach ListView, so rows scroll and receive clicks.
		return super.onTouchEvent(ev);
	}
}
