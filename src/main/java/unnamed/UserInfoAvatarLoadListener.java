/*
 * Image-loading listener for UserInfoActivity's header background. It puts the
 * avatar_background192 drawable into the target view when a load fails or completes without a
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserInfoActivity;

/**
 * Loads the header background; a user without a back image, or a failed load, keeps the default
 * background the header starts with.
 */
public class UserInfoAvatarLoadListener extends SimpleImageLoadingListener {

    final UserInfoActivity activity;

    public UserInfoAvatarLoadListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Nothing is done when a bitmap arrived. Both callbacks cast the view to ImageView, so
        // this listener only fits ImageView targets.
        if (loadedImage == null) {
            ((ImageView) view).setImageResource(R.drawable.avatar_background192);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.avatar_background192);
    }
}
