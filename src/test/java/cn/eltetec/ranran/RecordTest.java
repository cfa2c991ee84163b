/*
 * Robolectric tests that drive the plan, record, comment, square and plan-finished screens end to
 * end, checking the local database, the adapters and the server's copy of the data. Each test
 * starts screens with the inherited start helper and presses their buttons or calls their click
 * handlers. Where one screen opens another for a result, the test hands that result back by hand
 * through the shadow activity. Server state is read back through the API classes wrapped in call,
 * so UI actions can be compared with what the server stored. The helpers at the bottom build local
 * plans, find square feed items by text, seed comments and read records and comments back; the
 * tests share the database behind db(), preferences, toasts, dialogs and the ImageLoader
 * singleton.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.CommentActivity;
import cn.eltetec.ranran.activity.CreateRecordActivity;
import cn.eltetec.ranran.activity.CreateTryActivity;
import cn.eltetec.ranran.activity.MuseumActivity;
import cn.eltetec.ranran.activity.PlanFinishedActivity;
import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.entity.Weight;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;


import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Comment2;
import unnamed.DraftUtils;
import unnamed.FeedItem;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.PrefUtils;
import unnamed.SessionManager;
import unnamed.SquareApi;

/** Plan detail and records, another user's plan, comments, a square record, the plan finished page. */
public class RecordTest extends AppTest {

    // ---- plan detail (PlanInfoActivity, CreateRecordActivity) ----

    @Test
    public void planDetailWritesARecordWithAPhotoAndWeightSyncsItAndDeletesIt() throws Exception {
        User ann = signUpAndLogin("ann@example.com", "Ann");
        PrefUtils.putBoolean(app(), "is_open_lex_switch", true);
        // 61.5 is the weight the sync-weight checkbox copies into the new record, as the check on
        // the first row's current weight confirms.
        storeWeight(61.5);
        // The plan is stored unsynced (status 2) with the logged-in user as owner, so saving a
        // record against it leaves a sync to run.
        Plan plan = localPlan(ann, "Run daily", false);
        PlanInfoActivity info = start(PlanInfoActivity.class, PlanInfoActivity.createIntentWithPos(app(), plan, ann, 0));
        // Matching with the trailing newline requires the title to end a line of the collected
        // text, not just appear inside a longer string.
        assertTrue(visibleText(info.getWindow().getDecorView()).contains("Run daily\n"));

        info.onCreateRecordClick(info.findViewById(R.id.btn_errand_write));
        // The editor is started for a result, so the intent is taken from the shadow and the same
        // intent is started as its own screen.
        IntentForResult write = shadowOf(info).getNextStartedActivityForResult();
        CreateRecordActivity screen = start(CreateRecordActivity.class, write.intent);
        pickPhoto(screen);
        ((TextView) screen.findViewById(R.id.edit_text_content)).setText("first day");
        ((CheckBox) screen.findViewById(R.id.checkbox_sync_weight)).setChecked(true);
        screen.findViewById(R.id.text_view_save).performClick();
        // The editor's result code goes back to the plan screen with no data intent, and the plan
        // screen's record list then shows the new record.
        shadowOf(info).receiveResult(write.intent, shadowOf(screen).getResultCode(), null);
        ListAdapter rows = rows(info.findViewById(R.id.record_list));
        // Row 0 holds the record just written, so the list puts the newest record first.
        assertEquals("first day", ((Record) rows.getItem(0)).getContent());
        assertEquals(61.5, ((Record) rows.getItem(0)).getCurrentWeight(), 0);

        runRequestedSync();
        // The plan is read back by local id because its server plan id is what the server lookups
        // need, and the check reads it from the stored row after the sync.
        String planId = db().getPlanDao().queryForId((int) plan.getId()).getPlanId();
        JSONObject onServer = newestRecordOnServer(ann, planId);
        assertEquals("first day", onServer.getString("content"));
        // The photo was uploaded during the sync, so the server returns a URL for it rather than a
        // local path.
        assertTrue(onServer.getString("image").startsWith("https://"));

        // Deleting waits for the upload flag, so that removing the row must also reach the server,
        // which the last line of the test checks.
        await(() -> ((Record) rows.getItem(0)).isUpload());
        rows.getView(0, null, null).findViewById(R.id.delete_btn).performClick();
        // The delete button opens a confirmation dialog and nothing is removed until it is
        // accepted.
        confirmDialog();
        assertEquals(0, rows.getCount());
        // The delete clears both the adapter and the local record table.
        assertEquals(0, db().getRecordDao().countOf());
        await(() -> newestRecordOnServer(ann, planId) == null);
    }

