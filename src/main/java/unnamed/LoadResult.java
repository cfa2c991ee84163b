/*
 * Message payload that carries a decoded bitmap, its target view and the path it was loaded for to
 * UiHandler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult
{
    final ImageLoader outer;
    Bitmap bitmap;
    ImageView imageView;
    String path;

    LoadResult(ImageLoader outer)
    {
        this.outer = outer;
    }
}
