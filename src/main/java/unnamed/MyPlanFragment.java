/*
 * Shows the current user's plans in a swipeable list, lets each one be checked in or deleted, and
 * routes taps and pulls to other screens. reloadPlans fills the adapter from the local database on
 * resume and after a request-1 result. Swipe index 0 checks a plan in and index 1 asks to delete
 * it. A check-in rewrites the plan row, starts a sync service and broadcasts a widget update,
 * while deletion is handed to PlanDeleteListener, which reaches back into the adapter field.
 * initViews must run before any handler, since it sets context, adapter, listView, titleView and
 * guideHelper, which the other methods read.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ClassActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.activity.PlanCompleteActivity;
import cn.eltetec.ranran.activity.PlanFinishedActivity;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.activity.RecommendPlanActivity;
import cn.eltetec.ranran.activity.WeightInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.TempPlan;
import cn.eltetec.ranran.service.Day30Service;
import cn.eltetec.ranran.widget.PullToRefreshView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyPlanFragment extends BaseFragment implements OnFooterRefreshListener, OnHeaderRefreshListener, SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView emptyImage;
	private SwipeMenuListView listView;
	/**
	 * Package-private so PlanDeleteListener can remove a deleted plan from the list and refresh
	 * it.
	 */
	PlanGridAdapter adapter;
	private PullToRefreshView refreshView;
	private TextView titleView;
	/**
	 * Set in initViews; reloadPlans returns early while it is still null.
	 */
	private Context context;
	/**
	 * Shows one-time guide images; each image's shown state is one bit of the "guide" int
	 * preference.
	 */
	private GuideDialog guideHelper;
	private View rootView;
	private View emptyView;

	/**
	 * Opens the completion screen for plans that have run past their last day.
	 */
	private void showCompletedPlans(){
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		try {
			ArrayList<ArrayList<Plan>> groups = new ArrayList<ArrayList<Plan>>();
			ArrayList<Plan> plans = new ArrayList<Plan>();
			List<TempPlan> tempPlans = helper.getTempPlanDao().queryForAll();
			if(tempPlans != null && !tempPlans.isEmpty()){
				for(TempPlan tempPlan : tempPlans){
					Plan plan = tempPlan.getPlan();
					// A TempPlan whose plan no longer exists is deleted during the loop instead of
					// being collected.
					if(plan == null){
						helper.getTempPlanDao().delete(tempPlan);
					}else if(DateUtils2.getDaysSinceStart(plan.getStartDate()) > 29){
						plans.add(plan);
					}
				}
				// Every overdue plan goes into one group, so the completion screen always gets a
				// list holding a single inner list.
				if(!plans.isEmpty()){
					groups.add(plans);
					startActivity(PlanCompleteActivity.newIntent(getActivity(), groups));
				}
			}
		} catch (Exception e) {
			// Any exception, including one from deleting a stale TempPlan, is only printed, and
			// the helper is still closed in finally.
			e.printStackTrace();
		}finally{
			helper.close();
		}
	}

	public static MyPlanFragment newInstance(){
		return new MyPlanFragment();
	}

	/**
	 * Logs an analytics event and shows a confirm dialog; only the positive button acts, through
	 * PlanDeleteListener with this fragment and the plan.
	 */
	private void confirmDeletePlan(Plan plan){
		MobclickAgent.onEvent(getActivity(), "try_delete");
		new AlertDialog.Builder(getActivity()).setMessage("\n\n" + getResources().getString(R.string.plan_delete_confirm_msg) + "\n\n").setPositiveButton(R.string.plan_confirm, new PlanDeleteListener(this, plan)).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Checks a plan in for today: refuses when its start day is still ahead this year, flips the
	 * row, and then writes a new check-in count unless today is already counted.
	 */
	private void signIn(Plan plan, View view){
		MobclickAgent.onEvent(getActivity(), "try_signin");
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		int today = now.get(Calendar.DAY_OF_YEAR);
		int thisYear = now.get(Calendar.YEAR);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(plan.getStartDate());
		int planDay = start.get(Calendar.DAY_OF_YEAR);
		// Days are compared only when the years match. For example, a start on day 120 with today
		// on day 118 of the same year shows the toast and returns before any animation or write.
		if(thisYear == start.get(Calendar.YEAR) && planDay > today){
			ToastUtils.show(getActivity(), 
					R.string.plan_checkin_not_start);
			return;
		}
		// The flip runs even when today is already checked in, because that test comes after it.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", -90, 0);
		animator.setStartDelay(150);
		animator.setDuration(800);
		animator.start();
		// An existing check-in for today returns here, before the database, the service and the
		// widget broadcast.
		if(DateUtils2.isCheckedInToday(plan.getStartDate(), plan.getCheckInNum())){
			return;
		}

		DatabaseHelper helper = new DatabaseHelper(getActivity());
		try {
			// The in-memory plan gets the new count before the write, so adapter.replace shows the
			// same value that is stored.
			int num = DateUtils2.getNextCheckInNum(plan.getStartDate(), plan.getCheckInNum());
			plan.setCheckInNum(num);
			UpdateBuilder<Plan, Integer> builder = helper.getPlanDao().updateBuilder();
			builder.where().idEq((int)plan.getId());
			builder.updateColumnValue("checkInNum", num);
			if(plan.getPlanStatus() == 1){
				// For planStatus 1, the lowest bit of updateNum is also set, and OR keeps the
				// other bits.
				builder.updateColumnValue("updateNum", plan.getUpdateNum() | 0x1);
			}
			builder.update();

			// The single sync starts only after the row is written; on SQLException it is
			// skipped.
			getActivity().startService(Day30Service.createIntent(getActivity(), Day30Service.SINGLE_SYNC));
			adapter.replace(plan);
			// Only a plan at exactly 29 days since its start opens the finished screen, while
			// showCompletedPlans picks up plans past 29 days.
			if(DateUtils2.getDaysSinceStart(plan.getStartDate()) == 29){
				startActivity(PlanFinishedActivity.newIntent(getActivity(), plan));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			// The widget update is broadcast in finally, so it is sent even when the write throws.
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			getActivity().sendBroadcast(intent);
			helper.close();
		}
	}

	/**
	 * 读plan表中的记录
	 */
	public synchronized void reloadPlans() {
		if(context == null){
			return;
		}
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			User user = SessionManager.getCurrentUser(context);
			// Without a session user, plans are matched by the placeholder user id "-1".
			String userId = (user == null ? "-1" : user.getUserId());
			// start of today, moved back by the plan duration
			Calendar cutoff = Calendar.getInstance();
			cutoff.clear(Calendar.AM_PM);
			cutoff.clear(Calendar.HOUR);
			cutoff.clear(Calendar.HOUR_OF_DAY);
			cutoff.clear(Calendar.MILLISECOND);
			cutoff.clear(Calendar.MINUTE);
			cutoff.clear(Calendar.SECOND);
			// Calendar is lenient by default, so a day-of-year below 1 rolls back into the
			// previous year. Early in January the cutoff therefore falls in December.
			cutoff.set(Calendar.DAY_OF_YEAR, cutoff.get(Calendar.DAY_OF_YEAR) - AppConfig.PLAN_DURATION_DAYS);
			// Both queries sort newest start first, match this user id or "-1", and skip
			// planStatus 0, but only the logged-in query also drops plans starting before the
			// cutoff.
			List<Plan> plans = (user == null ? helper.getPlanDao().queryBuilder().orderBy("startDate", false).where().eq("userId", userId).or().eq("userId", "-1").and().ne("planStatus", 0).query() : 
				helper.getPlanDao().queryBuilder().orderBy("startDate", false).where().eq("userId", userId).or().eq("userId", "-1").and().ne("planStatus", 0).and().ge("startDate", cutoff.getTimeInMillis()).query());
			adapter.setItems(plans);
		} catch (Exception e) {
			// On error the adapter keeps whatever items it already had.
			e.printStackTrace();
		}finally{
			helper.close();
		}
	}

	/**
	 * Puts back the title that onHeaderRefresh replaced with the loading text, then rereads local
	 * plans.
	 */
	public void resetAndReload() {
		if(titleView != null){
			titleView.setText(R.string.plan);
		}
		reloadPlans();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// the view is built once and detached from its old parent on reuse
		if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_day, container, false);
			initViews();
			// The completed-plans screen is checked only when the view is first built, not each
			// time the cached view is reused.
			showCompletedPlans();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 comes from the recommend screen opened by onFooterRefresh, and request 2 from
		// the plan info screen opened by onItemClick.
		if(resultCode == Activity.RESULT_OK && 
				requestCode == 1){ 
			reloadPlans();
		}else if(resultCode == Activity.RESULT_OK && 
				requestCode == 2){
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			getActivity().sendBroadcast(intent);
			int guide = PrefUtils.getInt(getActivity(), "guide", 0);
			// Bit 2 of "guide" marks the assistant guide as shown, so it appears at most once
			// until the preference is cleared.
			if((guide & 2) == 0){
				guideHelper.showGuide(R.drawable.guide_assistant);
				PrefUtils.putInt(getActivity(), "guide", (guide | 2));
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
        MobclickAgent.onEvent(getActivity(), "try_pullup");
        // The footer spinner is closed at once, and the recommend screen opens for request 1, so
        // an OK result reloads plans.
        refreshView.onFooterRefreshComplete();
		startActivityForResult(RecommendPlanActivity.newIntent(getActivity()), 1);
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Plan plan = (Plan) adapter.getItem(position);
        // ListView children exist only for visible rows, so the child index is the offset from the
        // first visible one. For example, position 7 with row 5 first visible gives child 2.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
		// The indices follow the order PlanMenuCreator adds its items: check-in first, then
		// delete; other indices do nothing.
		switch (index) {
		case 0:
			signIn(plan, view);
			break;
		case 1:
			confirmDeletePlan(plan);
			break;
		}
		return false;
	}

	public void initViews() {
		emptyImage = (ImageView)rootView.findViewById(R.id.empty_img);
		// Captured here so that reloadPlans, which may run outside the view build, has a context.
		context = getActivity();
		int guide = PrefUtils.getInt(getActivity(), "guide", 0);
		guideHelper = new GuideDialog(getActivity());
		// Bit 0x40 of "guide" marks the widget guide as shown.
		if((guide & 0x40) == 0){
			guideHelper.showGuide(R.drawable.guide_widget);
			PrefUtils.putInt(getActivity(), "guide", (guide | 0x40));
		}

		titleView = (TextView)rootView.findViewById(R.id.title);
		ImageView addView = (ImageView)rootView.findViewById(R.id.btn_add_try);
		addView.setOnClickListener(this);
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_refresh);
		refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        
        emptyView = rootView.findViewById(R.id.empty_view);
        // Starts hidden but keeps its click listener, which opens the weight info screen.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        
		listView = (SwipeMenuListView)rootView.findViewById(R.id.try_listview);
		adapter = new PlanGridAdapter(getActivity());
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    	// Visibility is set from the adapter's count at this point; onResume sets it again after
    	// reloading.
    	if(adapter.getCount()==0)
		{emptyImage.setVisibility(View.VISIBLE);
		}else{emptyImage.setVisibility(View.GONE);}
		PlanMenuCreator creator = new PlanMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        MobclickAgent.onEvent(getActivity(), "try_pulldown");
        // The header spinner is closed at once. Without a user the login screen opens; otherwise
        // the title shows loading and a daily sync starts, and onResume or resetAndReload sets it
        // back.
        refreshView.onHeaderRefreshComplete();
		User user = SessionManager.getCurrentUser(getActivity());
		if (user == null) {
			startActivity(UserLoginActivity.newIntent(getActivity()));
		} else {
			titleView.setText(R.string.plan_loading);
			getActivity().startService(Day30Service.createIntent(getActivity(), Day30Service.DAILY_SYNC));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_try:
			startActivity(ClassActivity.createIntent(getActivity()));
	        MobclickAgent.onEvent(getActivity(), "plan_bar_creattry");
			break;
		case R.id.empty_view:
			startActivity(WeightInfoActivity.newIntent(getActivity()));
			break;
		case R.id.open_weight_info:
			startActivity(WeightInfoActivity.newIntent(getActivity()));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Applies the same not-yet-started test as signIn. Otherwise the plan info screen opens
		// with the row position for request 2.
		Plan plan = (Plan)parent.getItemAtPosition(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendar.get(Calendar.YEAR);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(plan.getStartDate());
        int planDay = start.get(Calendar.DAY_OF_YEAR);
        if(start.get(Calendar.YEAR) == thisYear && today < planDay){
            ToastUtils.show(getActivity(), R.string.plan_checkin_not_start);
        }else{
        	User user = SessionManager.getCurrentUser(getActivity());
            startActivityForResult(PlanInfoActivity.createIntentWithPos(getActivity(), plan, user, position), 2);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Plans are reloaded before the empty image and title are set, so both reflect the fresh
		// list.
		reloadPlans();
		if(adapter.getCount()==0)
		{emptyImage.setVisibility(View.VISIBLE);
		}else{emptyImage.setVisibility(View.GONE);}
		titleView.setText(R.string.plan);
	}

}
