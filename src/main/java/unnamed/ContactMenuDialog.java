/*
 * The contact travels in the fragment's arguments; onClick reads it back, deletes it locally,
 * sends the matching server request and then tells the ActionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.sql.SQLException;

import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.User;

/**
 * Menu of a conversation in the message list: removing the contact deletes it from this user's
 * contacts (here and on the server), then tells the action listener.
 */
public class ContactMenuDialog extends DialogFragment implements DialogInterface.OnClickListener {

	private ActionListener actionListener;

	public static ContactMenuDialog newInstance(Contact contact) {
		ContactMenuDialog dialog = new ContactMenuDialog();
		Bundle args = new Bundle();
		// Stored in the arguments rather than a field, because the FragmentManager keeps arguments
		// when the fragment is re-created.
		args.putSerializable("extra_contact", contact);
		dialog.setArguments(args);
		return dialog;
	}

	public void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// One menu item, so onClick does not need to check which.
		return new AlertDialog.Builder(getActivity()).setItems(new String[] { "删除该聊天" }, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Contact contact = (Contact) getArguments().getSerializable("extra_contact");
		User user = SessionManager.getCurrentUser(getActivity());
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		try {
			helper.getContactDao().deleteById(contact.getContactId());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
		// Type 1 is removed through its group id; any other type through its user id.
		if (contact.getType() == 1) {
			new ChatApi(user.getToken()).handleGroupChat(user.getUserId(), contact.getGroup().getGroupId(), 2, null);
		} else {
			new ChatApi(user.getToken()).handleUserChat(user.getUserId(), contact.getUser().getUserId(), 2, null);
		}
		// Called right after the requests are issued, without waiting for the server.
		if (actionListener != null) {
			actionListener.onAction();
		}
	}
}
