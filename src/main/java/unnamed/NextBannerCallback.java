/*
 * Image loading listener that puts the loaded bitmap on SelectPlanActivity's banner image. Its
 * other callbacks keep SimpleImageLoadingListener's empty defaults, so a failed load leaves the
 * previous banner in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * Puts the image of the plan SelectPlanActivity's pager is moving to (or of its first plan) into
 * the banner image behind the pages.
 */
public class NextBannerCallback extends SimpleImageLoadingListener {
    private final SelectPlanActivity activity;

    public NextBannerCallback(SelectPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        SelectPlanActivity.getBannerImage(activity).setImageBitmap(loadedImage);
    }
}
