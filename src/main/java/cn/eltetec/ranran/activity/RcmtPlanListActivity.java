/*
 * Lists plans page by page in a pull-to-refresh list, as either the hot or the new list depending
 * on the "extra_type" extra. Refresh resets the page to 0 and load-more advances it; both go
 * through loadPlans, which picks the API call by list type. Both calls use HotPlansCallback, which
 * feeds the answer back through handlePlanList into parsePlanList. Tapping a plan opens its detail
 * screen.
 */
package cn.eltetec.ranran.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DiscoverApi;
import unnamed.HotPlansCallback;
import unnamed.JsonUtils;
import unnamed.XListViewListener;
import unnamed.RcmtBackListener;
import unnamed.SessionManager;
import unnamed.SimplePlanListAdapter;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;

public class RcmtPlanListActivity extends BaseActivity implements
		XListViewListener, AdapterView.OnItemClickListener {
	private XListView listView;
	private SimplePlanListAdapter planAdapter;
	/**
	 * page is the zero-based page index sent to the server. listType is 1 for hot plans, 2 for new
	 * plans, and any other value loads nothing.
	 */
	private int page = 0;
	private int listType = 0;

	public static XListView getListView(RcmtPlanListActivity rcmtPlanListActivity) {
		return rcmtPlanListActivity.listView;
	}

	public static void handlePlanList(RcmtPlanListActivity rcmtPlanListActivity, String result) {
		rcmtPlanListActivity.parsePlanList(result);
	}

	/**
	 * An empty answer shows a load error toast. A nonzero errCode is ignored without feedback, and
	 * a JSON error is reported to analytics.
	 */
	private void parsePlanList(String result) {
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(RcmtPlanListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				int errCode = json.getInt("errCode");
				if (errCode == 0) {
					String data = json.getString("data");
					List<Plan> plans = JsonUtils.fromJsonList(data, Plan.class);
					// Only the first page replaces the list; later pages append.
					if (page == 0) {
						planAdapter.clear();
					}
					planAdapter.addAll(plans);
					// Pages hold 10 plans, so only a full page enables load-more. For example, a
					// reply with 7 plans turns it off.
					listView.setPullLoadEnable(plans.size() == 10);
				}
			} catch (JSONException e) {
				MobclickAgent.reportError(RcmtPlanListActivity.this, e.toString());
				e.printStackTrace();
			}
		}
	}

	private void initList() {
		initTitleBar();
		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		// Load-more stays off until the first full page arrives.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(RcmtPlanListActivity.this);
		planAdapter = new SimplePlanListAdapter(RcmtPlanListActivity.this);
		listView.setAdapter(planAdapter);
	}

	private void loadPlans() {
		switch (listType) {
		case 1:
			loadHotPlans();
			break;
		case 2:
			loadNewPlans();
			break;
		}
	}

	private void loadHotPlans() {
		DiscoverApi discoverApi = new DiscoverApi();
		User curUser = SessionManager.getCurrentUser(RcmtPlanListActivity.this);
		// Guests are sent a null user id.
		discoverApi.getPlanGood(curUser == null ? null : curUser.getUserId(),
				page, 10, new HotPlansCallback(this));
	}

	private void loadNewPlans() {
		DiscoverApi discoverApi = new DiscoverApi();
		User curUser = SessionManager.getCurrentUser(RcmtPlanListActivity.this);
		discoverApi.getPlanNew(curUser == null ? null : curUser.getUserId(),
				page, 10, new HotPlansCallback(this));
	}

	@Override
	public void onRefresh() {
		page = 0;
		loadPlans();
	}

	@Override
	public void onLoadMore() {
		// page advances before the request, so the answer is appended instead of replacing the
		// list.
		page++;
		loadPlans();
	}

	public void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		// Any type other than 1 shows the new-plan title.
		titleText.setText(listType == 1 ? R.string.hot_plan : R.string.new_plan);
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new RcmtBackListener(this));
	}

	/**
	 * Reloads the current page without resetting it.
	 */
	public void reload() {
		loadPlans();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rcmt_plan_list);
		// The type must be read before initList, because initTitleBar chooses the title from it.
		listType = getIntent().getIntExtra("extra_type", 0);
		initList();
		loadPlans();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the plan's detail screen with the plan and its owner.
		Plan item = (Plan) parent.getItemAtPosition(position);
		startActivity(PlanFromNetActivity.createIntent(this,
				item, item.getUser()));
	}
}
