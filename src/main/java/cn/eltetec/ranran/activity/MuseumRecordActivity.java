/*
 * Shows one plan's header and its records grouped by day, in an expandable list whose group header
 * pins at the top, with a floating title bar that slides in and out as the list scrolls. onCreate
 * reads the Plan and User extras, builds the views and requests the records;
 * processRecordsResponse groups them and expands every group. Long-pressing a record requests a
 * page of its comments, and processKeywordsResponse shows their texts as keywords. A guide, gated
 * by a preference bit, plays after the record reply on the first run only. headerVisible,
 * lastClickedPosition and clickCount are shared between the scroll and long-press handlers.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.share.OneKeyShare;
import cn.eltetec.ranran.widget.KeywordsView;
import cn.eltetec.ranran.widget.PinnedHeaderExpandableListView;
import cn.eltetec.ranran.widget.StickyLayout;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.GuideDialog;
import unnamed.Comment2;
import unnamed.JsonUtils;
import unnamed.MuseumRecordBackListener;
import unnamed.MuseumRecordConcealListener;
import unnamed.MuseumRecordDataCallback;
import unnamed.MuseumRecordErrorCallback;
import unnamed.MuseumRecordGroupClickListener;
import unnamed.MuseumRecordHideListener;
import unnamed.MuseumRecordRevealListener;
import unnamed.OnGiveUpTouchEventListener;
import unnamed.OnHeaderUpdateListener;
import unnamed.OnScrollStateListener;
import unnamed.PlanApi;
import unnamed.PrefUtils;
import unnamed.RecordGroup;
import unnamed.RecordListAdapter;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;

/**
 * 博物馆 + 记录列表
 * */
public class MuseumRecordActivity extends BaseActivity implements OnHeaderUpdateListener, OnGiveUpTouchEventListener, OnScrollStateListener, AdapterView.OnItemLongClickListener {
    
    /**
     * 参数：当前 Plan
     * */
    private static final String PARAM_PLAN = "extra_plan";

    /**
     * 参数：当前用户
     * */
    private static final String PARAM_USER = "extra_user";

    /**
     * Created in initViews with plan and user. It holds the day groups set by
     * processRecordsResponse and supplies a group to updateHeader by position.
     */
    private RecordListAdapter adapter;
    
    private Plan plan;
    
    private User user;
    
    private View floatView;
    
    private TextView headerText;
    
    private PinnedHeaderExpandableListView listView;
    
    /**
     * Records whether the show animation ran last, so onScrollStateChanged starts each animation
     * once per change instead of on every callback.
     */
    private boolean headerVisible = false;
    
    private View guideView;
    private View guideArrow;
    
    private ProgressBar progressBar;
    
    private KeywordsView keywordsView;
    private View keywordsContainer;
    
    /**
     * Position value meaning no remembered row. A real position never equals it, so the next long
     * press starts at page 0.
     */
    private static int noPosition = AdapterView.INVALID_POSITION;
    
    /**
     * Row of the last long press and how many times in a row it was pressed; together they choose
     * the comment page.
     */
    private int lastClickedPosition;
    private int clickCount = 0;
    
    /**
     * Set only when the guide bit was not yet stored; processRecordsResponse reads it to decide
     * whether to play the guide.
     */
    private boolean guideShown = false;
    
    /**
     * Both extras are Serializable, and onCreate reads them back under the same keys.
     */
    public static Intent createIntent(Context context, Plan plan, User user) {
        return new Intent(context, MuseumRecordActivity.class)
            .putExtra(PARAM_PLAN, plan)
            .putExtra(PARAM_USER, user);
    }
    
