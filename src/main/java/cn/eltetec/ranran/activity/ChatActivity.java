/*
 * Runs one chat screen, either a private chat with a user or a group chat, chosen by which intent
 * extra is present. onCreate reads the user extra, initConversation picks the conversation id and
 * chat type and stores the contact locally, findViews binds the views and voice recorder, and
 * setupViews wires the message adapter and restores the record-comment bar from the conversation's
 * last message. The send methods build text, voice and image messages with the sender and group as
 * JSON attributes, add them to the conversation and refresh the adapter. Camera, gallery, message
 * menu and group screen results come back through onActivityResult, keyed by request and result
 * codes. Static methods that take an activity expose its private fields and methods, and the
 * static instance points at the most recently set-up screen.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.VoiceRecorder;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.BitmapUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;

import unnamed.AdapterMessageHandler;
import unnamed.BaseActivity;
import unnamed.BitmapSaver;
import unnamed.ChatApi;
import unnamed.ChatMessageAdapter;
import unnamed.ConnectionListener;
import unnamed.DatabaseHelper;
import unnamed.DateUtils2;
import unnamed.FileNameUtil;
import unnamed.GroupLabel;
import unnamed.HeaderClickListener;
import unnamed.HideAnimationListener;
import unnamed.InputClickListener;
import unnamed.InputFocusListener;
import unnamed.InputTextWatcher;
import unnamed.JsonUtils;
import unnamed.ListScrollListener;
import unnamed.ListTouchListener;
import unnamed.LoginCallback;
import unnamed.NewMessageReceiver;
import unnamed.PhotoChoiceListener;
import unnamed.ProfileClickListener;
import unnamed.SessionManager;
import unnamed.ShowAnimationListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserIdUtils;
import unnamed.VoiceMessagePlayer;
import unnamed.VoiceRecordHandler;
import unnamed.VoiceTouchListener;

public class ChatActivity extends BaseActivity implements OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	/**
	 * Set from the "extra_user" extra. When it is null the screen runs as a group chat and
	 * chatGroup is read from "extra_group" instead.
	 */
	private User chatUser;
	private GroupLabel chatGroup;

	/**
	 * 1 means group chat and 2 means private chat, as set by initConversation. The send methods
	 * mark a message as a group chat and attach "labelInfo" only for 1.
	 */
	private int chatType = 1;
	private EMConversation conversation;
	/**
	 * Assigned in setupViews and cleared in onDestroy only when it still refers to the activity
	 * being destroyed.
	 */
	public static ChatActivity instance = null;
	/**
	 * For a private chat this is the chat username derived from the user's id; for a group it is
	 * the group id. Every outgoing message uses it as its receipt.
	 */
	private String conversationId ="";
	private NewMessageReceiver newMessageReceiver;
	private ConnectionListener connectionListener;
	/**
	 * Conversation index that resendMessage reads. Because it is static, every ChatActivity shares
	 * it.
	 */
	static int resendPosition;
	private EditText messageInput;
	private ImageView emojiToggle;
	private FrameLayout emojiconContainer;
	private View voicePanel;
	private View morePanel;
	private View holdToTalkButton;
	private boolean voiceRecording;
	private LinearLayout recordInfoBar;
	private ImageView profileButton;
	private ImageView recordImage;
	private TextView recordContent;
	private View moreButton;
	private View sendButton;
	private InputMethodManager inputMethodManager;
	private RelativeLayout textInputLayout;
	private ClipboardManager clipboardManager;
	private VoiceRecorder voiceRecorder;
	private ChatMessageAdapter chatAdapter;
	private View recordingView;
	private ImageView imageButton;
	private TextView recordingHint;
	private Drawable[] expressionIcons;
	private File cameraFile;
	private PowerManager.WakeLock wakeLock;
	private ListView messageList;
	private ProgressBar progressBar;
	private boolean autoScroll = true;
	/**
	 * Copied from the last message's "isAt" attribute, defaulting to 0, and sent back as "isAt"
	 * with record comments.
	 */
	private int atStatus = 0;
	/**
	 * True while a record comment is pending, which makes sendText attach the record, plan and
	 * plan owner JSON. applyMessageExtras sets it; the photo, voice-mode and close-comment actions
	 * clear it.
	 */
	private boolean hasRecord = false;
	public String playingMessageId;
	private User currentUser;
	private Record record;
	private Plan plan;
	private User planOwner;
	private final int pageSize = 20;

	/**
	 * 录音使用的 handler
	 */
	private Handler voiceHandler;
	private Handler adapterHandler;


	/**
	 * The handlers are created here, before onCreate runs, because findViews hands voiceHandler to
	 * the VoiceRecorder and setupViews hands adapterHandler to the adapter.
	 */
	public ChatActivity(){
		voiceHandler = new VoiceRecordHandler(this);
		adapterHandler = new AdapterMessageHandler(this);
	}


	/**
	 * Builds an intent for a private chat; initConversation treats a non-null "extra_user" as the
	 * private case.
	 */
	public static Intent createIntent(Context context, User user) {
		return new Intent(context, ChatActivity.class).putExtra("extra_user", user);
	}

	/**
	 * Builds an intent for a group chat; it is used only when no "extra_user" extra is present.
	 */
	public static Intent createIntent(Context context, GroupLabel groupLabel) {
		return new Intent(context, ChatActivity.class).putExtra("extra_group", groupLabel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: chatUser must be read before initConversation decides the chat type,
		// and findViews must run before setupViews, which uses the bound views and the
		// conversation id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatUser = (User) getIntent().getSerializableExtra("extra_user");
		currentUser = SessionManager.getCurrentUser(this);
		initConversation();
		findViews();
		setupViews();
		connectionListener = new ConnectionListener(this, null);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}


	/**
	 * Static entry point to the private login method.
	 */
	public static void loginFor(ChatActivity activity){
		activity.login();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent for the same conversation is passed to the default handling. Any other chat
		// id finishes this screen and starts a fresh one with the intent, so one screen never
		// switches conversations.
		String toChatId = intent.getStringExtra("userId");
		if (conversationId.equals(UserIdUtils.getChatUsername(toChatId))) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		// This clears the static instance that setupViews sets, unless a newer chat screen has
		// set it since.
		if (instance == this) {
			instance = null;
		}
	}

	private void sendImageFromUri(Uri uri){
		// A content URI is resolved through its "_data" column. An empty cursor, a cursor without
		// that column and the literal string "null" are treated the same as a missing path.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex("_data");
			String picturePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath != null && !picturePath.equals("null")) {
				sendImage(picturePath);
			} else {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			// When no cursor comes back, the URI path is read as a file. A copy scaled to the image
			// dimensions is saved in the image folder and sent; the picked file stays as it is.
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Bitmap bitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath(),
						getResources().getDimensionPixelOffset(R.dimen.image_width),
						getResources().getDimensionPixelOffset(R.dimen.image_height));
				File scaled = new File(FileNameUtil.getImageDir(), System.currentTimeMillis() + ".jpg");
				scaled.getParentFile().mkdirs();
				BitmapSaver.saveBitmap(bitmap, scaled.getAbsolutePath());
				sendImage(scaled.getAbsolutePath());
			}
		}
	}

	/**
	 * Static entry point to the private sendVoice method; the arguments are passed through
	 * unchanged.
	 */
	public static void sendVoiceFor(ChatActivity activity,String filePath, String fileName, String length, boolean isResend){
		activity.sendVoice(filePath,fileName,length,isResend);
	}

	private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		// A missing recording file ends the call silently, with no message and no toast.
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			MobclickAgent.onEvent(this, "chat_send_voice");

			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			if (chatType == 1) {
				message.setChatType(EMMessage.ChatType.GroupChat);
				message.setAttribute("labelInfo", JsonUtils.toJson(chatGroup));
			}
			message.setAttribute("userInfo",JsonUtils.toJson(SessionManager.getCurrentUser(this)));
			message.setReceipt(conversationId);

			// The length arrives as text, e.g. "7" becomes 7. A non-numeric value throws, the
			// catch below prints it, and the message is never added.
			int len = Integer.parseInt(length);

			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);

			// The message is added to the local conversation and shown by refreshing the adapter;
			// no send call is made in this method. The list then scrolls to its last row.
			conversation.addMessage(message);
			chatAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value it was given, so the caller can assign and test in one expression.
	 */
	public static boolean setAutoScroll(ChatActivity activity, boolean autoScroll){
		activity.autoScroll = autoScroll;
		return autoScroll;
	}

	public static Drawable[] getExpressionIcons(ChatActivity activity){
		return activity.expressionIcons;
	}

	public static ImageView getImageButton(ChatActivity activity){
		return activity.imageButton;
	}

	private void setupExtras() {
	}

	private void sendText(String content) {
		// Null or empty text is ignored and the input is left as it is.
		if (!StringUtils.isEmpty(content)) {
			MobclickAgent.onEvent(this, "chat_send_text");

			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			if(chatType == 1){
				message.setChatType(EMMessage.ChatType.GroupChat);
				message.setAttribute("labelInfo", JsonUtils.toJson(chatGroup));
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setReceipt(conversationId);
			message.setAttribute("userInfo",JsonUtils.toJson(SessionManager.getCurrentUser(this)));
			// With a pending record comment, the message carries the plan, record and plan owner
			// as JSON, "commentSuccess" false, "RRType" 1 and the current atStatus. hasRecord is
			// not cleared here, so later texts carry them too.
			if(hasRecord){
				message.setAttribute("commentSuccess",false);
				message.setAttribute("planInfo",JsonUtils.toJson(plan));
				message.setAttribute("recordInfo",JsonUtils.toJson(record));
				message.setAttribute("planOwnerInfo",JsonUtils.toJson(planOwner));
				message.setAttribute("isAt",atStatus);
				message.setAttribute("RRType",1);

			}

			conversation.addMessage(message);
			chatAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			// The input is cleared only after the message has been queued, so an empty send never
			// clears anything.
			messageInput.setText("");

			setResult(RESULT_OK);
		}
	}

	public static boolean setVoiceRecording(ChatActivity activity, boolean voiceRecording){
		activity.voiceRecording = voiceRecording;
		return voiceRecording;
	}

	public static EditText getMessageInput(ChatActivity activity){
		return activity.messageInput;
	}

	/**
	 * Used by the camera, gallery and paste paths. The path is wrapped as it is, without checking
	 * that the file exists.
	 */
	private void sendImage(String imagePath) {
		MobclickAgent.onEvent(this, "chat_send_photo");
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == 1) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("labelInfo", JsonUtils.toJson(chatGroup));
		}
		ImageMessageBody imgBody = new ImageMessageBody(new File(imagePath));

		message.setAttribute("userInfo",JsonUtils.toJson(SessionManager.getCurrentUser(this)));
		message.setReceipt(conversationId);
		message.addBody(imgBody);
		conversation.addMessage(message);
		// The adapter is set on the list again before refreshing, unlike the text and voice paths.
		messageList.setAdapter(chatAdapter);
		chatAdapter.refresh();
		messageList.setSelection(messageList.getCount() - 1);
		setResult(RESULT_OK);
	}

	public static ImageView getEmojiToggle(ChatActivity activity){
		return activity.emojiToggle;
	}


	/**
	 * Passes false as the second library argument. Success and failure each show a toast, and
	 * failure is also printed.
	 */
	private void addToBlacklist(final String username) {
		try {
			EMContactManager.getInstance().addUserToBlackList(username, false);
			Toast.makeText(getApplicationContext(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
		} catch (EaseMobException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "移入黑名单失败", Toast.LENGTH_SHORT).show();
		}
	}

	public static FrameLayout getEmojiconContainer(ChatActivity activity){
		return activity.emojiconContainer;
	}

	public static RelativeLayout getTextInputLayout(ChatActivity activity){
		return activity.textInputLayout;
	}

	public static View getMorePanel(ChatActivity activity){
		return activity.morePanel;
	}

	public static View getMoreButton(ChatActivity activity){
		return activity.moreButton;
	}

	public static View getSendButton(ChatActivity activity){
		return activity.sendButton;
	}

	public static User getChatUser(ChatActivity activity){
		return activity.chatUser;
	}

	/**
	 * Precondition: one of "extra_user" and "extra_group" must be present. A private chat maps the
	 * user id to a chat username, while a group uses its group id directly.
	 */
	private void initConversation() {
		if(chatUser != null){
			conversationId = UserIdUtils.getChatUsername(chatUser.getUserId());
			chatType = 2;
			saveUserContact();
			conversation = EMChatManager.getInstance().getConversation(conversationId);
		}else{
			chatGroup = (GroupLabel) getIntent().getSerializableExtra("extra_group");
			conversationId = chatGroup.getGroupId();
			chatType = 1;
			saveGroupContact();
			// Group conversations are fetched with the extra true flag; private ones use the
			// one-argument overload.
			conversation = EMChatManager.getInstance().getConversation(conversationId, true);
		}
		// Opening the screen resets the conversation's unread count.
		conversation.resetUnreadMsgCount();
	}

	/**
	 * Does nothing without a logged-in user. Otherwise it notifies the server and saves the user
	 * as a type 2 contact owned by the current user, with the current time as its last chat time.
	 */
	private void saveUserContact(){
		if(currentUser != null){
			ChatApi chatApi = new ChatApi(currentUser.getToken());
			chatApi.handleUserChat(currentUser.getUserId(),chatUser.getUserId(),1,null);
			//添加到本地联系人
			Contact contact = new Contact();
			contact.setType(2);
			contact.setContactId(chatUser.getUserId());
			contact.setUser(chatUser);
			contact.setBelonguserid(currentUser.getUserId());
			contact.setLastChatTime(System.currentTimeMillis());
			DatabaseHelper databaseHelper = new DatabaseHelper(this);
			try {
				// createOrUpdate lets a repeat visit update the existing contact row instead of
				// adding a duplicate. A SQL failure is only printed, and the helper is closed in
				// every case.
				databaseHelper.getContactDao().createOrUpdate(contact);
			} catch (SQLException e) {
				e.printStackTrace();
			}finally {
				databaseHelper.close();
			}
		}
	}

	public static void hideKeyboardFor(ChatActivity activity){
		activity.hideKeyboard();
	}

	public static LinearLayout getRecordInfoBar(ChatActivity activity){
		return activity.recordInfoBar;
	}

	/**
	 * The group counterpart of saveUserContact: it stores a type 1 contact keyed by the group id,
	 * again only when a user is logged in.
	 */
	private void saveGroupContact(){
		if(currentUser != null){
			ChatApi chatApi = new ChatApi(currentUser.getToken());
			chatApi.handleGroupChat(currentUser.getUserId(),chatGroup.getGroupId(),1,null);
			//添加到本地联系人
			Contact contact = new Contact();
			contact.setType(1);
			contact.setContactId(chatGroup.getGroupId());
			contact.setGroup(chatGroup);
			contact.setBelonguserid(currentUser.getUserId());
			contact.setLastChatTime(System.currentTimeMillis());
			DatabaseHelper databaseHelper = new DatabaseHelper(this);
			try {
				databaseHelper.getContactDao().createOrUpdate(contact);
			} catch (SQLException e) {
				e.printStackTrace();
			}finally {
				databaseHelper.close();
			}
		}
	}


	public static int getChatType(ChatActivity activity){
		return activity.chatType;
	}


	/**
	 * Also claims the static instance, so later screens replace it.
	 */
	private void setupViews() {
		instance = this;
		emojiToggle.setOnClickListener(this);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock is created but not acquired here; onPause releases it if something
		// else has acquired it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "demo");
		// The last message decides whether a pending record comment bar is shown again when the
		// screen opens.
		EMMessage message = EMChatManager.getInstance().getConversation(conversationId).getLastMessage();
		applyMessageExtras(message);
		//如果私聊
		if(chatType == 2){
			//设置顶部标题
			((TextView) findViewById(R.id.title)).setText(chatUser.getNickName());
			profileButton.setVisibility(View.VISIBLE);
			profileButton.setOnClickListener(new ProfileClickListener(this));
		}else{
			findViewById(R.id.group_detail).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title)).setText(chatGroup.getTitle());
		}
		findViewById(R.id.header).setOnClickListener(new HeaderClickListener(this));
		chatAdapter = new ChatMessageAdapter(this, conversationId , chatType,adapterHandler);
		messageList.setAdapter(chatAdapter);
		messageList.setOnScrollListener(new ListScrollListener(this, null));
		// Only a non-empty list is scrolled to its last row, since selecting -1 would point at no
		// row.
		int count = messageList.getCount();
		if (count > 0) {
			messageList.setSelection(count - 1);
		}
		messageList.setOnTouchListener(new ListTouchListener(this));
		setupExtras();
	}

	public static User getCurrentUser(ChatActivity activity){
		return activity.currentUser;
	}

	/**
	 * Grows the bar vertically from 0 to full height about its centre over 400 ms. It runs only
	 * when the bar is not already visible.
	 */
	private void showRecordBar(){
		if(recordInfoBar.getVisibility() != View.VISIBLE){
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(400);
			recordInfoBar.startAnimation(animation);
			animation.setAnimationListener(new ShowAnimationListener(this));
		}
	}

	public static GroupLabel getChatGroup(ChatActivity activity){
		return activity.chatGroup;
	}

	/**
	 * The reverse of showRecordBar: it shrinks the bar from full height to 0 over 400 ms, and only
	 * when the bar is not already GONE.
	 */
	private void hideRecordBar(){
		if(recordInfoBar.getVisibility() != View.GONE){
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(400);
			recordInfoBar.startAnimation(animation);
			animation.setAnimationListener(new HideAnimationListener(this));
		}
	}

	public static ChatMessageAdapter getChatAdapter(ChatActivity activity){
		return activity.chatAdapter;
	}

	public static PowerManager.WakeLock getWakeLock(ChatActivity activity){
		return activity.wakeLock;
	}

	/**
	 * Resetting the status to CREATE and refreshing lets the adapter treat the message at
	 * resendPosition as not yet sent; the list then scrolls to that row.
	 */
	private void resendMessage() {
		EMMessage msg = conversation.getMessage(resendPosition);
		msg.status = EMMessage.Status.CREATE;
		chatAdapter.refresh();
		messageList.setSelection(resendPosition);
	}

	public static View getRecordingView(ChatActivity activity){
		return activity.recordingView;
	}

	private void hideKeyboard() {
		// Skipped only when the window's whole soft input mode equals SOFT_INPUT_STATE_HIDDEN. The
		// ALWAYS_HIDDEN mode set in setupViews is a different value, so the keyboard is still
		// hidden whenever a view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static TextView getRecordingHint(ChatActivity activity){
		return activity.recordingHint;
	}


	// 登陆环信服务器
	private void login() {
		User user = SessionManager.getCurrentUser(this);
		// The chat id is lower-cased; the password is the session token.
		EMChatManager.getInstance().login(UserIdUtils.getChatUsername(user.getUserId()).toLowerCase(),user.getToken(), new LoginCallback(this));
	}

	public static String getConversationId(ChatActivity activity){
		return activity.conversationId;
	}

	/**
	 * Scrolls to the newest message, and if the more panel is open, closes it and deselects the
	 * emoji toggle.
	 */
	public void editClick(View view) {
		messageList.setSelection(messageList.getCount() - 1);
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emojiToggle.setSelected(false);
		}
	}

	public static VoiceRecorder getVoiceRecorder(ChatActivity activity){
		return activity.voiceRecorder;
	}

	public static boolean isVoiceRecording(ChatActivity activity){
		return activity.voiceRecording;
	}


	/**
	 * Besides finding views, this creates the VoiceRecorder, which needs voiceHandler from the
	 * constructor, and attaches the touch, focus, click and text listeners.
	 */
	protected void findViews() {
		profileButton = (ImageView) findViewById(R.id.profile_button);
		recordInfoBar = (LinearLayout) findViewById(R.id.record_info_bar);
		recordImage = (ImageView) findViewById(R.id.record_image);
		recordContent = (TextView) findViewById(R.id.record_content);
		recordingView = findViewById(R.id.recording_container);
		imageButton = (ImageView) findViewById(R.id.image_button);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ListView) findViewById(R.id.list);
		voicePanel = findViewById(R.id.voice_panel);
		textInputLayout = (RelativeLayout) findViewById(R.id.text_input_layout);
		moreButton = findViewById(R.id.more_button);
		sendButton = findViewById(R.id.do_send);
		holdToTalkButton = findViewById(R.id.press_to_talk);
		emojiconContainer = (FrameLayout) findViewById(R.id.emojicon_show_container);
		emojiToggle = (ImageView) findViewById(R.id.emoji_toggle_button);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		emojiToggle.setVisibility(View.VISIBLE);
		morePanel = findViewById(R.id.more_panel);
		textInputLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

		// Fourteen expression drawables, in the order the static getter returns them.
		expressionIcons = new Drawable[]{
				getResources().getDrawable(R.drawable.emoj_qian),
				getResources().getDrawable(R.drawable.emoj_kaixin),
				getResources().getDrawable(R.drawable.emoj_difang),
				getResources().getDrawable(R.drawable.emoj_haixiu),
				getResources().getDrawable(R.drawable.emoj_douq),

				getResources().getDrawable(R.drawable.emoj_jiong),
				getResources().getDrawable(R.drawable.emoj_hanxiao),
				getResources().getDrawable(R.drawable.emoj_ku),
				getResources().getDrawable(R.drawable.emoj_hen),
				getResources().getDrawable(R.drawable.emoj_lei),

				getResources().getDrawable(R.drawable.emoj_nu),
				getResources().getDrawable(R.drawable.emoj_se),
				getResources().getDrawable(R.drawable.emoj_shui),
				getResources().getDrawable(R.drawable.emoj_wend)
		};

		textInputLayout.requestFocus();
		// This handler must already exist, which the constructor guarantees.
		voiceRecorder = new VoiceRecorder(voiceHandler);
		holdToTalkButton.setOnTouchListener(new VoiceTouchListener(this, null));

		messageInput = (EditText) findViewById(R.id.content);
		messageInput.setOnFocusChangeListener(new InputFocusListener(this));
		messageInput.setOnClickListener(new InputClickListener(this));

		messageInput.addTextChangedListener(new InputTextWatcher(this));
	}


	/**
	 * Without mounted external storage it only shows a toast. The photo goes to a timestamp-named
	 * .jpg in the image folder, and request code 18 brings the result back.
	 */
	public void openCamera(){
		if (!DateUtils2.isExternalStorageMounted()) {
			Toast.makeText(getApplicationContext(), R.string.sdcard_not_exists, Toast.LENGTH_SHORT).show();
			return;
		}
		// The file is kept in a field because the camera result carries no path; onActivityResult
		// sends it only if the camera actually wrote it.
		cameraFile = new File(FileNameUtil.getImageDir(),System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 18);
	}


	public void openGallery(){
		Intent intent;
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}else{
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 19);
	}


	/**
	 * 点击图片图标
	 */
	public void onPhotoClick(View view) {
		// Clears the pending record comment so the image is not treated as a comment, and hides
		// its bar before showing the source dialog.
		hasRecord = false;
		hideRecordBar();
		new AlertDialog.Builder(this)
				.setTitle("发送图片")
				.setItems(R.array.photo_grid_items, new PhotoChoiceListener(this))
				.show();
	}

	/**
	 * 点击语音图标
	 */
	public void onSetModeVoiceClick(View view) {
		// Switches to voice mode: the keyboard and text input are hidden, and the hold-to-talk
		// button and voice panel are shown. The tapped view hides itself and the emoji panel is
		// closed.
		hasRecord = false;
		hideRecordBar();
		hideKeyboard();
		textInputLayout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voicePanel.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		holdToTalkButton.setVisibility(View.VISIBLE);
		emojiToggle.setVisibility(View.VISIBLE);
		emojiconContainer.setVisibility(View.GONE);
	}

	/**
	 * 点击键盘图标
	 */
	public void onSetModeKeyboardClick(View view) {
		// Switches back to text mode; the tapped view hides itself and the input takes focus.
		messageInput.performClick();
		textInputLayout.setVisibility(View.VISIBLE);
		morePanel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		messageInput.requestFocus();
		holdToTalkButton.setVisibility(View.GONE);
		// An empty input shows the more button; any text shows the send button instead.
		if (TextUtils.isEmpty(messageInput.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 取消计划评论数据
	 */

	public void onCloseCmt(View v){
		// Drops the pending record comment, tells the user with a toast and hides the bar.
		hasRecord = false;
		ToastUtils.show(getApplicationContext(),R.string.record_cancel_cmt);
		hideRecordBar();
	}

	public void onGroupDetailClick(View view){
		// Request code 21; a RESULT_OK reply makes onActivityResult finish this screen.
		startActivityForResult(GroupMemberActivity.createIntent(this, chatGroup), 21);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 7 closes the screen with RESULT_OK whatever the request code was.
		if (resultCode == 7) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 3) {
			// Request code 3 is the message menu, whose choice comes back as the result code: 1
			// copies a text message's body and 2 deletes the message at "position".
			switch (resultCode) {
				case 1: // 复制消息
					int position = data.getIntExtra("position", -1);
					EMMessage copyMsg = chatAdapter.getMessageAt(position);
					clipboardManager.setText("" + ((TextMessageBody) copyMsg.getBody()).getMessage());
					break;
				case 2: // 删除消息
					position = data.getIntExtra("position", -1);
					EMMessage delMsg = chatAdapter.getMessageAt(position);
					conversation.removeMessage(delMsg.getMsgId());
					chatAdapter.refresh();
					// After a delete the list selects the row above the removed one, e.g. position
					// 5 selects row 4. Without a position it falls back to the adapter count minus
					// one.
					messageList.setSelection(data.getIntExtra("position", chatAdapter.getCount()) - 1);
					break;
				default:
					break;
			}
		}
		// RESULT_OK is -1, so the menu codes 1 and 2 above never reach this block.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) { // 清空消息
				EMChatManager.getInstance().clearConversation(conversationId);
				chatAdapter.refresh();
			} else if (requestCode == 18) { // 发送照片
				if (cameraFile != null && cameraFile.exists())
					sendImage(cameraFile.getAbsolutePath());
			} else if (requestCode == 19) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendImageFromUri(selectedImage);
					}
				}
			} else if (requestCode == 11) { //粘贴
				if (!TextUtils.isEmpty(clipboardManager.getText())) {
					String pasteText = clipboardManager.getText().toString();
					// Only clipboard text starting with the "EASEMOBIMG" prefix is handled: the
					// prefix is removed and the rest is sent as an image path. Other text is
					// ignored.
					if (pasteText.startsWith("EASEMOBIMG")) {
						String imagePath = pasteText.replace("EASEMOBIMG", "");
						sendImage(imagePath);
					}
				}
			}else if(requestCode == 25){ // 移入黑名单
				// Blacklists the sender of the message at the returned position.
				EMMessage blacklistMsg = chatAdapter.getMessageAt(data.getIntExtra("position", -1));
				addToBlacklist(blacklistMsg.getFrom());
			}else if(requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 14 || requestCode == 10){
				resendMessage();
			}else {
				// Any other request code, including 21, refreshes the list and sets RESULT_OK when
				// the conversation has messages; request 21 then also finishes below.
				if (conversation.getMsgCount() > 0) {
					chatAdapter.refresh();
					setResult(RESULT_OK);
				}
			}
			if(requestCode == 21){
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open more panel; only a back press with the panel closed
		// leaves the screen.
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emojiToggle.setSelected(false);
		} else {
			super.onBackPressed();
			finish();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground releases the wake lock, stops any voice playback and discards an
		// unfinished recording. Recorder errors are only printed, so the pause goes on.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (VoiceMessagePlayer.isPlaying && VoiceMessagePlayer.current != null) {
			VoiceMessagePlayer.current.stopPlaying();
		}

		try{
			if(voiceRecorder.isRecording()){
				voiceRecorder.discardRecording();
				recordingView.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Pairs with onResume, which registers a new receiver each time. New-message broadcasts
		// are therefore handled only while the screen is in the foreground.
		unregisterReceiver(newMessageReceiver);
		newMessageReceiver = null;
	}



	@Override
	protected void onResume() {
		super.onResume();
		Date time = new Date();
		Log.e("ChatActivity","onResume = "+time.toLocaleString());
		// The group title is set again on every resume from the chatGroup field.
		if(chatGroup != null){
			((TextView) findViewById(R.id.title)).setText(chatGroup.getTitle());
		}
		chatAdapter.refresh();
		newMessageReceiver = new NewMessageReceiver(this, null);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5 orders this receiver among other receivers of the same ordered broadcast
		// action.
		intentFilter.setPriority(5);
		registerReceiver(newMessageReceiver, intentFilter);
	}


	@Override
	protected void onStart() {
		super.onStart();
		Date time = new Date();
		Log.e("ChatActivity","onStart = "+time.toLocaleString());
	}

	@Override
	public void onClick(View v) {
		// Only the send button and the emoji toggle are handled; other views fall through.
		switch (v.getId()) {
			case R.id.do_send:
				String text = messageInput.getText().toString();
				sendText(text);
				break;
			case R.id.emoji_toggle_button:
				// The toggle opens or closes the emoji container and the more panel together.
				// Opening them also hides the keyboard.
				if (emojiToggle.isSelected()) {
					emojiconContainer.setVisibility(View.GONE);
					morePanel.setVisibility(View.GONE);
					emojiToggle.setSelected(false);
				} else {
					emojiToggle.setSelected(true);
					emojiconContainer.setVisibility(View.VISIBLE);
					hideKeyboard();
					morePanel.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}



	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the picked emoji into the message input.
		EmojiconsFragment.input(messageInput,emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(messageInput);
	}


	public void applyMessageExtras(EMMessage message){
		// hasRecord is true only when the message exists and carries a "recordInfo" attribute. A
		// null message simply hides the bar.
		hasRecord = message != null && message.getStringAttribute("recordInfo", null) != null;
		if(hasRecord){
			showRecordBar();
		}else{
			hideRecordBar();
		}
		// The visibility is set directly right after the show or hide animation starts, so the
		// bar's final state never waits for the animation.
		recordInfoBar.setVisibility(hasRecord ? View.VISIBLE : View.GONE);

		if (message != null) {
			atStatus = message.getIntAttribute("isAt", 0);
			String recordInfo = message.getStringAttribute("recordInfo", null);
			if (recordInfo != null) {
				hasRecord = true;
				record = JsonUtils.fromJson(recordInfo, Record.class);
				// A record without an image hides the thumbnail; one with an image loads it into
				// recordImage.
				if(!StringUtils.isEmpty(record.getImage())){
					ImageLoader.getInstance().displayImage(record.getImage(), recordImage);
				}else{
					recordImage.setVisibility(View.GONE);
				}
				recordContent.setText(record.getContent());
			}
			// plan and planOwner are replaced only when present, so values from an earlier message
			// stay when these attributes are missing.
			String planInfo = message.getStringAttribute("planInfo",null);
			if(planInfo != null){
				plan = JsonUtils.fromJson(planInfo, Plan.class);
			}

			String planOwnerInfo = message.getStringAttribute("planOwnerInfo",null);
			if(planOwnerInfo != null){
				planOwner = JsonUtils.fromJson(planOwnerInfo,User.class);
			}
		}

	}

	/**
	 * Closes the screen.
	 */
	public void back(View v){
		this.finish();
	}

	public static ProgressBar getProgressBar(ChatActivity activity){
		return activity.progressBar;
	}

	public static EMConversation getConversation(ChatActivity activity){
		return activity.conversation;
	}

	public static ListView getMessageList(ChatActivity activity){
		return activity.messageList;
	}

	public static boolean isAutoScroll(ChatActivity activity){
		return activity.autoScroll;
	}


}
