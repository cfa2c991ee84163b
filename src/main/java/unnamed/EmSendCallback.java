/*
 * Send-result callback that writes success, or the error code and message, to the log under a
 * fixed tag. It touches no screen state, so this callback neither retries nor shows a failed send.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.activity.QuickCmtActivity;

import com.easemob.EMCallBack;

/**
 * Result of the chat message that tells the other user of the reply of a quick comment; the comment itself is already
 * posted, so the outcome is only logged.
 */
public class EmSendCallback implements EMCallBack {

	final QuickCmtActivity activity;

	public EmSendCallback(QuickCmtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d("QuickCmtActivity", "chat message sent");
	}

	@Override
	public void onError(int code, String message) {
		Log.e("QuickCmtActivity", "chat message failed " + code + " " + message);
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(int progress, String status) {
	}
}
