/*
 * Animation listener that makes the record screen's floating view visible when its show animation
 * ends. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.MuseumRecordActivity;

/**
 * 悬浮按钮显示动画监听器
 */

public class MuseumRecordRevealListener implements Animation.AnimationListener {

	final MuseumRecordActivity activity;
	
	public MuseumRecordRevealListener(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Pairs with MuseumRecordConcealListener, which sets the same view to GONE at the end of
		// its own animation.
		MuseumRecordActivity.getFloatView(activity)
							.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
