/*
 * Binds FeedItem2 entries into feed rows with the sender's avatar and name, the creation time and
 * the related record, shown either as an image or as text. Type 1 items show comment text and type
 * 2 items show a flower notice. Taps open the user centre or the record's detail screen. Deleting
 * runs through a confirmation dialog, then deleteComment, a PlanApi request and
 * DeleteCommentCallback, which removes the row by position.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class FeedListAdapter extends ObjectListAdapter<FeedItem2> {
	Context context;
	private LayoutInflater inflater;
	private final DisplayImageOptions imageOptions;
	private User currentUser;

	public FeedListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Read once here; deleteComment and the owner check in each bind both use this copy.
		currentUser = SessionManager.getCurrentUser(this.context);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_feed_image)
				.showImageOnFail(R.drawable.default_feed_image).build();
	}

	/**
	 * Shows a loading dialog, then asks the server to cancel the comment as the current user;
	 * DeleteCommentCallback closes the dialog and drops the row at position on success.
	 */
	void deleteComment(String commentId, int position) {
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		PlanApi api = new PlanApi(currentUser.getToken());
		api.cancelComment(commentId, currentUser.getUserId(),
				new DeleteCommentCallback(this, loadingDialog, position));
	}

	@Override
	public View createView(int position, View convertView) {
		FeedViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FeedViewHolder(this);
			convertView = inflater.inflate(R.layout.item_feed, null);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.feed_user_avatar);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.feed_user_name);
			viewHolder.flowerView = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.feed_time);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.record_content);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.plan_cover);
			viewHolder.deleteButton = (TextView) convertView
					.findViewById(R.id.delete_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedViewHolder) convertView.getTag();
		}

		FeedItem2 item = items.get(position);

		viewHolder.nameView.setText(item.getFromUserInfo().getNickName());
		// An empty photo URL sets the default image directly; otherwise Picasso shows that same
		// image as a placeholder while it loads.
		if (!StringUtils.isEmpty(item.getFromUserInfo().getPhotoUrl())) {
			Picasso.with(context).load(item.getFromUserInfo().getPhotoUrl())
				.placeholder(R.drawable.default_feed_image).fit().centerCrop().into(viewHolder.avatarView);
		} else {
			viewHolder.avatarView
					.setImageResource(R.drawable.default_feed_image);
		}
		viewHolder.avatarView.setOnClickListener(new FeedUserClickListener(
				this, item));
		// Type 1 shows the comment text; type 2 shows a flower icon with fixed text.
		switch (item.getType()) {
		case 1:
			Drawable drawable;
			// Cleared because a recycled row may still carry the flower icon from a type 2 item.
			viewHolder.flowerView.setCompoundDrawables(null, null, null, null);
			viewHolder.flowerView.setText(item.getContent());
			viewHolder.flowerView.setVisibility(View.VISIBLE);
			break;
		case 2:
			drawable = context.getResources().getDrawable(
					R.drawable.icon_small_flower);
			// setCompoundDrawables draws a drawable only within its bounds, so the bounds are
			// first set to the drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.flowerView.setCompoundDrawables(drawable, null, null,
					null);
			// The two leading spaces keep the text apart from the icon.
			viewHolder.flowerView.setText("  " + "送你一朵小红花");
			break;
		}

		viewHolder.timeView.setText(DateUtils2.format(new Date(item
				.getCreateTime())));
		// Without a record image, the image view goes INVISIBLE and keeps its space while the
		// record text takes taps. With an image, the text is GONE and the image takes taps.
		if (StringUtils.isEmpty(item.getRecord().getImage())) {
			viewHolder.imageView.setVisibility(View.INVISIBLE);
			viewHolder.contentView
					.setOnClickListener(new FeedContentClickListener(this,
							item));
			viewHolder.contentView.setVisibility(View.VISIBLE);
			viewHolder.contentView.setText(item.getRecord().getContent());
		} else {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView
					.setOnClickListener(new FeedImageClickListener(this, item));
			viewHolder.contentView.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(item.getRecord().getImage())) {
				Picasso.with(context).load(item.getRecord().getImage()).placeholder(R.drawable.default_feed_image)
						.fit().centerCrop().into(viewHolder.imageView);
			}
		}

		// The button shows only when the current user owns the plan and the item is a text
		// comment; a flower (type 2) on the user's own plan gets no button.
		if (item.getPlan().getUser().getUserId().equals(currentUser.getUserId())
				&& item.getType() == 1) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.deleteButton
					.setOnClickListener(new DeleteCommentClickListener(this,
							item, position));
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
