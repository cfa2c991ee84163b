/*
 * Lists the members of one chat group page by page and lets the user leave the group. The group
 * arrives as a serializable intent extra read in onCreate. Pull-to-refresh resets pageIndex to 0
 * and load-more increments it; both call loadMembers, whose GroupMemberPageCallback feeds the
 * reply back through deliverMemberList. Leaving starts at a confirmation dialog and goes through
 * requestExitGroup to ChatApi.exitGroupChat. A successful reply removes the local contact row and
 * the chat history, then closes the screen with RESULT_OK.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.view.XListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChatApi;
import unnamed.DatabaseHelper;
import unnamed.ExitGroupConfirmListener;
import unnamed.GroupLabel;
import unnamed.GroupMemberBackListener;
import unnamed.GroupMemberPageCallback;
import unnamed.JoinGroupCallback;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import cn.eltetec.ranran.entity.User;
import unnamed.UserListAdapter;
import unnamed.XListViewListener;

public class GroupMemberActivity extends BaseActivity
        implements XListViewListener, AdapterView.OnItemClickListener {
  private GroupLabel group;
  private XListView memberList;
  private UserListAdapter memberAdapter;
  /**
   * Zero-based page asked for by the next loadMembers; handleMemberList reads it to choose between
   * replacing and appending rows. A failed reply does not step it back.
   */
  private int pageIndex;
  private LoadingDialog loadingDialog;

  public static Intent createIntent(Context context, GroupLabel group) {
    return new Intent(context, GroupMemberActivity.class)
            .putExtra("extra_group", group);
  }

  // Accessors used by the listener and callback classes.
  public static XListView getMemberList(GroupMemberActivity activity) {
    return activity.memberList;
  }

  public static void deliverMemberList(GroupMemberActivity activity, String json) {
    activity.handleMemberList(json);
  }

  public static void requestExitGroup(GroupMemberActivity activity) {
    activity.sendExitRequest();
  }

  public static void deliverExitResponse(GroupMemberActivity activity, String json) {
    activity.handleExitResponse(json);
  }

  public static LoadingDialog getLoadingDialog(GroupMemberActivity activity) {
    return activity.loadingDialog;
  }

  private void handleMemberList(String json) {
    // Only null counts as a network failure here. An empty string falls through to JSON parsing
    // and ends in the JSON error toast.
    if (json == null) {
      ToastUtils.show(this, R.string.network_error);
    } else {
      try {
        JSONObject result = new JSONObject(json);
        if (result.getInt("errCode") == 0) {
          List<User> users = JsonUtils.fromJsonList(result.getString("data"), User.class);
          // Page 0 replaces the adapter contents so that a refresh drops stale members; later
          // pages are appended.
          if (pageIndex == 0) {
            memberAdapter.setItems(users);
          } else {
            memberAdapter.addAll(users);
          }
          // Load-more stays on only while pages come back full. With 20 per page, a reply of 20
          // users enables it and a reply of 13 turns it off.
          memberList.setPullLoadEnable(users.size() == 20);
        } else {
          ToastUtils.show(this, result.getString("errMsg"));
        }
      } catch (JSONException e) {
        ToastUtils.show(this, R.string.json_error);
      }
    }
  }

  private void sendExitRequest() {
    User user = SessionManager.getCurrentUser(this);
    // With no logged-in user nothing happens, and the loading dialog is not shown.
    if (user != null) {
      loadingDialog.show();
      ChatApi chatApi = new ChatApi(user.getToken());
      chatApi.exitGroupChat(user.getUserId(), group.getGroupId(),
              new JoinGroupCallback(this));
    }
  }

  private void handleExitResponse(String json) {
    if (json == null) {
      ToastUtils.show(this, R.string.network_error);
    } else {
      try {
        JSONObject result = new JSONObject(json);
        if (result.getInt("errCode") == 0) {
          exitGroup();
        } else {
          ToastUtils.show(this, result.getString("errMsg"));
        }
      } catch (JSONException e) {
        ToastUtils.show(this, R.string.json_error);
      }
    }

  }

  private void exitGroup() {
    // Only the id is set on this Contact, so the delete targets the contact row whose id equals
    // the group id.
    DatabaseHelper helper = new DatabaseHelper(this);
    Contact contact = new Contact();
    contact.setContactId(group.getGroupId());
    try {
      helper.getContactDao().delete(contact);
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      helper.close();
      EMConversation conversation = EMChatManager.getInstance()
              .getConversation(group.getGroupId());
      conversation.clear();
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    group = (GroupLabel) getIntent().getSerializableExtra("extra_group");
    setContentView(R.layout.activity_group_member);
    initViews();
    // The first page loads through the list's refresh, which shows its refreshing header.
    memberList.startRefresh();
  }

  private void showExitDialog() {
    // Confirming runs ExitGroupConfirmListener, built with this activity; cancelling just closes
    // the dialog. The blank lines pad the message vertically.
    new AlertDialog.Builder(this)
            .setMessage("\n\n" + StringUtils.getFormattedString(this, R.string.exit_group_confirm, group.getTitle()) + "\n\n")
            .setPositiveButton(R.string.confirm, new ExitGroupConfirmListener(this))
            .setNegativeButton(R.string.cancel, null)
            .show();
  }

  public void stopRefresh() {
    memberList.stopRefresh();
  }

  public void loadMembers() {
    User user = SessionManager.getCurrentUser(this);
    ChatApi chatApi = new ChatApi(user.getToken());
    // Asks for page pageIndex with 20 users per page; the same 20 is the full-page test in
    // handleMemberList.
    chatApi.getGroupUsers(user.getUserId(), group.getGroupId(),
            pageIndex, 20, new GroupMemberPageCallback(this));
  }

  public void initViews() {
    loadingDialog = new LoadingDialog(this);
    TextView titleText = (TextView) findViewById(R.id.title_text);
    titleText.setText(R.string.group_members);
    ImageView backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(new GroupMemberBackListener(this));
    memberList = (XListView) findViewById(R.id.group_member_list);
    memberAdapter = new UserListAdapter(this);
    memberList.setAdapter(memberAdapter);
    memberList.setOnItemClickListener(this);
    memberList.setXListViewListener(this);
    // Load-more starts off and is only switched on by a full first page.
    memberList.setPullLoadEnable(false);
  }

  @Override
  public void onRefresh() {
    pageIndex = 0;
    loadMembers();
  }

  @Override
  public void onLoadMore() {
    pageIndex++;
    loadMembers();
  }

  public void onExitGroupClick(View button) {
    showExitDialog();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    User user = (User) parent.getItemAtPosition(position);
    // Tapping one's own entry does nothing. Whether a row is the current user is decided by
    // User.equals.
    if (!user.equals(SessionManager.getCurrentUser(this))) {
      startActivity(ChatActivity.createIntent(GroupMemberActivity.this, user));
    }
  }
}
