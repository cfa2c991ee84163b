/*
 * Back-button handler: finishing the activity returns to the screen that opened password reset.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ForgotKeyActivity;

/**
 * Closes the password reset screen.
 */
public class ForgotKeyBackListener implements View.OnClickListener {

	final ForgotKeyActivity activity;

	public ForgotKeyBackListener(ForgotKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
