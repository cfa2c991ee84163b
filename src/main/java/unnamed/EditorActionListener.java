/*
 * Bridges the keyboard to the save button: a done or send action clicks that button, so typing and
 * tapping run the same save code.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.eltetec.ranran.activity.CreateRecordActivity;

/**
 * The keyboard's done or send action on the record text saves the record, as the save button does.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
	final CreateRecordActivity activity;

	public EditorActionListener(CreateRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
			// performClick goes through the button's own click listener, which does the saving.
			CreateRecordActivity.getSaveButton(activity).performClick();
			// Returning true consumes the action, so the keyboard does not also apply its default
			// for it.
			return true;
		}
		// Other actions, such as next, keep their default handling.
		return false;
	}
}
