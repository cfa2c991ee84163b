/*
 * Presents one Easemob conversation, looked up by the id given to the constructor, as list rows,
 * reading each message by position. For each row, getView inflates a layout chosen by message type
 * and direction in createItemView and keeps its views in a ChatViewHolder. It then binds the text,
 * image or voice content, the nickname, the avatar and the timestamp. Binding also starts work: a
 * sent message whose status is not SUCCESS, FAIL or INPROGRESS is sent from here, and received
 * files still downloading get a download callback. The send, comment and download callbacks report
 * back through refreshMessageStatus or through runnables posted on the shared activity's UI
 * thread.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.entity.Record;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * View-type ids returned by getItemViewType, paired by direction; the square-message pair
	 * marks text messages whose RRType attribute is 1, which use the record layouts.
	 */
	private static final int MESSAGE_TYPE_SENT_TXT = 1;

	private static final int MESSAGE_TYPE_RECV_TXT = 0;

	private static final int MESSAGE_TYPE_SEND_SQUARE_MESSAGE = 2;

	private static final int MESSAGE_TYPE_RECV_SQUARE_MESSAGE = 3;

	private static final int MESSAGE_TYPE_SENT_IMAGE = 4;

	private static final int MESSAGE_TYPE_RECV_IMAGE = 5;

	private static final int MESSAGE_TYPE_SENT_VOICE = 6;

	private static final int MESSAGE_TYPE_RECV_VOICE = 7;

	Context context;
	/**
	 * This is the same object as context, cast in the constructor; callbacks use it for
	 * runOnUiThread, and bindVoiceMessage casts it further to ChatActivity.
	 */
	Activity activity;
	Handler handler;
	private EMConversation conversation;

	/**
	 * Also passed to VoiceMessagePlayer, and used to look up the mentioned ids when a comment has
	 * isAt set.
	 */
	private String conversationId;

	private LayoutInflater inflater;

	/**
	 * Holds one polling Timer per sent image still uploading, keyed by message id, so rebinding a
	 * row does not start a second poller; Hashtable's methods are synchronized.
	 */
	private Map<String, Timer> progressTimers = new Hashtable<>();

	/**
	 * Thumbnail size in pixels, read from dimension resources: it is the target size for sent
	 * thumbnails, and the width is also passed to the thumbnail generator.
	 */
	int thumbnailWidth;
	int thumbnailHeight;

	/**
	 * All three option sets cache in memory and on disk, and show a single placeholder while
	 * loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.avatar_placeholder)
			.showImageForEmptyUri(R.drawable.avatar_placeholder)
			.showImageOnFail(R.drawable.avatar_placeholder).build();

	/**
	 * RGB_565 uses two bytes per pixel instead of four, which halves the bitmap memory of chat
	 * images.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.chat_image_placeholder)
			.showImageForEmptyUri(R.drawable.chat_image_placeholder)
			.showImageOnFail(R.drawable.chat_image_placeholder)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private DisplayImageOptions recordOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.image_placeholder)
			.showImageForEmptyUri(R.drawable.image_placeholder)
			.showImageOnFail(R.drawable.image_placeholder).build();

	public ChatMessageAdapter(Context context, String toChatUserId, int chatType, Handler handler) {
		this.conversationId = toChatUserId;
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		activity = ((Activity)context);
		thumbnailWidth = context.getResources().getDimensionPixelOffset(R.dimen.chat_thumbnail_width);
		thumbnailHeight = context.getResources().getDimensionPixelOffset(R.dimen.chat_thumbnail_height);

		// Fetched once; getCount and getMessageAt read it live, so new messages appear after
		// refresh.
		conversation = EMChatManager.getInstance().getConversation(
				toChatUserId);
	}

	public EMMessage getMessageAt(int position) {
		return conversation.getMessage(position);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when earlier messages are
		// inserted.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 14;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = conversation.getMessage(position);

		int type = -1;
		switch (message.getType()) {
			case TXT: {
				if (message.getIntAttribute("RRType", 0) == 1) {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						type = MESSAGE_TYPE_RECV_SQUARE_MESSAGE;
					} else {
						type = MESSAGE_TYPE_SEND_SQUARE_MESSAGE;
					}
				} else {
					type = message.direct == EMMessage.Direct.RECEIVE ?
							MESSAGE_TYPE_RECV_TXT
							: MESSAGE_TYPE_SENT_TXT;
				}
				break;
			}

			case IMAGE: {
				type = message.direct == EMMessage.Direct.RECEIVE ?
						MESSAGE_TYPE_RECV_IMAGE
						: MESSAGE_TYPE_SENT_IMAGE;
				break;
			}

			case VOICE: {
				type = message.direct == EMMessage.Direct.RECEIVE ?
						MESSAGE_TYPE_RECV_VOICE
						: MESSAGE_TYPE_SENT_VOICE;
				break;
			}
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessageAt(position);
		ChatType chatType = message.getChatType();

		ChatViewHolder holder;
		// New rows are built for this message's type; reused rows come from the same view type, so
		// the holder's fields match the layout.
		if (convertView == null) {
			holder = new ChatViewHolder(this);
			convertView = createItemView(message, holder);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// userInfo is JSON holding the sender's nickname and photo; rows without it skip this
		// binding, and rows whose userInfo is no user skip the avatar.
		String userInfo = message.getStringAttribute("userInfo", null);
		if (userInfo != null) {
			User user = JsonUtils.fromJson(userInfo, User.class);
			holder.nickNameText.setText(user == null ? "" : user.getNickName());
			if (user != null) {
				ImageLoader.getInstance().displayImage(user.getPhotoUrl(), holder.avatar, avatarOptions);
				holder.avatar.setOnClickListener(new AvatarClickListener(this, user));
				holder.avatar.setOnLongClickListener(new AvatarLongClickListener(this, user));
			}
		}


		// One-to-one chats hide the nickname; INVISIBLE keeps its space in the layout.
		if (chatType == ChatType.Chat) {
			holder.nickNameText.setVisibility(View.INVISIBLE);
		}

		switch (message.getType()) {
			case TXT: {
				bindTextMessage(message, holder, position);
				break;
			}

			case IMAGE: {
				bindImageMessage(message, holder, position, convertView);
				break;
			}

			case VOICE: {
				bindVoiceMessage(message, holder, position, convertView);
				break;
			}
		}

		// Only sent rows get a handler on the fail icon; the listener captures this position and
		// message.
		if (message.direct == EMMessage.Direct.SEND) {
			convertView.findViewById(R.id.fail_icon).
					setOnClickListener(new MessageDialogClickListener(this, position, message));
		}

		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// The first row always shows its time; later rows show it only when
		// DateUtils.isCloseEnough finds the previous message not close in time, and hide it with
		// GONE otherwise.
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			EMMessage previousMessage = conversation.getMessage(position - 1);
			if (DateUtils.isCloseEnough(message.getMsgTime(), previousMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private View createItemView(EMMessage message, ChatViewHolder holder) {
		View convertView = null;
		switch (message.getType()) {
			case TXT: {
				// Cap on the text width: the screen width less two side offsets and two margins,
				// e.g. 1080 − 2×40 − 2×20 = 960 px.
				int width = DateUtils2.getScreenWidth(context);
				int sideOffset = context.getResources().getDimensionPixelSize(R.dimen.chat_side_offset);
				int margin = context.getResources().getDimensionPixelSize(R.dimen.chat_content_margin);
				if (message.getIntAttribute("RRType", 0) == 1) {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						convertView = inflater.inflate(R.layout.row_received_record, null);
					} else {
						convertView = inflater.inflate(R.layout.row_sent_record, null);
					}
					// Only sent record rows get the fixed-width content view; received rows keep
					// their layout's own width.
					if (message.direct != EMMessage.Direct.RECEIVE) {
						holder.contentView = convertView.findViewById(R.id.content_view);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - sideOffset * 2 - margin * 2,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						holder.contentView.setLayoutParams(params);
					}
					holder.bubble = convertView.findViewById(R.id.bubble);
					holder.recordImage = (ImageView) convertView.findViewById(R.id.status_icon);
					holder.recordText = (TextView) convertView.findViewById(R.id.time_text);
					holder.bubbleContainer = convertView.findViewById(R.id.bubble_container);
				} else {
					convertView = message.direct == EMMessage.Direct.RECEIVE ?
							inflater.inflate(R.layout.row_received_text, null)
							: inflater.inflate(R.layout.row_sent_text, null);
				}
				// For text rows, progressText holds the message text itself, capped at the width
				// computed above.
				holder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
				holder.progressText.setMaxWidth(width - sideOffset * 2 - margin * 2);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
				holder.failIcon = (ImageView) convertView.findViewById(R.id.fail_icon);
				holder.avatar = (ImageView) convertView.findViewById(R.id.thumbnail);
				holder.nickNameText = (TextView) convertView.findViewById(R.id.duration_text);
				break;
			}
			case IMAGE: {
				convertView = message.direct == EMMessage.Direct.RECEIVE ?
						inflater.inflate(R.layout.row_received_image, null)
						: inflater.inflate(R.layout.row_sent_image, null);
				holder.contentImage = (ImageView) convertView.findViewById(R.id.avatar);
				holder.avatar = (ImageView) convertView.findViewById(R.id.thumbnail);
				holder.progressText = (TextView) convertView
						.findViewById(R.id.progress_text2);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress_bar2);
				holder.failIcon = (ImageView) convertView
						.findViewById(R.id.fail_icon);
				holder.nickNameText = (TextView) convertView.findViewById(R.id.duration_text);
				break;
			}
			case VOICE: {
				convertView = message.direct == EMMessage.Direct.RECEIVE ?
						inflater.inflate(R.layout.row_received_voice, null)
						: inflater.inflate(R.layout.row_sent_voice, null);
				holder.contentImage = (ImageView) convertView.findViewById(R.id.avatar2);
				holder.voiceBubble = (ImageView) convertView.findViewById(R.id.voice_icon);
				holder.avatar = (ImageView) convertView.findViewById(R.id.thumbnail);
				holder.progressText = (TextView) convertView.findViewById(R.id.progress_text3);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
				holder.failIcon = (ImageView) convertView.findViewById(R.id.fail_icon);
				holder.nickNameText = (TextView) convertView.findViewById(R.id.duration_text);
				holder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
				break;
			}
			default: {
				// Other types get the plain text row, with the avatar and nickname views.
				convertView = message.direct == EMMessage.Direct.RECEIVE ?
						inflater.inflate(R.layout.row_received_text, null)
						: inflater.inflate(R.layout.row_sent_text, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.thumbnail);
				holder.nickNameText = (TextView) convertView.findViewById(R.id.duration_text);
				break;
			}
		}
		return convertView;
	}

	private void bindTextMessage(EMMessage message, ChatViewHolder holder, int position) {
		// Record rows (RRType 1) first bind the shared record parsed from the recordInfo JSON: its
		// image, hidden when empty, its content, and click handlers for the text and the bubble.
		// The message text below is then set for every text row.
		if (message.getIntAttribute("RRType", 0) == 1) {
			Record record = JsonUtils.fromJson(message.getStringAttribute("recordInfo", null), Record.class);
			if (StringUtils.isEmpty(record.getImage())) {
				holder.recordImage.setVisibility(View.GONE);
			} else {
				holder.recordImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(record.getImage(), holder.recordImage, recordOptions);
			}
			holder.recordText.setText(record.getContent());
			holder.progressText.setOnClickListener(new ChatMessageClickListener(this, message));
			holder.bubble.setOnClickListener(new SquareInfoClickListener(this, record, message));
		}

		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		holder.progressText.setText(txtBody.getMessage());
		// Received text rows stop here. Sent rows show the spinner or the fail icon by status, and
		// any other status, such as a newly created message, starts the send.
		if (message.direct == EMMessage.Direct.SEND) {
			switch (message.status) {
				case SUCCESS:
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL:
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				default:
					// commentSuccess defaults to true, so a message without it is sent straight
					// away; false posts the comment first, and the message stays INPROGRESS until
					// the comment's reply.
					boolean commentSuccess = message.getBooleanAttribute("commentSuccess", true);
					if (commentSuccess) {
						sendMessage(message, holder);
					} else {
						sendComment(message, holder);
					}
					break;
			}
		}
	}

	private void bindVoiceMessage(EMMessage message, final ChatViewHolder holder, int position, View convertView) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

		int len = voiceBody.getLength();
		Log.i("msg", "length = " + len);
		// Example: a length of 5 shows as 5".
		holder.progressText.setText(len + "\"");
		// VoiceMessagePlayer gets the content image and the play icon so it can animate and update
		// this row.
		holder.voiceBubble.setOnClickListener(new VoiceMessagePlayer(message, holder.contentImage, holder.playIcon, this, activity, conversationId));
		// The bubble grows logarithmically with the voice length
		ViewGroup.LayoutParams params = holder.voiceBubble.getLayoutParams();
		// With 560 / ln 120 ≈ 116.97, a length of 1 gives ln 4 × 116.97 ≈ 162, and 60 gives ln 63
		// × 116.97 ≈ 484; a length of 117 reaches about 560.
		params.width = (int) (Math.log(len + 3) * (560.0 / Math.log(120)));
		holder.voiceBubble.setLayoutParams(params);

		// Throws ClassCastException unless the adapter was built from a ChatActivity.
		ChatActivity chatActivity = (ChatActivity) activity;

		// The message whose id matches playingMessageId and is playing animates; its row gets the
		// playing animation for its direction, as VoiceMessagePlayer sets it.
		if (chatActivity.playingMessageId != null && chatActivity.playingMessageId.equals(message.getMsgId()) && VoiceMessagePlayer.isPlaying) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holder.contentImage.setImageResource(R.anim.voice_from_playing);
			} else {
				holder.contentImage.setImageResource(R.anim.voice_to_playing);
			}

			// The animation resource loads as an AnimationDrawable, which only runs its frames
			// once start is called.
			AnimationDrawable frameAnim = (AnimationDrawable) holder.contentImage.getDrawable();
			frameAnim.start();
		} else if (message.direct == EMMessage.Direct.RECEIVE) {
			holder.contentImage.setImageResource(R.drawable.voice_from_icon);
		} else {
			holder.contentImage.setImageResource(R.drawable.voice_to_icon);
		}

		// Received voice rows show the play icon until the message is listened to; while the file
		// is still downloading, a DownloadCallback hides the bar and refreshes the list when it
		// ends. These rows return early, so the send-status switch below never runs for them.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.isListened()) {
				holder.playIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.playIcon.setVisibility(View.VISIBLE);
			}
			System.err.println("it is receive msg");
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.progressBar.setVisibility(View.VISIBLE);
				System.err.println("!!!! back receive");
				((FileMessageBody) message.getBody()).setDownloadCallback(new DownloadCallback(this, holder));

			} else {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
			return;
		}

		// Sent voice rows follow the same status rules as sent text, and send on any other status.
		switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			default:
				sendMessage(message, holder);
		}
	}

	private void bindImageMessage(EMMessage message, ChatViewHolder holder, int position, View convertView) {
		holder.progressBar.setTag(position);
		ImageMessageBody imgBody = ((ImageMessageBody) message.getBody());

		// Reset to the placeholder first so a recycled row never shows the previous message's
		// image while this one loads.
		holder.contentImage.setImageResource(R.drawable.chat_image_placeholder);
		holder.contentImage.setOnClickListener(new OriginalImageClickListener(this, message, imgBody));

		ImageSize imageSize = new ImageSize(thumbnailWidth, thumbnailHeight);
		// Received images still downloading get progress views and a download callback; otherwise
		// the remote thumbnail URL is loaded and handed to ThumbnailLoadListener.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.contentImage.setImageResource(R.drawable.chat_image_placeholder);
				showDownloadProgress(message, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				ImageMessageBody body = (ImageMessageBody) message.getBody();
				ImageLoader.getInstance().loadImage(body.getThumbnailUrl(), imageOptions, new ThumbnailLoadListener(this, holder));
			}
			return;
		}

		// Sent images load a thumbnail made from the local file at thumbnailWidth, as a file URI
		// sized to thumbnailWidth × thumbnailHeight.
		String thumbPath = ImageUtils.getThumbnailImage(imgBody.getLocalUrl(), thumbnailWidth);
		ImageLoader.getInstance().loadImage(Uri.fromFile(new File(thumbPath)).toString(), imageSize, imageOptions, new ThumbnailLoadListener2(this, holder));

		switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.failIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.VISIBLE);

				// A timer already exists for this message id, so no second poller is started when
				// the row rebinds.
				if (progressTimers.containsKey(message.getMsgId())) {
					break;
				}
				final Timer progressTimer = new Timer();
				progressTimers.put(message.getMsgId(), progressTimer);
				ProgressPollTask task = new ProgressPollTask(this, holder, message, progressTimer);
				// Polls every 500 ms, with the first run at once.
				progressTimer.schedule(task, 0, 500L);
				break;
			default:
				// Any other status starts the upload, with the percentage shown.
				sendMessageWithProgress(message, holder);
				break;
		}
	}

	private void showDownloadProgress(EMMessage message, ChatViewHolder holder) {
		System.err.println("!!! show download image progress");
		FileMessageBody msgbody = (FileMessageBody) message.getBody();
		// findViewById can leave these fields null, so they are checked before use.
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (holder.progressText != null) {
			holder.progressText.setVisibility(View.VISIBLE);
		}

		// The callback forwards percentages and completion to the UI thread.
		msgbody.setDownloadCallback(new ImageDownloadCallback(this, message, holder));
	}

	private void sendMessageWithProgress(EMMessage message, ChatViewHolder holder) {
		try {
			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressText.setVisibility(View.VISIBLE);
			// Starts at 0% so a reused row does not show an old percentage before the first
			// progress report.
			holder.progressText.setText("0%");
			EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, holder));
		} catch (Exception e) {
			// Exceptions from starting the send are only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Shows the spinner and hands the message to the chat SDK; ResendCallback redraws the row from
	 * the message's status on either outcome.
	 */
	public void sendMessage(EMMessage message, ChatViewHolder holder) {
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		EMChatManager.getInstance().sendMessage(message, new ResendCallback(this, message, holder));
	}

	private void sendComment(EMMessage message, ChatViewHolder holder) {
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);

		User user = SessionManager.getCurrentUser(context);
		// With no logged-in user, nothing is posted and the method returns.
		if (user == null) {
			return;
		}

		Record record = JsonUtils.fromJson(message.getStringAttribute("recordInfo", null), Record.class);
		User planOwner = JsonUtils.fromJson(message.getStringAttribute("planOwnerInfo", null), User.class);

		// Set before posting so that rebinds while the request is pending show the spinner instead
		// of taking the default branch and posting again.
		message.status = EMMessage.Status.INPROGRESS;
		TextMessageBody body = (TextMessageBody) message.getBody();
		// A non-zero isAt adds the ids mentioned in this conversation; zero sends null.
		int isAt = message.getIntAttribute("isAt", 0);
		// On errCode 0, CommentCallback2 sets commentSuccess and resets the status to CREATE, so
		// the next bind sends the chat message itself.
		new PlanApi(user.getToken()).commentRecord(user.getUserId(),
				isAt != 0 ? UserIdUtils.getAtUserIds(conversationId) : null,
				record.getRecordId(), planOwner.getUserId(), body.getMessage(), new CommentCallback2(this, message, holder));
	}

	/**
	 * Callbacks may run off the UI thread; runOnUiThread posts the update there, or runs it at
	 * once when already on it.
	 */
	final void refreshMessageStatus(EMMessage message, ChatViewHolder holder) {
		activity.runOnUiThread(new MessageStatusRunnable(this, message, holder));
	}

}
