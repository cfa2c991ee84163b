/*
 * Click handler for the follow icon of a StatusListAdapter row. Without a signed-in user it opens
 * the login screen; otherwise it sends the follow request through the adapter, raises the user's
 * status and refreshes the whole list.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;

class StatusClickListener implements View.OnClickListener {
    final StatusListAdapter adapter;
    final User user;

    StatusClickListener(StatusListAdapter adapter,
                        User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        User currentUser = SessionManager.getCurrentUser(this.adapter.context);
        if (currentUser == null) {
            this.adapter.context.startActivity(UserLoginActivity
                    .newIntent(this.adapter.context));
        } else {
            adapter.sendFollow(currentUser, this.user.getUserId());
            // Status 0 becomes 1 and 2 becomes 3. Rebinding the rows shows the new icon, which is
            // no longer clickable.
            user.setFollowStatus(user.getFollowStatus() + 1);
            // The user was changed in place, so this writes the same reference back at the index
            // indexOf finds through User equality.
            adapter.items.set(adapter.items.indexOf(user), user);
            adapter.notifyDataSetChanged();
        }
    }
}
