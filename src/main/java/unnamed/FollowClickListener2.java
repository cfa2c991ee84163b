/*
 * Click handler for the follow button of one FollowListAdapter row. With no signed-in user it
 * opens the login screen; otherwise it sends the follow request and updates the row in place
 * without rebinding the list.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;

class FollowClickListener2 implements View.OnClickListener {
    final FollowListAdapter adapter;
    final User user;
    final FollowViewHolder holder;

    FollowClickListener2(FollowListAdapter adapter, User user,
                         FollowViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        User currentUser = SessionManager.getCurrentUser(this.adapter.context);
        if (currentUser == null) {
            this.adapter.context.startActivity(UserLoginActivity
                    .newIntent(this.adapter.context));
        } else {
            this.adapter.sendFollow(currentUser, this.user.getUserId());
            // Status 0 becomes 1 and 2 becomes 3, the values createView treats as followed, so the
            // button is then set by hand to the followed label and made unclickable to match.
            user.setFollowStatus(user.getFollowStatus() + 1);
            adapter.items.set(adapter.items.indexOf(user), user);
            holder.followButton.setText(adapter.followLabels[1]);
            holder.followButton.setClickable(false);
        }
    }
}
