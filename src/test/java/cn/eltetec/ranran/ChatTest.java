/*
 * Runs chat, the messages tab, notices, group extras and invites against the running backend
 * server and the chat SDK. Two or three users are signed up and then log in in turn. user signs a
 * user up and parses the server's answer. as logs in and waits until the SDK's private currentUser
 * matches that user, so later sends go out under the right account. The usual shape is: act as one
 * user, switch users with as, then open the other side's chat or list and read its rows. rows
 * binds every row with a fresh view and joins their text with "|". Since a chat row sends its
 * message when bound, awaitSent and some tests rebind rows to push messages out. Some state is
 * read through reflection on private fields: the SDK's currentUser and connectionListeners and the
 * server's reports.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.eltetec.ranran.activity.AlertDialog;
import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.GroupMemberActivity;
import cn.eltetec.ranran.activity.InviteActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.MsgCommentActivity;
import cn.eltetec.ranran.activity.MsgNotifyActivity;
import cn.eltetec.ranran.activity.SingleChatMoreActivity;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.view.XListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.ChatApi;
import unnamed.Comment;
import unnamed.DatabaseHelper;
import unnamed.GroupLabel;
import unnamed.InviteListAdapter;
import unnamed.Invitation;
import unnamed.JsonUtils;
import unnamed.MessageListFragment;
import unnamed.NoticeListAdapter;
import unnamed.PlanApi;
import unnamed.SessionManager;
import unnamed.SupervisionApi;
import unnamed.UserIdUtils;

public class ChatTest extends AppTest {

    /**
     * Every test user shares the one password PW, so as and login need only the email.
     */
    private static final String ANN = "ann@example.com", BOB = "bob@example.com", PW = "secret1";

    /** Signs a user up and returns the user the server answered. */
    private static User user(String email, String nick) throws Exception {
        // signUp returns the server's raw answer. Its "data" object is parsed into a User, whose
        // id and token later calls need.
        return JsonUtils.fromJson(new JSONObject(signUp(email, PW, nick)).getString("data"), User.class);
    }

    /** Logs in through the login screen and waits until the chat SDK has taken the user's waiting messages. */
    private static User as(String email) throws Exception {
        User user = login(email, PW);
        // The chat name is compared in lower case with the SDK's private currentUser field, read
        // by reflection, so the wait ends only once the SDK has switched to exactly this account.
        String name = UserIdUtils.getChatUsername(user.getUserId()).toLowerCase();
        java.lang.reflect.Field current = EMChatManager.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        await(() -> { try { return name.equals(current.get(EMChatManager.getInstance())); } catch (Exception e) { throw new RuntimeException(e); } });
        // Loads the stored conversations for the new account. The always-true await after it
        // serves only as a settle step for what that posts.
        EMChatManager.getInstance().loadAllConversations();
        await(() -> true);
        return user;
    }

    private static ChatActivity chat(User with) {
        return start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), with));
    }

    /** Types the text (unless null) and taps send, then lets the list show the message. */
    private static void send(ChatActivity chat, String text) {
        // A null text keeps what the field already holds, for example the emoji put in by
        // onEmojiconClicked.
        if (text != null) ((EditText) chat.findViewById(R.id.content)).setText(text);
        chat.findViewById(R.id.do_send).performClick();
        // 300 ms lets the list show the new row before the caller looks at it.
        advance(300);
    }

    private static File photo(Activity screen) throws Exception {
        // Writes a real 400 by 300 JPEG into the screen's files directory, so a picker result can
        // point to a file that exists.
        File photo = new File(screen.getFilesDir(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Binds every row of the list (a chat row sends its message then) and returns their visible text. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Each getView call gets a null convertView, so every row is built and bound afresh. Each
        // row's text ends with "|", for example "a|b|c|", which callers split on.
        for (int i = 0; i < adapter.getCount(); i++) sb.append(visibleText(adapter.getView(i, null, list))).append("|");
        return sb.toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static View rowWith(ListView list, String text) {
        // Has no upper bound and never returns null, so the caller must know a row with this text
        // exists. The matching row is built twice.
        for (int i = 0; ; i++) if (visibleText(row(list, i)).contains(text)) return row(list, i);
    }

    private static EMCallBack callback(Runnable onSuccess) {
        // Errors and progress are ignored, so after a failure the flag the caller waits on simply
        // stays false.
        return new EMCallBack() {
            public void onSuccess() { onSuccess.run(); }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        };
    }

    /** Waits until the chat has sent n messages (a chat row sends its message when it is shown). */
    private static void awaitSent(ChatActivity chat, int n) {
        // Each poll rebinds all rows, because a row sends its message when bound. Only SUCCESS
        // messages count, and the count must equal n exactly, so sending more than n never ends
        // the wait.
        EMConversation conversation = ChatActivity.getConversation(chat);
        await(() -> {
            rows(chat.findViewById(R.id.list));
            int sent = 0;
            for (int i = 0; i < conversation.getMsgCount(); i++) if (conversation.getMessage(i).status == EMMessage.Status.SUCCESS) sent++;
            return sent == n;
        });
    }

    private static boolean failIconShown(ChatActivity chat, int position) {
        // Builds a fresh row for the position, so its fail icon shows the message's current state.
        return row(chat.findViewById(R.id.list), position).findViewById(R.id.fail_icon).getVisibility() == View.VISIBLE;
    }

    private static void holdToTalk(ChatActivity chat, long ms, float releaseY) {
        View talk = chat.findViewById(R.id.press_to_talk);
        long t = SystemClock.uptimeMillis();
        // Presses at (5, 5) on the talk button and idles the main looper for ms to hold it. The
        // move and the release both happen at releaseY: 5 stays on the button, while a negative
        // value such as -50 lies above it.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, releaseY, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, releaseY, 0));
    }

    /** The reports the backend stand-in has stored. */
    private static String reports() {
        try {
            // Reads the private static reports of BackendServer and renders it with
            // String.valueOf, so callers can search the text for an entry such as "targetId="
            // followed by an id.
            java.lang.reflect.Field f = backend.BackendServer.class.getDeclaredField("reports");
            f.setAccessible(true);
            return String.valueOf(f.get(null));
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }

    /**
     * Presses the positive button of the latest platform AlertDialog, then idles the main looper
     * so the work that click posts has run before the caller checks.
     */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a message with a text body from the logged-in chat user to another, with the given attributes (name, value...). */
    private static void sendAs(EMMessage.Type type, String text, User to, Object... attributes) {
        // Attributes come in name and value pairs. An Integer value uses the int overload and any
        // other value is cast to String, for example ("RRType", 1) sets an int. An odd count runs
        // past the array end.
        EMMessage message = EMMessage.createSendMessage(type);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(UserIdUtils.getChatUsername(to.getUserId()));
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] instanceof Integer) message.setAttribute((String) attributes[i], (Integer) attributes[i + 1]);
            else message.setAttribute((String) attributes[i], (String) attributes[i + 1]);
        }
        boolean[] sent = new boolean[1];
        // Waits for the SDK's success callback. An error leaves sent false, so the wait does not
        // end on it.
        EMChatManager.getInstance().sendMessage(message, callback(() -> sent[0] = true));
        await(() -> sent[0]);
    }

    /** A gallery that finds no row, and no "_data" column, for what was picked. */
    public static class EmptyGallery extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query gets an empty cursor whose only column is _display_name, so a picked image
         * can be neither found nor resolved to a file path.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(new String[] {"_display_name"}); }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // ---- issue 5 job 8: chat ----

    @Test
    public void twoUsersExchangeTextEmojiAnImageAndAVoiceMessage() throws Exception {
        // Storage is mounted because the image and the voice message need it, as the last test
        // shows for voice.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(ANN);
        ChatActivity chat = chat(bob);
        send(chat, "hello Bob");
        // Opens the emoji panel and puts U+1F600 into the field. send with null then sends what
        // the field holds.
        chat.findViewById(R.id.emoji_toggle_button).performClick();
        chat.onEmojiconClicked(Emojicon.fromCodePoint(0x1F600));
        send(chat, null);
        chat.findViewById(R.id.more_button).performClick();
        // Item 1 of the more menu asks for a picture. The result is a file URI to the real JPEG,
        // and its length is kept to check the file is left untouched.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        File picked = photo(chat);
        long pickedLength = picked.length();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        advance(300);
        // A 2200 ms hold makes a voice message, and awaitSent waits for all four: text, emoji,
        // image and voice.
        holdToTalk(chat, 2200, 5);
        awaitSent(chat, 4);
        assertEquals(pickedLength, picked.length()); // the picked photo itself stays as it was

        as(BOB);
        ChatActivity bobChat = chat(ann);
        String seen = rows(bobChat.findViewById(R.id.list));
        String[] rows = seen.split("\\|");
        // Row order follows sending. Row 1 holds the emoji as its UTF-16 surrogate pair, and row 3
        // shows the voice length of 2200 ms as 2".
        assertTrue(seen, rows[0].contains("hello Bob") && rows[1].contains("\uD83D\uDE00") && rows[3].contains("2\""));
        EMConversation got = ChatActivity.getConversation(bobChat);
        assertEquals(EMMessage.Type.IMAGE, got.getMessage(2).getType());
        // The received image's local file must have the same length as the sent one's local file.
        assertEquals(new File(((FileMessageBody) ChatActivity.getConversation(chat).getMessage(2).getBody()).getLocalUrl()).length(),
                new File(((FileMessageBody) got.getMessage(2).getBody()).getLocalUrl()).length());
        // Opening the chat on the receiving side leaves no unread messages.
        assertEquals(0, got.getUnreadMsgCount());
    }

    @Test
    public void messagesOfAnotherTypeOrWithoutASenderUserStillShow() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(BOB);
        // A VIDEO message with an empty body, then a text message whose userInfo attribute is the
        // JSON of null. Both must be listed without failing, and the text must show.
        sendAs(EMMessage.Type.VIDEO, "", ann);
        sendAs(EMMessage.Type.TXT, "from nobody", ann, "userInfo", JsonUtils.toJson(null)); // sent without a session user
        as(ANN);
        String seen = rows(chat(bob).findViewById(R.id.list));
        assertTrue(seen, seen.contains("from nobody"));
    }

    @Test
    public void aPlayedVoiceMessageGivesTheSoundBackWhenItEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        User bob = user(BOB, "Bob");
        user(ANN, "Ann");
        as(ANN);
        ChatActivity chat = chat(bob);
        holdToTalk(chat, 2200, 5);
        String voice = ((FileMessageBody) ChatActivity.getConversation(chat).getMessage(0).getBody()).getLocalUrl();
        // Registers a 1000 ms length for the recorded file's data source, so the shadow player can
        // prepare and play it. Tapping the voice icon starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(chat.findViewById(R.id.list), 0).findViewById(R.id.voice_icon).performClick();
        AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode()); // the earpiece, as the speaker option is off
        // 1500 ms runs past the 1000 ms end, and the end of playback must set the audio mode back
        // to normal.
        advance(1500);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    // ---- issue 6 job 6: messages tab ----

    @Test
    public void messagesTabShowsConversationsNoticesAndCommentsAndRemovesAContact() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(ANN);
        // call waits for the API's answer. The invitation and the comment exist on the server
        // before the receiving user opens the tab.
        call(cb -> new SupervisionApi(ann.getToken()).inviteSupervision(ann.getUserId(), bob.getUserId(), cb));
        call(cb -> new PlanApi(ann.getToken()).commentRecord(ann.getUserId(), bob.getUserId(), "12001", "10001", "see you at six", cb));
        ChatActivity chat = chat(bob);
        send(chat, "hi Bob");
        awaitSent(chat, 1);

        as(BOB);
        // Tab index 3 opens the messages tab, whose fragment is tagged main_tab_3.
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), 3));
        ListView contacts = main.findViewById(R.id.msg_list);
        // Two entries: the header and the one conversation.
        assertEquals(2, contacts.getCount());
        String contactRow = visibleText(row(contacts, 1));
        // The conversation row shows the sender's nickname, then the last message, and ends with
        // an unread count of 1.
        assertTrue(contactRow, contactRow.startsWith("Ann\nhi Bob\n") && contactRow.endsWith("\n1\n"));
        // The single invitation shows as "+1" on the notice button.
        assertEquals("+1", ((TextView) main.findViewById(R.id.notify_count)).getText().toString());

        main.findViewById(R.id.btn_notify).performClick();
        MsgNotifyActivity notices = start(MsgNotifyActivity.class, nextStarted());
        ListView noticeList = notices.findViewById(R.id.msg_list_view);
        await(() -> rows(noticeList).contains("Ann 邀请你监督TA"));
        // Opening the notices must reset the session user's message count to 0.
        assertEquals(0, SessionManager.getCurrentUser(notices).getMessageNum());

        main.findViewById(R.id.btn_comment).performClick();
        MsgCommentActivity comments = start(MsgCommentActivity.class, nextStarted());
        await(() -> rows(comments.findViewById(R.id.msg_list_view)).contains("see you at six"));

        MessageListFragment tab = (MessageListFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        tab.onItemLongClick(contacts, null, 0, 0); // the header row has no menu
        await(() -> true);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // A long click on the conversation at position 1 opens a menu whose item 0 removes it. The
        // list then holds only the header, and the stored contact rows owned by that user are
        // gone.
        tab.onItemLongClick(contacts, null, 1, 1);
        await(() -> true);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(1, contacts.getCount());
        DatabaseHelper db = new DatabaseHelper(main);
        assertEquals(0, db.getContactDao().queryForEq("belonguserid", bob.getUserId()).size());
        db.close();
    }

    @Test
    public void aSystemNoticeShownInTheRowOfAnInviteOffersNoAcceptOrReject() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        call(cb -> new SupervisionApi(ann.getToken()).inviteSupervision(ann.getUserId(), bob.getUserId(), cb));
        login(BOB, PW);
        MsgNotifyActivity notices = start(MsgNotifyActivity.class);
        ListView list = notices.findViewById(R.id.msg_list_view);
        await(() -> rows(list).contains("Ann 邀请你监督TA"));
        // The first data position comes right after the header views.
        int first = list.getHeaderViewsCount();
        View invite = row(list, first);
        // Builds a notice of type 99 and replaces the adapter's items with just it, then binds it
        // into the invite row's view. A reused row must still hide the accept and reject buttons.
        String system = new JSONObject().put("id", "n99").put("type", 99).put("content", "欢迎使用")
                .put("fromUserInfo", new JSONObject().put("userId", ann.getUserId()).put("nickName", "Ann")).toString();
        ((NoticeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .setItems(new ArrayList<>(List.of(JsonUtils.fromJson(system, Comment.class))));
        View reused = list.getAdapter().getView(first, invite, list);
        assertEquals(View.GONE, reused.findViewById(R.id.confirm_button).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.reject_button).getVisibility());
    }

    // ---- issue 6 job 7: group chat extras ----

    @Test
    public void groupMembersAndLeavingTheGroupThenReportingAndBlockingAUser() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        // The group label comes straight from JSON. The other user opens the group chat first, so
        // the member list shows that user before the current one.
        GroupLabel group = JsonUtils.fromJson("{\"groupId\":\"13001\",\"title\":\"早起\",\"labelId\":\"aaaaaa\"}", GroupLabel.class);
        as(BOB);
        start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), group));
        as(ANN);
        ChatActivity groupChat = start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), group));
        groupChat.findViewById(R.id.group_detail).performClick();
        IntentForResult detail = shadowOf(groupChat).getNextStartedActivityForResult();
        GroupMemberActivity members = start(GroupMemberActivity.class, detail.intent);
        await(() -> rows(members.findViewById(R.id.group_member_list)).matches("(?s).*Bob.*Ann.*"));
        // Leaving needs confirming. The member screen's result code goes back to the group chat,
        // which must finish, and the server's member list must no longer hold the one who left.
        members.onExitGroupClick(null);
        confirm();
        await(members::isFinishing);
        shadowOf(groupChat).receiveResult(detail.intent, shadowOf(members).getResultCode(), null);
        assertTrue(groupChat.isFinishing());
        String left = call(cb -> new ChatApi(ann.getToken()).getGroupUsers(ann.getUserId(), "13001", 0, 20, cb));
        assertTrue(left, left.contains("Bob") && !left.contains("Ann"));

        ChatActivity chat = chat(bob);
        chat.findViewById(R.id.profile_button).performClick();
        SingleChatMoreActivity more = start(SingleChatMoreActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        // The name is shown with a "--" prefix and loads after the screen opens, so it is polled.
        await(() -> "--Bob".contentEquals(((TextView) more.findViewById(R.id.user_name)).getText()));
        // Reporting needs confirming. The toast shows at once, while the server's stored report is
        // polled until it names the target.
        more.onReportClick(null);
        confirm();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        await(() -> reports().contains("targetId=" + bob.getUserId()));
        // Blocking needs confirming. After it, the next message in the chat must fail.
        more.onAddBlackCmt(null);
        confirm();
        send(chat, "still there?"); // refused now, both ways
        await(() -> failIconShown(chat, 0));
    }

    @Test
    public void blockingWhileTheServerCannotBeReachedSaysItFailed() throws Exception {
        User bob = user(BOB, "Bob");
        user(ANN, "Ann");
        as(ANN);
        SingleChatMoreActivity more = start(SingleChatMoreActivity.class, SingleChatMoreActivity.newIntent(app(), bob));
        backend.BackendServer.stop(); // the network is gone
        more.onAddBlackCmt(null);
        confirm();
        // With the server stopped, blocking must show the fail string rather than succeed.
        assertEquals(more.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    // ---- rules and error paths ----

    @Test
    public void aMessageThatFailedIsSentAgainFromItsFailIcon() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(ANN);
        ChatActivity chat = chat(bob);
        boolean[] ended = new boolean[1];
        EMChatManager.getInstance().logout(callback(() -> ended[0] = true)); // the chat session ends
        await(() -> ended[0]);
        // The SDK session has ended, so the send fails with a toast and a fail icon on the only
        // row.
        send(chat, "are you there");
        await(() -> "消息发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(failIconShown(chat, 0));
        // The fail icon opens the app's own AlertDialog screen for a result. Its OK result sent
        // back to the chat resends the message, which must then count as sent and lose its icon.
        row(chat.findViewById(R.id.list), 0).findViewById(R.id.fail_icon).performClick();
        IntentForResult ask = shadowOf(chat).getNextStartedActivityForResult();
        AlertDialog dialog = start(AlertDialog.class, ask.intent);
        dialog.findViewById(R.id.alert_ok).performClick();
        shadowOf(chat).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        awaitSent(chat, 1);
        assertFalse(failIconShown(chat, 0));
        as(BOB);
        String bobSees = rows(chat(ann).findViewById(R.id.list));
        // rows always ends with "|", so text present once splits into exactly two parts, for
        // example "x|are you there|" into "x|" and "|".
        assertEquals(bobSees, 2, bobSees.split("are you there").length); // once
    }

    @Test
    public void aReplyInARecordsChatIsPostedAsOneCommentAndShowsWhenPostingFails() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(BOB);
        sendAs(EMMessage.Type.TXT, "nice start", ann, "userInfo", JsonUtils.toJson(bob), "RRType", 1, // Bob's comment on a record, as the square sends it
                "recordInfo", "{\"recordId\":\"12001\",\"content\":\"第一天\"}", "planOwnerInfo", "{\"userId\":\"10001\"}");
        as(ANN);
        ChatActivity chat = chat(bob);
        ((EditText) chat.findViewById(R.id.content)).setText("thanks");
        // The reply goes to a chat whose last received message carries record attributes, so it is
        // also posted as a comment on that record.
        chat.findViewById(R.id.do_send).performClick();
        rows(chat.findViewById(R.id.list));
        rows(chat.findViewById(R.id.list)); // the row is bound again while its comment is on the way
        awaitSent(chat, 2);
        String comments = call(cb -> new PlanApi(ann.getToken()).getRecordComments(ann.getUserId(), "12001", 0, 20, cb));
        // The comments JSON always has text after the reply, so two parts from split means the
        // reply was posted only once despite the second binding.
        assertEquals(comments, 2, comments.split("thanks").length); // once
        backend.BackendServer.stop(); // the network is gone
        send(chat, "see you");
        await(() -> "消息发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2 is the new message, after the received comment and the first reply.
        assertTrue(failIconShown(chat, 2));
    }

    @Test
    public void emptyTextShortOrCancelledVoiceAMissingSdCardAndAPhotoTheGalleryCannotFindSendNothing() throws Exception {
        User bob = user(BOB, "Bob");
        user(ANN, "Ann");
        as(ANN);
        ChatActivity chat = chat(bob);
        // Empty text sends nothing. Storage is not mounted yet, so the first hold only shows
        // sdcard_not_exists.
        send(chat, "");
        holdToTalk(chat, 2200, 5);
        assertEquals(chat.getString(R.string.sdcard_not_exists), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted, a 500 ms hold is too short to send.
        holdToTalk(chat, 500, 5);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // Releasing at -50, above the button, cancels, and the hint must say so.
        holdToTalk(chat, 2200, -50); // slid up out of the button before letting go
        assertEquals("松开手指，取消发送", ((TextView) chat.findViewById(R.id.recording_hint)).getText().toString());
        // Registers the empty gallery at authority gallery.example. The picked content URI points
        // there, so the chat cannot find the image and must send nothing, leaving the conversation
        // empty.
        Robolectric.setupContentProvider(EmptyGallery.class, "gallery.example");
        chat.findViewById(R.id.more_button).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.example/images/1")));
        assertEquals("找不到图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ChatActivity.getConversation(chat).getMsgCount());
    }

    @Test
    public void deletingTheContactInTheChatInfoEndsTheChat() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob");
        as(ANN);
        ChatActivity chat = chat(bob);
        chat.findViewById(R.id.profile_button).performClick();
        IntentForResult info = shadowOf(chat).getNextStartedActivityForResult();
        SingleChatMoreActivity more = start(SingleChatMoreActivity.class, info.intent);
        // Deleting needs confirming. The info screen finishes, and its result code sent back to
        // the chat must close the chat too.
        more.onDeleteCmt(null);
        confirm();
        assertTrue(more.isFinishing());
        shadowOf(chat).receiveResult(info.intent, shadowOf(more).getResultCode(), null);
        assertTrue(chat.isFinishing());
        DatabaseHelper db = new DatabaseHelper(chat);
        // The stored contacts owned by the deleting user must be gone.
        assertEquals(0, db.getContactDao().queryForEq("belonguserid", ann.getUserId()).size());
        db.close();
    }

    @Test
    public void aChatScreenReplacedByAnotherChatLetsGoOfItsListenerAndLeavesTheNewOneCurrent() throws Exception {
        User bob = user(BOB, "Bob"), cat = user("cat@example.com", "Cat");
        user(ANN, "Ann");
        as(ANN);
        // Reads the SDK's private connectionListeners list. The same list object is read again
        // after the screens change, so its size shows how many listeners were added or removed.
        java.lang.reflect.Field field = EMChatManager.class.getDeclaredField("connectionListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(EMChatManager.getInstance());
        int before = listeners.size();
        ActivityController<ChatActivity> withBob = Robolectric.buildActivity(ChatActivity.class, ChatActivity.createIntent(app(), bob)).setup();
        // Asking the first chat screen for another user's chat must finish it. lastStarted gives
        // the intent it sent for the new chat.
        withBob.newIntent(ChatActivity.createIntent(app(), cat).putExtra("userId", cat.getUserId())); // Cat's chat is asked for
        assertTrue(withBob.get().isFinishing());
        ChatActivity withCat = start(ChatActivity.class, lastStarted());
        // Destroying the old screen after the new one exists must keep the new one as
        // ChatActivity.instance and remove only its own listener, leaving one more than before.
        withBob.pause().stop().destroy();
        assertSame(withCat, ChatActivity.instance);
        assertEquals(before + 1, listeners.size());
    }

    // issue 6 job 7 (invite), with its refusals
    @Test
    public void inviteFindsAUserAndInvitesThemRefusingAnEmptyKeywordAndARepeat() throws Exception {
        user(BOB, "Bob");
        user(ANN, "Ann");
        login(ANN, PW);
        InviteActivity invite = start(InviteActivity.class);
        EditText keywords = invite.findViewById(R.id.keywords);
        // A keyword of only spaces counts as empty and is refused with a toast.
        keywords.setText("  ");
        invite.onSearchClick(null);
        assertEquals(invite.getString(R.string.can_not_be_empty), ShadowToast.getTextOfLatestToast());
        // A keyword that matches nobody must show the placeholder.
        keywords.setText("zed");
        invite.onSearchClick(null);
        await(() -> invite.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE);
        keywords.setText("bob");
        invite.onSearchClick(null);
        ListView found = invite.findViewById(R.id.invite_list);
        await(() -> rows(found).contains("Bob"));
        // The row at position 1 holds the found user. The first tap invites and the second is
        // refused.
        View button = row(found, 1).findViewById(R.id.inviteButton);
        button.performClick();
        await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        button.performClick();
        await(() -> "已经邀请过TA了".equals(ShadowToast.getTextOfLatestToast()));
        // Back returns extra_list, whose first element is the list of users invited here, with one
        // entry.
        invite.findViewById(R.id.back_button).performClick();
        List<?> invited = (List<?>) ((List<?>) shadowOf(invite).getResultIntent().getSerializableExtra("extra_list")).get(0);
        assertEquals(1, invited.size());
    }

    @Test
    public void inviteSearchAsksAgainForAFailedPageAndANewSearchReplacesTheLastOnesPages() throws Exception {
        // pals signs up 13 users, and "pal" matches 11 of them. The first search shows 10 rows, so
        // an 11th is left for the next page.
        pals();
        login(ANN, PW);
        InviteActivity invite = start(InviteActivity.class);
        EditText keywords = invite.findViewById(R.id.keywords);
        XListView found = invite.findViewById(R.id.invite_list);
        keywords.setText("pal");
        invite.onSearchClick(null);
        await(() -> rowCount(found) == 10);
        // The next page fails while the server is down. After a restart and signing up again,
        // loading more must ask for that page again and add the 11th row.
        BackendServer.stop(); // page 1 fails; the server comes back with its own data only
        found.startLoadMore();
        await(() -> invite.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.start();
        pals();
        found.startLoadMore();
        await(() -> rowCount(found) == 11);
        // A new search must replace the old pages, leaving only the single match.
        keywords.setText("bob");
        invite.onSearchClick(null);
        await(() -> rowCount(found) == 1 && rows(found).contains("Bob"));
    }

    /** Signs up Pal1 ... Pal11, Bob and Ann: the same ids again after a server restart. */
    private static void pals() throws Exception {
        // Signs up in a fixed order, so each email gets the same id after a restart.
        for (int i = 1; i <= 11; i++) user("pal" + i + "@example.com", "Pal" + i);
        user(BOB, "Bob");
        user(ANN, "Ann");
    }

    @Test
    public void theInviteListHidesTheInviteButtonOnTheUsersOwnRow() throws Exception {
        User ann = user(ANN, "Ann");
        login(ANN, PW);
        InviteActivity invite = start(InviteActivity.class);
        ListView found = invite.findViewById(R.id.invite_list);
        // Builds one invitation whose user is the logged-in user. AppTest.rows(found) returns the
        // list's adapter, which is cast to InviteListAdapter to add the entry. That row's invite
        // button must be hidden.
        String own = "[{\"id\":\"" + ann.getUserId() + "\",\"userInfo\":{\"userId\":\"" + ann.getUserId() + "\",\"nickName\":\"Ann\"}}]";
        ((InviteListAdapter) AppTest.rows(found)).addAll(JsonUtils.fromJsonList(own, Invitation.class));
        assertEquals(View.GONE, row(found, 1).findViewById(R.id.inviteButton).getVisibility());
    }

    @Test
    public void acceptingAnInviteInTheNoticesApprovesItAndRejectingOneRemovesIt() throws Exception {
        User ann = user(ANN, "Ann"), bob = user(BOB, "Bob"), cat = user("cat@example.com", "Cat");
        // Two invitations to the same user. After login, the notices list must show both.
        call(cb -> new SupervisionApi(ann.getToken()).inviteSupervision(ann.getUserId(), bob.getUserId(), cb));
        call(cb -> new SupervisionApi(cat.getToken()).inviteSupervision(cat.getUserId(), bob.getUserId(), cb));
        login(BOB, PW);
        MsgNotifyActivity notices = start(MsgNotifyActivity.class);
        ListView list = notices.findViewById(R.id.msg_list_view);
        await(() -> rows(list).contains("Ann 邀请你监督TA") && rows(list).contains("Cat 邀请你监督TA"));
        // Rejecting one removes its row. Accepting the other changes its text to the accepted
        // notice.
        rowWith(list, "Cat").findViewById(R.id.reject_button).performClick();
        await(() -> !rows(list).contains("Cat"));
        rowWith(list, "Ann").findViewById(R.id.confirm_button).performClick();
        await(() -> rows(list).contains("Ann 接受了你的监督邀请"));
        // The server's supervision list must hold the accepted inviter and not the rejected one.
        String supervised = call(cb -> new SupervisionApi(bob.getToken()).getSupervisions(bob.getUserId(), bob.getUserId(), 0, 20, cb));
        assertTrue(supervised, supervised.contains("Ann") && !supervised.contains("Cat"));
    }
}
