/*
 * Shows another user's profile: a header with background, avatar, gender, counts and introduction
 * sits above a list of that user's plans, under a toolbar with chat and follow buttons. onCreate
 * reads the User from the intent, initViews builds the toolbar, header and list, and loadPlans
 * starts the plan request. The static onPlansResponse, onFollowResponse and onUnfollowResponse
 * pass response strings to the private parse methods. onScroll drives two state fields, barState
 * for the title bar and barVisibleState for the cover image, where 0 means shown and 3 means
 * hidden. Each handled follow response updates user.followStatus and the follow icon together.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.ErrorHandler;
import unnamed.FollowApi;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.PlanListAdapter3;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserInfoAnimationListener;
import unnamed.UserInfoAvatarClickListener;
import unnamed.UserInfoAvatarLoadListener;
import unnamed.UserInfoCallback2;
import unnamed.UserInfoHideListener;
import unnamed.UserInfoImageListener;
import unnamed.UserInfoSaveCallback;
import unnamed.UserInfoShowListener;
import unnamed.UserInfoUpdateCallback;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * The user's back image is loaded for this view through a UserInfoImageListener; onScroll
     * fades it out when the list returns to its top and back in once the list scrolls past the
     * first item.
     */
    private ImageView coverImage;
    /**
     * Looked up in initHeader, not initViews. animateTitleBar dereferences it, so it must be set
     * before the first scroll callback.
     */
    private View titleBar;
    private ListView listView;
    private ImageView followIcon;
    // Indexed by the user's follow status
    private int[] followIcons = new int[]{R.drawable.user_action_follow, R.drawable.user_action_following,
            R.drawable.user_action_follow, R.drawable.user_action_following};
    /**
     * Title bar state used by animateTitleBar: 0 while the bar is visible, 3 once a hide has
     * started. Starting at 0 matches the bar being visible on open.
     */
    private int barState = 0;
    /**
     * Cover image state used by onScroll: 3 means hidden and waiting for the list to pass its
     * first item, 0 means shown. onScroll sets it to 0 itself when the show animation starts; any
     * other change goes through setBarVisibleState.
     */
    private int barVisibleState = 3;
    /**
     * First visible position from the previous onScroll call, with the header counted as position
     * 0.
     */
    private int lastFirstItem;
    /**
     * Top offset in pixels of the first visible child at the previous onScroll call, as returned
     * by getListScrollTop.
     */
    private int lastScrollTop;
    /**
     * Pixel change in the first child's top needed before a scroll within the same first item
     * toggles the bar. At 0, any 1-pixel move counts.
     */
    private int scrollThreshold = 0;
    private PlanListAdapter3 planAdapter;
    private User user;

    /**
     * hide == true starts the hide animation and hide == false makes the bar visible again.
     * barState is switched before the animation starts, so a second call in the same direction
     * does nothing.
     */
    public void animateTitleBar(boolean hide) {
        // A hide only starts from the visible state, and barState becomes 3 before the animation
        // runs.
        if (hide && barState == 0 && titleBar.getVisibility() == View.VISIBLE) {
            barState = 3;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_hide);
            animation.setAnimationListener(new UserInfoHideListener(this));
            titleBar.startAnimation(animation);
        } else if (!hide && barState == 3 && titleBar.getVisibility() != View.VISIBLE) {
            barState = 0;
            // Visibility is restored before the show animation starts so that the animation can be
            // seen.
            titleBar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_show);
            titleBar.startAnimation(animation);
        }
    }

    /**
     * Must run after user is set, since it reads the back image, follow status and every header
     * field. It assigns followIcon before calling initHeader, which may hide that icon.
     */
    public void initViews() {
        // The layout is shared with PersonalInfoActivity; its form is that screen's.
        findViewById(R.id.personal_info_form).setVisibility(View.GONE);
        findViewById(R.id.user_info_toolbar).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        findViewById(R.id.chat_btn).setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.user_info_bg_image);
        // loadImage is given no target view, so putting the loaded bitmap on screen is left to the
        // UserInfoImageListener.
        ImageLoader.getInstance().loadImage(user.getBackImage(), new UserInfoImageListener(this));
        followIcon = (ImageView) findViewById(R.id.toolbar_btn_follow);
        // followStatus indexes followIcons directly, so it must be 0 to 3. Even values show the
        // follow icon and odd values show the following icon.
        followIcon.setImageResource(followIcons[user.getFollowStatus()]);
        followIcon.setOnClickListener(this);

        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.user_info_header, null);
        initHeader(headerView);

        listView = (ListView) findViewById(R.id.list_view);
        // isSelectable false keeps the header out of item clicks, so onItemClick only receives
        // plan rows. The header still takes position 0.
        listView.addHeaderView(headerView, null, false);
        // The adapter starts empty; parsePlans fills it once the plan response arrives.
        planAdapter = new PlanListAdapter3(this);
        listView.setAdapter(planAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    public void loadPlans() {
        PlanApi api = new PlanApi();
        // The reply goes to a UserInfoCallback2 that holds this activity. parsePlans is where the
        // list gets filled.
        api.getPlans(user.getUserId(), 1, -1, 10, new UserInfoCallback2(this));
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Uses the same login check as the chat_btn case in onClick: a signed-out visitor goes to the
     * login screen instead of chat.
     */
    public void onChatClick(View btn) {
        User loginUser = SessionManager.getCurrentUser(this);
        if (loginUser == null) {
            startActivity(UserLoginActivity.newIntent(UserInfoActivity.this));
        } else {
            startActivity(ChatActivity.createIntent(UserInfoActivity.this, user));
        }
    }

    @Override
    public void onClick(View src) {
        // Handles the avatar, the header count views, the museum row, the chat button and the
        // follow icon, dispatched by view ID. A view whose ID has no case is ignored.
        switch (src.getId()) {
            case R.id.profile_avatar:
                startActivity(PersonalDocActivity.createIntent(this, user));
                break;
            case R.id.layout_follow:
                // The follow-count row passes 1 and the fans-count row passes 2, with the same
                // user ID.
                startActivity(FollowActivity.createIntent(this, user.getUserId(), 1));
                break;
            case R.id.layout_fans:
                startActivity(FollowActivity.createIntent(this, user.getUserId(), 2));
                break;
            case R.id.museum_layout:
                startActivity(MuseumActivity.createIntent(UserInfoActivity.this, user));
                break;
            case R.id.chat_btn:
                User loginUser = SessionManager.getCurrentUser(this);
                if (loginUser == null) {
                    startActivity(UserLoginActivity.newIntent(UserInfoActivity.this));
                } else {
                    startActivity(ChatActivity.createIntent(UserInfoActivity.this, user));
                }
                break;
            case R.id.toolbar_btn_follow:
                loginUser = SessionManager.getCurrentUser(UserInfoActivity.this);
                if (loginUser == null) {
                    startActivity(UserLoginActivity.newIntent(UserInfoActivity.this));
                } else {
                    // Status 0 or 2 sends a follow request, and 1 or 3 sends an unfollow, matching
                    // the icon chosen from followIcons. Any other value does nothing. The status
                    // and the icon change only when the response is handled.
                    switch (user.getFollowStatus()) {
                        case 0:
                        case 2:
                            followUser();
                            break;
                        case 1:
                        case 3:
                            unfollowUser();
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Animate the toolbar cover image depending on whether the list is at its top
        if (barVisibleState == 0 && firstVisibleItem == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_hide);
            animation.setAnimationListener(new UserInfoAnimationListener(this));
            coverImage.startAnimation(animation);
        } else if (barVisibleState == 3 && firstVisibleItem > 0) {
            // The state is switched first so later callbacks do not restart the show. The duration
            // is forced to 400 ms, whatever the animation resource sets.
            barVisibleState = 0;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_show);
            animation.setDuration(400);
            coverImage.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new UserInfoShowListener(this));
            coverImage.startAnimation(animation);
        }

        // Hide the title bar when scrolling down, show it when scrolling up
        if (isSameFirstItem(firstVisibleItem)) {
            // Example: if lastScrollTop is -10 and newScrollTop is -40, the difference of 30 is
            // over the threshold and -10 > -40. The content moved up, so the bar hides. Going from
            // -40 back to -10 shows it.
            int newScrollTop = getListScrollTop();
            if (Math.abs(lastScrollTop - newScrollTop) > scrollThreshold) {
                if (lastScrollTop > newScrollTop) {
                    animateTitleBar(true);
                } else {
                    animateTitleBar(false);
                }
            }
            // Updated on every call, so each delta is measured against the previous callback
            // rather than against where the gesture started.
            lastScrollTop = newScrollTop;
        } else {
            // The first item changed. A higher position means the user scrolled down through the
            // rows, which hides the bar, and a lower one shows it. Both stored values are then
            // re-based on the new row.
            if (firstVisibleItem > lastFirstItem) {
                animateTitleBar(true);
            } else {
                animateTitleBar(false);
            }

            lastScrollTop = getListScrollTop();
            lastFirstItem = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and initViews dereferences
        // user, so the intent must carry extra_user.
        user = (User) getIntent().getSerializableExtra("extra_user");

        setContentView(R.layout.activity_user_info);
        // initViews creates planAdapter, so it must come before loadPlans, whose response fills
        // that adapter.
        initViews();
        loadPlans();

    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // The position is used unadjusted because getItemAtPosition already accounts for the
        // header.
        Plan plan = (Plan) listView.getItemAtPosition(position);
        startActivity(PlanFromNetActivity.createIntent(UserInfoActivity.this, plan, user));
    }

    /**
     * Fills the header from user. It must run after followIcon is assigned, since it may hide that
     * icon. It also looks up titleBar from the activity layout, not from the header.
     */
    private void initHeader(View headerView) {
        ImageView bgImage = (ImageView) headerView.findViewById(R.id.profile_bg_image);
        // A local drawable is set first so the view shows something before the back image arrives.
        bgImage.setImageResource(R.drawable.avatar_background192);
        ImageLoader.getInstance().displayImage(user.getBackImage(), bgImage, new UserInfoAvatarLoadListener(this));
        bgImage.setOnClickListener(new UserInfoAvatarClickListener(this));

        ImageView avatarImage = (ImageView) headerView.findViewById(R.id.profile_avatar);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatarImage);
        avatarImage.setOnClickListener(this);

        ImageView sexIcon = (ImageView) headerView.findViewById(R.id.profile_gender_iv);
        // Any gender value other than AppConfig.GENDER_FEMALE gets the male icon.
        sexIcon.setImageResource(user.getGender() == AppConfig.GENDER_FEMALE ? R.drawable.ic_sex_female
                : R.drawable.ic_sex_male);

        titleBar = findViewById(R.id.toolbar);

        User loginUser = SessionManager.getCurrentUser(this);
        // On the signed-in user's own profile the follow icon is removed. The match relies on
        // User.equals.
        if (loginUser != null && loginUser.equals(user)) {
            followIcon.setVisibility(View.GONE);
        }

        TextView nicknameTxt = (TextView) headerView.findViewById(R.id.user_info_nickname_tv);
        nicknameTxt.setText(user.getNickName());

        TextView introduceTxt = (TextView) headerView.findViewById(R.id.profile_self_introduction);
        introduceTxt.setText(user.getSelfIntroduce());

        TextView planNumTxt = (TextView) headerView.findViewById(R.id.all_journey_dis);
        // Appending "" turns the count into text; setText with a bare int would be taken as a
        // string resource ID.
        planNumTxt.setText(user.getPlanNum() + "");

        TextView followNumTxt = (TextView) headerView.findViewById(R.id.follow_num_tv);
        followNumTxt.setText(user.getFollowNum() + "");

        TextView fansNumTxt = (TextView) headerView.findViewById(R.id.fans_num_tv);
        fansNumTxt.setText(user.getFansNum() + "");

        int museumCount = user.getMuseumNum();
        TextView museumNumTxt = (TextView) headerView.findViewById(R.id.museum_count);
        // A count of 5 shows "(5)"; zero or a negative count shows nothing.
        museumNumTxt.setText(museumCount > 0 ? "(" + museumCount + ")" : "");

        headerView.findViewById(R.id.museum_layout).setOnClickListener(this);
        headerView.findViewById(R.id.layout_follow).setOnClickListener(this);
        headerView.findViewById(R.id.layout_fans).setOnClickListener(this);
        headerView.findViewById(R.id.layout_journey).setOnClickListener(this);
    }

    /**
     * Returns the top of the first attached child relative to the list: 0 or negative while that
     * child is partly scrolled off, and 0 when the list or the child is absent. It is only
     * comparable with a value taken while the same item was first.
     */
    private int getListScrollTop() {
        int top = 0;
        if (listView != null && listView.getChildAt(0) != null) {
            top = listView.getChildAt(0).getTop();
        }
        return top;
    }

    private boolean isSameFirstItem(int firstItem) {
        return firstItem == lastFirstItem;
    }

    /**
     * An empty response shows load_plans_failed. With errCode 0, the data array is parsed into
     * Plans and replaces the adapter's items. Other codes show the server's errMsg. Malformed
     * JSON, or a missing errCode, data or errMsg, shows the parse-error toast.
     */
    private void parsePlans(String data) {
        Log.e(TAG, "parseGetUserTryData-> value = " + data);
        if (StringUtils.isEmpty(data)) {
            ToastUtils.show(UserInfoActivity.this, R.string.load_plans_failed);
        } else {
            try {
                JSONObject json = new JSONObject(data);
                int errorCode = json.getInt("errCode");
                if (errorCode == 0) {
                    String plansJson = json.getString("data");
                    List<Plan> plans = JsonUtils.fromJsonList(plansJson, Plan.class);
                    planAdapter.setItems(plans);
                } else {
                    Toast.makeText(UserInfoActivity.this, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(UserInfoActivity.this, R.string.volley_parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks login again before sending. The request uses the login user's token and both user
     * IDs, and the reply goes to a UserInfoUpdateCallback.
     */
    private synchronized void followUser() {
        User loginUser = SessionManager.getCurrentUser(this);
        if (loginUser == null) {
            startActivity(UserLoginActivity.newIntent(UserInfoActivity.this));
        } else {
            FollowApi api = new FollowApi(loginUser.getToken());
            api.follow(loginUser.getUserId(), user.getUserId(), new UserInfoUpdateCallback(UserInfoActivity.this));
        }
    }

    /**
     * Same flow as followUser, but calls cancelFollow and hands the reply to a
     * UserInfoSaveCallback.
     */
    private synchronized void unfollowUser() {
        User loginUser = SessionManager.getCurrentUser(this);
        if (loginUser == null) {
            startActivity(UserLoginActivity.newIntent(UserInfoActivity.this));
        } else {
            FollowApi api = new FollowApi(loginUser.getToken());
            api.cancelFollow(loginUser.getUserId(), user.getUserId(), new UserInfoSaveCallback(UserInfoActivity.this));
        }
    }

    /**
     * data.followStatus is read whatever errCode was. A reply without a data object therefore also
     * ends in the parse-error toast, after the error was already handled. The status must be 0 to
     * 3 to index followIcons.
     */
    private void handleUnfollowResult(String responseStr) {
        if (StringUtils.isEmpty(responseStr)) {
            Toast.makeText(UserInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject respJson = new JSONObject(responseStr);
                int errCode = respJson.getInt("errCode");
                if (errCode == 0) {
                    Toast.makeText(UserInfoActivity.this, R.string.msg_unfollow, Toast.LENGTH_SHORT).show();
                } else {
                    ErrorHandler.handleError(UserInfoActivity.this, errCode, respJson.getString("errMsg"));
                }
                JSONObject dataJson = respJson.getJSONObject("data");
                int code = dataJson.getInt("followStatus");
                user.setFollowStatus(code);
                followIcon.setImageResource(followIcons[code]);
            } catch (JSONException e) {
                Toast.makeText(UserInfoActivity.this, R.string.volley_parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleFollowResult(String responseStr) {
        if (StringUtils.isEmpty(responseStr)) {
            Toast.makeText(UserInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject respJson = new JSONObject(responseStr);
                int errCode = respJson.getInt("errCode");
                switch (errCode) {
                    case 0:
                        ToastUtils.show(UserInfoActivity.this, R.string.follow_friend_success);
                        break;
                    default:
                        ErrorHandler.handleError(UserInfoActivity.this, errCode, respJson.getString("errMsg"));
                        break;
                }
                // Unlike the unfollow handler, the status and icon change only when data is
                // present, so an error reply without data leaves both as they were.
                if (respJson.has("data")) {
                    JSONObject dataJson = respJson.getJSONObject("data");
                    int code = dataJson.getInt("followStatus");
                    user.setFollowStatus(code);
                    Log.e(TAG, ": code=" + followIcons);
                    followIcon.setImageResource(followIcons[code]);
                }
            } catch (JSONException e) {
                Toast.makeText(UserInfoActivity.this, R.string.volley_parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These static methods take the activity as an argument, letting other classes reach its
     * private handlers and fields.
     */
    public static void onPlansResponse(UserInfoActivity a, String responseStr) {
        a.parsePlans(responseStr);
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static int setBarVisibleState(UserInfoActivity a, int value) {
        a.barVisibleState = value;
        return value;
    }

    public static ImageView getCoverImage(UserInfoActivity a) {
        return a.coverImage;
    }

    public static User getUser(UserInfoActivity a) {
        return a.user;
    }

    public static void onFollowResponse(UserInfoActivity a, String responseStr) {
        a.handleFollowResult(responseStr);
    }

    public static void onUnfollowResponse(UserInfoActivity a, String responseStr) {
        a.handleUnfollowResult(responseStr);
    }

    public static View getTitleBar(UserInfoActivity a) {
        return a.titleBar;
    }
}
