/*
 * Handler tied to one ChatActivity; handleMessage ignores every message other than that one
 * what-code with a non-null obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.entity.User;

/**
 * Messages the chat list adapter sends to its screen. A long press on an avatar (what 9383741,
 * the user in obj) mentions that user: "@nickname " is added to the input.
 */
public class AdapterMessageHandler extends Handler {

	final ChatActivity activity;

	public AdapterMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 9383741 && msg.obj != null) {
			EditText input = ChatActivity.getMessageInput(activity);
			// Appended after any text already typed; the trailing space separates the mention from
			// what is typed next.
			input.append("@" + ((User) msg.obj).getNickName() + " ");
			input.requestFocus();
		}
	}
}
