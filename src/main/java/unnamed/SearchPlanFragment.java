/*
 * Searches plans by keyword one page at a time and shows them in a list that can load more.
 * search() sends the request with a SearchPlanCallback, which hides the loading bar and hands the
 * body to parseResult. parseResult either replaces or extends the list. The page field is shared
 * with that callback, which steps it back when a request fails. onLoadMore advances the page and
 * searches again with the stored keyword.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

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
import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlanFragment extends BaseFragment implements
		XListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Package-private so that SearchPlanCallback can stop its load-more indicator.
	 */
	XListView listView;

	private PlanListAdapter adapter;

	String tag = "SearchPlanFragment";

	private int pageSize = 15;

	/**
	 * Zero-based page index. It is reset by a new keyword or by onRefresh, raised by onLoadMore,
	 * and lowered again when a load-more fails.
	 */
	int page = 0;

	private View rootView;

	private String keyword = "";

	ProgressBar loadingBar;

	public static SearchPlanFragment newInstance() {
		return new SearchPlanFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The view is inflated once and reused. It is detached from any earlier parent because a
		// view already attached to a parent cannot be added to a second one.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void search(String keyword) {
		// An empty keyword only shows a toast. No request is sent, and the stored keyword stays
		// unchanged. A new keyword starts again at the first page.
		if (StringUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), R.string.invalid_keyword,
					Toast.LENGTH_SHORT).show();
		} else {
			if (!keyword.equals(this.keyword)) {
				page = 0;
			}
			this.keyword = keyword;
			loadingBar.setVisibility(View.VISIBLE);
			PlanApi planApi = new PlanApi();

			User user = SessionManager.getCurrentUser(getActivity());

			// With no signed-in user the search is sent with a null user id.
			String userId = user == null ? null : user.getUserId();

			Log.e(tag, "page=" + page);
			planApi.searchPlans(userId, keyword, page, pageSize,
					new SearchPlanCallback(this));
		}
	}

	@Override
	public void onRefresh() {
		// Only the page is reset here; no request is sent.
		page = 0;
	}

	@Override
	public void onLoadMore() {
		page++;
		search(keyword);
	}

	public void initViews() {
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		listView = (XListView) rootView.findViewById(R.id.am_list_view);
		// Both pull gestures start disabled. Pull-to-load is switched on by parseResult once a
		// full page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new PlanListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void parseResult(String result) {
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(getActivity(), R.string.non_connect,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("errCode") == 0) {
					loadingBar.setVisibility(View.GONE);
					List<Plan> plans = JsonUtils.fromJsonList(json.getString("data"),
							Plan.class);

					// A full page may mean more results remain. With pageSize 15, 15 results
					// enable load-more, while 9 disable it.
					listView.setPullLoadEnable(pageSize == plans.size());

					// Page 0 replaces the list, so a new keyword clears the old results; later
					// pages are appended.
					if (page == 0) {
						adapter.setItems(plans);
					} else {
						adapter.addAll(plans);
					}
					adapter.notifyDataSetChanged();
				} else {
					// A non-zero errCode shows the server's errMsg and leaves the list untouched; a
					// failed load-more asks for the same page again next time.
					if (page > 0) {
						page--;
					}
					Toast.makeText(getActivity(), json.getString("errMsg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Malformed JSON, or a missing errCode or data field, ends up here with a generic
				// server-error toast.
				Toast.makeText(getActivity(), R.string.server_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Plan plan = (Plan) parent.getItemAtPosition(position);
		// Opens the tapped plan together with the user it belongs to.
		Intent intent = PlanFromNetActivity.createIntent(getActivity(), plan,
                plan.getUser());
		startActivity(intent);
	}
}
