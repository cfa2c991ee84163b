/*
 * Binds Comment notices into rows and handles accepting or rejecting them. A type 0 notice shows
 * accept and reject buttons, which call submitAction with 1 or 2. submitAction shows the shared
 * loading dialog and sends the request, and NoticeActionCallback passes the reply to
 * handleActionResponse. On success, an accepted notice becomes type 1 and is redrawn without
 * buttons, while a rejected notice is removed from the list.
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
import android.widget.Toast;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListAdapter extends ObjectListAdapter<Comment> {
	Context context;
	private LayoutInflater inflater;
	/**
	 * One dialog is shared by all requests; NoticeActionCallback dismisses it when the reply or
	 * failure arrives.
	 */
	LoadingDialog loadingDialog;

	public NoticeListAdapter(Context context) {
		this.loadingDialog = new LoadingDialog(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The request carries the current user, the notice sender, the notice id, the action code and
	 * the current time in milliseconds.
	 */
	void submitAction(final Comment item, final int action) {
		User currentUser = SessionManager.getCurrentUser(this.context);
		SupervisionApi api = new SupervisionApi(currentUser.getToken());
		this.loadingDialog.show();
		api.acceptSupervision(currentUser.getUserId(), item.getFromUser()
				.getUserId(), item.getId(), action,
				System.currentTimeMillis(), new NoticeActionCallback(this,
						item, action));
	}

	/**
	 * An empty body or unparsable JSON gives a generic error toast, and a non-zero errCode shows
	 * the server's errMsg instead. The row is found with indexOf, so the match depends on
	 * Comment's equals.
	 */
	final void handleActionResponse(Comment item, String body, int action) {
		if (StringUtils.isEmpty(body)) {
			Toast.makeText(this.context, R.string.server_error,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(body);
				int errCode = json.getInt("errCode");
				if (errCode == 0) {
					switch (action) {
					case 1:
						item.setType(1);
						this.items.set(this.items.indexOf(item), item);
						break;
					case 2:
						this.items.remove(this.items.indexOf(item));
						break;
					}
					notifyDataSetChanged();
				} else {
					Toast.makeText(this.context, json.getString("errMsg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(this.context, R.string.response_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View createView(int position, View contentView) {

		NoticeViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new NoticeViewHolder(this);
			contentView = inflater.inflate(R.layout.item_notice, null);
			viewHolder.acceptButton = (TextView) contentView
					.findViewById(R.id.confirm_button);
			viewHolder.rejectButton = (TextView) contentView
					.findViewById(R.id.reject_button);
			viewHolder.avatarView = (ImageView) contentView
					.findViewById(R.id.notice_avatar);
			viewHolder.nameView = (TextView) contentView
					.findViewById(R.id.notice_user_name);
			viewHolder.messageView = (TextView) contentView
					.findViewById(R.id.message_text);
			viewHolder.timeView = (TextView) contentView
					.findViewById(R.id.notice_time);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (NoticeViewHolder) contentView.getTag();
		}

		Comment item = items.get(position);

		viewHolder.nameView.setText(item.getFromUser().getNickName());
		// Set here as the default text; types 0, 1 and 2 overwrite it with a formatted message
		// that names the sender.
		viewHolder.messageView.setText(item.getContent());
		viewHolder.timeView
				.setText(DateUtils2.format(new Date(item.getCreateTime())));
		// The placeholder goes in first so a recycled row does not show the previous sender's
		// avatar while loading.
		viewHolder.avatarView
				.setImageResource(R.drawable.user_avatar_placeholder);
		ImageLoader.getInstance().displayImage(
				item.getFromUser().getPhotoUrl(), viewHolder.avatarView);
		// Reset on every bind because a recycled type 99 row leaves the avatar unclickable.
		viewHolder.avatarView.setClickable(true);
		viewHolder.avatarView.setOnClickListener(new NoticeUserClickListener(
				this, item));
		// 0 is pending and shows buttons, 1 is accepted, 2 is rejected, and 99 uses icon_klik as
		// its placeholder and gets no avatar click.
		switch (item.getType()) {
		case 0:
			viewHolder.messageView.setText(StringUtils.getFormattedString(context,
					R.string.message_notice_monitor, item.getFromUser()
							.getNickName()));
			viewHolder.rejectButton.setVisibility(View.VISIBLE);
			viewHolder.acceptButton.setVisibility(View.VISIBLE);
			viewHolder.acceptButton.setOnClickListener(new AcceptClickListener(
					this, item));
			viewHolder.rejectButton.setOnClickListener(new RejectClickListener(
					this, item));
			break;
		case 1:
			viewHolder.messageView.setText(StringUtils.getFormattedString(context,
					R.string.message_approve, item.getFromUser().getNickName()));
			viewHolder.rejectButton.setVisibility(View.GONE);
			viewHolder.acceptButton.setVisibility(View.GONE);

			break;
		case 2:
			viewHolder.messageView.setText(StringUtils.getFormattedString(context,
					R.string.message_reject, item.getFromUser().getNickName()));
			viewHolder.rejectButton.setVisibility(View.GONE);
			viewHolder.acceptButton.setVisibility(View.GONE);
			break;
		case 99:
			viewHolder.avatarView.setImageResource(R.drawable.icon_klik);
			ImageLoader.getInstance().displayImage(
					item.getFromUser().getPhotoUrl(), viewHolder.avatarView);
			// Must come after setOnClickListener, which makes the view clickable again.
			viewHolder.avatarView.setClickable(false);
			viewHolder.rejectButton.setVisibility(View.GONE);
			viewHolder.acceptButton.setVisibility(View.GONE);
			break;
		}

		return contentView;
	}
}
