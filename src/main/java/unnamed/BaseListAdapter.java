/*
 * Generic adapter for list and grid views that holds a list of items and one row layout. getView
 * gets a reused or newly inflated row through CommonViewHolder, then hands that holder and its
 * item to the subclass's convert. Subclasses only implement convert; count, item lookup and ids
 * come straight from the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Collection of view Adapter based on ListView or gridView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected final int layoutId;
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items, int layoutId)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    private CommonViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent)
    {
        return CommonViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public abstract void convert(CommonViewHolder commonViewHolder, T item);

    @Override
    public int getCount()
    {
        // The list is used as given, so a null list throws here. Later changes to it show only
        // after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CommonViewHolder commonViewHolder = obtainViewHolder(position, convertView, parent);
        convert(commonViewHolder, getItem(position));
        return commonViewHolder.getConvertView();
    }
}
