/*
 * HTTP callback of SignUpActivity; on both outcomes the progress dialog closes before anything
 * else.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.SignUpActivity;

import java.io.IOException;

/**
 * Answer to the sign-up request: the dialog is dismissed, then the reply goes to the screen.
 */
public class SignUpCallback implements HttpCallback {

	final SignUpActivity activity;

	public SignUpCallback(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		SignUpActivity.getProgressDialog(activity).dismiss();
		// A failure only shows a short network-error toast; handleSignUpResponse is not called.
		Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		SignUpActivity.getProgressDialog(activity).dismiss();
		// The raw response goes to the screen, which parses it.
		activity.handleSignUpResponse(response);
	}
}
