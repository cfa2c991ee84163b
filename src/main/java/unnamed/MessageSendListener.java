/*
 * EMCallBack for a chat message sent from SquareInfoActivity. Success and failure go only to
 * logcat under the fixed tag SquareInfoActivity, and progress is ignored.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.activity.SquareInfoActivity;

import com.easemob.EMCallBack;

/**
 * Result of the chat message that tells the other user of the reply of a square record's comment; the comment itself is already
 * posted, so the outcome is only logged.
 */
public class MessageSendListener implements EMCallBack {

	final SquareInfoActivity activity;

	public MessageSendListener(SquareInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d("SquareInfoActivity", "chat message sent");
	}

	@Override
	public void onError(int code, String message) {
		// The error code and message are logged only; the user is not told.
		Log.e("SquareInfoActivity", "chat message failed " + code + " " + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
