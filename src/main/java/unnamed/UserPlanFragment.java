/*
 * Shows a given user's plans fetched from the server, under a header with a plan count. onCreate
 * reads the user from arguments, and onCreateView builds the views once and requests the list.
 * UserPlanCallback and RemotePlanDeleteCallback feed replies back into handleUserPlans and
 * handleDeleteResponse. listView and progressDialog are package-private so those callbacks can
 * reach them. Tapping a row opens the editable plan screen when the viewed user equals the session
 * user, and the network plan screen otherwise; long-press deletion is offered only in the first
 * case.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.widget.ListViewForScrollView;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPlanFragment extends BaseFragment implements OnLoadMoreListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private User user;
	ListViewForScrollView listView;
	private PlanListAdapter3 adapter;
	private TextView countText;
	private View rootView;
	LoadingDialog progressDialog;
	
	public static UserPlanFragment newInstance(User user){
		Bundle args = new Bundle();
		args.putSerializable("extra_user", user);
		UserPlanFragment fragment = new UserPlanFragment();
		// The user must be read back in onCreate(Bundle) before requestPlans or createHeaderView use it.
		fragment.setArguments(args);
		return fragment;
	}
	
	
	private void confirmDeletePlan(Plan plan){
		new AlertDialog.Builder(getActivity()).setTitle(R.string.plan_delete_dialog_title).setMessage(R.string.plan_delete_confirm_msg).setPositiveButton(R.string.plan_confirm, new RemotePlanDeleteListener(this, plan)).setNegativeButton(R.string.cancel, null).show();
	}
	
	/**
	 * An empty reply shows a failure toast. errCode 0 shows success, removes the plan, sets the
	 * header to the adapter's new count and deletes the local copy. Any other code goes to
	 * ErrorHandler with errMsg, and unparseable JSON shows a parse error toast.
	 */
	void handleDeleteResponse(Plan plan, String response){
		if(StringUtils.isEmpty(response)){
			ToastUtils.show(getActivity(), R.string.plan_delete_operation_fail);
		}else{
			try{
				JSONObject jsonObject = new JSONObject(response);
				int errCode = jsonObject.getInt("errCode");
				if(errCode == 0){
					ToastUtils.show(getActivity(), R.string.plan_delete_success_text);
					adapter.remove(plan);
					updateCount(adapter.getCount());
					DatabaseHelper helper = new DatabaseHelper(getActivity());
					try{
						// Local rows are matched by createTime, passed as a string argument, not
						// by id.
						helper.getPlanDao().executeRaw("delete from plan where createTime = ?", ""+plan.getCreateTime());
					}catch(SQLException e){
						// A failed local delete is only printed; the list and the count have
						// already changed.
						e.printStackTrace();
					}finally{
						helper.close();
					}
				}else{
					ErrorHandler.handleError(getActivity(), errCode, jsonObject.getString("errMsg"));
				}
			}catch(JSONException e){
				ToastUtils.show(getActivity(), R.string.err_parse_json);
			}
		}		
	}
	
	/**
	 * With errCode 0, the "data" field is parsed as a Plan list and replaces the adapter's items;
	 * other codes toast errMsg. The header count is not touched here.
	 */
	void handleUserPlans(String content){
        Log.e("UserPlanFragment", "parseGetUserTryData-> value = " + content);
		if(StringUtils.isEmpty(content)){
			ToastUtils.show(getActivity(), R.string.err_server);
		}else{
			try{
				JSONObject jsonObject = new JSONObject(content);
				int errcode = jsonObject.getInt("errCode");
				if (errcode == 0) {
					List<Plan> plans = JsonUtils.fromJsonList(jsonObject.getString("data"), Plan.class);
					adapter.setItems(plans);
				}else {
					Toast.makeText(getActivity(), jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
				}
			}catch(JSONException e){
				Toast.makeText(getActivity(), R.string.err_parse_json, Toast.LENGTH_SHORT).show();
			}
		}	
	}
	
	public void reloadPlans() {
		// Passes no RefreshCallback, so UserPlanCallback only stops load-more and handles the
		// body.
		requestPlans(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// the view is built once and detached from its old parent on reuse
        if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_plan, container, false);
			initViews();
			// The list is requested only on the first build, not when the cached view is reused.
			reloadPlans();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
	}
	
	public void initViews() {
		progressDialog = new LoadingDialog(getActivity());

		listView = (ListViewForScrollView) rootView.findViewById(R.id.listview_data);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        // Load-more is turned off here, though onLoadMore would repeat the same request.
        listView.setPullLoadEnable(false);
        listView.setOnItemLongClickListener(this);
        View header = createHeaderView();
        // The header is added before setAdapter and is not selectable, so taps on it do not reach
        // onItemClick as a plan.
        listView.addHeaderView(header, null, false);
        adapter = new PlanListAdapter3(getActivity());
		listView.setAdapter(adapter);
	}
	
	public void requestPlans(RefreshCallback callback){
		PlanApi api = new PlanApi(user.getToken());
		// Every call sends the same arguments, so reloadPlans and onLoadMore issue identical
		// requests.
		api.getPlans(user.getUserId(), 1, -1, 10, new UserPlanCallback(this, callback));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getArguments().getSerializable("extra_user");
	}
	
    @Override
    public void onLoadMore(View v) {
		requestPlans(null);
    }

    public View createHeaderView(){
    	View view = LayoutInflater.from(getActivity()).inflate(R.layout.cus_layout_user_plan_header, null);
    	countText = (TextView) view.findViewById(R.id.text_count);
		// The initial count comes from the user's plan number, not from the list; only updateCount
		// changes it later.
		countText.setText(StringUtils.getFormattedString(getActivity(), R.string.plan_feature_count, ""+user.getPlanNum()));
    	return view;
    }
    
    public void updateCount(int count){
    	// Skipped once the fragment is detached, since getActivity() is then null.
    	if(getActivity() != null){
            countText.setText(StringUtils.getFormattedString(getActivity(), R.string.plan_feature_count, ""+count));
    	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Plan plan = (Plan)parent.getItemAtPosition(position);
		User operator = SessionManager.getCurrentUser(getActivity());
		// Owner and viewer are compared with User.equals; a null session user uses the second
		// branch.
		if(user.equals(operator)){
			startActivity(PlanInfoActivity.createIntent(getActivity(), plan, user));
		}else{
			startActivity(PlanFromNetActivity.createIntent(getActivity(), plan, user));
		}
        
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		User operator = SessionManager.getCurrentUser(getActivity());
		if(user.equals(operator)){
			Plan plan = (Plan)parent.getItemAtPosition(position);
			confirmDeletePlan(plan);
		}
		// Returning true consumes the long press, so the row's normal click does not also fire.
		return true;
	}
}
