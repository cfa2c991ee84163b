/*
 * Robolectric tests for the main screen and search. They cover switching among the five tab
 * fragments, opening the messages tab from a chat notification, the discover pager's plan, talent
 * and article pages, and the hot and new plan screens. They also cover keyword search for users
 * and plans, with paging and server failures. Tab fragments are found by the tag "main_tab_" plus
 * their index, and pager pages by the tag FragmentPagerAdapter gives its pages; lists are checked
 * through their visible text. Several tests stop BackendServer partway through, restart it, reseed
 * the plans or users, and then ask again for the page that failed.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.RcmtPlanListActivity;
import cn.eltetec.ranran.activity.SearchInfoActivity;
import cn.eltetec.ranran.activity.TalentListActivity;
import cn.eltetec.ranran.activity.UserCenterActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.activity.WebViewActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.view.XListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExploreFragment;
import unnamed.MessageListFragment;
import unnamed.MineLoginFragment;
import unnamed.MyPlanFragment;
import unnamed.PlanApi;
import unnamed.PlanListAdapter;
import unnamed.SquareFragment;
import unnamed.UserIdUtils;
import unnamed.UserProfileFragment;

/** The main screen's tabs, the discover tab with its lists, and search. */
public class MainTabsTest extends AppTest {

    /**
     * The order here is the tab index used by tab(): position i must be the button whose fragment
     * is tagged main_tab_i.
     */
    private static final int[] TABS = { R.id.main_tab_plan, R.id.main_tab_discover, R.id.main_tab_square,
            R.id.main_tab_message, R.id.main_tab_mine };

    private static Fragment tab(MainActivity main, int i) {
        // Returns null for a tab that has not been opened yet, since findFragmentByTag finds
        // nothing.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
    }

    private static boolean shows(MainActivity main, int i, String text) {
        // The null check comes first, so a tab never created counts as not showing rather than
        // throwing.
        return tab(main, i) != null && tab(main, i).isVisible() && visibleText(tab(main, i).getView()).contains(text);
    }

    /** The list of a discover page (0 plans, 1 talents, 2 articles) as the pager holds it, or null. */
    private static ListView page(MainActivity main, int page) {
        // The tag is built the way FragmentPagerAdapter names its pages: the ViewPager id, then
        // the page position.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        // The articles page keeps its list under a different id from the plans and talents pages.
        // Null means the page or its view does not exist yet, so callers wait on it.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(page == 2 ? R.id.xlv_news : R.id.lv_list);
    }

    /** The visible text of a list's first row under its header. */
    private static String firstRow(ListView list) {
        // Child count includes the header rows, so the first data row is the child just past them.
        // If only headers are laid out, this returns an empty string.
        return list.getChildCount() > list.getHeaderViewsCount() ? visibleText(list.getChildAt(list.getHeaderViewsCount())) : "";
    }

    /** The visible text of a list's last row, its last footer included. */
    private static String lastRow(ListView list) {
        // getAdapter returns the wrapping adapter when headers or footers exist, so the last
        // position is a footer whenever one is attached. It is built fresh rather than read from
        // the screen.
        return visibleText(list.getAdapter().getView(list.getCount() - 1, null, list));
    }

    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    private static void search(SearchInfoActivity screen, String keyword) {
        TextView input = (TextView) screen.findViewById(R.id.search_text);
        input.setText(keyword);
        // Sends the search IME action, which is what triggers the screen's search, instead of
        // calling a method on the activity.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static ListView results(SearchInfoActivity screen) {
        // The result list is nested inside the search_result container.
        return (ListView) screen.findViewById(R.id.search_result).findViewById(R.id.am_list_view);
    }

    /** The visible text at the end of a list, scrolled there. */
    private static String endOf(ListView list) {
        // Selects the last data row, just before the footers. The explicit measure and layout pass
        // at the current size then places the rows so the text read afterwards reflects the
        // scrolled position.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return visibleText(list);
    }

    // ---- jobs ----

