/*
 * Dialog button listener for a PlanInfoActivity.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.PlanInfoActivity;

/**
 * OK on the "plan completed" dialog leaves the plan screen for the main screen.
 */
public class CompletedDialogListener implements DialogInterface.OnClickListener {
	final PlanInfoActivity activity;

	public CompletedDialogListener(PlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Which button was pressed is not checked; every click goes to the activity's static
		// goBackToMain.
		PlanInfoActivity.goBackToMain(activity);
	}
}
