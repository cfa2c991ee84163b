/*
 * Shows one user's plans as swipeable cards, with a large cover image above them that follows the
 * selected card. onCreate reads the User extra, sets up the views and asks MuseumApi for that
 * user's museum. The reply reaches processResponse, which parses the plan list, builds one card
 * per plan and fills the pager. plans, viewPager, pageIndicator and coverImage are shared between
 * the parser and onPageSelected, so page positions and list indexes must stay in step. Static
 * accessors let outside code reach the activity's private fields and its parser.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.MuseumApi;
import unnamed.MuseumBackListener;
import unnamed.MuseumCallback;
import unnamed.MuseumImageLayoutListener;
import unnamed.MuseumImageLoadListener;
import unnamed.MuseumImageLoadingListener;
import unnamed.MuseumPlanClickListener;
import unnamed.BaseActivity;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.ViewPagerAdapter;

/**
 * 用户的博物馆
 * */
public class MuseumActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    
    /**
     * 参数：用户
     * */
    public static final String PARAM_USER = "user";
    
    /**
     * Owner of the museum, read from the intent extra; when it is null, fetchPlans sends no
     * request.
     */
    private User user;
    
    private View overlayView;
    
    /**
     * Set by processResponse. Index i matches pager page i because buildPageViews adds one page
     * per plan in list order.
     */
    private List<Plan> plans;
    
    private ViewPager viewPager;
    
    private TextView pageIndicator;
    
    private ImageView coverImage;
    
    private LoadingDialog loadingDialog;
    
    /**
     * The User goes in as a Serializable extra under PARAM_USER, which onCreate reads back.
     */
    public static Intent createIntent(Context context, User user) {
        return new Intent(context, MuseumActivity.class).putExtra(PARAM_USER, user);
    }
    
    /**
     * 为ViewPager构建页面
     * */
    private List<View> buildPageViews(List<Plan> plans) {
        List<View> pages = new ArrayList<View>();
        // One card per plan, in list order, so that a page index equals its plans index.
        for(final Plan p : plans) {
            // Inflated with no parent view, so the card is not attached to anything here.
            View pageView = LayoutInflater.from(this).inflate(R.layout.view_cabinet_card, null);
            
            // “显示空气”
            ImageView empty = (ImageView) pageView.findViewById(R.id.empty);
            // The empty marker shows only when the check-in count equals this exact value; any
            // other count hides it.
            if(p.getCheckInNum() == 1073741823) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
            
            // 封面图片
            final ImageView image = (ImageView) pageView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(p.getImage(), image);
            
            // 点击页面
            pageView.setOnClickListener(new MuseumPlanClickListener(this, p));
            
            ((TextView) pageView.findViewById(R.id.name)).setText(p.getTitle());
            ((TextView) pageView.findViewById(R.id.cycle)).setText(p.getPlanCycle());
            
            // Registers a global layout listener, built with this activity and the image, which is
            // called on layout passes of the image's view tree.
            image.getViewTreeObserver().addOnGlobalLayoutListener(new MuseumImageLayoutListener(this, image));
            pages.add(pageView);
        }
        
        return pages;
    }
    
    /**
     * These static accessors take the activity as their argument and give code outside the class
     * its private dialog, cover view, user and overlay, and its response parser.
     */
    public static LoadingDialog getLoadingDialog(MuseumActivity activity) {
        return activity.loadingDialog;
    }
    
    public static void handleResponse(MuseumActivity activity, String result) {
        activity.processResponse(result);
    }
    
    public static ImageView getCoverView(MuseumActivity activity) {
        return activity.coverImage;
    }
    
    /**
     * 处理并解析Response
     * */
    private void processResponse(String value) {
        // An empty reply counts as a network failure: show a toast and close the screen.
        if(StringUtils.isEmpty(value)) {
            ToastUtils.show(MuseumActivity.this, R.string.network_error);
            finish();
        } else {
            try {
                JSONObject resp = new JSONObject(value);
                // errCode 0 means success; any other code shows the server's errMsg and leaves the
                // screen open.
                if (resp.getInt("errCode") == 0) {
                    // Parse plans
                    plans = JsonUtils.fromJsonList(resp.getString("data"), Plan.class);
                    
                    // With plans, the indicator starts at 1/N, for example 1/4 for four plans, and
                    // the cover loads from the first plan. With none, the cover becomes a dark
                    // grey drawable at half opacity.
                    if (plans.isEmpty() == false) {
                        List<View> pageViews = buildPageViews(plans);
                        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
                        viewPager.setAdapter(adapter);
                        
                        pageIndicator.setText("1/" + plans.size());
                        
                        Plan first = plans.get(0);
                        ImageLoader.getInstance().displayImage(first.getImage(), coverImage, new MuseumImageLoadingListener(this));
                    } else {
                        coverImage.setImageResource(R.drawable.color_grey_dark);
                        coverImage.setAlpha(0.5f);
                    }
                } else {
                    ToastUtils.show(MuseumActivity.this, resp.getString("errMsg"));
                }
            } catch (JSONException e) {
                // Malformed JSON only shows a toast; unlike an empty reply, it does not finish the
                // activity.
                ToastUtils.show(MuseumActivity.this, R.string.network_error);
            }
        }
    }
    
    public static User getUser(MuseumActivity activity) {
        return activity.user;
    }
    
    public static View getOverlayView(MuseumActivity activity) {
        return activity.overlayView;
    }
    
    /**
     * 获取方案列表
     * */
    private void fetchPlans() {
        if(user == null) {
            return;
        }
        
        User viewer = SessionManager.getCurrentUser(MuseumActivity.this);
        // The token is null when no one is signed in. The reply goes to a MuseumCallback built
        // with this activity.
        new MuseumApi((viewer == null ? null : viewer.getToken())).getMuseum(user.getUserId(), -1, 99, new MuseumCallback(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int idx) {
        // idx is zero-based and indexes plans directly, so selecting idx 2 of 5 loads plan 2's
        // image and shows 3/5. Pages exist only after processResponse sets an adapter, which it
        // does only for a non-empty list.
        Plan plan = plans.get(idx);
        ImageLoader.getInstance().displayImage(plan.getImage(), coverImage, new MuseumImageLoadListener(this));
        pageIndicator.setText((idx + 1) + "/" + plans.size());
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    public void initViews(){
        // The dialog is shown as soon as view setup begins, before the request is sent.
        this.loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        
        overlayView = findViewById(R.id.overlay);
        
        // back
        ImageView back = (ImageView) findViewById(R.id.back_tv);
        back.setOnClickListener(new MuseumBackListener(this));
        
        pageIndicator = (TextView) findViewById(R.id.head_right_text);
        pageIndicator.setVisibility(View.VISIBLE);
        
        coverImage = (ImageView) findViewById(R.id.cover);
        
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps three pages on each side of the current one alive instead of re-creating them.
        viewPager.setOffscreenPageLimit(3);
        // This activity receives the page events, so onPageSelected keeps the cover and indicator
        // in step with each swipe.
        viewPager.setOnPageChangeListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make content full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cabinet);
        
        // Read before initViews and fetchPlans, since fetchPlans needs it.
        user = (User) getIntent().getSerializableExtra(PARAM_USER);

        initViews();

        fetchPlans();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
        // when back is pressed
        case KeyEvent.KEYCODE_BACK:
            // Closes with a custom exit transition and still passes the key to the base class.
            finish();
            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. overlayView is set in initViews, which onCreate runs
        // before the first onResume.
        overlayView.setVisibility(View.INVISIBLE);
    }
}
