/*
 * Fills each folder row of DirPopupWindow's list with the dir text, an image loaded from the name
 * field, and the count followed by " 张". The raw List is passed on unchecked as DirInfo items.
 */
package unnamed;

import android.content.Context;

import java.util.List;

class DirAdapter extends BaseListAdapter<DirInfo>
{
    final DirPopupWindow outer;

    DirAdapter(DirPopupWindow outer, Context context, List items, int layoutId)
    {
        super(context, items, layoutId);
        this.outer = outer;
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, DirInfo item)
    {
        commonViewHolder.setText(IdRes.id_dir_item_name, item.getDir())
                .loadImage(IdRes.id_dir_item_image, item.getName())
                .setText(IdRes.id_dir_item_count, item.getCount() + " 张");
    }
}
