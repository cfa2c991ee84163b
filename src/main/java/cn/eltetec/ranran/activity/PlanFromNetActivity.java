/*
 * Shows one plan passed in through the launching intent, together with its owner, and loads the
 * plan's records from the network into a list below a parallax header. onCreate reads the plan, an
 * optional target record and the owner from the extras, then builds the title bar, the list and
 * header, and the owner strip, and finally starts the fetch. The fetch result comes back through
 * the public parseRecords, which fills the adapter. Scroll events drive two show/hide state
 * machines, one for the title bar and one for the bottom bar, each stored as 0 (shown) or 3
 * (hidden). The static call and get methods at the end let the listener and callback classes,
 * which live in another package, reach this activity's private members.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.share.OneKeyShare;
import cn.eltetec.ranran.view.BubbleProgressBar;
import cn.eltetec.ranran.widget.parallaxedView.ParallaxListView;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.ErrorHandler;
import unnamed.FollowApi;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.RecordAdapter;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.PlanHandler;
import unnamed.FollowCallback;
import unnamed.RecordsCallback;
import unnamed.TitleAnimationListener;
import unnamed.TitleHideListener;
import unnamed.BottomBarAnimationListener;
import unnamed.BackClickListener;
import unnamed.ShareClickListener;
import unnamed.CoverLoadListener;
import unnamed.HeaderClickListener;
import unnamed.AvatarClickListener;
import unnamed.FollowClickListener;
import unnamed.FlyStartListener;
import unnamed.FlyAnimationListener;

/**
 * 计划-activity是从网上获取的
 */
public class PlanFromNetActivity extends BaseActivity implements AbsListView.OnScrollListener {

