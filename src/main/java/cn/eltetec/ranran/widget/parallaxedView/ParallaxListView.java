/*
 * Registers itself as the ListView's only scroll listener and keeps the caller's listener
 * separately, forwarding both callbacks to it after moving the header. The header is shifted down
 * by half of how far it has scrolled off the top, so it moves up at half speed.
 */
package cn.eltetec.ranran.widget.parallaxedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView whose parallax header scrolls at half the speed of the rows, which slide over it. A
 * scroll listener set by the caller still gets every scroll event.
 */
public class ParallaxListView extends ListView implements AbsListView.OnScrollListener {
	private View parallaxHeader;
	private OnScrollListener scrollListener;

	public ParallaxListView(Context context) {
		this(context, null);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called because the overridden setter only stores the caller's listener and
		// would never register this one.
		super.setOnScrollListener(this);
	}

	public void addParallaxedHeaderView(View view) {
		parallaxHeader = view;
		addHeaderView(view);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header is moved only while it is the first visible item and still attached to this
		// list.
		if (parallaxHeader != null && firstVisibleItem == 0 && parallaxHeader.getParent() == this) {
			// e.g. a header top of -200 gives a translation of +100, so it has moved up only 100
			// px.
			parallaxHeader.setTranslationY(-parallaxHeader.getTop() / 2f);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
