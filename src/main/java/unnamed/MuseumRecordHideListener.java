/*
 * Animation listener that sets the record screen's guide view to GONE when its animation ends, so
 * the guide no longer covers the screen. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.MuseumRecordActivity;

/**
 * 引导图片动画监听器
 */

public class MuseumRecordHideListener implements Animation.AnimationListener {

	final MuseumRecordActivity activity;
	
	public MuseumRecordHideListener(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden only after the animation so the fade-out, or whatever the animation does, stays
		// visible while it runs.
		MuseumRecordActivity.getGuideView(activity)
		                    .setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
