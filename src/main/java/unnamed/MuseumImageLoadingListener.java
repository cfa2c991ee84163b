/*
 * Image loader listener for the album cover. On success it displays the bitmap via
 * BitmapSaver.display and fades it from 0.7 to full opacity over 400 ms. On failure it puts a
 * placeholder drawable on the activity's cover view.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.MuseumActivity;

/**
 * 专辑封面加载监听器
 */

public class MuseumImageLoadingListener extends SimpleImageLoadingListener {

	final MuseumActivity activity;
	
	public MuseumImageLoadingListener(MuseumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The cast requires the target view to be an ImageView.
		BitmapSaver.display(loadedImage, (ImageView) view);
		
		// 增加渐显动画
		AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
		anim.setDuration(400);
		view.startAnimation(anim);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The superclass handling runs first and is kept.
		super.onLoadingFailed(imageUri, view, failReason);
		// The placeholder goes on the cover view fetched from the activity, not on the view
		// argument, so the two must be the same view for the failure to show.
		MuseumActivity.getCoverView(activity)
		              .setImageResource(R.drawable.image_placeholder);
	}

}
