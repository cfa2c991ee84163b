/*
 * Handler bound to PlanFromNetActivity that turns each message it receives into a fly animation at
 * the posted point.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * The record adapter posts a like here with the tapped view's screen position in arg1 and arg2;
 * the fly animation then starts from that point.
 */
public class PlanHandler extends Handler {
	final PlanFromNetActivity activity;

	public PlanHandler(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is not checked, so every message sent to this handler plays the animation.
		PlanFromNetActivity.callPlayFlyAnimation(activity, msg.arg1, msg.arg2);
	}
}
