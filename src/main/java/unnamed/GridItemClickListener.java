/*
 * Reports a tapped grid image to the adapter's listener, and does nothing without one. In file
 * mode it reads the list entry at click time by position. Otherwise it joins the adapter's folder
 * path, a slash and the name captured when the row was bound.
 */
package unnamed;

import android.view.View;

class GridItemClickListener implements View.OnClickListener
{
    final ImageGridAdapter outer;
    final int position;
    final String path;

    GridItemClickListener(ImageGridAdapter outer, int position, String path)
    {
        this.outer = outer;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.listener != null)
        {
            if (outer.fromFile)
                outer.listener.onImagePicked(outer.items.get(position));
            else
                outer.listener.onImagePicked(outer.path + "/" + path);
        }
    }
}
