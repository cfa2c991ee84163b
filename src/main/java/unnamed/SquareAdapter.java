/*
 * Feeds the square list of FeedItem rows. Each row shows the author, time, a day icon and plan
 * title, an optional square photo and text, the like count with a strip of liker avatars, and the
 * feed's comments as clickable spans. addAll skips feeds already present. Taps go to listeners
 * that call back into likeFeed, unlikeFeed and showLikers, open other screens, or post to the
 * handler. likeFeed and unlikeFeed send the request and then change the feed's record and likers
 * list in place, so the listener can redraw the row at once.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SquareAdapter extends ObjectListAdapter<FeedItem> {
	/**
	 * Cast to Activity to measure the screen width for photos, so it must be an Activity.
	 */
	Context context;
	private LayoutInflater inflater;
	private String className = getClass().getName();
	/**
	 * Receives comment requests from FeedCommentClickListener as messages with what set to 1 and
	 * the feed in obj.
	 */
	Handler handler;

	/**
	 * Duplicates are found with contains, so FeedItem equality decides them. Repeats inside the
	 * incoming list are dropped too, because each add is seen by later checks. For existing [A]
	 * and input [A, B, B] the result is [A, B]. A null or empty list only triggers a refresh.
	 */
	@Override
	public void addAll(List<FeedItem> items) {
		if (null != items && !items.isEmpty()) {
			for (FeedItem item : items) {
				if (!this.items.contains(item)) {
					this.items.add(item);
				}
			}
		}

		this.notifyDataSetChanged();
	}

	public SquareAdapter(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Sends the like with the author's id, then adds one to the count and sets the flag. A
	 * UserHolder for the current user is inserted at index 0, so the new liker's avatar is drawn
	 * first. A missing likers list is created before the insert.
	 */
	final FeedItem likeFeed(User currentUser, final int position,
			FeedItem feedDetail) {
		Record record = feedDetail.getRecord();
		User author = feedDetail.getUserInfo();
		PlanApi planApi = new PlanApi(currentUser.getToken());
		planApi.likeRecord(currentUser.getUserId(), author.getUserId(),
				record.getRecordId(), null);

		// update ui
		record.setLikeNum(record.getLikeNum() + 1);
		record.setIsLike(1);
		feedDetail.setRecord(record);
		List<UserHolder> likers = feedDetail.getLikes();
		if (likers == null) {
			likers = new ArrayList<UserHolder>();
		}
		UserHolder holder = new UserHolder();
		holder.setFromUserInfo(currentUser);
		likers.add(0, holder);

		feedDetail.setLikes(likers);

		return feedDetail;
	}

	/**
	 * The holder removed is a new object built from the current user, so it only matches an entry
	 * in the list if UserHolder equality compares its user data. The updated feed is stored back
	 * at its position.
	 */
	final FeedItem unlikeFeed(User currentUser, final int position,
			FeedItem feedDetail) {
		Record record = feedDetail.getRecord();
		PlanApi planApi = new PlanApi(currentUser.getToken());
		planApi.cancelLike(currentUser.getUserId(), record.getRecordId(),
				null);
		// update ui
		record.setIsLike(0);
		record.setLikeNum(record.getLikeNum() - 1);
		feedDetail.setRecord(record);
		List<UserHolder> likers = feedDetail.getLikes();
		UserHolder holder = new UserHolder();
		holder.setFromUserInfo(currentUser);
		likers.remove(holder);
		feedDetail.setLikes(likers);
		items.set(position, feedDetail);

		return feedDetail;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		CommentViewHolder2 viewHolder;
		if (view == null) {
			viewHolder = new CommentViewHolder2(this);
			view = inflater.inflate(R.layout.square_feed_item2, null);
			viewHolder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.nickname_text);
			viewHolder.timeText = (TextView) view.findViewById(R.id.time_text);
			viewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			viewHolder.separator = view.findViewById(R.id.separator);
			viewHolder.actionLayout = (LinearLayout) view
					.findViewById(R.id.action_layout);
			viewHolder.divider = view.findViewById(R.id.divider);
			viewHolder.commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
			viewHolder.contentText = (EmojiconTextView) view
					.findViewById(R.id.content_text);
			viewHolder.replyText = (TextView) view
					.findViewById(R.id.reply_text);
			viewHolder.likeText = (TextView) view
					.findViewById(R.id.like_text);
			viewHolder.line = view.findViewById(R.id.line);
			viewHolder.commentText = (TextView) view
					.findViewById(R.id.comment_text);
			viewHolder.spacer = view.findViewById(R.id.spacer);
			viewHolder.badge = (ImageView) view.findViewById(R.id.badge);
			viewHolder.countText = (TextView) view.findViewById(R.id.count_text);
			viewHolder.picture = (ImageView) view.findViewById(R.id.picture);
			viewHolder.statusText = (TextView) view.findViewById(R.id.status_text);

			view.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder2) view.getTag();
		}

		FeedItem feed = items.get(position);
		User user = feed.getUserInfo();
		Record record = feed.getRecord();
		Plan plan = feed.getPlan();

		// The default avatar is set before any load so a recycled row never keeps the previous
		// author's photo. A load starts only for a non-empty URL.
		viewHolder.avatar.setImageResource(R.drawable.default_avatar);
		if (!StringUtils.isEmpty(user.getPhotoUrl())) {
			ImageLoader.getInstance().displayImage(user.getPhotoUrl(), viewHolder.avatar);
		}

		viewHolder.avatar.setOnClickListener(new AvatarClickListener3(this, user));

		viewHolder.nameText.setText(user.getNickName());
		viewHolder.timeText.setText(DateUtils2.formatTime((new Date(record.getCreateTime()))));
		// The icon index is clamped to the table's end: plan day 5 uses the sixth icon, and plan
		// day 30 or more uses the last (index 29).
		int iconIndex = dayIcons.length - 1;
		if (record.getPlanDay() < dayIcons.length) {
			iconIndex = record.getPlanDay();
		}
		viewHolder.picture.setImageResource(dayIcons[iconIndex]);
		viewHolder.countText.setText(plan.getTitle());

		if (StringUtils.isEmpty(record.getImage())) {
			viewHolder.thumbnail.setVisibility(View.GONE);
		} else {
			viewHolder.thumbnail.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = viewHolder.thumbnail.getLayoutParams();
			// The photo is made square at the full screen width.
			params.height = params.width = DateUtils2.getScreenWidth((Activity) context);

			viewHolder.thumbnail.setLayoutParams(params);
			viewHolder.thumbnail.setImageResource(R.drawable.default_image_s);
			ImageLoader.getInstance().displayImage(record.getImage(),
					viewHolder.thumbnail);
		}

		// Content must be non-null here, since length() is called on it directly.
		if (record.getContent().length() == 0) {
			viewHolder.contentText.setVisibility(View.GONE);
		} else {
			viewHolder.contentText.setText("" + record.getContent());
			viewHolder.contentText.setVisibility(View.VISIBLE);
		}

		viewHolder.likeText.setSelected(record.getIsLike() == 1);
		viewHolder.replyText
				.setText((new StringBuilder()).append(
						record.getLikeNum()).toString());
		showLikers(viewHolder, feed.getLikes());

		// The badge opens the liker list and is shown only once the record has ten or more likes.
		if (record.getLikeNum() >= 10) {
			viewHolder.badge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.badge.setVisibility(View.GONE);
		}

		viewHolder.badge.setOnClickListener(new LikeListClickListener(this,
				record));
		viewHolder.line.setOnClickListener(new LikeToggleListener(this, record,
				position, feed, viewHolder));

		viewHolder.commentText.setText("" + record.getCmtNum());

		// With more than three comments, the status text is shown and opens the full comment
		// screen for this row.
		if (record.getCmtNum() > 3) {
			viewHolder.statusText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setOnClickListener(new CommentsOpenListener(this, record, feed, position));
		} else {
			viewHolder.statusText.setVisibility(View.GONE);
		}

		showComments(viewHolder, feed.getComments(), feed);

		viewHolder.spacer.setOnClickListener(new FeedCommentClickListener(this, feed));

		return view;
	}

	/**
	 * A null or empty list hides the separator and returns without clearing the avatar strip, so
	 * old avatars stay in the hidden strip. Otherwise the strip is rebuilt with one 25dp round
	 * avatar per liker. Every avatar after the first has a 6dp left margin, and tapping an avatar
	 * opens that user's center screen.
	 */
	void showLikers(CommentViewHolder2 holder, List<UserHolder> holders) {
		if (holders == null || holders.isEmpty()) {
			holder.separator.setVisibility(View.GONE);
			return;
		}

		holder.separator.setVisibility(View.VISIBLE);
		holder.actionLayout.removeAllViews();

		for (int i = 0; i < holders.size(); ++i) {
			User user = holders.get(i).getFromUserInfo();
			RoundedImageView avatar = new RoundedImageView(context);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DateUtils2.dipToPx(context, 25.0f),
					DateUtils2.dipToPx(context, 25.0f));
			if (i != 0) {
				lp.setMargins(DateUtils2.dipToPx(context, 6.0f), 0, 0, 0);
			}
			avatar.setOval(true);
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			avatar.setLayoutParams(lp);
			avatar.setImageResource(R.drawable.default_avatar);
			ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatar);
			avatar.setOnClickListener(new UserAvatarClickListener2(this, user));

			holder.actionLayout.addView(avatar);
		}
	}

	
	private void showComments(CommentViewHolder2 holder, List<Comment2> comments, FeedItem feed) {
		if (comments == null || comments.isEmpty()) {
			holder.divider.setVisibility(View.GONE);
			return;
		}
		
		holder.divider.setVisibility(View.VISIBLE);
		holder.commentLayout.removeAllViews();

		// count is the comment's index in the list, passed to PositionClickSpan so a reply tap
		// knows which comment it came from.
		int count = 0;
		for (Comment2 comment : comments) {
			User from = comment.getFromUserInfo();
			EmojiconTextView commentTextView = new EmojiconTextView(context);
			commentTextView.setTextSize(13.0f);
			commentTextView.setTextColor(context.getResources().getColor(R.color.button_green));
			commentTextView.setEmojiconSize(DateUtils2.dipToPx(context, 16.0f));
			
			int padding = DateUtils2.dipToPx(context, 4.0f);
			commentTextView.setPadding(padding, padding, padding, padding);

			User to = comment.getToUserInfo();
			SpannableString span = null;
			
			if (to != null) {
				String text = from.getNickName() + ":@" + to.getNickName() + " " + comment.getContent();
				span = new SpannableString(text);

				// The search starts after the sender's name so an '@' inside that name isn't
				// matched. For "Ann" replying to "Bo", text is "Ann:@Bo hi", pos is 4, and the span
				// covers "@Bo" (4 to 7).
				int pos = text.indexOf("@", from.getNickName().length());

				span.setSpan(new PositionClickSpan(this, feed, count, to), pos, pos + to.getNickName().length() + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				span = new SpannableString(from.getNickName() + ": " + comment.getContent());
			}

			// The end is one past the sender's name, so the colon is part of the span. For "Ann:
			// hi" the span covers 0 to 4, which is "Ann:".
			span.setSpan(new UserClickSpan(this, feed, from), 0,
					from.getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentTextView.setText(span);
			// Link movement lets the spans get taps. Making the view focusable is then turned back
			// off on the next line.
			commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
			commentTextView.setFocusable(false);
			
			holder.commentLayout.addView(commentTextView);
			
			++count;
			}
	}
	
	/**
	 * Holds thirty day icons, one per plan day from day 0 to day 29. Later days reuse the last
	 * icon through the clamp in getView.
	 */
	private int[] dayIcons = { 
			R.drawable.feed_day_icon_01, R.drawable.feed_day_icon_02,
			R.drawable.feed_day_icon_03, R.drawable.feed_day_icon_04,
			R.drawable.feed_day_icon_05, R.drawable.feed_day_icon_06,
			R.drawable.feed_day_icon_07, R.drawable.feed_day_icon_08,
			R.drawable.feed_day_icon_09, R.drawable.feed_day_icon_10,
			R.drawable.feed_day_icon_11, R.drawable.feed_day_icon_12,
			R.drawable.feed_day_icon_13, R.drawable.feed_day_icon_14,
			R.drawable.feed_day_icon_15, R.drawable.feed_day_icon_16,
			R.drawable.feed_day_icon_17, R.drawable.feed_day_icon_18,
			R.drawable.feed_day_icon_19, R.drawable.feed_day_icon_20,
			R.drawable.feed_day_icon_21, R.drawable.feed_day_icon_22,
			R.drawable.feed_day_icon_23, R.drawable.feed_day_icon_24,
			R.drawable.feed_day_icon_25, R.drawable.feed_day_icon_26,
			R.drawable.feed_day_icon_27, R.drawable.feed_day_icon_28,
			R.drawable.feed_day_icon_29, R.drawable.feed_day_icon_30
	};
}