    @Test
    public void allTabsSwitchAndANewMessageNotificationOpensTheMessagesTab() throws Exception {
        // Bob writes to Ann; when Ann logs in, the chat client fetches it and posts the notification.
        String annId = new JSONObject(signUp("ann@example.com", "secret1", "Ann")).getJSONObject("data").getString("userId");
        signUp("bob@example.com", "secret2", "Bob");
        follow(annId, "10002");
        login("bob@example.com", "secret2");
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.addBody(new TextMessageBody("hello Ann"));
        // The message is addressed to the chat username derived from Ann's id, so Ann's chat
        // client receives it when she logs in.
        hello.setReceipt(UserIdUtils.getChatUsername(annId));
        EMChatManager.getInstance().sendMessage(hello, new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        login("ann@example.com", "secret1");
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected once the chat client has fetched Bob's message.
        await(() -> shadowOf(notices).getAllNotifications().size() == 1);
        // The intent saved in the notification's PendingIntent is kept and opened later in a fresh
        // main screen.
        Intent click = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = start(MainActivity.class);
        Class<?>[] types = { MyPlanFragment.class, ExploreFragment.class, SquareFragment.class, MessageListFragment.class, UserProfileFragment.class };
        // One expected text per tab, in TABS order. The plan tab's empty string matches any
        // content, so only its fragment type and selection are checked.
        String[] content = { "", "每天跑五公里", "五公里完成", "通知", "Ann" };
        for (int i = 0; i < TABS.length; i++) {
            int k = i;
            main.findViewById(TABS[i]).performClick();
            await(() -> shows(main, k, content[k]) && types[k].isInstance(tab(main, k)) && main.findViewById(TABS[k]).isSelected());
            // Every tab clicked earlier must now be hidden, so only one tab fragment is visible at
            // a time.
            for (int j = 0; j < i; j++) assertFalse(tab(main, j).isVisible());
        }
        // The notification intent opens the messages tab directly, and the plan tab's fragment is
        // never created.
        MainActivity opened = start(MainActivity.class, click);
        await(() -> shows(opened, MainActivity.TAB_MESSAGE, "通知") && opened.findViewById(R.id.main_tab_message).isSelected());
        assertNull(tab(opened, MainActivity.TAB_PLAN));
    }

    @Test
    public void discoverShowsHotPlansTalentsAndArticlesAndOpensSearch() {
        // A like on 早起30天 makes it the hotter plan; 每天跑五公里 stays the newer one.
        call(cb -> new PlanApi().likeRecord("10002", "10001", "12001", cb));
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_DISCOVER));
        View explore = tab(main, MainActivity.TAB_DISCOVER).getView();
        advance(200);
        await(() -> page(main, 0) != null && firstRow(page(main, 0)).contains("早起30天"));
        // Position 1 is the first plan, since position 0 is the list's header; the started intent
        // carries the Plan under extra_plan.
        page(main, 0).performItemClick(null, 1, 0);
        assertEquals("早起30天", ((Plan) nextStarted().getSerializableExtra("extra_plan")).getTitle());
        explore.findViewById(R.id.discScroll2).performClick();
        await(() -> page(main, 1) != null && firstRow(page(main, 1)).contains("小冉"));
        explore.findViewById(R.id.discScroll3).performClick();
        await(() -> page(main, 2) != null && firstRow(page(main, 2)).contains("怎样坚持一个计划"));
        page(main, 2).performItemClick(null, 1, 0);
        Intent article = nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article opens in the web view with a URL made from the API host and the article's
        // id.
        assertEquals("https://api.example:8001/pages/15001", article.getStringExtra("extra_url"));
        explore.findViewById(R.id.mag).performClick();
        assertEquals(SearchInfoActivity.class.getName(), started());
        // Each pair holds an extra_type value and the title expected first: type 1 orders plans by
        // heat, type 2 by newness.
        for (String[] hotThenNew : new String[][] { { "1", "早起30天" }, { "2", "每天跑五公里" } }) {
            RcmtPlanListActivity plans = start(RcmtPlanListActivity.class,
                    new Intent(main, RcmtPlanListActivity.class).putExtra("extra_type", Integer.parseInt(hotThenNew[0])));
            await(() -> firstRow((ListView) plans.findViewById(R.id.list_view)).contains(hotThenNew[1]));
        }
        TalentListActivity talents = start(TalentListActivity.class);
        ((XListView) talents.findViewById(R.id.discover_pull_lv)).startRefresh();
        await(() -> visibleText(talents.findViewById(R.id.discover_pull_lv)).contains("小冉"));
    }

    @Test
    public void aPlanRowWithoutAnAuthorShowsNoneFromTheRowItReuses() {
        Plan byAnn = new Plan();
        User ann = new User();
        ann.setNickName("Ann");
        byAnn.setUser(ann);
        PlanListAdapter adapter = new PlanListAdapter(app());
        // The second plan has no user, so its row must clear the author name left in the reused
        // view.
        adapter.setItems(Arrays.asList(byAnn, new Plan()));
        View row = adapter.getView(0, null, null);
        assertTrue(visibleText(row).contains("Ann"));
        // The row from position 0 is passed back as convertView, the way a scrolling list reuses
        // it.
        assertFalse(visibleText(adapter.getView(1, row, null)).contains("Ann"));
    }

    @Test
    public void hotPlansRefreshStartsPagingAgainAndAFailedPageIsAskedForAgain() throws Exception {
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_DISCOVER));
        advance(200);
        await(() -> page(main, 0) != null && rowCount(page(main, 0)) == 2);
        XListView hot = (XListView) page(main, 0);
        // The first item is kept by identity, so a finished refresh is detected by a new object at
        // position 0.
        Object first = rows(hot).getItem(0);
        hot.startRefresh(); // the same short page again keeps one end footer
        await(() -> rows(hot).getItem(0) != first);
        assertEquals(2, hot.getFooterViewsCount());
        // The seed plans plus nine more give a page of 10 and one more plan beyond it.
        plansOfAnn(9);
        hot.startRefresh(); // now a full page: paging is on again
        await(() -> rowCount(hot) == 10);
        // A full page leaves one footer, whose text is the view-more prompt.
        assertEquals(1, hot.getFooterViewsCount());
        assertEquals("查看更多\n", lastRow(hot));
        BackendServer.stop(); // page 1 fails; the server comes back with its own data only
        hot.startLoadMore();
        // After the failed page the footer falls back to the view-more prompt, so the same page
        // can be asked for again.
        await(() -> "查看更多\n".equals(lastRow(hot)));
        BackendServer.start();
        plansOfAnn(9);
        hot.startLoadMore();
        // Asking again after reseeding yields the eleventh plan, appended after the first ten.
        await(() -> rowCount(hot) == 11);
    }

    @Test
    public void searchUsersAndPlansAndAnEmptyKeywordIsRefused() {
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        // A keyword of spaces alone is refused with a toast, and the loading bar never shows.
        search(screen, "  ");
        assertEquals(screen.getString(R.string.invalid_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_bar).getVisibility());
        search(screen, "小");
        await(() -> visibleText(results(screen)).contains("小冉"));
        assertFalse(visibleText(results(screen)).contains("阿跑"));
        // Position 1 is the first user result under the header; it opens that user's center with
        // the User in extra_user.
        results(screen).performItemClick(null, 1, 0);
        Intent open = nextStarted();
        assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("小冉", ((User) open.getSerializableExtra("extra_user")).getNickName());
        // The try_rb button switches search to plans, and idling the main looper lets the switch
        // apply before searching.
        screen.findViewById(R.id.try_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        search(screen, "跑");
        await(() -> visibleText(results(screen)).contains("每天跑五公里"));
        assertEquals(1, rowCount(results(screen)));
        results(screen).performItemClick(null, 1, 0);
        assertEquals("每天跑五公里", ((Plan) nextStarted().getSerializableExtra("extra_plan")).getTitle());
    }

    // ---- rules ----

    @Test
    public void planSearchPagesByFifteenAndAppendsTheNextPage() throws Exception {
        signUp("ann@example.com", "secret1", "Ann");
        User ann = login("ann@example.com", "secret1");
        for (int i = 1; i <= 16; i++) { // newest first: 读书16 ... 读书2 on page 0, 读书1 on page 1
            Plan plan = new Plan();
            plan.setUserId(ann.getUserId()); plan.setTitle("读书" + i); plan.setContent("每天二十页");
            // Adding i to the creation time makes each later plan newer, which fixes the order the
            // results are paged in.
            plan.setStartDate(System.currentTimeMillis()); plan.setCreateTime(System.currentTimeMillis() + i);
            new PlanApi(ann.getToken()).savePlan(plan);
        }
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        screen.findViewById(R.id.try_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        search(screen, "读书");
        ListView list = results(screen);
        // Plan search pages hold 15 rows, so 16 plans fill page 0 and leave one for page 1.
        await(() -> rowCount(list) == 15);
        assertTrue(endOf(list).contains("查看更多"));
        ((XListView) list).startLoadMore();
        await(() -> rowCount(list) == 16);
        assertTrue(endOf(list).contains("读书1\n"));
        // A short page leaves no view-more footer.
        assertFalse(endOf(list).contains("查看更多"));
        search(screen, "跑"); // a new keyword starts again at page 0
        await(() -> rowCount(list) == 1 && visibleText(list).contains("每天跑五公里"));
    }

    @Test
    public void planSearchLoadsPageAfterPageAndAsksAgainForAFailedOne() throws Exception {
        // 31 plans give pages of 15, 15 and 1, so the list grows to 15, then 30, then 31.
        plansOfAnn(31);
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        screen.findViewById(R.id.try_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        search(screen, "读书");
        XListView list = (XListView) results(screen);
        await(() -> rowCount(list) == 15);
        list.startLoadMore();
        await(() -> rowCount(list) == 30);
        BackendServer.stop(); // page 2 fails; the server comes back with its own data only
        list.startLoadMore();
        // A failed page shows the non_connect toast.
        await(() -> screen.getString(R.string.non_connect).equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.start();
        plansOfAnn(31);
        list.startLoadMore();
        await(() -> rowCount(list) == 31);
    }

    @Test
    public void userSearchAsksAgainForAFailedPageAndANewKeywordStartsOver() {
        readers();
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        search(screen, "reader");
        XListView list = (XListView) results(screen);
        // User search pages hold 20 rows, so the 21 readers fill one page and leave one.
        await(() -> rowCount(list) == 20);
        BackendServer.stop(); // page 1 fails; the server comes back with its own data only
        list.startLoadMore();
        await(() -> screen.getString(R.string.non_connect).equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.start();
        readers();
        list.startLoadMore();
        await(() -> rowCount(list) == 21);
        search(screen, "小");
        // A new keyword replaces the 21 rows with the single match.
        await(() -> rowCount(list) == 1 && visibleText(list).contains("小冉"));
    }

    /** Signs up 21 users, Reader1 ... Reader21. */
    private static void readers() {
        // 21 users is one more than a user-search page, so a second page is always needed.
        for (int i = 1; i <= 21; i++) signUp("reader" + i + "@example.com", "secret1", "Reader" + i);
    }

    /** Signs Ann up with n public plans, 读书1 ... 读书n, the later ones newer. */
    private static void plansOfAnn(int n) throws Exception {
        // The sign-up answer's data supplies both the user id and the token that savePlan needs.
        JSONObject ann = new JSONObject(signUp("ann@example.com", "secret1", "Ann")).getJSONObject("data");
        for (int i = 1; i <= n; i++) {
            Plan plan = new Plan();
            plan.setUserId(ann.getString("userId")); plan.setTitle("读书" + i); plan.setContent("每天二十页");
            plan.setStartDate(System.currentTimeMillis()); plan.setCreateTime(System.currentTimeMillis() + i);
            new PlanApi(ann.getString("token")).savePlan(plan);
        }
    }

    @Test
    public void searchWithoutTheServerSaysSo() {
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        BackendServer.stop(); // the next test's setup starts it again
        search(screen, "小");
        await(() -> screen.getString(R.string.non_connect).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_bar).getVisibility());
        // After the failure the loading bar is hidden again and the result list stays empty.
        assertEquals(0, rowCount(results(screen)));
    }

    @Test
    public void theClearButtonStaysWhileABackspaceLeavesText() {
        SearchInfoActivity screen = start(SearchInfoActivity.class);
        EditText input = (EditText) screen.findViewById(R.id.search_text);
        input.setText("跑步");
        // Deleting one character of two leaves text behind, so the clear button must stay visible.
        input.getText().delete(1, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clear_button).getVisibility());
    }

    @Test
    public void loggingInFromTheMineTabTurnsItIntoTheProfile() {
        signUp("ann@example.com", "secret1", "Ann");
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_MINE));
        // While signed out, the mine tab is the login fragment.
        assertTrue(tab(main, MainActivity.TAB_MINE) instanceof MineLoginFragment);
        tab(main, MainActivity.TAB_MINE).getView().findViewById(R.id.buttonSignin).performClick();
        // The sign-in button starts the login screen for a result, so that result is handed back
        // by hand below.
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        UserLoginActivity screen = start(UserLoginActivity.class, loginIntent);
        ((TextView) screen.findViewById(R.id.username_et)).setText("ann@example.com");
        ((TextView) screen.findViewById(R.id.pwd_et)).setText("secret1");
        screen.onLoginClick(null);
        await(screen::isFinishing);
        // Feeds the login screen's result code and intent to the main screen, as the system would
        // when it finishes.
        shadowOf(main).receiveResult(loginIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The mine tab's fragment is replaced by the profile, which shows the logged-in user's
        // name.
        await(() -> shows(main, MainActivity.TAB_MINE, "Ann") && tab(main, MainActivity.TAB_MINE) instanceof UserProfileFragment);
    }
}
