/*
 * Shows one square feed item (a plan record) with a header, a horizontal strip of like avatars and
 * a paged comment list, and lets the user post, reply to and delete comments. Network results come
 * back through separate callback classes, which reach the private handlers through the static
 * accessors at the end of the class. onRefresh and onLoadMore share the pageIndex field with
 * loadComments, and replyUser links a tapped comment to the next comment that is sent. A
 * successful comment also goes out as a chat message to the plan owner or the replied-to user, who
 * is then saved as a contact and notified through ChatApi.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.umeng.analytics.MobclickAgent;

import it.sephiroth.android.library.widget.HListView;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AvatarGridAdapter;
import unnamed.BaseActivity;
import unnamed.ChatApi;
import unnamed.CommentListAdapter;
import unnamed.Comment2;
import unnamed.DateUtils2;
import unnamed.DatabaseHelper;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteItemCallback;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import unnamed.ErrorHandler;
import unnamed.FeedItem;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.MessageSendListener;
import unnamed.NoOpDialogListener;
import unnamed.OpenOriginalImageListener;
import unnamed.OpenUserCenterListener;
import unnamed.PlanApi;
import unnamed.XListViewListener;
import unnamed.SessionManager;
import unnamed.SquareInfoCloseListener;
import unnamed.SquareInfoItemCallback;
import unnamed.SquareInfoLoadCallback;
import unnamed.SquareInfoRefreshCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserHolder;
import unnamed.UserIdUtils;

public class SquareInfoActivity extends BaseActivity implements
        XListViewListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Read from the "extra_square" extra in onCreate before initViews runs, because initViews and
     * addHeader dereference its plan, record and user.
     */
    private FeedItem square;
    private EditText commentInput;

    private View replyBar;

    private CommentListAdapter commentAdapter;

    private AvatarGridAdapter likeAdapter;

    /**
     * Zero-based page sent with each comment request; 0 tells loadComments to clear the adapter
     * before adding, so a refresh replaces the list instead of appending to it.
     */
    private int pageIndex;

    private int pageLimit = 60;

    private XListView listView;

    private TextView titleView;

    private ImageView backButton;

    private HListView likeList;
    /**
     * The extra key must match the one onCreate reads with getSerializableExtra, or square stays
     * null and initViews fails.
     */
    public static Intent newIntent(Context context, FeedItem square) {
        return new Intent(context, SquareInfoActivity.class)
                .putExtra("extra_square", square);
    }

    /**
     * Null means the comment targets the record itself; set by tapping a comment in onItemClick
     * and cleared only after a comment is accepted by the server.
     */
    private User replyUser;
    // 图片加载相关对象
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
            R.drawable.mine_default_avatar).showImageForEmptyUri(R.drawable.mine_default_avatar)
            .cacheInMemory(true).cacheOnDisc(true).build();

    private boolean emojiShown = false;

    private LoadingDialog loadingDialog;

    private FrameLayout emojiContainer;
    private EmojiconsFragment emojiFragment;
    private ImageView emojiButton;
    FragmentTransaction fragmentTransaction;


    /**
     * Records the chat partner as a type 2 contact of the logged-in user, with the current time as
     * last chat time; createOrUpdate inserts or updates the row. Any exception is printed and
     * swallowed, and the helper is closed in finally on both paths.
     */
    private void saveContact(User user) {
        DatabaseHelper helper = new DatabaseHelper(this);
        try {
            Contact contact = new Contact();
            contact.setType(2);
            contact.setBelonguserid(SessionManager.getCurrentUser(this).getUserId());
            contact.setLastChatTime(System.currentTimeMillis());
            contact.setContactId(user.getUserId());
            contact.setUser(user);
            helper.getContactDao().createOrUpdate(contact);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    // 调用接口删除评论
    private void deleteComment(String cmtId, int index) {
        // The dialog and the adapter index go to DeleteItemCallback, which receives the server
        // result for cancelComment.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        User me = SessionManager.getCurrentUser(this);
        new PlanApi(me.getToken()).cancelComment(cmtId,
                me.getUserId(), new DeleteItemCallback(this, dialog, index));
    }

    /**
     * Recipient is the replied-to user, or the plan owner when there is no reply target. Example:
     * commenting on A's record while replying to B sends to B with isAt 1; a plain comment sends
     * to A with isAt 0; if the recipient equals the current user, no message, contact or
     * notification is produced. The JSON attributes carry sender, record, plan and owner.
     */
    private void sendCommentMessage(Comment2 comment) {
        User me = SessionManager.getCurrentUser(this);
        User planOwner = square.getUserInfo();

        User recipient = replyUser == null ? planOwner : replyUser;
        if (!me.equals(recipient)) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody body = new TextMessageBody(comment.getContent());
            // 设置消息body
            message.addBody(body);
            // 设置要发给谁
            message.setReceipt(UserIdUtils.getChatUsername(recipient.getUserId()));
            message.setAttribute("isAt", replyUser == null ? 0 : 1);
            message.setAttribute("userInfo", JsonUtils.toJson(SessionManager.getCurrentUser(this)));
            message.setAttribute("recordInfo", JsonUtils.toJson(square.getRecord()));
            message.setAttribute("planInfo", JsonUtils.toJson(square.getPlan()));
            message.setAttribute("planOwnerInfo", JsonUtils.toJson(planOwner));
            message.setAttribute("RRType", 1);
            sendMessage(message);
            // save to db
            saveContact(recipient);

            sendNotification(recipient);
        }
    }

    // 处理评论接口响应
    private void handleCommentResponse(Comment2 comment, String response) {
        try {
            JSONObject json = new JSONObject(response);
            int errCode = json.getInt("errCode");
            if (errCode == 0) {
                // 评论成功
                ToastUtils.show(SquareInfoActivity.this, R.string.cmt_hint);
                commentAdapter.add(comment);
                sendCommentMessage(comment);
                commentInput.setText("");
                replyUser = null;
            } else {
                ErrorHandler
                        .handleError(SquareInfoActivity.this, errCode,
                                json.getString("errMsg"));
            }
        } catch (JSONException e) {
            ToastUtils.show(SquareInfoActivity.this, R.string.requestFailedRetry);
        } finally {
            // Runs on success, error and parse failure alike, so the keyboard and emoji panel are
            // always closed once a response arrives.
            hideKeyboard();
            hideEmojiPanel();
        }
    }

    /**
     * Does nothing when no user is logged in; otherwise passes both user ids and the value 1 to
     * handleUserChat.
     */
    private void sendNotification(User who) {
        User me = SessionManager.getCurrentUser(this);
        if (me != null) {
            new ChatApi(me.getToken()).
                    handleUserChat(me.getUserId(), who.getUserId(), 1, null);
        }
    }

    // 加载likes头像
    private void loadLikes(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("errCode") == 0) {
                List<UserHolder> likes = JsonUtils.fromJsonList(json.getString("data"), UserHolder.class);
                likeAdapter.setItems(likes);
            }
        } catch (JSONException e) {
        }
    }

    // 加载评论列表
    private void loadComments(String response) {
            // An empty or null response shows a service error toast and leaves the list untouched.
            if (StringUtils.isEmpty(response)) {
                Toast.makeText(this, R.string.error_service, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("errCode") == 0) {
                        List<Comment2> comments =
                                JsonUtils.fromJsonList(json.getString("data"), Comment2.class);
                        // Page 0 is a refresh, so existing comments are cleared first; later pages
                        // are appended.
                        if (pageIndex == 0) {
                            // 刷新
                            commentAdapter.clear();
                        }
                        // 加载更多//刷新
                        commentAdapter.addAll(comments);
                        Log.e(TAG, "list szize=num?"+(comments.size() == 10)+" lis="+comments.size()+" num="+10);
                        // The page size is 10 (see loadMoreComments), so a full page suggests more
                        // may follow. Example: 10 comments returned keeps pull-to-load on; 7
                        // returned turns it off as the last page.
                        listView.setPullLoadEnable(comments.size() == 10);
                    }
                } catch (JSONException e) {
                    // Parse failures are reported to the analytics service instead of being shown
                    // to the user.
                    MobclickAgent.reportError(this, e.toString());
                }
            }

    }

    private void setReplyHint(String name) {
        String hint = "@" + name + " ";
        commentInput.setHint(hint);
    }

    private void showKeyboard() {
        // 唤起键盘
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(),
                0);
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the input's window token, so it works whichever view holds focus; the ResultReceiver
     * only logs.
     */
    private void hideKeyboard() {

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        Log.i(TAG, "-----------------------");
                    }
                });
    }

    /**
     * A fresh transaction is started each time, since a committed FragmentTransaction cannot be
     * committed again.
     */
    private void showEmojiPanel() {
        fragmentTransaction= getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.emoji_push_from_bottom_in,R.anim.emoji_push_down_out);
        fragmentTransaction.show(emojiFragment).commit();
        emojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The button is always deselected, but the hide transaction runs only when the container is
     * not already GONE, so repeated calls are harmless.
     */
    private void hideEmojiPanel() {
        emojiButton.setSelected(false);
        if(emojiContainer.getVisibility()!= View.GONE){
            fragmentTransaction= getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.emoji_push_from_bottom_in,R.anim.emoji_push_down_out);
            fragmentTransaction.hide(emojiFragment).commit();
            emojiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentInput, emojicon);
    }


    /**
     * The outcome of the send is delivered to MessageSendListener.
     */
    public void sendMessage(EMMessage message) {
        // 发送消息
        EMChatManager.getInstance().sendMessage(message,
                new MessageSendListener(this));
    }

    /**
     * Resets to page 0 so loadComments clears the list, and reloads the like avatars as well.
     */
    @Override
    public void onRefresh() {
        // 刷新
        pageIndex = 0;
        loadMoreComments();
        requestLikes();
    }

    /**
     * pageIndex is incremented before the request so the next page is fetched.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        pageIndex++;
        loadMoreComments();
    }

    @Override
    public void finish() {
        // 结束前把键盘给隐藏
        super.finish();
        // Called after super.finish, which only marks the activity as finishing, so the input's
        // window token is still usable.
        hideKeyboard();
    }

    /**
     * listView must be found before addHeader, which adds the header to it, and the header is
     * added before setAdapter. The emoji container is sized to two fifths of screen height (1920
     * px gives 768), starts hidden, and its fragment is added once here; later it is only shown or
     * hidden.
     */
    public void initViews() {
        // 初始化标题栏
        titleView = (TextView) findViewById(R.id.top_bar_title);
        titleView.setText(square.getPlan().getTitle());
        // 左上角返回键
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(new SquareInfoCloseListener(this));
        commentInput = (EditText) findViewById(R.id.comment_input);

        listView = (XListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        addHeader();
        commentAdapter = new CommentListAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setOnItemLongClickListener(this);

        loadingDialog = new LoadingDialog(this);

        replyBar = findViewById(R.id.reply_bar);
        emojiContainer = (FrameLayout) findViewById(R.id.emojicons);
        int screenH = DateUtils2.getScreenHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenH*2/5);
        emojiContainer.setLayoutParams(params);

        emojiContainer.setVisibility(View.GONE);
        emojiFragment= EmojiconsFragment.newInstance(false);

        fragmentTransaction= getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.emoji_push_up_in,R.anim.emoji_push_down_out);
        fragmentTransaction.add(R.id.emojicons,emojiFragment).commit();

        emojiButton = (ImageView)findViewById(R.id.iv_emoji);
    }

    /**
     * The header is added as non-selectable, so tapping it does not trigger onItemClick.
     */
    public void addHeader() {
        Record record = square.getRecord();
        Plan plan = square.getPlan();
        User user = square.getUserInfo();

        View header = LayoutInflater.from(this).inflate(
                R.layout.layout_square_info_header, null);

        ((TextView) header.findViewById(R.id.tv_day)).setText(StringUtils.getFormattedString(this, R.string.plan_dayof_title,plan.getDayOfPlan()));
        TextView tv = (TextView) header.findViewById(R.id.tv_num);
        tv.setText(StringUtils.getFormattedString(this, R.string.text_likenumber,record.getLikeNum()));
        tv.setGravity(Gravity.CENTER);

        ImageView avatar = (ImageView) header.findViewById(R.id.avatar);
        //个人中心
        avatar.setOnClickListener(new OpenUserCenterListener(this, user));

        // The avatar is loaded only when the user and photo URL are present; otherwise
        // displayOptions' default avatar is not applied and the view keeps its layout image.
        if (user != null && user.getPhotoUrl() != null)
            ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatar,
                    displayOptions);

        ImageView imgs = (ImageView) header.findViewById(R.id.iv_pics);
        // The picture is shown only for a non-empty path longer than 3 characters; tapping it
        // opens the original image for this record.
        if (record.getImage() != null && !record.getImage().isEmpty() && record.getImage().length()>3) {
            imgs.setVisibility(View.VISIBLE);
            Log.i(TAG, " image="+record.getImage());
            ImageLoader.getInstance().displayImage(record.getImage(), imgs,
                    displayOptions);
            imgs.setOnClickListener(new OpenOriginalImageListener(this, record));
        } else {
            imgs.setVisibility(View.GONE);
        }
        TextView nickName = (TextView) header.findViewById(R.id.plan_owner_name);
        nickName.setText(user.getNickName());
        ((TextView) header.findViewById(R.id.create_time)).setText(DateUtils2
                .format(new Date(record.getCreateTime())));

        TextView content = (TextView) header.findViewById(R.id.plan_comment);
        // Empty content hides the text view instead of leaving a blank line.
        if (!StringUtils.isEmpty(record.getContent()))
            content.setText(record.getContent());
        else {
            content.setVisibility(View.GONE);
        }

        // The avatar adapter starts empty and is filled by loadLikes.
        likeList = (HListView) header.findViewById(R.id.like_list);
        likeAdapter = new AvatarGridAdapter(this);
        likeList.setAdapter(likeAdapter);
        listView.addHeaderView(header, null, false);
    }

    public void stopListLoading() {
        listView.stopRefresh();
    }

    /**
     * Requests the likes list: page 0, 10 entries. A null user id is sent
     * when nobody is logged in.
     */
    public void requestLikes() {
        User me = SessionManager.getCurrentUser(this);
        new PlanApi().getRecordLikes(me == null ? null : me.getUserId(), square
                .getRecord().getRecordId(), 0, 10, new SquareInfoLoadCallback(this));
    }

    /**
     * Requests page pageIndex with 10 items; the 10 here must match the full-page check in
     * loadComments. Logged-out users send a null user id.
     */
    public void loadMoreComments() {
        User me = SessionManager.getCurrentUser(this);
        new PlanApi().getRecordComments(me == null ? null : me.getUserId(), square.getRecord().getRecordId(), pageIndex, 10, new SquareInfoRefreshCallback(this));
    }

    /**
     * Logged-out users are sent to the login screen. Blank input after trimming is ignored. The
     * Comment2 built here is only shown after SquareInfoItemCallback passes the server response to
     * handleCommentResponse with errCode 0.
     */
    public void onCmtClick(View v) {
        User me = SessionManager.getCurrentUser(this);
        if (me == null) {
            startActivity(UserLoginActivity.newIntent(this));
        } else {
            String comment = commentInput.getText().toString().trim();
            if (!StringUtils.isEmpty(comment)) {
                Comment2 cmt = new Comment2();
                User sender = new User();
                sender.setNickName(me.getNickName());
                sender.setPhotoUrl(me.getPhotoUrl());
                cmt.setFromUserInfo(sender);
                cmt.setCreateTime(System.currentTimeMillis());
                cmt.setToUserInfo(replyUser);
                cmt.setContent(comment);
                // Sends the sender id, the reply target id or null, the record id, the record
                // owner's id and the trimmed text.
                new PlanApi(me.getToken()).commentRecord(
                        me.getUserId(),
                        replyUser == null ? null : replyUser.getUserId(),
                        square.getRecord().getRecordId(), square.getUserInfo()
                                .getUserId(), comment, new SquareInfoItemCallback(this, cmt));

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The square must be read before setContentView and initViews, since initViews uses it to
        // build the title and header.
        super.onCreate(savedInstanceState);
        // 从意图中获取广场
        square = (FeedItem) getIntent().getSerializableExtra("extra_square");
        // 内容视图
        setContentView(R.layout.activity_square_info);

        // 初始化视图
        initViews();

        // 关闭加载动画
        listView.startRefresh();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentInput);
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击评论进行回复
        Log.i(TAG, "on item Click");
        Comment2 cmt = (Comment2) parent.getItemAtPosition(position);
        replyUser = cmt.getFromUserInfo();
        replyBar.setVisibility(View.VISIBLE);
        setReplyHint(cmt.getFromUserInfo().getNickName());
    }

    /**
     * Only the current user's own comments offer a delete dialog; others do nothing. Returning
     * true consumes the long press, so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 长按删除评论
        Log.e(TAG, "before_--popsti="+position);
        // Converts the list position to an adapter index. Example: position 3 gives commentIndex
        // 1.
        final int commentIndex = position - 2;
        final Comment2 comment = (Comment2) parent.getItemAtPosition(position);
        String uid = comment.getFromUserInfo().getUserId();
        User me = SessionManager.getCurrentUser(this);
        if (me != null && me.getUserId().equals(uid)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.am)
                    .setMessage(R.string.ensure_delete_square)
                    .setPositiveButton(R.string.ensure,
                            new DeleteConfirmListener(this, comment, commentIndex))
                    .setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
                    .create();
            builder.show();
        }
        return true;
    }

    /**
     * Toggles the button state: selected hides the keyboard and shows the emoji panel, unselected
     * does the reverse.
     */
    public void onIvEmojiClick(View view) {
        view.setSelected(!view.isSelected());
        if(view.isSelected()) {
            hideKeyboard();
            showEmojiPanel();
        } else {
            hideEmojiPanel();
            showKeyboard();
        }
    }

    // Accessors used by the listener and callback classes
    public final String tag = TAG;

    public static LoadingDialog getLoadingDialog(SquareInfoActivity a) {
        return a.loadingDialog;
    }

    /**
     * Lets SquareInfoItemCallback reach the private handler with the locally built comment and the
     * raw response.
     */
    public static void callHandleCommentResponse(SquareInfoActivity a, Comment2 c, String r) {
        a.handleCommentResponse(c, r);
    }

    public static void onLikesResponse(SquareInfoActivity a, String r) {
        a.loadLikes(r);
    }

    public static XListView getListView(SquareInfoActivity a) {
        return a.listView;
    }

    public static void callLoadComments(SquareInfoActivity a, String r) {
        a.loadComments(r);
    }

    public static void callDeleteComment(SquareInfoActivity a, String id, int index) {
        a.deleteComment(id, index);
    }

    public static CommentListAdapter getCommentAdapter(SquareInfoActivity a) {
        return a.commentAdapter;
    }
}
