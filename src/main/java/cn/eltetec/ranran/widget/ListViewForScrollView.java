/*
 * ListView is made to lay out every row by measuring it with an AT_MOST height too large to limit
 * it, so the outer ScrollView does the scrolling. The footer click and stopLoadMore share the
 * loading flag, which stops a second tap from starting another load before the first ends.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.OnLoadMoreListener;

/**
 * ListView that measures to the full height of its rows, for use inside a ScrollView, with a
 * load-more footer: when enabled, tapping it calls OnLoadMoreListener.onLoadMore until
 * stopLoadMore.
 */
public class ListViewForScrollView extends ListView {
	private final TextView footerText;
	private final LinearLayout footer;
	private OnLoadMoreListener loadMoreListener;
	private boolean loading;
	private boolean footerAdded;

	public ListViewForScrollView(Context context) {
		this(context, null);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("查看更多");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		footerText.setPadding(pad, pad, pad, pad);
		footerText.setOnClickListener(v -> {
			if (!loading && loadMoreListener != null) {
				// Set before calling out, so a tap that arrives during the callback is ignored.
				loading = true;
				footerText.setText("正在加载...");
				loadMoreListener.onLoadMore(v);
			}
		});
		// Wrapped, so that a gone footer takes no row height.
		footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		// Only the text is hidden; the wrapper stays in the list but shrinks to no height.
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added once, before the first adapter, so later setAdapter calls keep a single footer.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 keeps the size within the bits a MeasureSpec can hold for its
		// size, since the top two bits carry the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
