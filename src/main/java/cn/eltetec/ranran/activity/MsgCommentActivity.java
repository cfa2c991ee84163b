/*
 * Pages through the signed-in user's comment messages. onRefresh and onLoadMore set the page and
 * call MessageApi, and MsgCommentCallback hands the reply back through the static handleResponse,
 * which fills the adapter. The list view and the page counter are the state shared between request
 * and reply.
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

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.FeedItem2;
import unnamed.FeedListAdapter;
import unnamed.JsonUtils;
import unnamed.MessageApi;
import unnamed.MsgCommentCallback;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.XListViewListener;

/**
 * Comment messages: the comments and flowers others left on the signed-in user's records, newest
 * first, 20 a page. Opening it counts them as seen.
 */
public class MsgCommentActivity extends BaseActivity implements XListViewListener {

	private static final int PAGE_SIZE = 20;
	private XListView listView;
	private FeedListAdapter adapter;
	private int page;

	public static Intent createIntent(Context context) {
		return new Intent(context, MsgCommentActivity.class);
	}

	/**
	 * Static accessors let the callback class reach private members.
	 */
	public static XListView getListView(MsgCommentActivity activity) {
		return activity.listView;
	}

	public static void handleResponse(MsgCommentActivity activity, String response) {
		activity.parseMessages(response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		((TextView) findViewById(R.id.txt_title)).setText("评论");
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		listView = (XListView) findViewById(R.id.msg_list_view);
		adapter = new FeedListAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.startRefresh();
	}

	private void loadMessages() {
		User user = SessionManager.getCurrentUser(this);
		// Assumes a signed-in user, since getCurrentUser's result is used with no null check.
		new MessageApi(user.getToken()).getCommunication(user.getUserId(), 0, page, PAGE_SIZE, new MsgCommentCallback(this));
	}

	/**
	 * Page 0 replaces the list and clears the user's count of new comments; later pages append.
	 */
	private void parseMessages(String response) {
		// An empty reply counts as a failed load, and the list keeps what it had.
		if (StringUtils.isEmpty(response)) {
			Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("errCode") == 0) {
				List<FeedItem2> items = JsonUtils.fromJsonList(json.getString("data"), FeedItem2.class);
				if (page == 0) {
					adapter.setItems(items);
					User user = SessionManager.getCurrentUser(this);
					// The user is saved back so that the cleared comment and flower counts persist
					// in the session.
					user.setCommunicationNum(0);
					user.setGoodNum(0);
					SessionManager.saveLoginUser(this, user);
				} else {
					adapter.addAll(items);
				}
				// A full page of 20 allows another load; 13 items means the end was reached, so
				// pulling up for more is turned off.
				listView.setPullLoadEnable(items.size() == PAGE_SIZE);
			} else {
				Toast.makeText(this, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this, R.string.json_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes parseMessages replace the list rather than append to it.
		page = 0;
		loadMessages();
	}

	@Override
	public void onLoadMore() {
		// The page moves forward before the request, so parseMessages sees the page being
		// answered.
		page++;
		loadMessages();
	}
}
