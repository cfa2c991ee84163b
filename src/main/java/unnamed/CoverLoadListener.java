/*
 * Image loading listener that replaces a loaded image with its blur.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The title bar cover of a plan screen (PlanInfoActivity, PlanFromNetActivity) shows a blurred
 * copy of the plan image once it has loaded.
 */
public class CoverLoadListener extends SimpleImageLoadingListener {
	final Activity activity;

	public CoverLoadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null image leaves the view as it was; the view must be an ImageView for the cast.
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(BitmapSaver.toBackgroundBitmap(loadedImage));
		}
	}
}
