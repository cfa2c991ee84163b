/*
 * Runs on the Looper of the thread that created it in loadImage, so ImageView updates happen
 * there. A null bitmap passes the tag check too and clears the image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler
{
    final ImageLoader loader;

    UiHandler(ImageLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg)
    {
        LoadResult loadResult = (LoadResult) msg.obj;
        ImageView imageView = loadResult.imageView;
        Bitmap bitmap = loadResult.bitmap;
        String path = loadResult.path;
        // only set the bitmap if the view still shows this path
        if (imageView.getTag().toString().equals(path))
        {
            imageView.setImageBitmap(bitmap);
        }
    }
}
