/*
 * newInstance packs the record and the user id into the fragment arguments, and the positive
 * button runs onClick. onClick removes matching rows from the local Record table and asks the
 * server to delete the record too when it was uploaded and a user is signed in. It then calls the
 * callback. The cancel button has no listener and only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.entity.User;

import com.j256.ormlite.stmt.DeleteBuilder;

/**
 * Asks before deleting a record. On confirm the record leaves the local table and, when it was
 * uploaded, the server (as the signed-in user); then the callback is told.
 */
public class DeleteConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
	/**
	 * Kept only in this field, not in the arguments, so a dialog rebuilt by the system has no
	 * callback until one is set again.
	 */
	private SuccessCallback callback;

	public static DeleteConfirmDialog newInstance(Record record, String userId) {
		DeleteConfirmDialog dialog = new DeleteConfirmDialog();
		Bundle args = new Bundle();
		// Arguments survive the fragment being recreated, unlike fields.
		args.putSerializable("extra_record", record);
		args.putString("extra_user_id", userId);
		dialog.setArguments(args);
		return dialog;
	}

	public void setCallback(SuccessCallback callback) {
		this.callback = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_delete_title)
				.setPositiveButton(R.string.Confirm, this).setNegativeButton(R.string.Cancel, null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Record record = (Record) getArguments().getSerializable("extra_record");
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		try {
			DeleteBuilder<Record, Integer> builder = helper.getRecordDao().deleteBuilder();
			// Deletes by the recordId column, so every local row with that id goes.
			builder.where().eq("recordId", record.getRecordId());
			builder.delete();
		} catch (java.sql.SQLException e) {
			// A failed local delete is only printed; the server delete and the callback still run.
			e.printStackTrace();
		} finally {
			// Closed in finally so the helper is released on both paths.
			helper.close();
		}
		User user = SessionManager.getCurrentUser(getActivity());
		if (record.isUpload() && user != null) {
			// The null callback means the server's answer is neither awaited nor checked.
			new PlanApi(user.getToken()).deleteRecord(user.getUserId(), record.getRecordId(), null);
		}
		if (callback != null) {
			callback.onDeleted();
		}
	}
}
