/*
 * Image loader listener for a cover. When the bitmap finishes loading it shows it through
 * BitmapSaver.display in the target view, then fades it from 70% to full opacity over 400 ms.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.MuseumActivity;

/**
 * 封面加载监听器
 * 淡现方式进行显示
 */

public class MuseumImageLoadListener extends SimpleImageLoadingListener {

	final MuseumActivity activity;
	
	public MuseumImageLoadListener(MuseumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The cast means this listener only works on ImageView targets; any other view throws
		// ClassCastException.
		BitmapSaver.display(bitmap, (ImageView) view);
		
		// 增加渐显动画
		AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
		// The animation starts at 0.7 alpha, so the image is already mostly visible and only
		// brightens slightly.
		anim.setDuration(400);
		view.startAnimation(anim);
	}

}
