/*
 * Shows the comments on one record and lets the user post, reply to and delete them. The launching
 * intent supplies the record, its plan, the record's owner and, optionally, a post index; onCreate
 * reads these, builds the views and starts a refresh of the list. Server responses come back
 * through the static entry points into parseComments, handleSendResult and deleteComment.
 * replyUser is shared by item clicks and sending: it decides whom a new comment answers and who
 * gets the chat message. On close, finishWithResult hands the latest comments to the static
 * listener and returns the count of new comments.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.view.XListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ChatApi;
import unnamed.CommentCallback;
import unnamed.CancelDeleteListener;
import unnamed.Comment2;
import unnamed.ConfirmDeleteListener;
import unnamed.CommentsCallback;
import unnamed.DatabaseHelper;
import unnamed.DeleteCallback;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import unnamed.ErrorHandler;
import unnamed.InputClickListener;
import unnamed.InputFocusListener;
import unnamed.JsonUtils;
import unnamed.LayoutListener;
import unnamed.LoadingDialog;
import unnamed.MessageListAdapter;
import unnamed.PlanApi;
import unnamed.SendCallback;
import unnamed.SendMessageCallback;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserIdUtils;
import unnamed.XListViewListener;

/**
 * The activity is its own listener for list refresh and paging, item clicks, long clicks, emoji
 * clicks and emoji backspace, so all input from the list and the emoji panel arrives in this
 * class.
 */
