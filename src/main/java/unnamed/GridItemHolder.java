/*
 * Holds one grid row's ImageView and is stored as that row's tag.
 */
package unnamed;

import android.widget.ImageView;

class GridItemHolder
{
    final ImageGridAdapter outer;
    ImageView imageView;

    GridItemHolder(ImageGridAdapter outer)
    {
        this.outer = outer;
    }
}
