// Stand-in for the chat SDK's notification text provider (EMChatOptions.setNotifyText): the chat
// SDK stand-in asks it for the text of the notification of each message it receives.
package com.easemob.chat;

public interface OnMessageNotifyListener {

    /** The notification text for a received message; null keeps the SDK's own text. */
    String onNewMessageNotify(EMMessage message);
}
