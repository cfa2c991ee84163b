// Stand-in for the chat SDK's conversation: the messages exchanged with one user or in one group,
// kept in memory by the chat SDK stand-in, with the count of received messages not yet read.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    final String id;
    boolean group;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unreadCount;

    EMConversation(String id, boolean group) {
        this.id = id;
        this.group = group;
    }

    public void addMessage(EMMessage message) {
        messages.add(message);
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public int getMsgCount() {
        return messages.size();
    }

    /** The newest message, or null for an empty conversation. */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(msgId)) {
                messages.remove(i);
                return;
            }
        }
    }

    public void clear() {
        messages.clear();
        unreadCount = 0;
    }

    public void resetUnreadMsgCount() {
        unreadCount = 0;
    }

    public int getUnreadMsgCount() {
        return unreadCount;
    }
}
