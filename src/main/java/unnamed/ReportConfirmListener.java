/*
 * Dialog click handler that files a report against SingleChatMoreActivity's user.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.SingleChatMoreActivity;
import cn.eltetec.ranran.entity.User;

/**
 * Confirming the report dialog reports the chat's user to the server.
 */
public class ReportConfirmListener implements DialogInterface.OnClickListener {

	final SingleChatMoreActivity activity;

	public ReportConfirmListener(SingleChatMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		User self = SessionManager.getCurrentUser(activity);
		// With no logged-in user, nothing is sent and no toast shows.
		if (self != null) {
			// The current user's token goes with the call, the reporter's and the reported user's
			// ids are passed, and no callback is given, so the reply is not awaited.
			new OtherApi(self.getToken()).reportUser(self.getUserId(), SingleChatMoreActivity.getUser(activity).getUserId(), null);
			// The toast shows right after the call is issued.
			ToastUtils.show(activity, "举报成功");
		}
	}
}
