/*
 * Shows a paged list of recommended users in an XListView and opens a user's profile when a row is
 * tapped. The shared page counter drives paging: refresh sets it to 0 and load-more advances it by
 * one. Either way loadTalents asks DiscoverApi for 10 users of that page. A JSON reply reaches
 * parseTalentList through handleListResult. It replaces the rows when page is 0 and appends them
 * otherwise.
 */
package cn.eltetec.ranran.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DiscoverApi;
import unnamed.JsonUtils;
import unnamed.SessionManager;
import unnamed.StatusListAdapter;
import unnamed.TalentListCallback;
import unnamed.TalentListCloseListener;
import cn.eltetec.ranran.entity.User;
import unnamed.XListViewListener;

public class TalentListActivity extends BaseActivity implements XListViewListener,
		AdapterView.OnItemClickListener {

	private XListView listView;
	private StatusListAdapter adapter;
	/**
	 * Zero-based index of the last requested page. It is read again when the reply is parsed to
	 * decide between clearing and appending.
	 */
	private int page = 0;
	private String tag = getClass().getName();

	/**
	 * Only errCode 0 changes the list. A non-zero code or malformed JSON is ignored, so the rows
	 * and the load-more state stay as they were. With 10 users, load-more is turned on; with 7, it
	 * is turned off.
	 */
	private void parseTalentList(String jsonStr) {
		Log.i(tag, jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			int code = json.getInt("errCode");
			if (code==0) {
				List<User> users = JsonUtils.fromJsonList(json.getString("data"), User.class);
				// Page 0 comes from a refresh, so old rows are dropped before the new ones are
				// added.
				if(page==0){
					adapter.clear();
				}
				adapter.addAll(users);
				// a full page of 10 means more may follow
				if(users.size()==10){
					listView.setPullLoadEnable(true);
				}else{
					listView.setPullLoadEnable(false);
				}
			}
		} catch (JSONException e) {
		}
	}

	private void initViews() {
		View view = findViewById(R.id.view);
		TextView textView = (TextView) view.findViewById(R.id.txt_dialog_caption);
		textView.setText("达人推荐");
		view.findViewById(R.id.btn_dialog_save).setOnClickListener(new TalentListCloseListener(this));
		listView = (XListView) findViewById(R.id.discover_pull_lv);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		adapter = new StatusListAdapter(this);
		listView.setAdapter(adapter);
	}

	private void loadTalents() {
		User user = SessionManager.getCurrentUser(this);
		// A guest has no session user, so a null id is sent. The page size of 10 here must match
		// the full-page check in parseTalentList.
		new DiscoverApi().getUserTalent(
				user == null ? null : user.getUserId(), 
				page, 10, new TalentListCallback(this));
	}
	
	@Override
	public void onRefresh() {
		page = 0;
		loadTalents();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. The reply for this page is therefore appended
		// rather than treated as a refresh.
		page += 1;// 加载更多
		loadTalents();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_recommand_list);
		initViews();
		// Loads the first page on opening; this must come after initViews, which assigns listView.
		listView.startRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		User user = (User) parent.getItemAtPosition(position);
		startActivity(UserCenterActivity.createIntent(this, user));
	}

	/**
	 * These static entry points let code outside the class reach the list view and the reply
	 * parser.
	 */
	public static XListView getListView(TalentListActivity activity) {
		return activity.listView;
	}

	public static void handleListResult(TalentListActivity activity, String jsonStr) {
		activity.parseTalentList(jsonStr);
	}
}
