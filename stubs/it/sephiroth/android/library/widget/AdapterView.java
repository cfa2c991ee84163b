// Stand-in for the horizontal list library's AdapterView (it.sephiroth.android.library.widget):
// the item-click contract HListView's users implement; here a HorizontalScrollView base.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        return adapter == null || position < 0 ? null : adapter.getItem(position);
    }

    /**
     * The platform's AdapterView also plays the click sound and sends an accessibility event here;
     * this stub only calls the listener.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) return false;
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
