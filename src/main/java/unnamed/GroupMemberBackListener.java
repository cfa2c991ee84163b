/*
 * Back button of the member screen; finishing returns to the previous screen.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.GroupMemberActivity;

/**
 * Closes the group member screen.
 */
public class GroupMemberBackListener implements View.OnClickListener {

	final GroupMemberActivity activity;

	public GroupMemberBackListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
