/*
 * Touch listener on ChatActivity's message list. Every touch event, whether down, move or up,
 * hides the keyboard and both panels.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * Touching the message list closes the keyboard, the emoji panel and the more panel; the touch
 * still reaches the list.
 */
public class ListTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	public ListTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ChatActivity.hideKeyboardFor(activity);
		ChatActivity.getMorePanel(activity).setVisibility(View.GONE);
		ChatActivity.getEmojiconContainer(activity).setVisibility(View.GONE);
		ChatActivity.getEmojiToggle(activity).setSelected(false);
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}
