/*
 * Shows one class label: a cover image that resizes with the list scroll, a header with title and
 * participant count, and a paged feed of posts. Started with a label id, it first requests the
 * group and refreshes the feed once onDetailLoaded has it; started with a group, it binds it and
 * loads page 0 at once. Feed pages are requested in loadPosts and arrive in handleListResponse,
 * which replaces or appends according to pageIndex. onScroll drives the cover size, the rotating
 * image, automatic load-more and the bottom bar. Static accessors expose private state to the
 * separate listener and callback classes.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.XListView;

import java.sql.SQLException;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.DatabaseHelper;
import unnamed.FeedItem;
import unnamed.GroupInfoCallback;
import unnamed.GroupLabel;
import unnamed.JoinGroupThread;
import unnamed.JsonUtils;
import unnamed.LayoutListener;
import unnamed.ListHandler;
import unnamed.LoadingDialog;
import unnamed.LongClickListener;
import unnamed.PlanApi;
import unnamed.PlanListCallback;
import unnamed.PrefUtils;
import unnamed.XListViewListener;
import unnamed.BackClickListener;
import unnamed.ScrollTracker;
import unnamed.SessionManager;
import unnamed.SquareAdapter;
import unnamed.ToastUtils;
import unnamed.ToggleAnimationListener;
import unnamed.TouchListener;
import cn.eltetec.ranran.entity.User;

public class ClassInfoActivity extends BaseActivity implements XListViewListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

	private View bottomBar;
	private XListView listView;
	/**
	 * Pixel top of the first visible child at the last scroll event, compared against the next one
	 * to detect direction within one row.
	 */
	private int lastScrollTop;
	private TextView numberText;
	private SquareAdapter adapter;
	private TextView participantsText;
	private LoadingDialog progressDialog;
	private String labelId;
	private float baseScale = 0;
	/**
	 * currentScale accumulates scroll deltas; size is minSize + scaleFactor * currentScale,
	 * clamped to [minSize, maxSize].
	 */
	private float currentScale = 0;
	private float scaleFactor = 0;
	private int lastFirstVisible;
	private int minSize = 0;
	private int maxSize = 0;
	int pageIndex = 0;
	private TextView createTryButton;
	private ScrollTracker scrollHelper;
	private ImageView rotateImage, coverImage;
	int[] iconResIds = { R.drawable.class_icon_1, R.drawable.class_icon_2,
			R.drawable.class_icon_3, R.drawable.class_icon_4, R.drawable.class_icon_5,
			R.drawable.class_icon_6, R.drawable.class_icon_7, R.drawable.class_icon_8 ,R.drawable.class_icon_9};
	private GroupLabel group;
	private boolean atTop = false;
	private int minLoadCount = 15;
	private Handler handler = new ListHandler(this);
	/**
	 * 0 means the bottom bar is shown or showing, 3 means it is hidden or hiding; toggleBottomBar
	 * only acts on the opposite state.
	 */
	private int animState = 0;
	private int scrollThreshold = 80;
	/**
	 * Acts as a flag: 1 after a page arrives, reset to 0 when load-more fires, so each loaded page
	 * triggers at most one load-more.
	 */
	private int pageNumber;
	private int requestCode = 122;

	public static Intent createLabelIntent(Context context, String labelId) {
		return new Intent(context, ClassInfoActivity.class).putExtra(
				"extra_label_id", labelId);
	}

	public static Intent createGroupIntent(Context context, GroupLabel group) {
		return new Intent(context, ClassInfoActivity.class).putExtra(
				"extra_group", group);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_info);
		labelId = getIntent().getStringExtra("extra_label_id");
		group = (GroupLabel) getIntent().getSerializableExtra("extra_group");
		initViews();
		if (group == null) {
			loadGroupInfo(false);
		} else {
			onRefresh();
			bindGroup(group);
		}
	}
	
	/**
	 * A 1 ms duration with fillAfter makes the image jump to toDeg around its centre and stay
	 * there; rotateTo passes equal angles to set a fixed angle.
	 */
	private void animateRotate(float fromDeg, float toDeg, boolean repeat) {
		RotateAnimation ani = new RotateAnimation(fromDeg, toDeg,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ani.setDuration(1);
		ani.setFillAfter(true);
		if (repeat) {
			ani.setRepeatCount(Animation.INFINITE);
		}
		rotateImage.startAnimation(ani);
	}

	private void bindGroup(GroupLabel group) {
		ImageLoader.getInstance().displayImage(group.getImage(), coverImage);
		participantsText.setText(group.getJoinNum() + "人参与");
		numberText.setText("" + group.getTitle());
	}
	
	private boolean isSameFirstItem(int firstVisibleItem) {
		return firstVisibleItem == lastFirstVisible;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		currentScale += scrollHelper.getScrollDelta(firstVisibleItem, visibleItemCount);

		// Example: minSize 100, maxSize 1100, scaleFactor 2 and currentScale 300 give 100 + 600 =
		// 700; currentScale 600 would give 1300, clamped to 1100.
		int size = (int) Math.max(minSize,
				Math.min(maxSize, minSize + scaleFactor * currentScale));

		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		lp.width = size;
		lp.height = size;
		coverImage.setLayoutParams(lp);

		if (listView == null) {
			return;
		}

		// The rotating image is shown only when the list sits exactly at its top, with the first
		// child's top at 0.
		if (listView.getChildAt(0).getTop() == 0 && firstVisibleItem == 0) {
			rotateImage.setVisibility(View.VISIBLE);
			atTop = true;
		} else {
			rotateImage.clearAnimation();
			rotateImage.setVisibility(View.INVISIBLE);
			atTop = false;
		}
		// Example: with 20 items and the first visible at 16, 16 + 4 >= 20 fires load-more; lists
		// shorter than 15 never auto-load.
		if (firstVisibleItem + 4 >= totalItemCount
				&& totalItemCount >= minLoadCount && pageNumber == 1) {
			pageNumber = 0;
			listView.startLoadMore();
		}
		// Within the same first row, direction comes from pixel offsets and only moves beyond 80
		// px count; a falling top (content moving up) hides the bar.
		if (isSameFirstItem(firstVisibleItem)) {
			int newScrollTop = getListScrollTop();
			boolean isDifferent = Math.abs(lastScrollTop - newScrollTop) > scrollThreshold;
			if (isDifferent) {
				if (lastScrollTop > newScrollTop) {
					toggleBottomBar(true);
				} else {
					toggleBottomBar(false);
				}
			}
			lastScrollTop = newScrollTop;
		} else {
			// When the first visible row changes, a higher index means scrolling down, which hides
			// the bar.
			if (firstVisibleItem > lastFirstVisible) {
				toggleBottomBar(true);
			} else {
				toggleBottomBar(false);
			}
			lastScrollTop = getListScrollTop();
			lastFirstVisible = firstVisibleItem;
		}
	}

	private void handleListResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int errCode = json.getInt("errCode");
			switch (errCode) {
			case 0:
				String data = json.getString("data");
				List<FeedItem> plans = JsonUtils.fromJsonList(data, FeedItem.class);
				// Re-arms automatic load-more in onScroll.
				pageNumber = 1;
				if (plans.isEmpty()) {
					ToastUtils.show(this, "没有任何记录");
				}
				if (pageIndex == 0) {
					adapter.setItems(plans);
				} else {
					adapter.addAll(plans);
				}
				break;
			default:
				ToastUtils.show(this, "错误代号=" + errCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs even on a parse error or non-zero errCode, so the list's loading indicator is
			// always cleared.
			listView.stopLoading();
		}
	}

	public void onDetailLoaded(String response, boolean openChat) {
		if (response == null) {
			ToastUtils.show(this, R.string.load_group_failed);
			finish();
		} else {
			try {
				JSONObject json = new JSONObject(response);
				int errCode = json.getInt("errCode");
				switch (errCode) {
				case 0:
					String data = json.getString("data");
					group = JsonUtils.fromJson(data, GroupLabel.class);
					if (group != null) {
						participantsText.setText(group.getJoinNum() + "人参与");
					}
					if (openChat) {
						startActivity(ChatActivity.createIntent(this, group));
					} else {
						onRefresh(); // page 0 first: startLoadMore would ask for page 1
					}
					break;
				default:
					finish();
					break;
				}
			} catch (JSONException e) {
				ToastUtils.show(this, R.string.data_parse_error);
				finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Swaps the edited post returned under "extra_square" into the adapter in place of its old
		// copy.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			FeedItem item = (FeedItem) data
					.getSerializableExtra("extra_square");
			adapter.replace(item);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void toggleBottomBar(boolean hide) {
		Animation ani;
		if (hide) {
			// Setting animState to 3 before starting the animation keeps repeated scroll events
			// from restarting the hide.
			if (bottomBar.getVisibility() == View.VISIBLE && animState == 0) {
				animState = 3;
				ani = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.bottom_bar_hide);
				ani.setAnimationListener(new ToggleAnimationListener(this));
				bottomBar.startAnimation(ani);
			}
		} else {
			if (bottomBar.getVisibility() != View.VISIBLE && animState == 3) {
				animState = 0;
				// The bar is made visible before the show animation so the animation has something
				// to draw.
				bottomBar.setVisibility(View.VISIBLE);
				ani = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.bottom_bar_show);
				bottomBar.startAnimation(ani);
			}
		}
	}

	private void layoutCover() {
		// Example: width 1000 and minSize 100 give margin 450 and maxSize (1000 - 450) * 2 = 1100.
		int width = DateUtils2.getScreenWidth(this);
		minSize = DateUtils2.dipToPx(this, 35.0F);
		int margin = (width - minSize) / 2;
		maxSize = width - margin;
		maxSize *= 2;

		// The cover and the rotating image share the same size and top offset so they overlap.
		coverImage.setY(margin);
		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		lp.width = maxSize;
		lp.height = maxSize;
		coverImage.setLayoutParams(lp);

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rotateImage
				.getLayoutParams();
		rl.width = maxSize;
		rl.height = maxSize;
		rl.topMargin = margin;
		rotateImage.setLayoutParams(rl);

		// Chosen so that currentScale equal to baseScale yields exactly maxSize; with maxSize
		// 1100, minSize 100 and baseScale 500 it is 2.
		scaleFactor = (maxSize - minSize) / baseScale;
	}

	public void initViews() {
		bottomBar = findViewById(R.id.bottomBar);
		progressDialog = new LoadingDialog(this);
		createTryButton = (TextView) findViewById(R.id.createTryButton);
		findViewById(R.id.activityBackButton).setOnClickListener(new BackClickListener(this));
		rotateImage = (ImageView) findViewById(R.id.rotateImage);
		coverImage = (ImageView) findViewById(R.id.coverImage);
		coverImage.setImageResource(getLabelIconRes());
		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(this);
		// Only pull-to-load-more is enabled; refreshing happens through onRefresh calls from code.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		adapter = new SquareAdapter(this, handler);
		scrollHelper = new ScrollTracker(listView);
		findViewById(R.id.activityTitle).setOnLongClickListener(
				new LongClickListener(this));
		View headerView = getLayoutInflater().inflate(R.layout.header_class_info,
				null);
		numberText = (TextView) headerView.findViewById(R.id.numberText);
		numberText.setText(getLabelTitle());
		participantsText = (TextView) headerView
				.findViewById(R.id.participantsText);
		// The header is added before setAdapter and is not selectable, so item clicks and
		// positions skip it.
		listView.addHeaderView(headerView, null, false);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this, headerView));
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new TouchListener(this, null));
	}

	public void onGroupChatClick(View ignored) {
		User user = SessionManager.getCurrentUser(this);
		if (user == null) {
			startActivity(UserLoginActivity.newIntent(this));
			return;
		}
		// Passing true makes onDetailLoaded open the chat once the group arrives, so the click is
		// not lost.
		if (group == null) {
			loadGroupInfo(true);
			return;
		}
		DatabaseHelper helper = new DatabaseHelper(this);
		try {
			// A contact row with the group id means the user already belongs to the chat; none
			// means it must be joined first.
			long queryCount = helper.getContactDao().queryBuilder().where()
					.eq("contactId", group.getGroupId()).countOf();
			if (queryCount == 0) {
				joinGroupChat();
			} else {
				startActivity(ChatActivity.createIntent(this, group));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void joinGroupChat() {
		progressDialog.show(R.string.joining_group);
		// Not cancelable, so the dialog stays up while JoinGroupThread runs.
		progressDialog.setCancelable(false);
		JoinGroupThread joinGroupThread = new JoinGroupThread(this);
		joinGroupThread.start();
	}

	public void onCreateTryClick(View ignored) {
		// Does nothing until group is loaded, because every field is copied from it.
		if (group == null) {
			return;
		}
		Plan plan = new Plan();
		plan.setTitle(group.getTitle());
		plan.setContent(group.getContent());
		plan.setLabelId(group.getLabelId());
		plan.setImage(group.getImage());
		plan.setChangeType(31);
		plan.setIsToday(1);
		startActivity(CreateTryActivity.createPlanIntent(this, plan));
		// onResume reads this flag and hides createTryButton from then on.
		PrefUtils.putBoolean(this, "isJoinGroupClick", true);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		loadPosts();
		// Resetting currentScale to baseScale puts the cover back at maxSize for the new first
		// page.
		currentScale = baseScale;
		layoutCover();
	}

	public void loadGroupInfo(boolean openChat) {
		PlanApi api = new PlanApi();
		progressDialog.show(R.string.loading_group_info);
		api.getLabels(labelId, new GroupInfoCallback(this, openChat));
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadPosts();
	}

	public void loadPosts() {
		User user = SessionManager.getCurrentUser(this);
		PlanApi api = new PlanApi();
		// Without a group there is no label id to page by, so the group is fetched instead and the
		// loading indicator is stopped.
		if (group == null) {
			loadGroupInfo(false);
			listView.stopLoading();
		} else {
			// Anonymous users send a null user id; the page size of 15 matches minLoadCount.
			api.getLabelRecords(user == null ? null : user.getUserId(),
					group.getLabelId(), pageIndex, 15, new PlanListCallback(
							this));
		}
	}

	private int getLabelIconRes() {
		// Falls back to the default icon when labelId matches none, including when it is null,
		// since equals(null) is false.
		int iconRes = R.drawable.class_icon_default;
		String labelIds[] = { "aaaaaa", "bbbbbb", "cccccc", "dddddd", "eeeeee",
				"ffffff", "gggggg", "hhhhhh" };
		for (int i = 0; i < labelIds.length; i++) {
			if (labelIds[i].equals(labelId)) {
				iconRes = iconResIds[i];
				break;
			}
		}
		return iconRes;
	}

	private String getLabelTitle() {
		// Stays empty when labelId matches none of the ids.
		String title = "";
		String titles[] = getResources().getStringArray(R.array.class_titles);
		String labelIds[] = { "aaaaaa", "bbbbbb", "cccccc", "dddddd", "eeeeee",
				"ffffff", "gggggg", "hhhhhh" };
		for (int i = 0; i < labelIds.length; i++) {
			if (labelIds[i].equals(labelId)) {
				title = titles[i];
				break;
			}
		}
		return title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean clicked = PrefUtils.getBoolean(this, "isJoinGroupClick", false);
		createTryButton.setVisibility(clicked ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getItemAtPosition accounts for the header row, so the position needs no
		// adjustment.
		FeedItem item = (FeedItem) parent.getItemAtPosition(position);
		startActivity(PlanFromNetActivity.createRecordIntent(this,
				item.getPlan(), item.getRecord(), item.getUserInfo()));
	}

	private int getListScrollTop() {
		// Returns 0 while the list has no children, such as before the first layout.
		return listView == null || listView.getChildAt(0) == null ? 0
				: listView.getChildAt(0).getTop();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Static accessors let the separate listener and callback classes reach private members.
	 */
	public static LoadingDialog getProgressDialog(ClassInfoActivity activity) {
		return activity.progressDialog;
	}

	public static XListView getListView(ClassInfoActivity activity) {
		return activity.listView;
	}

	public static View getBottomBar(ClassInfoActivity activity) {
		return activity.bottomBar;
	}

	public static GroupLabel getGroup(ClassInfoActivity activity) {
		return activity.group;
	}

	public static boolean isAtTop(ClassInfoActivity activity) {
		return activity.atTop;
	}

	public static void dispatchResponse(ClassInfoActivity activity, String response) {
		activity.handleListResponse(response);
	}

	public static void rotateTo(ClassInfoActivity activity, float degrees) {
		activity.animateRotate(degrees, degrees, false);
	}

	/**
	 * The header's height is the scroll distance over which the cover grows from minSize to
	 * maxSize, so the cover is laid out again with it.
	 */
	public static void setBaseScale(ClassInfoActivity activity, float scale) {
		activity.baseScale = scale;
		activity.currentScale = scale;
		activity.layoutCover();
	}
}
