/*
 * Click listener that finishes its SingleChatMoreActivity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.SingleChatMoreActivity;

/**
 * Closes the chat info screen.
 */
public class ChatInfoBackClickListener implements View.OnClickListener {

	final SingleChatMoreActivity activity;

	public ChatInfoBackClickListener(SingleChatMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
