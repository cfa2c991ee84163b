/*
 * Shows the system's recommended plans in a cover flow, with the selected plan's details below it.
 * onCreate builds the views and shows a loading view before requesting the plans. The answer comes
 * back through SystemPlansCallback and handlePlanResult into parsePlans. Choosing a plan fills the
 * detail area, the join button opens CreateTryActivity for a result, and a RESULT_OK from there is
 * passed on to this screen's caller before it closes.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.LoadingView;
import cn.eltetec.ranran.widget.coverflow.FancyCoverFlow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.PlanWallAdapter;
import unnamed.RecommendBackListener;
import unnamed.StringUtils;
import unnamed.SystemPlansCallback;

public class RecommendPlanActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	private FancyCoverFlow coverFlow;
	private ImageView planImage;
	private TextView titleView;
	private TextView contentView;
	private TextView joinNumView;
	private View detailView;
	private PlanWallAdapter coverAdapter;
	private LoadingView loadingView;
	
	/**
	 * Shows a default drawable when a plan has no image URI, and caches loaded images in memory
	 * and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.plan_image_default).cacheOnDisk(true)
	.cacheInMemory(true).build();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public static Intent newIntent(Context context) {
		return new Intent(context, RecommendPlanActivity.class);
	}

	/**
	 * Lets code outside the class, such as the plans callback, reach the private loading view.
	 */
	public static LoadingView getLoadingView(RecommendPlanActivity recommendPlanActivity) {
		return recommendPlanActivity.loadingView;
	}

	public static void handlePlanResult(RecommendPlanActivity recommendPlanActivity, String result) {
		recommendPlanActivity.parsePlans(result);
	}

	private void showPlan(Plan sp) {
		titleView.setText(sp.getTitle() + "");
		contentView.setText(sp.getContent());
		// Appending "" makes this text; a numeric count passed straight to setText would be
		// treated as a string resource id.
		joinNumView.setText(sp.getJoinNum() + "");
		imageLoader.displayImage(sp.getImage(), planImage, displayOptions);
		// Stores the shown plan on detailView for onJoinPlanClick, which reads the tag of the view
		// it receives.
		detailView.setTag(sp);
	}

	/**
	 * All three failures close the screen: an empty answer with a network error toast, a nonzero
	 * errCode with the server's errMsg, and bad JSON with a server error toast plus an analytics
	 * report.
	 */
	private void parsePlans(String result) {
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
			RecommendPlanActivity.this.finish();
			return;
		}
		Log.i(TAG, "rectPlan-"+result);
		try {
			JSONObject json = new JSONObject(result);
			int errCode = json.getInt("errCode");
			if (errCode == 0) {
				String data = json.getString("data");
				List<Plan> plans = JsonUtils.fromJsonList(data, Plan.class);
				coverAdapter.addPlans(plans);
				// Starts on the middle plan. For example, 5 plans select position 2 and 4 plans
				// also select position 2.
				coverFlow.setSelection(plans.size() / 2);
				// The detail area stays hidden until plans have arrived.
				detailView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(this, json.getString("errMsg"),
						Toast.LENGTH_SHORT).show();
				RecommendPlanActivity.this.finish();
			}
		} catch (JSONException e) {
			MobclickAgent.reportError(this, e.toString());
			Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
			RecommendPlanActivity.this.finish();
		}
	}

	private void initViews() {
		View titleBar = findViewById(R.id.title_bar);
		TextView titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText("\u63a8\u8350");
		titleBar.findViewById(R.id.back_button).setOnClickListener(
				new RecommendBackListener(this));
		detailView = findViewById(R.id.detail_view);
		detailView.setVisibility(View.GONE);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		coverFlow = (FancyCoverFlow) findViewById(R.id.coverflow);
		planImage = (ImageView) findViewById(R.id.plan_image);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		joinNumView = (TextView) findViewById(R.id.join_num);
		coverAdapter = new PlanWallAdapter(this);
		coverFlow.setAdapter(coverAdapter);
		coverFlow.setOnItemSelectedListener(this);
	}

	private void loadData() {
		loadingView.show();
		requestPlans();
	}

	private void requestPlans() {
		// This request uses no user token.
		PlanApi planApi = new PlanApi();
		planApi.getSystemPlans(new SystemPlansCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Any RESULT_OK is passed on to the caller and closes the
		// screen, while other results leave it open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_plan);
		initViews();
		loadData();
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Plan sp = (Plan) parent.getItemAtPosition(position);
		// The id is set on the adapter's own Plan object, so the plan that is shown and later
		// joined carries it.
		sp.setInherentId(sp.getPlanId());
		showPlan(sp);
	}

	public void onJoinPlanClick(View v) {
		Plan sp = (Plan) v.getTag();
		startActivityForResult(
				CreateTryActivity.createPlanIntent(this, sp),
				1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
