/*
 * Loads the signed-in user's system notices page by page into a NoticeListAdapter. Each refresh or
 * load-more sets page and asks MessageApi, and MsgNotifyCallback returns the reply through
 * handleResponse to parseNotices. Its back button uses MsgNotifyBackListener instead of the plain
 * back listener.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.view.XListView;

import unnamed.BaseActivity;
import unnamed.Comment;
import unnamed.JsonUtils;
import unnamed.MessageApi;
import unnamed.MsgNotifyBackListener;
import unnamed.MsgNotifyCallback;
import unnamed.NoticeListAdapter;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.XListViewListener;

/**
 * System notices of the signed-in user (supervision requests to accept or reject, and their
 * answers), newest first, 20 a page. Opening it counts them as seen.
 */
public class MsgNotifyActivity extends BaseActivity implements XListViewListener {

	private static final int PAGE_SIZE = 20;
	private XListView listView;
	private NoticeListAdapter adapter;
	private int page;

	public static Intent createIntent(Context context) {
		return new Intent(context, MsgNotifyActivity.class);
	}

	public static XListView getListView(MsgNotifyActivity activity) {
		return activity.listView;
	}

	/**
	 * Static so that the callback class can reach the private parser.
	 */
	public static void handleResponse(MsgNotifyActivity activity, String response) {
		activity.parseNotices(response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		((TextView) findViewById(R.id.txt_title)).setText("通知");
		findViewById(R.id.btn_back).setOnClickListener(new MsgNotifyBackListener(this));
		listView = (XListView) findViewById(R.id.msg_list_view);
		adapter = new NoticeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.startRefresh();
	}

	private void loadNotices() {
		User user = SessionManager.getCurrentUser(this);
		// The token and the id both come from the stored session user, which must exist.
		new MessageApi(user.getToken()).getSysMessage(user.getUserId(), page, PAGE_SIZE, new MsgNotifyCallback(this));
	}

	/**
	 * Page 0 replaces the list and clears the user's count of new notices; later pages append.
	 */
	private void parseNotices(String response) {
		if (StringUtils.isEmpty(response)) {
			Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			// A non-zero errCode shows the server's errMsg and leaves the list as it was.
			if (json.getInt("errCode") == 0) {
				List<Comment> notices = JsonUtils.fromJsonList(json.getString("data"), Comment.class);
				if (page == 0) {
					adapter.setItems(notices);
					User user = SessionManager.getCurrentUser(this);
					// Only the notice count is cleared; the comment and flower counts are left to
					// MsgCommentActivity.
					user.setMessageNum(0);
					SessionManager.saveLoginUser(this, user);
				} else {
					adapter.addAll(notices);
				}
				// Load-more stays on only after a page of exactly 20; a short page, for example 7
				// notices, marks the end.
				listView.setPullLoadEnable(notices.size() == PAGE_SIZE);
			} else {
				Toast.makeText(this, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed reply, or one missing errCode, errMsg or data, lands here.
			Toast.makeText(this, R.string.json_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// Page 0 means replace, so a pull-to-refresh drops the earlier pages.
		page = 0;
		loadNotices();
	}

	@Override
	public void onLoadMore() {
		page++;
		// Incremented before the call, so the request and parseNotices see the same page.
		loadNotices();
	}
}
