/*
 * Focus listener used by both the chat and the comment screen. Each constructor sets one activity
 * field and leaves the other null. onFocusChange picks the screen by the field that is set.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Focus of a text input: the chat input bar shows its active background while the input has
 * focus, and the emoji panel closes; on the comment screen the emoji panel closes when the input
 * gains focus.
 */
public class InputFocusListener implements View.OnFocusChangeListener {

	final ChatActivity chatActivity;
	final CommentActivity commentActivity;

	public InputFocusListener(ChatActivity activity) {
		this.chatActivity = activity;
		this.commentActivity = null;
	}

	public InputFocusListener(CommentActivity activity) {
		this.chatActivity = null;
		this.commentActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (chatActivity != null) {
			// The background follows focus both ways, on gaining and on losing. The emoji panel
			// changes only on gain.
			ChatActivity.getTextInputLayout(chatActivity).setBackgroundResource(
					hasFocus ? R.drawable.input_bar_bg_active : R.drawable.input_bar_bg_normal);
			if (hasFocus) {
				ChatActivity.getEmojiconContainer(chatActivity).setVisibility(View.GONE);
				// Clearing the toggle's selection keeps its icon matching the closed panel.
				ChatActivity.getEmojiToggle(chatActivity).setSelected(false);
			}
		} else if (hasFocus) {
			CommentActivity.hideEmojiPanelFor(commentActivity);
		}
	}
}
