/*
 * Handles a tap on a group avatar in the conversation list by opening that group's member screen,
 * started from the adapter's context.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.GroupMemberActivity;

 class GroupClickListener implements View.OnClickListener {
    final ConversationListAdapter owner;
    final GroupLabel group;

    GroupClickListener(ConversationListAdapter conversationListAdapter, GroupLabel group) {
        this.owner = conversationListAdapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(GroupMemberActivity.createIntent(this.owner.context, this.group));
    }
}
