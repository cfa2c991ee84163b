/*
 * Shows the signed-in user's conversations from the local database under a header with comment and
 * notification entries and their counts. onCreateView builds the views once. Each onResume loads
 * the chat SDK's groups and conversations, re-reads the contacts, updates the badges and cancels
 * this app's posted notifications. Tapping a row opens a group or one-to-one chat by contact type.
 * A long press opens a menu dialog, and its action removes the row through ContactRemovalListener,
 * which writes to contactAdapter directly.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.MsgCommentActivity;
import cn.eltetec.ranran.activity.MsgNotifyActivity;
import cn.eltetec.ranran.entity.Contact;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final static String TAG = MessageListFragment.class.getName();
    private View rootView;

    private ListView contactList;
    /**
     * Package-visible so ContactRemovalListener can remove the chosen contact.
     */
    ConversationListAdapter contactAdapter;

    private TextView notifyBadge, commentBadge;
    private TextView notifyCount, commentCount;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    /**
     * Reads the counts from the cached User: goodNum drives the comment badge and messageNum the
     * notification badge. A count of 3 shows "+3", while zero or less hides the badge (GONE) and
     * the count text (INVISIBLE). With no signed-in user, nothing changes.
     */
    public void refreshBadges() {
        User user = SessionManager.getCurrentUser(getActivity());
        if (user != null) {
            int commentNum = user.getGoodNum();
            commentBadge.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
            if (commentNum > 0) {
                commentCount.setText("+" + commentNum);
                commentCount.setVisibility(View.VISIBLE);
            } else {
                commentCount.setVisibility(View.INVISIBLE);
            }
            int notifyNum = user.getMessageNum();
            notifyBadge.setVisibility(notifyNum > 0 ? View.VISIBLE : View.GONE);
            if (notifyNum > 0) {
                notifyCount.setText("+" + notifyNum);
                notifyCount.setVisibility(View.VISIBLE);
            } else {
                notifyCount.setText("");
                notifyCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Skipped when the fragment is detached or no user is signed in. An empty query result returns
     * before setItems, so the list keeps its earlier rows. The finally block closes the helper on
     * every path, including that early return.
     */
    public void loadContacts() {
        if (getActivity() != null) {
            User user = SessionManager.getCurrentUser(getActivity());
            if (user != null) {
                DatabaseHelper helper = new DatabaseHelper(getActivity());
                try {
                    // Selects contacts whose belonguserid is the current user's id, ordered by
                    // lastchattime descending so the latest chat comes first.
                    List<Contact> contacts = helper.getContactDao().queryBuilder().orderBy("lastchattime", false).where().eq("belonguserid", user.getUserId()).query();
                    if (contacts == null || contacts.isEmpty()) {
                        Log.e(TAG, "local contact is null");
                        return;
                    }
                    this.contactAdapter.setItems(contacts);
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    helper.close();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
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

    public void initViews() {
        // Both header buttons send their clicks to onClick, which picks the screen by view id.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_msg_list_header, null);
        commentBadge = (TextView) headerView.findViewById(R.id.comment_badge);
        commentCount = (TextView) headerView.findViewById(R.id.comment_count);
        headerView.findViewById(R.id.btn_comment).setOnClickListener(this);
        notifyBadge = (TextView) headerView.findViewById(R.id.notify_badge);
        headerView.findViewById(R.id.btn_notify).setOnClickListener(this);
        notifyCount = (TextView) headerView.findViewById(R.id.notify_count);
        contactList = (ListView) rootView.findViewById(R.id.msg_list);
        // The header is added before setAdapter; older Android ListView versions require this
        // order.
        contactList.addHeaderView(headerView);
        contactAdapter = new ConversationListAdapter(getActivity());
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(this);
        contactList.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                startActivity(MsgCommentActivity.createIntent(getActivity()));
                break;
            case R.id.btn_notify:
                startActivity(MsgNotifyActivity.createIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Contact contact = (Contact) parent.getItemAtPosition(position);
        if (contact != null) {
            // Type 1 opens a group chat from getGroup, type 2 a one-to-one chat from getUser. Any
            // other type does nothing.
            if (contact.getType() == 1) {
                startActivity(ChatActivity.createIntent(getActivity(), contact.getGroup()));
                Log.e(TAG, "onItemClick = " + new Date().toLocaleString());
            } else if (contact.getType() == 2) {
                startActivity(ChatActivity.createIntent(getActivity(), contact.getUser()));
            }
        }
    }

    /**
     * Returning true consumes the long press so no item click follows. The dialog's action removes
     * the entry from the list adapter. The header at position 0 has null item data and gets no
     * menu.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Contact contact = (Contact) parent.getItemAtPosition(position);
        if (contact != null) {
            ContactMenuDialog dialog = ContactMenuDialog.newInstance(contact);
            dialog.show(getActivity().getSupportFragmentManager(), null);
            dialog.setActionListener(new ContactRemovalListener(this, contact));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups and conversations are loaded in the chat SDK before the local contact list and
        // badges are read.
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        loadContacts();
        refreshBadges();
        // Opening this screen cancels every notification the app has posted.
        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
