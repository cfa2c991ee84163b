/*
 * Dialog click handler that reuses PlanFinishedActivity's retry path.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.PlanFinishedActivity;

/**
 * "Modify now" in the dialog shown for a plan that cannot be shared: the same as the retry
 * button, the plan opens for editing.
 */
public class RetryDialogListener implements DialogInterface.OnClickListener {

	final PlanFinishedActivity activity;

	public RetryDialogListener(PlanFinishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes null as the clicked view, so onReTryClick must not rely on its view argument.
		activity.onReTryClick(null);
	}
}
