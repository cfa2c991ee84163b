/*
 * BaseAdapter over a List<T> that answers count, item and id from the list. It routes the
 * three-argument getView to an abstract two-argument one, which gets no parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items whose subclass only builds a row from its position.
 */
public abstract class ViewAdapter<T> extends BaseAdapter
{
    protected List<T> items = new ArrayList<T>();

    public void setItems(List<T> items)
    {
        // The caller's list is kept as given, not copied, and must not be null, since getCount
        // calls size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView);

    @Override
    public int getCount()
    {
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
        // The id is the position, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getView(position, convertView);
    }
}
