/*
 * Lists users from a search with avatar, name, attempt count, like count and a follow button. The
 * session user is read once in the constructor. Rows are shown without a follow button when there
 * is no session or the row is that same user. FollowClickListener reads currentUser and
 * followIcons from here and updates a row's icon after following.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchUserAdapter extends ObjectListAdapter<User> {
	Context context;
	/**
	 * Indexed by follow status, so the status must be 0 to 3. Even statuses map to the unfollowed
	 * icon and odd statuses to the followed icon.
	 */
	int[] followIcons;

	private LayoutInflater inflater;

	public SearchUserAdapter(Context context) {
		followIcons = (new int[] {R.drawable.follow_btn_icon_0,
				R.drawable.follow_btn_icon_1, R.drawable.follow_btn_icon_0,
				R.drawable.follow_btn_icon_1});
		this.context = context;

		inflater = LayoutInflater.from(this.context);
		// Read only once, so signing in or out later is not reflected in this adapter's rows or
		// follow checks.
		currentUser = SessionManager.getCurrentUser(this.context);

	}

	User currentUser;

	@Override
	public View createView(int position, View convertView) {
		SearchUserViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SearchUserViewHolder(this);
			convertView = inflater.inflate(R.layout.user_item, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.name_text);
			viewHolder.scoreText = (TextView) convertView
					.findViewById(R.id.score_text);
			viewHolder.attemptsText = (TextView) convertView
					.findViewById(R.id.attempts_text);

			viewHolder.followButton = (ImageView) convertView
					.findViewById(R.id.follow_button);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchUserViewHolder) convertView.getTag();
		}

		User user = items.get(position);

		viewHolder.nameText.setText(user.getNickName());

		// The default avatar is set before loading so a recycled row does not show the previous
		// user's photo while the new one loads.
		viewHolder.avatar.setImageResource(R.drawable.default_avatar);
		ImageLoader.getInstance().displayImage(user.getPhotoUrl(), viewHolder.avatar);

		viewHolder.attemptsText.setText("" + user.getPlanNum() + "次尝试");
		viewHolder.scoreText.setText(user.getLikeNum() + "朵");

		// The session user's id must be non-null for equals. Matching ids hide the button so users
		// cannot follow themselves.
		if (currentUser == null
				|| currentUser.getUserId().equals(user.getUserId())) {
			viewHolder.followButton.setVisibility(View.GONE);

		} else {
			viewHolder.followButton.setVisibility(View.VISIBLE);
			viewHolder.followButton.setImageResource(followIcons[user
					.getFollowStatus()]);
			viewHolder.followButton.setOnClickListener(
					new FollowClickListener(this, user, viewHolder));
		}

		return convertView;
	}
}
