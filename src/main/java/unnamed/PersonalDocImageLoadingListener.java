/*
 * Image loader listener that turns a loaded image into a blurred background. When loading
 * completes it passes the bitmap to BitmapSaver.blur with 6 and sets the result on the
 * backgroundView given at construction, not on the loader's own target view.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.eltetec.ranran.activity.PersonalDocActivity;

/**
 * 专辑封面加载监听器
 * 加载完成后、进行模糊处理并赋予背景
 */

public class PersonalDocImageLoadingListener implements ImageLoadingListener {

	final PersonalDocActivity activity;
	final View backgroundView;
	
	public PersonalDocImageLoadingListener(PersonalDocActivity activity, View backgroundView) {
		this.activity = activity;
		this.backgroundView = backgroundView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) { }

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		
		// A null bitmap leaves the current background as it is. Start, failure and cancel events
		// do nothing either, so the background only changes on a non-null result.
		if (loadedImage != null) {
			backgroundView.setBackgroundDrawable(
					new BitmapDrawable(BitmapSaver.blur(loadedImage, 6)));
		}
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) { }

}