    @Test
    public void aCameraPhotoOpensTheEditorWithAScaledDownPreview() throws Exception {
        File photo = new File(app().getCacheDir(), "shot.jpg");
        // javax.imageio writes a real 3200x2400 JPEG on the test JVM, big enough that the editor
        // must shrink its preview.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3200, 2400, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        CreateRecordActivity screen = start(CreateRecordActivity.class,
                CreateRecordActivity.createIntentWithPath(app(), photo.getPath(), localPlan(null, "Run", false)));
        int width = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) screen.findViewById(R.id.photo_view))
                .getDrawable()).getBitmap().getWidth();
        // 3200 / 8 = 400, so the preview must be downsampled to an eighth of the width or less.
        assertTrue("preview width " + width, width <= 3200 / 8);
    }

    @Test
    public void theMilestoneBubblesLeaveTheScreenOnceTheyHaveFallen() throws Exception {
        Plan plan = localPlan(null, "Run daily", false);
        PlanInfoActivity info = start(PlanInfoActivity.class, PlanInfoActivity.createIntentWithPos(app(), plan, null, 0));
        // Milestone bubbles are children of this container, counted before and after a record
        // comes back.
        ViewGroup bubbles = info.findViewById(R.id.record1);
        int before = bubbles.getChildCount();
        info.onCreateRecordClick(info.findViewById(R.id.btn_errand_write));
        // RESULT_OK is delivered without saving anything, which alone makes the plan screen add
        // its bubbles.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Exactly 22 extra child views appear for one returned record.
        assertEquals(before + 22, bubbles.getChildCount());
        // After 4000 ms of advanced time every added bubble has been removed again, leaving only
        // the original children.
        advance(4000);
        assertEquals(before, bubbles.getChildCount());
    }

    @Test
    public void recordEditorRefusesEmptyOrTooLongTextAndKeepsTheDraft() throws Exception {
        Plan plan = localPlan(null, "Read", false);
        CreateRecordActivity screen = start(CreateRecordActivity.class, CreateRecordActivity.createIntent(app(), plan));
        TextView text = screen.findViewById(R.id.edit_text_content);
        // Whitespace alone counts as empty, so the save shows the empty-content toast instead of
        // saving.
        text.setText("   ");
        screen.findViewById(R.id.text_view_save).performClick();
        assertEquals("不留下点内容？", ShadowToast.getTextOfLatestToast());
        // new char[1001] is 1001 NUL characters turned into 'a', one character more than the
        // editor accepts.
        text.setText(new String(new char[1001]).replace('\0', 'a'));
        screen.findViewById(R.id.text_view_save).performClick();
        // The overlong text is refused: the screen stays open and nothing is written.
        assertFalse(screen.isFinishing());
        text.setText("half a page");
        // The draft is stored as the text changes, before any save or close.
        assertEquals("half a page", DraftUtils.getDraft(screen));
        screen.finish();

        CreateRecordActivity again = start(CreateRecordActivity.class, CreateRecordActivity.createIntent(app(), plan));
        // A new editor for the same plan fills its text box from the stored draft.
        assertEquals("half a page", ((TextView) again.findViewById(R.id.edit_text_content)).getText().toString());
        again.findViewById(R.id.text_view_cancel).performClick();
        // Cancel removes the draft, answers RESULT_CANCELED and leaves the record table empty.
        assertNull(DraftUtils.getDraft(again));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(0, db().getRecordDao().countOf());
    }

    // ---- another user's plan (PlanFromNetActivity) ----

    @Test
    public void anotherUsersPlanShowsItsRecordsAndIsLikedFollowedAndShared() throws Exception {
        User viewer = signUpAndLogin("vic@example.com", "Vic");
        // The feed item is found by its record's text and carries the plan, record and owner the
        // screen is opened with.
        FeedItem item = feedItem(viewer, "五公里完成");
        PlanFromNetActivity screen = start(PlanFromNetActivity.class,
                PlanFromNetActivity.createRecordIntent(app(), item.getPlan(), item.getRecord(), item.getUserInfo()));
        ListView list = screen.findViewById(R.id.listview);
        // The other user's plan shows four records, the given one first.
        await(() -> rows(list).getCount() == 4);
        assertEquals("五公里完成", ((Record) rows(list).getItem(0)).getContent());

        TextView like = rows(list).getView(0, null, list).findViewById(R.id.record_item2_like_text);
        like.performClick();
        // A like updates the row's count at once, while the server's likeNum is polled until it
        // catches up.
        assertEquals("1", like.getText().toString());
        await(() -> newestRecordOnServer(viewer, "11002").optInt("likeNum") == 1);
        // A second tap takes the like back, bringing both the row and the server to 0.
        like.performClick();
        assertEquals("0", like.getText().toString());
        await(() -> newestRecordOnServer(viewer, "11002").optInt("likeNum") == 0);

        TextView follow = screen.findViewById(R.id.follow_button);
        follow.performClick();
        // The follow button is hidden once the follow succeeds.
        await(() -> follow.getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.follow_succeed), ShadowToast.getTextOfLatestToast());
        // The viewer's follow list, read from the server, now holds the plan owner's nickname.
        assertTrue(call(cb -> new unnamed.FollowApi(viewer.getToken()).getFollows(viewer.getUserId(), viewer.getUserId(), 0, 10, cb)).contains("阿跑"));

        screen.findViewById(R.id.share_button).performClick();
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_platfrom);
        // Tapping the first platform in the share dialog starts a share whose logged message must
        // contain the plan title and its id.
        platforms.performItemClick(null, 0, 0);
        String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
        assertTrue(shared, shared.contains("每天跑五公里") && shared.contains("11002"));
    }

    @Test
    public void signedOutViewersAreSentToLoginAndSeeNoFollowButton() {
        // With no viewer the square is fetched without a user id, as a signed-out user sees it.
        FeedItem item = feedItem(null, "五公里完成");
        PlanFromNetActivity screen = start(PlanFromNetActivity.class,
                PlanFromNetActivity.createIntent(app(), item.getPlan(), item.getUserInfo()));
        ListView list = screen.findViewById(R.id.listview);
        await(() -> rows(list).getCount() == 4);
        // A signed-out viewer gets no follow button at all.
        assertEquals(View.GONE, screen.findViewById(R.id.follow_button).getVisibility());
        rows(list).getView(0, null, list).findViewById(R.id.record_item2_like_text).performClick();
        // Liking while signed out does not like; it starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Opening the plan's chat while signed out also goes to login.
        screen.onPlanChatClick(null);
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    // ---- comments (CommentActivity) ----

    @Test
    public void commentsPageInAndArePostedRepliedToAndDeleted() throws Exception {
        User viewer = signUpAndLogin("vic@example.com", "Vic");
        FeedItem item = feedItem(viewer, "五公里完成");
        // Twelve comments are seeded so the first page shows 10 and loading more adds the last 2.
        commentAsOwner(item, 12);
        CommentActivity screen = start(CommentActivity.class,
                CommentActivity.createIntentWithPost(app(), item.getRecord(), item.getPlan(), item.getUserInfo(), 0));
        unnamed.MessageListAdapter comments = CommentActivity.getCommentAdapter(screen);
        cn.eltetec.ranran.view.XListView list = CommentActivity.getListView(screen);
        await(() -> comments.getCount() == 10);
        list.startLoadMore();
        await(() -> comments.getCount() == 12);

        android.widget.EditText input = screen.findViewById(R.id.edit_message);
        input.setText("nice ");
        // The cursor is moved to the end so the emoji is inserted after "nice ", not at the start.
        input.setSelection(input.length());
        screen.onIvEmojiClick(screen.findViewById(R.id.btn_emoji));
        // Position 4 is the fifth emoji on the first page of the panel.
        tapEmoji(screen.findViewById(R.id.frame_layout_emoji_container), 4);
        screen.onCmtClick(null);
        await(() -> comments.getCount() == 13);
        // The posted comment appears at index 0, so the adapter lists newest first.
        assertEquals("nice \uD83D\uDE04", ((Comment2) comments.getItem(0)).getContent());

        // Clicking a comment row makes the next comment a reply to that row's author, shown in the
        // input's hint.
        list.performItemClick(null, 2, 0);
        assertEquals(screen.getString(R.string.hintReplyUser, "阿跑"), input.getHint().toString());
        input.setText("thanks");
        screen.onCmtClick(null);
        await(() -> comments.getCount() == 14);
        // The server's newest comment names the owner as the user replied to.
        assertEquals("阿跑", commentsOnServer(viewer, item).getJSONObject(0).getJSONObject("toUserInfo").getString("nickName"));

        screen.onRefresh();
        // A refresh reloads the first page of 10, and the top comment now has a server comment id.
        await(() -> comments.getCount() == 10 && ((Comment2) comments.getItem(0)).getCommentId() != null);
        // A long press on the viewer's own comment offers deletion; confirming removes one row,
        // and the server drops from 14 comments to 13.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirmDialog();
        await(() -> comments.getCount() == 9);
        assertEquals(13, commentsOnServer(viewer, item).length());
    }

    @Test
    public void anEmptyAnswerToLoadMoreStopsTheFootersSpinner() {
        FeedItem item = feedItem(null, "五公里完成");
        // Exactly 10 comments fill the first page, so a load-more is possible.
        commentAsOwner(item, 10);
        CommentActivity screen = start(CommentActivity.class,
                CommentActivity.createIntent(app(), item.getRecord(), item.getPlan(), item.getUserInfo()));
        await(() -> CommentActivity.getCommentAdapter(screen).getCount() == 10);
        cn.eltetec.ranran.view.XListView list = CommentActivity.getListView(screen);
        list.startLoadMore();
        // An empty body is fed straight to the screen's comments callback as the load-more answer.
        new unnamed.CommentsCallback(screen).onSuccess("");
        assertEquals(screen.getString(R.string.load_comment_failed), ShadowToast.getTextOfLatestToast());
        // The footer, the list's last view, goes back to its idle label once the failed load ends.
        assertEquals("查看更多\n", visibleText(list.getAdapter().getView(list.getCount() - 1, null, list)));
    }

    @Test
    public void aCommentListenerHearsOnlyTheScreenItWasGivenTo() {
        FeedItem item = feedItem(null, "五公里完成");
        // An array lets the lambda change the counter, since captured locals must be effectively
        // final.
        int[] heard = { 0 };
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Only this first screen is given a listener; pressing back on it must call the listener
        // once.
        start(CommentActivity.class, CommentActivity.createIntentWithListener(app(), item.getRecord(), item.getPlan(),
                item.getUserInfo(), 0, (index, comments) -> heard[0]++)).onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second screen is opened without a listener, so its back press must not add to the
        // count.
        start(CommentActivity.class, CommentActivity.createIntentWithPost(app(), item.getRecord(), item.getPlan(),
                item.getUserInfo(), 1)).onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, heard[0]);
    }

    @Test
    public void commentsOfOthersCannotBeDeletedAndServerErrorsAreShown() throws Exception {
        User viewer = signUpAndLogin("vic@example.com", "Vic");
        FeedItem item = feedItem(viewer, "五公里完成");
        commentAsOwner(item, 1);
        CommentActivity screen = start(CommentActivity.class,
                CommentActivity.createIntent(app(), item.getRecord(), item.getPlan(), item.getUserInfo()));
        await(() -> CommentActivity.getCommentAdapter(screen).getCount() == 1);
        ListView list = CommentActivity.getListView(screen);
        // The latest dialog is kept so the test can show that a long press opens none.
        Object before = ShadowDialog.getLatestDialog();
        // The comment is the owner's, not the viewer's, so no delete dialog appears.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertSame(before, ShadowDialog.getLatestDialog());

        Record gone = new Record();
        // A record id the server does not know makes the comment screen show the record-missing
        // toast.
        gone.setRecordId("99999");
        start(CommentActivity.class, CommentActivity.createIntent(app(), gone, item.getPlan(), item.getUserInfo()));
        await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));

        // After logout, sending a comment goes to login and the server still holds only the single
        // seeded comment.
        SessionManager.logout(app());
        ((TextView) screen.findViewById(R.id.edit_message)).setText("hello");
        screen.onCmtClick(null);
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertEquals(1, commentsOnServer(viewer, item).length());
    }

    @Test
    public void signedOutViewersMayNotDeleteCommentsAndGarbledPostAnswersAreShown() {
        FeedItem item = feedItem(null, "五公里完成");
        commentAsOwner(item, 1);
        Object before = ShadowDialog.getLatestDialog();
        CommentActivity comments = start(CommentActivity.class,
                CommentActivity.createIntent(app(), item.getRecord(), item.getPlan(), item.getUserInfo()));
        await(() -> CommentActivity.getCommentAdapter(comments).getCount() == 1);
        ListView list = CommentActivity.getListView(comments);
        // Neither list offers deletion to a signed-out viewer, so the latest dialog stays the
        // same.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertSame(before, ShadowDialog.getLatestDialog());
        SquareInfoActivity square = start(SquareInfoActivity.class, SquareInfoActivity.newIntent(app(), item));
        await(() -> SquareInfoActivity.getCommentAdapter(square).getCount() == 1);
        ListView squareList = SquareInfoActivity.getListView(square);
        // The square list is pressed at position 2, the index its own delete test uses for the
        // first comment row.
        squareList.getOnItemLongClickListener().onItemLongClick(squareList, null, 2, 0);
        assertSame(before, ShadowDialog.getLatestDialog());

        // An HTML body in place of JSON makes the send handler show the request-failed toast.
        CommentActivity.onSendResult(comments, new Comment2(), "<html>502</html>");
        assertEquals(comments.getString(R.string.requestFailedRetry), ShadowToast.getTextOfLatestToast());
        // Toasts are cleared between the two checks so the square's check cannot pass on the
        // comment screen's toast.
        ShadowToast.reset();
        SquareInfoActivity.callHandleCommentResponse(square, new Comment2(), "<html>502</html>");
        assertEquals(comments.getString(R.string.requestFailedRetry), ShadowToast.getTextOfLatestToast());
    }

    // ---- a record in the square (SquareInfoActivity) ----

    @Test
    public void squareRecordShowsItsDetailLikesAndComments() throws Exception {
        User viewer = signUpAndLogin("vic@example.com", "Vic");
        FeedItem liked = feedItem(viewer, "五公里完成");
        // The viewer likes this record so the square screen later shows one like.
        call(cb -> new PlanApi(viewer.getToken()).likeRecord(viewer.getUserId(), "10002", liked.getRecord().getRecordId(), cb));
        commentAsOwner(liked, 11);
        // The same record is fetched again so the item's counts include the like and the 11
        // comments just added.
        FeedItem item = feedItem(viewer, "五公里完成");
        SquareInfoActivity screen = start(SquareInfoActivity.class, SquareInfoActivity.newIntent(app(), item));
        unnamed.CommentListAdapter comments = SquareInfoActivity.getCommentAdapter(screen);
        await(() -> comments.getCount() == 10);
        ListView list = SquareInfoActivity.getListView(screen);
        // Out of touch mode the list keeps its selected first comment in view, which a comment
        // row tall with an avatar already cached pushes below the header: read from the top.
        list.setSelection(0);
        // A fixed measure and a 480x3000 layout make the list create its row views, so visibleText
        // can read them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        String shown = visibleText(list);
        assertEquals("每天跑五公里", ((TextView) screen.findViewById(R.id.top_bar_title)).getText().toString());
        // The header shows the owner, the record text and a like-count line for one like.
        assertTrue(shown, shown.contains("阿跑\n") && shown.contains("五公里完成\n1人赞过\n"));
        it.sephiroth.android.library.widget.HListView likes = screen.findViewById(R.id.like_list);
        // The horizontal like list fills on its own and holds one entry, the viewer's like.
        await(() -> likes.getAdapter() != null && likes.getAdapter().getCount() == 1);

        ((TextView) screen.findViewById(R.id.comment_input)).setText("looks good");
        screen.onCmtClick(null);
        await(() -> comments.getCount() == 11);
        screen.onRefresh();
        // After a refresh the first page of 10 starts with the comment just posted.
        await(() -> comments.getCount() == 10 && "looks good".equals(((Comment2) comments.getItem(0)).getContent()));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        confirmDialog();
        await(() -> comments.getCount() == 9);
        // Deleting one of the viewer's comments leaves 11 on the server out of 12.
        assertEquals(11, commentsOnServer(viewer, item).length());
    }

    @Test
    public void aCommentersAvatarFromTheMemoryCacheIsNotCoveredByThePlaceholder() {
        FeedItem item = feedItem(null, "五公里完成");
        // 小冉 comments, so the header's avatar (the owner's) is another image.
        call(cb -> new PlanApi().commentRecord("10001", null, item.getRecord().getRecordId(), item.getUserInfo().getUserId(), "hi", cb));
        SquareInfoActivity screen = start(SquareInfoActivity.class, SquareInfoActivity.newIntent(app(), item));
        unnamed.CommentListAdapter comments = SquareInfoActivity.getCommentAdapter(screen);
        await(() -> comments.getCount() == 1);
        String url = ((Comment2) comments.getItem(0)).getFromUserInfo().getPhotoUrl();
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        // This first getView starts loading the commenter's avatar into the shared memory cache.
        comments.getView(0, null, null);
        await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, cache).isEmpty()
                && MemoryCacheUtils.findCachedBitmapsForImageUri(url, cache).get(0) != null);
        // A fresh row built once the bitmap is cached must show that cached bitmap, not the
        // placeholder.
        ImageView avatar = comments.getView(0, null, null).findViewById(R.id.user_avatar);
        // The cache may hold the avatar at more than one size (an earlier screen's load).
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(url, cache).contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
    }

    @Test
    public void imagesLoadAgainWhenAPlanPageComesBackToTheFront() throws Exception {
        Plan plan = localPlan(null, "Run daily", false);
        org.robolectric.android.controller.ActivityController<PlanInfoActivity> info = org.robolectric.Robolectric
                .buildActivity(PlanInfoActivity.class, PlanInfoActivity.createIntentWithPos(app(), plan, null, 0)).setup();
        info.pause().resume();
        // The loader engine's private paused flag is read by reflection, since it has no public
        // getter; after resume it must be false.
        Object engine = org.robolectric.util.ReflectionHelpers.getField(ImageLoader.getInstance(), "engine");
        assertFalse(((java.util.concurrent.atomic.AtomicBoolean) org.robolectric.util.ReflectionHelpers.getField(engine, "paused")).get());
    }

    // ---- plan finished page (PlanFinishedActivity) ----

    @Test
    public void finishedPageSharesThePlanOrOffersTheMuseum() throws Exception {
        Plan plan = localPlan(null, "Read", false);
        PlanFinishedActivity screen = start(PlanFinishedActivity.class, PlanFinishedActivity.newIntent(app(), plan));
        assertTrue(visibleText(screen.getWindow().getDecorView()).contains("Read\n"));
        // A signed-out user asking for the museum first gets a confirmation dialog, and confirming
        // opens login.
        screen.onGoMuseumClick(null);
        confirmDialog();
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        User ann = signUpAndLogin("ann@example.com", "Ann");
        // This plan is synced (status 1) and owned by the signed-in user, so the museum opens
        // directly and sharing goes ahead.
        plan = localPlan(ann, "Swim", true);
        screen = start(PlanFinishedActivity.class, PlanFinishedActivity.newIntent(app(), plan));
        screen.onGoMuseumClick(null);
        assertEquals(MuseumActivity.class.getName(), lastStarted().getComponent().getClassName());
        screen.onShareClick(null);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_platfrom);
        platforms.performItemClick(null, 0, 0);
        // The share log must carry the plan's title.
        assertTrue(ShadowLog.getLogsForTag("UMSocialService").get(0).msg.contains("Swim"));
    }

    @Test
    public void finishedPageSendsSignedOutUsersToLoginAndOffersARetryForAnUnsyncedPlan() throws Exception {
        Plan plan = localPlan(null, "Read", false);
        PlanFinishedActivity screen = start(PlanFinishedActivity.class, PlanFinishedActivity.newIntent(app(), plan));
        // Share while signed out goes to login without any dialog.
        screen.onShareClick(null);
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        signUpAndLogin("ann@example.com", "Ann");
        // Signed in but with an unsynced plan, share asks first; confirming opens the retry screen
        // and closes this page.
        screen.onShareClick(null);
        confirmDialog();
        Intent retry = lastStarted();
        assertEquals(CreateTryActivity.class.getName(), retry.getComponent().getClassName());
        // The plan handed to the retry screen has change type 31.
        assertEquals(31, ((Plan) retry.getSerializableExtra("EXTRA_PLAN")).getChangeType());
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ----

    private static void storeWeight(double kg) throws Exception {
        Weight weight = new Weight();
        weight.setWeight(kg);
        // The creation time is now, so this is the latest stored weight when the record is saved.
        weight.setCreateTime(System.currentTimeMillis());
        db().getWeightDao().create(weight);
    }

    /** A plan on the device, uploaded already (status 1) or not yet (status 2). */
    private static Plan localPlan(User owner, String title, boolean synced) throws Exception {
        // The dao's create must set the id on this object, since the first test reads the row back
        // by plan.getId().
        Plan plan = new Plan();
        plan.setTitle(title);
        plan.setContent(title + " every day");
        // "-1" stands in as the user id of a plan with no owner.
        plan.setUserId(owner == null ? "-1" : owner.getUserId());
        plan.setImage("https://api.example:8001/files/op/plan.png");
        plan.setStartDate(System.currentTimeMillis());
        plan.setCreateTime(System.currentTimeMillis());
        // Status 1 marks an uploaded plan and 2 one not yet uploaded; the finished-page tests
        // depend on this.
        plan.setPlanStatus(synced ? 1 : 2);
        db().getPlanDao().create(plan);
        return plan;
    }

    /** Picks a photo for the record through the photo picker the editor opens. */
    private static void pickPhoto(CreateRecordActivity screen) throws Exception {
        // External storage is marked mounted so the photo file can be written under it and picked
        // from there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/run.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40x30 JPEG is enough for the upload path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.onAddImgClick(null);
        // The editor starts the picker for a result; the picker's result intent is handed back to
        // the editor with RESULT_OK.
        Intent pickIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoPickActivity pick = start(PhotoPickActivity.class, pickIntent);
        pick.onImagePicked(photo.getPath());
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }

    /** The square's feed item for the record with this text. */
    private static FeedItem feedItem(User viewer, String content) {
        try {
            // The whole square page is fetched, and the first item whose record text matches is
            // returned.
            String answer = call(cb -> new SquareApi().getSquare(viewer == null ? null : viewer.getUserId(), 3, 0, 30, cb));
            for (FeedItem item : JsonUtils.fromJsonList(new JSONObject(answer).getString("data"), FeedItem.class)) {
                if (content.equals(item.getRecord().getContent())) return item;
            }
        } catch (org.json.JSONException e) {
            // JSON errors become AssertionError, so callers need not declare JSONException; no
            // match fails the same way.
            throw new AssertionError(e);
        }
        throw new AssertionError("no feed item " + content);
    }

    /** The record's owner leaves comments c0, c1, ... on it. */
    private static void commentAsOwner(FeedItem item, int n) {
        // Both the commenter and the reply target are the owner, so every seeded comment belongs
        // to the owner.
        String owner = item.getUserInfo().getUserId(), record = item.getRecord().getRecordId();
        for (int i = 0; i < n; i++) {
            // The text is copied to a fresh local each pass because the lambda cannot capture the
            // changing loop variable.
            String text = "c" + i;
            call(cb -> new PlanApi().commentRecord(owner, null, record, owner, text, cb));
        }
    }

    private static JSONArray commentsOnServer(User viewer, FeedItem item) throws Exception {
        // The server's full comment list for the record; the tests compare its length with what
        // the screens deleted or added.
        String answer = call(cb -> new PlanApi().getRecordComments(viewer.getUserId(), item.getRecord().getRecordId(), -1, 100, cb));
        return new JSONObject(answer).getJSONArray("data");
    }

    /** The plan's newest record as the server has it for this viewer, or null. */
    private static JSONObject newestRecordOnServer(User viewer, String planId) {
        try {
            JSONArray records = new JSONObject(call(cb -> new PlanApi().getRecords(viewer.getUserId(), planId, cb))).getJSONArray("data");
            // Index 0 is taken as the newest record, and an empty list gives null, which the
            // delete check polls for.
            return records.length() == 0 ? null : records.getJSONObject(0);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the emoji at this position on the first page of the emoji panel. */
    private static void tapEmoji(View panel, int position) {
        // The panel must be visible and its grid must already hold more than position items before
        // the tap.
        await(() -> panel.getVisibility() == View.VISIBLE && grid(panel) != null && grid(panel).getCount() > position);
        grid(panel).performItemClick(null, position, 0);
    }

    private static GridView grid(View v) {
        // A depth-first search returning the first GridView in child order, or the view itself
        // when it is one.
        if (v instanceof GridView) return (GridView) v;
        // The instanceof check in the loop condition ends the search at once for views that have
        // no children.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((android.view.ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }
}
