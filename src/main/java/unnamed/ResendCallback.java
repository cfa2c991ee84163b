/*
 * Completes a plain send started by ChatMessageAdapter.sendMessage. Both error and success hand
 * the message and holder to refreshMessageStatus, which redraws the row from the message's status
 * at that time; progress reports are dropped.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ResendCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatViewHolder holder;

    ResendCallback(ChatMessageAdapter chatMessageAdapter, EMMessage message, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        this.message = message;
        holder = chatViewHolder;
    }

    @Override
    public void onError(int code, String error) {
        adapter.refreshMessageStatus(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        adapter.refreshMessageStatus(message, holder);
    }

}
