// Stand-in for the chat SDK's notification click listener: gives the intent a new-message
// notification of the chat SDK stand-in opens.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {

    Intent onNotificationClick(EMMessage message);
}
