/*
 * Shows a comment box for a feed item, optionally addressed as a reply to one user, and posts the
 * typed text to the server. onCreate reads the item and the reply target from the intent, and
 * onSendClick builds a Comment2 and calls PlanApi.commentRecord with a SendCommentCallback holding
 * this activity. The server answer comes back in through handleSendResult into parseSendResult. On
 * success the screen sends a chat message to the recipient, saves them as a contact, sends a push
 * notice and prepends the comment to the item's comment list. Every close goes through finish,
 * which returns the item to the caller.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.Record;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChatApi;
import unnamed.Comment2;
import unnamed.DatabaseHelper;
import unnamed.EmSendCallback;
import unnamed.ErrorHandler;
import unnamed.FeedItem;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.PlanApi;
import unnamed.PlanListFragment2;
import unnamed.SendCommentCallback;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserIdUtils;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class QuickCmtActivity extends BaseActivity implements View.OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	private FeedItem square;
	private User replyTo;
	private LoadingDialog loadingDialog;
	private ImageView emojiButton;
	private View emojiContainer;
	private EditText commentInput;

	/**
	 * The extra keys must match the ones read in onCreate. A null replyTo means the comment is not
	 * a reply, and sendReplyMessage then messages the item's owner instead.
	 */
	public static Intent newIntent(Context context, FeedItem square,
			User replyTo) {
		return new Intent(context, QuickCmtActivity.class).putExtra(
				"extra_square", square).putExtra("extra_user_index", replyTo);
	}

	/**
	 * Lets code outside the class, such as the send callback, reach the private dialog.
	 */
	public static LoadingDialog getLoadingDialog(QuickCmtActivity quickCmtActivity) {

		return quickCmtActivity.loadingDialog;
	}

	/**
	 * Stores the recipient as a type 2 contact owned by the current user, with the current time as
	 * the last chat time. Any exception is printed and swallowed, and the helper is closed in
	 * finally on both paths.
	 */
	private void saveContact(User toUser) {
		DatabaseHelper helper = new DatabaseHelper(QuickCmtActivity.this);
		try {
			Contact contact = new Contact();
			contact.setContactId(toUser.getUserId());
			contact.setUser(toUser);
			contact.setType(2);
			User curUser = SessionManager
					.getCurrentUser(QuickCmtActivity.this);
			contact.setBelonguserid(curUser.getUserId());
			contact.setLastChatTime(System.currentTimeMillis());
			helper.getContactDao().createOrUpdate(contact);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}

	/**
	 * Static entry point that hands a server answer for cmt to the private parser.
	 */
	public static void handleSendResult(QuickCmtActivity quickCmtActivity,
			Comment2 cmt, String result) {
		quickCmtActivity.parseSendResult(cmt, result);

	}

	/**
	 * Keeps the newest comment first and drops the fourth entry. For example, [a,b,c] plus d
	 * becomes [d,a,b,c] and then [d,a,b]. setComments is needed when the item had no list and a
	 * new one was created here.
	 */
	private void addRecentComment(Comment2 comment) {
		ArrayList<Comment2> comments = square.getComments();
		if (comments == null) {
			comments = new ArrayList<Comment2>();
		}
		comments.add(0, comment);
		if (comments.size() > 3) {
			comments.remove(3);
		}
		square.setComments(comments);
	}

	/**
	 * The message and the local list are updated only when errCode is 0. The screen closes and
	 * hands back the item after any answer with an errCode; unparsable JSON shows the
	 * request-failed toast and keeps the screen open with the typed text.
	 */
	private void parseSendResult(Comment2 cmt, String result) {
		try {
			JSONObject json = new JSONObject(result);
			int errCode = json.getInt("errCode");
			if (errCode == 0) {
				sendReplyMessage(cmt);
				addRecentComment(cmt);
			} else {
				// If errMsg is absent, getString throws before finish, so this path also ends in
				// the toast and the screen stays open.
				ErrorHandler.handleError(QuickCmtActivity.this, errCode,
						json.getString("errMsg"));
			}
			finish();
		} catch (JSONException e) {
			ToastUtils.show(QuickCmtActivity.this, R.string.requestFailedRetry);
		}
	}

	/**
	 * Only runs when a user is logged in. It passes the sender and receiver ids to ChatApi with
	 * type 1 and no callback.
	 */
	private void sendPushNotice(User user) {
		User curUser = SessionManager.getCurrentUser(QuickCmtActivity.this);
		if (curUser != null) {
			new ChatApi(curUser.getToken()).handleUserChat(
					curUser.getUserId(), user.getUserId(),
					1, null);
		}
	}

	/**
	 * The recipient is replyTo when set, otherwise the plan owner. Nothing is sent when the
	 * recipient equals the current user, so commenting on your own item produces no chat message,
	 * contact or push.
	 */
	private void sendReplyMessage(Comment2 comment) {
		User curUser = SessionManager.getCurrentUser(QuickCmtActivity.this);
		User planOwner = square.getUserInfo();
		User toUser = replyTo == null ? planOwner : replyTo;
		if (!curUser.equals(toUser)) {
			EMMessage message = EMMessage
					.createSendMessage(EMMessage.Type.TXT);
			TextMessageBody body = new TextMessageBody(comment.getContent());
			message.addBody(body);
			message.setReceipt(UserIdUtils.getChatUsername(toUser.getUserId()));
			// isAt is 1 only for a reply to a specific user. The other attributes carry the
			// sender, record, plan and owner as JSON.
			message.setAttribute("isAt", replyTo == null ? 0 : 1);
			message.setAttribute("userInfo",
					JsonUtils.toJson(SessionManager.getCurrentUser(QuickCmtActivity.this)));
			message.setAttribute("recordInfo",
					JsonUtils.toJson(square.getRecord()));
			message.setAttribute("planInfo", JsonUtils.toJson(square.getPlan()));
			message.setAttribute("planOwnerInfo", JsonUtils.toJson(planOwner));
			message.setAttribute("RRType", 1);
			sendMessage(message);
			saveContact(toUser);
			sendPushNotice(toUser);
		}
	}

	private void showEmojiPanel() {
		emojiContainer.setVisibility(View.VISIBLE);
	}

	public void onShowEmojiViewClick(View v) {

	}

	/**
	 * The button's selected state tracks whether the emoji panel is showing. Opening the panel
	 * also hides the soft keyboard so the two don't overlap.
	 */
	public void onClick(View v) {
		if (!v.isSelected()) {
			v.setSelected(true);
			showEmojiPanel();
			hideKeyboard();
		} else {
			v.setSelected(false);
			hideEmojiPanel();
		}
	}

	private void hideEmojiPanel() {
		emojiContainer.setVisibility(View.GONE);
	}

	/**
	 * The ResultReceiver only calls super, so the keyboard's hide result is ignored.
	 */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager
				.hideSoftInputFromWindow(commentInput.getWindowToken(),
						0,
						new ResultReceiver(new Handler()) {

							@Override
							protected void onReceiveResult(int resultCode,
									Bundle resultData) {
								super.onReceiveResult(resultCode, resultData);
							}
						});
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into the comment field.
		EmojiconsFragment.input(commentInput, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(commentInput);
	}

	/**
	 * A visitor who is not logged in goes to the login screen. Text that is empty after trimming
	 * is ignored. Otherwise the keyboard is hidden and the loading dialog is shown before the
	 * request starts.
	 */
	public void onSendClick(View v) {
		User curUser = SessionManager.getCurrentUser(QuickCmtActivity.this);
		if (curUser == null) {
			startActivity(UserLoginActivity.newIntent(this));
			return;
		}
		String commentContent = commentInput.getText().toString().trim();
		if (StringUtils.isEmpty(commentContent)) {
			return;
		}
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		Comment2 cmt = new Comment2();
		cmt.setFromUserInfo(curUser);
		cmt.setToUserInfo(replyTo);
		cmt.setCreateTime(System.currentTimeMillis());
		cmt.setContent(commentContent);
		PlanApi planApi = new PlanApi(curUser.getToken());
		loadingDialog.show(R.string.sending_msg);
		Record record = square.getRecord();
		// The server gets a null reply id when this is not a reply. The record's own id and its
		// owner's id identify what is being commented on.
		planApi.commentRecord(curUser.getUserId(),
				replyTo == null ? null : replyTo.getUserId(),
				record.getRecordId(), record.getUserId(), commentContent,
				new SendCommentCallback(this, cmt));
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		emojiButton = (ImageView) findViewById(R.id.emoticon_btn);
		emojiButton.setOnClickListener(this);
		emojiButton.setSelected(false);
		emojiContainer = findViewById(R.id.emoji_container);
		commentInput = (EditText) findViewById(R.id.comment_text);
		// The hint reads "@ nickname" so the user sees who the reply goes to.
		if (replyTo != null) {
			commentInput.setHint("@ " + replyTo.getNickName());
		}
	}

	/**
	 * Tapping the input closes the emoji panel and clears the button's selected state, so the next
	 * button press opens the panel again.
	 */
	public void editClick(View v) {
		hideEmojiPanel();
		emojiButton.setSelected(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before initViews, because initViews uses replyTo for the hint.
		square = (FeedItem) getIntent().getSerializableExtra(
				"extra_square");
		replyTo = (User) getIntent().getSerializableExtra(
				"extra_user_index");
		setContentView(R.layout.fragment_comment_input);
		initViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no view consumes, such as one outside the input area, closes the screen.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		// Every way of closing returns RESULT_OK with the item, so the caller also receives any
		// comment that addRecentComment added.
		setResult(RESULT_OK, PlanListFragment2.makeIntent(square));
		super.finish();
	}

	/**
	 * Sends through the chat SDK singleton, and EmSendCallback receives this activity for the
	 * outcome.
	 */
	public void sendMessage(EMMessage message) {
		EMChatManager.getInstance()
				.sendMessage(message, new EmSendCallback(this));
	}
}
