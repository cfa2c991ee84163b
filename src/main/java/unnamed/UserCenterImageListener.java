/*
 * Sets the user center title bar image when the image loader finishes. A null bitmap logs an error
 * and falls back to the default profile color as the background. Failed and cancelled loads keep
 * the empty handlers of SimpleImageLoadingListener.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserCenterActivity;

public class UserCenterImageListener extends SimpleImageLoadingListener {

    final UserCenterActivity activity;

    public UserCenterImageListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(UserCenterActivity.getTag(activity), "bug--load fail");
            UserCenterActivity.getTitleBarImage(activity).setBackgroundColor(activity.getResources().getColor(R.color.userinfo_default_color));
        } else {
            // Loaded images go through toBackgroundBitmap before display.
            UserCenterActivity.getTitleBarImage(activity).setImageBitmap(BitmapSaver.toBackgroundBitmap(bitmap));
        }
    }

}
