/*
 * When a chat image finishes loading, the content image is set to a copy resized to the adapter's
 * thumbnail width and height, replacing what the loader displayed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final ChatMessageAdapter owner;
    final ChatViewHolder holder;

    ThumbnailLoadListener(ChatMessageAdapter chatMessageAdapter, ChatViewHolder chatViewHolder) {
        this.owner = chatMessageAdapter;
        this.holder = chatViewHolder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap leaves the image view as the loader left it.
        if (bitmap != null) {
            this.holder.contentImage.setImageBitmap(BitmapSaver.resize(this.owner.thumbnailWidth, this.owner.thumbnailHeight, bitmap));
        }
    }
}
