// Stand-in for the horizontal list library's HListView (it.sephiroth.android.library.widget): a
// row (LinearLayout in a HorizontalScrollView) rebuilt from the adapter whenever its data change,
// footer views after the items, and item clicks sent to the OnItemClickListener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    /** Footers are shown after the items and are not items themselves (data and isSelectable are not used). */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        footers.add(v);
        fill();
    }

    public boolean removeFooterView(View v) {
        boolean removed = footers.remove(v);
        if (removed) fill();
        return removed;
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            // The convertView argument is always null here, so no item view is ever reused, unlike
            // the library's list, which recycles views that scroll out of sight.
            View item = adapter.getView(i, null, row);
            // A view that handles its own clicks keeps them, as in a ListView.
            if (!item.hasOnClickListeners())
                item.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            row.addView(item);
        }
        for (View footer : footers) row.addView(footer);
    }
}
