/*
 * Callback for the follow request: both outcomes go through PlanFromNetActivity's result handler,
 * with null standing for a failed request, so one method handles success and error.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.PlanFromNetActivity;

/**
 * Answer to following the plan's owner; a failure is handled as an empty answer (network error).
 */
public class FollowCallback implements HttpCallback {
	final PlanFromNetActivity activity;

	public FollowCallback(PlanFromNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		// The IOException is not passed on.
		PlanFromNetActivity.callHandleFollowResult(activity, null);
	}

	@Override
	public void onSuccess(String responseContent) {
		PlanFromNetActivity.callHandleFollowResult(activity, responseContent);
	}
}
