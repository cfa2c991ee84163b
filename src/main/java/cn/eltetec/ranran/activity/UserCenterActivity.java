/*
 * Shows one user's profile. The header holds a background image, avatar, gender icon and follow
 * and fan counts, and two tabs swap a plans fragment and a supervision fragment inside
 * R.id.container. The profile comes from the "extra_user" intent extra. An optional "extra_POS" is
 * sent back on leaving, together with the current follow status, so the caller can update that
 * row. Follow and unfollow requests go through FollowApi, and their replies reset followStatus and
 * the follow button label. Pull-to-refresh reloads the user info and the list of whichever tab is
 * selected.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.widget.PullToZoomScrollView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimUtils;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.ErrorHandler;
import unnamed.FollowApi;
import unnamed.FragmentHost;
import unnamed.JsonUtils;
import unnamed.OnRefreshListener;
import unnamed.OnScrollChangedListener;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserApi;
import unnamed.UserCenterDataCallback;
import unnamed.UserCenterImageListener;
import unnamed.UserCenterLoadCallback;
import unnamed.UserCenterRefreshCallback;
import unnamed.UserCenterTabOneListener;
import unnamed.UserCenterTabTwoListener;
import unnamed.UserPlanFragment;
import unnamed.UserSupervisionFragment;

/**
 * 个人中心
 */

