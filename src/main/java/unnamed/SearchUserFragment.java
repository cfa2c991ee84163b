/*
 * Searches users by keyword one page at a time, lists them, and opens a tapped user's centre.
 * search() sends the request with a SearchUserCallback, which calls parseResult to replace or
 * append list items. Opening a user uses userCenterRequestCode, and onActivityResult writes the
 * returned follow state back into the matching list item. The page field is shared with the
 * callback, which steps it back when a request fails.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserCenterActivity;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserFragment extends BaseFragment implements
		XListViewListener, AdapterView.OnItemClickListener {

	/**
	 * The request code for the user-centre screen; onActivityResult acts only on results that
	 * carry it.
	 */
	private static int userCenterRequestCode = 5;

	XListView listView;

	private UserListAdapter adapter;

	private String tag = "SearchUserFragment";

	private int pageSize = 20;

	/**
	 * Zero-based page index. It is reset by a new keyword or by onRefresh, raised by onLoadMore,
	 * and lowered on a failed load-more.
	 */
	int page = 0;

	private View rootView;

	private String keyword = "";

	ProgressBar loadingBar;

	public static SearchUserFragment newInstance() {
		return new SearchUserFragment();
	}

	void parseResult(String result) {
		if (StringUtils.isEmpty(result)) {
			// Unlike the plan search, an empty body shows the server-error message rather than the
			// no-connection one.
			Toast.makeText(getActivity(), R.string.server_error,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("errCode") == 0) {
					List<User> users = JsonUtils.fromJsonList(json.getString("data"),
							User.class);

					// With pageSize 20, exactly 20 users enable load-more; fewer mark the last
					// page.
					listView.setPullLoadEnable(users.size() == pageSize);
					if (page == 0) {
						adapter.setItems(users);
					} else {
						adapter.addAll(users);
					}
				} else {
					// A failed load-more asks for the same page again next time.
					if (page > 0) {
						page--;
					}
					Toast.makeText(getActivity(), json.getString("errMsg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(getActivity(), R.string.server_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The view is inflated once and reused. It is detached from any earlier parent because a
		// view cannot be attached to two parents.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.base_list_with_loading,
					container, false);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		Log.i(tag, "result");
		if (resultCode == Activity.RESULT_OK
				&& requestCode == userCenterRequestCode) {

			// The extras carry the list position sent out in onItemClick and the follow state
			// chosen on the user-centre screen.
			Bundle extras = data.getExtras();
			int position = extras.getInt("extra_POS", -1);
			int state = extras.getInt("extra_fol_statu", 0);

			// The default of -1 marks a result without a position, and nothing is updated then.
			// Otherwise the list position is turned into an adapter index by subtracting one, so
			// list position 3 updates adapter item 2.
			if (position != -1) {
				((User) adapter.getItem(position - 1)).setFollowStatus(state);
				Log.e(tag, "stat=" + state + " ");
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void search(String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), R.string.invalid_keyword,
					Toast.LENGTH_SHORT).show();
		} else {
			// A new keyword starts again at the first page.
			if (!keyword.equals(this.keyword)) {
				page = 0;
			}
			this.keyword = keyword;

			User user = SessionManager.getCurrentUser(getActivity());

			UserApi userSearchApi = new UserApi();

			// The loading bar appears before each request; the callback hides it on both outcomes.
			loadingBar.setVisibility(View.VISIBLE);
			userSearchApi.searchUser(user == null ? null : user.getUserId(),
					keyword, page, pageSize, new SearchUserCallback(this));
		}
	}

	@Override
	public void onRefresh() {
		// Refresh reloads the first page with the stored keyword. While that keyword is still
		// empty, it only shows the invalid-keyword toast.
		page = 0;
		search(keyword);
	}

	@Override
	public void onLoadMore() {
		page++;
		search(keyword);
	}

	public void initViews() {
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		listView = (XListView) rootView.findViewById(R.id.am_list_view);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		adapter = new UserListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Log.i(tag, " onItemClick-> pos=" + position);
		User user = (User) parent.getItemAtPosition(position);
		// The list position is sent with the intent so that onActivityResult can find the same row
		// again.
		Intent intent = UserCenterActivity.createIntentWithPosition(getActivity(),
				user, position);

		// Starting with userCenterRequestCode routes the result back to onActivityResult.
		startActivityForResult(intent, userCenterRequestCode);
	}
}
