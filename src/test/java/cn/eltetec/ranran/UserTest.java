/*
 * Drives the user screens against the local backend server, which already knows users 10001 and
 * 10002. Most tests first sign up and log in, and set up follows or supervision through the
 * AppTest helpers or the API classes. They then start a screen with an intent carrying a User and
 * wait on the text returned by shown before asserting. info reads a user back from the server
 * after each action, so follow status and plan and fan counts are checked on the server as well as
 * on screen.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.*;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.view.XListView;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.SupervisionApi;
import unnamed.UserApi;
import unnamed.SessionManager;
import unnamed.UserProfileFragment;
import unnamed.UserSupervisionFragment2;

/** User pages, follows and fans, museum, supervision tab, the signed-in Mine tab and talents. */
public class UserTest extends AppTest {

    /** The user as the backend stand-in describes them to the viewer. */
    private static User info(String userId, String viewerId) {
        // The argument order differs: getUserInfo takes the viewer first and the user second. The
        // answer's data member is serialised again and parsed into a User; if data is missing, get
        // returns null and toString throws NullPointerException.
        String answer = call(cb -> new UserApi().getUserInfo(viewerId, userId, cb));
        return JsonUtils.fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data").toString(), User.class);
    }

    /** Lays the screen out on a phone-sized window and returns its visible text. */
    private static String shown(Activity a) {
        // Every call measures and lays out the decor view at exactly 720 by 1280. Rows added since
        // the last call are therefore placed before visibleText reads them, which is what lets
        // await conditions poll this repeatedly.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return visibleText(root);
    }

    private static String idOf(String signUpAnswer) {
        // Takes the userId string from the data object of a sign-up answer; an answer without data
        // throws NullPointerException here.
        return JsonParser.parseString(signUpAnswer).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
    }

    private static View footer(ListView list) {
        // ListView.getCount matches the adapter returned by getAdapter, so the last position is
        // the final row including any footer. In the paging test that row is the load-more footer,
        // built fresh here with no convertView.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** Long-presses the first plan in the plans tab of a user center. */
    private static void longPressFirstPlan(UserCenterActivity screen) {
        ListView list = screen.findViewById(R.id.listview_data);
        // The first row after the header views is the first plan. Its position and its child index
        // agree only while the list is scrolled to the top.
        int first = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, 0);
    }

    private static Intent userCenter(User user) {
        // The User travels under the key extra_user, the same key the supervision and Mine tests
        // read back from started intents.
        return new Intent(app(), UserCenterActivity.class).putExtra("extra_user", user);
    }

    // ---- issue 5 job 5: user pages ----

