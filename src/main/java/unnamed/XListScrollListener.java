package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * The scroll listener an XListView user registers with setOnScrollListener.
 */
public interface XListScrollListener extends AbsListView.OnScrollListener {
	/** Told of the list view a scroll runs on. */
	void onViewReady(View view);
}
