/*
 * Bridges an alert dialog's button to GroupMemberActivity's exit request. The button pressed is
 * not checked, so this listener must be set only on the confirming button.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.GroupMemberActivity;

/**
 * Confirming the leave-group dialog sends the exit request.
 */
public class ExitGroupConfirmListener implements DialogInterface.OnClickListener {

	final GroupMemberActivity activity;

	public ExitGroupConfirmListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GroupMemberActivity.requestExitGroup(activity);
	}
}