	static String logTag = PlanFromNetActivity.class.getName();
	private Plan plan = null;
	private ParallaxListView listView;
	private RecordAdapter recordAdapter;
	private ProgressBar progressBar;
	private TextView titleView, planCycleText;
	private ImageView coverImage, headerImage;
	/**
	 * Only 0 and 3 are used; animateBottomBar checks this flag together with the bar's real
	 * visibility so that a running animation is not started again on every scroll event.
	 */
	private int bottomBarState = 0;// 底部导航条显示状态，0为显示，3为隐藏
	/**
	 * Starts at 3 because the list opens at its header; onScroll switches it to 0 once the header
	 * row scrolls out of view.
	 */
	private int titleState = 3;// 顶部导航条显示状态，0为显示，3为隐藏
	private RelativeLayout bottomLayout;
	private TextView followButton;// 关注ta按钮
	private User user;// 用户
	// 针对listview上下滚动时，滚动距离的临界值
	private int scrollThreshold = 0;
	/**
	 * Top of the first visible child at the previous onScroll call; compared with the new top to
	 * tell the scroll direction.
	 */
	private int lastScrollTop;
	/**
	 * Starts at 0, which matches the header row being first when the list opens.
	 */
	private int lastFirstVisible;
	// 解析参数
	private Record targetRecord;
	// 图片载入器配置
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.normal_user_icon)
			.showImageForEmptyUri(R.drawable.normal_user_icon).cacheInMemory(true).cacheOnDisc(true).build();
	/**
	 * Handed to the RecordAdapter in initListView, so messages posted from record rows arrive on
	 * this handler.
	 */
	private Handler handler = new PlanHandler(this);

	/**
	 * 启动活动，设置计划
	 * 
	 * @param context
	 * @param plan
	 * @return
	 */
	public static Intent createIntent(Context context, Plan plan, User user) {
		// The plan and user must be Serializable, because onCreate reads them back with
		// getSerializableExtra under the same keys.
		return new Intent(context, PlanFromNetActivity.class)
				.putExtra("extra_plan", plan).putExtra("extra_user", user);
	}

	/**
	 * 启动活动，并滚动到指定的位置
	 * 
	 * @param context
	 * @param plan
	 * @param record
	 * @return
	 */
	public static Intent createRecordIntent(Context context, Plan plan,
			Record record, User user) {
		// Same extras as createIntent plus the record; parseRecords uses it to jump the list to
		// that record once records load.
		return new Intent(context, PlanFromNetActivity.class)
				.putExtra("extra_plan", plan)
				.putExtra("extra_record", record)
				.putExtra("extra_user", user);
	}

	/**
	 * 填充头部
	 * 
	 * @param layout
	 */
	private View fillHeader(View layout) {
		// The field is kept so onActivityResult can reload the image after the plan is edited.
		headerImage = (ImageView) layout.findViewById(R.id.plan_image);
		ImageLoader.getInstance().displayImage(plan.getImage(), headerImage);

		// 标题
		((TextView) layout.findViewById(R.id.title))
				.setText(plan.getTitle() + "");
		// 内容
		TextView contentView = (TextView) layout
				.findViewById(R.id.plan_content);
		// A plan with no content hides the text view entirely instead of leaving an empty gap in
		// the header.
		if (plan.getContent() == null) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(plan.getContent() + "");
		}
		// 设置支持此计划的人数
		((TextView) layout.findViewById(R.id.support_num)).setText(" "
				+ plan.getLikeNum());
		// 计划周期和开始时间
		planCycleText = (TextView) layout.findViewById(R.id.cycle_info);
		planCycleText.setText(" " + plan.getPlanCycle() + "  "
				+ plan.getPerformTime());
		// 此计划已经使用了几天
		BubbleProgressBar bpb = (BubbleProgressBar) layout
				.findViewById(R.id.days);
		// The check-in count is turned into a progress value by DateUtils2 before the bubble
		// animates to it.
		bpb.animateBubbleProgress(DateUtils2.getProgress(plan.getCheckInNum()), 500);

		// The same view that was passed in is returned, so the caller can hand it straight to
		// addParallaxedHeaderView.
		return layout;
	}

	/**
	 * 播放动画
	 * 
	 * @param startX
	 * @param startY
	 */
	private void playFlyAnimation(int startX, int startY) {
		final ImageView imageView = (ImageView) findViewById(R.id.fly_image);
		imageView.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// All coordinates are ABSOLUTE, so the view moves straight up by 150 pixels from (startX,
		// startY) over 800 ms. For example, (100, 400) ends at (100, 250).
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startX,
				Animation.ABSOLUTE, startY, Animation.ABSOLUTE, startY - 150);
		translateAnimation.setDuration(800);
		translateAnimation.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);

		// Grows to 120% around the start point while it rises, over the same 800 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				startX, startY);
		scaleAnimation.setDuration(800);
		animationSet.addAnimation(scaleAnimation);

		// Fades from fully opaque to invisible, so the image disappears as it reaches the top.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(800);
		animationSet.addAnimation(alphaAnimation);

		imageView.startAnimation(animationSet);
		animationSet.setAnimationListener(new FlyStartListener(this, imageView));
		imageView.startAnimation(animationSet);
		animationSet.setAnimationListener(new FlyAnimationListener(this, imageView));
	}

	private boolean isSameAsLastFirst(int firstVisibleItem) {
		return firstVisibleItem == lastFirstVisible;
	}

	/**
	 * 处理关注用户的结果
	 * 
	 * @param result
	 */
	private void handleFollowResult(String result) {
		// An empty response is treated as a network failure, so nothing is parsed.
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(this, R.string.network_not_work, Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				JSONObject response = new JSONObject(result);
				// A missing errCode or errMsg field throws JSONException, which falls through to
				// the JSON error toast below.
				int errCode = response.getInt("errCode");
				switch (errCode) {
				case 0:
					ToastUtils.show(this, R.string.follow_succeed);
					// After a successful follow the button is hidden so the same user cannot be
					// followed twice from this screen.
					followButton.setVisibility(View.GONE);
					break;
				default:
					// Any nonzero code is passed to ErrorHandler with the server's message instead
					// of being shown here.
					ErrorHandler.handleError(this, errCode,
							response.getString("errMsg"));
				}
			} catch (JSONException e) {
				Toast.makeText(this, R.string.error_json, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		View titleLayout = findViewById(R.id.title_layout);
		ImageView shareButton = (ImageView) titleLayout
				.findViewById(R.id.share_button);
		ImageView backButton = (ImageView) titleLayout
				.findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		titleView = (TextView) findViewById(R.id.title_text_view);
		coverImage = (ImageView) titleLayout.findViewById(R.id.cover_image);
		// The small cover in the title bar loads the same image as the header; CoverLoadListener
		// receives the load events.
		ImageLoader.getInstance().displayImage(plan.getImage(), coverImage,
				new CoverLoadListener(this));
	}

	/**
	 * 初始化主组件
	 */
	private void initListView() {
		// 判断是否是用户自己的计划，是则显示“编辑”按钮
		ImageView editButton = (ImageView) findViewById(R.id.edit_button);
		User currentUser = SessionManager.getCurrentUser(this);
		// currentUser is null when logged out, so the edit button shows only for the owner's own plan.
		editButton.setVisibility(user.equals(currentUser) ? View.VISIBLE : View.GONE);

		// The bottom bar reference is needed before any scroll event, because animateBottomBar
		// reads its visibility.
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		listView = (ParallaxListView) findViewById(R.id.listview);
		listView.setOnScrollListener(this);

		// 动态修改listview的头部组件
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.plan_listview_header, null);
		headerView.setOnClickListener(new HeaderClickListener(this));
		// fillHeader must run before the header is attached, because it also sets headerImage and
		// planCycleText, which onActivityResult uses later.
		listView.addParallaxedHeaderView(fillHeader(headerView));

		recordAdapter = new RecordAdapter(this, plan, user, handler);
		listView.setAdapter(recordAdapter);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		// 显示用户的一些信息
		if (user.equals(currentUser)) {
			// The owner strip is hidden when viewing your own plan, although initUserHeader still
			// fills it in.
			findViewById(R.id.user_layout).setVisibility(View.GONE);
		}
		initUserHeader();
	}

	/**
	 * 初始化用户的头部信息
	 */
	private void initUserHeader() {
		RoundedImageView userIcon = (RoundedImageView) findViewById(R.id.avatar);
		userIcon.setOnClickListener(new AvatarClickListener(this));
		ImageLoader.getInstance().displayImage(user.getPhotoUrl(), userIcon, imageOptions);
		((TextView) findViewById(R.id.user_name)).setText(user.getNickName());

		followButton = (TextView) findViewById(R.id.follow_button);
		// 判断是否要显示关注按钮
		if (user.getFollowStatus() == 0 || user.getFollowStatus() == 2) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(new FollowClickListener(this));
		} else {
			followButton.setVisibility(View.GONE);
		}
		// 是否要隐藏follow 按钮
		User currentUser = SessionManager.getCurrentUser(this);
		// This check runs after the status check so it can override it: logged-out viewers and the
		// plan's own owner never see the button.
		if (currentUser == null || currentUser.getUserId().equals(user.getUserId())) {
			followButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 分享计划
	 */
	private void share() {
		OneKeyShare oneKeyShare = new OneKeyShare(this);
		SinaShareContent sinaShareContent = new SinaShareContent();
		// Sina gets its own text built from the plan title and id, separate from the title and URL
		// used for the other platforms.
		sinaShareContent.setShareContent(StringUtils.getFormattedString(this,
				R.string.share_content, plan.getTitle(), plan.getPlanId()));
		// The share image is read from ImageLoader's disk cache, keyed by the plan image URL that
		// was already displayed in the header.
		sinaShareContent.setShareImage(new UMImage(this, ImageLoader.getInstance()
				.getDiskCache().get(plan.getImage())));
		oneKeyShare
				.setTitle(StringUtils.getFormattedString(this,
						R.string.share_content_wechat, plan.getTitle()))
				.setContent(plan.getContent())
				.setImage(ImageLoader.getInstance().getDiskCache().get(plan.getImage()).getPath())
				.setUrl(StringUtils.getFormattedString(this, R.string.plan_url,
						plan.getPlanId()))
				.setShareContent(SHARE_MEDIA.SINA, sinaShareContent).show();
	}

	/**
	 * 关注ta
	 */
	private void followUser() {
		User currentUser = SessionManager.getCurrentUser(this);
		if (currentUser == null) {
			// Following requires a session, so a logged-out user is sent to the login screen and
			// no request is made.
			startActivity(UserLoginActivity.newIntent(PlanFromNetActivity.this));
		} else {
			// The request is authorised with the current user's token; the result reaches the
			// FollowCallback built with this activity.
			new FollowApi(currentUser.getToken()).follow(currentUser.getUserId(),
					user.getUserId(), new FollowCallback(this));
		}
	}

	/**
	 * 开始加载网络数据
	 */
	private void startLoading() {
		// progressBar must already be set, which is why startLoading is only called after
		// initListView.
		progressBar.setVisibility(View.VISIBLE);
		fetchRecords();
	}

	/**
	 * 联网获取spark列表
	 */
	private void fetchRecords() {
		User currentUser = SessionManager.getCurrentUser(this);
		PlanApi planApi = new PlanApi();
		// A logged-out viewer still gets the records; the user id argument is just null.
		planApi.getRecords(currentUser == null ? null : currentUser.getUserId(),
				plan.getPlanId(), new RecordsCallback(this));
	}

	/**
	 * @return 得到第一个子控件的top,即滚动偏移
	 */
	private int getFirstChildTop() {
		// Returns 0 when the list is not built yet or has no children, so onScroll can call it
		// early without failing.
		return listView == null || listView.getChildAt(0) == null ? 0
				: listView.getChildAt(0).getTop();
	}

	/**
	 * 解析spark的列表
	 */
	public void parseRecords(String result) {
		Log.i(logTag, "parseRecord--" + result);
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(getApplicationContext(), R.string.network_not_work,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject response = new JSONObject(result);
				int errCode = response.getInt("errCode");
				if (errCode == 0) {
					String data = response.getString("data");
					// The data field holds a JSON array that is mapped to Record objects.
					List<Record> records = JsonUtils.fromJsonList(data, Record.class);
					if (!records.isEmpty()) {
						// Records are appended to the adapter, not used to replace what it already
						// holds.
						recordAdapter.addAll(records);
						// 如果传进来一个具体的record，就展示在第一个
						if (targetRecord != null) {
							// 转跳到指定的spark
							listView.setSelection(records.indexOf(targetRecord));
						}
					}
				} else {
					// Nonzero error codes are only logged; the user sees no message.
					Log.e(logTag, "parseRecord-  the error code=" + errCode);
				}
			} catch (JSONException e) {
				// Parse failures are sent to the analytics service as well as being shown as a
				// toast.
				MobclickAgent.reportError(this, e.toString());
				// 出现json解析异常
				Toast.makeText(getApplicationContext(), R.string.error_json, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 使用动画显示/隐藏底部Bottom栏 bottom bar hide:true show:false
	 */
	public void animateBottomBar(boolean hide) {
		// Hides only from the shown state; setting the state to 3 before the animation stops
		// repeated scroll events from restarting it.
		if (hide && bottomBarState == 0
				&& bottomLayout.getVisibility() == View.VISIBLE) {
			// 显示状态
			bottomBarState = 3;
			Animation moveOut = AnimationUtils.loadAnimation(this,
					R.anim.move_button_down);
			// The listener receives the end of the slide-down animation.
			moveOut.setAnimationListener(new BottomBarAnimationListener(this));
			bottomLayout.startAnimation(moveOut);
		} else if (!hide && bottomBarState == 3
				&& bottomLayout.getVisibility() != View.VISIBLE) {
			// 隐藏状态
			bottomBarState = 0;
			// The bar is made visible before the slide-up starts, or the animation would play on
			// an invisible view.
			bottomLayout.setVisibility(View.VISIBLE);
			Animation moveIn = AnimationUtils.loadAnimation(this,
					R.anim.move_button_up);
			bottomLayout.startAnimation(moveIn);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// SSO results from the sharing SDK come back through this method, so they are forwarded
		// before this activity's own request codes are checked.
		UMSocialService socialService = UMServiceFactory
				.getUMSocialService("com.umeng.share",
						RequestType.SOCIAL);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
		// Request code 99 carries a comment count to add and the position of the record it belongs
		// to.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 99) {
			// 发送了评论
			Bundle extras = intent.getExtras();
			int count = extras.getInt("bundle_cmt");
			int position = extras.getInt("bundle_post");
			// Stale or out-of-range positions are ignored. For example, cmtNum 5 with count 2
			// becomes 7 at that row.
			if (recordAdapter.getCount() > position) {
				Record record = (Record) recordAdapter.getItem(position);
				record.setCmtNum(count + record.getCmtNum());
				recordAdapter.notifyDataSetChanged();
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 1) {
			// 编辑了新的计划
			plan = (Plan) intent
					.getSerializableExtra("extra_plan");
			// 更新
			ImageLoader.getInstance().displayImage(plan.getImage(),
					headerImage);
			planCycleText.setText(plan.getPlanCycle() + " "
					+ plan.getPerformTime());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three extras are read before any view setup, because the init methods depend on plan
		// and user.
		plan = (Plan) getIntent().getSerializableExtra("extra_plan");
		targetRecord = (Record) getIntent().getSerializableExtra(
				"extra_record");
		user = (User) getIntent().getSerializableExtra("extra_user");

		setContentView(R.layout.act_plan);

		// The title bar is set up even when the plan is missing.
		initTitleBar();
		// 初始化listview和加载计划的精彩图集（此计划下好多用户发布的spark）
		if (plan != null) {
			// The list must be set up before loading, since startLoading uses the progress bar and
			// parseRecords uses the adapter.
			initListView();
			startLoading();
		}
	}

	public void onEditPlanClick(View v) {
		// The request code 1 is what onActivityResult matches to pick up the edited plan.
		startActivityForResult(EditPlanActivity.createIntent(this, plan),
				1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with a fade, then the event still goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Image loading is paused while the screen is not in the foreground and resumed in
		// onResume.
		ImageLoader.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
	}

	public void onPlanChatClick(View view) {
		// Chatting with the plan's owner requires a logged-in user; otherwise the login screen
		// opens.
		User currentUser = SessionManager.getCurrentUser(this);
		if (null == currentUser) {
			startActivity(UserLoginActivity.newIntent(this));
		} else {
			startActivity(ChatActivity.createIntent(this, user));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The title bar slides out when the header row is first again, and slides in once the list
		// scrolls past it.
		if (titleState == 0 && firstVisibleItem == 0) {
			titleState = 3;
			Animation slideOut = AnimationUtils.loadAnimation(this,
					R.anim.move_button_down);
			slideOut.setAnimationListener(new TitleHideListener(this));
			titleView.startAnimation(slideOut);
			coverImage.startAnimation(slideOut);
		} else if (titleState == 3 && firstVisibleItem > 0) {
			titleState = 0;
			Animation slideIn = AnimationUtils.loadAnimation(this,
					R.anim.move_button_up);
			// The cover is made visible before the slide-in starts so that the animation can be
			// seen.
			coverImage.setVisibility(View.VISIBLE);
			slideIn.setAnimationListener(new TitleAnimationListener(this));
			titleView.startAnimation(slideIn);
			coverImage.startAnimation(slideIn);
		}

		// 如果这一次的firstVisibleItem()和上一次的firstVisibleItem相等的话,说明要显示的item没变,
		// 只是当前滚到的条目上下滑动而已,那么只要向上或向下滑动一段距离才调用
		if (isSameAsLastFirst(firstVisibleItem)) {
			// 如果滚动的绝对距离大于设定的scrollThreshold
			int top = getFirstChildTop();
			// For example, lastScrollTop -40 and top -60 give 20, which is more than 0. Since -40
			// > -60, the content moved up and the bottom bar hides.
			boolean enoughThres = Math.abs(lastScrollTop - top) > scrollThreshold;
			// 如果上一次滚动的距离大于这一次滚动的距离,向下滑
			if (enoughThres) {
				if (lastScrollTop > top) {
					animateBottomBar(true);
				} else {
					// 此时说明是向上滑动.
					animateBottomBar(false);
				}
			}
			// 更新上次滚动距离
			lastScrollTop = top;
		} else {
			// 否则说明显示的item发生了变化
			// 如果向下滑动firstVisibleItem>lastFirstVisibleItem，说明要向下拉，隐藏bottom栏
			if (firstVisibleItem > lastFirstVisible) {
				animateBottomBar(true);
			} else {
				// 否则说明向上滑动，说明要上拉，显示bottom栏
				animateBottomBar(false);
			}
			// The stored top is reset to the new first child, so the next call within this row
			// compares against it.
			lastScrollTop = getFirstChildTop();
			// 更新当前显示的fistvisbleitem
			lastFirstVisible = firstVisibleItem;
		}
	}

	/**
	 * Only continuous scroll positions are used; scroll state changes are ignored.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 供外部回调类访问的入口
	public static void callShare(PlanFromNetActivity activity) {
		activity.share();
	}

	public static void callPlayFlyAnimation(PlanFromNetActivity activity,
			int startX, int startY) {
		activity.playFlyAnimation(startX, startY);
	}

	public static void callHandleFollowResult(PlanFromNetActivity activity,
			String result) {
		activity.handleFollowResult(result);
	}

	/**
	 * The plan returned here may change after an edit, because onActivityResult replaces the
	 * field.
	 */
	public static Plan getPlan(PlanFromNetActivity activity) {
		return activity.plan;
	}

	public static User getUser(PlanFromNetActivity activity) {
		return activity.user;
	}

	public static void callFollowUser(PlanFromNetActivity activity) {
		activity.followUser();
	}

	public static ProgressBar getProgressBar(PlanFromNetActivity activity) {
		return activity.progressBar;
	}

	public static TextView getTitleView(PlanFromNetActivity activity) {
		return activity.titleView;
	}

	public static ImageView getCoverImage(PlanFromNetActivity activity) {
		return activity.coverImage;
	}

	public static RelativeLayout getBottomLayout(PlanFromNetActivity activity) {
		return activity.bottomLayout;
	}

}
