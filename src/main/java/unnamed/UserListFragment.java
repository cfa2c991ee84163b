/*
 * Pages through a list of users ten at a time and opens a tapped user's profile screen. onResume
 * requests the current page while the adapter is empty, and each pull-up raises page and requests
 * the next one. UserLoadCallback passes successful replies to handleResponse. It replaces the list
 * for page 0, appends for later pages, and on a non-zero errCode steps page back and shows an
 * error toast. Pull-down refresh is turned off and onRefresh does nothing.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.UserCenterActivity;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserListFragment extends Fragment implements XListViewListener, AdapterView.OnItemClickListener {

    private View rootView;

    ProgressBar progressBar;
    XListView listView;

    private FollowListAdapter adapter;
    private View footerView;
    /**
     * Zero-based index of the page most recently requested. UserLoadCallback also reads and lowers
     * it.
     */
    int page = 0;
    private int pageSize = 10;

    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    private void initViews() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_center);
        listView = (XListView) rootView.findViewById(R.id.lv_list);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        adapter = new FollowListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    /**
     * Unlike the other list fragments, there is no emptiness check, so a null or blank reply goes
     * straight to the JSON parser. With pageSize 10, a page of 3 users is appended and ends
     * paging. The finally block hides the spinner on every path.
     */
    void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("errCode");
            if (code == 0) {
                List<User> users = JsonUtils.fromJsonList(json.getString("data"), User.class);
                if (page == 0) {
                    adapter.setItems(users);
                } else if (users != null) {
                    adapter.addAll(users);
                }
                // A short page means there is nothing more to load.
                if (users != null && users.size() != pageSize) {
                    listView.setPullLoadEnable(false);
                    listView.addFooterView(footerView);
                }
            } else {
                // A failed load-more asks for the same page again next time.
                if (page > 0) {
                    page--;
                }
                ToastUtils.show(getActivity(), "出错啦~");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_list, container, false);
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

    @Override
    public void onRefresh() {

    }

    public void loadPage() {
        DiscoverApi api = new DiscoverApi();
        User user = SessionManager.getCurrentUser(getActivity());
        // A logged-out user is sent as a null id.
        api.getUserTalent(user == null ? null : user.getUserId(), page, pageSize,
                new UserLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. Both failure paths lower it again.
        page++;
        loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        User user = (User) parent.getItemAtPosition(position);
        if (user != null) {
            startActivity(UserCenterActivity.createIntent(getActivity(), user));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning to the screen keeps the users already
        // shown.
        if (adapter.getCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            loadPage();
        }
    }

}
