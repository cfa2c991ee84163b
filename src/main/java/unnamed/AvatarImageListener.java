/*
 * Image-load callback from StatusListAdapter that turns a loaded avatar into the row's background:
 * the avatar bitmap is passed through BitmapSaver.toBackgroundBitmap and the result set on the
 * holder's background view.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

class AvatarImageListener extends SimpleImageLoadingListener {
    final StatusListAdapter adapter;
    final StatusViewHolder holder;

    AvatarImageListener(StatusListAdapter adapter,
                        StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // A null bitmap leaves the background as it was.
        if (loadedImage != null) {
            this.holder.background.setImageBitmap(BitmapSaver
                    .toBackgroundBitmap(loadedImage));
        }
    }
}
