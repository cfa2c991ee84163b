/*
 * Stores false under "update_allow" when the update dialog is declined.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateDialogFragment fragment;

	UpdateCancelListener(UpdateDialogFragment updateDialogFragment) {
		fragment = updateDialogFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefUtils.putBoolean(fragment.getActivity(), 
				"update_allow", false);
	}
}
