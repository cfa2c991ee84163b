/*
 * Makes an image view square once layout has measured it. On the first global layout pass it sets
 * the view's height to its measured width, then unregisters itself.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.eltetec.ranran.activity.MuseumActivity;

/**
 * 专辑封面布局监听器
 */

public class MuseumImageLayoutListener
                            implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MuseumActivity activity;
	final ImageView view;
	
	public MuseumImageLayoutListener(MuseumActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A measured width of 720 px gives a height of 720 px.
		params.height = view.getMeasuredWidth();
		view.setLayoutParams(params);
		// Without removal this would run after every layout pass, including the one that
		// setLayoutParams itself triggers.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
