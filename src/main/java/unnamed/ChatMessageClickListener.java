/*
 * On a tap, passes the bound chat message to applyMessageExtras on the hosting screen, but only
 * when the adapter's activity is a ChatActivity; in any other host the tap does nothing.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ChatActivity;

import com.easemob.chat.EMMessage;

class ChatMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final EMMessage message;

    ChatMessageClickListener(ChatMessageAdapter chatMessageAdapter, EMMessage message) {
        this.owner = chatMessageAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.activity instanceof ChatActivity) {
            ChatActivity activity = (ChatActivity) this.owner.activity;
            activity.applyMessageExtras(this.message);
        }
    }
}
