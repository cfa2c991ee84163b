/*
 * LruCache of Bitmaps keyed by String path, holding the ImageLoader it was made for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageLoader's memory cache of decoded images by path, sized in bytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap>
{
    final ImageLoader loader;

    BitmapMemoryCache(ImageLoader loader, int maxSize)
    {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Each entry weighs its pixel bytes, e.g. a 100x100 ARGB_8888 bitmap with 400 row bytes
        // weighs 40000.
        return value.getRowBytes() * value.getHeight();
    }
}
