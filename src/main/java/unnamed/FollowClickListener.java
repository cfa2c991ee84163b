/*
 * Follows a user from one of two places, and the constructor used decides which path onClick
 * takes. On another user's plan screen, the work is handed to that activity. From a search result
 * row, it needs a signed-in user, sends the follow request, and bumps the row's follow status and
 * icon.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;

import com.umeng.analytics.MobclickAgent;

public class FollowClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	final User user;
	final SearchUserViewHolder holder;
	final PlanFromNetActivity planActivity;

	FollowClickListener(SearchUserAdapter adapter, User user,
			SearchUserViewHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
		this.planActivity = null;
	}

	/** On another user's plan screen: follows the plan's owner. */
	public FollowClickListener(PlanFromNetActivity activity) {
		adapter = null;
		user = null;
		holder = null;
		planActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// A non-null activity marks the plan-screen listener; in that case the adapter, user and
		// holder fields are all null.
		if (planActivity != null) {
			PlanFromNetActivity.callFollowUser(planActivity);
			return;
		}
		if (adapter.currentUser == null) {
			adapter.context.startActivity(UserLoginActivity
					.newIntent(adapter.context));
			return;
		}

		// Only the even statuses 0 and 2 send a follow, and adding 1 moves to the matching odd
		// status: 0 becomes 1 and 2 becomes 3. Odd statuses fall through and nothing happens. The
		// new status indexes followIcons, where odd entries hold the followed icon. The status and
		// icon change right after the request call is made.
		if (user.getFollowStatus() == 0 || user.getFollowStatus() == 2) {
			MobclickAgent.onEvent(adapter.context, "search_star_follow");
			FollowApi api = new FollowApi(
					adapter.currentUser.getToken());
			api.follow(adapter.currentUser.getUserId(),
					user.getUserId(), null);
			user.setFollowStatus(user.getFollowStatus() + 1);
			holder.followButton.setImageResource(adapter.followIcons[user
					.getFollowStatus()]);
		}
	}
}
