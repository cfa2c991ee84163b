/*
 * Searches for users the current user can invite, shows them in a paged list, and offers a share
 * sheet for inviting people from outside the app. Typing updates keyword. Refresh, load-more and
 * search all call loadInvitees, which asks SupervisionApi for 10 users per page and gets the reply
 * back through InviteCallback and deliverInviteList. The list adapter is given an InviteHandler
 * built with this activity. onActivityResult passes each result to the Umeng SSO handler
 * registered for its request code.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.share.OneKeyShare;
import cn.eltetec.ranran.view.XListView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.ErrorHandler;
import unnamed.InviteBackListener;
import unnamed.InviteCallback;
import unnamed.InviteHandler;
import unnamed.InviteListAdapter;
import unnamed.JsonUtils;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.SupervisionApi;
import unnamed.Invitation;
import cn.eltetec.ranran.entity.User;
import unnamed.XListViewListener;

public class InviteActivity extends BaseActivity
        implements XListViewListener, TextWatcher,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
  private XListView inviteList;
  private ImageView emptyView;
  private ImageView clearButton;
  private EditText searchInput;
  /**
   * Zero-based page for the next request. rollBackPage lowers it after an error reply, and
   * handleInviteList reads it to decide whether to clear the list.
   */
  private int pageIndex = 0;
  private InviteListAdapter inviteAdapter;
  /**
   * onTextChanged sets this on every keystroke without trimming, and a search replaces it with the
   * trimmed text. So a refresh after typing " run " sends " run ", while pressing search sends
   * "run".
   */
  private String keyword;

  private List<Invitation> invitees = new ArrayList<>();
  /**
   * Created with this activity and handed to the list adapter in initSearchViews.
   */
  private Handler handler = new InviteHandler(this);

  public static Intent createIntent(Context context) {
    return new Intent(context, InviteActivity.class);
  }

  // Accessors used by the handler and callback classes.
  public static List<Invitation> getInvitees(InviteActivity activity) {
    return activity.invitees;
  }

  public static void deliverInviteList(InviteActivity activity, String json) {
    activity.handleInviteList(json);
  }

  public static XListView getInviteList(InviteActivity activity) {
    return activity.inviteList;
  }

  public static void rollBackPage(InviteActivity activity) {
    // The guard keeps the index at zero or above. A failed first page stays on 0. If load-more
    // raised the index from 1 to 2 and failed, it drops back to 1, so the next load-more asks for
    // page 2 again.
    if (activity.pageIndex > 0) {
      activity.pageIndex--;
    }
  }

  /**
   * Page 0 clears the list before adding. Placeholder visibility follows only the size of the
   * latest page. Non-zero error codes go to the shared error handler together with the server's
   * message, and a failed load-more steps the page index back.
   */
  private void handleInviteList(String json) {
    if (StringUtils.isEmpty(json)) {
      Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject result = new JSONObject(json);
        int errCode = result.getInt("errCode");
        if (errCode == 0) {
          List<Invitation> data = JsonUtils.fromJsonList(result.getString("data"),
                  Invitation.class);
          if (pageIndex == 0) {
            inviteAdapter.clear();
          }
          if(data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.GONE);
          }
          inviteAdapter.addAll(data);
          // With 10 per page, a reply of 10 switches load-more on and a reply of 7 switches it
          // off.
          inviteList.setPullLoadEnable(data.size() == 10);
        } else {
          // A failed load-more asks for the same page again next time.
          rollBackPage(this);
          ErrorHandler.handleError(this, errCode, result.getString("errMsg"));
        }
      } catch (JSONException e) {
        MobclickAgent.reportError(this, e.toString());
        Toast.makeText(this, R.string.json_error, Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void initTitleBar() {
    View titleBar = findViewById(R.id.title_bar);
    TextView titleText = (TextView) findViewById(R.id.title_text);
    titleText.setText("邀请");
    ImageView backButton = (ImageView) titleBar.findViewById(R.id.back_button);
    backButton.setOnClickListener(new InviteBackListener(this));
  }

  private void initSearchViews() {
    searchInput = (EditText) findViewById(R.id.keywords);
    searchInput.setOnEditorActionListener(this);
    searchInput.addTextChangedListener(this);
    searchInput.clearFocus();
    clearButton = (ImageView) findViewById(R.id.cancel_search);
    emptyView = (ImageView) findViewById(R.id.placeholder);
    inviteList = (XListView) findViewById(R.id.invite_list);
    // Load-more starts off; only a full page handled in handleInviteList switches it on.
    inviteList.setPullLoadEnable(false);
    inviteList.setXListViewListener(this);
    inviteList.setOnItemClickListener(this);
    inviteAdapter = new InviteListAdapter(this, handler);
    inviteList.setAdapter(inviteAdapter);
  }

  @Override
  public void finish() {
    super.finish();
  }

  public void stopRefresh() {
    inviteList.stopRefresh();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    keyword = s.toString();
  }

  @Override
  public void onRefresh() {
    pageIndex = 0;
    loadInvitees();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public void loadInvitees() {
    User user = SessionManager.getCurrentUser(this);
    new SupervisionApi(user.getToken())
            .getCanSupervision(user.getUserId(), keyword, pageIndex, 10,
                    new InviteCallback(this));
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The clear button shows only when the text has a non-space character, so input of spaces
    // alone keeps it hidden.
    if (s.toString().trim().length() > 0) {
      clearButton.setVisibility(View.VISIBLE);
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLoadMore() {
    pageIndex++;
    loadInvitees();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Looks up the Umeng SSO handler for this request code. A result with no such handler goes
    // straight to super.
    UMSsoHandler ssoHandler = UMServiceFactory
            .getUMSocialService("com.umeng.share", RequestType.SOCIAL)
            .getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invite);
    initTitleBar();
    initSearchViews();
    // onCreate itself calls no loading method, so the list is first filled by a refresh or a
    // search.
    stopRefresh();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Invitation item = (Invitation) parent.getItemAtPosition(position);
    startActivity(UserCenterActivity.createIntent(this, item.getUserInfo()));
  }

  public void onCancelClick(View cancelButton) {
    cancelButton.setVisibility(View.GONE);
    // Clearing the text also fires the text watcher, so afterTextChanged hides the button and
    // onTextChanged sets keyword to an empty string.
    searchInput.setText("");
  }

  public void onSearchClick(View searchButton) {
    keyword = searchInput.getText().toString().trim();
    if (StringUtils.isEmpty(keyword)) {
      Toast.makeText(this, R.string.can_not_be_empty, Toast.LENGTH_SHORT).show();
    } else {
      // Load-more stays off until the new page 0 reply sets it from the page size.
      inviteList.setPullLoadEnable(false);
      pageIndex = 0;
      loadInvitees();
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      onSearchClick(searchInput);
    }
    // Returning false leaves the action unconsumed, so the editor's default handling still runs
    // after the search.
    return false;
  }

  public void onInviteFriendClick(View button) {
    User user = SessionManager.getCurrentUser(this);
    DatabaseHelper helper = new DatabaseHelper(this);
    Plan plan = null;
    try {
      // Picks the user's plan with the latest startDate whose planStatus is not 0. A SQLException
      // leaves plan null, which selects the without-plan share texts below.
      plan = helper.getPlanDao()
              .queryBuilder()
              .orderBy("startDate", false)
              .where()
              .eq("userId", user.getUserId())
              .and()
              .ne("planStatus", 0)
              .queryForFirst();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      helper.close();
    }

    OneKeyShare oneKeyShare = new OneKeyShare(this);
    // Sina gets its own text and launcher image, attached through setShareContent. The title,
    // content, image and app URL set on OneKeyShare serve every other platform.
    SinaShareContent sinaContent = new SinaShareContent();
    sinaContent.setShareContent(plan == null? StringUtils.getFormattedString(this, R.string.sina_share_content_without_plan, user.getNickName()) : StringUtils.getFormattedString(this, R.string.sina_share_content, user.getNickName(), plan.getTitle()));
    sinaContent.setShareImage(new UMImage(InviteActivity.this, R.drawable.ic_launcher));
    oneKeyShare.setTitle(StringUtils.getFormattedString(this, R.string.share_title, user.getNickName()))
            .setContent(plan == null? StringUtils.getFormattedString(this, R.string.share_content_without_plan) : StringUtils.getFormattedString(this, R.string.share_content, plan.getTitle()))
            .setImage(R.drawable.ic_launcher)
            .setUrl(getResources().getString(R.string.share_app_url))
            .setShareContent(SHARE_MEDIA.SINA, sinaContent)
            .show();
  }

}
