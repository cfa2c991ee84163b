/*
 * Chat-login result callback that only writes to the log under the login activity's tag and
 * changes no state.
 */
package unnamed;

import android.util.Log;

import cn.eltetec.ranran.activity.UserLoginActivity;

import com.easemob.EMCallBack;

/**
 * Result of the chat login started after a successful login. The login screen has already
 * finished, so the outcome is only logged.
 */
public class EMLoginCallback implements EMCallBack {

	/**
	 * Used here for its logTag.
	 */
	final UserLoginActivity activity;

	public EMLoginCallback(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d(activity.logTag, "chat login succeeded");
	}

	@Override
	public void onError(int code, String message) {
		// The error code and message go into the log line together.
		Log.e(activity.logTag, "chat login failed " + code + " " + message);
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(int progress, String status) {
	}
}
