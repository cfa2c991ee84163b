/*
 * Keeps the chat screen's send and more buttons mutually exclusive by checking the input's length
 * on every text change. The before and after callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * Shows the send button while the chat input holds text and the more button while it is empty.
 */
public class InputTextWatcher implements TextWatcher {

	final ChatActivity activity;

	public InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Length 0 shows more and hides send. Any length from 1 up, even spaces only, does the
		// reverse.
		boolean empty = s.length() == 0;
		ChatActivity.getMoreButton(activity).setVisibility(empty ? View.VISIBLE : View.GONE);
		ChatActivity.getSendButton(activity).setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
