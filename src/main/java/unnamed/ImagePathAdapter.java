/*
 * List adapter over the file names in one folder. Each row shows a placeholder, then loads the
 * folder path plus a slash plus the name through ImageLoader. A tap on the row reports that same
 * full path through ImageItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class ImagePathAdapter extends BaseListAdapter<String>
{
    String path;
    OnImagePickedListener listener;

    public ImagePathAdapter(Context context, List<String> items, int layoutId, String path)
    {
        super(context, items, layoutId);
        this.path = path;
    }

    public void setListener(OnImagePickedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, String item)
    {
        commonViewHolder.setImageResource(IdRes.id_item_image, DrawableRes.pictures_no).loadImage(IdRes.id_item_image,
                path + "/" + item);
        ImageView imageView = commonViewHolder.getView(IdRes.id_item_image);
        // A new listener on every bind, since a recycled row now shows a different item.
        imageView.setOnClickListener(new ImageItemClickListener(this, item));
    }
}