    @Test
    public void othersUserCenterShowsTheirPlansAndFollowsAndUnfollows() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        UserCenterActivity screen = start(UserCenterActivity.class, userCenter(info("10001", me.getUserId())));
        await(() -> shown(screen).contains("早起30天"));
        assertTrue(shown(screen).contains("小冉"));
        TextView follow = screen.findViewById(R.id.txt_follow);
        // Before any follow the button reads "+ 关注". After each tap the test waits until the
        // button is visible again with the other label, then checks the toast. It then reads the
        // follow status back from the server: 1 after following, 0 after unfollowing.
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        await(() -> follow.getVisibility() == View.VISIBLE && "取消关注".equals(follow.getText().toString()));
        assertEquals(screen.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, info("10001", me.getUserId()).getFollowStatus());
        follow.performClick();
        await(() -> follow.getVisibility() == View.VISIBLE && "+ 关注".equals(follow.getText().toString()));
        assertEquals(screen.getString(R.string.msg_unfollow), ShadowToast.getTextOfLatestToast());
        assertEquals(0, info("10001", me.getUserId()).getFollowStatus());
        // the viewer's unfollows in their follows list leave this user's counts as they are
        String counts = shown(screen);
        screen.findViewById(R.id.txt_follow_count).performClick();
        // receiveResult delivers the result for the intent the screen started without running
        // FollowActivity. Here cancel 1 must change nothing, because the cancelled follows belong
        // to the viewer, not to the user shown.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("cancel", 1));
        assertEquals(counts, shown(screen));
    }

    @Test
    public void ownUserCenterHasNoFollowButtonAndOpensTheFollowsListAndTheDoc() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // One follow by the viewer makes the own center read "关注 1", so the later cancel result
        // can be seen to lower it.
        follow(me.getUserId(), "10002");
        UserCenterActivity screen = start(UserCenterActivity.class, userCenter(info(me.getUserId(), me.getUserId())));
        await(() -> shown(screen).contains("关注 1"));
        assertEquals(View.GONE, screen.findViewById(R.id.txt_follow).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_chat).getVisibility());
        screen.findViewById(R.id.txt_follow_count).performClick();
        Intent follows = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FollowActivity.class.getName(), follows.getComponent().getClassName());
        // extra_type 1 opens the follows list; the fans tests pass 2.
        assertEquals(1, follows.getIntExtra("extra_type", 0));
        // On the viewer's own center the same cancel result lowers the follow count from 1 to 0,
        // unlike on another user's center.
        shadowOf(screen).receiveResult(follows, Activity.RESULT_OK, new Intent().putExtra("cancel", 1));
        assertTrue(shown(screen).contains("关注 0") && shown(screen).contains("粉丝 0"));
        screen.findViewById(R.id.img_doc).performClick();
        assertEquals(PersonalDocActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void userInfoShowsTheProfileAndPlansFollowsAndOpensThePersonalDoc() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // UserInfoActivity is started with the intent built by UserCenterActivity.createIntent, so
        // the two screens take the same extras.
        UserInfoActivity screen = start(UserInfoActivity.class, UserCenterActivity.createIntent(app(), info("10001", me.getUserId())));
        await(() -> shown(screen).contains("早起30天"));
        assertTrue(shown(screen).contains("每天早起一点点"));
        assertTrue(shown(screen).contains("(1)"));
        screen.findViewById(R.id.toolbar_btn_follow).performClick();
        await(() -> screen.getString(R.string.follow_friend_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, info("10001", me.getUserId()).getFollowStatus());
        screen.findViewById(R.id.profile_avatar).performClick();
        // The avatar tap only records a started intent; that intent is then used to really start
        // PersonalDocActivity so its text can be read.
        PersonalDocActivity doc = start(PersonalDocActivity.class, nextStarted());
        assertTrue(shown(doc).contains("小冉"));
        assertTrue(shown(doc).contains("每天早起一点点"));
    }

    @Test
    public void theSharedInfoLayoutShowsEachScreenOnlyControlsThatWorkOnIt() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // The viewer's own profile and another user's info page are checked in turn. Each must
        // show exactly one clickable "返回" control. Every shown clickable view is then clicked
        // once, and the test fails if any of those clicks throws on that screen.
        for (Activity screen : new Activity[] { start(PersonalInfoActivity.class),
                start(UserInfoActivity.class, UserCenterActivity.createIntent(app(), info("10001", me.getUserId()))) }) {
            // shown is called only for its layout pass, so isShown and the click listeners are
            // read from a laid-out tree.
            shown(screen);
            List<View> controls = new ArrayList<>();
            clickable(screen.getWindow().getDecorView(), controls);
            assertEquals(1, controls.stream().filter(v -> v instanceof TextView && "返回".contentEquals(((TextView) v).getText())).count());
            for (View control : controls) control.performClick();
        }
    }

    /**
     * Collects, depth first, the views that are shown and have click listeners. isShown is false
     * when the view or any ancestor is not visible, so hidden branches add nothing, although their
     * children are still visited.
     */
    private static void clickable(View v, List<View> found) {
        if (v.isShown() && v.hasOnClickListeners()) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickable(((ViewGroup) v).getChildAt(i), found);
    }

    @Test
    public void followsAndFansListsFollowAndUnfollowFromTheirRows() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // The viewer follows 10002 and is followed by 10001, so the follows list (type 1) holds
        // 10002 and the fans list (type 2) holds 10001.
        follow(me.getUserId(), "10002");
        follow("10001", me.getUserId());
        FollowActivity follows = start(FollowActivity.class, FollowActivity.createIntent(app(), me.getUserId(), 1));
        XListView list = follows.findViewById(R.id.follow_fans_list);
        await(() -> shown(follows).contains("阿跑"));
        // In the follows list the first row's assist button unfollows that user, which is
        // confirmed by status 0 on the server.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.assistButton).performClick();
        await(() -> info("10002", me.getUserId()).getFollowStatus() == 0);
        follows.findViewById(R.id.title_left).performClick();
        // Leaving by the title's left button sets a result with cancel 1; that result is what
        // lowered the count in the own user center test.
        assertEquals(1, shadowOf(follows).getResultIntent().getIntExtra("cancel", 0));

        FollowActivity fans = start(FollowActivity.class, FollowActivity.createIntent(app(), me.getUserId(), 2));
        XListView fanList = fans.findViewById(R.id.follow_fans_list);
        await(() -> shown(fans).contains("小冉"));
        fanList.getChildAt(fanList.getHeaderViewsCount()).findViewById(R.id.assistButton).performClick();
        // In the fans list the same button follows the fan; the test expects status 3 from the
        // server here.
        await(() -> info("10001", me.getUserId()).getFollowStatus() == 3);
    }

    // ---- issue 5 job 6: museum ----

    @Test
    public void museumShowsFinishedPlansAndOpensTheirRecordsGroupedByDay() {
        // A null viewer reads 10001 as a guest would see them.
        MuseumActivity museum = start(MuseumActivity.class, MuseumActivity.createIntent(app(), info("10001", null)));
        await(() -> shown(museum).contains("早起30天"));
        assertTrue(shown(museum).contains("1/1"));
        ((ViewPager) museum.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(MuseumRecordActivity.class.getName(), open.getComponent().getClassName());
        MuseumRecordActivity records = start(MuseumRecordActivity.class, open);
        ExpandableListView list = records.findViewById(R.id.list_view);
        // The wait ends when the records have been grouped into four day groups; the day headers
        // and record texts are read only after that.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        String text = shown(records);
        assertTrue(text, text.contains("第一天") && text.contains("第一天，闹钟响了三次"));
        assertTrue(text, text.contains("第九天") && text.contains("看到了日出"));

        android.widget.ExpandableListAdapter days = list.getExpandableListAdapter();
        // The child view built for group 0 is passed back as convertView for group 2. The
        // adapter's reuse path must therefore show the default image again for a record without a
        // photo.
        View row = days.getChildView(0, 0, true, null, list);
        assertEquals("早起读了半小时书", ((cn.eltetec.ranran.entity.Record) days.getChild(2, 0)).getContent());
        row = days.getChildView(2, 0, true, row, list); // a record without a photo
        assertEquals(View.VISIBLE, row.findViewById(R.id.recordDefaultImage).getVisibility());
        int firstDay = list.getHeaderViewsCount();
        // After a long press on the first day row, the progress bar must still be gone.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(firstDay), firstDay, 0);
        assertEquals(View.GONE, records.findViewById(R.id.progress_bar).getVisibility());
    }

    // ---- issue 5 job 9: supervision tab ----

    @Test
    public void supervisionTabListsWhomTheUserSupervisesAndWhoSupervisesThem() {
        // The first user signed up invites the second, who accepts, and the second user then
        // invites 10001. signUpAndLogin is called last for the second user, and the user center
        // that opens belongs to that user.
        User bob = signUpAndLogin("bob@example.com", "Bob");
        User me = signUpAndLogin("ann@example.com", "Ann");
        call(cb -> new SupervisionApi(bob.getToken()).inviteSupervision(bob.getUserId(), me.getUserId(), cb));
        call(cb -> new SupervisionApi(me.getToken()).acceptSupervision(me.getUserId(), bob.getUserId(), null, 1, 0, cb));
        call(cb -> new SupervisionApi(me.getToken()).inviteSupervision(me.getUserId(), "10001", cb));
        UserCenterActivity screen = start(UserCenterActivity.class, userCenter(me));
        screen.findViewById(R.id.tab_album).performClick();
        // The two horizontal lists are looked up only after the wait finds h_list_first, because
        // findViewById returns null until the tab's content exists.
        await(() -> screen.findViewById(R.id.h_list_first) != null);
        HListView supervised = screen.findViewById(R.id.h_list_first), supervisors = screen.findViewById(R.id.h_list_second);
        await(() -> supervised.getAdapter().getCount() == 1 && supervisors.getAdapter().getCount() == 1);
        // performItemClick with a null view calls the item click listener directly. Each list's
        // single user must come back under extra_user: the accepted inviter first, then 10001.
        supervised.performItemClick(null, 0, 0);
        assertEquals(bob.getUserId(), ((User) nextStarted().getSerializableExtra("extra_user")).getUserId());
        supervisors.performItemClick(null, 0, 0);
        assertEquals("小冉", ((User) nextStarted().getSerializableExtra("extra_user")).getNickName());
    }

    @Test
    public void theSupervisionCardsPageSaysSoWhenTheUserSupervisesNobody() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // The fragment is hosted in a plain FragmentActivity with the user under extra_user in its
        // arguments.
        UserSupervisionFragment2 page = new UserSupervisionFragment2();
        Bundle args = new Bundle();
        args.putSerializable("extra_user", me);
        page.setArguments(args);
        FragmentActivity host = start(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // executePendingTransactions runs the commit at once, so getView is not null on the next
        // line.
        host.getSupportFragmentManager().executePendingTransactions();
        TextView empty = page.getView().findViewById(R.id.supervision_list_empty);
        // The wait is on the message text appearing, not on the view's visibility, and only then
        // are visibility and wording checked.
        await(() -> empty.getText().length() > 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(host.getString(R.string.supervision_list_empty), empty.getText().toString());
    }

    // ---- issue 6 job 8: Mine, signed in ----

    @Test
    public void mineTabShowsTheProfileAndOpensTheUsersPlans() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // One follower makes the fans count in ftext2 read 1, which the wait uses to tell that the
        // profile has loaded.
        follow("10001", me.getUserId());
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        // The Mine tab fragment is found by the tag main_tab_4. Signed in, it must be
        // UserProfileFragment, whereas StartTest expects MineLoginFragment there for a guest.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_4") instanceof UserProfileFragment
                && "1".equals(((TextView) main.findViewById(R.id.ftext2)).getText().toString()));
        assertEquals("Ann", ((TextView) main.findViewById(R.id.textUserName)).getText().toString());

        main.findViewById(R.id.layoutPlan).performClick();
        Intent plans = nextStarted();
        assertEquals(UserPlanActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(me.getUserId(), ((User) plans.getSerializableExtra("extra_user")).getUserId());
    }

    @Test
    public void userPlansListTheUsersPlansAndOpenOne() {
        UserPlanActivity screen = start(UserPlanActivity.class, UserPlanActivity.newIntent(app(), info("10002", null)));
        await(() -> shown(screen).contains("每天跑五公里"));
        XListView list = screen.findViewById(R.id.list_view);
        // The click passes the header-adjusted position, the same index the item listener
        // receives; the child index matches it only while the list is at the top.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        assertEquals(PlanFromNetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void userCenterMenuShowsUnreadCountsAndOpensNoticesAndComments() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        // The login is repeated after 10001's invitation is sent, and the menu is then expected to
        // show a notice count of 1 as soon as it starts.
        call(cb -> new SupervisionApi().inviteSupervision("10001", me.getUserId(), cb));
        login("ann@example.com", "secret1");
        UserCenterMenuActivity menu = start(UserCenterMenuActivity.class);
        assertEquals("1", ((TextView) menu.findViewById(R.id.txt_notify)).getText().toString());
        // Window focus is given by hand before the rows are tapped.
        menu.onWindowFocusChanged(true);
        menu.findViewById(R.id.txt_notify).performClick();
        assertEquals(MsgNotifyActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.txt_comment).performClick();
        assertEquals(MsgCommentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- issue 6: talents ----

    @Test
    public void talentListPullsInTalentsAndOpensTheirPages() {
        TalentListActivity screen = start(TalentListActivity.class);
        XListView list = screen.findViewById(R.id.discover_pull_lv);
        // The list is refreshed with startRefresh; the wait needs both known talents in the text
        // before the first row is clicked.
        list.startRefresh();
        await(() -> shown(screen).contains("小冉") && shown(screen).contains("阿跑"));
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        Intent open = nextStarted();
        assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("extra_user"));
    }

    @Test
    public void aFollowedTalentShowsTheFollowingIconThatNoLongerFollowsAgain() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        TalentListActivity screen = start(TalentListActivity.class);
        XListView list = screen.findViewById(R.id.discover_pull_lv);
        list.startRefresh();
        await(() -> shown(screen).contains("小冉"));
        int first = list.getHeaderViewsCount();
        // The talent behind the first row is read from the list, so the server check uses that
        // user's id whichever talent is listed first.
        User talent = (User) list.getItemAtPosition(first);
        list.getChildAt(first).findViewById(R.id.status_icon2).performClick();
        // One layout pass right after the tap must already show the icon as not clickable, before
        // the server has answered; the follow status is only checked afterwards.
        shown(screen); // the next frame, before any tap can come again
        assertFalse(list.getChildAt(first).findViewById(R.id.status_icon2).isClickable());
        await(() -> info(talent.getUserId(), me.getUserId()).getFollowStatus() == 1);
    }

    @Test
    public void talentListLoadsWhenOpened() {
        TalentListActivity screen = start(TalentListActivity.class);
        // No refresh is started here, so the talents must come from the load the screen makes when
        // opened.
        await(() -> shown(screen).contains("小冉"));
    }

    // ---- rules and error paths ----

    @Test
    public void guestsAreSentToLoginInsteadOfFollowing() {
        // Nobody signs up or logs in in this test, so every follow control must start
        // UserLoginActivity instead of following.
        User xiaoran = info("10001", null);
        start(UserCenterActivity.class, userCenter(xiaoran)).findViewById(R.id.txt_follow).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(UserInfoActivity.class, UserCenterActivity.createIntent(app(), xiaoran)).findViewById(R.id.toolbar_btn_follow).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The follow from 10002 to 10001 gives 10001's fans list a row for the guest to tap.
        follow("10002", "10001");
        FollowActivity fans = start(FollowActivity.class, FollowActivity.createIntent(app(), "10001", 2));
        XListView list = fans.findViewById(R.id.follow_fans_list);
        await(() -> shown(fans).contains("阿跑"));
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.assistButton).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void followListPagesByTen() {
        User me = signUpAndLogin("ann@example.com", "Ann");
        follow(me.getUserId(), "10001");
        follow(me.getUserId(), "10002");
        // Two seeded users plus nine new sign-ups make eleven follows. The first page shows ten
        // rows and the "查看更多" footer; load-more adds the eleventh row, after which the footer text
        // is empty.
        for (int i = 0; i < 9; i++) {
            follow(me.getUserId(), idOf(signUp("u" + i + "@example.com", "secret1", "U" + i)));
        }
        FollowActivity screen = start(FollowActivity.class, FollowActivity.createIntent(app(), me.getUserId(), 1));
        XListView list = screen.findViewById(R.id.follow_fans_list);
        await(() -> rowCount(list) == 10);
        assertEquals("查看更多\n", visibleText(footer(list)));
        list.startLoadMore();
        await(() -> rowCount(list) == 11);
        // Position header count plus 10 is the eleventh row, and it must be 10001, the earliest
        // follow.
        assertEquals("小冉", ((User) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).getNickName());
        assertEquals("", visibleText(footer(list)));
    }

    @Test
    public void museumShowsServerErrorsKeepsAnEmptyMuseumGreyAndClosesWhenOffline() {
        // Three failures are covered in turn. The unknown id 99999 gives the server's message as a
        // toast while the screen stays open. A user with no finished plans gets a cover at alpha
        // 0.5 and no pager adapter. With the server stopped, the screen toasts "加载失败" and
        // finishes.
        User nobody = new User();
        nobody.setUserId("99999");
        MuseumActivity unknown = start(MuseumActivity.class, MuseumActivity.createIntent(app(), nobody));
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
        MuseumActivity empty = start(MuseumActivity.class, MuseumActivity.createIntent(app(), signUpAndLogin("ann@example.com", "Ann")));
        await(() -> ((ImageView) empty.findViewById(R.id.cover)).getAlpha() == 0.5f);
        assertNull(((ViewPager) empty.findViewById(R.id.viewpager)).getAdapter());
        // info needs the server, so 10001 is read before it is stopped.
        User xiaoran = info("10001", null);
        backend.BackendServer.stop();
        try {
            MuseumActivity offline = start(MuseumActivity.class, MuseumActivity.createIntent(app(), xiaoran));
            await(offline::isFinishing);
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // The finally block restarts the server even if an assertion fails, so later tests
            // still have a backend.
            backend.BackendServer.start();
        }
    }

    @Test
    public void newFansBadgeClearsOnceTheFansListIsOpened() {
        // 10001 follows the user before the login and 10002 after it. The fans count is expected
        // to read 2 while the badge reads +1.
        String myId = idOf(signUp("ann@example.com", "secret1", "Ann"));
        follow("10001", myId);
        login("ann@example.com", "secret1");
        follow("10002", myId);
        // The controller is kept so MainActivity can be paused and resumed after the fans list has
        // loaded. After the resume the badge must be empty and the server's new-fan count must be
        // 0.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        await(() -> main.get().findViewById(R.id.ftext2) != null
                && "2".equals(((TextView) main.get().findViewById(R.id.ftext2)).getText().toString()));
        TextView badge = main.get().findViewById(R.id.fbadge);
        assertEquals("+1", badge.getText().toString());
        main.get().findViewById(R.id.layoutFans).performClick();
        FollowActivity fans = start(FollowActivity.class, nextStarted());
        await(() -> shown(fans).contains("阿跑") && shown(fans).contains("小冉"));
        main.pause().resume();
        assertEquals("", badge.getText().toString());
        assertEquals(0, info(myId, null).getNewFansNum());
    }

    @Test
    public void onlyTheOwnerDeletesAPlanFromTheUserCenterByLongPress() throws Exception {
        User me = signUpAndLogin("ann@example.com", "Ann");
        Plan mine = new Plan();
        mine.setUserId(me.getUserId()); mine.setTitle("Read daily"); mine.setContent("20 pages");
        mine.setStartDate(System.currentTimeMillis()); mine.setCreateTime(System.currentTimeMillis());
        // The plan is saved with the owner's token before the owner's center opens, so it is the
        // viewer's only plan and the first row.
        new PlanApi(me.getToken()).savePlan(mine);
        UserCenterActivity own = start(UserCenterActivity.class, userCenter(info(me.getUserId(), me.getUserId())));
        await(() -> shown(own).contains("Read daily"));
        longPressFirstPlan(own);
        // Confirming the dialog deletes the plan. The wait is on the plan count text reaching
        // zero, and the server's plan count is then checked too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(own).contains("尝试了0个计划"));
        assertEquals(0, info(me.getUserId(), me.getUserId()).getPlanNum());

        UserCenterActivity others = start(UserCenterActivity.class, userCenter(info("10001", me.getUserId())));
        await(() -> shown(others).contains("早起30天"));
        // reset clears the last dialog, so the null check shows that a long press on another
        // user's plan opened no dialog.
        ShadowAlertDialog.reset();
        longPressFirstPlan(others);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
