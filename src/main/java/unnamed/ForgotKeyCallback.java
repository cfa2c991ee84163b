/*
 * Callback for the reset request. On both outcomes it closes the loading dialog before handing the
 * answer on, so the dialog never stays open after a reply.
 */
package unnamed;

import cn.eltetec.ranran.activity.ForgotKeyActivity;

import java.io.IOException;

/**
 * Answer to the password reset request. A failure is delivered as a null response, which the
 * screen reports as a network error.
 */
public class ForgotKeyCallback implements HttpCallback {

	final ForgotKeyActivity activity;

	public ForgotKeyCallback(ForgotKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(IOException e) {
		ForgotKeyActivity.getLoadingDialog(activity).dismiss();
		// Null marks the failure; the IOException is not passed on.
		ForgotKeyActivity.deliverResponse(activity, null);
	}

	@Override
	public void onSuccess(String response) {
		ForgotKeyActivity.getLoadingDialog(activity).dismiss();
		ForgotKeyActivity.deliverResponse(activity, response);
	}
}
