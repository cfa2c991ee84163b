/*
 * Turns the HTTP reply to a comment posted by ChatMessageAdapter.sendComment into the chat
 * message's status. It then redraws the row through refreshMessageStatus, which moves to the UI
 * thread.
 */
package unnamed;

import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCallback2 implements HttpCallback {

    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatViewHolder holder;

    CommentCallback2(ChatMessageAdapter chatMessageAdapter, EMMessage message, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        this.message = message;
        holder = chatViewHolder;
    }

    @Override
    public void onFailure(IOException e) {
        // A network failure marks the message FAIL without saving it through EMChatManager, unlike
        // onSuccess.
        Log.e("msg", e.toString());
        message.status = EMMessage.Status.FAIL;
        adapter.refreshMessageStatus(message, holder);
    }

    @Override
    public void onSuccess(String response) {
        // Only errCode 0 sets commentSuccess and puts the status back to CREATE, so the row's
        // rebind sends the message; a null body, a non-zero code or unparsable JSON set the
        // status to FAIL.
        if (response != null){
            try {
                JSONObject json = new JSONObject(response);
                int errorCode = json.getInt("errCode");
                if (errorCode == 0) {
                    message.setAttribute("commentSuccess", true);
                    message.status = EMMessage.Status.CREATE;
                } else {
                    message.status = EMMessage.Status.FAIL;
                }
            } catch (JSONException e) {
                message.status = EMMessage.Status.FAIL;
            }

        } else {
            message.status = EMMessage.Status.FAIL;
        }
        // Saves the changed status and attribute through the chat SDK before the row is refreshed.
        EMChatManager.getInstance().updateMessageBody(message);
        adapter.refreshMessageStatus(message, holder);
    }

}
