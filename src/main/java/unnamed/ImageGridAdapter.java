/*
 * Grid adapter over image path strings. Each row is reused through GridItemHolder, shows a
 * placeholder, and then Picasso loads a square, center-cropped thumbnail into it. fromFile decides
 * whether each item is a full path or a name inside the folder set by setPath.
 * GridItemClickListener reports the path resolved the same way when a row is tapped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片列表的Adapter，可处理图片路径和图片
 */
public class ImageGridAdapter extends ViewAdapter<String>
{
    OnImagePickedListener listener;
    private Context context;
    private LayoutInflater inflater;
    private final int itemSize;
    String path;
    boolean fromFile = true;

    /**
     * ImageGrid data will from file
     */
    public ImageGridAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Thumbnails are one twelfth of the screen width, so a 1080 px wide screen gives 90 px
        // squares.
        itemSize = metrics.widthPixels / 12;
    }


    @Override
    public View getView(int position, View convertView)
    {
        GridItemHolder holder;
        if (convertView == null)
        {
            holder = new GridItemHolder(this);
            // Inflated with no parent, so the layout params from the root of the XML are not
            // applied.
            convertView = inflater.inflate(LayoutRes.grid_item, null);
            holder.imageView = (ImageView) convertView.findViewById(IdRes.id_item_image);
            convertView.setTag(holder);
        } else
        {
            holder = (GridItemHolder) convertView.getTag();

        }

        // This local path is the item itself; the folder path used in non-file mode is the field
        // this.path.
        String path = items.get(position);
        // The placeholder is set first so a recycled row does not keep showing its previous image
        // while the new one loads.
        holder.imageView.setImageResource(DrawableRes.pictures_no);
        // A new listener on every bind, capturing this row's position and item.
        holder.imageView.setOnClickListener(new GridItemClickListener(this, position, path));
        if (fromFile)
            Picasso.with(context).load("file:///" + path).resize(itemSize, itemSize).centerCrop().into(holder.imageView);
        else
            Picasso.with(context).load("file:///" + this.path + "/" + path).resize(itemSize, itemSize).centerCrop().into(holder
                    .imageView);
        return convertView;
    }

    public void setListener(OnImagePickedListener listener)
    {
        this.listener = listener;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setFromFile(boolean fromFile)
    {
        this.fromFile = fromFile;
    }
}
