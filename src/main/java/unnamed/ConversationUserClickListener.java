/*
 * Handles a tap on a user's avatar in the conversation list by opening that user's center screen,
 * started from the adapter's context.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class ConversationUserClickListener implements View.OnClickListener {
    final ConversationListAdapter owner;
    final User user;

    ConversationUserClickListener(ConversationListAdapter conversationListAdapter, User user) {
        this.owner = conversationListAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(UserCenterActivity.createIntent(this.owner.context, this.user));
    }
}
