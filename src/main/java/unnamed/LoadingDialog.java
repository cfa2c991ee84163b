/*
 * ProgressDialog subclass whose overloads set the message, from a string resource or from text,
 * and show the dialog in one call.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a request runs, with an optional message.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public void setMessage(int resId) {
		// Resolves the resource through the dialog's own context.
		setMessage(getContext().getString(resId));
	}

	public void show(int resId) {
		setMessage(resId);
		show();
	}

	public void show(String message) {
		setMessage(message);
		show();
	}
}
