/*
 * Image-loader listener that handles completion only, so a failed or cancelled load leaves the
 * banner as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * Puts the image of the plan SelectPlanActivity's pager falls back to into the banner image
 * behind the pages.
 */
public class PrevBannerCallback extends SimpleImageLoadingListener {
    private final SelectPlanActivity activity;

    public PrevBannerCallback(SelectPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes to the activity's banner image, not to the view the loader was given.
        SelectPlanActivity.getBannerImage(activity).setImageBitmap(loadedImage);
    }
}
