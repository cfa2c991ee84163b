/*
 * Dialog listener that blocks the user of the SingleChatMoreActivity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.SingleChatMoreActivity;

/**
 * Confirming the block dialog puts the chat's user on the blacklist.
 */
public class BlackConfirmListener implements DialogInterface.OnClickListener {

	final SingleChatMoreActivity activity;

	public BlackConfirmListener(SingleChatMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The user is read when the button is pressed, and which button was pressed is not
		// checked.
		SingleChatMoreActivity.blockUser(activity, SingleChatMoreActivity.getUser(activity));
	}
}
