/*
 * Callback for one page of members. Both outcomes stop the member list's loading before
 * delivering, so its indicators never stay on. The activity then gets the response text, or null.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.GroupMemberActivity;

/**
 * A page of group members: both list indicators stop, then the screen handles the answer (null
 * when the request failed).
 */
public class GroupMemberPageCallback implements HttpCallback {

	final GroupMemberActivity activity;

	public GroupMemberPageCallback(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		GroupMemberActivity.getMemberList(activity).stopLoading();
		GroupMemberActivity.deliverMemberList(activity, null);
	}

	@Override
	public void onSuccess(String responseContent) {
		GroupMemberActivity.getMemberList(activity).stopLoading();
		GroupMemberActivity.deliverMemberList(activity, responseContent);
	}
}
