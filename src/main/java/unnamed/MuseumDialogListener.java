/*
 * Dialog button listener that starts UserLoginActivity from PlanFinishedActivity.
 * PlanFinishedActivity is not finished, so it stays below the login screen.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.PlanFinishedActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;

/**
 * The museum needs an account: OK in the dialog opens the login screen.
 */
public class MuseumDialogListener implements DialogInterface.OnClickListener {
	final PlanFinishedActivity activity;

	public MuseumDialogListener(PlanFinishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(UserLoginActivity.newIntent(activity));
	}
}
