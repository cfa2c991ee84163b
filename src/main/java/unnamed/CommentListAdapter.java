/*
 * Binds Comment2 items into comment rows and reuses each inflated row through the
 * CommentViewHolder stored in its tag. Each bind loads the sender's avatar, name and formatted
 * time. When the comment replies to another user, the text gets an "@nickname " prefix marked with
 * a MentionSpan. Tapping the avatar opens the sender's profile through UserProfileClickListener.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class CommentListAdapter extends ObjectListAdapter<Comment2> {
	Context context;
	private LayoutInflater inflater;

	public CommentListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View createView(int position, View convertView) {
		CommentViewHolder viewHolder;
		// Child views are looked up only when a fresh row is inflated; a recycled row takes them
		// from its tag.
		if (convertView == null) {
			viewHolder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.item_comment, null);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.user_avatar);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time_text);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.plan_cover);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		Comment2 item = items.get(position);
		User fromUser = item.getFromUserInfo();
		// The placeholder goes in before the load, so an avatar shown at once from the memory
		// cache is not covered by it.
		viewHolder.avatarView.setImageResource(R.drawable.user_avatar_placeholder);
		// Name, content and time are written only when the comment has a sender.
		if (fromUser != null) {
			ImageLoader.getInstance().displayImage(fromUser.getPhotoUrl(),
					viewHolder.avatarView);
			viewHolder.nameView.setText(fromUser.getNickName());
			User toUser = item.getToUserInfo();
			if (toUser != null) {
				String content = "@" + toUser.getNickName() + " "
						+ item.getContent();

				SpannableString spanableInfo = new SpannableString(content);
				// The span runs from 0 to nickname length plus 2, covering "@", the nickname and
				// the space: for nickname "Ann" and text "hi" the content is "@Ann hi" and the
				// span covers "@Ann ".
				spanableInfo.setSpan(new MentionSpan(this), 0, toUser
						.getNickName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.contentView.setText(spanableInfo);
				viewHolder.contentView.setFocusable(false);
			} else {
				viewHolder.contentView.setText(item.getContent());
			}
			viewHolder.timeView.setText(DateUtils2.format(new Date(item
					.getCreateTime())));
		}
		// The listener is replaced on every bind, so a recycled row opens the profile of the
		// sender it now shows.
		viewHolder.avatarView
				.setOnClickListener(new UserProfileClickListener(this, fromUser));
		return convertView;
	}
}
