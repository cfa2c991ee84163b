/*
 * Handles a tap on a comment avatar by opening the sender's center screen, started from the
 * adapter's context.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

 class UserAvatarClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final User user;

    UserAvatarClickListener(MessageListAdapter messageListAdapter, User user) {
        this.owner = messageListAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(UserCenterActivity.createIntent(this.owner.context, this.user));
    }
}
