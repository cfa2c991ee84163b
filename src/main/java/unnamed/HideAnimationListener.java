/*
 * Hides the chat screen's record info bar when the animation it listens to finishes. GONE also
 * frees the bar's layout space. Start and repeat do nothing, so the bar stays on screen while the
 * animation plays.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * End of the record bar's shrink animation: the bar leaves the layout.
 */
public class HideAnimationListener implements Animation.AnimationListener {

	final ChatActivity activity;

	public HideAnimationListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ChatActivity.getRecordInfoBar(activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
