/*
 * Shows a pull-to-refresh list of class topics under an auto-scrolling banner, and opens a topic's
 * detail screen with an analytics event when it is tapped. onCreateView builds the views once
 * through initViews. onResume then requests the topic list while the adapter is empty and the
 * banner while it has no data. ClassLoadCallback and BannerLoadCallback hand the replies back to
 * parseClasses and parseBanner; progressBar and listView are package-visible so those callbacks
 * can reach them. A pull-down refresh reloads only the topic list, not the banner.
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
import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.view.XListView;
import cn.eltetec.ranran.widget.AutoScrollViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassListFragment extends Fragment implements XListViewListener, AdapterView.OnItemClickListener {

    private View rootView;

    /**
     * Package-visible so ClassLoadCallback can hide the spinner and end the list's loading state.
     */
    ProgressBar progressBar;
    XListView listView;

    private AutoScrollViewPager bannerPager;

    private BannerAdapter bannerAdapter;

    private RecordGridAdapter classAdapter;

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_center);

        // The banner sits in a list header, so it scrolls together with the topics.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_class_list_header, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_auto_scroll);

        listView = (XListView) rootView.findViewById(R.id.lv_list);
        listView.addHeaderView(headerView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off because the topics arrive in a single request with no page index.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        classAdapter = new RecordGridAdapter(getActivity());
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(this);
    }

    private void loadBanner() {
        DiscoverApi api = new DiscoverApi();
        api.getFoundBanner(new BannerLoadCallback(this));
    }

    private void loadClasses() {
        // A logged-out user is sent as an empty id instead of null.
        User user = SessionManager.getCurrentUser(getActivity());
        DiscoverApi api = new DiscoverApi();
        api.getSpecialSubject(user == null ? "" : user.getUserId(),
                new ClassLoadCallback(this));
    }

    public static ClassListFragment newInstance() {
        return new ClassListFragment();
    }

    /**
     * Nothing changes unless errCode is 0 and data holds at least one item. An empty list leaves
     * bannerAdapter as it was, so onResume asks for the banner again on the next resume.
     */
    void parseBanner(String response) {
        if (response == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("errCode");
            if (code == 0) {
                List<BannerItem> items = JsonUtils.fromJsonList(object.getString("data"), BannerItem.class);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (!items.isEmpty()) {
                    // Once bannerAdapter holds data, onResume stops reloading the banner, because
                    // it checks getDataSize.
                    bannerAdapter = new BannerAdapter(getActivity(), items)
                            .setLoopEnabled(true);
                    bannerPager.setAdapter(bannerAdapter);
                    // The pager moves on every 3 * 1000 = 3000 ms.
                    bannerPager.setInterval(3 * 1000);
                    bannerPager.setAutoScrollDurationFactor(8);
                    bannerPager.setBorderAnimation(true);
                    bannerPager.startAutoScroll();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty response or a non-zero errCode keeps the current rows. With errCode 0 the whole
     * list is replaced, never appended. JSON errors are only printed.
     */
    void parseClasses(String response) {
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("errCode");
            if (code == 0) {
                List<RecordLabel> items = JsonUtils.fromJsonList(object.getString("data"), RecordLabel.class);
                classAdapter.setItems(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Maps a topic key to its analytics event name; empty when the key is unknown.
    private String topicToEventName(String topic) {
        String tags[] = new String[]{"aaaaaa", "bbbbbb", "cccccc", "dddddd",
                "eeeeee", "ffffff", "gggggg", "hhhhhh"};
        String eventNames[] = new String[]{"found_topic_up",
                "found_topic_sport", "found_topic_draw", "found_topic_char",
                "found_topic_life", "found_topic_photo",
                "found_topic_english", "found_topic_reading"};
        String event = "";
        // The arrays are parallel: a match at index i returns eventNames[i], so the third tag
        // gives "found_topic_draw". A null topic matches nothing, because equals is called on the
        // tag.
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(topic)) {
                event = eventNames[i];
                break;
            }
        }
        return event;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once. On later calls it is detached from its old parent, because
        // Android throws if a view that already has a parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_class_list, container, false);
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
        loadClasses();
    }

    /**
     * Does nothing before onCreateView has built the adapter. Clearing the adapter also makes the
     * next onResume treat the list as empty.
     */
    public void refreshList() {
        if (classAdapter != null) {
            classAdapter.clear();
            listView.startRefresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        // The label's info supplies both the intent for the detail screen and the label id used as
        // the analytics key.
        RecordLabel label = (RecordLabel) parent.getItemAtPosition(position);
        startActivity(ClassInfoActivity.createGroupIntent(getActivity(),
                label.getLabelInfo()));
        MobclickAgent.onEvent(getActivity(),
                topicToEventName(label.getLabelInfo().getLabelId()));
    }

    @Override
    public void onResume() {
        // Anything still empty is requested again on every resume, so a failed first load is
        // retried when the user comes back. The spinner shows only while the topic list has no
        // rows.
        if (classAdapter == null || classAdapter.getCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            loadClasses();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (bannerAdapter == null || bannerAdapter.getDataSize() == 0) {
            loadBanner();
        }
        super.onResume();
    }

}
