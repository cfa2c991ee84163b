/*
 * A generic list adapter that keeps its rows in a public list. Every mutator changes the list and
 * then calls notifyDataSetChanged, so the attached list view redraws. getView forwards to
 * createView, which subclasses override to build each row; the base version returns null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ObjectListAdapter<T> extends BaseAdapter {

    /**
     * Public and replaceable through setItems; code that changes it directly has to call
     * notifyDataSetChanged itself.
     */
    public List<T> items = new ArrayList<T>();

    public View createView(int index, View convertView) {
        return null;
    }

    /**
     * 清空
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void add(T t) {
        items.add(t);
        notifyDataSetChanged();
    }

    public void addFirst(T t) {
        items.add(0, t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        items.remove(t);
        notifyDataSetChanged();
    }

    /**
     * 更新内容
     */
    public void setItems(List<T> items) {
        // null becomes a fresh empty list, so later add or clear calls have a list to work on. A
        // non-null list is kept as the same object, so the caller's later changes to it show up
        // here.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void replace(T t) {
        // The given object takes the slot of the first element that equals it.
        int index = items.indexOf(t);
        items.set(index, t);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? -1 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return createView(i, view);
    }
}
