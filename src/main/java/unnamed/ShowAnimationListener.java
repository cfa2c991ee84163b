/*
 * Animation listener of ChatActivity's record info bar; only the end of the animation acts.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * End of the record bar's grow animation: the bar stays shown.
 */
public class ShowAnimationListener implements Animation.AnimationListener {

	final ChatActivity activity;

	public ShowAnimationListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Made visible at the end, so the bar stays on screen after the animation.
		ChatActivity.getRecordInfoBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