public class UserCenterActivity extends BaseActivity implements OnScrollChangedListener,
        OnRefreshListener, View.OnClickListener {

    /**
     * Each type is passed to FollowActivity and also doubles as its request code. onActivityResult
     * matches these values as cases 1 and 2.
     */
    private final int followType = 1;
    private final int fansType = 2;

    private PullToZoomScrollView scrollView;
    private FragmentHost fragmentManager;
    private Fragment currentFragment;
    private Fragment dynamicFragment;
    private Fragment albumFragment;
    private User user;
    private TextView dynamicTab;
    private TextView albumTab;
    private View titleBar;
    private TextView followButton;

    private ImageView backButton;
    private TextView signatureView;
    private ImageView genderIcon;
    private TextView followCountView;
    private TextView fansCountView;
    private ImageView refreshIcon;
    private ImageView titleBarImage;
    private int headerHeight;
    /**
     * Stays -1 unless the caller passed "extra_POS". In that case leaving the screen sets no
     * result.
     */
    private int position = defaultPos;
    private String tag = getClass().getName();
    /**
     * Indexed directly by followStatus, so the status must be 0–3. Statuses 0 and 2 show the
     * follow label and 1 and 3 show the unfollow label, matching the split used in onClick.
     */
    private String[] followLabels = {"+ 关注", "取消关注", "+ 关注", "取消关注"};

    /**
     * Being static, this is set before any instance exists, so the instance field position can
     * start at -1.
     */
    private static int defaultPos = -1;

    public static Intent createIntent(Context context, User user) {
        return new Intent(context, UserCenterActivity.class).putExtra("extra_user", user);
    }

    public static Intent createIntentWithPosition(Context context, User user, int pos) {
        return new Intent(context, UserCenterActivity.class)
                .putExtra("extra_user", user)
                .putExtra("extra_POS", pos);
    }


    /**
     * The check is by identity. Selecting the tab that is already shown commits no transaction.
     */
    private void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
            currentFragment = fragment;
        }
    }

    /**
     * An empty reply shows op_error. Code 0 shows the follow success toast; any other code goes to
     * ErrorHandler. In both cases a "data" object, if present, supplies the new followStatus and
     * label. Malformed JSON shows unknown_error.
     */
    private void handleFollowStatus(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            Toast.makeText(this, R.string.op_error, Toast.LENGTH_SHORT).show();
        } else
            try {
                JSONObject json = new JSONObject(jsonStr);
                int code = json.getInt("errCode");
                switch (code) {
                    case 0:
                        ToastUtils.show(this, R.string.follow_success);
                        break;
                    default:
                        ErrorHandler.handleError(this, code, json.getString("errMsg"));
                        break;
                }
                // The "data" object is optional here. In handleFollowAction a missing "data"
                // throws and ends in the unknown_error toast.
                if (json.has("data")) {
                    JSONObject dataJson = json.getJSONObject("data");
                    code = dataJson.getInt("followStatus");
                    user.setFollowStatus(code);
                    Log.e(tag, ": code=" + code);
                    followButton.setText("" + followLabels[user.getFollowStatus()]);
                }
            } catch (JSONException e) {
                Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Code 0 shows the unfollow message. "data.followStatus" is then always read to reset the
     * label, even after an error code. For example, status 1 maps to the unfollow label.
     */
    private void handleFollowAction(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            Toast.makeText(this, R.string.op_error, Toast.LENGTH_SHORT).show();
        } else
            try {
                JSONObject json = new JSONObject(jsonStr);
                int code = json.getInt("errCode");
                if (code == 0) {
                    Toast.makeText(this, R.string.msg_unfollow, Toast.LENGTH_SHORT).show();
                } else {
                    ErrorHandler.handleError(this, code, json.getString("errMsg"));
                }
                JSONObject dataJson = json.getJSONObject("data");
                code = dataJson.getInt("followStatus");
                user.setFollowStatus(code);
                Log.e(tag, ": code=" + code);
                followButton.setText("" + followLabels[code]);
            } catch (JSONException e) {
                Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * On code 0 the viewed user is replaced by the server copy and the header is rebuilt from it.
     * An empty reply, a non-zero code or bad JSON keeps the old user silently.
     */
    private void handleUserInfo(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                int code = json.getInt("errCode");
                if (code == 0) {
                    user = JsonUtils.fromJson(json.getString("data"), User.class);
                    initHeader();
                }

            } catch (JSONException e) {
            }
        }
    }

    /**
     * The selected tab is shown at full opacity and the other at 0.7. refreshCurrentTab reads the
     * selected state to pick which list to reload.
     */
    private void selectDynamicTab() {
        dynamicTab.setSelected(true);
        dynamicTab.setAlpha(1.0f);
        albumTab.setSelected(false);
        albumTab.setAlpha(0.7f);
        switchFragment(dynamicFragment);
    }

    private void selectAlbumTab() {
        albumTab.setSelected(true);
        albumTab.setAlpha(1.0f);
        dynamicTab.setSelected(false);
        dynamicTab.setAlpha(0.7f);
        switchFragment(albumFragment);
    }

    /**
     * currentUser is the logged-in account and this.user is the profile being viewed. A guest
     * is sent to login. Otherwise the button is hidden and a spinning icon shown while the request
     * runs.
     */
    private void followUser() {
        User currentUser = SessionManager.getCurrentUser(this);
        if (currentUser == null)
            startActivity(UserLoginActivity.newIntent(this));
        else {
            refreshIcon.setVisibility(View.VISIBLE);
            AnimUtils.rotateView(refreshIcon, 0.0f, 360.0f, -1, 1000);
            followButton.setVisibility(View.GONE);
            // The request uses the logged-in user's token and id, with the viewed user as the
            // target.
            FollowApi api = new FollowApi(currentUser.getToken());
            api.follow(currentUser.getUserId(), this.user.getUserId(), new UserCenterLoadCallback(this));
        }
    }


    /**
     * Mirrors followUser but calls cancelFollow with a different callback. A guest is sent to
     * login instead.
     */
    private void unfollowUser() {
        User currentUser = SessionManager.getCurrentUser(this);
        if (currentUser == null)
            startActivity(UserLoginActivity.newIntent(this));
        else {
            followButton.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.VISIBLE);
            AnimUtils.rotateView(refreshIcon, 0.0f, 360.0f, -1, 1000);
            FollowApi api = new FollowApi(currentUser.getToken());
            api.cancelFollow(currentUser.getUserId(), this.user.getUserId(),  new UserCenterRefreshCallback(this));
        }
    }

    /**
     * The header fills half the space below the title bar, with integer division. For example,
     * screen 1920 and title bar 150 give (1920 - 150) / 2 = 885.
     */
    private int computeHeaderHeight() {
        int titleBarHeight = DateUtils2.getTitleBarHeight(this);
        int fullHeight = DateUtils2.getScreenHeight(this);
        return (fullHeight - titleBarHeight) / 2;
    }

    /**
     * User info is always reloaded. A list is reloaded only for a selected tab; if neither tab is
     * selected, only the info is fetched.
     */
    private void refreshCurrentTab() {
        loadUserInfo();
        if (dynamicTab.isSelected()) {
            loadDynamicList();
        } else if (albumTab.isSelected()) {
            loadAlbumList();
        }
    }

    /**
     * Both the token and the id come from this.user, the profile being viewed, not from the
     * session user.
     */
    private void loadUserInfo() {
        UserApi api = new UserApi(this.user.getToken());
        api.getUserInfo(null, this.user.getUserId(), new UserCenterDataCallback(this));
    }


    /**
     * The cast holds because initFragments creates dynamicFragment as a UserPlanFragment. The same
     * applies to albumFragment below.
     */
    private void loadDynamicList() {
        ((UserPlanFragment) dynamicFragment).requestPlans(
                new UserCenterTabOneListener(this));
    }

    private void loadAlbumList() {
        ((UserSupervisionFragment) albumFragment).loadSupervisors(
                new UserCenterTabTwoListener(this));
    }

    /**
     * With header 885 and title bar 150, the image shows once scrollY reaches 735.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int controlPoint = headerHeight;
        int scrollY = t;
        // The title bar height is looked up again on every scroll event rather than cached.
        int titleBarHeight = DateUtils2.getTitleBarHeight(this);

        // show the title bar image once the header has scrolled under the title bar
        if (controlPoint - scrollY <= titleBarHeight) {
            titleBarImage.setVisibility(View.VISIBLE);
        } else {
            titleBarImage.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRefresh(PullToZoomScrollView currentView) {
        refreshCurrentTab();
    }

    /**
     * The order matters. The scroll view must be assigned before initHeader reads its header
     * container. initFragments needs fragmentManager, which onCreate sets first.
     */
    public void initScrollView() {

        scrollView = (PullToZoomScrollView) findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        scrollView.setOnRefreshListener(this);
        scrollView.smoothScrollTo(0, 0);
        scrollView.setEnableZoom(false);
        initTitleBar();
        initHeader();
        initFragments();
    }

    /**
     * On the viewer's own profile the follow button is hidden and gets no click listener.
     * Otherwise its label comes from followLabels by followStatus.
     */
    public void initTitleBar() {
        User currentUser = SessionManager.getCurrentUser(this);
        titleBar = findViewById(R.id.title_bar);
        titleBarImage = (ImageView) titleBar.findViewById(R.id.img);
        titleBarImage.setVisibility(View.INVISIBLE);
        // The background image loads asynchronously and is handed to UserCenterImageListener, not
        // to a view here.
        ImageLoader.getInstance().loadImage(this.user.getBackImage(), new UserCenterImageListener(this));
        followButton = (TextView) findViewById(R.id.txt_follow);
        if (this.user.equals(currentUser)) {
            followButton.setVisibility(View.GONE);
        } else {
            Log.e(tag, " relation=" + this.user.getFollowStatus());
            followButton.setText("" + followLabels[this.user.getFollowStatus()]);
            followButton.setOnClickListener(this);
        }
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        refreshIcon = (ImageView) findViewById(R.id.btn_refresh);
        signatureView = (TextView) findViewById(R.id.txt_signature);
        signatureView.setText(this.user.getNickName());
    }

    /**
     * This runs once from initScrollView and again after handleUserInfo, so it re-finds views and
     * rebinds listeners each time. headerHeight is set here, and onScrollChanged relies on it.
     */
    public void initHeader() {
        View headContainer = scrollView.getHeaderContainer();
        ImageView zoomView = (ImageView) scrollView.findViewById(R.id.header_parallax);
        ImageLoader.getInstance().displayImage(user.getBackImage(), zoomView);
        ViewGroup.LayoutParams parallaxParams = headContainer.getLayoutParams();

        headerHeight = computeHeaderHeight();

        parallaxParams.height = headerHeight;
        headContainer.setLayoutParams(parallaxParams);
        dynamicTab = (TextView) headContainer.findViewById(R.id.tab_dynamic);
        dynamicTab.setSelected(true);
        dynamicTab.setOnClickListener(this);
        View chatButton = findViewById(R.id.btn_chat);
        User currentUser = SessionManager.getCurrentUser(this);
        // A guest leaves the chat button at its layout visibility. A logged-in viewer sees it
        // hidden only on their own profile.
        if (currentUser != null) {
            chatButton.setVisibility(currentUser.equals(this.user) ? View.INVISIBLE : View.VISIBLE);
        }
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_museum).setOnClickListener(this);
        albumTab = (TextView) headContainer.findViewById(R.id.tab_album);
        albumTab.setOnClickListener(this);
        ImageView docButton = (ImageView) headContainer.findViewById(R.id.img_doc);
        docButton.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(this.user.getPhotoUrl(), docButton);
        genderIcon = (ImageView) findViewById(R.id.img_gender);
        // Any gender value other than AppConfig.MALE gets the female icon.
        genderIcon.setImageResource(this.user.getGender() == AppConfig.MALE
                ? R.drawable.ic_male_blue_24dp : R.drawable.ic_female_pink_24dp);
        followCountView = (TextView) headContainer.findViewById(R.id.txt_follow_count);
        followCountView.setOnClickListener(this);
        followCountView.setText(StringUtils.getFormattedString(this, R.string.follower, this.user.getFollowNum()));
        fansCountView = (TextView) headContainer.findViewById(R.id.txt_fans_count);
        fansCountView.setOnClickListener(this);
        fansCountView.setText(StringUtils.getFormattedString(this, R.string.fans, this.user.getFansNum()));
    }

    /**
     * Both fragments are built once from the initial user and are not rebuilt when handleUserInfo
     * replaces it. The plans tab is shown first.
     */
    public void initFragments() {
        dynamicFragment = UserPlanFragment.newInstance(user);
        albumFragment = UserSupervisionFragment.newInstance(user);

        fragmentManager.beginTransaction().replace(R.id.container, dynamicFragment).commit();
        currentFragment = dynamicFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int count;
        // Only the viewer's own follows change in those lists, so only their own page is updated.
        if (resultCode == RESULT_OK && this.user.equals(SessionManager.getCurrentUser(this))) {
            // "cancel" is subtracted from the stored count. For example, followNum 12 and cancel 3
            // give 9. An absent extra subtracts 0.
            int cancel = data.getIntExtra("cancel", 0);
            switch (requestCode) {
                case 1:
                    count = this.user.getFollowNum() - cancel;
                    this.user.setFollowNum(count);
                    followCountView.setText(StringUtils.getFormattedString(this, R.string.follower, count));
                    break;
                case 2:
                    count = this.user.getFollowNum() - cancel;
                    this.user.setFollowNum(count);
                    followCountView.setText(StringUtils.getFormattedString(this, R.string.follower, count));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles every click. It dispatches on view id, and the branch chosen depends on which
        // control was tapped.
        Intent data;
        switch (v.getId()) {
            case R.id.img_back:
                // The row position and current follow status are returned only when the caller
                // supplied a position.
                if (position != defaultPos) {
                    data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_POS", position);
                    bundle.putInt("extra_fol_statu", this.user.getFollowStatus());
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);

                }
                finish();
                // The exit animation is set right after finish so it replaces the default
                // transition.
                overridePendingTransition(R.anim.my_anim_hold, R.anim.my_anim_left_out);
                break;
            case R.id.tab_dynamic:
                selectDynamicTab();
                break;
            case R.id.tab_album:
                selectAlbumTab();
                break;
            case R.id.txt_follow:
                // Following oneself is blocked by comparing user ids. A guest falls through, and
                // followUser or unfollowUser then sends them to login.
                User currentUser = SessionManager.getCurrentUser(getApplicationContext());
                if (currentUser != null) {
                    if (this.user.getUserId().equals(currentUser.getUserId())) {
                        Toast.makeText(this, " no no~", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Statuses 0 and 2 mean not yet followed, so they trigger follow. Any other status
                // triggers unfollow.
                if (this.user.getFollowStatus() == 0 || this.user.getFollowStatus() == 2) {
                    followUser();
                } else {
                    unfollowUser();
                }
                break;
            case R.id.img_doc:
                startActivity(PersonalDocActivity.createIntent(this, user));
                break;
            case R.id.btn_chat:
                startActivity(ChatActivity.createIntent(this, this.user));
                break;
            case R.id.txt_follow_count:
                // The request code equals the list type, so onActivityResult can tell which list
                // returned.
                startActivityForResult(FollowActivity.createIntent(this, this.user.getUserId(), followType), followType);
                break;
            case R.id.txt_fans_count:
                startActivityForResult(FollowActivity.createIntent(this, this.user.getUserId(), fansType), fansType);
                break;
            case R.id.btn_museum:
                startActivity(MuseumActivity.createIntent(this, this.user));
        }
    }

    /**
     * The user, the fragment host and the position are read before the layout is built, because
     * initScrollView uses the user and the fragment host immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) getIntent().getSerializableExtra("extra_user");
        fragmentManager = getFragmentHost();
        position = getIntent().getIntExtra("extra_POS", defaultPos);
        setContentView(R.layout.user_center);
        initScrollView();
    }

    /**
     * The back key mirrors the img_back branch of onClick: it returns the position and follow
     * status when present, then finishes with the same animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (position != defaultPos) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("extra_POS", position);
                bundle.putInt("extra_fol_statu", this.user.getFollowStatus());
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
            }
            finish();
            overridePendingTransition(R.anim.my_anim_hold, R.anim.my_anim_left_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Accessors for the callback and listener classes.
    public static String getTag(UserCenterActivity a) { return a.tag; }
    public static ImageView getTitleBarImage(UserCenterActivity a) { return a.titleBarImage; }
    public static ImageView getRefreshIcon(UserCenterActivity a) { return a.refreshIcon; }
    public static TextView getFollowButton(UserCenterActivity a) { return a.followButton; }
    public static PullToZoomScrollView getScrollView(UserCenterActivity a) { return a.scrollView; }
    public static TextView getDynamicTab(UserCenterActivity a) { return a.dynamicTab; }
    public static TextView getAlbumTab(UserCenterActivity a) { return a.albumTab; }
    public static void handleUserInfo(UserCenterActivity a, String s) { a.handleUserInfo(s); }
    public static void handleFollowStatus(UserCenterActivity a, String s) { a.handleFollowStatus(s); }
    public static void handleFollowAction(UserCenterActivity a, String s) { a.handleFollowAction(s); }


}
