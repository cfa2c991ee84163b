/*
 * Shows one type of feed, chosen by the "extra_record" argument, in a pull-to-refresh list that
 * loads 15 items per page. onRefresh resets page to 0 and onLoadMore advances it, and both go
 * through loadData; parseResponse applies the reply, replacing the list on page 0 and appending on
 * later pages. Type 4 needs a signed-in user, so without one a login prompt replaces the list
 * until a login is seen in onActivityResult or onResume. Scrolling near the end starts the next
 * load, gated by loadMoreState.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanListFragment2 extends BaseFragment implements
		XListViewListener, XListScrollListener, View.OnClickListener, AdapterView.OnItemClickListener {

	XListView listView;
	/**
	 * 1 means another page may exist, 0 means a load-more is under way, and 2 means the last reply
	 * held fewer than 15 items. It starts at 0, so scroll-triggered loads wait for the first full
	 * page.
	 */
	int loadMoreState;
	private ImageView loginButton;
	private View loginPromptView;
	private View emptyView;
	private GuideDialog guideHelper;
	private boolean userLoggedIn;
	private int recordType = 3;
	private String className = this.getClass().getName();
	/**
	 * Zero-based page number sent with each request; it is stepped back when a load-more fails.
	 */
	int page = 0;
	private Handler handler = new QuickCmtHandler(this);
	private View rootView = null;
	private SquareAdapter adapter;

	public static PlanListFragment2 newInstance(int type) {
		PlanListFragment2 fragment = new PlanListFragment2();
		Bundle args = new Bundle();
		args.putInt("extra_record", type);
		// The type is read back from "extra_record" in onCreate.
		fragment.setArguments(args);
		return fragment;
	}

	public static final Intent makeIntent(FeedItem item) {
		return new Intent().putExtra("extra_square", item);
	}

	public void loadData() {
		User user = SessionManager.getCurrentUser(getActivity());
		// Type 4 without a user shows only the login prompt and sends no request.
		if (recordType == 4 && user == null) {
			loginPromptView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			loginPromptView.setVisibility(View.GONE);
			SquareApi api = new SquareApi();
			// The user id is null when signed out; the page size of 15 matches the thresholds in
			// parseResponse and onScroll.
			api.getSquare(user == null ? null : user.getUserId(), this.recordType,
					page, 15, new QuickCmtCallback(
							this));
		}
	}

	public void resetList() {
		if (adapter != null) {
			adapter.clear();
			listView.startRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.module_plan_list, container,
					false);
			initViews();
			listView.startRefresh();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	public void initViews() {
		guideHelper = new GuideDialog(getActivity());
		loginPromptView = rootView.findViewById(R.id.layoutLoginPrompt);
		loginButton = ((ImageView) rootView.findViewById(R.id.buttonSignin));
		loginButton.setOnClickListener(this);
		emptyView = rootView.findViewById(R.id.layoutPlansEmpty);
		listView = (XListView) rootView.findViewById(R.id.feedList);
		adapter = new SquareAdapter(getActivity(), handler);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until parseResponse receives a full page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);

		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(400);
		listView.setLayoutAnimation(new LayoutAnimationController(anim));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 9 is the sign-in started by the login prompt button; on success the list is
		// shown and reloaded.
		if (requestCode == 9
				&& resultCode == Activity.RESULT_OK) {
			loginPromptView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.startRefresh();
		} else if (requestCode == 10
				&& resultCode == Activity.RESULT_OK) {
			// A code 10 result replaces the row of the returned item.
			FeedItem item = (FeedItem) data
					.getSerializableExtra("extra_square");
			adapter.replace(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() is read without a null check, so the fragment has to be created through
		// newInstance.
		recordType = getArguments().getInt("extra_record");
		// Remembered so onResume can detect a login made while the screen was away.
		userLoggedIn = SessionManager.getCurrentUser(getActivity()) != null;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewReady(View view) {

	}

	public void parseResponse(String response) {
		// An empty reply is treated as a network error and changes nothing else.
		if (StringUtils.isEmpty(response)) {
			Toast.makeText(getActivity(), R.string.general_network_err,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject root = new JSONObject(response);
				int errCode = root.getInt("errCode");
				if (errCode == 0) {
					String feedListJson = root.getString("data");
					List<FeedItem> entities = JsonUtils.fromJsonList(feedListJson,
							FeedItem.class);
					// A full page of 15 enables further loading: 15 items give state 1, while 7
					// items give state 2 and turn pull-load off.
					loadMoreState = entities.size() < 15 ? 2
							: 1;
					this.listView
							.setPullLoadEnable(entities.size() < 15 ? false
									: true);
					if (page == 0) {
						if (entities.isEmpty()) {
							emptyView.setVisibility(View.VISIBLE);
							return;
						} else {
							emptyView.setVisibility(View.GONE);
							
							// Bit 0x10 of the stored guide flags marks the community guide as
							// shown, so it appears once, on the first non-empty first page; the OR
							// keeps the other bits.
							int guideFlag = PrefUtils.getInt(getActivity(), "guide", 0);
							boolean communityDone = (guideFlag & 0x10) != 0;
							if(!communityDone){
								guideHelper.showGuide(R.drawable.guide_community);
								guideFlag = guideFlag | 0x10;
								PrefUtils.putInt(getActivity(), "guide", guideFlag);
							}
							
							// The old rows are cleared only once a non-empty first page has
							// arrived.
							adapter.clear();
						}
					}
					adapter.addAll(entities);
				} else {
					// A failed load-more asks for the same page again next time.
					if (page > 0) {
						page--;
					}
					Toast.makeText(getActivity(), R.string.err_server,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(getActivity(), R.string.err_json_format,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		loadData();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request; parseResponse lowers it again if the server reports
		// an error.
		page++;
		loadData();
	}

	@Override
	public void onStop() {
		ImageLoader.getInstance().pause();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSignin:
			startActivityForResult(UserLoginActivity.newIntent(getActivity()),
					9);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FeedItem feedItem = (FeedItem) parent.getItemAtPosition(position);
		startActivity(PlanFromNetActivity.createRecordIntent(getActivity(),
				feedItem.getPlan(), feedItem.getRecord(), feedItem.getUserInfo()));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page when the list is scrolled close to its end
		if (firstVisibleItem + 4 >= totalItemCount) {
			// Needs at least one full page loaded and state 1, so only one load-more runs at a
			// time; the state stays 0 until a reply resets it. For example, with 15 rows loaded,
			// firstVisibleItem 11 qualifies because 11 + 4 >= 15.
			if (totalItemCount >= 15) {
				if (loadMoreState == 1) {
					loadMoreState = 0;
					listView.startLoadMore();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Image loading, paused in onStop, goes on.
		ImageLoader.getInstance().resume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		boolean hasLoggedIn = SessionManager.getCurrentUser(getActivity()) != null;
		// userLoggedIn holds the state seen at creation. A type 4 feed whose user has signed in
		// since then is shown and reloaded once, and the flag is set so later resumes do not
		// reload it.
		if (!userLoggedIn && hasLoggedIn && recordType == 4) {
			userLoggedIn = true;
			loginPromptView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);			
			listView.startRefresh();
		} else if (userLoggedIn || hasLoggedIn) {
			loginPromptView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);			
		}
	}
}
