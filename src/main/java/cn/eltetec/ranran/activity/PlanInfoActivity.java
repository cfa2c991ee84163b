/*
 * Shows one plan's detail screen: a parallax list whose header shows the plan's image, title,
 * likes, content, cycle and a bubble progress bar, followed by the plan's records from the local
 * database, newest first. onCreate reads the plan, user and list position from the intent, builds
 * the title bar, list and buttons, then calls loadData. loadData shows local records at once and
 * then asks the server for records, whose reply is merged by syncRecords before the list is
 * refreshed. Scrolling drives two state fields: fadeState fades the cover and title in or out, and
 * hideState slides the photo and write buttons away or back. Results from the write, photo,
 * comment and edit screens return through onActivityResult under request codes 1, 2, 99 and 3, and
 * static accessors expose private state to the separate listener, handler and callback classes.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.share.OneKeyShare;
import cn.eltetec.ranran.view.BubbleProgressBar;
import cn.eltetec.ranran.widget.parallaxedView.ParallaxListView;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.BubbleAnimator;
import unnamed.CompletedDialogListener;
import unnamed.AppConfig;
import unnamed.DatabaseHelper;
import unnamed.DateUtils2;
import unnamed.FadeInListener;
import unnamed.FadeOutListener;
import unnamed.FilePathResolver;
import unnamed.HeaderClickListener;
import unnamed.HideButtonsListener;
import unnamed.JsonUtils;
import unnamed.BackClickListener;
import unnamed.CoverLoadListener;
import unnamed.FlyAnimationListener;
import unnamed.PhotoAnimationListener;
import unnamed.PlanApi;
import unnamed.PlanInfoCallback;
import unnamed.PlanInfoHandler;
import unnamed.PrefUtils;
import unnamed.RecordAdapter;
import unnamed.RecordAnimationListener;
import unnamed.RefreshRunnable;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.UpdateReceiver;
import cn.eltetec.ranran.entity.User;

public class PlanInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private ImageView photoButton;
	private ImageView recordButton;
	private ImageView coverView;
	private TextView titleView;
	private TextView editHint;
	private ParallaxListView listView;
	private ImageView planImage;
	private TextView cycleView;
	private RelativeLayout rootLayout;
	private BubbleProgressBar progressBar;

	/**
	 * Only 0 and 3 are used. setButtonsHidden starts the hide animation only from 0 and the show
	 * animation only from 3, so repeated scroll events in one direction don't restart an
	 * animation.
	 */
	private int hideState = 0; // 0-show 3-hide
	/**
	 * Starts at 3 with the cover not yet faded in. onScroll sets it to 0 when it starts the
	 * fade-in, and other classes can change it through setFadeState.
	 */
	private int fadeState = 3;
	/**
	 * setButtonsHidden(false) refuses to show the buttons while scrollOffset is at or above this
	 * value.
	 */
	int offsetLimit = 30;

	private int lastScrollTop;
	private int lastFirstItem;
	private int scrollOffset;
	/**
	 * Least change of the first child's top, in pixels, that onScroll takes as a scroll direction
	 * while the first visible item stays the same.
	 */
	private int scrollSlop;

	/**
	 * Set in onCreate from the plan's start date. Above 30, like dayOfPlan above 30, it keeps the
	 * photo and write buttons gone.
	 */
	private int daysSinceStart;

	private User user;
	private Plan plan;
	private RecordAdapter adapter;
	private String tag = PlanInfoActivity.class.getName();
	private float pressScale = 0.9f;
	private UpdateReceiver updateReceiver;
	private boolean isAlive = false;
	private boolean showGuide = false;
	/**
	 * Read from "extra_pos" with default 0 and used only to pick the progress bar colour.
	 */
	private int itemPos = 0;

	/**
	 * Handed to RecordAdapter so list items can post messages back to this activity.
	 */
	private Handler handler = new PlanInfoHandler(this);
	int extraCount = 0;

	// 供回调类使用的访问方法
	public static int setFadeState(PlanInfoActivity activity, int fadeState) {
		activity.fadeState = fadeState;
		return fadeState;
	}

	/**
	 * Sends no position extra, so onCreate falls back to itemPos 0 and its colour.
	 */
	public static Intent createIntent(Context context, Plan plan, User user) {
		return new Intent(context, PlanInfoActivity.class)
				.putExtra("extra_plan", plan)
				.putExtra("extra_user", user);
	}

	public static Intent createIntentWithPos(Context context, Plan plan,
			User user, int pos) {
		return new Intent(context, PlanInfoActivity.class)
				.putExtra("extra_plan", plan)
				.putExtra("extra_user", user).putExtra("extra_pos", pos);
	}

	/**
	 * Fills the inflated header from the plan and keeps planImage, cycleView and progressBar in
	 * fields so the request-3 result can refresh them later. Appending "" makes a null title show
	 * as the text "null".
	 */
	private View bindHeaderView(View view) {

		planImage = (ImageView) view.findViewById(R.id.image_plan);
		if (plan.getImage() != null && planImage != null) {
			ImageLoader.getInstance().displayImage(plan.getImage(), planImage);
		}

		TextView titleView = (TextView) view.findViewById(R.id.txt_plan_name);
		titleView.setText(plan.getTitle() + "");

		TextView likeView = (TextView) view.findViewById(R.id.txt_likes);
		likeView.setText(" " + plan.getLikeNum());

		TextView contentView = (TextView) view
				.findViewById(R.id.txt_plan_content);
		// GONE rather than INVISIBLE, so a plan without content leaves no empty gap in the header.
		if (plan.getContent() == null) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(plan.getContent() + "");
		}

		cycleView = (TextView) view.findViewById(R.id.txt_plan_cycle);
		cycleView.setText(plan.getPlanCycle() + "  " + plan.getPerformTime());

		progressBar = (BubbleProgressBar) view
				.findViewById(R.id.progress_bubble);
		progressBar.setContext(this);
		progressBar.setColor(DateUtils2.getColor(this, itemPos));
		// The bar shows a value derived from the check-in count, not the raw count.
		int progressValue = DateUtils2.getProgressValue(plan.getCheckInNum());
		progressBar.setBubbleProgress(progressValue);
		return view;
	}

	public static Plan getPlan(PlanInfoActivity activity) {
		return activity.plan;
	}

	/**
	 * Shows the iv_fly image, offset by startX and startY from its layout spot, and over 800 ms
	 * moves it 150 px up, grows it to 1.2x around that point and fades it out. For example, with a
	 * start of (100, 400) it ends at offset (100, 250). FlyAnimationListener gets the view to act
	 * when the set ends.
	 */
	private void playFlyAnimation(int startX, int startY) {

		ImageView flyview = (ImageView) findViewById(R.id.iv_fly);
		flyview.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);

		TranslateAnimation translateAnim = new TranslateAnimation(
				Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startX,
				Animation.ABSOLUTE, startY, Animation.ABSOLUTE, startY - 150);
		translateAnim.setDuration(800);
		translateAnim.setFillAfter(true);

		ScaleAnimation scaleanim = new ScaleAnimation(1.0f, 1.2f, 1f, 1.2f,
				startX, startY);
		scaleanim.setDuration(800);

		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(800);

		set.addAnimation(translateAnim);
		set.addAnimation(scaleanim);
		set.addAnimation(alpha);
		flyview.startAnimation(set);
		set.setAnimationListener(new FlyAnimationListener(this, flyview));

	}

	public static void runFlyAnimation(PlanInfoActivity activity, int startX,
			int startY) {
		activity.playFlyAnimation(startX, startY);
	}

	/**
	 * Lets other classes hand a server reply string to syncRecords.
	 */
	public static void handleRecords(PlanInfoActivity activity, String result) {
		activity.syncRecords(result);
	}

	/**
	 * onScroll uses this to choose between comparing pixel tops (same item) and comparing item
	 * indexes.
	 */
	private boolean isSameFirstItem(int firstVisibleItem) {
		return firstVisibleItem == lastFirstItem;
	}

	public static User getUser(PlanInfoActivity activity) {
		return activity.user;
	}

	/**
	 * Merges the server's record list for this plan into the local table. New recordIds are
	 * inserted, marked uploaded and tied to this plan. Existing ones get only likeNum, cmtNum and
	 * isLike updated. An empty result returns before any database work or refresh. A non-zero errCode
	 * still reaches the finally block, which closes the helper and refreshes.
	 */
	private void syncRecords(String result) {
		if (StringUtils.isEmpty(result)) {
			return;
		}

		// Created before the try so the finally block closes it on every path after the empty
		// check, including the early errCode return.
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		try {
			JSONObject response = new JSONObject(result);
			int status = response.getInt("errCode");
			if (status != 0) {
				return;
			}

			// A null or empty "data" list goes to the else branch, which removes every uploaded
			// record of this plan.
			List<Record> dataList = JsonUtils
					.fromJsonList(response.getString("data"), Record.class);
			if (dataList != null && !dataList.isEmpty()) {
				// Every server id is collected so the delete after the loop keeps exactly these
				// rows. An id is stored before its query runs, so a record whose query fails is
				// still kept.
				String[] recordIds = new String[dataList.size()];
				for (int i = 0; i < dataList.size(); i++) {
					try {
						Record rd = dataList.get(i);
						// 同步最新纪录
						recordIds[i] = rd.getRecordId();

						recordIds[i] = rd.getRecordId();
						QueryBuilder<Record, Integer> remoteQueryBuilder = databaseHelper
								.getRecordDao().queryBuilder();
						remoteQueryBuilder.where().eq("recordId",
								rd.getRecordId());
						long existingCount = remoteQueryBuilder.countOf();

						// For example, if the server sends A and B while the table holds uploaded
						// A and C, B is created, A gets new counts, and C is deleted below.
						if (existingCount == 0) {
							rd.setUpload(true);
							rd.setPlan(plan);
							databaseHelper.getRecordDao().create(rd);
						} else {
							// 数据库已经存在相同记录，不需要创建新记录，只要更新点赞、评论数据即可
							UpdateBuilder<Record, Integer> recordUpdate = databaseHelper
									.getRecordDao().updateBuilder();
							recordUpdate.where().eq("recordId",
									rd.getRecordId());
							recordUpdate.updateColumnValue("likeNum",
									rd.getLikeNum());
							recordUpdate.updateColumnValue("cmtNum",
									rd.getCmtNum());
							recordUpdate.updateColumnValue("isLike",
									rd.getIsLike());
							recordUpdate.update();
						}
					} catch (SQLException e) {
						MobclickAgent.reportError(this, e.toString());
						e.printStackTrace();
					}
				}
				try {
					DeleteBuilder<Record, Integer> deleteBuilder = databaseHelper
							.getRecordDao().deleteBuilder();
					// Limited to rows with isUpload true for this plan, so local records not yet
					// uploaded and other plans' records survive.
					deleteBuilder.where().eq("isUpload", true).and()
							.eq("plan_id", plan.getId()).and().notIn("recordId", recordIds);
					deleteBuilder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				// 如果远程没数据，而数据库却有数据，则数据库的数据也要删除
				try {
					DeleteBuilder<Record, Integer> deleteBuilder = databaseHelper
							.getRecordDao().deleteBuilder();
					deleteBuilder.where().eq("isUpload", true).and()
							.eq("plan_id", plan.getId());
					deleteBuilder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			MobclickAgent.reportError(this, e.toString());
			e.printStackTrace();
		} finally {
			databaseHelper.close();
			// Posted to the UI thread so the list can be touched whatever thread delivered the
			// reply. It runs even after a JSON error or a non-zero errCode.
			this.runOnUiThread(new RefreshRunnable(this));
		}
	}

	public static ImageView getPhotoButton(PlanInfoActivity activity) {
		return activity.photoButton;
	}

	public static ImageView getRecordButton(PlanInfoActivity activity) {
		return activity.recordButton;
	}

	public static void goBackToMain(PlanInfoActivity activity) {
		activity.returnToMain();
	}

	public static boolean isActivityAlive(PlanInfoActivity activity) {
		return activity.isAlive;
	}

	public static void refreshRecords(PlanInfoActivity activity) {
		activity.loadRecords();
	}

	public static TextView getTitleView(PlanInfoActivity activity) {
		return activity.titleView;
	}

	/**
	 * bindHeaderView must run before the adapter is built, since it sets the header fields that
	 * later code updates. The guide animations run while the KEY_SHOW_GUIDE preference is true,
	 * which is the default when it was never stored.
	 */
	private void initViews() {

		rootLayout = (RelativeLayout) findViewById(R.id.record1);
		editHint = (TextView) findViewById(R.id.txt_edit_hint);

		photoButton = (ImageView) findViewById(R.id.btn_take_photo);
		recordButton = (ImageView) findViewById(R.id.btn_errand_write);

		// For example, a plan on day 31, or 31 days past its start, never shows the buttons.
		// setButtonsHidden repeats this check so scrolling can't bring them back.
		if (plan.getDayOfPlan() > 30
				|| daysSinceStart > 30) {
			photoButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.GONE);
		}

		listView = (ParallaxListView) findViewById(R.id.record_list);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_plan_detail_header, null);
		View view = bindHeaderView(headerView);
		listView.addParallaxedHeaderView(view);
		view.setOnClickListener(new HeaderClickListener(this));
		adapter = new RecordAdapter(this, plan, user, handler);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		showGuide = PrefUtils.getBoolean(this, AppConfig.KEY_SHOW_GUIDE, true);
		if (showGuide) {
			startButtonAnimations();
		}
	}

	public static ImageView getCoverView(PlanInfoActivity activity) {
		return activity.coverView;
	}

	/**
	 * Plays each button's entrance animation, with a listener that gets this activity.
	 */
	private void startButtonAnimations() {

		Animation photoAnim = AnimationUtils.loadAnimation(this,
				R.anim.out_taking_photo);
		photoAnim.setAnimationListener(new PhotoAnimationListener(
				this));
		photoButton.startAnimation(photoAnim);

		Animation recordAnim = AnimationUtils.loadAnimation(this,
				R.anim.out_write);
		recordAnim
				.setAnimationListener(new RecordAnimationListener(
						this));
		recordButton.startAnimation(recordAnim);
	}

	/**
	 * Builds the top bar. The titleView and coverView stored here are what onScroll fades in and
	 * out.
	 */
	private void initHeader() {
		View header = findViewById(R.id.rl_header);
		View btnBack = header
				.findViewById(R.id.header_back_button);
		btnBack.setOnClickListener(new BackClickListener(this));

		titleView = (TextView) header.findViewById(R.id.header_title);
		titleView.setText(plan.getTitle());
		coverView = (ImageView) header.findViewById(R.id.header_back_cover);

		ImageLoader.getInstance().displayImage(plan.getImage(), coverView,
				new CoverLoadListener(this));
	}

	/**
	 * Joins Record to Plan on this plan's id and sorts by createTime descending, so the newest
	 * record comes first. On an SQL error the adapter keeps its old items.
	 */
	private void loadRecords() {
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		try {
			QueryBuilder<Plan, Integer> planQueryBuilder = databaseHelper
					.getPlanDao().queryBuilder();
			planQueryBuilder.where().idEq((int) (plan.getId()));
			QueryBuilder<Record, Integer> recordQueryBuilder = databaseHelper
					.getRecordDao().queryBuilder();
			recordQueryBuilder.orderBy("createTime", false);// 降序
			recordQueryBuilder.join(planQueryBuilder);
			List<Record> records = recordQueryBuilder.query();
			adapter.setItems(records);
		} catch (SQLException e) {
			MobclickAgent.reportError(this, e.toString());
		} finally {
			databaseHelper.close();
		}
	}

	/**
	 * Runs only for a logged-in session user and a plan with status 1. Otherwise the screen shows
	 * local records only.
	 */
	private void fetchPlanInfo() {
		User current = SessionManager.getCurrentUser(this);
		if (current != null && plan.getPlanStatus() == 1) {
			PlanApi planApi = new PlanApi();
			planApi.getRecords(current.getUserId(), plan.getPlanId(),
					new PlanInfoCallback(this));
		}
	}

	/**
	 * Used by onShareClick when the stored plan has status 2. Cancel just closes the dialog.
	 */
	private void showCompletedDialog() {

		new AlertDialog.Builder(this)
				.setMessage(
						"\n\n" + getString(R.string.txt_plan_completed) + "\n\n")
				.setPositiveButton(R.string.txt_ok,
						new CompletedDialogListener(this))
				.setNegativeButton(R.string.txt_cancel, null).show();
	}

	/**
	 * Returns the first visible child's top in pixels, which goes negative as the list scrolls
	 * down, for example -40. Returns 0 when the list or its first child is missing.
	 */
	private int getListScrollTop() {
		ParallaxListView view = listView;
		if (view == null || view.getChildAt(0) == null) {
			return 0;
		}
		return view.getChildAt(0).getTop();
	}

	/**
	 * REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one, and
	 * finish removes this screen.
	 */
	private void returnToMain() {
		Intent intent = MainActivity.createIntent(this);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	/**
	 * 滚动时隐藏或重新显示记录、拍照按钮
	 * 
	 * @param hidden true 时隐藏按钮，false 时显示按钮
	 */
	public void setButtonsHidden(boolean hidden) {

		if (plan.getDayOfPlan() > 30
				|| daysSinceStart > 30) {
			photoButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.GONE);
			return;
		}
		if (hidden) {
			// Hides only buttons that are on screen.
			if (photoButton.getVisibility() != View.VISIBLE) {
				return;
			}

			// Only the write button's animation gets HideButtonsListener. The photo button follows
			// 200 ms later.
			if (hideState == 0) {
				hideState = 3;
				Animation recordAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.dismissing_buttons);
				recordAnim.setAnimationListener(new HideButtonsListener(
						this));
				recordButton.startAnimation(recordAnim);

				Animation photoAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.dismissing_buttons);
				photoAnim.setStartOffset(200);
				photoButton.startAnimation(photoAnim);
			}

		} else {
			// Showing is blocked while scrollOffset has reached offsetLimit, 30.
			if (scrollOffset >= offsetLimit) {
				return;
			}
			if (photoButton.getVisibility() == View.VISIBLE) {
				return;
			}

			if (hideState == 3) {
				hideState = 0;
				// Visibility is restored before the out_buttons animations start, so they play on
				// visible views. The photo button lags by 150 ms.
				recordButton.setVisibility(View.VISIBLE);
				photoButton.setVisibility(View.VISIBLE);
				Animation recordAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.out_buttons);

				Animation photoAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.out_buttons);
				recordButton.startAnimation(recordAnim);
				photoAnim.setStartOffset(150);
				photoButton.startAnimation(photoAnim);
			}
		}
	}

	/**
	 * Local data comes first so the list fills at once, then the server request may refresh it.
	 */
	public void loadData() {
		loadRecords();
		fetchPlanInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The social SDK's SSO handler sees every result first, whatever the request code, so
		// login flows started by sharing can finish.
		UMSocialService socialService = UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// Request 1 is the write-record screen. The list is reloaded, RESULT_OK is passed on to
		// this activity's caller, milestones start the bubble animation, and the progress bar
		// animates over 500 ms.
		if (resultCode == RESULT_OK && requestCode == 1) {
			loadRecords();
			setResult(RESULT_OK);
			if (DateUtils2.isMilestone(plan.getStartDate(),
					plan.getCheckInNum())) {
				rootLayout.setVisibility(View.VISIBLE);
				BubbleAnimator bubbleAnimator = new BubbleAnimator(this,
						rootLayout);
				bubbleAnimator.start(plan.getDayOfPlan());
			}
			int progressValue = DateUtils2.getProgressValue(plan
					.getCheckInNum());
			progressBar.animateBubbleProgress(progressValue, 500);
		} else if (resultCode == RESULT_OK && requestCode == 2) {

			Intent intent = CreateRecordActivity.createIntentWithPath(this,
					FilePathResolver.resolvePath(data.getData().getPath()), plan);
			startActivityForResult(intent, 1);
		} else if (requestCode == 99 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int cmtCount = bundle.getInt("bundle_cmt");
			int position = bundle.getInt("bundle_post");
			Record rd = (Record) adapter.getItem(position);
			rd.setCmtNum(rd.getCmtNum() + cmtCount);
			adapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == 3) {
			DatabaseHelper databaseHelper = new DatabaseHelper(this);
			try {
				plan = databaseHelper.getPlanDao().queryForId(
						(int) (plan.getId()));
				ImageLoader.getInstance().displayImage(plan.getImage(), planImage);
				cycleView.setText(plan.getPlanCycle() + "  "
						+ plan.getPerformTime());
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				databaseHelper.close();
			}
		}
	}

	/**
	 * Order matters: the extras must be read before daysSinceStart, initHeader and initViews use
	 * the plan, and loadData needs the adapter from initViews. The receiver created here is
	 * registered in onResume and unregistered in onPause.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateReceiver = new UpdateReceiver(this, null);
		isAlive = true;
		plan = (Plan) getIntent().getSerializableExtra("extra_plan");
		user = (User) getIntent().getSerializableExtra("extra_user");
		itemPos = getIntent().getIntExtra("extra_pos", 0);
		daysSinceStart = DateUtils2.getDaysSinceStart(plan.getStartDate());
		setContentView(R.layout.activity_plan_info);
		initHeader();
		initViews();
		loadData();
	}

	/**
	 * The write button shrinks to 0.9 around its centre for 50 ms and opens CreateRecordActivity
	 * under request 1. Any other view logs "try_record_photo", but only btn_take_photo opens the
	 * camera under request 2.
	 */
	public void onCreateRecordClick(View v) {
		if (v.getId() == R.id.btn_errand_write) {
			MobclickAgent.onEvent(this, "try_record_write");
			ScaleAnimation anim = new ScaleAnimation(1.0f, pressScale, 1.0f,
					pressScale, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(50);
			anim.setRepeatCount(0);
			anim.setFillAfter(false);
			v.startAnimation(anim);
			startActivityForResult(CreateRecordActivity.createIntent(this, plan),
					1);
			overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
		} else {
			MobclickAgent.onEvent(this, "try_record_photo");
			if (v.getId() == R.id.btn_take_photo) {
				startActivityForResult(
						TakePictureActivity.newIntent(this),
						2);
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
	}

	public void onEditPlanClick(View v) {
		// Once stored, this flag hides the edit hint on every later onResume.
		PrefUtils.putBoolean(this, "isEditPlanClick", true);
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		try {
			// Re-read from the database so the editor gets the stored values rather than the
			// intent's copy.
			Plan storedPlan = databaseHelper.getPlanDao().queryForId(
					(int) (plan.getId()));
			Intent intent = EditPlanActivity.createIntent(this, storedPlan);
			startActivityForResult(intent, 3);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			databaseHelper.close();
		}
	}

	/**
	 * Back goes to the main screen and is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			returnToMain();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// screen is in front.
		unregisterReceiver(this.updateReceiver);
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Image loading, paused in onPause, goes on.
		ImageLoader.getInstance().resume();
		IntentFilter filter = new IntentFilter();
		// Record updates are received only while the screen is in front.
		filter.addAction("cn.eltetec.ranran.action_update_records");
		registerReceiver(this.updateReceiver, filter);
		if (PrefUtils.getBoolean(this, "isEditPlanClick", false)) {
			editHint.setVisibility(View.GONE);
		} else {
			editHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fade part: once the list leaves item 0 with fadeState 3, fadeState becomes 0 and the cover
	 * and title fade in. Back at item 0 with fadeState 0, they fade out, and this branch doesn't
	 * change fadeState itself.
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (fadeState == 0 && firstVisibleItem == 0) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.out_image);
			anim.setAnimationListener(new FadeOutListener(
					this));
			coverView.startAnimation(anim);
			titleView.startAnimation(anim);
		} else if (fadeState == 3 && firstVisibleItem > 0) {

			fadeState = 0;
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.cover_in);
			anim.setDuration(400);
			coverView.setVisibility(View.VISIBLE);
			anim.setAnimationListener(new FadeInListener(
					this));
			coverView.startAnimation(anim);
			titleView.startAnimation(anim);
		}

		// Within one item, a smaller top means the content moved up. For example, lastScrollTop
		// -10 and top -40 with slop 0 differ by 30, and -10 > -40, so the buttons hide. Across
		// items, a higher first index hides them and a lower one shows them.
		if (isSameFirstItem(firstVisibleItem)) {
			int top = getListScrollTop();
			boolean isExceed = Math.abs(lastScrollTop - top) > this.scrollSlop;
			if (isExceed) {
				if (lastScrollTop > top) {
					setButtonsHidden(true);
				} else {
					setButtonsHidden(false);
				}
			}
			lastScrollTop = top;
		} else if (firstVisibleItem > lastFirstItem) {
			setButtonsHidden(true);
		} else {
			setButtonsHidden(false);
		}
		// Saved for the next event's comparison.
		this.lastScrollTop = this.getListScrollTop();
		this.lastFirstItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_IDLE:
			// 当不滚动时
			// 判断滚动到底部
			if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
			}
			;
			// 判断滚动到顶部
			if (listView.getFirstVisiblePosition() == 0) {
			}
			;
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		}

	}

	public void onShareClick(View v) {

		// Without a session user, sharing opens the login screen instead.
		User currentUser = SessionManager.getCurrentUser(this);
		if (currentUser == null) {
			startActivity(UserLoginActivity.newIntent(this));
			return;
		}

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		Plan storedPlan;
		try {
			storedPlan = databaseHelper.getPlanDao()
					.queryForId((int) (plan.getId()));

			// Status 2 is read from the stored plan, not from the intent's copy.
			if (storedPlan.getPlanStatus() == 2) {
				// 计划达成
				showCompletedDialog();
			} else {
				SinaShareContent sinaShareContent = new SinaShareContent();
				sinaShareContent.setShareContent(StringUtils.getFormattedString(
						this, R.string.txt_share_running_sina, plan.getTitle(),
						plan.getPlanId()));
				// Both share targets use the plan image's file from ImageLoader's disk cache.
				sinaShareContent.setShareImage(new UMImage(this,
						ImageLoader.getInstance().getDiskCache()
								.get(plan.getImage())));
				OneKeyShare oneKeyShare = new OneKeyShare(this)
						.setTitle(getResources().getString(
								R.string.share_app_title))
						.setTitle(StringUtils.getFormattedString(this,
								R.string.share_app_plan_title, plan.getTitle()))
						.setContent(plan.getContent())
						.setImage(
								ImageLoader.getInstance().getDiskCache()
										.get(plan.getImage())
										.getAbsolutePath())
						.setUrl(StringUtils.getFormattedString(this,
								R.string.share_app_content, storedPlan.getPlanId()));
				// Sina gets its own text built from the plan title and id, and the other targets
				// use the OneKeyShare fields above.
				oneKeyShare.setShareContent(SHARE_MEDIA.SINA,
						sinaShareContent);
				oneKeyShare.show();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			databaseHelper.close();
		}
	}

}
