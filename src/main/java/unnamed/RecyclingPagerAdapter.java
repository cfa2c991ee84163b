/*
 * A PagerAdapter base class that reuses page views. destroyItem puts each removed page into a
 * ViewRecycler, keyed by position and view type. instantiateItem takes one back, preferring the
 * same position, and passes it to createPage as convertView. Subclasses implement createPage and
 * may override the two view-type methods.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // This runs inside the base constructor, before the subclass's fields are set, so an
        // overriding getViewTypeCount must not depend on them.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        int viewType = getItemViewType(position);
        View convertView = null;
        // an ignored view type is never recycled
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            convertView = recycler.getScrapView(position, viewType);
        }
        // convertView is null when the pool has no view of this type, so createPage has to handle
        // both cases. The view it returns is added to the container, so it must not already have a
        // parent.
        view = createPage(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    public abstract View createPage(int position, View convertView, ViewGroup parent);

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

}
