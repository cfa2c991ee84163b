/*
 * Handles a tap on an avatar in the avatar grid by opening the user center screen for the user
 * captured when the row was bound, started from the adapter's context.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class AvatarClickListener2 implements View.OnClickListener {
    final AvatarGridAdapter owner;
    final User user;

    AvatarClickListener2(AvatarGridAdapter avatarGridAdapter, User user) {
        this.owner = avatarGridAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(UserCenterActivity.createIntent(this.owner.context, this.user));
    }
}
