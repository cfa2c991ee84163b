/*
 * Pages through plans ten at a time for the current user, with pull-down refresh and pull-up
 * load-more, and opens a tapped plan together with its user. onResume requests the current page
 * while the adapter is empty. A pull-up raises page first, and a pull-down resets page to 0 and
 * turns paging back on. PlanLoadCallback hands replies to handleResponse, which replaces the list
 * for page 0 and appends for later pages. Both the callback and handleResponse step page back when
 * a load-more fails.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanFromNetActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlanListFragment extends Fragment implements XListViewListener, AdapterView.OnItemClickListener {

    private View rootView;

    ProgressBar progressBar;
    XListView listView;

    private View footerView;

    private PlanListAdapter adapter;
    /**
     * Zero-based index of the page most recently requested. PlanLoadCallback also reads and lowers
     * it.
     */
    int page = 0;
    private int pageSize = 10;

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_center);
        listView = (XListView) rootView.findViewById(R.id.lv_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new PlanListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer, null);
    }

    public static PlanListFragment newInstance() {
        return new PlanListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_plan_list, container, false);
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

    /**
     * With pageSize 10, a reply of 7 plans for page 1 is appended, then the footer is added and
     * load-more is turned off. A reply of 10 keeps paging on. Past the emptiness check, the
     * spinner is hidden in finally on every path.
     */
    public void handleResponse(String response) {
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int errCode = object.getInt("errCode");
            if (errCode == 0) {
                List<Plan> pageData = JsonUtils.fromJsonList(object.getString("data"),
                        Plan.class);
                if (page == 0) {
                    adapter.setItems(pageData);
                } else if (pageData != null) {
                    adapter.addAll(pageData);
                }
                // A short page means there is nothing more to load.
                if (pageData != null && pageData.size() != pageSize) {
                    listView.addFooterView(footerView);
                    listView.setPullLoadEnable(false);
                }
                if (pageData != null) {
                    Log.e("size ", "size " + pageData.size());
                }
            } else if (page > 0) {
                // A failed load-more asks for the same page again next time.
                page--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting from page 0 makes the response replace the list instead of appending to it;
        // paging ended by a short page starts again.
        page = 0;
        // Takes off the end-of-list footer a short page added, so a refreshed list can add it
        // again when it runs out.
        listView.removeFooterView(footerView);
        listView.setPullLoadEnable(true);
        loadPage();
    }

    public void loadPage() {
        DiscoverApi api = new DiscoverApi();
        User user = SessionManager.getCurrentUser(getActivity());
        // A logged-out user is sent as a null id.
        api.getPlanGood(user == null ? null : user.getUserId(), page, pageSize,
                new PlanLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. A failed reply lowers it back so the same page is
        // asked for next time.
        page++;
        loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Plan plan = (Plan) parent.getItemAtPosition(position);
        if (plan != null) {
            startActivity(PlanFromNetActivity.createIntent(getActivity(), plan, plan.getUser()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the current page only while the list is empty. Loaded plans survive a return to
        // the screen.
        if (adapter.getCount() == 0) {
            Log.e("found good try", " get new data");
            progressBar.setVisibility(View.VISIBLE);
            loadPage();
            adapter.notifyDataSetChanged();
        }
    }

}
