/*
 * Stores true under "update_allow" and hands the version's URL to
 * UpdateDialogFragment.openDownloadUrl when the update is accepted.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateDialogFragment fragment;
	final VersionInfo info;

	UpdateConfirmListener(
			UpdateDialogFragment updateDialogFragment, VersionInfo info) {
		fragment = updateDialogFragment;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefUtils.putBoolean(fragment.getActivity(), 
				"update_allow", true);
		fragment.openDownloadUrl(info.getUrl());
	}

}