public class CommentActivity  extends BaseActivity implements
        XListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    private XListView listView;
    private View inputBar;

    private EmojiconEditText inputEdit;
    private ImageView emojiButton;

    private FrameLayout emojiContainer;
    private EmojiconsFragment emojiFragment;
    /**
     * Starts at the height_emoji_container dimension and is replaced by a measured keyboard height
     * once applyEmojiHeight receives one above 100 px.
     */
    int emojiHeight ;
    private MessageListAdapter commentAdapter;

    private Plan plan;
    private Record record;
    private User recordUser;
    /**
     * Null means a new comment addresses the record itself; setReplyUser sets it or toggles it
     * off.
     */
    private User replyUser;

    /**
     * Zero-based page index: onRefresh resets it to 0 and onLoadMore increments it before loading.
     */
    private int page = 0;
    private LoadingDialog loadingDialog;

    /**
     * noPost (-1) marks an activity opened without a post index; finishWithResult reports nothing
     * back while postIndex still equals it.
     */
    private int noPost = -1,postIndex = noPost;
    public int sourceType = 0;
    /**
     * Static, so it outlives this activity. It is only assigned in createIntentWithListener and is
     * cleared in finish, so later opens through the other factories see no listener.
     */
    private static CommentCallback commentListener;
    /**
     * Number of comments the server accepted in this session; a nonzero value is what makes
     * finishWithResult set RESULT_OK.
     */
    private int commentCount = 0;

    public boolean emojiShown;
    FragmentTransaction transaction;
    private int maxInputLength = 60;

    /**
     * Carries no extra_post, so postIndex stays noPost and closing reports nothing to the caller.
     */
    public static Intent createIntent(Context context, Record record, Plan plan,User
            user) {
        return new Intent(context,CommentActivity.class)
                .putExtra("extra_square", record)
                .putExtra("extra_plan", plan)
                .putExtra("recordUser",user);
    }

    /**
     * Adds the post index, so closing after a sent comment sets a result. Because it never touches
     * commentListener, no listener is notified.
     */
    public static Intent createIntentWithPost(Context context, Record record,
                                              Plan plan,User user,int postId) {
        return new Intent(context,CommentActivity.class)
                .putExtra("extra_square", record)
                .putExtra("extra_plan", plan)
                .putExtra("recordUser",user)
                .putExtra("extra_post",postId);
    }

    /**
     * The listener is stored in the static field when the intent is built, not carried in the
     * intent, so the activity started next uses whichever listener was stored last.
     */
    public static Intent createIntentWithListener(Context context,
                                                  Record record, Plan plan,User user,int postId,CommentCallback listener) {
        commentListener = listener;
        return new Intent(context,CommentActivity.class)
                .putExtra("extra_square", record)
                .putExtra("extra_plan", plan)
                .putExtra("recordUser",user)
                .putExtra("extra_post",postId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record = (Record)getIntent().getSerializableExtra("extra_square");
        plan = (Plan)getIntent().getSerializableExtra("extra_plan");
        recordUser = (User)getIntent().getSerializableExtra("recordUser");
        // A missing extra falls back to noPost, which is what the first two factories rely on.
        postIndex = getIntent().getIntExtra("extra_post", noPost);
        setContentView(R.layout.activity_comment);
        initViews();
        // Loads the first page on open without the user having to pull.
        listView.startRefresh();
    }

    public void initViews(){
        loadingDialog = new LoadingDialog(this);
        addLayoutListener((LinearLayout) findViewById(R.id.root_content));
        initTitleBar();
        initEmojiPanel();
        initInputViews();
        listView = (XListView) findViewById(R.id.xlistview);
        commentAdapter = new MessageListAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is on from the start, while load-more stays off until parseComments sees
        // a full page of 10.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemLongClickListener(this);
    }

    // Watches layout changes of the given view
    private void addLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
    }

    private void initTitleBar() {
        View titleBar = findViewById(R.id.title_bar);
        TextView tvTitle = (TextView) findViewById(R.id.title_text_view);
        ImageView btnBack = (ImageView) titleBar.findViewById(R.id.back_button);
        tvTitle.setText("评论");
        btnBack.setOnClickListener(new BackClickListener(this));
    }

    private void initEmojiPanel() {
        emojiContainer = (FrameLayout) findViewById(R.id.frame_layout_emoji_container);
        // The container gets a fixed height and stays hidden until the emoji button is pressed;
        // applyEmojiHeight may later resize it to match the keyboard.
        emojiHeight = getResources().getDimensionPixelOffset
                (R.dimen.height_emoji_container);
        LinearLayout.LayoutParams initParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, emojiHeight);
        emojiContainer.setLayoutParams(initParams);
        emojiContainer.setVisibility(View.GONE);
        emojiFragment = EmojiconsFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_emoji_container, emojiFragment)
                .commit();
    }

    private void initInputViews() {
        inputBar = findViewById(R.id.rel_layout_input_bar);
        emojiButton = (ImageView) findViewById(R.id.btn_emoji);
        inputEdit = (EmojiconEditText) findViewById(R.id.edit_message);
        inputEdit.setOnClickListener(new InputClickListener(this));
        inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
    }

    /**
     * Requires a logged-in user and ignores blank input after trimming. The Comment2 is built
     * locally with the current time and handed to SendCallback with the request, so the same
     * object can be put at the top of the list once the server accepts it. When replyUser is null,
     * a null reply-to id is sent, and the comment addresses the record.
     */
    public void onCmtClick(View v) {
        User self = SessionManager.getCurrentUser(this);
        if (self == null) {
            startActivity(UserLoginActivity.newIntent(this));
            return;
        }
        String content = inputEdit.getText().toString();
        content = content.trim();
        if (StringUtils.isEmpty(content))
            return;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        Comment2 comment = new Comment2();
        comment.setFromUserInfo(self);
        comment.setCreateTime(System.currentTimeMillis());
        comment.setContent(content);
        comment.setToUserInfo(replyUser);

        PlanApi request = new PlanApi(self.getToken());
        loadingDialog.setMessage(R.string.Processing);
        request.commentRecord(self.getUserId(),replyUser == null?null:replyUser.getUserId(),
               record.getRecordId(), record.getUserId(), content,new SendCallback(this,comment) );

    }


    /**
     * Viewers who are not logged in can still load comments, because a null user id is passed for
     * them. The page size of 10 must match the full-page check in parseComments.
     */
    public void loadComments(){
        User user = SessionManager.getCurrentUser(this);
        PlanApi request = new PlanApi();
        request.getRecordComments(user == null ? null : user.getUserId(),
                record.getRecordId(), page, 10, new
                CommentsCallback(this));
    }

    public void stopRefresh(){
        listView.stopRefresh();
    }


    /**
     * 刷新时通，从第一页加载
     */
    @Override
    public void onRefresh() {
        page = 0;
        loadComments();
    }
    /**
     * 加载更多时通，加载下一页
     */
    @Override
    public void onLoadMore() {
        page++;
        loadComments();
    }

    /**
     * Gives the listener at most the three latest comments: a count of 5 gives 3, a count of 2
     * gives 2, and 0 gives an empty list. Both reports happen only when a post index was supplied,
     * and the result is set only if at least one comment was sent. finish() runs last because it
     * clears the static listener.
     */
    private void finishWithResult() {
        if (postIndex != noPost) {
            if (commentListener != null) {
                int count = commentAdapter.getCount();
                int max = Math.max(0, Math.min(3, count));
                ArrayList<Comment2> comments =
                        commentAdapter.getLatest(max);
                commentListener.onCommentsChanged(postIndex, comments);
            }
            if (commentCount != 0) {
                Bundle data = new Bundle();
                data.putInt("bundle_cmt", commentCount);
                data.putInt("bundle_post", postIndex);
                Intent intent = new Intent();
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
        overridePendingTransition(R.anim.activity_main, R.anim.activity_close);
    }

    /**
     * Hiding the keyboard and dropping the listener here covers every way the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        // Uses inputEdit's window token, so it still works after super.finish.
        hideKeyboard();
        commentListener = null;
    }

    /**
     * Tapping a comment makes its author the reply target. Tapping the same author again clears
     * the target (see setReplyUser). The null check skips rows that have no comment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment2 comment = (Comment2)parent.getItemAtPosition(position);
        if (comment != null) {
            setReplyUser(comment.getFromUserInfo());
        }
    }

    /**
     * Uses its own LoadingDialog rather than the shared one, and passes that dialog and the list
     * position to DeleteCallback.
     */
    private void deleteComment(String commentId, int position) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        User self = SessionManager.getCurrentUser(this);
        PlanApi request = new PlanApi(self.getToken());
        request.cancelComment(commentId, self.getUserId(), new DeleteCallback(this,dialog, position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG,"before_--popsti=" +position);
        // The index passed to ConfirmDeleteListener is one less than the position, while the
        // comment itself is read from the unshifted position.
        int index = position - 1;
        final Comment2 comment = (Comment2) parent.getItemAtPosition(position);
        String commentUserId = comment.getFromUserInfo().getUserId();
        User self = SessionManager.getCurrentUser(this);
        // Deletion is offered only for the current user's own comment.
        if (self != null && self.getUserId().equals(commentUserId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.confirm_delete_title).setMessage(R.string.delete_comment_message)
                    .setPositiveButton(R.string.Confirm,  new ConfirmDeleteListener(this,comment, index))
                    .setNegativeButton(R.string.Cancel, new CancelDeleteListener(this)).create();
            builder.show();
        }
        // Returns true even when no dialog is shown, so the long press is always consumed and
        // never also sets the reply target through onItemClick.
        return true;
    }

    /**
     * The button's selected state records which input is showing. Selected means the emoji panel
     * is up and the keyboard is hidden, and each press flips the state.
     */
    public void onIvEmojiClick(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            hideKeyboard();
            showEmojiPanel();
        } else {
            hideEmojiPanel();
            showKeyboard();
        }
    }


    private void showKeyboard() {
        inputEdit.requestFocus();
        InputMethodManager mgr = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is read after inputEdit.requestFocus, so the keyboard is requested for
        // the input field.
        mgr.showSoftInputFromInputMethod(getCurrentFocus().
                getWindowToken(), 0);
        mgr.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                0, new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                    }
                });
    }

    private void showEmojiPanel() {
        emojiButton.setSelected(true);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.top_out);
        transaction.show(emojiFragment).commit();
        emojiContainer.setVisibility(View.VISIBLE);
    }


    /**
     * The button is always deselected, but the fragment transaction runs only while the container
     * is visible, so repeated calls commit nothing extra.
     */
    private void hideEmojiPanel() {
        emojiButton.setSelected(false);
        if (emojiContainer.getVisibility() != View.GONE) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.bottom_in, R.anim.top_out);
            transaction.hide(emojiFragment).commit();
            emojiContainer.setVisibility(View.GONE);
        }
    }

    private void applyEmojiHeight(int softInputHeight) {
        // Small values are ignored: 80 leaves the height unchanged, while 720 becomes the new
        // emojiHeight and the container is resized to 720 px.
        if (softInputHeight > 100) {
            emojiHeight = softInputHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, emojiHeight);
            emojiContainer.setLayoutParams(params);
        }
    }

    /**
     * Users are compared by reference. Tapping author A sets A and shows the reply hint. Tapping A
     * again clears the text, the hint and the target. Tapping B while A is set switches to B and
     * keeps the typed text.
     */
    public void setReplyUser(User user) {
        if (replyUser != user) {
            replyUser = user;
            inputEdit.setHint(StringUtils.getFormattedString(CommentActivity.this, R.string
                    .hintReplyUser, replyUser.getNickName()));
            inputEdit.requestFocus();
        } else {
            inputEdit.setText("");
            inputEdit.setHint("");
            replyUser = null;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEdit, emojicon);
    }


    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(inputEdit);
    }

    /**
     * An empty response counts as a failed load. Whatever the outcome, the load-more indicator
     * stops (for an empty response before returning, otherwise in the finally block).
     */
    private void parseComments(String value) {
        Log.e(TAG,"value=" + value);
        // An empty response counts as a failed load.
        if (StringUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.load_comment_failed, Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
            return;
        }
        try {
            JSONObject result = new JSONObject(value);
            int errCode = result.getInt("errCode");
            if (errCode == 0) {
                String data = result.getString("data");
                List<Comment2> comments = JsonUtils.fromJsonList(data, Comment2.class);
                // Page 0 replaces the list, so a refresh does not duplicate rows, while later
                // pages append.
                if (page == 0) {
                    commentAdapter.clear();
                }
                commentAdapter.addAll(comments);
                // Load-more stays on only after a full page: 10 comments enable it, and 7 disable
                // it because no further page is expected.
                listView.setPullLoadEnable(comments.size() ==
                        10);
            } else {
                Toast.makeText(CommentActivity.this, result.getString
                        ("errMsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            MobclickAgent.reportError(this, e.toString());
            Toast.makeText(CommentActivity.this, R.string.requestFailedRetry,
                    Toast.LENGTH_SHORT).show();
        } finally {
            listView.stopLoadMore();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back reports results through finishWithResult, and the key event is then still
                // passed to the superclass.
                finishWithResult();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendReplyMessage(Comment2 comment) {
        User self = SessionManager.getCurrentUser(this);
        // A reply goes to the reply target; otherwise it goes to the record's owner. Nothing is
        // sent when that user equals the current user, so commenting on one's own record sends no
        // chat message.
        User to = replyUser != null ? replyUser : recordUser;
        if (self.equals(to)) {
            return;
        }
        EMMessage message =  EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(comment.getContent()));
        message.setReceipt(UserIdUtils.getChatUsername(to.getUserId()));
        // isAt is 1 only when a specific user was being replied to.
        message.setAttribute("isAt", replyUser == null ? 0 : 1);
        // The sender, record, plan and record owner travel as JSON attributes, so the receiver can
        // show the context without another lookup.
        message.setAttribute("userInfo", JsonUtils.toJson(SessionManager.getCurrentUser(this)));
        message.setAttribute("recordInfo", JsonUtils.toJson(record));
        message.setAttribute("planInfo", JsonUtils.toJson(plan));
        message.setAttribute("planOwnerInfo", JsonUtils.toJson(recordUser));
        message.setAttribute("RRType", 1);
        sendChatMessage(message);
        saveContact(to);
        notifyUser(to);
    }

    /**
     * Returns quietly when no user is logged in.
     */
    private void notifyUser(User to) {
        User self = SessionManager.getCurrentUser(this);
        if (self == null) {
            return;
        }
        ChatApi api = new ChatApi(self.getToken());
        api.handleUserChat(self.getUserId(), to.getUserId(), 1, null);
    }

    public void sendChatMessage(EMMessage msg) {
        EMChatManager.getInstance().sendMessage(msg, new SendMessageCallback(this));
    }

    // Accessors used by the listener and callback classes
    public static void onDeleteRequest(CommentActivity activity,String commentId, int position) {
        activity.deleteComment(commentId,position);
    }

    public static void onSendResult(CommentActivity activity,Comment2 comment,String response){
        activity.handleSendResult(comment,response);
    }

    public static void onCommentsLoaded(CommentActivity activity,String response){
        activity.parseComments(response);
    }

    public static void hideEmojiPanelFor(CommentActivity activity){
        activity.hideEmojiPanel();
    }
    public static void showKeyboardFor(CommentActivity activity){
        activity.showKeyboard();
    }

    public static void finishActivity(CommentActivity activity){
        activity.finishWithResult();
    }

    public static void setEmojiHeight(CommentActivity activity,int height){
        activity.applyEmojiHeight(height);
    }

    public static XListView getListView(CommentActivity activity){
        return activity.listView;
    }

    public static ImageView getEmojiButton(CommentActivity activity){
        return activity.emojiButton;
    }

    public static LoadingDialog getLoadingDialog(CommentActivity activity){
        return activity.loadingDialog;
    }

    public static MessageListAdapter getCommentAdapter(CommentActivity activity){
        return activity.commentAdapter;
    }

    /**
     * On errCode 0, the comment is added to the top of the list, counted, the input cleared, the
     * panel hidden, and then the chat message sent. A response that is not valid JSON shows the
     * request-failed toast.
     */
    private void handleSendResult(Comment2 comment,String value){
        try {
            JSONObject result = new JSONObject(value);
            int errCode = result.getInt("errCode");
            if (errCode == 0) {
                ToastUtils.show(this, R.string.commented);
                commentAdapter.addFirst(comment);
                // This count is what finishWithResult later returns as bundle_cmt.
                commentCount++;
                inputEdit.setText(null);
                hideEmojiPanel();
                // The chat message and the contact update happen only after the server has
                // accepted the comment.
                sendReplyMessage(comment);
            } else {
                ErrorHandler.handleError(this, errCode, result.getString("errMsg"));
            }
        } catch (JSONException e) {
            ToastUtils.show(this, R.string.requestFailedRetry);
        }
    }

    /**
     * Records the recipient as a contact of the current user, with the current time as the last
     * chat time, through ORMLite's createOrUpdate. Any error is only printed, and the helper is
     * closed in finally either way.
     */
    private void saveContact(User user) {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            Contact contact = new Contact();
            contact.setType(2);
            contact.setBelonguserid(SessionManager.getCurrentUser(this)
                    .getUserId());
            contact.setLastChatTime(System.currentTimeMillis());
            contact.setContactId(user.getUserId());
            contact.setUser(user);
            dbHelper.getContactDao().createOrUpdate(contact);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

}
