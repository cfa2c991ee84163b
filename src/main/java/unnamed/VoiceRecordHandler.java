/*
 * Handler that turns each message into an image change on ChatActivity's image button.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * Sound level of the voice being recorded (what, 0 to 13) shown as one of the screen's fourteen
 * level images.
 */
public class VoiceRecordHandler extends Handler {

	final ChatActivity activity;

	public VoiceRecordHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what indexes the array from getExpressionIcons, so senders must keep it within that
		// array's bounds.
		ChatActivity.getImageButton(activity).setImageDrawable(ChatActivity.getExpressionIcons(activity)[msg.what]);
	}
}
