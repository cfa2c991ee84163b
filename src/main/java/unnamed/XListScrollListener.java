package unnamed;

import android.widget.AbsListView;

/**
 * The scroll listener an XListView user registers with setOnScrollListener.
 */
public interface XListScrollListener extends AbsListView.OnScrollListener {
}
