/*
 * Handler bound to PlanInfoActivity that turns each message it receives into a fly animation at
 * the posted point.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * The record adapter posts a like here with the tapped view's screen position in arg1 and arg2;
 * the fly animation then starts from that point.
 */
public class PlanInfoHandler extends Handler {
	final PlanInfoActivity activity;

	public PlanInfoHandler(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is not checked, so every message sent to this handler plays the animation.
		PlanInfoActivity.runFlyAnimation(activity, msg.arg1, msg.arg2);
	}
}
