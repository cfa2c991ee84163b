/*
 * Robolectric tests that drive the main screen's plan tab (tab index 0) and square tab (tab index
 * 2). Plans are written straight into the plan DAO with localPlan, and MainActivity is started on
 * a tab. The tests then act through list clicks, swipe-menu buttons, refresh callbacks, dialogs
 * and popup rows. They check started intents, toasts, database rows and the server's copy of the
 * plans, which is read back through PlanApi. Square content loads asynchronously, so those tests
 * poll with await until the adapters hold the expected row counts before reading them.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.PlanFinishedActivity;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.activity.QuickCmtActivity;
import cn.eltetec.ranran.activity.RecommendPlanActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.activity.WeightInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BannerAdapter;
import unnamed.Comment2;
import unnamed.FeedItem;
import unnamed.JsonUtils;
import unnamed.MyPlanFragment;
import unnamed.PlanApi;
import unnamed.SendCommentCallback;
import unnamed.SquareApi;

/** The my-plans tab and the square tab of the main screen. */
public class MyPlansTest extends AppTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). Start dates are shifted in whole days with
     * it.
     */
    private static final long DAY = 86400000L;

    // ---- my plans (MyPlanFragment) ----

    @Test
    public void myPlansListsLocalPlansRefreshesOpensAndDeletesThemLocallyAndRemotely() throws Exception {
        // The signed-in user owns both plans, so the header refresh further down syncs them to the
        // server instead of asking for a login.
        User ann = signUpAndLogin("ann@example.com", "Ann");
        localPlan(ann, "Run", System.currentTimeMillis(), 0);
        // Read starts one second earlier than Run, and the list shows Run first. So the newer
        // start date takes position 0.
        Plan read = localPlan(ann, "Read", System.currentTimeMillis() - 1000, 0);
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 0));
        // The tag matches the tab index 0 that was passed to newIntent.
        MyPlanFragment tab = (MyPlanFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        ListView list = tab.getView().findViewById(R.id.try_listview);
        assertEquals("Run", ((Plan) list.getItemAtPosition(0)).getTitle());
        assertEquals("Read", ((Plan) list.getItemAtPosition(1)).getTitle());

        // A header refresh requests a sync, and runRequestedSync executes it. The server list then
        // holds both titles, sorted by plansOnServer.
        tab.onHeaderRefresh(null);
        runRequestedSync();
        assertEquals("[Read, Run]", plansOnServer(ann));

        // Position 0 is Run. The plan travels to PlanInfoActivity as the serializable "extra_plan"
        // extra.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PlanInfoActivity.class.getName() + " Run", open.getComponent().getClassName() + " "
                + ((Plan) open.getSerializableExtra("extra_plan")).getTitle());

        // Row 1 is Read and menu item 1 is delete. The deletion waits for the confirm dialog, then
        // removes the row at once and reaches the server only on the next sync.
        swipeMenuClick(list, 1, 1);
        confirmDialog();
        assertEquals(1, list.getCount());
        runRequestedSync();
        assertNull(db().getPlanDao().queryForId((int) read.getId()));
        assertEquals("[Run]", plansOnServer(ann));

        // The empty view leads to the weight screen, and a footer refresh leads to the recommended
        // plans, which are started for a result.
        tab.getView().findViewById(R.id.empty_view).performClick();
        assertEquals(WeightInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.onFooterRefresh(null);
        assertEquals(RecommendPlanActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void checkingInOnTheLastDayCompletesThePlan() throws Exception {
        User ann = signUpAndLogin("ann@example.com", "Ann");
        // The plan started 29 days ago, so today is day index 29. Bits 0 to 28 are already set ((1
        // << 29) - 1 = 536870911). Checking in sets bit 29, giving 2^30 − 1 = 1073741823, all
        // thirty days, which completes the plan.
        Plan plan = localPlan(ann, "Run", System.currentTimeMillis() - 29 * DAY, (1 << 29) - 1);
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 0));
        ListView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.try_listview);
        // Row 0, menu item 0 is check-in.
        swipeMenuClick(list, 0, 0);
        assertEquals(1073741823, db().getPlanDao().queryForId((int) plan.getId()).getCheckInNum());
        Intent finished = lastStarted();
        assertEquals(PlanFinishedActivity.class.getName(), finished.getComponent().getClassName());
        start(PlanFinishedActivity.class, finished);
        // Starting PlanFinishedActivity stores the finished plan as a temp plan row. That row is
        // what the complete page later reads.
        assertEquals(plan.getId(), db().getTempPlanDao().queryForAll().get(0).getPlan().getId());
    }

    @Test
    public void aPlanStartedOnTheMorningOfTheFirstDayOfTheWindowIsListedInTheAfternoon() throws Exception {
        User ann = signUpAndLogin("ann@example.com", "Ann");
        // The default zone is global JVM state. The finally block restores it so that later tests
        // see the real zone.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // a zone where it is now 15:xx
            int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
            // The offset is chosen so that local time is now 15:xx. For example, at UTC hour 20
            // the result is floorMod(7, 24) − 12 = −5, which gives "GMT-5" and a local hour of 15.
            // At UTC hour 3 the result is −12, which gives 15:xx of the previous day. The range
            // stays within −12 to +11.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(15 - utcHour + 12, 24) - 12)));
            java.util.Calendar morning = java.util.Calendar.getInstance();
            // The plan started thirty calendar days ago at 09:xx, about thirty days and six hours
            // before now. The list must still show it.
            morning.add(java.util.Calendar.DAY_OF_YEAR, -30);
            morning.set(java.util.Calendar.HOUR_OF_DAY, 9);
            localPlan(ann, "Run", morning.getTimeInMillis(), 0);
            MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 0));
            ListView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.try_listview);
            assertEquals(1, list.getCount());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void plansNotYetStartedAreRefusedAndSignedOutUsersDeleteOutright() throws Exception {
        // A null owner stores user id "-1", which leaves the plans signed-out. Swim starts two
        // days from now, and the list shows it first.
        Plan later = localPlan(null, "Swim", System.currentTimeMillis() + 2 * DAY, 0);
        Plan now = localPlan(null, "Read", System.currentTimeMillis(), 0);
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 0));
        MyPlanFragment tab = (MyPlanFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        ListView list = tab.getView().findViewById(R.id.try_listview);
        assertEquals("Swim", ((Plan) list.getItemAtPosition(0)).getTitle());
        // Opening or checking in on a plan that has not started yet only shows the not-started
        // toast. The check-in count stays 0.
        list.performItemClick(null, 0, 0);
        assertEquals(main.getString(R.string.plan_checkin_not_start), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // The toast is reset between the two attempts, so the second assertion proves that the
        // swipe check-in raised the toast on its own.
        ShadowToast.reset();
        swipeMenuClick(list, 0, 0);
        assertEquals(main.getString(R.string.plan_checkin_not_start), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getPlanDao().queryForId((int) later.getId()).getCheckInNum());

        // Without a signed-in user, a header refresh opens the login screen instead of syncing.
        tab.onHeaderRefresh(null);
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Row 1 is Read. For a signed-out user the confirmed delete removes the database row
        // directly, with no sync step.
        swipeMenuClick(list, 1, 1);
        confirmDialog();
        assertNull(db().getPlanDao().queryForId((int) now.getId()));
        assertEquals(1, list.getCount());
    }

    // ---- square (SquareFragment, QuickCmtActivity) ----

    @Test
    public void squareShowsTheFeedTakesAQuickCommentAndShowsCategoriesWithBanners() throws Exception {
        User vic = signUpAndLogin("vic@example.com", "Vic");
        // The user follows "10002" before the square opens. The feed is then expected to hold four
        // rows.
        follow(vic.getUserId(), "10002");
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 2));
        await(() -> main.findViewById(R.id.feedList) != null && rows(main.findViewById(R.id.feedList)).getCount() == 4);
        ListView feed = main.findViewById(R.id.feedList);
        FeedItem first = (FeedItem) rows(feed).getItem(0);
        assertEquals("五公里完成", first.getRecord().getContent());

        // The row's spacer opens the quick-comment screen for a result. The looper is idled so
        // that the start is recorded.
        rows(feed).getView(0, null, feed).findViewById(R.id.spacer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult quick = shadowOf(main).getNextStartedActivityForResult();
        QuickCmtActivity screen = start(QuickCmtActivity.class, quick.intent);
        screen.findViewById(R.id.emoticon_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emoji_container).getVisibility());
        ((TextView) screen.findViewById(R.id.comment_text)).setText("keep going");
        screen.onSendClick(null);
        await(screen::isFinishing);
        // The result of the quick-comment screen is handed back to the main activity. That return
        // path is what updates the feed row.
        shadowOf(main).receiveResult(quick.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("keep going", ((FeedItem) rows(feed).getItem(0)).getComments().get(0).getContent());
        assertEquals(4, rows(feed).getCount());
        // The commented item stays at row 0 and the count stays 4. So the result updates the row
        // in place rather than adding a copy.
        assertNotEquals(first, rows(feed).getItem(1));
        // The comment must also reach the server, not just the local row.
        String comments = call(cb -> new PlanApi().getRecordComments(vic.getUserId(), first.getRecord().getRecordId(), 0, 10, cb));
        assertTrue(comments.contains("\"content\":\"keep going\""));

        // This switches the square to the category list, which holds two rows, and its banner
        // pager gets an adapter with two items.
        main.findViewById(R.id.squ_folling).performClick();
        await(() -> main.findViewById(R.id.lv_list) != null && rows(main.findViewById(R.id.lv_list)).getCount() == 2);
        android.support.v4.view.ViewPager banners = main.findViewById(R.id.vp_auto_scroll);
        await(() -> banners.getAdapter() != null);
        assertEquals(2, ((BannerAdapter) banners.getAdapter()).getDataSize());
    }

    @Test
    public void withoutBannersAnEmptyLoopingBannerShowsNoPage() {
        ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(BackendServer.class, "data"), "banners")).clear();
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 2));
        main.findViewById(R.id.squ_folling).performClick();
        await(() -> main.findViewById(R.id.lv_list) != null && rows(main.findViewById(R.id.lv_list)).getCount() == 2);
        android.support.v4.view.ViewPager banners = main.findViewById(R.id.vp_auto_scroll);
        // The banner adapter gets an empty list with looping on. The pager must then create no
        // page views at all.
        banners.setAdapter(new BannerAdapter(main, new ArrayList<>()).setLoopEnabled(true));
        assertEquals(0, banners.getChildCount());
    }

    @Test
    public void aQuickCommentAnsweredWithGarbleStaysOpenWithItsText() throws Exception {
        // This fetches one real square item to seed the quick-comment screen directly, without
        // going through the feed.
        String square = call(cb -> new SquareApi().getSquare(null, 3, 0, 1, cb));
        FeedItem item = JsonUtils.fromJsonList(new JSONObject(square).getString("data"), FeedItem.class).get(0);
        QuickCmtActivity screen = start(QuickCmtActivity.class, QuickCmtActivity.newIntent(app(), item, null));
        TextView input = screen.findViewById(R.id.comment_text);
        input.setText("keep going");
        // A success callback whose body is HTML rather than JSON counts as failed. The screen
        // stays open, shows the retry toast and keeps the typed text.
        new SendCommentCallback(screen, new Comment2()).onSuccess("<html>502</html>");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.requestFailedRetry), ShadowToast.getTextOfLatestToast());
        assertEquals("keep going", input.getText().toString());
    }

    @Test
    public void friendsListHoldsOnlyTheRecordsOfFollowedUsers() {
        User vic = signUpAndLogin("vic@example.com", "Vic");
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 2));
        // With no one followed, the friends feed shows its empty layout. The user then follows
        // "10001" and forces a refresh.
        await(() -> main.findViewById(R.id.layoutPlansEmpty) != null && main.findViewById(R.id.layoutPlansEmpty).getVisibility() == View.VISIBLE);
        follow(vic.getUserId(), "10001");
        XListView feed = main.findViewById(R.id.feedList);
        feed.startRefresh();
        await(() -> rows(feed).getCount() == 4);
        // Every one of the four rows must come from the followed user.
        for (int i = 0; i < 4; i++) assertEquals("10001", ((FeedItem) rows(feed).getItem(i)).getRecord().getUserId());
    }

    @Test
    public void signedOutSquareAsksToLogInForFriendsAndQuickComments() {
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), 2));
        main.findViewById(R.id.squ_hot).performClick();
        // Signed out, the hot list loads eight rows. Tapping a row's spacer sends the user to
        // login instead of opening a comment.
        await(() -> main.findViewById(R.id.feedList) != null && rows(main.findViewById(R.id.feedList)).getCount() == 8);
        ListView feed = main.findViewById(R.id.feedList);
        rows(feed).getView(0, null, feed).findViewById(R.id.spacer).performClick();
        assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        // Tapping the tab again opens its popup. Choosing the friends row shows the login prompt
        // rather than a feed.
        main.findViewById(R.id.squ_hot).performClick();
        tapPopupRow(main.getString(R.string.frineds_plan));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutLoginPrompt).getVisibility());
    }

    // ---- helpers ----

    /** A plan on the device, not uploaded yet (status 2). */
    private static Plan localPlan(User owner, String title, long startDate, int checkInNum) throws Exception {
        // The plan is stored with status 2 and no plan id, so it is local only. The given start
        // date and check-in bits are stored unchanged.
        Plan plan = new Plan();
        plan.setTitle(title);
        plan.setContent(title + " every day");
        plan.setUserId(owner == null ? "-1" : owner.getUserId());
        plan.setStartDate(startDate);
        plan.setCreateTime(System.currentTimeMillis());
        plan.setCheckInNum(checkInNum);
        plan.setPlanStatus(2);
        db().getPlanDao().create(plan);
        return plan;
    }

    /** Opens the row's swipe menu and taps its item (0 check in, 1 delete). */
    private static void swipeMenuClick(ListView list, int position, int item) {
        // The main looper is idled so that the list has laid out its rows before children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children cover only the visible rows, so the position is offset by the first
        // visible position. Child 1 of the row holds the menu buttons.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        ((ViewGroup) row.getChildAt(1)).getChildAt(item).performClick();
    }

    /** Taps the row with this text in the popup window that is showing. */
    private static void tapPopupRow(String text) {
        // A popup lives in its own window, so the search covers every root view that
        // WindowManagerGlobal knows about.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            windows.getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // A match without a click listener is skipped, so plain text with the same words
            // elsewhere is not tapped.
            if (!found.isEmpty() && found.get(0).hasOnClickListeners()) {
                found.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching this point means no clickable row with this text is showing, and the test
        // fails.
        fail("no popup row " + text);
    }

    /** The titles of the user's plans on the server, sorted. */
    private static String plansOnServer(User user) throws Exception {
        // The call uses the user's token. Only the titles are collected from "data", then sorted,
        // so the server's order does not matter.
        org.json.JSONArray plans = new JSONObject(call(cb -> new PlanApi(user.getToken()).getPlans(user.getUserId(), 1, -1, 30, cb))).getJSONArray("data");
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < plans.length(); i++) titles.add(plans.getJSONObject(i).getString("title"));
        java.util.Collections.sort(titles);
        return titles.toString();
    }
}
