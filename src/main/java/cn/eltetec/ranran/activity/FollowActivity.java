/*
 * Shows a pull-to-refresh list of the users that userId follows (type 1) or its fans (type 2),
 * loaded ten per page through FollowApi. Response handlers call back through the static
 * dispatchResponse and getListView, and handleResponse replaces the list on page 0 and appends on
 * later pages. Follow and unfollow actions reported by AssistUserAdapter are tallied in
 * cancelCount and handed back to the caller as "cancel" when the screen closes.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.eltetec.ranran.entity.User;
import unnamed.JsonUtils;
import unnamed.StringUtils;
import unnamed.XListViewListener;
import unnamed.FollowListResponseHandler;
import unnamed.FansListResponseHandler;
import unnamed.BaseActivity;
import unnamed.AssistUserAdapter;
import unnamed.AssistListener;
import unnamed.FollowApi;
import unnamed.SessionManager;
import unnamed.ErrorHandler;

public class FollowActivity extends BaseActivity implements XListViewListener,
		OnItemClickListener, AssistListener {

	private XListView listView;
	private AssistUserAdapter adapter;
	/**
	 * 1 loads follows and 2 loads fans; any other value makes loadData send no request.
	 */
	private int type;
	private String userId;
	/**
	 * pageIndex is zero-based; cancelCount is the net number of removals minus additions.
	 */
	private int pageIndex = 0, cancelCount = 0;

	public static Intent createIntent(Context context, String userId, int type) {
		return new Intent(context, FollowActivity.class).putExtra(
				"extra_userid", userId).putExtra("extra_type", type);
	}

	// 供回调类访问响应处理与列表
	public static void dispatchResponse(FollowActivity activity,
			String response) {
		activity.handleResponse(response);
	}

	public static XListView getListView(FollowActivity activity) {
		return activity.listView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("extra_type", 0);
		userId = getIntent().getStringExtra("extra_userid");
		setContentView(R.layout.activity_follow);
		initViews();
		startRefresh();
	}

	private void initViews() {
		View title = findViewById(R.id.title_bar);
		((TextView) title.findViewById(R.id.title_text))
				.setText(getString(R.string.follow2));
		title.findViewById(R.id.title_left).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						returnResult();
					}
				});
		((TextView) findViewById(R.id.title_text))
				.setText(type == 1 ? R.string.follow2 : R.string.fans2);
		listView = (XListView) findViewById(R.id.follow_fans_list);
		// Loading more stays off until a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new AssistUserAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.setAssistListener(this);
	}

	private void startRefresh() {
		listView.startRefresh();
	}

	private void loadData() {
		switch (type) {
		case 1:
			loadFollows();
			break;
		case 2:
			loadFans();
			break;
		}
	}

	private void loadFollows() {
		User user = SessionManager.getCurrentUser(FollowActivity.this);
		// A guest sends null token and null own id, but the viewed userId is still sent; the page
		// size is 10.
		new FollowApi(user == null ? null : user.getToken()).getFollows(
				user == null ? null : user.getUserId(), userId, pageIndex, 10,
				new FollowListResponseHandler(this));
	}

	private void handleResponse(String response) {
		if (StringUtils.isEmpty(response)) {
			Toast.makeText(FollowActivity.this, R.string.neterror,
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject jo = new JSONObject(response);
			int errCode = jo.getInt("errCode");
			if (errCode == 0) {
				String dataStr = jo.getString("data");
				List<User> users = JsonUtils.fromJsonList(dataStr,
						User.class);
				// Page 0 clears the adapter so a refresh replaces the list instead of appending
				// duplicates.
				if (pageIndex == 0) {
					adapter.clear();
				}
				adapter.addAll(users);
				// Only a full page of 10 enables loading more; a page of 7 turns it off.
				listView.setPullLoadEnable(users.size() == 10);
			} else {
				// A non-zero errCode and its message go to ErrorHandler; the list is left as it
				// was.
				ErrorHandler.handleError(FollowActivity.this, errCode,
						jo.getString("errMsg"));
			}
		} catch (JSONException e) {
			MobclickAgent.reportError(this, e.toString());
			Toast.makeText(FollowActivity.this, R.string.chuxianyichang,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loadFans() {
		User user = SessionManager.getCurrentUser(FollowActivity.this);
		new FollowApi(user == null ? null : user.getToken()).getFans(
				user == null ? null : user.getUserId(), userId, pageIndex, 10,
				new FansListResponseHandler(this));
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 0.
		pageIndex = 0;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the request, so the reply is handled as a later page and
		// appended.
		pageIndex++;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		startActivity(UserCenterActivity.createIntent(this,
				(User) parent.getItemAtPosition(position)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back hands the result to the caller and finishes, then default key handling still
			// runs.
			returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * "cancel" holds removes minus adds, so 2 adds and 3 removes give 1. The result is always
	 * RESULT_OK.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		Log.i(TAG, "on key down-" + cancelCount);
		intent.putExtra("cancel", cancelCount);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onAssistAdded(int position) {
		// Adding a follow lowers the net count; removing one raises it.
		cancelCount--;
	}

	@Override
	public void onAssistRemoved(int position) {
		cancelCount++;
	}

}
