/*
 * Lists the plans of the user passed in the intent, in an XListView with pull-to-refresh and no
 * load-more. onCreate reads the user, builds the views and starts the first request. onRefresh
 * repeats the same request. onPlansResponse forwards each reply to parsePlans, which replaces the
 * adapter's items. Tapping a plan opens it together with the user.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.PlanListAdapter3;
import unnamed.XListViewListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserPlanBackListener;
import unnamed.UserPlanLoadCallback;

public class UserPlanActivity extends BaseActivity implements XListViewListener, AdapterView.OnItemClickListener {
    private XListView listView;
    private PlanListAdapter3 planAdapter;
    private ProgressBar progressBar;
    private User user;

    public void initViews() {
        findViewById(R.id.header_back).setOnClickListener(new UserPlanBackListener(this));
        ((TextView) findViewById(R.id.header_tv)).setText(R.string.user_plan_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        listView = (XListView) findViewById(R.id.list_view);
        // Load-more is switched off, matching the empty onLoadMore; only pull-to-refresh reloads.
        listView.setPullLoadEnable(false);
        planAdapter = new PlanListAdapter3(this);
        listView.setAdapter(planAdapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    /**
     * Each reply replaces the adapter's items in parsePlans, so a refresh never appends rows.
     */
    public void loadPlans() {
        PlanApi api = new PlanApi();
        api.getPlans(user.getUserId(), 1, -1, 10, new UserPlanLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Must follow finish for the back animations to apply to this exit.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the User that newIntent stores; loadPlans dereferences it.
        user = (User) getIntent().getSerializableExtra("extra_user");

        setContentView(R.layout.activity_user_plan);
        initViews();
        loadPlans();
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        Plan plan = (Plan) listView.getItemAtPosition(position);
        startActivity(PlanFromNetActivity.createIntent(this, plan, user));
    }

    /**
     * Same rules as the profile screen's parser: an empty reply shows load_plans_failed, errCode 0
     * replaces the items, other codes show errMsg, and bad JSON shows the parse-error toast.
     */
    private void parsePlans(String data) {
        Log.e(TAG, "parseGetUserTryData-> value = " + data);
        if (StringUtils.isEmpty(data)) {
            ToastUtils.show(UserPlanActivity.this, R.string.load_plans_failed);
        } else {
            try {
                JSONObject json = new JSONObject(data);
                int errorCode = json.getInt("errCode");
                if (errorCode == 0) {
                    String plansJson = json.getString("data");
                    List<Plan> plans = JsonUtils.fromJsonList(plansJson, Plan.class);
                    planAdapter.setItems(plans);
                } else {
                    Toast.makeText(UserPlanActivity.this, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(UserPlanActivity.this, R.string.volley_parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadPlans();
    }

    public static Intent newIntent(Context context, User user) {
        return new Intent(context, UserPlanActivity.class).putExtra("extra_user", user);
    }

    public static void onPlansResponse(UserPlanActivity a, String responseStr) {
        a.parsePlans(responseStr);
    }

    public static ProgressBar getProgressBar(UserPlanActivity a) {
        return a.progressBar;
    }

    public static XListView getListView(UserPlanActivity a) {
        return a.listView;
    }
}
