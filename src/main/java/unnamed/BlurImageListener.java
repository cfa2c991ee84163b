/*
 * Second stage of BlurFallbackListener: a loaded avatar is blurred with BitmapSaver.blur, passing
 * 20, and set on the background view of the parent listener's holder. A null bitmap changes
 * nothing.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

class BlurImageListener extends SimpleImageLoadingListener {
    final BlurFallbackListener parent;

    BlurImageListener(BlurFallbackListener listener) {
        this.parent = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            parent.holder.background.setImageBitmap(BitmapSaver.blur(loadedImage, 20));
        }
    }
}
