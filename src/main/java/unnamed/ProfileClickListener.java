/*
 * Click handler that opens SingleChatMoreActivity for the current chat user.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.SingleChatMoreActivity;

/**
 * Opens the chat info of the one-to-one chat's user. That screen answers 7 when the contact was
 * deleted, which ends the chat.
 */
public class ProfileClickListener implements View.OnClickListener {

	final ChatActivity activity;

	public ProfileClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Started for a result under request code 20, so the answer comes back to ChatActivity.
		activity.startActivityForResult(SingleChatMoreActivity.newIntent(activity, ChatActivity.getChatUser(activity)), 20);
	}
}
