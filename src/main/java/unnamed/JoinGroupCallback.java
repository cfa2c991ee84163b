/*
 * HTTP callback for GroupMemberActivity. On either outcome it closes the loading dialog first,
 * then passes the body to deliverExitResponse, or null on failure, so one handler covers both.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.GroupMemberActivity;

/**
 * Answer to the leave-group request: the loading dialog closes and the screen handles the answer
 * (null when the request failed).
 */
public class JoinGroupCallback implements HttpCallback {

	final GroupMemberActivity activity;

	public JoinGroupCallback(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		GroupMemberActivity.getLoadingDialog(activity).dismiss();
		// Null stands for the network failure. The IOException itself is not passed on.
		GroupMemberActivity.deliverExitResponse(activity, null);
	}

	@Override
	public void onSuccess(String responseContent) {
		GroupMemberActivity.getLoadingDialog(activity).dismiss();
		GroupMemberActivity.deliverExitResponse(activity, responseContent);
	}
}
