/*
 * Robolectric tests that drive the label screen, its like list and group chat, the floating
 * supervision icon and the supervision reply dialog, then check each result both on screen and by
 * querying the same APIs afterwards. Each test creates its own accounts with signUp and login,
 * opens screens with start, and polls with await, because the API callbacks arrive asynchronously.
 * Dialogs need an explicit main-looper idle before they can be found. The two helpers turn a
 * sign-up answer into a User and ask the record-likes API whether a given user is among a record's
 * likers.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.activity.LikeActivity;
import cn.eltetec.ranran.activity.ShowMonitorActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.service.FwService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatApi;
import unnamed.FeedItem;
import unnamed.Invitation;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.ReplyDialogFragment;
import unnamed.ShareImages;
import unnamed.SupervisionApi;

public class LabelTest extends AppTest {

    /**
     * The sign-up answer carries the user as JSON under its data field. This throws if the answer
     * is not JSON or has no data.
     */
    private static User user(String signUpAnswer) throws Exception {
        return JsonUtils.fromJson(new JSONObject(signUpAnswer).getString("data"), User.class);
    }

    /**
     * Asks anonymously for the first 20 likes of the record and searches the raw answer for the
     * user's id in quoted JSON form, so only that first page is checked.
     */
    private static boolean liked(String recordId, User user) {
        return call(cb -> new PlanApi().getRecordLikes(null, recordId, 0, 20, cb)).contains("\"userId\":\"" + user.getUserId() + "\"");
    }

    @Test
    public void aLabelsPostsArePagedLikedAndItsGroupJoined() throws Exception {
        signUp("ann@example.com", "secret1", "Ann");
        User me = login("ann@example.com", "secret1");
        // Label aaaaaa is expected to hold four posts, and position 0 of the adapter is the
        // newest.
        ClassInfoActivity screen = start(ClassInfoActivity.class, ClassInfoActivity.createLabelIntent(app(), "aaaaaa"));
        ListView list = screen.findViewById(R.id.list);
        await(() -> rows(list).getCount() == 4);
        FeedItem newest = (FeedItem) rows(list).getItem(0);
        assertEquals("最后一天，习惯了", newest.getRecord().getContent());

        // Passing a null convertView makes the adapter build a fresh row. The clicks below and the
        // reply count read afterwards all use this one view object.
        View row = rows(list).getView(0, null, list);
        // Clicking the line view toggles the like: this first click adds it, and the second click
        // further down removes it.
        row.findViewById(R.id.line).performClick();
        String recordId = newest.getRecord().getRecordId();
        // The like is confirmed on the server, not just in the row, by polling until the user's id
        // appears among the likers.
        await(() -> liked(recordId, me));
        assertEquals("1", ((TextView) row.findViewById(R.id.reply_text)).getText().toString());
        row.findViewById(R.id.badge).performClick();
        // Robolectric only records the intent fired by the badge click, so the like screen is
        // started from it by hand.
        LikeActivity likes = start(LikeActivity.class, nextStarted());
        ListView likeList = likes.findViewById(R.id.like_list);
        await(() -> rows(likeList).getCount() == 1);
        assertTrue(visibleText(rows(likeList).getView(0, null, likeList)).contains("Ann"));
        row.findViewById(R.id.line).performClick();
        await(() -> !liked(recordId, me));

        // The click handler is called directly with a null view. peekNextStartedActivity leaves
        // the intent queued, so the wait can check it repeatedly until the chat screen is
        // requested.
        screen.onGroupChatClick(null);
        await(() -> { Intent i = shadowOf(screen).peekNextStartedActivity(); return i != null && i.getComponent().getClassName().equals(ChatActivity.class.getName()); });
        // Joining the group is verified through the chat API's member list for group 13001, rather
        // than through the screen.
        assertTrue(call(cb -> new ChatApi(me.getToken()).getGroupUsers(me.getUserId(), "13001", 0, 20, cb))
                .contains("\"userId\":\"" + me.getUserId() + "\""));
    }

    @Test
    public void aSupervisionMessageOpensFromTheFloatingIconAndTheReplyIsSent() throws Exception {
        User bob = user(signUp("bob@example.com", "secret2", "Bob"));
        signUp("ann@example.com", "secret1", "Ann");
        User ann = login("ann@example.com", "secret1");
        // The steps must run in this order, and each call completes before the next one: Ann
        // invites Bob, Bob accepts, then Bob sends a message.
        call(cb -> new SupervisionApi(ann.getToken()).inviteSupervision(ann.getUserId(), bob.getUserId(), cb));
        call(cb -> new SupervisionApi(bob.getToken()).acceptSupervision(bob.getUserId(), ann.getUserId(), null, 1, 0, cb));
        call(cb -> new SupervisionApi(bob.getToken()).sendSupervisionMsg(bob.getUserId(), ann.getUserId(), "加油", 1, 2, cb));
        // Ann's list of those supervising her yields the invitation whose message is handed to the
        // floating-icon service.
        String mine = new JSONObject(call(cb -> new SupervisionApi(ann.getToken()).getBeSupervision(ann.getUserId(), ann.getUserId(), cb))).getString("data");
        Invitation invitation = JsonUtils.fromJsonList(mine, Invitation.class).get(0);

        Intent ask = new Intent(app(), FwService.class).putExtra("extra_msg_supervision", invitation.getMessage()).putExtra("extra_type", 1);
        // The service is created and then given one start command, with flags 0 and start id 1.
        ServiceController<FwService> fw = Robolectric.buildService(FwService.class, ask).create().startCommand(0, 1);
        // The floating view is reached through the service's rootView field by reflection.
        View root = org.robolectric.util.ReflectionHelpers.getField(fw.get(), "rootView");
        root.findViewById(R.id.daily_plan_icon_view).performClick();
        // Tapping the icon stops the service itself and queues the monitor screen, which is
        // started next.
        assertTrue(shadowOf(fw.get()).isStoppedBySelf());
        ShowMonitorActivity screen = start(ShowMonitorActivity.class, nextStarted());
        assertTrue(visibleText(screen.getWindow().getDecorView()).contains("from  Bob"));

        screen.onReplyClick(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView faces = dialog.findViewById(R.id.face_grid);
        // Picks the face at grid position 1 before sending, because a reply without a face is
        // refused (see the face rule test below).
        faces.getAdapter().getView(1, null, faces).findViewById(R.id.img_emoji).performClick();
        ((EditText) dialog.findViewById(R.id.content)).setText("收到");
        dialog.findViewById(R.id.send_btn).performClick();
        // A successful send finishes the screen, so waiting on isFinishing covers the server round
        // trip.
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.str_reply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(call(cb -> new SupervisionApi(bob.getToken()).getSupervisions(bob.getUserId(), bob.getUserId(), 0, 10, cb)).contains("收到"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void anEmptyNextPageKeepsThePostsSignedOutTapsAskForLoginAndAnUnknownLabelCloses() {
        ClassInfoActivity screen = start(ClassInfoActivity.class, ClassInfoActivity.createLabelIntent(app(), "aaaaaa"));
        ListView list = screen.findViewById(R.id.list);
        await(() -> rows(list).getCount() == 4);
        // The page after the four posts comes back empty: a toast is shown and the four rows stay
        // in place.
        screen.onLoadMore();
        await(() -> "没有任何记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows(list).getCount());
        rows(list).getView(0, null, list).findViewById(R.id.line).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.onGroupChatClick(null);
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A label unknown to the server makes the screen finish itself.
        ClassInfoActivity unknown = start(ClassInfoActivity.class, ClassInfoActivity.createLabelIntent(app(), "zzzzzz"));
        await(unknown::isFinishing);
    }

    @Test
    public void createTryWithoutTheLabelsGroupStartsNothing() {
        ClassInfoActivity unknown = start(ClassInfoActivity.class, ClassInfoActivity.createLabelIntent(app(), "zzzzzz"));
        await(unknown::isFinishing);
        // The group-chat lookup failed for this unknown label, so create-try starts no activity
        // and nextStarted returns null.
        unknown.onCreateTryClick(null);
        assertNull(nextStarted());
    }

    @Test
    public void aSmallScrollShrinksTheCoverALittleAndScrollingBackRestoresIt() {
        ClassInfoActivity screen = start(ClassInfoActivity.class, ClassInfoActivity.createLabelIntent(app(), "aaaaaa"));
        ListView list = screen.findViewById(R.id.list);
        await(() -> rows(list).getCount() == 4);
        View cover = screen.findViewById(R.id.coverImage);
        // Layout-param width before any scroll.
        int full = cover.getLayoutParams().width;
        list.scrollListBy(50);
        int shrunk = cover.getLayoutParams().width;
        // A 50 px scroll must shrink the cover, but by less than 100 px.
        assertTrue(shrunk + " of " + full, shrunk < full && shrunk > full - 100);
        list.scrollListBy(-50);
        assertEquals(full, cover.getLayoutParams().width);
    }

    @Test
    public void aReplyNeedsAFaceAndShowsTheServersRefusal() throws Exception {
        User bob = user(signUp("bob@example.com", "secret2", "Bob"));
        signUp("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        // The message is built directly from JSON, so no supervision relation exists between Ann
        // and Bob and the server must refuse the reply.
        ShareImages message = JsonUtils.fromJson("{\"sm1\":\"" + bob.getUserId() + "\",\"sm2\":\"Bob\",\"sm3\":\"加油\",\"sm4\":\"2\",\"sm6\":1}", ShareImages.class);
        ShowMonitorActivity screen = start(ShowMonitorActivity.class, ShowMonitorActivity.createIntent(app(), message, 1, 0));
        screen.onReplyClick(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending before a face is chosen is refused on the client with the select-face toast.
        dialog.findViewById(R.id.send_btn).performClick();
        assertEquals(screen.getString(R.string.str_select_face), ShadowToast.getTextOfLatestToast());
        GridView faces = dialog.findViewById(R.id.face_grid);
        faces.getAdapter().getView(0, null, faces).findViewById(R.id.img_emoji).performClick();
        dialog.findViewById(R.id.send_btn).performClick();
        await(() -> "监督关系不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A server refusal is shown as a toast and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anAssistIsCountedOnceInTheAnalytics() throws Exception {
        User bob = user(signUp("bob@example.com", "secret2", "Bob"));
        signUpAndLogin("ann@example.com", "Ann");
        ShareImages message = JsonUtils.fromJson("{\"sm1\":\"" + bob.getUserId() + "\",\"sm2\":\"Bob\",\"sm3\":\"加油\",\"sm4\":\"2\",\"sm6\":1}", ShareImages.class);
        ShowMonitorActivity screen = start(ShowMonitorActivity.class, ShowMonitorActivity.createIntent(app(), message, 1, 0));
        // The reply dialog fragment is shown directly on the monitor screen, skipping the reply
        // button.
        ReplyDialogFragment.newInstance(bob.getUserId()).show(screen.getSupportFragmentManager(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView faces = dialog.findViewById(R.id.face_grid);
        faces.getAdapter().getView(0, null, faces).findViewById(R.id.img_emoji).performClick();
        dialog.findViewById(R.id.send_btn).performClick();
        // Counts the analytics log lines for this event. Exactly one proves that one send records
        // one assist.
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.startsWith("event me_assist_assist ")).count());
    }
}
