/*
 * Opens UserCenterActivity for the user captured at bind time; CommentListAdapter passes the
 * comment's sender and replaces this listener on each bind.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserCenterActivity;

class UserProfileClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final User user;

	UserProfileClickListener(CommentListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(UserCenterActivity.createIntent(
				adapter.context, user));
	}

}
