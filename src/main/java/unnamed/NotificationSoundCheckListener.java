/*
 * Stores the sound switch state under notifyKeySound in preferences. It then applies that stored
 * value to the chat sound-notification option.
 */
package unnamed;

import android.widget.CompoundButton;

import cn.eltetec.ranran.activity.NotificationSetActivity;

import com.easemob.chat.EMChatManager;

/**
 * “声音”开关状态的改变监听器
 */

public class NotificationSoundCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationSetActivity activity;
	
	public NotificationSoundCheckListener(NotificationSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PrefUtils.putBoolean(activity, "notifyKeySound", true);
		} else {
			PrefUtils.putBoolean(activity, "notifyKeySound", false);
		}
		
		// The option is read back from preferences with a default of true, not taken from
		// isChecked. It therefore follows what was stored just above.
		EMChatManager.getInstance()
				.getChatOptions()
				.setNoticeBySound(PrefUtils.getBoolean(activity, "notifyKeySound", true));
	}

}
