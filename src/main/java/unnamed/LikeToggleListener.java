/*
 * Toggles the session user's like on a square feed row. Users without a session are sent to login.
 * Otherwise the adapter likes or unlikes the feed, which updates the record's count and flag and
 * adds or removes the user in the likers list. This listener then redraws the liker avatars, the
 * like count and the selected state of the held row.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

class LikeToggleListener implements android.view.View.OnClickListener {
	final SquareAdapter adapter;
	final Record record;
	final int position;
	final FeedItem feed;
	final CommentViewHolder2 holder;

	LikeToggleListener(SquareAdapter adapter, Record record,
			int position, FeedItem feed,
			CommentViewHolder2 holder) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
		this.feed = feed;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "square_like");
		User currentUser = SessionManager.getCurrentUser(adapter.context);

		if (currentUser == null) {
			adapter.context.startActivity(UserLoginActivity.newIntent(adapter.context));
			return;
		}

		// Only 0 (not liked) and 1 (liked) are handled; any other value leaves the row unchanged.
		switch (record.getIsLike()) {
		case 0:
			
			FeedItem likedFeed = adapter.likeFeed(currentUser, position, feed);
			adapter.showLikers(holder, likedFeed.getLikes());
			// getView built this listener from feed.getRecord(), and likeFeed raised the count on
			// that same feed record. The text therefore shows the count after the like.
			holder.replyText
					.setText((new StringBuilder()).append(
							record.getLikeNum()).toString());
			holder.likeText.setSelected(true);
			break;

		case 1:
			FeedItem unlikedFeed = adapter.unlikeFeed(currentUser, position, feed);
			adapter.showLikers(holder, unlikedFeed.getLikes());
			holder.replyText
					.setText((new StringBuilder())
							.append(unlikedFeed.getRecord().getLikeNum())
							.toString());
			holder.likeText.setSelected(false);
			break;

		default:
			break;
		}
	}
}
