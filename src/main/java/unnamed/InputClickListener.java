/*
 * Click listener shared by the chat and comment screens. The chosen constructor sets exactly one
 * of the two activity fields and leaves the other null. onClick branches on which one is set.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ChatActivity;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * A tap on a text input brings the keyboard back in place of the emoji panel: on the chat screen
 * the emoji and more panels close and the list goes to its last message; on the comment screen
 * the emoji panel closes.
 */
public class InputClickListener implements View.OnClickListener {

	final ChatActivity chatActivity;
	final CommentActivity commentActivity;

	public InputClickListener(ChatActivity activity) {
		this.chatActivity = activity;
		this.commentActivity = null;
	}

	public InputClickListener(CommentActivity activity) {
		this.chatActivity = null;
		this.commentActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (chatActivity != null) {
			ChatActivity.getMorePanel(chatActivity).setVisibility(View.GONE);
			ChatActivity.getEmojiconContainer(chatActivity).setVisibility(View.GONE);
			// Deselecting the toggle keeps its icon in step with the hidden emoji panel.
			ChatActivity.getEmojiToggle(chatActivity).setSelected(false);
			// Selects count - 1, the newest message. For example, 20 rows select position 19.
			ChatActivity.getMessageList(chatActivity).setSelection(ChatActivity.getMessageList(chatActivity).getCount() - 1);
		} else {
			CommentActivity.hideEmojiPanelFor(commentActivity);
		}
	}
}