    /**
     * 将 plan 信息填充到固定 header 中
     * */
    private View bindPlanHeader(View header) {
        // image
        ImageView image = (ImageView) header.findViewById(R.id.image);
        // Fills the fixed plan header with image, title, perform time and content.
        ImageLoader.getInstance().displayImage(plan.getImage(), image);

        // title
        ((TextView) header.findViewById(R.id.name)).setText(plan.getTitle());

        // perform time
        ((TextView) header.findViewById(R.id.time_text)).setText(plan.getPerformTime());
        
        // content
        TextView content = (TextView) header.findViewById(R.id.content);
        // Empty content removes the whole text view instead of leaving a blank line.
        if (StringUtils.isEmpty(plan.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(plan.getContent());
        }
        
        return header;
    }
    
    public static View getGuideView(MuseumRecordActivity activity) {
        return activity.guideView;
    }
    
    /**
     * 将记录根据 {@link Record#getPlanDay()} 进行分组
     * 
     * @param records
     *            记录列表
     * @return 分组列表
     * */
    private List<RecordGroup> groupRecordsByDay(List<Record> records) {
        // Reverses the caller's list in place, so the record order flips for anyone else holding
        // that list too.
        Collections.reverse(records);
        
        List<RecordGroup> groups = new ArrayList<RecordGroup>();
        // The LinkedHashMap keeps days in the order first seen after the reversal. Days [0,0,1]
        // arrive as [1,0,0] and yield day 1 with one record, then day 0 with two.
        Map<Integer, List<Record>> map = new LinkedHashMap<Integer, List<Record>>();
        for (Record r : records) {
            // A record with a planDay already seen joins that day's list; a new day opens a list
            // of its own.
            if (map.containsKey(r.getPlanDay())) {
                map.get(r.getPlanDay()).add(r);
            } else {
                List<Record> dayRecords = new ArrayList<Record>();
                dayRecords.add(r);
                map.put(r.getPlanDay(), dayRecords);
            }
        }

        for (Map.Entry<Integer, List<Record>> entry : map.entrySet()) {
            RecordGroup group = new RecordGroup();
            // The group id is the plan day, and updateHeader adds one to it for the day number it
            // displays.
            group.setId(entry.getKey());
            List<Record> dayRecords = entry.getValue();
            group.setRecords(dayRecords);
            // The label is the date of the group's first record after the reversal, taken from its
            // creation time in milliseconds and formatted as year-month-day.
            group.setName(DateUtils.formatDate(new Date(dayRecords.get(0).getCreateTime()), "yyyy-MM-dd"));
            groups.add(group);
        }

        return groups;
    }

    public static void handleRecordsResponse(MuseumRecordActivity activity, String result) {
        activity.processRecordsResponse(result);
    }
    
    public static View getFloatView(MuseumRecordActivity activity) {
        return activity.floatView;
    }
    
    /**
     * 处理并解析记录列表
     * */
    private void processRecordsResponse(String value) {
        // A JSON error is only printed; the finally block still hides the progress bar and runs
        // the guide.
        try {
            JSONObject resp = new JSONObject(value);
            if (resp.getInt("errCode") == 0) {                   
                List<Record> records = JsonUtils.fromJsonList(resp.getString("data"), Record.class);
                List<RecordGroup> groups = groupRecordsByDay(records);
                // New groups replace the adapter's groups, then every group is expanded so that
                // all records show.
                adapter.setGroups(groups);
                
                // expand all groups
                expandAllGroups();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            progressBar.setVisibility(View.GONE);
            
            // The guide arrow pulses about its centre from 1x to 1.4x. Each pass takes 800 ms,
            // with five reversing repeats, so six passes or about 4.8 s in all, and the hide
            // listener receives the animation's events.
            if(guideShown) {
                Animation animation = new ScaleAnimation(1, 1.4f,1,1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(800);
                animation.setRepeatCount(5);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setAnimationListener(new MuseumRecordHideListener(this));
                guideArrow.startAnimation(animation);
                guideView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public static void handleKeywordsResponse(MuseumRecordActivity activity, String result) {
        activity.processKeywordsResponse(result);
    }
    
    private void processKeywordsResponse(String value) {
        Log.e(TAG, "value=" + value);
        if(StringUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject resp = new JSONObject(value);
                if(resp.getInt("errCode") == 0) {
                    List<Comment2> comments = JsonUtils.fromJsonList(resp.getString("data"), Comment2.class);
                    
                    // Each comment's content becomes one keyword; the container is shown and the
                    // keyword view is set to two rows.
                    if(comments.size() != 0) {
                        List<String> keywords = new ArrayList<String>();
                        for(Comment2 c : comments) {
                            keywords.add(c.getContent());
                        }
                        keywordsView.setKeywords(keywords);
                        keywordsContainer.setVisibility(View.VISIBLE);
                        keywordsView.setRowCount(2);
                    } else {
                        ToastUtils.show(this, "没内容。");
                    }
                } else {
                    Toast.makeText(this, resp.getString("errMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch(JSONException e) {
                // JSON failures are reported through MobclickAgent before the network-error toast.
                MobclickAgent.reportError(this, e.toString());
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            } finally {
                // Hidden whether parsing succeeded or failed.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private void initViews(){
        // guide
        guideView = findViewById(R.id.guide);
        guideArrow = findViewById(R.id.guide_arrow);
        
        // The guide preference is an int of flag bits. If bit 0x100 is clear, it is set and the
        // guide plays once; on later runs guideShown stays false.
        int guide = PrefUtils.getInt(this, "guide", 0);
        new GuideDialog(this);
        if ((guide & 0x100) == 0) {
            guideShown = true;
            PrefUtils.putInt(this, "guide", guide | 0x100);
        }
        
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        keywordsView = (KeywordsView) findViewById(R.id.keywords);
        keywordsContainer = findViewById(R.id.keywords_container);

        // initHeader needs user, and bindPlanHeader and the adapter need plan, so both extras must
        // be read before initViews.
        initHeader();

        ((StickyLayout) findViewById(R.id.sticky_layout)).setOnGiveUpTouchEventListener(this);

        // record list
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.list_view);
        // This activity supplies the pinned header view and its contents, and receives
        // scroll-state changes and long presses.
        listView.setOnHeaderUpdateListener(this);
        listView.setScrollStateListener(this);
        listView.setOnItemLongClickListener(this);

        View planHeader = findViewById(R.id.plan_header_container);
        bindPlanHeader(planHeader);

        adapter = new RecordListAdapter(this, plan, user);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new MuseumRecordGroupClickListener(this), false);
    }
    
    /**
     * 初始化浮动 header
     * */
    private void initHeader() {
        floatView = findViewById(R.id.float_header_container);
        // Starts hidden; onScrollStateChanged reveals it with an animation.
        floatView.setVisibility(View.GONE);

        ImageView back = (ImageView) findViewById(R.id.float_back);
        back.setOnClickListener(new MuseumRecordBackListener(this));

        headerText = (TextView) findViewById(R.id.header_text);
        // Concatenating with an empty string turns a null nickname into the text null instead of
        // throwing.
        headerText.setText("" + user.getNickName());
        headerText.setVisibility(View.VISIBLE);

        RoundedImageView avatar = (RoundedImageView) findViewById(R.id.avatar);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatar);
    }
    
    /**
     * 获取数据
     * */
    private void fetchRecords() {
        // Without a signed-in viewer, both the user id and the token are empty strings.
        String userId = "";
        User viewer = SessionManager.getCurrentUser(this);
        PlanApi api;
        if (viewer != null) {
            userId = viewer.getUserId();
            api = new PlanApi(viewer.getToken());
        } else {
            api = new PlanApi("");
        }

        // The reply goes to a MuseumRecordDataCallback built with this activity.
        api.getRecords(userId, plan.getPlanId(), new MuseumRecordDataCallback(this));
    }

    /**
     * 展开全部分组
     * */
    private void expandAllGroups() {
        // count is read once, before any group is expanded. Each index from 0 to count-1 is
        // expanded, then the pinned header is refreshed to match.
        for (int i = 0, count = listView.getCount(); i < count; i++) {
            listView.expandGroup(i);
        }
        listView.refreshHeader();
        Log.e(TAG, "expand=count =" + listView.getHeaderViewsCount());
    }

    /**
     * For 1 to 99, builds the Chinese numeral from the tens digit, then the units digit. 23 gives
     * 二 and 十, then 三, making 二十三; 10 gives 十 alone because a units digit of 0 is skipped. Zero or
     * a negative number gives an empty string.
     */
    public String toChineseNumber(int num) {
        String digits = "零一二三四五六七八九十";
        String ten = "十";
        int index;
        String value = "";

        if (num <= 0) {
            value = "";
            return value;
        }

        index = num / 10;
        // A tens digit of 1 writes only 十, so 12 becomes 十二 rather than 一十二.
        if (index == 1) {
            value += "" + ten;
        } else if (index != 0) {
            value = value + digits.substring(index, index + 1) + ten;
        }

        index = num % 10;
        if (index != 0) {
            value = value + digits.substring(index, index + 1);
        }

        return value;
    }

    @Override
    public void updateHeader(View firstVisibleGroupView, int firstVisibleGroupPos) {
        if (firstVisibleGroupPos != -1) {
            RecordGroup group = (RecordGroup) adapter.getGroup(firstVisibleGroupPos);
            TextView head = (TextView) firstVisibleGroupView.findViewById(R.id.header);
            // Day id 0 shows as 第一天: the stored id is zero-based and the label is one-based.
            head.setText("第" + toChineseNumber((int) group.getId() + 1) + "天");

            TextView date = (TextView) firstVisibleGroupView.findViewById(R.id.date);
            date.setText(group.getName());
        }
    }
    
    public void fetchCommentPage(Record record, int page) {
        User current = SessionManager.getCurrentUser(this);
        // Requests 10 comments for the record. page is the count of consecutive long presses
        // on the same row.
        new PlanApi().getRecordComments(current == null ? null : current.getUserId(), record.getRecordId(), page, 10, new MuseumRecordErrorCallback(this));
    }

    @Override
    public boolean onGiveUpTouchEvent(MotionEvent event) {
        // Returns true only when the list is at its very top: the first visible position is 0 and
        // the first child's top edge is not above the list. Every other case returns false.
        if (listView.getFirstVisiblePosition() == 0) {
            View view = listView.getChildAt(0);
            return view != null && view.getTop() >= 0;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(boolean floatViewVisible) {
        // Any scroll hides the keywords and forgets the last long-pressed row, so the next long
        // press starts again at page 0.
        keywordsContainer.setVisibility(View.INVISIBLE);
        lastClickedPosition = noPosition;
        // The two other combinations change nothing, so repeated scroll callbacks do not restart
        // an animation.
        if(!floatViewVisible && !headerVisible) {
            // if header is hidden and float view is not visible, just show.
            headerVisible = true;
            Log.e(TAG, "to show");
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.float_deploy);
            animation.setAnimationListener(new MuseumRecordRevealListener(this));
            floatView.startAnimation(animation);
        } else if (headerVisible && floatViewVisible){
            // if header is visible and float view is visible, make it disappear.
            headerVisible = false;
            Log.e(TAG, "to hide");
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.float_conceal);
            // The same animation object, set to 900 ms, runs on both the header text and the float
            // view.
            animation.setDuration(900);
            animation.setAnimationListener(new MuseumRecordConcealListener(this));
            headerText.startAnimation(animation);
            floatView.startAnimation(animation);
        }
    }

    @Override
    public View createHeaderView() {
        // Inflated without a parent, so its layout params are set by hand: full width, height
        // wrapping the content.
        View headerView = getLayoutInflater().inflate(R.layout.listitem_record_head, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    public void onAvatorClick(View v) {
        // Opens the user centre for the User passed in this activity's intent.
        startActivity(UserCenterActivity.createIntent(this, user));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before setContentView and initViews, which use them.
        plan = (Plan) getIntent().getSerializableExtra(PARAM_PLAN);
        user = (User) getIntent().getSerializableExtra(PARAM_USER);

        // make content full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_record_list);

        initViews();

        fetchRecords();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A day's header row holds a group, not a record, and has nothing to fetch.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Record)) {
            return false;
        }
        // Shown while the comment page loads; processKeywordsResponse hides it after parsing the
        // reply.
        progressBar.setVisibility(View.VISIBLE);
        // Repeated long presses on the same row step page through 0, 1, 2 and so on. Any other
        // row starts again at 0.
        if(lastClickedPosition == position) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        fetchCommentPage((Record) item, clickCount);
        
        // Remembered after the request, so the next long press on this row asks for the following
        // page. Old keywords are cleared while the new page loads.
        lastClickedPosition = position;
        keywordsView.clearKeywords();
        // Returning false leaves the long press unconsumed.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
        // when back is pressed
        case KeyEvent.KEYCODE_BACK:
            finish();
            // Uses the back transitions for its exit and still passes the key to the base class.
            overridePendingTransition(R.anim.tran_back_in, R.anim.tran_back_out);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void onShareClick(View v){
        OneKeyShare share = new OneKeyShare(this);
        // The image is the file path of the plan image in the image loader's disk cache, and the
        // link is built from the plan id with a format string.
        share.setTitle(getResources().getString(R.string.share_default_title))
        .setTitle(StringUtils.getFormattedString(this, R.string.share_gym_title, plan.getTitle()))
        .setContent(plan.getContent())
        .setImage(ImageLoader.getInstance().getDiskCache().get(plan.getImage()).getPath())
        .setUrl(StringUtils.getFormattedString(this, R.string.url_format_plan, plan.getPlanId()))
        .show();
    }
}
