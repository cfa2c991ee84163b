package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

/**
 * Opens the user centre screen for the tapped avatar.
 */
class AvatarClickListener2 implements View.OnClickListener {
    final AvatarGridAdapter owner;
    final User contact;

    AvatarClickListener2(AvatarGridAdapter avatarGridAdapter, User contact) {
        this.owner = avatarGridAdapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        this.owner.context.startActivity(UserCenterActivity.createIntent(this.owner.context, this.contact));
    }
}
