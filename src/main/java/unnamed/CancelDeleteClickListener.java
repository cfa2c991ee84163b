/*
 * Cancel-button handler of the delete confirmation dialog; a click does nothing beyond the dialog
 * closing itself on a button press.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDeleteClickListener implements
		DialogInterface.OnClickListener {

	final DeleteCommentClickListener parent;

	CancelDeleteClickListener(DeleteCommentClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}

}
