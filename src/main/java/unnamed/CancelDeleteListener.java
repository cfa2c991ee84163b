/*
 * Dialog button listener whose onClick does nothing, so the button's own dismissal of the dialog
 * is the only effect.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Cancel in the delete dialog: nothing happens, the dialog closes.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;

	public CancelDeleteListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
