/*
 * Pool task that decodes one image file at its view's size, caches it and posts the result to
 * UiHandler. It then returns a permit to poolSemaphore so LoopHandler can dispatch another task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadImageTask implements Runnable
{
    final String path;
    final ImageLoader loader;
    final ImageView view;

    LoadImageTask(ImageLoader loader, ImageView view, String path)
    {
        this.loader = loader;
        this.view=view;
        this.path = path;
    }

    @Override
    public void run()
    {

        //compressed bitmap
        ImageSize imageSize = loader.getImageViewSize(view);
        int reqWidth=imageSize.width;
        int reqHeight=imageSize.height;
        Bitmap bitmap = loader.decodeSampledBitmap(path,reqWidth,reqHeight);
        //add bitmap into LruCache
        loader.addBitmapToCache(path,bitmap);

        LoadResult loadResult=new LoadResult(loader);
        // Reads back from the cache rather than using bitmap directly. If another task cached this
        // path first, that bitmap is sent; if the decode failed, the cache's current entry or null
        // is sent.
        loadResult.bitmap=loader.getBitmapFromCache(path);
        loadResult.imageView=view;
        loadResult.path=path;

        Message msg=Message.obtain();
        msg.obj=loadResult;

        // loadImage creates uiHandler before it queues any task, so it is set by the time this
        // runs.
        loader.uiHandler.sendMessage(msg);
        //ImageLoader的信号量+1
        loader.poolSemaphore.release();
    }
}
