/*
 * Shows two horizontal lists for the user passed to newInstance. The first lists the people that
 * user supervises; the second lists the people supervising that user. reload() sends both
 * requests. Their callbacks route the bodies to parseSupervisors and parseBeSupervisors, which
 * fill the matching adapter and show that list's empty-text when no entries come back. Taps on
 * either list open the tapped person's user centre.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSupervisionFragment extends BaseFragment {

	private View rootView;

	/**
	 * The user whose supervision is shown, read in onCreate. Both load methods need it before
	 * onCreateView triggers the first reload.
	 */
	private User user;

	/**
	 * Package-private because SupervisionItemClickListener reads tapped items from it.
	 */
	UserGridAdapter firstAdapter;

	private HListView firstList;

	private TextView firstEmptyText;

	private TextView secondEmptyText;

	private UserGridAdapter secondAdapter;

	private HListView secondList;

	/**
	 * onCreate() reads the user back from getArguments() under the same "extra_user" key, so the two keys must
	 * match.
	 */
	public static UserSupervisionFragment newInstance(User user) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_user", user);
		UserSupervisionFragment fragment = new UserSupervisionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	void parseSupervisors(String result) {
		try {
			Log.i("UserSupervisionFragment", "the getSuperv=" + result);
			JSONObject json = new JSONObject(result);
			// A non-zero errCode leaves the list unchanged without any message. A JSON error is
			// only printed.
			if (json.getInt("errCode") == 0) {
				List<Invitation> users = JsonUtils.fromJsonList(
						json.getString("data"), Invitation.class);
				firstAdapter.setItems(users);
				// The empty-text is only ever made visible here; a later non-empty result does not
				// hide it again.
				if (users.size() == 0) {
					firstEmptyText.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void parseBeSupervisors(String result) {
		try {
			Log.i("UserSupervisionFragment", "监督我的人。parseGetBeSuperv="
					+ result);
			JSONObject json = new JSONObject(result);
			// Same rules as parseSupervisors, applied to the second list and its own empty-text.
			if (json.getInt("errCode") == 0) {
				List<Invitation> supervisons = JsonUtils.fromJsonList(
						json.getString("data"), Invitation.class);
				secondAdapter.setItems(supervisons);
				if (supervisons.size() == 0) {
					secondEmptyText.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Loading happens only on the first inflation. A recreated view reuses the lists already
		// filled, and no finish listener is passed.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.user_supervision, container,
					false);
			initViews();
			reload(null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	public void initViews() {
		firstList = (HListView) rootView.findViewById(R.id.h_list_first);
		firstEmptyText = (TextView) rootView.findViewById(R.id.empty_view);
		firstAdapter = new UserGridAdapter(getActivity(), 1, false);

		secondEmptyText = (TextView) rootView
				.findViewById(R.id.empty_view_second);

		firstList.setAdapter(firstAdapter);
		firstList
				.setOnItemClickListener(new SupervisionItemClickListener(this));

		secondList = (HListView) rootView.findViewById(R.id.h_list_second);
		secondAdapter = new UserGridAdapter(getActivity(), 2, false);
		secondList.setAdapter(secondAdapter);
		secondList
				.setOnItemClickListener(new BeSupervisedItemClickListener(this));
	}

	/**
	 * The listener is tied only to the first request. It fires when that request finishes, whether
	 * or not the second one has finished.
	 */
	public void reload(OnLoadFinishedListener callback) {
		loadSupervisors(callback);
		loadBeSupervisors();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getArguments().getSerializable("extra_user");
	}

	/**
	 * 获取监督我的列表
	 */
	public void loadBeSupervisors() {
		User currentUser = SessionManager.getCurrentUser(getActivity());
		// The first id is the viewer's, or null when no one is signed in; the second is the shown
		// user's.
		new SupervisionApi().getBeSupervision(currentUser == null ? null
				: currentUser.getUserId(), user.getUserId(),
				new BeSupervisedCallback(this));
	}

	/**
	 * 获取监督的人的列表
	 */
	public void loadSupervisors(final OnLoadFinishedListener callback) {
		// The listener goes to SupervisionCallback, which calls it only while the fragment is
		// still attached to an activity.
		User currentUser = SessionManager.getCurrentUser(getActivity());
		new SupervisionApi().getSupervisions(currentUser == null ? null
				: currentUser.getUserId(), user.getUserId(), 0,
				99, new SupervisionCallback(this,
						callback));
	}
}
