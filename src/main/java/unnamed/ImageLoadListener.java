/*
 * Universal Image Loader listener for ShowOriginalImgActivity's single image. Every terminal
 * callback hides the progress bar. Only completion and failure then give the activity something to
 * show: the loaded bitmap or the empty_photo drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ShowOriginalImgActivity;

/**
 * Loads the full-size image of ShowOriginalImgActivity: the progress bar shows while loading, the
 * image (or the empty photo when loading fails) is added over the content when done.
 */
public class ImageLoadListener implements ImageLoadingListener {

	final ShowOriginalImgActivity activity;

	public ImageLoadListener(ShowOriginalImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		ShowOriginalImgActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ShowOriginalImgActivity.getProgressBar(activity).setVisibility(View.GONE);
		// On failure the user still sees a placeholder image instead of a blank screen.
		ShowOriginalImgActivity.addImageResource(activity, R.drawable.empty_photo);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		ShowOriginalImgActivity.getProgressBar(activity).setVisibility(View.GONE);
		// The bitmap goes to the activity as loaded, after the spinner is gone.
		ShowOriginalImgActivity.addImageBitmap(activity, bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Cancellation only hides the spinner and adds nothing, so the screen shows no image.
		ShowOriginalImgActivity.getProgressBar(activity).setVisibility(View.GONE);
	}

}
