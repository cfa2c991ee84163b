/*
 * Opens the user center screen for the feed author captured at construction, building the intent
 * from the square adapter's context.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class AvatarClickListener3 implements View.OnClickListener {
	final SquareAdapter adapter;
	final User user;

	AvatarClickListener3(SquareAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(UserCenterActivity.createIntent(
				adapter.context, user));
	}
}
