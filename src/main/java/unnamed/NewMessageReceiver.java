/*
 * Broadcast receiver registered by ChatActivity. It compares the message's chat id with the open
 * conversation's id. On a match it stops the broadcast, clears the unread count, refreshes the
 * adapter and, when auto-scroll is on, shows the newest row.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * The chat SDK's new-message broadcast while a chat screen is open. A message of this chat (from
 * the user of a one-to-one chat, or to the group of a group chat) is taken here: the broadcast
 * stops, the message counts as read and the list shows it. Others go on to the next receiver.
 */
public class NewMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	public NewMessageReceiver(ChatActivity activity, Void unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Chat type 1 takes the "to" extra, the group. Any other type takes the "from" extra, the
		// sender.
		String chatId = ChatActivity.getChatType(activity) == 1 ? intent.getStringExtra("to") : intent.getStringExtra("from");
		// The comparison ignores case. A null chatId never matches, because equalsIgnoreCase(null)
		// returns false.
		if (!ChatActivity.getConversationId(activity).equalsIgnoreCase(chatId)) {
			return;
		}
		// Possible only for an ordered broadcast. It keeps lower-priority receivers from getting
		// this message.
		abortBroadcast();
		ChatActivity.getConversation(activity).resetUnreadMsgCount();
		ChatActivity.getChatAdapter(activity).refresh();
		// Scrolls only when the user was already at the bottom, so reading older messages is not
		// interrupted.
		if (ChatActivity.isAutoScroll(activity)) {
			ListView list = ChatActivity.getMessageList(activity);
			list.setSelection(list.getCount() - 1);
		}
	}
}
