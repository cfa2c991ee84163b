/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whatever the button.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.PlanFinishedActivity;

/**
 * Cancel in the museum login dialog: the dialog closes and the screen stays.
 */
public class MuseumDialogCancelListener implements DialogInterface.OnClickListener {
	final PlanFinishedActivity activity;

	public MuseumDialogCancelListener(PlanFinishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
