/*
 * Chat SDK callback that only writes to the log under the tag CommentActivity; progress is
 * ignored.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.activity.CommentActivity;

import com.easemob.EMCallBack;

/**
 * Result of the chat message that tells the other user of the reply of a posted comment; the comment itself is already
 * posted, so the outcome is only logged.
 */
public class SendMessageCallback implements EMCallBack {

	/**
	 * Held here but not read by any of the callbacks.
	 */
	final CommentActivity activity;

	public SendMessageCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d("CommentActivity", "chat message sent");
	}

	@Override
	public void onError(int code, String message) {
		// The SDK's error code and message are logged together.
		Log.e("CommentActivity", "chat message failed " + code + " " + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
