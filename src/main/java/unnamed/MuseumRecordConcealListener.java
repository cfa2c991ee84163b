/*
 * Animation listener that sets the record screen's floating view to GONE once its hide animation
 * ends. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.MuseumRecordActivity;

/**
 * 悬浮按钮隐藏动画监听器
 */

public class MuseumRecordConcealListener implements Animation.AnimationListener {

	final MuseumRecordActivity activity;
	
	public MuseumRecordConcealListener(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding only at the end keeps the view visible while the animation plays; GONE also frees
		// its layout space.
		MuseumRecordActivity.getFloatView(activity)
		                    .setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
