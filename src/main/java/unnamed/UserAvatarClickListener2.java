/*
 * Opens the user center screen for a liker whose avatar was tapped in a feed row's liker strip,
 * using the square adapter's context.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class UserAvatarClickListener2 implements View.OnClickListener {
	final User user;
	final SquareAdapter adapter;

	UserAvatarClickListener2(SquareAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(
				UserCenterActivity.createIntent(adapter.context, user));
	}
}
