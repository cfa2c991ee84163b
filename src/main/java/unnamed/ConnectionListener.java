/*
 * Connection listener for a ChatActivity; connecting does nothing, and disconnecting logs in
 * again.
 */
package unnamed;

import com.easemob.EMConnectionListener;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * Chat server connection of the chat screen: when the chat session is gone (or was never opened),
 * the screen logs in again.
 */
public class ConnectionListener implements EMConnectionListener {

	final ChatActivity activity;

	public ConnectionListener(ChatActivity activity, Void unused) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(int code) {
		// A finishing screen is skipped, so no login starts for a chat being closed.
		if (!activity.isFinishing()) {
			ChatActivity.loginFor(activity);
		}
	}
}
