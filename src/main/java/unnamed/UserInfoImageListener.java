/*
 * Receives the image loader's result for the user info screen and puts the converted bitmap on the
 * cover image. Only the loading-complete event is overridden, so the other loader events keep the
 * library's empty handlers.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

import cn.eltetec.ranran.activity.UserInfoActivity;

public class UserInfoImageListener extends SimpleImageLoadingListener {

    final UserInfoActivity activity;

    public UserInfoImageListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A failed load leaves the cover unchanged. Loaded images go through toBackgroundBitmap first.
        if (bitmap != null) {
            Bitmap newBitmap = BitmapSaver.toBackgroundBitmap(bitmap);
            UserInfoActivity.getCoverImage(activity).setImageBitmap(newBitmap);
        }
    }
}
