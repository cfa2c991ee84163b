/*
 * EMCallBack for a chat login. It writes the result to logcat, tagged with the starting activity's
 * simple class name, and ignores progress.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.easemob.EMCallBack;

/**
 * Result of the chat login started by a screen; the outcome is only logged.
 */
public class LoginCallback implements EMCallBack {

	final Activity activity;

	public LoginCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Log.d(activity.getClass().getSimpleName(), "chat login succeeded");
	}

	@Override
	public void onError(int code, String message) {
		// Code and message are logged together. Nothing is retried or shown to the user.
		Log.e(activity.getClass().getSimpleName(), "chat login failed " + code + " " + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
