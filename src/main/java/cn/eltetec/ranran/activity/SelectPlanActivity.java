/*
 * Shows the plans of one banner, taken from the intent, as swipeable pages. onCreate reads the
 * banner, builds the views and requests the plan list; PlanListCallback returns the reply through
 * dispatchResponse, which parses it, builds one page per plan and fades out the banner image.
 * While the user pages, onPageScrolled keeps the index of the plan whose image was last requested
 * in the page indicator's tag, and loads the next or previous plan's image through
 * NextBannerCallback or PrevBannerCallback. The static methods at the end give other classes
 * access to the private dialog, views and handlers.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.eltetec.ranran.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import unnamed.AnimationEndListener;
import unnamed.AuthorClickListener;
import unnamed.BackClickListener;
import unnamed.BannerItem;
import unnamed.BaseActivity;
import unnamed.DiscoverApi;
import unnamed.JsonUtils;
import unnamed.LayoutReadyListener;
import unnamed.LoadingDialog;
import unnamed.NextBannerCallback;
import unnamed.PlanClickListener;
import unnamed.PlanDetail;
import unnamed.PlanListCallback;
import unnamed.PrevBannerCallback;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.ViewPagerAdapter;

public class SelectPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ImageView bannerImage;
	private BannerItem banner;
	private List<PlanDetail> plans;

	private DisplayImageOptions imageOptions;
	public int pageLimit = 16;
	private View pageIndicator;
	private Typeface typeface;
	private LoadingDialog progressDialog;

	/**
	 * The banner is stored as a Serializable extra under "extra_banner", which onCreate reads
	 * back; it must not be null, because initViews and requestPlanList call methods on it.
	 */
	public static Intent createIntent(Context context, BannerItem banner) {
		return new Intent(context, SelectPlanActivity.class).putExtra("extra_banner", banner);
	}

	/**
	 * Tells the server that a plan of this banner was opened, through dispatchSubmit. The null
	 * callback means the reply is not handled here.
	 */
	private void reportPlanClick(String planId) {
		DiscoverApi api = new DiscoverApi();
		api.openMuseumCount(banner.getId(), planId, null);
	}

	/**
	 * The loading dialog is shown before the request starts. When nobody is logged in a null user
	 * id is sent, and the reply reaches handleResponse through PlanListCallback and
	 * dispatchResponse.
	 */
	private void requestPlanList() {
		User user = SessionManager.getCurrentUser(this);
		DiscoverApi discoverApi = new DiscoverApi();
		progressDialog.show();
		discoverApi.intoFoundBanner(user ==null?null:user.getUserId(), banner.getId(), banner.getType(), new PlanListCallback(this));
	}

	/**
	 * Expects a JSON object whose errCode is 0 on success, with "data" holding a JSON list of
	 * plans; any other code shows the server's errMsg, and unparsable JSON shows a format error. A
	 * successful but empty list changes nothing on screen.
	 */
	private void handleResponse(String response) {
		if (StringUtils.isEmpty(response)) {
			ToastUtils.show(this, R.string.response_data_empty);
		} else {
			try {
				JSONObject object = new JSONObject(response);
				int code = object.getInt("errCode");
				if (code == 0) {
					String data = object.getString("data");
					plans = JsonUtils.fromJsonList(data, PlanDetail.class);
					if (plans.size() != 0) {
						showPlans(plans);

						// set page listener
						pageIndicator.setTag(0);
						viewPager.setOnPageChangeListener(this);

						// download first banner image
						PlanDetail plan = plans.get(0);
						ImageLoader.getInstance().loadImage(plan.getImage(), new NextBannerCallback(this));
					}
				} else {
					String msg = object.getString("errMsg");
					ToastUtils.show(this, msg);
				}
			} catch (JSONException e) {
				ToastUtils.show(this, R.string.response_data_format_error);
			}
		}
	}

	/**
	 * Builds one inflated page per plan and binds its counters, text, images and click listeners,
	 * then hands all pages to the pager at once. A null or empty list returns before the pager or
	 * the banner image is touched.
	 */
	private void showPlans(List<PlanDetail> plans) {
		if (plans == null || plans.isEmpty()) {
			return;
		}

		LayoutInflater inflater = getLayoutInflater();
		List<View> itemViews = new ArrayList<View>();
		for (int i = 0; i < plans.size(); i++) {
			final PlanDetail detail = plans.get(i);
			View view = inflater.inflate(R.layout.layout_select_plan_item, null);

			// init detail view
			TextView likeView = (TextView) view.findViewById(R.id.item_likes_text);
			likeView.setText("" + detail.getLookNum());
			view.setOnClickListener(new PlanClickListener(this, detail, likeView));

			// setting index
			TextView indexView = (TextView) view.findViewById(R.id.item_current_index);
			// "%2d" pads with a space and "%02d" pads with a zero, so page 3 of 12 shows " 3" and
			// "12", and a list of 5 plans shows a total of "05".
			indexView.setText(String.format("%2d", i + 1));

			// set typeface
			TextView splitLine = (TextView) view.findViewById(R.id.split_line);
			splitLine.setTypeface(typeface);

			TextView totalView = (TextView) view.findViewById(R.id.item_total_index);
			totalView.setText(String.format("%02d", plans.size()));

			// set plan content
			TextView contentView = (TextView) view.findViewById(R.id.item_plan_content);
			contentView.setText(detail.getIntroduce());

			// set plan time
			TextView titleView = (TextView) view.findViewById(R.id.item_plan_time);
			titleView.setText(detail.getTitle());

			// set image view
			ImageView imageView = (ImageView) view.findViewById(R.id.item_plan_image);
			ImageLoader.getInstance().displayImage(detail.getImage(), imageView, imageOptions);

			// set layout listener
			ViewTreeObserver vto = imageView.getViewTreeObserver();
			// Registers a layout listener on each page image, so LayoutReadyListener runs when
			// that image is laid out.
			vto.addOnGlobalLayoutListener(new LayoutReadyListener(this, imageView));
			
			// set author header view
			ImageView authorHeader = (ImageView) view.findViewById(R.id.item_author_header);
			ImageLoader.getInstance().displayImage(detail.getUser().getPhotoUrl(), authorHeader);
			authorHeader.setOnClickListener(new AuthorClickListener(this, detail));

			// set author name
			TextView nameView = (TextView) view.findViewById(R.id.item_author_name);
			nameView.setText(detail.getUser().getNickName());

			// set plan likes
			TextView likeCountView = (TextView) view.findViewById(R.id.item_likes_text_two);
			likeCountView.setText("" + detail.getLikeNum());
			itemViews.add(view);
		}

		// init the viewpager and set banner image visible
		ViewPagerAdapter adapter = new ViewPagerAdapter(itemViews);
		viewPager.setAdapter(adapter);
		// The banner image is made visible and then faded out with image_fade_out, and
		// AnimationEndListener handles the end of the fade.
		bannerImage.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.image_fade_out);
		anim.setAnimationListener(new AnimationEndListener(this));
		bannerImage.startAnimation(anim);
	}

	/**
	 * Sets up the views. It must run after setContentView, because every lookup uses the
	 * activity_select_plan layout, and before requestPlanList, which shows progressDialog.
	 */
	public void initViews() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo).build();
		pageIndicator = findViewById(R.id.page_indicator);
		// Tag 0 is the starting value that onPageScrolled compares against.
		pageIndicator.setTag(0);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.image_bg).showImageOnFail(R.drawable.image_bg).build();
		bannerImage = (ImageView) findViewById(R.id.choice_plan);
		// This font is applied to each page's split line in showPlans, so it must be loaded before
		// the plan list arrives.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaL.ttf");
		progressDialog = new LoadingDialog(this);
		ImageView bannerBack = (ImageView) findViewById(R.id.btn_backto_home);
		bannerBack.setOnClickListener(new BackClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.room_pager);

		// init banner image
		ImageView view = (ImageView) findViewById(R.id.mark_image);
		ImageLoader.getInstance().displayImage(banner.getMarkImage(), view);
	}

	private void initData() {
		requestPlanList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The banner is read before initViews, which calls banner.getMarkImage().
		banner = (BannerItem) getIntent().getSerializableExtra("extra_banner");
		setContentView(R.layout.activity_select_plan);
		initViews();
		initData();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * position is the page on the left of the drag, and positionOffset is how far the next page
	 * has come in. The tag holds the index of the last image requested, so each image is requested
	 * once each time the drag crosses the halfway point. For example, dragging from page 2 gives
	 * position 2; at offset 0.6 the tag moves from 2 to 3 and plan 3's image loads. Going back to
	 * offset 0.3 makes the tag 3 differ from 2, so it becomes 2 and plan 2's image loads again.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.e(TAG, " pos=" + position + " posOffset=" + positionOffset + " postPixels=" + positionOffsetPixels);
		if (positionOffset > 0.5f) {
			int tag = (Integer) pageIndicator.getTag();
			if (tag == position) {
				pageIndicator.setTag(position + 1);
				
				// download next banner
				PlanDetail plan = this.plans.get(position + 1);
				String url = plan.getImage();
				ImageLoader.getInstance().loadImage(url, new NextBannerCallback(this));
			}
		} else {
			int tag = (Integer) pageIndicator.getTag();
			if (tag != position) {
				pageIndicator.setTag(position);
				
				// download prev banner
				PlanDetail plan = this.plans.get(position);
				String url = plan.getImage();
				ImageLoader.getInstance().loadImage(url, new PrevBannerCallback(this));
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		Log.e(TAG, "selected image ");
	}
	
	/**
	 * These static methods let other classes reach private members. dispatchResponse and
	 * dispatchSubmit forward to handleResponse and reportPlanClick.
	 */
	public static LoadingDialog getProgressDialog(SelectPlanActivity activity) {
		return activity.progressDialog;
	}
	
	public static void dispatchResponse(SelectPlanActivity activity, String response) {
		activity.handleResponse(response);
	}
	
	public static View getPageIndicator(SelectPlanActivity activity) {
		return activity.pageIndicator;
	}
	
	public static ImageView getBannerImage(SelectPlanActivity activity) {
		return activity.bannerImage;
	}

	public static void dispatchSubmit(SelectPlanActivity activity, String planId) {
		activity.reportPlanClick(planId);
	}
}
