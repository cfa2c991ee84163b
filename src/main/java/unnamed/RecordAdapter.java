/*
 * Builds the rows of one plan's record list. Each row shows a day marker, optional text, creation
 * time, an optional square image, like and comment counts and a delete button. Each button gets a
 * fresh listener that receives this adapter and reads its parent context, handler, plan and user
 * fields. likeRecord and unlikeRecord send the request and then change the record's like count and
 * flag in place, so a listener can redraw from the record at once.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Date;

public class RecordAdapter extends ObjectListAdapter<Record> {
	/**
	 * Cast to Activity for image sizing and for starting the comment screen for a result, and to
	 * FragmentActivity for the delete dialog. It must therefore be a FragmentActivity whenever
	 * those paths run.
	 */
	Context parent;
	String className;
	private LayoutInflater mInflater;
	/**
	 * Receives a message with the tapped like button's screen x and y from LikeClickListener2.
	 */
	Handler handler;
	User user;
	Plan plan;

	public RecordAdapter(Context context, Plan plan, User user, Handler handler) {
		className = getClass().getName();
		this.parent = context;
		this.handler = handler;
		this.plan = plan;
		this.user = user;
		mInflater = (LayoutInflater) parent
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View createView(final int position, View convertView) {
		RecordViewHolder viewHolder;
		// A holder is created only for a newly inflated row; a recycled row gets its holder back
		// from the tag. Every field below is set again because a recycled row may have shown
		// another record.
		if (convertView == null) {
			viewHolder = new RecordViewHolder(this);
			convertView = mInflater.inflate(R.layout.record_item2, null);

			viewHolder.content = (EmojiconTextView) convertView
					.findViewById(R.id.record_item2_text);
			viewHolder.dayIcon = (ImageView) convertView
					.findViewById(R.id.record_item2_day_icon);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.record_item2_image);
			viewHolder.dayLabel = (TextView) convertView
					.findViewById(R.id.record_item2_day_label);
			viewHolder.likeView = (TextView) convertView
					.findViewById(R.id.record_item2_like_text);
			viewHolder.commentCount = (TextView) convertView
					.findViewById(R.id.record_item2_comment_icon);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.date_text);
			viewHolder.deleteButton = (ImageView) convertView
					.findViewById(R.id.delete_btn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}

		Record record = items.get(position);
		// The first row always gets the labeled start icon. Each later row compares its plan day
		// with the row above it: the same day gives a plain icon and no label, and a new day gives
		// a labeled icon. Labels count from 1. For plan days 0, 0, 1 the rows show "第1天", nothing,
		// and "第2天".
		if (position == 0) {
			viewHolder.dayIcon.setImageResource(R.drawable.record_day_icon2);
			viewHolder.dayLabel.setText("第" + (record.getPlanDay() + 1) + "天");
		} else {
			Record previousRecord = items.get(position - 1);

			if (record.getPlanDay() == previousRecord.getPlanDay()) {
				viewHolder.dayIcon.setImageResource(R.drawable.record_day_icon);
				viewHolder.dayLabel.setText("");
			} else {
				viewHolder.dayIcon
						.setImageResource(R.drawable.record_day_icon1);
				viewHolder.dayLabel.setText("第" + (record.getPlanDay() + 1) + "天");
			}
		}

		// Null or empty content hides the text. The else branch makes it visible again because a
		// recycled row may have hidden it.
		if (record.getContent() == null || record.getContent().length() < 1) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText("" + record.getContent());
		}

		viewHolder.dateText.setText(DateUtils2.formatTime(new Date(record
				.getCreateTime())));

		if (!StringUtils.isEmpty(record.getImage())) {
			viewHolder.image.setVisibility(View.VISIBLE);
			// The placeholder is set first so a recycled row does not keep showing the previous
			// image while the new one loads. Height and width are both set to the screen width,
			// making the image square.
			viewHolder.image.setImageResource(R.drawable.default_image_s);
			ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
			params.height = params.width = DateUtils2.getScreenWidth((Activity) parent);

			ImageLoader.getInstance().displayImage(record.getImage(), viewHolder.image);

			viewHolder.image.setOnClickListener(new OpenImageListener(this, record));
		} else {
			viewHolder.image.setVisibility(View.GONE);
		}

		viewHolder.likeView.setSelected(record.getIsLike() == 1);
		viewHolder.likeView.setText("" + record.getLikeNum());
		// New listeners are made on every bind so each one holds this row's record and position,
		// not those of a record the recycled view showed before.
		viewHolder.likeView.setOnClickListener(new LikeClickListener2(this,
				record, position, viewHolder));

		viewHolder.commentCount.setText("" + record.getCmtNum());
		viewHolder.commentCount.setOnClickListener(new CommentClickListener2(
				this, record, position));

		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(
				this, record));

		return convertView;
	}

	/**
	 * The like request is sent with the record owner's id, then the count rises by one and the
	 * flag becomes 1. The same record object is stored back at its position.
	 */
	final void likeRecord(User user, int position, Record record) {
		new PlanApi(user.getToken()).likeRecord(user.getUserId(), record.getUserId(),
				record.getRecordId(), null);

		// update ui
		record.setLikeNum(record.getLikeNum() + 1);
		record.setIsLike(1);
		items.set(position, record);
	}

	/**
	 * The cancel request needs only the caller's id and the record id. The flag is cleared and the
	 * count drops by one before the record is stored back.
	 */
	final void unlikeRecord(User user, int position, Record record) {
		new PlanApi(user.getToken()).cancelLike(user.getUserId(), record.getRecordId(), null);
		// update ui
		record.setIsLike(0);
		record.setLikeNum(record.getLikeNum() - 1);
		items.set(position, record);
	}

}
