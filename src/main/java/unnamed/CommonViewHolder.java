/*
 * View holder for adapter rows. get either inflates a new row and tags it with a fresh holder, or
 * takes the holder back from a recycled row's tag. getView caches child views by id so each id is
 * looked up once per row. The setters return the holder so calls chain, and loadImage passes work
 * to the shared ImageLoader.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Collection of ViewHolder for view adapter
 */
public class CommonViewHolder
{
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        this.position = position;
        this.views = new SparseArray<View>();
        // attachToRoot is false: the parent supplies layout params, but the adapter view adds the
        // row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
    {
        CommonViewHolder holder;
        if (convertView == null)
        {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else
        {
            // The direct cast relies on every recycled row having been inflated by this class.
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public CommonViewHolder setImageResource(int viewId, int resId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setText(int viewId, String text)
    {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public View getConvertView()
    {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            view = convertView.findViewById(viewId);
            // If findViewById returns null, the stored null makes the next call look the id up
            // again.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder loadImage(int viewId, String path)
    {
        // Uses the ImageLoader singleton. The thread count of 3 and the LIFO order take effect
        // only if this is the call that creates it.
        ImageLoader.getInstance(3, QueueType.LIFO).loadImage(path, getView(viewId));
        return this;
    }
}
