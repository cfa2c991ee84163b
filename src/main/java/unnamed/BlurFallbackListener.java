/*
 * Watches the background-image load of a FollowListAdapter row. When that load yields no bitmap,
 * it starts a second load of the same user's avatar, and BlurImageListener blurs the result into
 * that row's background. The holder is kept here so the second callback knows which view to fill.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import cn.eltetec.ranran.entity.User;

import android.graphics.Bitmap;
import android.view.View;

class BlurFallbackListener extends SimpleImageLoadingListener {
    final FollowListAdapter adapter;
    final User user;
    final FollowViewHolder holder;

    BlurFallbackListener(FollowListAdapter adapter, User user,
                         FollowViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    // Without a background image, fall back to a blurred copy of the avatar
    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (loadedImage == null) {
            // loadImage binds no view, so the bitmap reaches only BlurImageListener, which reads
            // the holder through this listener.
            ImageLoader.getInstance().loadImage(user.getPhotoUrl(),
                    new BlurImageListener(this));
        }
    }

    /**
     * A cancelled load starts no fallback.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
