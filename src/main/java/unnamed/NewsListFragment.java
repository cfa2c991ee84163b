/*
 * Pages through an article list ten items at a time and opens a tapped article in a web view.
 * onResume requests the current page while the adapter is empty. Each pull-up raises page and
 * requests the next one. NewsLoadCallback passes successful replies to handleResponse, which
 * replaces the list for page 0 and appends for later pages. Both the callback and handleResponse
 * step page back when a load-more fails. Pull-down refresh is turned off and onRefresh does
 * nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.WebViewActivity;
import cn.eltetec.ranran.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsListFragment extends Fragment implements XListViewListener, AdapterView.OnItemClickListener {

    private View rootView;

    ProgressBar progressBar;
    XListView listView;

    private View footerView;
    private FeedAdapter adapter;
    /**
     * Zero-based index of the page most recently requested. NewsLoadCallback also reads and lowers
     * it.
     */
    int page = 0;
    private int pageSize = 10;

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_center);
        listView = (XListView) rootView.findViewById(R.id.xlv_news);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new FeedAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer, null);
    }

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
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
     * With pageSize 10, a page 2 reply of 4 items is appended, the footer is added and load-more
     * is turned off. A last page of exactly 10 keeps paging on, so one more request follows, and
     * its 0 items then end paging. Past the emptiness check, the spinner is hidden in finally.
     */
    public void handleResponse(String response) {
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int errCode = object.getInt("errCode");
            if (errCode == 0) {
                List<NewsItem> pageData = JsonUtils.fromJsonList(object.getString("data"),
                        NewsItem.class);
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

    }

    public void loadPage() {
        DiscoverApi api = new DiscoverApi();
        api.getArticleList(page, pageSize, new NewsLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so loadPage sends the next index. Both failure paths
        // lower it again.
        page++;
        loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        NewsItem item = (NewsItem) parent.getItemAtPosition(position);
        if (item != null) {
            // The host name from resources is passed together with the article's url.
            startActivity(WebViewActivity.newIntent(getActivity(), getResources().getString(R.string.host_name), item.getUrl()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page is requested only while the list is empty, so coming back to the screen keeps the
        // pages already loaded.
        if (adapter.getCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            loadPage();
            adapter.notifyDataSetChanged();
        }
    }

}
