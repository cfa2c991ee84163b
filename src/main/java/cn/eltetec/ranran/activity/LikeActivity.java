/*
 * Shows the users who liked one record, 10 per page, and opens a user's page when a row is tapped.
 * The record comes from the intent extra. Refresh and load-more set pageIndex and call loadLikes,
 * and LikeCallback delivers the reply to handleLikeList, which fills a ChallengeListAdapter with
 * UserHolder rows.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChallengeListAdapter;
import unnamed.JsonUtils;
import unnamed.LikeBackListener;
import unnamed.LikeCallback;
import unnamed.PlanApi;
import unnamed.SessionManager;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserHolder;
import unnamed.XListViewListener;

public class LikeActivity extends BaseActivity
        implements XListViewListener, AdapterView.OnItemClickListener {

  private Record record;
  private XListView likeList;
  /**
   * Zero-based page for the next request; at 0 the adapter is cleared before the reply's rows are
   * added.
   */
  private int pageIndex = 0;
  private ChallengeListAdapter likeAdapter;

  public static Intent createIntent(Context context, Record record) {
    return new Intent(context, LikeActivity.class).putExtra("extra_record", record);
  }

  // Accessor used by the callback class.
  public static XListView getLikeList(LikeActivity activity) {
    return activity.likeList;
  }

  public void handleLikeList(String json) {
    if (StringUtils.isEmpty(json)) {
      Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject result = new JSONObject(json);
        int errCode = result.getInt("errCode");
        // A non-zero errCode changes nothing and shows no message. A parse failure is only
        // reported to Umeng analytics and logged.
        if (errCode == 0) {
          List<UserHolder> data = JsonUtils.fromJsonList(result.getString("data"),
                  UserHolder.class);
          if (pageIndex == 0) { //下拉刷新
            likeAdapter.clear();
          }
          likeAdapter.addAll(data);
          // A reply of 10 rows leaves load-more on, and a shorter one, say 4, turns it off. A
          // failed load-more does not step pageIndex back, so the next one moves past the failed
          // page.
          likeList.setPullLoadEnable(data.size() == 10);
        }
      } catch (JSONException e) {
        MobclickAgent.reportError(this, e.toString());
        e.printStackTrace();
      }
    }
  }

  public void stopRefresh() {
    likeList.stopRefresh();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    UserHolder holder = (UserHolder) parent.getItemAtPosition(position);
    // The user page opened is built from the holder's from-user info.
    startActivity(UserCenterActivity.createIntent(this, holder.getFromUserInfo()));
  }

  public void loadLikes() {
    User user = SessionManager.getCurrentUser(this);
    // Without a logged-in user the request still goes out, with a null userId, so the list loads
    // for signed-out viewers too.
    String userId = user == null ? null : user.getUserId();
    new PlanApi().getRecordLikes(userId, record.getRecordId(), pageIndex,
            10, new LikeCallback(this));
  }

  public void initViews() {
    View titleBar = findViewById(R.id.title_bar);
    TextView titleText = (TextView) findViewById(R.id.title_text);
    titleText.setText("点赞用户");
    ImageView backButton = (ImageView) titleBar.findViewById(R.id.back_button);
    backButton.setOnClickListener(new LikeBackListener(this));
    likeList = (XListView) findViewById(R.id.like_list);
    likeAdapter = new ChallengeListAdapter(this);
    likeList.setAdapter(likeAdapter);
    likeList.setOnItemClickListener(this);
    likeList.setXListViewListener(this);
    // Load-more starts off and is only switched on by a full first page.
    likeList.setPullLoadEnable(false);
  }

  @Override
  public void onRefresh() {
    pageIndex = 0;
    loadLikes();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    record = (Record) getIntent().getSerializableExtra("extra_record");
    setContentView(R.layout.activity_like);
    initViews();
    // Loads the first page on opening (stopRefresh here would leave the list empty).
    likeList.startRefresh();
  }

  @Override
  public void onLoadMore() {
    pageIndex++;
    loadLikes();
  }
}
